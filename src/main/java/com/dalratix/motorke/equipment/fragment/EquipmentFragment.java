/*
 * Drives a two-pane equipment screen in which the selected entry of a left list of categories
 * decides what the right list shows. Position 0 loads the home panel, position 1 the brand panel,
 * and any other position that category's panel, whether chosen by a tap or repeated by a refresh.
 * Each panel loader clears equipmentRightLists and refills it. Banner or subcategory rows come
 * through HttpRequest callbacks and are inserted at index 0. The other rows come from two merged
 * RxJava requests, are appended in arrival order and are handed to the adapter in onComplete.
 * rightDisposable holds only the latest merged subscription, so a new selection or view teardown
 * cancels it.
 */
package com.dalratix.motorke.equipment.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.baselibrary.base.BaseLibFragment;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.library_http.RetrofitFactory;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.ApiRequest;
import com.dalratix.motorke.common.http.ApiResponse;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BannerList;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.equipment.activity.BrandListActivity;
import com.dalratix.motorke.equipment.activity.CategoryListActivity;
import com.dalratix.motorke.equipment.activity.GetTogetherListActivity;
import com.dalratix.motorke.equipment.activity.ProductDetailsActivity;
import com.dalratix.motorke.equipment.activity.ProductSearchActivity;
import com.dalratix.motorke.equipment.adapter.EquipmentLeftListAdapter;
import com.dalratix.motorke.equipment.adapter.EquipmentRightListAdapter;
import com.dalratix.motorke.equipment.callback.OnProductClickListener;
import com.dalratix.motorke.equipment.model.BrandList;
import com.dalratix.motorke.equipment.model.EquipmentLeftList;
import com.dalratix.motorke.equipment.model.EquipmentRightList;
import com.dalratix.motorke.equipment.model.GetTogetherList;
import com.dalratix.motorke.equipment.model.GoodItemMessage;
import com.dalratix.motorke.equipment.model.PopularPickList;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives taps on the left list through onItemClick and taps inside the right rows through the
 * OnProductClickListener methods.
 */
public class EquipmentFragment extends BaseLibFragment implements BaseQuickAdapter.OnItemClickListener, OnProductClickListener {

