/*
 * Lets the user pick an address to return. On a location fix it stores the fix in the shared
 * LocationInfo, seeds the main list with two fixed rows, and pages AMap POI searches within 3000 m
 * of the fix into that list; a keyword search fills a second list instead. Both kinds of search go
 * through doSearchQuery, which replaces pioQuery and poiSearch each time, and onPoiSearched
 * accepts only a reply whose query equals the current pioQuery. isClickTopSearch decides which
 * list a reply fills and whether it is paged; startSearchLocalAddress sets it and only the back
 * button clears it. The chosen title goes back as the "data" extra with RESULT_OK.
 */
package com.dalratix.motorke.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vondear.rxtool.RxImageTool;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.location.DistanceUtils;
import com.dalratix.motorke.common.location.LocationInfo;
import com.dalratix.motorke.common.location.LocationMapUtils;
import com.dalratix.motorke.common.utils.KeyboardUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.ClearEditText;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.common.widget.DivideLineItemDecoration;
import com.dalratix.motorke.home.adapter.PunchAddressAdapter;

import java.util.ArrayList;
import java.util.List;

public class PunchAddressActivity extends BaseLibActivity implements PoiSearch.OnPoiSearchListener {


    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.search)
    TextView mSearch;
    @BindView(R.id.normal)
    LinearLayout mNormal;
    @BindView(R.id.result_back)
    ImageView mBack;
    @BindView(R.id.et_search)
    ClearEditText mEtSearch;

    @BindView(R.id.confirm_search)
    TextView mConfirmSearch;
    @BindView(R.id.resultRecycler)
    RecyclerView mResultRecycler;
    @BindView(R.id.result)
    LinearLayout mResult;


    /**
     * Adapter for the nearby list; it also drives load-more paging and holds the spacer header
     * added in initData.
     */
    private PunchAddressAdapter punchAddressAdapter;
    /**
     * Replaced after each successful fix; its coordinates centre every nearby search and are the
     * origin of every distance shown.
     */
    private LocationInfo localInfo = LocationInfo.getLocationInfo();
    /**
     * The two fixed rows come first, then each accepted nearby page is appended in order.
     */
    private List<LocationInfo> locationInfoList = new ArrayList<>();
    /**
     * Set only by nearby replies; its page count decides whether load-more asks for another page.
     */
    private PoiResult poiResult;
    private PoiSearch poiSearch;
    // 搜索条件实体对象
    private PoiSearch.Query pioQuery;
    // 默认每页条数
    private int pageNumber = 10;
    // 当前页
    private int currentPage = 1;
    private String selectAddress;    // 选中的地址
    private PunchAddressAdapter searchResultAddressAdapter;
    private List<LocationInfo> searchLocationList = new ArrayList<>();    // 搜索集合
    /**
     * Stays true after a keyword search until the back button resets it, so every reply in that
     * time is treated as a keyword result.
     */
    private boolean isClickTopSearch;   // 按顶部的搜索按钮

    @Override
    public int getLayoutId() {
        return R.layout.activity_punch_address;
    }

    @Override
    public void initView() {
        // 标题栏
        TextView rightTextView = mTitleBar.getRightTextView();
        mTitleBar.setMargins(rightTextView, 0, 0, 0, 0);
        // Sends whatever selectAddress holds right now, which is still null if no fix has arrived
        // and no row was tapped.
        rightTextView.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("data", selectAddress);
            setResult(RESULT_OK, intent);
            ActivityManager.getAppInstance().finishActivity();
        });


        // 输入监听
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search; returning false leaves other actions
                // to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearchLocalAddress();
                    return true;
                }
                return false;
            }
        });

        localCurrentAddress();

        punchAddressAdapter = new PunchAddressAdapter(locationInfoList);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.addItemDecoration(new DivideLineItemDecoration(mContext,mContext.getResources().getColor(R.color.color_f3f3f3),1));
        mRecycler.setAdapter(punchAddressAdapter);

        // 搜索结果
        searchResultAddressAdapter = new PunchAddressAdapter(searchLocationList);
        mResultRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mResultRecycler.addItemDecoration(new DivideLineItemDecoration(mContext,mContext.getResources().getColor(R.color.color_f3f3f3),1));
        mResultRecycler.setAdapter(searchResultAddressAdapter);

        // A nearby row is only marked and its title recorded; nothing is sent until the title
        // bar's right text is tapped.
        punchAddressAdapter.setOnItemClickListener((adapter, view, position) -> {
            punchAddressAdapter.setCurrentSelect(position);
            selectAddress = punchAddressAdapter.getItem(position).getTitle();
        });
        // A keyword result is sent back and the screen finished on the tap itself, with no confirm
        // step.
        searchResultAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                searchResultAddressAdapter.setCurrentSelect(position);
                selectAddress = searchResultAddressAdapter.getItem(position).getTitle();
                Intent intent = new Intent();
                intent.putExtra("data", selectAddress);
                setResult(RESULT_OK, intent);
                ActivityManager.getAppInstance().finishActivity();
            }
        });

        punchAddressAdapter.bindToRecyclerView(mRecycler);
    }

    @Override
    public void initData() {
        // An 8 dp spacer in the divider colour sits as a header above the nearby rows.
        View view = new View(this);
        view.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
        view.setMinimumHeight(RxImageTool.dp2px(8));
        punchAddressAdapter.notifyDataSetChanged();
        punchAddressAdapter.addHeaderView(view);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Load-more on mRecycler pages the nearby search, never the keyword search.
        punchAddressAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                nextQueryPageData();
            }
        }, mRecycler);
    }

    /**
     * 定位当前地址
     */
    public void localCurrentAddress() {
        // Only a non-null fix with error code 0 is used; otherwise nothing is added and no search
        // starts. The first fixed row becomes the default selection before the first nearby page
        // is requested.
        LocationMapUtils locationMapUtils = new LocationMapUtils(mContext, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    LocationInfo locationInfo = new LocationInfo();
                    double latitude = aMapLocation.getLatitude();
                    double longitude = aMapLocation.getLongitude();
                    locationInfo.setLatitude(latitude);
                    locationInfo.setLongitude(longitude);
                    locationInfo.setProvince(aMapLocation.getProvince());// 省
                    locationInfo.setCity(aMapLocation.getCity());// 市
                    locationInfo.setDistrict(aMapLocation.getDistrict());// 区
                    locationInfo.setAddress(aMapLocation.getAddress());//详细地址
                    LocationInfo.setLocationInfo(locationInfo);
                    // Re-read from the shared state so later searches and distances use this fix.
                    localInfo = LocationInfo.getLocationInfo();

                    locationInfoList.add(new LocationInfo("不显示位置", true));
                    locationInfoList.add(new LocationInfo(localInfo.getCity(), true));
                    selectAddress = locationInfoList.get(0).getTitle();
                    doSearchQuery(latitude, longitude, "");
                }
            }
        });
        // Locating starts here; results arrive only through the listener above.
        locationMapUtils.initOnLocationMap();
    }

    /**
     * 搜索定位商家
     */
    private void doSearchQuery(double latitude, double longitude, String keyword) {
        // The dialog stays up until onPoiSearched dismisses it. A keyword query has no city and no
        // bound and asks for page 1 of 20; a nearby query ignores keyword, is limited to
        // localInfo's city, asks for page currentPage of 10, and is bounded to a 3000 m circle
        // around the given point.
        showLoadDialog();
        String searchTypes = "120201|120302|141400|141200|170100|060101|050101|110101|150500|010000|040000|110000|130000";
        if (isClickTopSearch) {
            pioQuery = new PoiSearch.Query(keyword, searchTypes, ""); // 第一个参数表示搜索字符串，第二个参数表示POI类型，第三个参数表示城市
            pioQuery.setPageNum(1);//设置查询页码
            pioQuery.setPageSize(pageNumber * 2);//设置每页最多返回多少条poi
            // In this branch the latitude and longitude arguments are not used.
            poiSearch = new PoiSearch(mContext, pioQuery);
        } else {
            pioQuery = new PoiSearch.Query("", searchTypes, localInfo.getCity());
            pioQuery.setPageNum(currentPage);//设置查询页码
            pioQuery.setPageSize(pageNumber);//设置每页最多返回多少条poi
            poiSearch = new PoiSearch(mContext, pioQuery);
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 3000));
        }
        // Because pioQuery was just replaced, any reply still pending for an earlier query will
        // fail the equality check in onPoiSearched.
        poiSearch.setOnPoiSearchListener(this);// 设置数据返回的监听器
        poiSearch.searchPOIAsyn(); // 开始搜索
    }

    /**
     * 加载下一页数据
     */
    public void nextQueryPageData() {
        // Before the first nearby reply there is no page count, so loading is ended rather than
        // retried.
        if (pioQuery == null || poiSearch == null || poiResult == null) {
            punchAddressAdapter.loadMoreEnd();
            return;
        }
        // For example, with a pageCount of 5 requests advance up to page 5 and then loading ends.
        if (poiResult.getPageCount() > currentPage) {
            ++currentPage;
            // A nearby query is built for the page, so a keyword query left in pioQuery is not
            // paged here.
            doSearchQuery(localInfo.getLatitude(), localInfo.getLongitude(), "");
        } else {
            ToastUtils.showLong("没有搜索到相关数据");
            punchAddressAdapter.loadMoreEnd();
        }
    }

    @OnClick({R.id.search, R.id.result_back, R.id.confirm_search})
    public void onViewClicked(View view) {
        // confirm_search runs the same search as the IME key.
        switch (view.getId()) {
            case R.id.search:
                mNormal.setVisibility(View.GONE);
                mResult.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(mEtSearch);
                break;
            case R.id.result_back:
                mNormal.setVisibility(View.VISIBLE);
                mResult.setVisibility(View.GONE);
                // Resetting the flag here is what routes later replies back to the nearby list and
                // re-enables its paging.
                mEtSearch.setText("");
                searchLocationList.clear();
                searchResultAddressAdapter.setNewData(searchLocationList);
                punchAddressAdapter.setNewData(locationInfoList);
                isClickTopSearch = false;
                KeyboardUtils.hideSoftInput(mEtSearch);
                break;
            case R.id.confirm_search:
                startSearchLocalAddress();
                break;
        }
    }


    private void startSearchLocalAddress() {
        // Blank or whitespace-only input shows a prompt and sends no query.
        String keywords = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keywords)) {
            ToastUtils.showLong("请输入搜索关键字");
            return;
        }
        KeyboardUtils.hideSoftInput(mEtSearch);
        // Must be set before doSearchQuery, because it picks the keyword branch there.
        isClickTopSearch = true;
        // Cleared here because onPoiSearched appends, so a new keyword search replaces the old
        // results instead of adding to them.
        if (!searchLocationList.isEmpty()) searchLocationList.clear();
        doSearchQuery(localInfo.getLatitude(), localInfo.getLongitude(), keywords);
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Dismissed for every reply, including stale ones that are then ignored.
        dismissLoadDialog();
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(pioQuery)) { // 是否是同一条
                    // Keyword replies leave poiResult alone, so the nearby page count survives a
                    // keyword search.
                    if (!isClickTopSearch) poiResult = result;
                    ArrayList<PoiItem> poiDataList = result.getPois();   // 取得当前页的poiItem数据

                    if (poiDataList != null && !poiDataList.isEmpty()) {
                        List<LocationInfo> locationItemList = new ArrayList<>();
                        for (PoiItem poi : poiDataList) {
                            LocationInfo info = new LocationInfo();
                            info.setProvince(poi.getProvinceName());
                            info.setCity(poi.getCityName());
                            info.setDistrict(poi.getAdName());
                            info.setTitle(poi.getTitle());
                            info.setAddress(poi.getSnippet());

                            LatLonPoint point = poi.getLatLonPoint();
                            info.setLatitude(point.getLatitude());
                            info.setLongitude(point.getLongitude());
                            // 定位点
                            LatLonPoint currentLatLonPoint = new LatLonPoint(localInfo.getLatitude(), localInfo.getLongitude());
                            float distanceFrom = AMapUtils.calculateLineDistance(convertToLatLng(currentLatLonPoint), convertToLatLng(point));
                            String result1 = DistanceUtils.distanceFormat(distanceFrom);
                            info.setDistance(result1);

                            // Keyword results go straight into searchLocationList; nearby ones are
                            // gathered first and appended in one step.
                            if (isClickTopSearch) {
                                searchLocationList.add(info);
                            } else {
                                locationItemList.add(info);
                            }
                        }
                        if (isClickTopSearch) {
                            // The first keyword result becomes the selection before any row is
                            // tapped.
                            selectAddress = searchLocationList.get(0).getTitle();
                            searchResultAddressAdapter.setNewData(searchLocationList);
                        } else {
                            locationInfoList.addAll(locationItemList);
                            punchAddressAdapter.notifyDataSetChanged();
                            // Marks the page as loaded so the adapter can ask for the next one.
                            punchAddressAdapter.loadMoreComplete();
                        }
                    } else {
                        result.getSearchSuggestionCitys();
                        ToastUtils.showLong("未搜索到相关结果");
                        // An empty page ends load-more for nearby searches; a keyword search only
                        // shows the toast.
                        if (!isClickTopSearch) punchAddressAdapter.loadMoreEnd();
                    }
                }
            }
        } else {
            // Any code other than 1000 is shown as the raw number. For a nearby search the page is
            // rolled back so a retry asks for the same page: failing on page 3 resets currentPage
            // to 2, and the next load-more raises it to 3 again.
            ToastUtils.showLong(String.valueOf(rcode));
            if (!isClickTopSearch) {
                if (currentPage > 1) --currentPage;
                punchAddressAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {

    }

    /**
     * Converts the search library's point to the map library's LatLng that calculateLineDistance
     * takes.
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
