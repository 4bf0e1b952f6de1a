/*
 * Builds a category landing page: a banner above a single vertical list whose rows are typed
 * sections. getCategoryListData fires the banner request on its own callback. It also merges two
 * RxJava requests, the channel info for categoryPid and the recommended products of that
 * first-level category. Each response is turned into CategoryItemList rows, appended to
 * categoryItemLists and pushed to the adapter. The subscription is kept in categoryDisposable so a
 * reload or onDestroy can cancel it. Row taps come back through OnProductClickListener and open
 * either the brand list or the product details, depending on the type.
 */
package com.dalratix.motorke.equipment.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.youth.banner.Banner;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.library_http.RetrofitFactory;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.banner.BannerViewHelper;
import com.dalratix.motorke.common.http.ApiRequest;
import com.dalratix.motorke.common.http.ApiResponse;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BannerList;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.equipment.adapter.CategoryListAdapter;
import com.dalratix.motorke.equipment.callback.OnProductClickListener;
import com.dalratix.motorke.equipment.model.BrandList;
import com.dalratix.motorke.equipment.model.CategoryChannelInfo;
import com.dalratix.motorke.equipment.model.CategoryItemList;
import com.dalratix.motorke.equipment.model.EquipmentLeftList;
import com.dalratix.motorke.equipment.model.GetTogetherList;
import com.dalratix.motorke.equipment.model.GoodItemMessage;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryListActivity extends BaseLibActivity implements OnProductClickListener {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rtvSearchProduct)
    RadiusTextView rtvSearchProduct;
    @BindView(R.id.categoryBanner)
    Banner categoryBanner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private CategoryListAdapter categoryListAdapter;
    /**
     * Set to -1 when the launching intent has no "id" extra; it is sent as the banner ID, the pid
     * and the firstCategoryId.
     */
    private int categoryPid;//分类id
    private String categoryName;
    /**
     * Shared with the adapter; each load clears and refills this same list instance.
     */
    private List<CategoryItemList> categoryItemLists = new ArrayList<>();
    /**
     * Holds the current merged subscription: set in onSubscribe, then disposed before the next
     * load and in onDestroy.
     */
    private Disposable categoryDisposable;


    public static void start(Context mContext, int categoryId, String ringName) {
        Intent intent = new Intent(mContext, CategoryListActivity.class);
        intent.putExtra("id", categoryId);
        intent.putExtra("name", ringName);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_list;
    }

    @Override
    public void initView() {
        categoryPid = getIntent().getIntExtra("id", -1);
        categoryName = getIntent().getStringExtra("name");
        TextView rightTextView = titleView.getRightTextView();
        titleView.setMargins(rightTextView, 0, 0, 0, 0);
        titleView.setTitle(categoryName);
        recyclerView.setFocusable(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCategoryListData();
                // Stops the swipe spinner right after the requests start; the load dialog covers
                // the wait.
                refreshLayout.setRefreshing(false);
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCategoryListData();
            }
        });
    }

    @Override
    public void initData() {
        //获取数据
        getCategoryListData();

        // The adapter is built on categoryItemLists, the same list that onNext appends to and
        // passes back through setNewData.
        categoryListAdapter = new CategoryListAdapter(categoryItemLists);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(categoryListAdapter);
        categoryListAdapter.setOnProductClickListener(this);
    }

    /**
     * Reloads the whole page. The banner request runs outside the merged stream, so it neither
     * opens nor closes the load dialog.
     */
    private void getCategoryListData() {
        //banner
        HttpRequest.getBannerListData(this, 4, categoryPid, new HttpCallBack<List<BannerList>>() {
            @Override
            public void onSuccess(List<BannerList> bannerLists) {
                // A null or empty banner list leaves the current banner as it is.
                if (bannerLists == null || bannerLists.isEmpty()) {
                    return;
                }
               BannerViewHelper.showBannerData(mContext, categoryBanner, 1, bannerLists);
            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                Log.e("xy", "Error:" + strMsg);
            }
        });

        /**
         * 分类
         */
        Map<String, String> categoryChannelMap = new HashMap<>();
        // Each request body is a JSON map whose "method" key names the API path; it is serialized
        // by GsonUtils and sent with the user token.
        categoryChannelMap.put("method", "api/item_category/channel_page");
        categoryChannelMap.put("pid", String.valueOf(categoryPid));
        String categoryChannelParam = GsonUtils.toJson(categoryChannelMap);
        GsonUtils.LogTag(categoryChannelParam);
        // Only builds the Observable; no call is made until the merge below subscribes to it.
        Observable<ApiResponse<CategoryChannelInfo>> categoryChannelObservable = RetrofitFactory.getInstance().initRetrofit().create(ApiRequest.class)
                .getCategoryChannelInfo(UserInfo.getUserToken(), categoryChannelParam);

        /**
         * 最新内推商品
         */
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("method", "api/item/search");
        stringMap.put("firstCategoryId", String.valueOf(categoryPid));
        stringMap.put("isRecommend", "1");//推荐
        // Page and size come from the base activity's paging fields.
        stringMap.put("page", String.valueOf(currentPage));
        stringMap.put("size", String.valueOf(pageNumber));
        String param = GsonUtils.toJson(stringMap);
        GsonUtils.LogTag(param);
        Observable<ApiResponse<BasePageList<GoodItemMessage>>> searchObservable = RetrofitFactory.getInstance().initRetrofit().create(ApiRequest.class)
                .getSearchResultDataList(UserInfo.getUserToken(), param);

        //合并多个接口请求
        if (categoryDisposable != null) {
            // Cancels a load still in flight, so its late responses cannot add rows to the list
            // about to be rebuilt.
            categoryDisposable.dispose();
        }
        showLoadDialog();
        if (!categoryItemLists.isEmpty()) {
            // Cleared before subscribing so rows from the last load are dropped; the adapter keeps
            // showing them until the first onNext calls setNewData.
            categoryItemLists.clear();
        }
       // merge subscribes to both requests at once and emits each response as it arrives. The
       // product row therefore follows the channel rows only when the channel response comes
       // first; otherwise it leads the list.
       Observable.merge(categoryChannelObservable, searchObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<? extends Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored before any emission, so a reload or onDestroy can dispose this
                        // stream even mid-request.
                        categoryDisposable = d;
                    }

                    @Override
                    public void onNext(ApiResponse<?> response) {
                        // The dialog closes on the first response of the two, not after both.
                        dismissLoadDialog();
                        // Responses are told apart by the runtime type of their data. Null data
                        // matches neither branch and only re-sets the list.
                        if (response.getData() instanceof CategoryChannelInfo) {//分类数据
                            CategoryChannelInfo categoryChannelData = (CategoryChannelInfo) response.getData();
                            if (categoryChannelData != null) {
                                List<EquipmentLeftList> categoryLists = categoryChannelData.getCategory_list();
                                //获取到了分类
                                if (categoryLists != null && !categoryLists.isEmpty()) {
                                    // Each non-empty part of the channel info becomes one row,
                                    // added in this order: RIGHT_TYPE_ONE for categories, TWO for
                                    // the spike list and THREE for recommended brands. An empty or
                                    // null part adds no row.
                                    CategoryItemList itemList = new CategoryItemList();
                                    itemList.setItemType(CategoryItemList.RIGHT_TYPE_ONE);
                                    itemList.setCategoryList(categoryLists);
                                    categoryItemLists.add(itemList);
                                }
                                //秒杀商品
                                List<GetTogetherList> spikeList = categoryChannelData.getMiaosha_lsit();
                                if (spikeList != null && !spikeList.isEmpty()) {
                                    CategoryItemList itemList = new CategoryItemList();
                                    itemList.setItemType(CategoryItemList.RIGHT_TYPE_TWO);
                                    itemList.setSpikeList(spikeList);
                                    categoryItemLists.add(itemList);
                                }
                                //获取到推荐内容
                                List<BrandList> recommendList = categoryChannelData.getRecommend();
                                if (recommendList != null && !recommendList.isEmpty()) {
                                    CategoryItemList itemList = new CategoryItemList();
                                    itemList.setItemType(CategoryItemList.RIGHT_TYPE_THREE);
                                    itemList.setBrandLists(recommendList);
                                    categoryItemLists.add(itemList);
                                }
                            }
                        } else if (response.getData() instanceof BasePageList) {
                            //商品数据
                            BasePageList<GoodItemMessage> searchResultPage = (BasePageList<GoodItemMessage>) response.getData();
                            if (searchResultPage != null) {
                                List<GoodItemMessage> recommendProductList = searchResultPage.getData();
                                if (recommendProductList != null && !recommendProductList.isEmpty()) {
                                    Log.e("xy", "recommendProductList的数据:" + recommendProductList.size());
                                    CategoryItemList categoryItemList = new CategoryItemList();
                                    categoryItemList.setItemType(CategoryItemList.RIGHT_TYPE_FOUR);
                                    categoryItemList.setRecommendProduct(recommendProductList);
                                    categoryItemLists.add(categoryItemList);
                                }
                            }
                        }
                        // Runs after every response with the same list, so the adapter redraws
                        // twice per load: once with one section, then with both.
                        categoryListAdapter.setNewData(categoryItemLists);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from either request ends the merged stream, so the other
                        // response is no longer delivered; the error is only logged.
                        dismissLoadDialog();
                        Log.e("xy", "Error:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    @OnClick(R.id.rtvSearchProduct)
    public void onViewClicked() {
        //搜索
        ProductSearchActivity.start(mContext);
    }

    /**
     * 分类,品牌相关点击事件
     *
     * @param id
     */
    @Override
    public void onProductItemClick(int id, int type, String name) {
        // Types 1 and 3 open BrandListActivity with categoryPid as the first-level ID and id as
        // the second-level ID. Types 2 and 4 treat id as a product ID. Any other type does
        // nothing.
        switch (type) {
            case 1://分类
            case 3:
                BrandListActivity.start(mContext, categoryPid, id, name);
                break;
            case 4:
            case 2:
                //商品详情
                ProductDetailsActivity.start(mContext, id);
                break;
        }
    }

    @Override
    public void onClickMoreItem(int type) {
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy keeps pending responses from reaching the views of a
        // destroyed activity.
        if (categoryDisposable != null) {
            categoryDisposable.dispose();
        }
        super.onDestroy();
    }
}
