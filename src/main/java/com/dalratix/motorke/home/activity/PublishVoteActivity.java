/*
 * Builds a vote draft and hands it on: a title, option rows capped at ten, single or multiple
 * choice with a selection limit, and an end date. It passes the draft as a VoteBean to
 * PublishTrendActivity and does not send it from here. initView seeds two option rows and the
 * default date, and onViewClicked handles the mode toggles, the pickers, adding rows and
 * publishing. forLlVote must run again after any row is added or removed, because it renumbers the
 * hints, shows or hides the delete controls and rebinds each row's delete handler. Both pickers
 * are rebuilt on each click, so they always read the current row count and calendars.
 */
package com.dalratix.motorke.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library.radius.RadiusCheckBox;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.home.model.VoteBean;
import com.dalratix.motorke.home.widget.VoteChooseView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PublishVoteActivity extends BaseLibActivity {

    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.content)
    EditText mContent;
    @BindView(R.id.ll_vote)
    LinearLayout mLlVote;
    @BindView(R.id.single)
    RadiusCheckBox mSingle;
    @BindView(R.id.multiply)
    RadiusCheckBox mMultiply;
    @BindView(R.id.choose_num)
    TextView mChooseNum;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.add_vote)
    LinearLayout mAddVote;

    /**
     * The text mTime shows in this format is the exact value that publish sends as tp_end_time.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    TimePickerView timePickerView;
    /**
     * startCalendar is the earliest allowed end date and selectCalendar holds the current choice.
     */
    Calendar startCalendar;
    Calendar selectCalendar;
    /**
     * This calendar is created with the activity and moved 90 days ahead in initView, which makes
     * it the latest allowed end date.
     */
    Calendar endCalendar = Calendar.getInstance();
    private OptionsPickerView pvOptions;
    Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_vote;
    }

    @Override
    public void initView() {
        startCalendar = Calendar.getInstance();
        // The default and earliest end date is 30 days from now.
        startCalendar.add(Calendar.DAY_OF_MONTH, 30);
        endCalendar.add(Calendar.DAY_OF_MONTH, 90);
        // This is a copy, not the same Calendar object. Picking a date leaves the picker's
        // lower bound in place.
        selectCalendar = (Calendar) startCalendar.clone();
        mTime.setText(format.format(selectCalendar.getTime()));
        mSingle.setChecked(true);
        VoteChooseView voteChooseView = new VoteChooseView(this);
        mLlVote.addView(voteChooseView);
        VoteChooseView voteChooseView2 = new VoteChooseView(this);
        mLlVote.addView(voteChooseView2);
        // Single choice starts with a fixed limit of 1 that the user cannot change.
        mChooseNum.setText("1");
        mChooseNum.setEnabled(false);
        forLlVote();
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.multiply, R.id.single, R.id.time, R.id.add_vote, R.id.choose_num, R.id.publish, R.id.content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.multiply://多选
                mMultiply.setChecked(true);
                mSingle.setChecked(false);
                // Switching to multiple choice resets the limit to 2, the smallest value the count
                // wheel offers, and lets the user pick another.
                mChooseNum.setText("2");
                mChooseNum.setEnabled(true);
                break;
            case R.id.single://单选
                mSingle.setChecked(true);
                mMultiply.setChecked(false);
                mChooseNum.setText("1");
                mChooseNum.setEnabled(false);
                break;
            case R.id.time:
                showTime();
                break;
            case R.id.choose_num:
                showCountWheel();
                break;
            case R.id.add_vote:
                // The check runs before a row is added, so a tenth row can still be added but an
                // eleventh is refused.
                if (mLlVote.getChildCount() >= 10) {
                    RxToast.normal("最多可添加10个选项");
                    return;
                }
                VoteChooseView voteChooseView = new VoteChooseView(this);
                mLlVote.addView(voteChooseView);
                forLlVote();
                // The scroll runs 300 ms later rather than at once, so the new row has had time to
                // be laid out and the scroll can reach it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 300);
                break;

            case R.id.publish:
                if (TextUtils.isEmpty(mContent.getText().toString())) {
                    RxToast.normal("请填写投票标题");
                    return;
                }
                int count = mLlVote.getChildCount();
                List<VoteBean.VoteItem> mList = new ArrayList<>();
                // Options are numbered by position from "1" to n. Publishing stops at the first
                // row whose text is empty.
                for (int i = 0; i < count; i++) {
                    VoteChooseView view2 = (VoteChooseView) mLlVote.getChildAt(i);
                    if (TextUtils.isEmpty(view2.getmContent().getText().toString())) {
                        RxToast.normal("请输入选项内容");
                        return;
                    }
                    VoteBean.VoteItem item = new VoteBean.VoteItem();
                    item.id = "" + (i + 1);
                    item.option = view2.getmContent().getText().toString();
                    mList.add(item);
                }
                VoteBean bean = new VoteBean();
                bean.tp_title = mContent.getText().toString();
                bean.tp_answer = new Gson().toJson(mList);
                bean.tp_end_time = mTime.getText().toString();
                // tp_type is "1" for single choice and "2" for multiple, and tp_limit is taken
                // directly from mChooseNum's text.
                bean.tp_type = mSingle.isChecked() ? "1" : "2";
                bean.tp_limit = mChooseNum.getText().toString();
                Bundle bundle = new Bundle();
                // PublishTrendActivity receives the vote as type 1, with the serialized bean
                // stored under "data".
                bundle.putInt("type", 1);
                bundle.putSerializable("data", bean);
                startActivity(PublishTrendActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    private void showTime() {
        //时间选择器
        timePickerView = new TimePickerBuilder(mContext, (date, v) -> {
            selectCalendar.setTime(date);
            timePickerView.setDate(selectCalendar);
            mTime.setText(format.format(date));
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setDecorView((ViewGroup) mContext.getWindow().getDecorView().findViewById(android.R.id.content))
                .setDate(selectCalendar)
                .setRangDate(startCalendar, endCalendar)
                .setTitleText("请选择截至时间")
                .setTitleBgColor(getResources().getColor(R.color.white))// 标题背景颜色
                .setCancelColor(mContext.getResources().getColor(R.color.color_666))//取消按钮文字颜色
                .setSubmitColor(mContext.getResources().getColor(R.color.color_e53d3d))//确定按钮文字颜色
                .setTitleColor(getResources().getColor(R.color.color_999))//标题颜色
                .build();
        timePickerView.show();
    }

    /**
     * 选择可选项数
     */
    private void showCountWheel() {
        final ArrayList<String> datas = new ArrayList<>();
        int count = mLlVote.getChildCount();
        // Offers limits from 2 up to the current row count. For example, 4 rows give "2", "3",
        // "4", and the chosen index maps directly into that list.
        for (int i = 1; i < count; i++) {
            datas.add("" + (i + 1));
        }
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mChooseNum.setText(datas.get(options1));
            }
        }).setSubCalSize(17)
                .setTitleText("请选择项数")
                .setCancelColor(mContext.getResources().getColor(R.color.color_666))
                .setSubmitColor(mContext.getResources().getColor(R.color.color_e53d3d))
                .setTitleColor(getResources().getColor(R.color.color_999))
                .setOutSideCancelable(true)
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(20)
                .isDialog(false)
                .build();
        pvOptions.setPicker(datas);
        pvOptions.show();
    }

    /**
     * Refreshes every option row after the row list changes: it sets the delete visibility, the
     * numbered hint and the delete handler.
     */
    private void forLlVote() {
        int count = mLlVote.getChildCount();
        for (int i = 0; i < count; i++) {
            VoteChooseView chooseView = (VoteChooseView) mLlVote.getChildAt(i);
            // Delete controls are shown only when there are more than two rows.
            if (count <= 2) {
                chooseView.setShowDelete(false);
            } else {
                ((VoteChooseView) mLlVote.getChildAt(i)).setShowDelete(true);
            }
            chooseView.getmContent().setHint("选项" + (i + 1));
            // setOnClickListener replaces any earlier handler, so binding again on each pass does
            // not stack listeners.
            chooseView.getmDelete().setOnClickListener(view -> {
                mLlVote.removeView(chooseView);
                // In multiple-choice mode, a limit higher than the remaining row count is lowered
                // to match it. For example, a limit of 4 becomes 3 when one of four rows is
                // deleted. Single mode keeps its limit of 1.
                if (mMultiply.isChecked() && Integer.parseInt(mChooseNum.getText().toString()) > mLlVote.getChildCount()) {
                    mChooseNum.setText("" + mLlVote.getChildCount());
                }
                // Runs again so the remaining rows are renumbered and the delete controls are
                // hidden once only two rows remain.
                forLlVote();
            });
        }
    }
}
