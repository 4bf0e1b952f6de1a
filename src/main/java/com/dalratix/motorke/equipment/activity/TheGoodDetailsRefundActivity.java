/*
 * Shows the details of one refund request and lets the user act on it. The service number arrives
 * as the "service_no" intent extra from start(). getApplyRefundMoneyDate loads the details, both
 * when the screen opens and on each swipe refresh. setDataToViews stores the shop order number,
 * status and review remark, then fills the texts and product list. showViewOfStatus rebuilds the
 * four-step progress bar and the bottom buttons for that status. The stored status also decides
 * what the button clicks do: resubmit opens a new refund form, and cancel confirms first and then
 * sends a revoke request.
 */
package com.dalratix.motorke.equipment.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.callback.OnCenterHitMessageListener;
import com.dalratix.motorke.common.dialog.CenterHitMessageDialog;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.DateHelpUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.AuditStepView;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.widget.DivideLineItemDecoration;
import com.dalratix.motorke.equipment.adapter.ShopListMessageAdapter;
import com.dalratix.motorke.equipment.model.ApplyRefundDetailsDate;
import com.dalratix.motorke.equipment.model.RecordBean;
import com.dalratix.motorke.equipment.model.ShopItemMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请退款详情界面
 */
public class TheGoodDetailsRefundActivity extends BaseLibActivity {

