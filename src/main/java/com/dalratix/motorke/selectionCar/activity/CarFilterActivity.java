/*
 * Shows a paged list of vehicles from the search request, filtered by brand, style, price,
 * displacement and seat height. All of these are held in one CarFilterInfo that arrives through
 * the intent. The brand choice comes back from ChooseBrandActivity through onActivityResult, while
 * sort and price choices come from popups dropped below the filter bar. Each filter change writes
 * into carFilterInfo, rebuilds the removable tag row where the choice appears as a tag, and then
 * calls getCarFilterDataList, which turns the stored ranges into request strings and redraws the
 * list, the empty view and the header. The flags isSelectData and isResetData together decide
 * whether the tag header is shown once results arrive.
 */
package com.dalratix.motorke.selectionCar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.vondear.rxtool.RxDeviceTool;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.seekbar.OnRangeChangedListener;
import com.dalratix.motorke.common.seekbar.RangeSeekBar;
import com.dalratix.motorke.common.utils.Constants;
import com.dalratix.motorke.common.utils.StringUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.home.activity.ChooseBrandActivity;
import com.dalratix.motorke.home.model.CarBrandList;
import com.dalratix.motorke.home.model.TagList;
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;
import com.dalratix.motorke.selectionCar.adapter.CarFilterListAdapter;
import com.dalratix.motorke.selectionCar.adapter.CarFilterTagListAdapter;
import com.dalratix.motorke.selectionCar.adapter.CarPriceFilterListAdapter;
import com.dalratix.motorke.selectionCar.adapter.SortCarListAdapter;
import com.dalratix.motorke.selectionCar.callback.OnCarFilterTagClickListener;
import com.dalratix.motorke.selectionCar.model.CarFilterInfo;
import com.dalratix.motorke.selectionCar.model.CarPriceFilterList;
import com.dalratix.motorke.selectionCar.model.SortCarList;
import com.dalratix.motorke.selectionCar.widget.SeekBarProgressHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener of the result list adapter; onItemClick at the end opens the tapped
 * vehicle.
 */
