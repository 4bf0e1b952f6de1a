/*
 * Car selection screen: a brand list with a letter index bar, topped by a header that holds a
 * banner, a five-column hot brand grid and a more-filters link. initView inflates the header and
 * initData attaches it to the brand list adapter, so initView must run first. Each time the
 * fragment becomes visible, and on pull-to-refresh, getBrandOfCar requests banners and brands
 * together. Its results rebuild the index letters and replace the adapters' data. Tapping the
 * index scrolls the brand list, and tapping a brand opens the model chooser.
 */
package com.dalratix.motorke.selectionCar.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.youth.banner.Banner;
import com.dalratix.baselibrary.base.BaseLibFragment;
import com.dalratix.library_http.RetrofitFactory;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.banner.BannerViewHelper;
import com.dalratix.motorke.common.http.ApiRequest;
import com.dalratix.motorke.common.http.ApiResponse;
import com.dalratix.motorke.common.model.BannerList;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.home.activity.ChooseModelActivity;
import com.dalratix.motorke.home.adapter.ChooseBrandAdapter;
import com.dalratix.motorke.home.adapter.ChooseBrandChildAdapter;
import com.dalratix.motorke.home.adapter.ChooseBrandIndexAdapter;
import com.dalratix.motorke.home.model.CarBrandList;
import com.dalratix.motorke.home.model.ChooseBrandBean;
import com.dalratix.motorke.selectionCar.activity.FilterModelOfCarActivity;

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
 * 选车
 */
public class CarSelectionFragment extends BaseLibFragment implements View.OnClickListener {

    @BindView(R.id.tvCarSelect)
    TextView tvCarSelect;
    @BindView(R.id.brandRecyclerView)
    RecyclerView brandRecyclerView;
    @BindView(R.id.indexRecyclerView)
    RecyclerView indexRecyclerView;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Inflated once in initView and added above the brand list in initData, so the banner and hot
     * grid scroll together with the brands.
     */
    private View headerView;

    private TextView tvMoreFilters;

    private Banner brandBanner;
    private RecyclerView hotBrandRecyclerView;

    /**
     * These brand lists are replaced by each brand response rather than filled in place, and the
     * adapters receive the new lists through setNewData.
     */
    private List<CarBrandList> hotBrandList = new ArrayList<>();
    private List<CarBrandList> brandList = new ArrayList<>();
    private List<BannerList> brandBannerList = new ArrayList<>();
    /**
     * Index letters for the side bar, with "热" first after each brand response. This same list
     * object is cleared and refilled in place, and the index click handler reads it by position.
     */
    private List<String> indexDataList = new ArrayList<>();

    private ChooseBrandAdapter brandListAdapter;
    private ChooseBrandChildAdapter hotBrandListAdapter;

    private ChooseBrandIndexAdapter indexAdapter;

    /**
     * Kept so that index taps can scroll the brand list directly.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Subscription of the latest banner-and-brand request. It is disposed before a new request
     * starts and when the view is destroyed.
     */
    private Disposable disposable;


    @Override
    public int getLayoutId() {
        return R.layout.include_selection_car_fragment_layout;
    }