    @BindView(R.id.tvRefundTitle)
    TextView tvRefundTitle;
    @BindView(R.id.llStepViewLayout)
    LinearLayout llStepViewLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_The_refund_amount)
    TextView tvTheRefundAmount;
    @BindView(R.id.tv_Withdrawals_reason)
    TextView tvWithdrawalsReason;
    @BindView(R.id.tv_To_apply_for_time)
    TextView tvToApplyForTime;
    @BindView(R.id.rl_Communication_record)
    RelativeLayout rlCommunicationRecord;
    @BindView(R.id.tv_Review_the_message)
    TextView tvReviewTheMessage;
    @BindView(R.id.ll_Communication_record_layout)
    LinearLayout llCommunicationRecordLayout;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tv_order_status_one)
    RadiusTextView tvOrderStatusOne;
    @BindView(R.id.tv_order_status_two)
    RadiusTextView tvOrderStatusTwo;
    @BindView(R.id.tv_order_status_three)
    RadiusTextView tvOrderStatusThree;
    @BindView(R.id.ll_bottom_status_layout)
    LinearLayout llBottomStatusLayout;


    /**
     * shopOrderNumber is used only by the resubmit click. ReviewMessage is only assigned when the
     * response carries a record, so a later refresh without one keeps the earlier remark.
     */
    private String applyRefundServiceOrder, shopOrderNumber, ReviewMessage;//申请退款的服务单号 商城订单号 审核意见
    /**
     * Holds the last_status from the latest response and gates the click actions. Before the first
     * response it is 0, which matches none of the checked codes, so the resubmit and cancel
     * buttons do nothing until data has loaded.
     */
    private int applyRefundStatus;//申请退款 当前状态
    private ShopListMessageAdapter shopListMessageAdapter;//商品订单列表信息
    private List<ShopItemMessage> shopItemMessageList;

    public static void start(Context context, String applyOrder) {
        Intent intent = new Intent(context, TheGoodDetailsRefundActivity.class);
        intent.putExtra("service_no", applyOrder);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_the_good_details_refund;
    }

    @Override
    public void initView() {
        // This number is read once. It is shared by the detail request, the revoke request and the
        // communication record screen.
        applyRefundServiceOrder = getIntent().getStringExtra("service_no");

        // Until a status arrives, only the second button is visible. showViewOfStatus later sets
        // each button's visibility explicitly.
        tvOrderStatusOne.setVisibility(View.GONE);
        tvOrderStatusTwo.setVisibility(View.VISIBLE);
        tvOrderStatusThree.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh re-runs the same detail request. The swipe spinner is stopped as soon
                // as the request is sent, and progress shows through the load dialog instead.
                getApplyRefundMoneyDate();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void initData() {

        // The request is sent before the adapter exists. setDataToViews runs only in the
        // asynchronous success callback, which needs the adapter to be in place.
        getApplyRefundMoneyDate();

        //商品信息列表
        shopListMessageAdapter = new ShopListMessageAdapter(shopItemMessageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(shopListMessageAdapter);
        // Draws a one-unit divider between product rows, using the color_f3f3f3 resource color.
        recyclerView.addItemDecoration(new DivideLineItemDecoration(mContext, mContext.getResources().getColor(R.color.color_f3f3f3), 1));
        // With nested scrolling off, the RecyclerView does not handle nested scrolls itself and
        // leaves scrolling to its parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 获取商城申请退款详情信息
     */
    private void getApplyRefundMoneyDate() {
        Map<String, String> applyRefundParam = new HashMap<>();
        // The endpoint name travels inside the JSON body as "method", next to the service number.
        // The whole map is serialized to one JSON string and passed as param.
        applyRefundParam.put("method", "api/trade_order/sale_detail");
        applyRefundParam.put("service_no", applyRefundServiceOrder);
        String param = GsonUtils.toJson(applyRefundParam);
        GsonUtils.LogTag(param);

        showLoadDialog();
        HttpRequest.applyRefundDetailsDate(this, param, new HttpCallBack<ApplyRefundDetailsDate>() {
            @Override
            public void onSuccess(ApplyRefundDetailsDate applyRefundDetailsDate) {
                dismissLoadDialog();
                // A null result dismisses the dialog but leaves every view as it was.
                if (applyRefundDetailsDate != null) {
                    setDataToViews(applyRefundDetailsDate);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * 设置页面中数据
     */
    private void setDataToViews(ApplyRefundDetailsDate applyRefundDetailsDate) {

        shopOrderNumber = applyRefundDetailsDate.getShop_order();
        applyRefundStatus = applyRefundDetailsDate.getLast_status();

        shopItemMessageList = applyRefundDetailsDate.getList(); //商品详情信息列表

        // The amount is turned into a string by appending "" and then inserted into the the_price
        // format string.
        tvTheRefundAmount.setText(mContext.getString(R.string.the_price, applyRefundDetailsDate.getMoney() + ""));
        tvWithdrawalsReason.setText(applyRefundDetailsDate.getReason());
        tvToApplyForTime.setText(DateHelpUtils.getStrTime(applyRefundDetailsDate.getCreatetime()));//申请时间

        // A null or empty list skips setNewData, so a refresh that returns no items keeps the
        // products already shown.
        if (null != shopItemMessageList && !shopItemMessageList.isEmpty()) {
            shopListMessageAdapter.setNewData(shopItemMessageList);
        }

        RecordBean recordBean = applyRefundDetailsDate.getRecord();
        if (recordBean != null) {
            ReviewMessage = recordBean.getRemark();//审核意见
        }

        // This runs last because setAfterSalesStatus writes ReviewMessage into its text view, and
        // the remark must already be stored from this response.
        showViewOfStatus(applyRefundStatus);

    }

    private void showViewOfStatus(int applyRefundStatus) {
        // Each known status clears the step bar and adds four new AuditStepViews. Any other code
        // matches no case, so the title, steps and buttons keep whatever they showed before.
        switch (applyRefundStatus) {
            case 10: //待审核
                tvRefundTitle.setText(mContext.getString(R.string.The_review_of_the_service));
                // Without this clear, each refresh would add four more steps after the existing
                // ones.
                if (llStepViewLayout.getChildCount() > 0) {
                    llStepViewLayout.removeAllViews();
                }
                // For status 10 only the first step is marked complete, with both flags true. The
                // other three steps pass false for both flags, and only the fourth is flagged as
                // last.
                llStepViewLayout.addView(createStepView(4, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
                llStepViewLayout.addView(createStepView(4, false, false, false, false, mContext.getString(R.string.The_review_of_the_service)));
                llStepViewLayout.addView(createStepView(4, false, false, false, false, mContext.getString(R.string.Fast_money)));
                llStepViewLayout.addView(createStepView(4, false, false, false, true, mContext.getString(R.string.Refund_to_complete)));
                // Status 10 hides the communication record and shows the bottom bar with only the
                // second button, labelled as the cancel action.
                setAfterSalesStatus(false, true, false, "", true, mContext.getString(R.string.Cancel_the_application));
                break;
            case 31: //审核拒绝
                tvRefundTitle.setText(mContext.getString(R.string.Audit_refused_to));
                if (llStepViewLayout.getChildCount() > 0) {
                    llStepViewLayout.removeAllViews();
                }
                llStepViewLayout.addView(createStepView(4, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
                // For status 31 the second step has isCurrentComplete true but
                // currentCompleteStatus false. Steps three and four are not reached.
                llStepViewLayout.addView(createStepView(4, true, false, false, false, mContext.getString(R.string.Audit_refused_to)));
                llStepViewLayout.addView(createStepView(4, false, false, false, false, mContext.getString(R.string.Fast_money)));
                llStepViewLayout.addView(createStepView(4, false, false, false, true, mContext.getString(R.string.Refund_to_complete)));
                // Status 31 is the only case that shows both buttons: the first labelled for
                // resubmitting and the second for cancelling. The communication record is also
                // shown.
                setAfterSalesStatus(true, true, true, mContext.getString(R.string.To_resubmit), true, mContext.getString(R.string.Cancel_the_application));
                break;
            case 70: //退款完成
                tvRefundTitle.setText(mContext.getString(R.string.Refund_to_complete));
                if (llStepViewLayout.getChildCount() > 0) {
                    llStepViewLayout.removeAllViews();
                }
                llStepViewLayout.addView(createStepView(4, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
                // For status 70 all four steps pass true for both completion flags. The second
                // step reuses the Audit_refused_to string as its label, as it does in statuses 61,
                // 62 and 32.
                llStepViewLayout.addView(createStepView(4, true, true, false, false, mContext.getString(R.string.Audit_refused_to)));
                llStepViewLayout.addView(createStepView(4, true, true, false, false, mContext.getString(R.string.Fast_money)));
                llStepViewLayout.addView(createStepView(4, true, true, false, true, mContext.getString(R.string.Refund_to_complete)));
                // Statuses 70, 61, 62 and 32 all show the communication record and hide the whole
                // bottom button bar.
                setAfterSalesStatus(true, false, false, "", false, "");
                break;
            case 61: //退款中
                tvRefundTitle.setText(mContext.getString(R.string.Fast_money));
                if (llStepViewLayout.getChildCount() > 0) {
                    llStepViewLayout.removeAllViews();
                }
                llStepViewLayout.addView(createStepView(4, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
                llStepViewLayout.addView(createStepView(4, true, true, false, false, mContext.getString(R.string.Audit_refused_to)));
                // Status 61 fully completes steps one and two. Step three gets isCurrentComplete
                // true with currentCompleteStatus false, and step four is not reached.
                llStepViewLayout.addView(createStepView(4, true, false, false, false, mContext.getString(R.string.Fast_money)));
                llStepViewLayout.addView(createStepView(4, false, false, false, true, mContext.getString(R.string.Refund_to_complete)));
                setAfterSalesStatus(true, false, false, "", false, "");
                break;
            case 62: //退款中
                tvRefundTitle.setText(mContext.getString(R.string.Fast_money));
                if (llStepViewLayout.getChildCount() > 0) {
                    llStepViewLayout.removeAllViews();
                }
                llStepViewLayout.addView(createStepView(4, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
                llStepViewLayout.addView(createStepView(4, true, true, false, false, mContext.getString(R.string.Audit_refused_to)));
                llStepViewLayout.addView(createStepView(4, true, true, false, false, mContext.getString(R.string.Fast_money)));
                // Status 62 goes one step further than 61. Step three is fully complete, and step
                // four gets isCurrentComplete true with currentCompleteStatus false.
                llStepViewLayout.addView(createStepView(4, true, false, false, true, mContext.getString(R.string.Refund_to_complete)));
                setAfterSalesStatus(true, false, false, "", false, "");
                break;
            case 32: //退款中
                tvRefundTitle.setText(mContext.getString(R.string.Fast_money));
                if (llStepViewLayout.getChildCount() > 0) {
                    llStepViewLayout.removeAllViews();
                }
                llStepViewLayout.addView(createStepView(4, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
                llStepViewLayout.addView(createStepView(4, true, true, false, false, mContext.getString(R.string.Audit_refused_to)));
                // Status 32 completes only the first two steps. The bottom bar is hidden here, so
                // its cancel button cannot be tapped, even though onViewClicked accepts 32 for
                // cancelling.
                llStepViewLayout.addView(createStepView(4, false, false, false, false, mContext.getString(R.string.Fast_money)));
                llStepViewLayout.addView(createStepView(4, false, false, false, true, mContext.getString(R.string.Refund_to_complete)));
                setAfterSalesStatus(true, false, false, "", false, "");
                break;
        }
    }

    /**
     * 售后状态;显示控件
     */
    private void setAfterSalesStatus(boolean isShowCommunicationLayout, boolean isShowBottomButtonLayout, boolean isShowBottomButtonOne, String tvButtonOneTitle,
                                     boolean isShowBottomButtonTwo, String tvButtonTwoTitle) {
        // tvOrderStatusThree is not touched here, so it keeps the GONE state that initView set.
        llCommunicationRecordLayout.setVisibility(isShowCommunicationLayout ? View.VISIBLE : View.GONE);
        tvReviewTheMessage.setText(ReviewMessage);

        llBottomStatusLayout.setVisibility(isShowBottomButtonLayout ? View.VISIBLE : View.GONE);
        tvOrderStatusOne.setVisibility(isShowBottomButtonOne ? View.VISIBLE : View.GONE);
        // Both button titles are set even when a button is hidden. Callers pass "" for the hidden
        // ones.
        tvOrderStatusOne.setText(tvButtonOneTitle);
        tvOrderStatusTwo.setVisibility(isShowBottomButtonTwo ? View.VISIBLE : View.GONE);
        tvOrderStatusTwo.setText(tvButtonTwoTitle);
    }

    /**
     * 创建Step
     *
     * @param isCurrentComplete      是否已完成
     * @param currentCompleteStatus  当前步骤是否执行完成
     * @param isFirstStep            是否是第一步
     * @param isLastStep             是否是最后一步
     */
    public AuditStepView createStepView(int stepCount, boolean isCurrentComplete, boolean currentCompleteStatus, boolean isFirstStep, boolean isLastStep, String text) {
        // Each call builds a fresh view, so showViewOfStatus clears the old steps before adding
        // new ones. stepCount is always 4 in this class.
        AuditStepView auditStepView = new AuditStepView(mContext);
        auditStepView.setStepCount(stepCount);
        auditStepView.setIsCurrentComplete(isCurrentComplete);
        auditStepView.setmCurrentCompleteStatus(currentCompleteStatus);
        auditStepView.setIsFirstStep(isFirstStep);
        auditStepView.setIsLastStep(isLastStep);
        auditStepView.setText(text);
        return auditStepView;
    }


    /**
     * All four ids are routed here, but only three have a case. A tap on tvOrderStatusThree falls
     * through and does nothing.
     */
    @OnClick({R.id.rl_Communication_record, R.id.tv_order_status_one, R.id.tv_order_status_two, R.id.tv_order_status_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_Communication_record://沟通记录
                CommunicationRecordActivity.start(mContext, applyRefundServiceOrder);
                break;
            case R.id.tv_order_status_one://重新提交
                // Resubmitting is allowed only for status 31. It opens RefundApplicationActivity
                // with the shop order number, "0" and 0, then calls finishActivity on the app-wide
                // ActivityManager.
                if (applyRefundStatus == 31) {
                    RefundApplicationActivity.start(mContext, shopOrderNumber, "0", 0);
                    ActivityManager.getAppInstance().finishActivity();
                }
                break;
            case R.id.tv_order_status_two://撤销申请
                // Cancelling is allowed for statuses 10, 31 and 32. It opens a confirmation dialog
                // and does not send the request directly.
                if (applyRefundStatus == 10 || applyRefundStatus == 31 || applyRefundStatus == 32) {
                    showCancelApplicationDialog();
                }
                break;
        }
    }

    //撤销申请dialog
    private void showCancelApplicationDialog() {
        String title = mContext.getString(R.string.Are_you_sure_you_want_to_withdraw_your_application);
        // The negative button does nothing here. Only the positive button sends the revoke
        // request.
        CenterHitMessageDialog centerHitMessageDialog = new CenterHitMessageDialog(mContext, title, new OnCenterHitMessageListener() {
            @Override
            public void onNegativeClick(Dialog dialog) {
            }

            @Override
            public void onPositiveClick(Dialog dialog) {
                cancelApplication();
            }
        });
        centerHitMessageDialog.show();
    }

    /**
     * 撤销申请
     */
    private void cancelApplication(){
        //撤销申请入参
        Map<String, String> cancelParam = new HashMap<>();
        // Uses the same JSON body layout as the detail request, but with the revoke endpoint name.
        cancelParam.put("method", "api/trade_order/revoke");
        cancelParam.put("service_no", applyRefundServiceOrder);
        String param = GsonUtils.toJson(cancelParam);
        showLoadDialog();
        // Unlike the detail request, this call also sends the user token. The Boolean result is
        // not checked, so any success callback shows the toast and then calls finishActivity.
        HttpRequest.resultBooleanData(this, UserInfo.getUserToken(), param, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissLoadDialog();
                ToastUtils.showLong("撤销成功");
                ActivityManager.getAppInstance().finishActivity();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // A failed cancel closes the load dialog and shows the error message. The screen
                // stays open.
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }
}
