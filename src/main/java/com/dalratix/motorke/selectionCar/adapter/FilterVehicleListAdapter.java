/*
 * Binds the rows of a filter screen, which come in two kinds. Type 1 rows show a left and a right
 * title above a four-column grid of choices built from the item's car brand list. Type 2 rows show
 * a range seek bar whose setup depends on the row's adapter position: position 2 is price, 3 is
 * displacement and 4 is height, each with its own maximum and tick label array. When the user
 * picks a grid choice or moves a seek bar, the row's right title is updated and the event is
 * passed to the OnCarFilterClickListener if one is set. That field is read when the event fires,
 * so the listener may be set after the rows are bound.
 */
package com.dalratix.motorke.selectionCar.adapter;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.seekbar.OnRangeChangedListener;
import com.dalratix.motorke.common.seekbar.RangeSeekBar;
import com.dalratix.motorke.common.utils.StringUtils;
import com.dalratix.motorke.selectionCar.callback.OnCarFilterClickListener;
import com.dalratix.motorke.selectionCar.model.FilterVehicleList;
import com.dalratix.motorke.selectionCar.widget.SeekBarProgressHelper;

import java.util.List;

/**
 * 筛选车辆Item适配器
 */
public class FilterVehicleListAdapter extends BaseMultiItemQuickAdapter<FilterVehicleList, BaseViewHolder> {


    /**
     * Receives the chosen style and the seek bar ranges; while it is null, user events only update
     * the row's own text.
     */
    private OnCarFilterClickListener onCarFilterClickListener;


    /**
     * Maps item type 1 to the single-choice grid layout and type 2 to the range seek bar layout;
     * convert only handles these two values, so a row of any other type binds nothing.
     */
    public FilterVehicleListAdapter(List<FilterVehicleList> data) {
        super(data);
        addItemType(1, R.layout.include_filter_vehicle_one_item_view);
        addItemType(2, R.layout.include_filter_vehicle_two_item_view);
    }