    @Override
    public void initView() {
        // Inflated without a parent because the adapter attaches it later as a list header.
        headerView = View.inflate(mActivity, R.layout.include_car_select_header_view, null);

        brandBanner = (Banner) headerView.findViewById(R.id.brandBanner);
        hotBrandRecyclerView = (RecyclerView) headerView.findViewById(R.id.hotBrandRecyclerView);

        headerView.findViewById(R.id.tvMoreFilters).setOnClickListener(this::onClick);

        // A pull reloads both requests and disables the layout, so no second pull can start until
        // onError or onComplete enables it again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBrandOfCar();
                refreshLayout.setEnabled(false);
            }
        });
    }

    @Override
    public void initData() {
        hotBrandListAdapter = new ChooseBrandChildAdapter(hotBrandList);
        // Hot brands are laid out five per row.
        hotBrandRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5));
        hotBrandRecyclerView.setAdapter(hotBrandListAdapter);

        brandListAdapter = new ChooseBrandAdapter(brandList);
        layoutManager = new LinearLayoutManager(mActivity);
        brandRecyclerView.setLayoutManager(layoutManager);
        brandRecyclerView.setAdapter(brandListAdapter);
        // As a header, this view takes adapter positions before the first brand, which the index
        // scroll accounts for with getHeaderLayoutCount.
        brandListAdapter.addHeaderView(headerView);

        indexRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        indexAdapter = new ChooseBrandIndexAdapter(indexDataList);
        indexRecyclerView.setAdapter(indexAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();

        indexAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The hot mark scrolls to the very top, where the header sits.
            if (TextUtils.equals("热", indexDataList.get(position))) {
                layoutManager.scrollToPosition(0);
            }
            // Scrolls to the first brand whose initial matches the tapped index letter, below the
            // header, then stops.
            for (CarBrandList carBrandItem : brandList) {
                if (carBrandItem.getFirst().equals(indexDataList.get(position))) {
                    // The header count is added because header rows come before the brands in the
                    // adapter. With one header, the brand at list index 3 sits at adapter position
                    // 4.
                    layoutManager.scrollToPositionWithOffset(brandList.indexOf(carBrandItem) + brandListAdapter.getHeaderLayoutCount(), 0);
                    return;
                }
            }
        });

        brandListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Both brand lists open the model chooser the same way, passing the tapped brand as
            // "data" and the type 3.
            Intent intent = new Intent(mActivity, ChooseModelActivity.class);
            intent.putExtra("data", brandListAdapter.getItem(position));
            intent.putExtra("type", 3);
            mActivity.startActivity(intent);
        });

        hotBrandListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mActivity, ChooseModelActivity.class);
            intent.putExtra("data", hotBrandListAdapter.getItem(position));
            intent.putExtra("type", 3);
            mActivity.startActivity(intent);
        });


    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads on every return to the screen, not only the first time.
        getBrandOfCar();
    }


    private void getBrandOfCar() {
        // Cancels a request still in flight, so an older response cannot overwrite a newer one.
        if (disposable != null) disposable.dispose();
        //  Banner
        Map<String, String> attentionMap = new HashMap<>();
        // Each request body is a JSON string of a method path plus its parameters, sent together
        // with the user token.
        attentionMap.put("method", "api/index/banner");
        attentionMap.put("position", "2");
        String bannerParam = GsonUtils.toJson(attentionMap);
        GsonUtils.LogTag(bannerParam);
        Observable<ApiResponse<List<BannerList>>> bannerObservable = RetrofitFactory.getInstance().initRetrofit().create(ApiRequest.class)
                .getBannerListData(UserInfo.getUserToken(), bannerParam);

        //  品牌
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/index/car_brand");
        String brandParam = GsonUtils.toJson(map);
        GsonUtils.LogTag(brandParam);
        Observable<ApiResponse<ChooseBrandBean>> brandListObservable = RetrofitFactory.getInstance().initRetrofit().create(ApiRequest.class)
                .carBrand(UserInfo.getUserToken(), brandParam);

        // mergeDelayError emits each response as it completes, so the banner and brand results can
        // arrive in either order. If either request errors, the other still delivers its result
        // before the stream ends, and pull-to-refresh is enabled again.
        Observable.mergeDelayError(bannerObservable, brandListObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<? extends Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ApiResponse<? extends Object> response) {
                        // Merged responses share one element type, so the payload's runtime type
                        // tells them apart: a ChooseBrandBean is the brand response and a List is
                        // the banner response. A null payload matches neither branch and is
                        // ignored.
                        if (response.getData() instanceof ChooseBrandBean) {
                            ChooseBrandBean chooseBrandBean = (ChooseBrandBean) response.getData();
                            if (chooseBrandBean != null) {
                                // A missing brand list becomes an empty list so the index loop
                                // below never sees null. The hot list is used exactly as
                                // delivered.
                                brandList = chooseBrandBean.getBrand_list() != null ? chooseBrandBean.getBrand_list() : new ArrayList<>();
                                hotBrandList = chooseBrandBean.getHot_brand();

                                if (!indexDataList.isEmpty()) indexDataList.clear();
                                indexDataList.add("热");
                                // When there are no brands, none of the three adapters is given
                                // new data.
                                if (brandList != null && !brandList.isEmpty()) {
                                    // Each new initial is added in the order the brands arrive,
                                    // and repeats are skipped: initials A, A, B give the index 热,
                                    // A, B.
                                    for (CarBrandList brandListBean : brandList) {
                                        if (!indexDataList.contains(brandListBean.getFirst())) {
                                            indexDataList.add(brandListBean.getFirst());
                                        }
                                    }

                                    indexAdapter.setNewData(indexDataList);
                                    brandListAdapter.setNewData(brandList);
                                    hotBrandListAdapter.setNewData(hotBrandList);
                                }
                            }
                        } else if (response.getData() instanceof List) {
                            List<BannerList> bannerLists = (List<BannerList>) response.getData();
                            // An empty or missing banner list leaves the banner as it was.
                            if (bannerLists != null && !bannerLists.isEmpty()) {
                                BannerViewHelper.showBannerData(mActivity, brandBanner, 1, bannerLists);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both ends of the stream enable pull-to-refresh again, whether the fetch
                        // succeeded or not.
                        refreshLayout.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.setEnabled(true);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Disposed before the views go away, so no late response touches the adapters or the
        // refresh layout.
        if (disposable != null) disposable.dispose();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Only the header's more-filters link is routed here, and it opens the filter screen.
        if (v.getId() == R.id.tvMoreFilters) {
            //  更多筛选
            FilterModelOfCarActivity.start(mActivity);
        }
    }
}