public class CarFilterActivity extends BaseLibActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Replaced in initView by the parcelable from the intent, so the instance made here is only
     * the value before that; every filter change writes into that one object.
     */
    private CarFilterInfo carFilterInfo = new CarFilterInfo();
    /**
     * Sort id sent with each request; it stays 0 until a sort row is picked, the same id as the
     * first entry built in showSortPopupView.
     */
    private int sortType;
    /**
     * Read from the "type" extra. When false, the tag header is hidden and setCarFilterTagList
     * builds no tags; picking a price preset or confirming the slider sets it to true.
     */
    private boolean isSelectData;
    /**
     * Reassigned to the data list of each successful response, which is then handed to the
     * adapter.
     */
    private List<CarBrandList> carFilterList = new ArrayList<>();
    private CarFilterListAdapter carFilterListAdapter;
    /**
     * Set after a reset or after the last tag is deleted, so a later successful load keeps the
     * header hidden; brand and price choices clear it again.
     */
    private boolean isResetData;


    /**
     * The extras written under "type" and "contnet" are read back under the same keys in initView,
     * so both sides must change together.
     */
    public static void start(Context context, boolean isSelectData, CarFilterInfo carFilterInfo) {
        Intent starter = new Intent(context, CarFilterActivity.class);
        starter.putExtra("type", isSelectData);
        starter.putExtra("contnet", carFilterInfo);
        context.startActivity(starter);
    }

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rlTopHeaderView)
    RelativeLayout rlTopHeaderView;
    @BindView(R.id.tagsRecyclerView)
    RecyclerView tagsRecyclerView;
    @BindView(R.id.tvReset)
    TextView tvReset;
    @BindView(R.id.rlBrandTextLayout)
    RelativeLayout rlBrandTextLayout;
    @BindView(R.id.rlFilterTextLayout)
    RelativeLayout rlFilterTextLayout;
    @BindView(R.id.rlPriceTextLayout)
    RelativeLayout rlPriceTextLayout;
    @BindView(R.id.tvBrandText)
    TextView tvBrandText;
    @BindView(R.id.tvFilterText)
    TextView tvFilterText;
    @BindView(R.id.tvPriceText)
    TextView tvPriceText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyView)
    RelativeLayout rlEmptyView;
    @BindView(R.id.tvHitText)
    TextView tvHitText;
    @BindView(R.id.llTopFilterLayout)
    LinearLayout llTopFilterLayout;
    @BindView(R.id.tvSortText)
    TextView tvSortText;
    @BindView(R.id.rlSortTextLayout)
    RelativeLayout rlSortTextLayout;
    @BindView(R.id.ivHitImage)
    ImageView ivHitImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_filter;
    }

    @Override
    public void initView() {
        isSelectData = getIntent().getBooleanExtra("type", false);
        carFilterInfo = getIntent().getParcelableExtra("contnet");
        TextView rightTextView = titleView.getRightTextView();
        titleView.setMargins(rightTextView, 0, 0, 0, 0);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once, without waiting for the request.
                getCarFilterDataList();
                refreshLayout.setRefreshing(false);
            }
        });

        // The adapter starts with the still-empty carFilterList; results are pushed in later with
        // setNewData.
        carFilterListAdapter = new CarFilterListAdapter(carFilterList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(carFilterListAdapter);
        // Nested scrolling is turned off so this list does not pass its scroll on to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        carFilterListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // Tags are built from the incoming filter before the first request, which reads the same
        // carFilterInfo.
        setCarFilterTagList();
        getCarFilterDataList();
    }

    /**
     * Rebuilds the tag row from scratch on every call: a new tag list and a new adapter replace
     * the old ones, so callers run it after writing to carFilterInfo. With isSelectData false it
     * only hides the header.
     */
    private void setCarFilterTagList() {
        if (isSelectData) {
            List<TagList> carFilterTagList = getCarFilterTagList();
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);  //方向
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP); //FlexWrap.WRAP之所以这么设置，是为了实现多行
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START); //水平方向的排列方式
            tagsRecyclerView.setLayoutManager(flexboxLayoutManager);
            CarFilterTagListAdapter carFilterTagListAdapter = new CarFilterTagListAdapter(carFilterTagList);
            tagsRecyclerView.setAdapter(carFilterTagListAdapter);
            carFilterTagListAdapter.setOnCarFilterTagClickListener(new OnCarFilterTagClickListener() {
                @Override
                public void onCarTagDeleteClick(int tagId, String title) {
                    //点击删除标签执行操作
                    for (int i = 0; i < carFilterTagList.size(); i++) {
                        if (carFilterTagList.get(i).getId() == tagId) {
                            carFilterTagList.remove(i);
                        }
                    }
                    // Removing a tag clears its field in carFilterInfo and reloads the list. The
                    // whole filter is cleared when the last tag goes.
                    Log.e("xy", "size:" + carFilterTagList.size());
                    if (carFilterTagList.isEmpty()) {
                        resetCarFilterData();
                        isResetData = true;
                        rlTopHeaderView.setVisibility(View.GONE);
                    } else {
                        clearCarFilterTag(tagId);
                        // The same list object, now without the removed tag, is handed back to the
                        // adapter to redraw the row.
                        carFilterTagListAdapter.setNewData(carFilterTagList);
                    }
                    getCarFilterDataList();
                }
            });
        } else {
            rlTopHeaderView.setVisibility(View.GONE);
        }
    }

    /**
     * Makes one tag per non-empty label, in a fixed order. Each id (1 brand, 2 style, 3 price, 4
     * displacement, 5 seat height) must match the cases in clearCarFilterTag, or deleting a tag
     * clears the wrong field. For example, a filter with only a brand and a price gives two tags,
     * with ids 1 and 3.
     */
    private List<TagList> getCarFilterTagList() {
        List<TagList> carFilterTagList = new ArrayList<>();
        if (!carFilterTagList.isEmpty()) {
            carFilterTagList.clear();
        }
        if (!TextUtils.isEmpty(carFilterInfo.getBrandName()))
            carFilterTagList.add(new TagList(1, carFilterInfo.getBrandName()));

        if (!TextUtils.isEmpty(carFilterInfo.getStyleName()))
            carFilterTagList.add(new TagList(2, carFilterInfo.getStyleName()));

        if (!TextUtils.isEmpty(carFilterInfo.getPrice()))
            carFilterTagList.add(new TagList(3, carFilterInfo.getPrice()));

        if (!TextUtils.isEmpty(carFilterInfo.getDisplacement()))
            carFilterTagList.add(new TagList(4, carFilterInfo.getDisplacement()));

        if (!TextUtils.isEmpty(carFilterInfo.getSeatHeight()))
            carFilterTagList.add(new TagList(5, carFilterInfo.getSeatHeight()));
        return carFilterTagList;
    }

    /**
     * Shows the loading dialog, which both callbacks dismiss, and sends one request built from the
     * whole carFilterInfo together with sortType and the paging values currentPage and pageNumber.
     */
    private void getCarFilterDataList() {
        showLoadDialog();
        // Each range is sent as min-max of the stored progress values: a price from 5 to 10 gives
        // "5-10", and a cleared range gives "0-0".
        String sortPriceText = carFilterInfo.getMinPriceProgress() + "-" + carFilterInfo.getMaxPriceProgress();
        String sortDisplacementText = carFilterInfo.getMinDisplacementProgress() + "-" + carFilterInfo.getMaxDisplacementProgress();
        String sortSeatHeightText = carFilterInfo.getMinSeatHeightProgress() + "-" + carFilterInfo.getMaxSeatHeightProgress();
        HttpRequest.getSearchFilterCarList(CarFilterActivity.this, carFilterInfo.getBrandId(), carFilterInfo.getStyleId(),
                sortType, sortPriceText, sortDisplacementText, sortSeatHeightText, currentPage, pageNumber, new HttpCallBack<BasePageList<CarBrandList>>() {
                    @Override
                    public void onSuccess(BasePageList<CarBrandList> carBrandPageList) {
                        dismissLoadDialog();
                        //请求成功
                        if (carBrandPageList != null) {
                            // The page's data replaces the displayed list outright rather than
                            // being appended to it.
                            carFilterList = carBrandPageList.getData();
                            if (carFilterList != null && !carFilterList.isEmpty()) {
                                rlEmptyView.setVisibility(View.GONE);
                                carFilterListAdapter.setNewData(carFilterList);
                                // The header stays hidden after a reset; otherwise it is shown
                                // only when isSelectData is true. For example, after a price pick
                                // isResetData is false and isSelectData true, so it becomes
                                // visible.
                                if (isResetData) {
                                    rlTopHeaderView.setVisibility(View.GONE);
                                } else {
                                    if (isSelectData) {
                                        rlTopHeaderView.setVisibility(View.VISIBLE);
                                    } else {
                                        rlTopHeaderView.setVisibility(View.GONE);
                                    }
                                }

                            } else {
                                // Empty data and a null page end the same way: header hidden, list
                                // cleared and the empty view shown with its hint text.
                                rlTopHeaderView.setVisibility(View.GONE);
                                carFilterListAdapter.setNewData(new ArrayList<>());
                                rlEmptyView.setVisibility(View.VISIBLE);
                                tvHitText.setText("暂无相关搜索结果");
                            }
                        } else {
                            rlTopHeaderView.setVisibility(View.GONE);
                            carFilterListAdapter.setNewData(new ArrayList<>());
                            rlEmptyView.setVisibility(View.VISIBLE);
                            tvHitText.setText("暂无相关搜索结果");
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissLoadDialog();
                        // On failure the current list and header stay as they were; only the
                        // message is shown.
                        ToastUtils.showLong(msg);
                    }
                });
    }

    /**
     * Opening the brand page waits for a result. The style filter page is started without one, so
     * nothing in this class reads a choice back from it.
     */
    @OnClick({R.id.rlBrandTextLayout, R.id.rlFilterTextLayout, R.id.tvReset,
            R.id.rlPriceTextLayout, R.id.rlSortTextLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlBrandTextLayout:
                //品牌选择
                Intent intent = new Intent(mContext, ChooseBrandActivity.class);
                // Passes 2 as the "type" extra and the CHOOSE_CAR_BRAND request code, which
                // onActivityResult checks before reading the chosen brand.
                intent.putExtra("type", 2);
                startActivityForResult(intent, Constants.CHOOSE_CAR_BRAND);
                break;
            case R.id.rlFilterTextLayout:
                //车型筛选
                FilterModelOfCarActivity.start(mContext);
                break;
            case R.id.rlSortTextLayout:
                //排序筛选
                showSortPopupView();
                break;
            case R.id.rlPriceTextLayout:
                //价格筛选
                showFilterCarPricePopupView();
                break;
            case R.id.tvReset:
                //重置筛选条件
                resetCarFilterData();
                // Choosing a new brand or price sets the flag back to false. Until then the header
                // stays hidden.
                isResetData = true;
                rlTopHeaderView.setVisibility(View.GONE);
                getCarFilterDataList();
                break;
        }
    }

    /**
     * Sets every label and id to an empty string and every range to 0. getCarFilterTagList then
     * yields no tags, and the next request carries "0-0" ranges and empty brand and style ids.
     * sortType is not touched, so a reset keeps the current order.
     */
    private void resetCarFilterData() {
        carFilterInfo.setBrandName("");
        carFilterInfo.setBrandId("");
        carFilterInfo.setStyleName("");
        carFilterInfo.setStyleId("");
        carFilterInfo.setPrice("");
        carFilterInfo.setDisplacement("");
        carFilterInfo.setSeatHeight("");
        carFilterInfo.setMinPriceProgress(0);
        carFilterInfo.setMaxPriceProgress(0);
        carFilterInfo.setMinDisplacementProgress(0);
        carFilterInfo.setMaxDisplacementProgress(0);
        carFilterInfo.setMinSeatHeightProgress(0);
        carFilterInfo.setMaxSeatHeightProgress(0);
    }

    /**
     * Clears the label, id or range that belongs to one tag id; an id outside 1 to 5 changes
     * nothing.
     */
    private void clearCarFilterTag(int tagId) {
        switch (tagId) {
            case 1:
                carFilterInfo.setBrandName("");
                carFilterInfo.setBrandId("");
                break;
            case 2:
                carFilterInfo.setStyleName("");
                carFilterInfo.setStyleId("");
                break;
            case 3:
                carFilterInfo.setPrice("");
                carFilterInfo.setMinPriceProgress(0);
                carFilterInfo.setMaxPriceProgress(0);
                break;
            case 4:
                carFilterInfo.setDisplacement("");
                carFilterInfo.setMinDisplacementProgress(0);
                carFilterInfo.setMaxDisplacementProgress(0);
                break;
            case 5:
                carFilterInfo.setSeatHeight("");
                carFilterInfo.setMinSeatHeightProgress(0);
                carFilterInfo.setMaxSeatHeightProgress(0);
                break;
        }
    }

    /**
     * Turns a price range, in units of ten thousand, into its label. The checks run in order, so
     * the full range 0 to 30 with maxPrice 30 gives "不限" before any other test. 0 to 2 gives
     * "2万以下", 30 to 30 gives "30万以上", and any other range is written out, e.g. 5 and 12 give
     * "5-12万".
     */
    private String getPriceLabel(int minPriceProgress, int maxPriceProgress, int maxPrice) {
        if (minPriceProgress == 0 && maxPriceProgress == maxPrice) {
            return "不限";
        } else if (minPriceProgress == 0 && maxPriceProgress == 2) {
            return "2万以下";
        } else if (minPriceProgress == maxPrice && maxPriceProgress == maxPrice) {
            return "30万以上";
        }
        return minPriceProgress + "-" + maxPriceProgress + "万";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the brand request is handled; any other result leaves the
        // filter unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.CHOOSE_CAR_BRAND) {
                //品牌筛选返回
                CarBrandList carModel = (CarBrandList) data.getSerializableExtra("data");
                if (carModel != null) {
                    // An empty title keeps the previous brand name, while the id is always
                    // replaced, converted to a string to fit the id field.
                    if (!TextUtils.isEmpty(carModel.getTitle())) {
                        carFilterInfo.setBrandName(carModel.getTitle());
                    }
                    carFilterInfo.setBrandId(String.valueOf(carModel.getId()));
                    isResetData = false;
                    // Brand selection does not change isSelectData, so the tag row shows the brand
                    // only when that flag is already true.
                    setCarFilterTagList();
                    getCarFilterDataList();
                }
            }
        }
    }

    /**
     * Row to highlight when the sort popup opens again; it starts at 0, the default-sort row.
     */
    private int sortPosition;

    /**
     * Builds the five sort choices on each call; the chosen row's id is what goes into sortType
     * and the request.
     */
    private void showSortPopupView() {
        List<SortCarList> sortCarLists = new ArrayList<>();
        sortCarLists.add(new SortCarList(0, "默认排序"));
        sortCarLists.add(new SortCarList(1, "价格最高"));
        sortCarLists.add(new SortCarList(2, "价格最低"));
        sortCarLists.add(new SortCarList(3, "排量最高"));
        sortCarLists.add(new SortCarList(4, "排量最低"));
        // The arrow on the sort label is switched with false when the popup opens and back with
        // true in the dismiss listener.
        SetTagsToViewHelper.setRightDrawable(mContext, tvSortText, false, R.mipmap.car_icon_lower, R.mipmap.car_icon_upper);

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.include_car_sort_popup_layout, null, false);
        int[] location = new int[2];
        llTopFilterLayout.getLocationOnScreen(location);

        int screenHeight = RxDeviceTool.getScreenHeight(mContext);
        // The height fills the screen below the filter bar. With a screen height of 1920, the
        // bar's top at 300 and a bar height of 120, the popup is 1500 tall. The last argument
        // makes the window focusable.
        PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                (screenHeight - location[1] - llTopFilterLayout.getHeight()), true);

        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SortCarListAdapter sortCarListAdapter = new SortCarListAdapter(sortCarLists);
        sortCarListAdapter.setCurrentPosition(sortPosition);
        recyclerView.setAdapter(sortCarListAdapter);

        window.showAsDropDown(llTopFilterLayout);

        //pop消失事件监听
        window.setOnDismissListener(() -> SetTagsToViewHelper.setRightDrawable(mContext, tvSortText, true,
                R.mipmap.car_icon_lower, R.mipmap.car_icon_upper));

        //列表点击事件
        sortCarListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Position, id and title are all taken from the tapped row, and the request is sent
            // before the popup closes.
            sortPosition = position;
            sortCarListAdapter.setCurrentPosition(sortPosition);
            sortType = sortCarListAdapter.getItem(position).getSortId();
            String sortTitle = sortCarListAdapter.getItem(position).getSortTitle();
            tvSortText.setText(sortTitle);
            getCarFilterDataList();
            window.dismiss();
        });
    }

    /**
     * Offers two ways to pick a price: eight presets in a four-column grid, and a range slider
     * from 0 to maxPrice with its own confirm button. Both write min, max and label into
     * carFilterInfo, rebuild the tags and reload the list.
     */
    private void showFilterCarPricePopupView() {
        int maxPrice = 30;
        List<CarPriceFilterList> carPriceFilterList = new ArrayList<>();
        // Each preset carries its own min and max. "不限" spans the whole 0 to 30 and the last
        // preset is 30 to 30, and getPriceLabel maps these ranges back to the same titles.
        carPriceFilterList.add(new CarPriceFilterList(1, "不限", 0, maxPrice));
        carPriceFilterList.add(new CarPriceFilterList(2, "2万以下", 0, 2));
        carPriceFilterList.add(new CarPriceFilterList(3, "2-5万", 2, 5));
        carPriceFilterList.add(new CarPriceFilterList(4, "5-10万", 5, 10));
        carPriceFilterList.add(new CarPriceFilterList(5, "10-15万", 10, 15));
        carPriceFilterList.add(new CarPriceFilterList(6, "15-20万", 15, 20));
        carPriceFilterList.add(new CarPriceFilterList(7, "20-30万", 20, 30));
        carPriceFilterList.add(new CarPriceFilterList(8, "30万以上", 30, 30));

        SetTagsToViewHelper.setRightDrawable(mContext, tvPriceText, false, R.mipmap.car_icon_lower, R.mipmap.car_icon_upper);

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.include_car_price_filter_popup_layout, null, false);
        int[] location = new int[2];
        llTopFilterLayout.getLocationOnScreen(location);

        int screenHeight = RxDeviceTool.getScreenHeight(mContext);
        PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                (screenHeight - location[1] - llTopFilterLayout.getHeight()), true);
        RecyclerView priceRecyclerView = contentView.findViewById(R.id.priceRecyclerView);
        TextView tvLeftPriceTitle = contentView.findViewById(R.id.tvLeftPriceTitle);
        TextView tvRightPriceTitle = contentView.findViewById(R.id.tvRightPriceTitle);
        RangeSeekBar priceSeekBar = contentView.findViewById(R.id.priceSeekBar);
        TextView tvDetermine = contentView.findViewById(R.id.tvDetermine);
        String leftTitle = "价格 (单位：万元)";
        SpannableString leftStrTitle = StringUtils.getTheCpecifiedTextColor(leftTitle, 3, leftTitle.length(), mContext.getResources().getColor(R.color.color_999));
        tvLeftPriceTitle.setText(leftStrTitle);

        CarPriceFilterListAdapter carPriceFilterListAdapter = new CarPriceFilterListAdapter(carPriceFilterList);
        priceRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // pricePosition marks the preset to highlight; a slider confirmation stores -1, which
        // matches no preset position.
        carPriceFilterListAdapter.setCurrentPosition(pricePosition);
        priceRecyclerView.setAdapter(carPriceFilterListAdapter);

        window.showAsDropDown(llTopFilterLayout);
        carPriceFilterListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                pricePosition = position;
                isSelectData = true;
                carPriceFilterListAdapter.setCurrentPosition(pricePosition);

                //选中的范围值
                int minPriceProgress = carPriceFilterListAdapter.getItem(position).getMinPriceProgress();
                int maxPriceProgress = carPriceFilterListAdapter.getItem(position).getMaxPriceProgress();
                carFilterInfo.setMinPriceProgress(minPriceProgress);
                carFilterInfo.setMaxPriceProgress(maxPriceProgress);
                carFilterInfo.setPrice(getPriceLabel(minPriceProgress, maxPriceProgress, maxPrice));
                isResetData = false;
                setCarFilterTagList();
                getCarFilterDataList();
                window.dismiss();
            }
        });

        //拖动式选择下该如何处理
        priceSeekBar.setMaxProgress(maxPrice);
        // A saved price puts the slider thumbs and the right-hand text at the stored range; with
        // no price the thumbs span the full 0 to maxPrice.
        if (!TextUtils.isEmpty(carFilterInfo.getPrice())) {
            priceSeekBar.setProgress(carFilterInfo.getMinPriceProgress(), carFilterInfo.getMaxPriceProgress());
            String rightTextValue = SeekBarProgressHelper.getPriceSeekBarValue(maxPrice,
                    carFilterInfo.getMinPriceProgress(), carFilterInfo.getMaxPriceProgress());
            tvRightPriceTitle.setText(rightTextValue);
        } else priceSeekBar.setProgress(0, maxPrice);
        // Held in an array so the listener below can update it. It starts at the same range the
        // slider shows, so confirming without dragging keeps that range.
        int[] seekRange = TextUtils.isEmpty(carFilterInfo.getPrice()) ? new int[]{0, maxPrice}
                : new int[]{carFilterInfo.getMinPriceProgress(), carFilterInfo.getMaxPriceProgress()};
        priceSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Slider values are truncated, e.g. 4.8 becomes 4. Dragging only records the range;
                // carFilterInfo changes when it is confirmed.
                String rightTextValue = SeekBarProgressHelper.getPriceSeekBarValue(maxPrice, (int) leftValue, (int) rightValue);
                seekRange[0] = (int) leftValue;
                seekRange[1] = (int) rightValue;
                tvRightPriceTitle.setText(rightTextValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming stores the last dragged range, e.g. a drag to 4 and 12 gives the
                // price label "4-12万".
                pricePosition = -1;
                isSelectData = true;
                isResetData = false;
                carFilterInfo.setMinPriceProgress(seekRange[0]);
                carFilterInfo.setMaxPriceProgress(seekRange[1]);
                carFilterInfo.setPrice(getPriceLabel(seekRange[0], seekRange[1], maxPrice));
                setCarFilterTagList();
                getCarFilterDataList();
                window.dismiss();
            }
        });

        //pop消失事件监听
        window.setOnDismissListener(() -> SetTagsToViewHelper.setRightDrawable(mContext, tvPriceText, true,
                R.mipmap.car_icon_lower, R.mipmap.car_icon_upper));
    }

    /**
     * Preset to highlight when the price popup opens again; it starts at 0, the "不限" preset.
     */
    private int pricePosition;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the details page for the tapped vehicle, passing its id and title.
        int carId = carFilterListAdapter.getItem(position).getId();
        String carName = carFilterListAdapter.getItem(position).getTitle();
        VehicleDetailsActivity.start(mContext, carId, carName);
    }
}