    public void setOnCarFilterClickListener(OnCarFilterClickListener onCarFilterClickListener) {
        this.onCarFilterClickListener = onCarFilterClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterVehicleList item) {

        int itemViewType = helper.getItemViewType();

        switch (itemViewType) {
            case 1:
                helper.setText(R.id.tvLeftTitle, item.getLeftTitle());
                // Kept as a local so the grid's click listener can update this row's right title
                // directly.
                TextView rightTitle = helper.getView(R.id.tvRightTitle);
                rightTitle.setText(item.getRightTitle());

                RecyclerView recyclerView = helper.getView(R.id.styleRecyclerView);
                // A new nested adapter is created on each bind with the first choice highlighted,
                // so a rebound or recycled row shows position 0 highlighted again.
                CarStyleListAdapter carStyleListAdapter = new CarStyleListAdapter(item.getCarBrandList());
                carStyleListAdapter.setCurrentPosition(0);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                recyclerView.setAdapter(carStyleListAdapter);
                // On a grid click, the clicked choice is highlighted, its title replaces the right
                // title, and its id is passed to the listener as a string together with that
                // title.
                carStyleListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        carStyleListAdapter.setCurrentPosition(position);
                        int itemId = carStyleListAdapter.getItem(position).getId();
                        String styleName = carStyleListAdapter.getItem(position).getTitle();
                        rightTitle.setText(styleName);
                        if (onCarFilterClickListener != null) {
                            onCarFilterClickListener.onItemStyleId(String.valueOf(itemId), styleName);
                        }
                    }
                });

                break;
            case 2:
                TextView tvLeftPriceTitle = helper.getView(R.id.tvLeftPriceTitle);
                String leftTitle = item.getLeftTitle();
                // The left title is passed to StringUtils.getTheCpecifiedTextColor with the range
                // 3 to the title length and the grey color_999 resource, which styles the part of
                // the title after its first three characters.
                SpannableString leftStrTitle = StringUtils.getTheCpecifiedTextColor(leftTitle, 3, leftTitle.length(), mContext.getResources().getColor(R.color.color_999));
                tvLeftPriceTitle.setText(leftStrTitle);

                final TextView tvRightPriceTitle = helper.getView(R.id.tvRightPriceTitle);
                tvRightPriceTitle.setText(item.getRightTitle());

                RangeSeekBar rangeSeekBar = helper.getView(R.id.rangeSeekBar);
                // The step count is one less than the number of step views, for example five
                // labels give four steps between them.
                rangeSeekBar.setSteps(item.getStepViewList().size() - 1);

                // The position is captured at bind time. It chooses the setup below and the branch
                // in the listener. Positions other than 2, 3 or 4 skip this setup, but the
                // listener then throws on the first range change.
                final int seekBarPosition = helper.getAdapterPosition();
                switch (seekBarPosition) {
                    case 2://价格
                        // Price leaves step auto bonding off, while displacement and height turn
                        // it on. Each setup resets both thumbs to the full range 0 to its maximum.
                        rangeSeekBar.setStepsAutoBonding(false);
                        rangeSeekBar.setMaxProgress(30);
                        rangeSeekBar.setProgress(0, 30);
                        rangeSeekBar.setTickMarkTextArray(mContext.getResources().getStringArray(R.array.PriceArray));
                        break;
                    case 3://排量
                        rangeSeekBar.setStepsAutoBonding(true);
                        rangeSeekBar.setMaxProgress(1050);
                        rangeSeekBar.setProgress(0, 1050);
                        rangeSeekBar.setTickMarkTextArray(mContext.getResources().getStringArray(R.array.DisplacementArray));
                        break;
                    case 4://高度
                        rangeSeekBar.setStepsAutoBonding(true);
                        rangeSeekBar.setMaxProgress(1200);
                        rangeSeekBar.setProgress(0, 1200);
                        rangeSeekBar.setTickMarkTextArray(mContext.getResources().getStringArray(R.array.HeightArray));
                        break;
                }

                rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
                    @Override
                    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                        // Stays empty only if no branch sets it, which cannot happen because the
                        // default branch throws.
                        String rightTextValue = "";

                        int minSeekBarProgress = 0, maxSeekBarProgress = 0;
                        switch (seekBarPosition) {
                            case 2: //Price
                                int maxPriceProgress = 30;
                                rightTextValue = SeekBarProgressHelper.getPriceSeekBarValue(maxPriceProgress, (int) leftValue, (int) rightValue);

                                // Price ranges are normalised before they are reported: both
                                // thumbs at 0, both at 30, or 0 and 30 all report the full range 0
                                // to 30. For example, left 30 and right 30 gives min 0 and max 30.
                                // Any other pair keeps its own values after the int cast, so 10
                                // and 10 reports 10 to 10, and 5.0 and 20.0 report 5 to 20.
                                if (leftValue == 0 && rightValue == 0) {
                                    minSeekBarProgress = 0;
                                    maxSeekBarProgress = maxPriceProgress;
                                } else if (leftValue == maxPriceProgress && rightValue == maxPriceProgress) {
                                    minSeekBarProgress = 0;
                                    maxSeekBarProgress = maxPriceProgress;
                                } else if (leftValue == 0 && rightValue == maxPriceProgress) {
                                    minSeekBarProgress = 0;
                                    maxSeekBarProgress = maxPriceProgress;
                                } else if (leftValue == 0 && rightValue != 0 && rightValue != maxPriceProgress) {
                                    minSeekBarProgress = 0;
                                    maxSeekBarProgress = (int) rightValue;
                                } else if (leftValue != 0 && leftValue != maxPriceProgress && rightValue == maxPriceProgress) {
                                    minSeekBarProgress = (int) leftValue;
                                    maxSeekBarProgress = maxPriceProgress;
                                } else if (leftValue != 0 && rightValue != 0 && leftValue == rightValue) {
                                    minSeekBarProgress = (int) leftValue;
                                    maxSeekBarProgress = (int) leftValue;
                                } else {
                                    minSeekBarProgress = (int) leftValue;
                                    maxSeekBarProgress = (int) rightValue;
                                }
                                break;
                            case 3: //排量
                                int maxDisplacementProgress = 1050;
                                rightTextValue = SeekBarProgressHelper.getDisplacementSeekBarValue(maxDisplacementProgress, (int) leftValue, (int) rightValue);
                                // Displacement passes the thumb values through unchanged apart
                                // from the int cast, for example 150.0 and 900.0 give 150 and 900.
                                minSeekBarProgress = (int) leftValue;
                                maxSeekBarProgress = (int) rightValue;
                                break;
                            case 4: //高度
                                int maxHeightProgress = 1200;
                                rightTextValue = SeekBarProgressHelper.getHeightSeekBarValue(maxHeightProgress, (int) leftValue, (int) rightValue);
                                // Height is reported the same way as displacement.
                                minSeekBarProgress = (int) leftValue;
                                maxSeekBarProgress = (int) rightValue;
                                break;
                            default:
                                throw new IllegalStateException("Unexpected value: " + seekBarPosition);
                        }

                        // The formatted range text replaces the right title, so the row always
                        // shows the latest thumb positions.
                        tvRightPriceTitle.setText(rightTextValue);
                        // The captured position tells the listener which filter changed (2, 3 or
                        // 4). The min and max are int thumb values, not the display text.
                        if (onCarFilterClickListener != null) {
                            //点击Seek进度条返回的值
                            onCarFilterClickListener.onItemFilterText(seekBarPosition, rightTextValue, minSeekBarProgress, maxSeekBarProgress);
                        }

                    }

                    // Touch start and stop are ignored; only range changes are reported.
                    @Override
                    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

                    }

                    @Override
                    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                    }
                });

                break;

        }
    }


}
