/*
 * Shows the details screen for one vehicle. It reads the car id and title from the launching
 * Intent, asks the server for the details, and fills the banner, title, price and a three-column
 * grid of six specification entries. Pull-to-refresh repeats the same request and is enabled only
 * while the app bar is fully expanded. The bottom pager holds one fragment per entry of a string
 * array. The compare label shows how many vehicles the local database holds; that count is re-read
 * on every resume and after each insert.
 */
package com.dalratix.motorke.selectionCar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library_datebase.model.VehicleComparisonList;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.adapter.HomePageAdapter;
import com.dalratix.motorke.common.banner.BannerViewHelper;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.NoScrollViewPager;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.home.activity.GroupMessageActivity;
import com.dalratix.motorke.home.db.DaoManagerUtils;
import com.dalratix.motorke.selectionCar.adapter.VehicleConfigurationListAdapter;
import com.dalratix.motorke.selectionCar.fragment.CheYouCircleFragment;
import com.dalratix.motorke.selectionCar.model.VehicleConfigurationList;
import com.dalratix.motorke.selectionCar.model.VehicleDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：车辆详情页面
 */
public class VehicleDetailsActivity extends BaseLibActivity implements OnPageChangeListener {

    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager; // ViewPager
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView; // 车辆参数
    @BindView(R.id.tvCarNameAndStyle)
    TextView tvCarNameAndStyle;//车型
    @BindView(R.id.tvCarPrice)
    TextView tvCarPrice;//车辆指导价
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;//语音，车友圈 切换栏
    @BindView(R.id.bannerOfCar)
    Banner bannerOfCar;// 轮播图
    @BindView(R.id.tvCarStyle)
    TextView tvCarStyle;//车辆型号
    @BindView(R.id.tvCompared)
    TextView tvCompared;//对比
    @BindView(R.id.tvConfigurationDetails)
    TextView tvConfigurationDetails;//参数
    @BindView(R.id.tvErrorCorrection)
    TextView tvErrorCorrection;//纠错
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;// 下拉刷新
    @BindView(R.id.LLIndicatorLayout)
    LinearLayout LLIndicatorLayout;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.ivReturnBack)
    ImageView ivReturnBack;

    /**
     * The same list instance is given to the adapter in initData and is cleared and refilled in
     * place by setDataToViews.
     */
    private List<VehicleConfigurationList> vehicleConfigurationLists = new ArrayList<>();

    /**
     * Stays null until the first successful detail response, so comparedVehicle does nothing
     * before then.
     */
    private VehicleDetails vehicleDetailsInfo;
    private List<String> bannerImageList = new ArrayList<>();
    private int carId;
    private String carTitle;
    /**
     * Index of the indicator dot that is currently enabled; it starts at 0 to match the first
     * banner page.
     */
    private int bannerPosition;
    private VehicleConfigurationListAdapter vehicleConfigurationListAdapter;


    /**
     * The extras are stored under the keys "id" and "title", which initView reads back.
     */
    public static void start(Context context, int carId, String carName) {
        Intent intent = new Intent(context, VehicleDetailsActivity.class);
        intent.putExtra("id", carId);
        intent.putExtra("title", carName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vehicle_details;
    }

    @Override
    public void initView() {
        // Falls back to -1 when the extra is missing, and that value is passed unchanged to the
        // request and the fragments.
        carId = getIntent().getIntExtra("id", -1);
        carTitle = getIntent().getStringExtra("title");
        tvCarNameAndStyle.setText(carTitle);
        bannerOfCar.addOnPageChangeListener(this);

        // setRefreshing(false) runs as soon as the request is sent, not when it answers, so the
        // refresh spinner hides while the loading dialog is still up.
        refreshLayout.setOnRefreshListener(() -> {
            getDetailsOfCar();
            refreshLayout.setRefreshing(false);
        });
        // A vertical offset of 0 means the app bar is fully expanded, and only then can a pull
        // start a refresh.
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> refreshLayout.setEnabled(i == 0));

    }

    @Override
    public void initData() {
        // The response callback calls setDataToViews, which uses vehicleConfigurationListAdapter,
        // so that callback must run after the adapter is assigned on the next line.
        getDetailsOfCar();
        vehicleConfigurationListAdapter = new VehicleConfigurationListAdapter(vehicleConfigurationLists);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(vehicleConfigurationListAdapter);
        setBottomDetails();

    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored comparison count is read again from the database each time the screen comes
        // back into view.
        queryVehicleList();
    }

    /**
     * 请求服务器，获取车辆详情
     */
    private void getDetailsOfCar() {
        showLoadDialog();
        HttpRequest.getVehicleDetails(this, carId, new HttpCallBack<VehicleDetails>() {
            @Override
            public void onSuccess(VehicleDetails vehicleDetails) {
                dismissLoadDialog();
                // A null body only closes the dialog, and the views keep whatever they showed
                // before.
                if (vehicleDetails != null) {
                    setDataToViews(vehicleDetails);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    private void setDataToViews(VehicleDetails vehicleDetails) {
        vehicleDetailsInfo = vehicleDetails;
        //轮播图
        bannerImageList = vehicleDetails.getBig_image();
        if (bannerImageList != null && !bannerImageList.isEmpty()) {
            BannerViewHelper.showDynamicDetailsBanner(mContext, bannerOfCar, LLIndicatorLayout, bannerImageList);
        }
        //车辆型号
        tvCarStyle.setText(vehicleDetails.getTitle());
        //车辆参数
        tvCarPrice.setText(vehicleDetails.getPrice() + "万元");
        // Clearing before the refill keeps a refresh from doubling the grid to twelve entries.
        if (!vehicleConfigurationLists.isEmpty()) {
            vehicleConfigurationLists.clear();
        }
        // There are always six fixed entries in this order, and with three columns they fill two
        // rows.
        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getPs(), "马力(ps)"));
        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getCc(), "排量(cc)"));

        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getZh(), "座高(mm)"));
        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getKw(), "最大功率(kW)"));
        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getNm(), "最大扭矩(N.M)"));
        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getYxrj(), "邮箱容积(L)"));
        vehicleConfigurationListAdapter.setNewData(vehicleConfigurationLists);
    }

    private void setBottomDetails() {
        // One CheYouCircleFragment is built per title, given its tab index and the car id, and the
        // pager shows the titles as tabs.
        String[] title = mContext.getResources().getStringArray(R.array.carDetailsTitle);
        List<Fragment> mFragment = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            mFragment.add(CheYouCircleFragment.newInstance(i, carId));
        }
        HomePageAdapter homeIndexPageAdapter = new HomePageAdapter(getSupportFragmentManager(), mFragment, title);
        viewPager.setAdapter(homeIndexPageAdapter);
        viewPager.setScroll(true);
        slidingTabLayout.setViewPager(viewPager);
    }


    @OnClick({R.id.tvErrorCorrection, R.id.tvConfigurationDetails, R.id.tvCompared,R.id.ivReturnBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCompared:
                //车型对比
                comparedVehicle();
                break;
            case R.id.tvConfigurationDetails:
                //配置详情
                ConfigDetailsActivity.start(mContext,carId);
                break;
            case R.id.tvErrorCorrection:
                //错误纠正
                Bundle bundle = new Bundle();
                bundle.putString("id", "10000819");
                startActivity(GroupMessageActivity.class, bundle);
                break;
            case R.id.ivReturnBack:
                ActivityManager.getAppInstance().finishActivity();
                break;

        }
    }

    /**
     * 对比车辆
     */
    private void comparedVehicle() {
        // 详情尚未加载成功时无法加入对比
        if (vehicleDetailsInfo == null) {
            return;
        }
        // Copies the id, title, price and image of the loaded details into a database record, then
        // refreshes the compare label, then opens the comparison screen.
        VehicleComparisonList vehicleComparisonList = new VehicleComparisonList();
        vehicleComparisonList.setCarId(vehicleDetailsInfo.getId());
        vehicleComparisonList.setCarName(vehicleDetailsInfo.getTitle());
        vehicleComparisonList.setCarPrice(vehicleDetailsInfo.getPrice());
        vehicleComparisonList.setCarPhoto(vehicleDetailsInfo.getImage());
        DaoManagerUtils.insertVehicleData(vehicleComparisonList);
        queryVehicleList();
        VehicleComparisonActivity.start(mContext);
    }


    /**
     * 获取数据库所有的车辆对比数据
     */
    private void queryVehicleList() {
        List<VehicleComparisonList> VehicleList = DaoManagerUtils.queryAllVehicleData();
        // A null or empty result shows the plain string resource; otherwise, for example, three
        // stored records give "对比(3)".
        if (VehicleList == null || VehicleList.isEmpty()) {
            tvCompared.setText(mContext.getString(R.string.Compared));
        } else {
            tvCompared.setText("对比(" + VehicleList.size() + ")");
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The previous dot is disabled before the new one is enabled. This expects the indicator
        // layout to hold one child per banner page; for example, moving from page 0 to page 2
        // disables child 0, enables child 2 and stores 2.
        LLIndicatorLayout.getChildAt(bannerPosition).setEnabled(false);
        LLIndicatorLayout.getChildAt(position).setEnabled(true);
        bannerPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