    @BindView(R.id.rtvSearch)
    RadiusTextView rtvSearch;
    @BindView(R.id.leftRecyclerView)
    RecyclerView leftRecyclerView;
    @BindView(R.id.rightRecyclerView)
    RecyclerView rightRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private EquipmentLeftListAdapter equipmentLeftListAdapter;
    /**
     * Left entries: positions 0 and 1 hold the two fixed entries added in getCategoryList, and the
     * fetched categories follow.
     */
    private List<EquipmentLeftList> equipmentLeftLists = new ArrayList<>();
    /**
     * Index of the selected left entry. It starts at 0, so a refresh before any tap reloads the
     * home panel.
     */
    private int currentPosition;
    private EquipmentRightListAdapter equipmentRightListAdapter;
    /**
     * Rows of the right list. Every panel loader clears and refills this same list and passes it
     * to the adapter.
     */
    private List<EquipmentRightList> equipmentRightLists = new ArrayList<>();
    /**
     * Id of the selected left entry. It is sent as the category id in the category panel requests
     * and passed to the brand list and category list screens.
     */
    private int currentPid;
    private String categoryName;
    /**
     * The most recent merged subscription. Each new one disposes the previous, so responses for a
     * panel the user has left are not appended to the new rows.
     */
    private Disposable rightDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.include_equipment_fragment_layout;
    }


    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the selected panel with the same branching as onItemClick.
                if (currentPosition == 0) {
                    getEquipmentHomeData();
                } else if (1 == currentPosition) {
                    getBrandListData();
                } else {
                    getOtherCategoryDataList(4);
                }
                // The spinner is hidden as soon as the requests start, not when their responses
                // arrive.
                refreshLayout.setRefreshing(false);
            }
        });

    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // getEquipmentHomeData calls equipmentRightListAdapter, which is created in
        // setLeftTagTitleData.
        getEquipmentHomeData();
    }

    @Override
    public void initData() {
        //设置左侧框导航数据
        setLeftTagTitleData();
    }

    private void setLeftTagTitleData() {
        // The request starts before the adapters below are assigned. Its success callback calls
        // equipmentLeftListAdapter, so it depends on the response arriving after these lines have
        // run.
        getCategoryList();
        equipmentLeftListAdapter = new EquipmentLeftListAdapter(equipmentLeftLists, 0);
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        leftRecyclerView.setAdapter(equipmentLeftListAdapter);
        equipmentLeftListAdapter.setOnItemClickListener(this::onItemClick);

        equipmentRightListAdapter = new EquipmentRightListAdapter(equipmentRightLists);
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        rightRecyclerView.setAdapter(equipmentRightListAdapter);
        // Taps inside the right rows come back to this fragment through its OnProductClickListener
        // methods.
        equipmentRightListAdapter.setOnProductClickListener(this);
    }


    /**
     * 获取器材的大分类
     */
    private void getCategoryList() {
        HttpRequest.getEquipmentLeftList(this, 99, 0, new HttpCallBack<List<EquipmentLeftList>>() {
            @Override
            public void onSuccess(List<EquipmentLeftList> LeftLists) {
                // A null or empty response leaves the current left list unchanged.
                if (LeftLists != null && !LeftLists.isEmpty()) {
                    // Two fixed entries take positions 0 and 1 ahead of the fetched categories,
                    // which is why onItemClick handles positions 0 and 1 separately. For example,
                    // the first fetched category lands at position 2.
                    if (!equipmentLeftLists.isEmpty()) equipmentLeftLists.clear();
                    equipmentLeftLists.add(0, new EquipmentLeftList("推荐"));
                    equipmentLeftLists.add(1, new EquipmentLeftList("品牌"));
                    equipmentLeftLists.addAll(LeftLists);
                    equipmentLeftListAdapter.setNewData(equipmentLeftLists);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * 获取器材的首页数据
     */
    private void getEquipmentHomeData() {
        //热门精选数据
        Map<String, String> recommendMap = new HashMap<>();
        recommendMap.put("method", "api/item_hot/hot_list");
        recommendMap.put("size", "9");
        String popularPicksParam = GsonUtils.toJson(recommendMap);
        GsonUtils.LogTag(popularPicksParam);
        // Building the observable sends nothing yet. The call runs when merge subscribes below, on
        // the io scheduler.
        Observable<ApiResponse<List<PopularPickList>>> popularPicksObservable = RetrofitFactory.getInstance().initRetrofit()
                .create(ApiRequest.class)
                .getPopularPickListData(UserInfo.getUserToken(), popularPicksParam);
        //组团秒杀
        Map<String, String> getTogetherMap = new HashMap<>();
        // The group request asks for page 1 with size 6, serialized to JSON the same way as the
        // popular-picks map.
        getTogetherMap.put("method", "api/active/new_miaosha");
        getTogetherMap.put("size", "6");
        getTogetherMap.put("page", "1");
        String getTogetherMapParam = GsonUtils.toJson(getTogetherMap);
        GsonUtils.LogTag(getTogetherMapParam);
        Observable<ApiResponse<BasePageList<GetTogetherList>>> getTogetherObservable = RetrofitFactory.getInstance().initRetrofit()
                .create(ApiRequest.class)
                .getGetTogetherListData(UserInfo.getUserToken(), getTogetherMapParam);


        /**
         * 获取滑动轮播图片数据,
         */
        if (!equipmentRightLists.isEmpty()) equipmentRightLists.clear();
        // The old rows are cleared and the adapter is notified at once, so the previous panel
        // disappears before any response returns.
        equipmentRightListAdapter.notifyDataSetChanged();
        // The banner comes through its own callback, which rightDisposable does not track. It is
        // inserted at index 0, so it stays first whether it arrives before or after the merged
        // rows.
        HttpRequest.getBannerListData(this, 5, 0, new HttpCallBack<List<BannerList>>() {
            @Override
            public void onSuccess(List<BannerList> bannerLists) {
                if (bannerLists != null && !bannerLists.isEmpty()) {
                    EquipmentRightList equipmentRightList = new EquipmentRightList();
                    equipmentRightList.setItemType(EquipmentRightList.RIGHT_TYPE_ONE);
                    equipmentRightList.setShowTitle(true);
                    equipmentRightList.setTitle("推荐");
                    equipmentRightList.setRecommendBanner(bannerLists);
                    equipmentRightLists.add(0, equipmentRightList);
                    equipmentRightListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Log.e("xy", "Error:" + errorMsg);

            }
        });

        // merge emits each response as it arrives, so the popular-picks and group rows are
        // appended in whichever order the two requests finish. If either request fails, onError
        // ends the stream and onComplete does not run.
        Observable.merge(popularPicksObservable, getTogetherObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<?>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (rightDisposable != null) rightDisposable.dispose();
                        rightDisposable = d;

                    }

                    @Override
                    public void onNext(ApiResponse<?> apiResponse) {

                        // Both responses share this one observer, so the runtime type of the
                        // payload picks the row. A BasePageList is the group list and any other
                        // List is the popular picks. Generic types are erased, so the casts are
                        // unchecked.
                        if (apiResponse.getData() instanceof BasePageList) {
                            BasePageList<GetTogetherList> basePageList = (BasePageList<GetTogetherList>) apiResponse.getData();
                            if (basePageList != null) {
                                List<GetTogetherList> getTogetherLists = basePageList.getData();
                                if (getTogetherLists != null && !getTogetherLists.isEmpty()) {
                                    EquipmentRightList equipmentRightList = new EquipmentRightList();
                                    equipmentRightList.setItemType(EquipmentRightList.RIGHT_TYPE_THREE);
                                    equipmentRightList.setGetTogetherLists(getTogetherLists);
                                    equipmentRightList.setTitle("限时秒杀");
                                    equipmentRightLists.add(equipmentRightList);
                                }
                            }
                        } else if (apiResponse.getData() instanceof List) {
                            List<PopularPickList> popularPickList = (List<PopularPickList>) apiResponse.getData();
                            if (popularPickList != null && !popularPickList.isEmpty()) {

                                EquipmentRightList equipmentRightList = new EquipmentRightList();
                                equipmentRightList.setItemType(EquipmentRightList.RIGHT_TYPE_TWO);
                                equipmentRightList.setPopularPickLists(popularPickList);
                                equipmentRightList.setTitle("热门精选");
                                equipmentRightLists.add(equipmentRightList);

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("xy", "Error:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // When no row was added, the adapter is not given new data. Otherwise it
                        // receives this list, which also holds the banner row if that has already
                        // arrived.
                        if (equipmentRightLists != null && !equipmentRightLists.isEmpty()) {
                            equipmentRightListAdapter.setNewData(equipmentRightLists);
                        }
                    }
                });

    }


    @Override
    public void onDestroyView() {
        // Disposing before super keeps late merged responses from reaching the adapter after the
        // view is torn down. The callback-based requests are not tracked by rightDisposable.
        if (rightDisposable != null) rightDisposable.dispose();
        super.onDestroyView();
    }

    @OnClick({R.id.rtvSearch})
    public void onViewClicked() {
        ProductSearchActivity.start(mActivity);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The selection is stored before loading, so a later refresh and taps on right rows use
        // it. For example, a tap on position 2 whose entry has id 7 sets currentPid to 7, and the
        // category panel then requests cate_id 7 and first_category_id 7.
        currentPosition = position;
        equipmentLeftListAdapter.setCurrentPosition(currentPosition);
        currentPid = equipmentLeftListAdapter.getItem(position).getId();
        categoryName = equipmentLeftListAdapter.getItem(position).getName();

        if (position == 0) {
            getEquipmentHomeData();  //推荐
        } else if (1 == position) {
            getBrandListData();  //品牌
        } else {
            getOtherCategoryDataList(4);  //其他
        }
    }

    /***
     * 获取其他参数的分类数据
     */
    private void getOtherCategoryDataList(int bannerPosition) {
        // bannerPosition goes into the position field of the banner request, and both callers pass
        // 4. Every request here reads currentPid, which onItemClick sets.
        Map<String, String> attentionMap1 = new HashMap<>();
        attentionMap1.put("method", "api/index/banner");
        attentionMap1.put("position", String.valueOf(bannerPosition));
        attentionMap1.put("cate_id", String.valueOf(currentPid));
        String bannerParam = GsonUtils.toJson(attentionMap1);
        GsonUtils.LogTag(bannerParam);
        Observable<ApiResponse<List<BannerList>>> bannerObservable = RetrofitFactory.getInstance().initRetrofit()
                .create(ApiRequest.class)
                .getBannerListData(UserInfo.getUserToken(), bannerParam);

        //获取热销
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("method", "api/item/search");
        stringMap.put("first_category_id", String.valueOf(currentPid));
        stringMap.put("page", "1");
        // The product search asks for page 1 with size 99 within the selected top-level category.
        stringMap.put("size", "99");
        String param = GsonUtils.toJson(stringMap);
        GsonUtils.LogTag(param);
        Observable<ApiResponse<BasePageList<GoodItemMessage>>> searchObservable = RetrofitFactory.getInstance().initRetrofit()
                .create(ApiRequest.class)
                .getSearchResultDataList(UserInfo.getUserToken(), param);

        if (!equipmentRightLists.isEmpty()) equipmentRightLists.clear();
        equipmentRightListAdapter.notifyDataSetChanged();
        // Subcategories of currentPid, requested with argument 6, become one row inserted at index
        // 0, ahead of the banner and product rows whenever it arrives.
        HttpRequest.getEquipmentLeftList(this, 6, currentPid, new HttpCallBack<List<EquipmentLeftList>>() {
            @Override
            public void onSuccess(List<EquipmentLeftList> LeftLists) {
                if (LeftLists != null && !LeftLists.isEmpty()) {
                    EquipmentRightList equipmentRightList = new EquipmentRightList();
                    equipmentRightList.setItemType(EquipmentRightList.RIGHT_TYPE_FIVE);
                    equipmentRightList.setCategoryList(LeftLists);
                    equipmentRightList.setTitle("分类");
                    equipmentRightLists.add(0, equipmentRightList);
                    equipmentRightListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });

        Observable.merge(bannerObservable, searchObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<?>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (rightDisposable != null) rightDisposable.dispose();
                        rightDisposable = d;

                    }

                    @Override
                    public void onNext(ApiResponse<?> apiResponse) {
                        // A BasePageList payload is the product search result and is appended as a
                        // product row. A List payload is the banner, added here without a title,
                        // unlike the home panel banner.
                        if (apiResponse.getData() instanceof BasePageList) {
                            BasePageList<GoodItemMessage> basePageList = (BasePageList<GoodItemMessage>) apiResponse.getData();
                            if (basePageList != null) {
                                List<GoodItemMessage> goodItemMessages = basePageList.getData();
                                if (goodItemMessages != null && !goodItemMessages.isEmpty()) {
                                    EquipmentRightList equipmentRightList = new EquipmentRightList();
                                    equipmentRightList.setItemType(EquipmentRightList.RIGHT_TYPE_SEX);
                                    equipmentRightList.setRecommendProductList(goodItemMessages);
                                    equipmentRightList.setTitle("畅销推荐");
                                    equipmentRightLists.add(equipmentRightList);
                                }
                            }
                        } else if (apiResponse.getData() instanceof List) {
                            List<BannerList> bannerLists = (List<BannerList>) apiResponse.getData();
                            if (bannerLists != null && !bannerLists.isEmpty()) {
                                EquipmentRightList equipmentRightList = new EquipmentRightList();
                                equipmentRightList.setItemType(EquipmentRightList.RIGHT_TYPE_ONE);
                                equipmentRightList.setShowTitle(false);
                                equipmentRightList.setRecommendBanner(bannerLists);
                                equipmentRightLists.add(equipmentRightList);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("xy", "Error:" + e.getMessage());

                    }

                    @Override
                    public void onComplete() {
                        if (equipmentRightLists != null && !equipmentRightLists.isEmpty()) {
                            equipmentRightListAdapter.setNewData(equipmentRightLists);
                        }
                    }
                });
    }

    /**
     * 获取品牌列表
     */
    private void getBrandListData() {
        // Only the merged subscription is disposed here. The brand request goes through
        // HttpRequest and is not tracked by rightDisposable.
        if (rightDisposable != null) rightDisposable.dispose();

        HttpRequest.getBrandListListData(this, new HttpCallBack<BasePageList<BrandList>>() {
            @Override
            public void onSuccess(BasePageList<BrandList> brandListBasePageList) {
                if (brandListBasePageList != null) {
                    List<BrandList> brandList = brandListBasePageList.getData();
                    // The rows are cleared only when a response body arrives. The adapter is
                    // then updated, with or without a brand row.
                    if (!equipmentRightLists.isEmpty()) equipmentRightLists.clear();
                    if (brandList != null && !brandList.isEmpty()) {
                        EquipmentRightList equipmentRightList = new EquipmentRightList();
                        equipmentRightList.setItemType(EquipmentRightList.RIGHT_TYPE_FOUR);
                        equipmentRightList.setBrandLists(brandList);
                        equipmentRightList.setTitle("品牌");
                        equipmentRightLists.add(equipmentRightList);
                    }
                    equipmentRightListAdapter.setNewData(equipmentRightLists);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * 根据类型跳转到商品详情或品牌列表页面
     */
    @Override
    public void onProductItemClick(int itemId, int type, String itemName) {
        // Codes 2, 3 and 6 open the product page for itemId. Codes 4 and 5 open the brand list
        // scoped to currentPid. Any other code does nothing.
        switch (type) {
            case 2:
            case 3:
            case 6:
                ProductDetailsActivity.start(mActivity, itemId);
                break;
            case 4:
            case 5:
                BrandListActivity.start(mActivity, currentPid, itemId, itemName);
                break;
        }
    }

    @Override
    public void onClickMoreItem(int type) {
        // Only codes 3 and 5 lead anywhere. Code 5 opens the category list using currentPid and
        // categoryName from the last onItemClick.
        if (type == 3) {
            GetTogetherListActivity.start(mActivity);
        } else if (type == 5) {  //其他分类
            CategoryListActivity.start(mActivity, currentPid, categoryName);
        }
    }

}
