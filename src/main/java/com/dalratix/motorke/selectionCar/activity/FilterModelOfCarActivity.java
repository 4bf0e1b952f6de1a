/*
 * Builds a motorcycle filter screen and passes the chosen filters to CarFilterActivity.
 * getStyleOfCar fetches the brand/style list and fills one shared list with four items: a style
 * row and price, displacement and seat-height range rows. A header button opens
 * ChooseBrandActivity, and onActivityResult stores the brand it returns. Adapter callbacks write
 * the style and range picks into fields and set isSelectData. The bottom button copies all fields
 * into a CarFilterInfo and hands it to CarFilterActivity. The title's right text resets every
 * field and fetches again, which rebuilds the rows and the header.
 */
package com.dalratix.motorke.selectionCar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.utils.Constants;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.common.widget.DivideLineItemDecoration;
import com.dalratix.motorke.home.activity.ChooseBrandActivity;
import com.dalratix.motorke.home.model.CarBrandList;
import com.dalratix.motorke.selectionCar.adapter.FilterVehicleListAdapter;
import com.dalratix.motorke.selectionCar.callback.OnCarFilterClickListener;
import com.dalratix.motorke.selectionCar.model.CarFilterInfo;
import com.dalratix.motorke.selectionCar.model.FilterVehicleList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterModelOfCarActivity extends BaseLibActivity implements OnCarFilterClickListener {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tvSeeView)
    TextView tvSeeView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Seek bar positions reported by the adapter for each range filter, kept as min/max pairs and
     * passed on in CarFilterInfo; 0 is both the starting value and the value the clear action
     * resets them to.
     */
    private int minDisplacementProgress;
    private int maxDisplacementProgress;
    private int minPriceProgress;
    private int maxPriceProgress;
    private int minSeatHeightProgress;
    private int maxSeatHeightProgress;
    /**
     * Latest header button from createHeaderView; onActivityResult writes the chosen brand name
     * into it, so it has to be the view currently attached as the adapter header.
     */
    private RadiusTextView rtvBrandTitle;
    private FilterVehicleListAdapter filterVehicleListAdapter;
    /**
     * These strings start as null, become empty strings after the clear action, and are copied as
     * they are into CarFilterInfo.
     */
    private String price;
    private String displacement;
    private String seatHeight;
    private String carBrandId;
    private String carStyleId;
    private String carBrandName;
    private String carStyleName;
    /**
     * Set true by any brand, style or range pick and set false only by the clear action; it goes
     * to CarFilterActivity along with the filter.
     */
    private boolean isSelectData;
    /**
     * The same list instance is given to the adapter; getStyleOfCar clears and refills it rather
     * than replacing it.
     */
    private List<FilterVehicleList> filterVehicleLists = new ArrayList<>();

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, FilterModelOfCarActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_filter_model_of_car;
    }

    @Override
    public void initView() {
        // The right title text works as the clear-filters action; its margins are zeroed first.
        TextView rightTextView = titleView.getRightTextView();
        titleView.setMargins(rightTextView, 0, 0, 0, 0);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除条件
                isSelectData = false;
                carBrandId = "";
                carStyleId = "";
                carBrandName = "";
                carStyleName = "";
                price = "";
                displacement = "";
                seatHeight = "";
                minPriceProgress = 0;
                maxPriceProgress = 0;
                minDisplacementProgress = 0;
                maxDisplacementProgress = 0;
                minSeatHeightProgress = 0;
                maxSeatHeightProgress = 0;
                // A successful refetch rebuilds the four rows and the header, so the rows and the
                // brand button text go back to their defaults; if the fetch fails, only the fields
                // are reset.
                getStyleOfCar();
            }
        });
    }

    @Override
    public void initData() {
        getStyleOfCar();
        filterVehicleListAdapter = new FilterVehicleListAdapter(filterVehicleLists);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DivideLineItemDecoration(mContext, mContext.getResources().getColor(R.color.color_f3f3f3), 1));
        recyclerView.setAdapter(filterVehicleListAdapter);
        filterVehicleListAdapter.setOnCarFilterClickListener(this);
    }

    private void getStyleOfCar() {
        // The loading dialog is dismissed in both the success and the failure callback.
        showLoadDialog();
        HttpRequest.getCarBrandStyle(this, new HttpCallBack<List<CarBrandList>>() {
            @Override
            public void onSuccess(List<CarBrandList> model) {
                dismissLoadDialog();
                // A null or empty result leaves the current rows and header unchanged.
                if (model != null && !model.isEmpty()) {
                    List<CarBrandList> newCarBrandList = new ArrayList<>();
                    // Index 0 is a local "不限" entry, built with the flag true, placed ahead of the
                    // brands returned by the server.
                    newCarBrandList.add(0, new CarBrandList("不限", R.mipmap.car_icon_bx, true));
                    newCarBrandList.addAll(model);

                    if (!filterVehicleLists.isEmpty()) {
                        filterVehicleLists.clear();
                    }

                    FilterVehicleList filterVehicleItem = new FilterVehicleList();
                    // Type 1 is the style row that holds the brand list; the three range rows
                    // below all use type 2 and differ only in their titles and step labels.
                    filterVehicleItem.setItemType(1);
                    filterVehicleItem.setLeftTitle("车型风格");
                    filterVehicleItem.setRightTitle("不限");
                    filterVehicleItem.setCarBrandList(newCarBrandList);
                    filterVehicleLists.add(filterVehicleItem);

                    FilterVehicleList filterItemPrice = new FilterVehicleList();
                    filterItemPrice.setItemType(2);
                    filterItemPrice.setLeftTitle("价格 (单位：万元)");
                    filterItemPrice.setRightTitle("不限");
                    // Seven stops: 0 to 25 in steps of 5, then a final "不限" stop.
                    List<String> steViewPriceList = Arrays.asList("0", "5", "10", "15", "20", "25", "不限");
                    filterItemPrice.setStepViewList(steViewPriceList);
                    filterVehicleLists.add(filterItemPrice);

                    FilterVehicleList filterItemDisplacement = new FilterVehicleList();
                    filterItemDisplacement.setItemType(2);
                    filterItemDisplacement.setLeftTitle("排量 (单位：cc)");
                    filterItemDisplacement.setRightTitle("不限");
                    // Eight stops with uneven gaps: 0, 150, 200, 300, 400, 500 and 800, then "不限".
                    List<String> steViewDisplacementList = Arrays.asList("0", "150", "200", "300", "400", "500", "800", "不限");
                    filterItemDisplacement.setStepViewList(steViewDisplacementList);
                    filterVehicleLists.add(filterItemDisplacement);

                    FilterVehicleList filterItemSeatHeight = new FilterVehicleList();
                    filterItemSeatHeight.setItemType(2);
                    filterItemSeatHeight.setLeftTitle("座高 (单位：mm)");
                    filterItemSeatHeight.setRightTitle("不限");
                    // Seven stops: 0, then 700 to 900 in steps of 50, then "不限".
                    List<String> steViewHeightList = Arrays.asList("0", "700", "750", "800", "850", "900", "不限");
                    filterItemSeatHeight.setStepViewList(steViewHeightList);
                    filterVehicleLists.add(filterItemSeatHeight);

                    // The order of the adds fixes each row's position: style at 0, then price,
                    // displacement and seat height.
                    filterVehicleListAdapter.setNewData(filterVehicleLists);
                    // Removing the old header first keeps exactly one header after repeated
                    // fetches and swaps rtvBrandTitle for a new button showing the default prompt.
                    filterVehicleListAdapter.removeAllHeaderView();
                    filterVehicleListAdapter.addHeaderView(createHeaderView(1, "选择品牌"));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoadDialog();
                ToastUtils.showLong(msg);
            }
        });
    }

    @OnClick(R.id.tvSeeView)
    public void onViewClicked() {
        // Every selection, including the raw slider progress values, goes into CarFilterInfo; then
        // CarFilterActivity is started and ActivityManager is asked to finish the current
        // activity.
        CarFilterInfo carFilterInfo = new CarFilterInfo();
        carFilterInfo.setBrandId(carBrandId);
        carFilterInfo.setStyleId(carStyleId);
        carFilterInfo.setBrandName(carBrandName);
        carFilterInfo.setStyleName(carStyleName);
        carFilterInfo.setPrice(price);
        carFilterInfo.setDisplacement(displacement);
        carFilterInfo.setSeatHeight(seatHeight);
        carFilterInfo.setMinPriceProgress(minPriceProgress);
        carFilterInfo.setMaxPriceProgress(maxPriceProgress);
        carFilterInfo.setMinDisplacementProgress(minDisplacementProgress);
        carFilterInfo.setMaxDisplacementProgress(maxDisplacementProgress);
        carFilterInfo.setMinSeatHeightProgress(minSeatHeightProgress);
        carFilterInfo.setMaxSeatHeightProgress(maxSeatHeightProgress);
        CarFilterActivity.start(mContext,isSelectData, carFilterInfo);
        ActivityManager.getAppInstance().finishActivity();
    }

    private View createHeaderView(int type, String content) {
        rtvBrandTitle = new RadiusTextView(mContext);
        // Full width and 44dp high, with 16dp margins on all four sides.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(44));
        layoutParams.setMargins(SizeUtils.dp2px(16), SizeUtils.dp2px(16), SizeUtils.dp2px(16), SizeUtils.dp2px(16));
        rtvBrandTitle.setLayoutParams(layoutParams);
        rtvBrandTitle.setText(content);
        rtvBrandTitle.setGravity(Gravity.CENTER);
        rtvBrandTitle.setTextSize(14);
        rtvBrandTitle.getDelegate().setTextColor(mContext.getResources().getColor(R.color.color_3f3f3f));
        rtvBrandTitle.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_ebebeb));
        rtvBrandTitle.getDelegate().setBackgroundPressedColor(mContext.getResources().getColor(R.color.color_ebebeb));
        rtvBrandTitle.getDelegate().setRadius(SizeUtils.dp2px(4));
        rtvBrandTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChooseBrandActivity.class);
                // Type 2 is the value this screen sends to ChooseBrandActivity; the picked brand
                // comes back through onActivityResult under CHOOSE_CAR_BRAND.
                intent.putExtra("type", 2);
                startActivityForResult(intent, Constants.CHOOSE_CAR_BRAND);
            }
        });
        return rtvBrandTitle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // State changes only on a RESULT_OK reply to CHOOSE_CAR_BRAND that carries a non-null
        // CarBrandList under "data"; the brand name replaces the header text, and the numeric id
        // is stored as text, e.g. 12 becomes "12".
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.CHOOSE_CAR_BRAND) {
                CarBrandList brandDate = (CarBrandList) data.getSerializableExtra("data");
                if (brandDate != null) {
                    isSelectData = true;
                    carBrandName = brandDate.getTitle();
                    rtvBrandTitle.setText(carBrandName);
                    carBrandId = String.valueOf(brandDate.getId());
                }
            }
        }
    }

    @Override
    public void onItemStyleId(String styleId, String styleName) {
        // The adapter reports the picked style; its id and name are stored as given.
        isSelectData = true;
        carStyleId = styleId;
        carStyleName = styleName;
    }

    @Override
    public void onItemFilterText(int itemType, String filterText, int minSeekBarProgress, int maxSeekBarProgress) {
        isSelectData = true;
        // Item types 2, 3 and 4 map to price, displacement and seat height; any other type only
        // sets isSelectData.
        switch (itemType) {
            case 2:
                //价格
                price = filterText;
                minPriceProgress = minSeekBarProgress;
                maxPriceProgress = maxSeekBarProgress;
                break;
            case 3:
                //排量
                displacement = filterText;
                minDisplacementProgress = minSeekBarProgress;
                maxDisplacementProgress = maxSeekBarProgress;
                break;
            case 4:
                //座高
                seatHeight = filterText;
                minSeatHeightProgress = minSeekBarProgress;
                maxSeatHeightProgress = maxSeekBarProgress;
                break;
        }
    }
}
