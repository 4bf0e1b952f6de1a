/*
 * Shows the progress of one after-sales request and offers the actions its current status allows.
 * A request is either a goods return (type 24, six steps) or a money refund (type 25, four steps).
 * start puts the type and service number into the Intent; initView reads them, draws a blank step
 * bar and calls getDate, which loads the request detail and the list of logistics companies.
 * setDateToViews stores the detail in fields and passes the status to showViewOfStatus, which
 * rebuilds the step bar and uses setAfterSalesStatus to choose which panels and bottom buttons
 * show. onViewClicked then picks an action from the stored status: cancel, resubmit through
 * ReturnTheGoodActivity, send a tracking number, or open the logistics view; a successful send
 * reloads the detail so the screen redraws.
 */
package com.dalratix.motorke.equipment.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.adapter.NineGridImageAdapter;
import com.dalratix.motorke.common.callback.OnCenterHitMessageListener;
import com.dalratix.motorke.common.callback.OnNineItemClickListener;
import com.dalratix.motorke.common.dialog.CenterHitMessageDialog;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.pickerview.OnSelectConditionsClickListener;
import com.dalratix.motorke.common.pickerview.PickerViewConditionsUtils;
import com.dalratix.motorke.common.pickerview.SelectPickerList;
import com.dalratix.motorke.common.pictureSelect.GlideEngine;
import com.dalratix.motorke.common.utils.DateHelpUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.AuditStepView;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.common.widget.DivideLineItemDecoration;
import com.dalratix.motorke.equipment.adapter.ShopListMessageAdapter;
import com.dalratix.motorke.equipment.callback.OnRefundGoodOrMoneyClickListener;
import com.dalratix.motorke.equipment.dialog.ApplyForAfterSalesDialog;
import com.dalratix.motorke.equipment.model.ApplyRefundDetailsDate;
import com.dalratix.motorke.equipment.model.BankCardList;
import com.dalratix.motorke.equipment.model.RecordBean;
import com.dalratix.motorke.equipment.model.ShopItemMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc:  退货详情
 */

public class ReturnTheGoodDetailsActivity extends BaseLibActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tvRefundTitle)
    TextView tvRefundTitle;
    @BindView(R.id.llStepViewLayout)
    LinearLayout llStepViewLayout;

    @BindView(R.id.tv_Number_of_applications)
    TextView tvNumberOfApplications;
    @BindView(R.id.tv_The_refund_amount)
    TextView tvTheRefundAmount;
    @BindView(R.id.tv_The_return_reason)
    TextView tvTheReturnReason;
    @BindView(R.id.tv_To_apply_for_time)
    TextView tvToApplyForTime;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.ll_bottom_status_layout)
    LinearLayout llBottomStatusLayout;
    @BindView(R.id.tv_order_status_one)
    RadiusTextView tvOrderStatusOne;
    @BindView(R.id.tv_order_status_two)
    RadiusTextView tvOrderStatusTwo;
    /**
     * Three bottom buttons. setAfterSalesStatus sets only the first two, so the third keeps the
     * GONE it gets in initView.
     */
    @BindView(R.id.tv_order_status_three)
    RadiusTextView tvOrderStatusThree;

    private ShopListMessageAdapter shopListMessageAdapter;

    /**
     * shopOrderNumber, itemOrder and itemNumber are copied from the loaded detail. Their only
     * other use is as extras when showRefundMoneyOrGoodDialog starts a new request for the same
     * item.
     */
    private String shopOrderNumber;
    private String itemOrder;
    /**
     * Kept as a string because it is both shown in tvNumberOfApplications and passed as a string
     * argument to ReturnTheGoodActivity.start.
     */
    private String itemNumber;
    /**
     * Server status of the request. It stays 0 until the first detail response arrives, and 0
     * matches no case in onViewClicked, so clicks made before loading finishes do nothing.
     */
    private int applyRefundStatus;

    /**
     * Replaced by the list from each response. initData hands this first, empty instance to the
     * adapter.
     */
    private List<ShopItemMessage> shopItemMessageList = new ArrayList<>();

    /**
     * 24 for a goods return, 25 for a money refund, and -1 when the Intent has no type. Any other
     * value leaves the title, step bar and status panels untouched, because every switch on it has
     * only these two cases.
     */
    private int applyRefundType;
    /**
     * Service number that identifies the request in every server call and in the screens started
     * from here.
     */
    private String applyRefundServiceOrder;

    @BindView(R.id.tv_Review_the_message)
    TextView tvReviewTheMessage;
    @BindView(R.id.ll_Communication_record_layout)
    LinearLayout llCommunicationRecordLayout;

    /**
     * Panel with the logistics company picker and the tracking number field. In the shown code it
     * is made visible only at return statuses 32 and 40.
     */
    @BindView(R.id.ll_Return_goods_layout)
    LinearLayout llReturnGoodsLayout;
    @BindView(R.id.rl_Please_select_logistics_company)
    RelativeLayout rlPleaseSelectLogisticsCompany;
    @BindView(R.id.tv_Please_select_logistics_company)
    TextView tvPleaseSelectLogisticsCompany;
    @BindView(R.id.iv_Please_select_logistics_company)
    ImageView ivPleaseSelectLogisticsCompany;
    @BindView(R.id.edit_Please_fill_in_the_logistics_number)
    EditText editPleaseFillInTheLogisticsNumber;
    @BindView(R.id.ll_refund_good_photo_layout)
    LinearLayout llRefundGoodPhotoLayout;
    @BindView(R.id.bgaSortablePhotoLayout)
    RecyclerView bgaSortablePhotoLayout;

    private NineGridImageAdapter imageAdapter;

    /**
     * URLs of the request's photos. selectList holds the same paths as LocalMedia in the same
     * order, so a position tapped in imageAdapter indexes the matching preview item.
     */
    private ArrayList<String> mSelectImagePath = new ArrayList<>();
    /**
     * Record from the last detail that carried one. The status 40 branch of applyRefundGood reads
     * it without a null check, so a response with that status has to carry a record.
     */
    private RecordBean recordBean;

    /**
     * Logistics companies for the picker, filled by selectLogisticsCompany.
     */
    private List<SelectPickerList> selectPickerLists = new ArrayList<>();

    /**
     * Chosen company id. 0 is the starting value, and the submit check in onViewClicked treats it
     * as no company chosen; the loaded record or a pick in chooseLogisticsCompany overwrites it.
     */
    private int logisticsCompanyId = 0;
    /**
     * Remark from the record, shown in the communication panel by setAfterSalesStatus.
     */
    private String ReviewMessage;
    /**
     * Tracking number from the record, passed to LogisticsDetailsActivity when button two is
     * tapped at status 40.
     */
    private String expressNumber;

    private List<LocalMedia> selectList = new ArrayList<>();


    /**
     * Opens the screen for one request. type must be 24 or 25 for the step bar and status panels
     * to be drawn, and applyOrder is the service number sent to the server.
     */
    public static void start(Context context, int type, String applyOrder) {
        Intent intent = new Intent(context, ReturnTheGoodDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("service_no", applyOrder);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_return_the_good_details;
    }

    @Override
    public void initView() {
        // -1 is the fallback when no type extra is present; it then falls through both switches
        // below.
        applyRefundType = getIntent().getIntExtra("type", -1);
        applyRefundServiceOrder = getIntent().getStringExtra("service_no");

        // Defaults before any data: only the second button shows. Its click does nothing yet,
        // because applyRefundStatus is still 0.
        tvOrderStatusOne.setVisibility(View.GONE);
        tvOrderStatusTwo.setVisibility(View.VISIBLE);
        tvOrderStatusThree.setVisibility(View.GONE);

        // The bar drawn here matches status 10 of each flow, so the screen looks like a freshly
        // submitted request until the detail replaces it.
        switch (applyRefundType) {
            case 24:
                //退货 6步
                titleView.setTitle(mContext.getString(R.string.Apply_for_after_sales_The_return_details));
                addRefundGoodStepView();
                break;
            case 25:
                //退款 4步
                titleView.setTitle(mContext.getString(R.string.Apply_for_after_sales_The_return_money_details));
                addRefundMoneyStepView();
                break;
        }

        // Pull-to-refresh reloads both the detail and the company list. The spinner is stopped
        // right after getDate returns; from then on the loading dialog of getApplyRefundMoneyDate
        // shows progress.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDate();
                refreshLayout.setRefreshing(false);
            }
        });

        // setDateToViews uses the adapters built in initData, so the detail response must arrive
        // after initData has run.
        getDate();
    }

    @Override
    public void initData() {
        shopListMessageAdapter = new ShopListMessageAdapter(shopItemMessageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(shopListMessageAdapter);
        recyclerView.addItemDecoration(new DivideLineItemDecoration(mContext, mContext.getResources().getColor(R.color.color_f3f3f3), 1));
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter starts with the empty mSelectImagePath; setDateToViews later passes the
        // loaded URLs through setImageList.
        imageAdapter = new NineGridImageAdapter(mSelectImagePath, mContext, 4);
        bgaSortablePhotoLayout.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        bgaSortablePhotoLayout.setAdapter(imageAdapter);
        bgaSortablePhotoLayout.setNestedScrollingEnabled(false);
        // Tapping a photo opens the picture library's full-screen preview at the same index over
        // selectList, which setDateToViews builds from the same URLs in the same order.
        imageAdapter.setOnNineItemClickListener(new OnNineItemClickListener() {
            @Override
            public void onNineItemClick(int position, String itemUrl) {
                PictureSelector.create(ReturnTheGoodDetailsActivity.this).themeStyle(R.style.picture_default_style)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList);
            }
        });
    }

    /**
     * Starts the detail request and the company list request one after the other. They don't
     * depend on each other, and only the detail call shows a loading dialog.
     */
    private void getDate() {
        getApplyRefundMoneyDate();
        selectLogisticsCompany();
    }

    private void getApplyRefundMoneyDate() {
        Map<String, String> applyRefundParam = new HashMap<>();
        // The request body is a JSON object whose method field names the server action and whose
        // service_no picks the request.
        applyRefundParam.put("method", "api/trade_order/sale_detail");
        applyRefundParam.put("service_no", applyRefundServiceOrder);

        String param = GsonUtils.toJson(applyRefundParam);
        showLoadDialog();
        // On success a null body is ignored after the dialog is dismissed, so the screen keeps
        // what it showed before. A failure only shows the server's message.
        HttpRequest.applyRefundDetailsDate(this, param, new HttpCallBack<ApplyRefundDetailsDate>() {
            @Override
            public void onSuccess(ApplyRefundDetailsDate applyRefundDetailsDate) {
                dismissLoadDialog();
                if (applyRefundDetailsDate != null) {
                    setDateToViews(applyRefundDetailsDate);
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
     * Copies the detail into fields, fills the summary texts, then redraws the step bar and
     * buttons for the status. The status drawing runs after the record fields are copied, because
     * the communication panel shows ReviewMessage and status 40 reads recordBean.
     */
    private void setDateToViews(ApplyRefundDetailsDate applyRefundDetailsDate) {
        shopOrderNumber = applyRefundDetailsDate.getShop_order();
        itemOrder = applyRefundDetailsDate.getItem_order();
        // This value drives both the step drawing and every branch of onViewClicked.
        applyRefundStatus = applyRefundDetailsDate.getLast_status();//当前售后状态
        shopItemMessageList = applyRefundDetailsDate.getList();
        // num becomes a string, e.g. 2 becomes "2", for the text view and the resubmit extras.
        itemNumber = applyRefundDetailsDate.getNum() + "";

        tvNumberOfApplications.setText(itemNumber);
        // The amount is passed as the argument of the the_price format string.
        tvTheRefundAmount.setText(mContext.getString(R.string.the_price, String.valueOf(applyRefundDetailsDate.getMoney())));
        tvTheReturnReason.setText(applyRefundDetailsDate.getReason());
        tvToApplyForTime.setText(DateHelpUtils.getStrTime(applyRefundDetailsDate.getCreatetime()));
        // An empty or null list skips the adapter update, so rows from a previous load stay on
        // screen.
        if (shopItemMessageList != null && shopItemMessageList.size() > 0) {
            shopListMessageAdapter.setNewData(shopItemMessageList);
        }
        recordBean = applyRefundDetailsDate.getRecord();
        // Without a record the remark, company id and tracking number keep their earlier values.
        if (recordBean != null) {
            ReviewMessage = recordBean.getRemark();
            logisticsCompanyId = recordBean.getExpress_company_id();
            expressNumber = recordBean.getService_info();
        }
        showViewOfStatus(applyRefundStatus);
        mSelectImagePath = (ArrayList<String>) applyRefundDetailsDate.getImages();
        // With no images the photo panel's visibility is left as it is, and the previous
        // selectList stays.
        if (mSelectImagePath != null && !mSelectImagePath.isEmpty()) {
            llRefundGoodPhotoLayout.setVisibility(View.VISIBLE);
            imageAdapter.setImageList(mSelectImagePath);
            // selectList is cleared and rebuilt on each load, so a refresh doesn't append
            // duplicate previews.
            if (!selectList.isEmpty()) selectList.clear();
            for (int i = 0; i < mSelectImagePath.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(mSelectImagePath.get(i));
                selectList.add(localMedia);
            }
        }
    }

    /**
     * The type from the Intent picks the flow, and the status picks the stage within it.
     */
    private void showViewOfStatus(int applyRefundStatus) {
        switch (applyRefundType) {
            case 24:
                //申请退货 步骤6步
                applyRefundGood(applyRefundStatus);
                break;
            case 25:
                //申请退款  步骤4步
                applyRefundMoney(applyRefundStatus);
                break;
        }
    }

    /**
     * Refund flow. Each case clears the bar and adds four steps. Steps already passed get (true,
     * true) for the two completion flags; for 31, 61 and 62 the step named by the status gets
     * (true, false); the rest get (false, false). Status 10 offers only cancel, 31 shows the
     * record and offers resubmit and cancel, and 32, 61, 62 and 70 show the record with no bottom
     * bar. Any other status leaves the screen as it was.
     */
    private void applyRefundMoney(int applyRefundStatus) {

        switch (applyRefundStatus) {
            case 10:
                //待审核  申请退款 四步 第一步 已提交  第二步 客服审核  第三步 退款   第四步 退款完成
                tvRefundTitle.setText(mContext.getString(R.string.The_review_of_the_service));
                // Clearing first keeps repeated loads from stacking extra steps onto the bar.
                if (llStepViewLayout.getChildCount() > 0) {
                    llStepViewLayout.removeAllViews();
                }
                llStepViewLayout.addView(createStepView(4, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
                llStepViewLayout.addView(createStepView(4, false, false, false, false, mContext.getString(R.string.The_review_of_the_service)));
                llStepViewLayout.addView(createStepView(4, false, false, false, false, mContext.getString(R.string.Fast_money)));
                llStepViewLayout.addView(createStepView(4, false, false, false, true, mContext.getString(R.string.Refund_to_complete)));
                // Communication panel hidden, bottom bar shown, button one hidden, button two
                // reads Cancel_the_application.
                setAfterSalesStatus(false, true, false, "", true, mContext.getString(R.string.Cancel_the_application));
                break;
            case 31:
                tvRefundTitle.setText(mContext.getString(R.string.Audit_refused_to));
                if (llStepViewLayout.getChildCount() > 0) {
                    llStepViewLayout.removeAllViews();
                }
                llStepViewLayout.addView(createStepView(4, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
                llStepViewLayout.addView(createStepView(4, true, false, false, false, mContext.getString(R.string.Audit_refused_to)));
                llStepViewLayout.addView(createStepView(4, false, false, false, false, mContext.getString(R.string.Fast_money)));
                llStepViewLayout.addView(createStepView(4, false, false, false, true, mContext.getString(R.string.Refund_to_complete)));
                // Button one reads To_resubmit and button two Cancel; onViewClicked maps status 31
                // to the request type dialog and to the cancel confirmation.
                setAfterSalesStatus(true, true, true, mContext.getString(R.string.To_resubmit), true, mContext.getString(R.string.Cancel_the_application));
                break;
            case 32:
                tvRefundTitle.setText(mContext.getString(R.string.Fast_money));
                if (llStepViewLayout.getChildCount() > 0) {
                    llStepViewLayout.removeAllViews();
                }
                llStepViewLayout.addView(createStepView(4, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
                llStepViewLayout.addView(createStepView(4, true, true, false, false, mContext.getString(R.string.Audit_refused_to)));
                llStepViewLayout.addView(createStepView(4, false, false, false, false, mContext.getString(R.string.Fast_money)));
                llStepViewLayout.addView(createStepView(4, false, false, false, true, mContext.getString(R.string.Refund_to_complete)));
                // The bottom bar is hidden, so neither button can be tapped at this stage.
                setAfterSalesStatus(true, false, false, "", false, "");
                break;
            case 61:
                tvRefundTitle.setText(mContext.getString(R.string.Fast_money));
                if (llStepViewLayout.getChildCount() > 0) {
                    llStepViewLayout.removeAllViews();
                }
                llStepViewLayout.addView(createStepView(4, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
                llStepViewLayout.addView(createStepView(4, true, true, false, false, mContext.getString(R.string.Audit_refused_to)));
                llStepViewLayout.addView(createStepView(4, true, false, false, false, mContext.getString(R.string.Fast_money)));
                llStepViewLayout.addView(createStepView(4, false, false, false, true, mContext.getString(R.string.Refund_to_complete)));
                setAfterSalesStatus(true, false, false, "", false, "");
                break;
            case 70:
                //退款完成
                tvRefundTitle.setText(mContext.getString(R.string.Refund_to_complete));
                if (llStepViewLayout.getChildCount() > 0) {
                    llStepViewLayout.removeAllViews();
                }
                llStepViewLayout.addView(createStepView(4, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
                llStepViewLayout.addView(createStepView(4, true, true, false, false, mContext.getString(R.string.Audit_refused_to)));
                llStepViewLayout.addView(createStepView(4, true, true, false, false, mContext.getString(R.string.Fast_money)));
                llStepViewLayout.addView(createStepView(4, true, true, false, true, mContext.getString(R.string.Refund_to_complete)));
                setAfterSalesStatus(true, false, false, "", false, "");
                break;
            case 62:
                tvRefundTitle.setText(mContext.getString(R.string.Fast_money));
                if (llStepViewLayout.getChildCount() > 0) {
                    llStepViewLayout.removeAllViews();
                }
                llStepViewLayout.addView(createStepView(4, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
                llStepViewLayout.addView(createStepView(4, true, true, false, false, mContext.getString(R.string.Audit_refused_to)));
                llStepViewLayout.addView(createStepView(4, true, true, false, false, mContext.getString(R.string.Fast_money)));
                llStepViewLayout.addView(createStepView(4, true, false, false, true, mContext.getString(R.string.Refund_to_complete)));
                setAfterSalesStatus(true, false, false, "", false, "");
                break;
        }

    }

    /**
     * Shows or hides the communication panel, the bottom bar and the first two buttons; a title is
     * applied only when its button is shown. Example: (true, true, true, To_resubmit, true,
     * Cancel) shows the record and both buttons, while (true, false, false, "", false, "") shows
     * the record and hides the whole bar. The panel text is ReviewMessage as last loaded.
     */
    private void setAfterSalesStatus(boolean isShowCommunicationLayout, boolean isShowBottomButtonLayout, boolean isShowBottomButtonOne, String tvButtonOneTitle, boolean isShowBottomButtonTwo, String tvButtonTwoTitle) {
        if (isShowCommunicationLayout) {
            llCommunicationRecordLayout.setVisibility(View.VISIBLE);
            tvReviewTheMessage.setText(ReviewMessage);
        } else {
            llCommunicationRecordLayout.setVisibility(View.GONE);
        }
        if (isShowBottomButtonLayout) {
            llBottomStatusLayout.setVisibility(View.VISIBLE);
        } else {
            llBottomStatusLayout.setVisibility(View.GONE);
        }

        if (isShowBottomButtonOne) {
            tvOrderStatusOne.setVisibility(View.VISIBLE);
            tvOrderStatusOne.setText(tvButtonOneTitle);
        } else {
            tvOrderStatusOne.setVisibility(View.GONE);
        }
        if (isShowBottomButtonTwo) {
            tvOrderStatusTwo.setVisibility(View.VISIBLE);
            tvOrderStatusTwo.setText(tvButtonTwoTitle);
        } else {
            tvOrderStatusTwo.setVisibility(View.GONE);
        }
    }

    /**
     * Return flow, six steps, with the same flag pattern as applyRefundMoney: status 31 marks step
     * 2, 51 step 4, 61 step 5 and 62 step 6 with (true, false), and 70 completes all six. 10, 31,
     * 32, 40 and 51 keep the bottom bar; 52, 61, 62 and 70 hide it.
     */
    private void applyRefundGood(int applyRefundStatus) {
        switch (applyRefundStatus) {
            case 10:
                //待审核  申请退货 六步 第一步 已提交  第二步 客服审核  第三步 退货  第四步  商品检验 第五步 退款  第六步 退货完成
                tvRefundTitle.setText(mContext.getString(R.string.The_review_of_the_service));
                if (llStepViewLayout.getChildCount() > 0) {
                    llStepViewLayout.removeAllViews();
                }
                llStepViewLayout.addView(createStepView(6, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
                llStepViewLayout.addView(createStepView(6, false, false, false, false, mContext.getString(R.string.The_review_of_the_service)));
                llStepViewLayout.addView(createStepView(6, false, false, false, false, mContext.getString(R.string.Return_goods)));
                llStepViewLayout.addView(createStepView(6, false, false, false, false, mContext.getString(R.string.Commodity_inspection)));
                llStepViewLayout.addView(createStepView(6, false, false, false, false, mContext.getString(R.string.Fast_money)));
                llStepViewLayout.addView(createStepView(6, false, false, false, true, mContext.getString(R.string.Return_to_complete)));
                // Same panels as refund status 10: only the cancel button shows.
                setAfterSalesStatus(false, true, false, "", true, mContext.getString(R.string.Cancel_the_application));
                break;
            case 31:
                tvRefundTitle.setText(mContext.getString(R.string.Audit_refused_to));
                if (llStepViewLayout.getChildCount() > 0) {
                    llStepViewLayout.removeAllViews();
                }
                llStepViewLayout.addView(createStepView(6, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
                llStepViewLayout.addView(createStepView(6, true, false, false, false, mContext.getString(R.string.The_review_of_the_service)));
                llStepViewLayout.addView(createStepView(6, false, false, false, false, mContext.getString(R.string.Return_goods)));
                llStepViewLayout.addView(createStepView(6, false, false, false, false, mContext.getString(R.string.Commodity_inspection)));
                llStepViewLayout.addView(createStepView(6, false, false, false, false, mContext.getString(R.string.Fast_money)));
                llStepViewLayout.addView(createStepView(6, false, false, false, true, mContext.getString(R.string.Return_to_complete)));
                // Resubmit and cancel; the record remark explains the refusal in the communication
                // panel.
                setAfterSalesStatus(true, true, true, mContext.getString(R.string.To_resubmit), true, mContext.getString(R.string.Cancel_the_application));

                break;
            case 32:
                tvRefundTitle.setText(mContext.getString(R.string.Return_goods));
                if (llStepViewLayout.getChildCount() > 0) {
                    llStepViewLayout.removeAllViews();
                }
                llStepViewLayout.addView(createStepView(6, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
                llStepViewLayout.addView(createStepView(6, true, true, false, false, mContext.getString(R.string.The_review_of_the_service)));
                llStepViewLayout.addView(createStepView(6, false, false, false, false, mContext.getString(R.string.Return_goods)));
                llStepViewLayout.addView(createStepView(6, false, false, false, false, mContext.getString(R.string.Commodity_inspection)));
                llStepViewLayout.addView(createStepView(6, false, false, false, false, mContext.getString(R.string.Fast_money)));
                llStepViewLayout.addView(createStepView(6, false, false, false, true, mContext.getString(R.string.Return_to_complete)));
                // Status 32 opens the logistics panel for input. Button two becomes the submit
                // that onViewClicked validates before calling continueToSubmit.
                llReturnGoodsLayout.setVisibility(View.VISIBLE);
                setAfterSalesStatus(true, true, false, "", true, mContext.getString(R.string.Continue_submit));
                break;
            case 40:
                tvRefundTitle.setText(mContext.getString(R.string.Commodity_inspection));
                if (llStepViewLayout.getChildCount() > 0) {
                    llStepViewLayout.removeAllViews();
                }
                llStepViewLayout.addView(createStepView(6, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
                llStepViewLayout.addView(createStepView(6, true, true, false, false, mContext.getString(R.string.The_review_of_the_service)));
                llStepViewLayout.addView(createStepView(6, true, true, false, false, mContext.getString(R.string.Return_goods)));
                llStepViewLayout.addView(createStepView(6, false, false, false, false, mContext.getString(R.string.Commodity_inspection)));
                llStepViewLayout.addView(createStepView(6, false, false, false, false, mContext.getString(R.string.Fast_money)));
                llStepViewLayout.addView(createStepView(6, false, false, false, true, mContext.getString(R.string.Return_to_complete)));
                setAfterSalesStatus(true, true, false, "", true, mContext.getString(R.string.Check_the_logistics));
                // Status 40 shows the sent logistics read-only: the arrow is hidden and the number
                // field can't take focus. The company row stays inert because onViewClicked opens
                // the picker only at status 32. Button two opens the tracking view.
                llReturnGoodsLayout.setVisibility(View.VISIBLE);
                llReturnGoodsLayout.setEnabled(false);
                ivPleaseSelectLogisticsCompany.setVisibility(View.GONE);
                editPleaseFillInTheLogisticsNumber.setFocusable(false);
                editPleaseFillInTheLogisticsNumber.setFocusableInTouchMode(false);
                // Texts come straight from the record: the tracking number and the company name.
                editPleaseFillInTheLogisticsNumber.setText(recordBean.getService_info());
                tvPleaseSelectLogisticsCompany.setText(recordBean.getExpress_company());
                tvPleaseSelectLogisticsCompany.setTextColor(mContext.getResources().getColor(R.color.color_3f3f3f));
                break;
            case 51:
                tvRefundTitle.setText(mContext.getString(R.string.Commodity_inspection));
                if (llStepViewLayout.getChildCount() > 0) {
                    llStepViewLayout.removeAllViews();
                }
                llStepViewLayout.addView(createStepView(6, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
                llStepViewLayout.addView(createStepView(6, true, true, false, false, mContext.getString(R.string.The_review_of_the_service)));
                llStepViewLayout.addView(createStepView(6, true, true, false, false, mContext.getString(R.string.Return_goods)));
                llStepViewLayout.addView(createStepView(6, true, false, false, false, mContext.getString(R.string.Commodity_inspection)));
                llStepViewLayout.addView(createStepView(6, false, false, false, false, mContext.getString(R.string.Fast_money)));
                llStepViewLayout.addView(createStepView(6, false, false, false, true, mContext.getString(R.string.Return_to_complete)));
                // Same buttons as status 31: resubmit and cancel, both handled for 51 in
                // onViewClicked.
                setAfterSalesStatus(true, true, true, mContext.getString(R.string.To_resubmit), true, mContext.getString(R.string.Cancel_the_application));
                break;
            case 52:
                tvRefundTitle.setText(mContext.getString(R.string.Fast_money));
                if (llStepViewLayout.getChildCount() > 0) {
                    llStepViewLayout.removeAllViews();
                }
                llStepViewLayout.addView(createStepView(6, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
                llStepViewLayout.addView(createStepView(6, true, true, false, false, mContext.getString(R.string.The_review_of_the_service)));
                llStepViewLayout.addView(createStepView(6, true, true, false, false, mContext.getString(R.string.Return_goods)));
                llStepViewLayout.addView(createStepView(6, true, true, false, false, mContext.getString(R.string.Commodity_inspection)));
                llStepViewLayout.addView(createStepView(6, false, false, false, false, mContext.getString(R.string.Fast_money)));
                llStepViewLayout.addView(createStepView(6, false, false, false, true, mContext.getString(R.string.Return_to_complete)));
                // From here on the request has no action left on this screen, so the bottom bar is
                // hidden.
                setAfterSalesStatus(true, false, false, "", false, "");
                break;
            case 61:
                tvRefundTitle.setText(mContext.getString(R.string.Fast_money));
                if (llStepViewLayout.getChildCount() > 0) {
                    llStepViewLayout.removeAllViews();
                }
                llStepViewLayout.addView(createStepView(6, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
                llStepViewLayout.addView(createStepView(6, true, true, false, false, mContext.getString(R.string.The_review_of_the_service)));
                llStepViewLayout.addView(createStepView(6, true, true, false, false, mContext.getString(R.string.Return_goods)));
                llStepViewLayout.addView(createStepView(6, true, true, false, false, mContext.getString(R.string.Commodity_inspection)));
                llStepViewLayout.addView(createStepView(6, true, false, false, false, mContext.getString(R.string.Fast_money)));
                llStepViewLayout.addView(createStepView(6, false, false, false, true, mContext.getString(R.string.Return_to_complete)));
                setAfterSalesStatus(true, false, false, "", false, "");
                break;
            case 62:
                tvRefundTitle.setText(mContext.getString(R.string.Fast_money));
                if (llStepViewLayout.getChildCount() > 0) {
                    llStepViewLayout.removeAllViews();
                }
                llStepViewLayout.addView(createStepView(6, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
                llStepViewLayout.addView(createStepView(6, true, true, false, false, mContext.getString(R.string.The_review_of_the_service)));
                llStepViewLayout.addView(createStepView(6, true, true, false, false, mContext.getString(R.string.Return_goods)));
                llStepViewLayout.addView(createStepView(6, true, true, false, false, mContext.getString(R.string.Commodity_inspection)));
                llStepViewLayout.addView(createStepView(6, true, true, false, false, mContext.getString(R.string.Fast_money)));
                llStepViewLayout.addView(createStepView(6, true, false, false, true, mContext.getString(R.string.Return_to_complete)));
                setAfterSalesStatus(true, false, false, "", false, "");
                break;
            case 70:
                //退货完成
                tvRefundTitle.setText(mContext.getString(R.string.Return_to_complete));
                if (llStepViewLayout.getChildCount() > 0) {
                    llStepViewLayout.removeAllViews();
                }
                llStepViewLayout.addView(createStepView(6, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
                llStepViewLayout.addView(createStepView(6, true, true, false, false, mContext.getString(R.string.The_review_of_the_service)));
                llStepViewLayout.addView(createStepView(6, true, true, false, false, mContext.getString(R.string.Return_goods)));
                llStepViewLayout.addView(createStepView(6, true, true, false, false, mContext.getString(R.string.Commodity_inspection)));
                llStepViewLayout.addView(createStepView(6, true, true, false, false, mContext.getString(R.string.Fast_money)));
                llStepViewLayout.addView(createStepView(6, true, true, false, true, mContext.getString(R.string.Return_to_complete)));
                setAfterSalesStatus(true, false, false, "", false, "");
                break;
        }
    }


    /**
     * Loads the companies for the picker. Entries arrive as BankCardList items, and only their
     * name and id are copied into SelectPickerList. Old entries are cleared only when a non-empty
     * list arrives, so an empty or null reply keeps the previous list.
     */
    private void selectLogisticsCompany() {
        Map<String, String> LogisticsParam = new HashMap<>();
        LogisticsParam.put("method", "api/express_company/get");

        String param = GsonUtils.toJson(LogisticsParam);
        HttpRequest.getAccessLogisticsCompany(this, param, new HttpCallBack<List<BankCardList>>() {
            @Override
            public void onSuccess(List<BankCardList> bankCardLists) {
                if (bankCardLists != null && !bankCardLists.isEmpty()) {
                    if (!selectPickerLists.isEmpty()) selectPickerLists.clear();
                    for (BankCardList item : bankCardLists) {
                        selectPickerLists.add(new SelectPickerList(item.getName(), item.getId()));
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * Blank four-step bar shown before the detail loads; it matches status 10 in applyRefundMoney.
     */
    private void addRefundMoneyStepView() {
        //退款需要4步
        if (llStepViewLayout.getChildCount() > 0) {
            llStepViewLayout.removeAllViews();
        }
        llStepViewLayout.addView(createStepView(4, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
        llStepViewLayout.addView(createStepView(4, false, false, false, false, mContext.getString(R.string.The_review_of_the_service)));
        llStepViewLayout.addView(createStepView(4, false, false, false, false, mContext.getString(R.string.Fast_money)));
        llStepViewLayout.addView(createStepView(4, false, false, false, true, mContext.getString(R.string.Refund_to_complete)));
    }

    /**
     * Blank six-step bar shown before the detail loads; it matches status 10 in applyRefundGood.
     */
    private void addRefundGoodStepView() {
        //退货需要6步
        if (llStepViewLayout.getChildCount() > 0) {
            llStepViewLayout.removeAllViews();
        }
        llStepViewLayout.addView(createStepView(6, true, true, true, false, mContext.getString(R.string.Submit_an_application)));
        llStepViewLayout.addView(createStepView(6, false, false, false, false, mContext.getString(R.string.The_review_of_the_service)));
        llStepViewLayout.addView(createStepView(6, false, false, false, false, mContext.getString(R.string.Return_goods)));
        llStepViewLayout.addView(createStepView(6, false, false, false, false, mContext.getString(R.string.Commodity_inspection)));
        llStepViewLayout.addView(createStepView(6, false, false, false, false, mContext.getString(R.string.Fast_money)));
        llStepViewLayout.addView(createStepView(6, false, false, false, true, mContext.getString(R.string.Return_to_complete)));
    }


    /**
     * Builds one step of the bar. stepCount is 4 for a refund and 6 for a return; the two
     * completion flags and the first and last flags are passed to AuditStepView as given.
     */
    public AuditStepView createStepView(int stepCount, boolean isCurrentComplete, boolean currentCompleteStatus,
                                        boolean isFirstStep, boolean isLastStep, String text) {
        AuditStepView view = new AuditStepView(mContext);
        view.setStepCount(stepCount);//申请退款 4步    申请退货 6步
        view.setIsCurrentComplete(isCurrentComplete);
        view.setmCurrentCompleteStatus(currentCompleteStatus);
        view.setIsFirstStep(isFirstStep);//是否是第一步
        view.setIsLastStep(isLastStep);//是否是最后一步
        view.setText(text);
        return view;
    }


    /**
     * Every action here is chosen by applyRefundStatus alone, not by the request type. It relies
     * on setAfterSalesStatus having hidden the buttons where an action doesn't apply; for example,
     * a refund at status 32 hides the bottom bar, so the submit branch can't be reached.
     */
    @OnClick({R.id.ll_Communication_record_layout, R.id.rl_Please_select_logistics_company, R.id.tv_order_status_one, R.id.tv_order_status_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_Communication_record_layout:
                //沟通记录
                CommunicationRecordActivity.start(mContext, applyRefundServiceOrder);
                break;
            case R.id.rl_Please_select_logistics_company:
                //请选择物流公司
                if (applyRefundStatus == 32) chooseLogisticsCompany();
                break;
            case R.id.tv_order_status_one:
                // 申请售后状态
                if (applyRefundStatus == 31 || applyRefundStatus == 51)
                    showRefundMoneyOrGoodDialog();
                break;
            case R.id.tv_order_status_two:
                // 取消申请
                // 继续提交
                // 查看物流
                switch (applyRefundStatus) {
                    // Statuses where button two reads Cancel_the_application.
                    case 10:
                    case 31:
                    case 51:
                        cancelTheApplication();
                        break;
                    case 32:
                        // Example: at status 32 with no company picked and no id from the record,
                        // logisticsCompanyId is 0 and the click stops with a toast. With a company
                        // chosen but a blank or space-only number, the trimmed text is empty and
                        // the click stops again.
                        if (logisticsCompanyId == 0) {
                            ToastUtils.showLong(mContext.getString(R.string.Please_select_logistics_company));
                            return;
                        }
                        String logisticsNumber = editPleaseFillInTheLogisticsNumber.getText().toString().trim();
                        if (TextUtils.isEmpty(logisticsNumber)) {
                            ToastUtils.showLong(mContext.getString(R.string.Please_fill_in_the_logistics_number));
                            return;
                        }
                        // The trimmed number is what gets sent, so leading and trailing spaces
                        // never reach the server.
                        continueToSubmit(logisticsNumber);
                        break;
                    case 40:
                        // The company id is sent as a string, together with the tracking number
                        // from the record.
                        LogisticsDetailsActivity.start(mContext, String.valueOf(logisticsCompanyId), expressNumber);
                        break;
                }
                break;
        }
    }

    /**
     * Lets the user file a new request for the same item. Either choice starts
     * ReturnTheGoodActivity with 24 or 25 and the stored order numbers, then closes this screen.
     * The listener is set after show; it is needed only once the user taps.
     */
    private void showRefundMoneyOrGoodDialog() {
        ApplyForAfterSalesDialog applyForAfterSalesDialog = new ApplyForAfterSalesDialog();
        applyForAfterSalesDialog.show(getSupportFragmentManager(), "apply");
        applyForAfterSalesDialog.setOnRefundGoodOrMoneyClickListener(new OnRefundGoodOrMoneyClickListener() {
            @Override
            public void onRefundGoodClick() {
                //申请退货   24
                ReturnTheGoodActivity.start(mContext, 24, shopOrderNumber, itemOrder, itemNumber);
                finish();
            }

            @Override
            public void onRefundMoneyClick() {
                //申请退款  25
                ReturnTheGoodActivity.start(mContext, 25, shopOrderNumber, itemOrder, itemNumber);
                finish();
            }
        });
    }

    /**
     * Asks for confirmation with a message chosen by type; any type other than 24 gets the refund
     * wording. Only the positive button sends the revoke request, and the negative handler does
     * nothing.
     */
    private void cancelTheApplication() {
        String cancelTitle;
        if (applyRefundType == 24) {
            cancelTitle = mContext.getString(R.string.Are_you_sure_you_want_to_withdraw_your_application_of_good);
        } else {
            cancelTitle = mContext.getString(R.string.Are_you_sure_you_want_to_withdraw_your_application);
        }
        new CenterHitMessageDialog(mContext, cancelTitle, new OnCenterHitMessageListener() {
            @Override
            public void onNegativeClick(Dialog dialog) {

            }

            @Override
            public void onPositiveClick(Dialog dialog) {
                cancelApplication();
            }
        }).show();
    }

    /**
     * Withdraws the request. On success the screen is closed through ActivityManager. A failure
     * hides the loading dialog and shows the error message.
     */
    private void cancelApplication() {
        Map<String, String> cancelParam = new HashMap<>();
        cancelParam.put("method", "api/trade_order/revoke");
        cancelParam.put("service_no", applyRefundServiceOrder);

        String param = GsonUtils.toJson(cancelParam);
        showLoadDialog();
        // Unlike the detail and company calls, this one passes the user token along with the body.
        HttpRequest.resultBooleanData(this, UserInfo.getUserToken(), param, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissLoadDialog();
                ToastUtils.showLong("撤销成功");
                ActivityManager.getAppInstance().finishActivity();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * Sends the tracking number and chosen company id at status 32. On success only the detail is
     * reloaded, so the status returned next redraws the screen; e.g. if it comes back as 40, the
     * panel turns read-only and button two becomes the tracking view.
     */
    private void continueToSubmit(String LogisticsNumber) {
        Map<String, String> continueParam = new HashMap<>();
        continueParam.put("method", "api/trade_order/after_delivery");
        continueParam.put("service_no", applyRefundServiceOrder);
        continueParam.put("service_info", LogisticsNumber);
        continueParam.put("express_company_id", String.valueOf(logisticsCompanyId));

        String param = GsonUtils.toJson(continueParam);
        showLoadDialog();
        // Like cancelApplication, this call carries the user token.
        HttpRequest.resultBooleanData(this, UserInfo.getUserToken(), param, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissLoadDialog();
                // The company list isn't reloaded here; the picker keeps its entries.
                getApplyRefundMoneyDate();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * Opens the picker over selectPickerLists, which stays empty until selectLogisticsCompany
     * succeeds. A pick shows the name in the darker text colour and stores the id read by the
     * submit check and continueToSubmit.
     */
    private void chooseLogisticsCompany() {
        PickerViewConditionsUtils.selectConditionsView(this, selectPickerLists, 0, new OnSelectConditionsClickListener() {
            @Override
            public void onConditionsSelect(String name, int id) {
                tvPleaseSelectLogisticsCompany.setText(name);
                tvPleaseSelectLogisticsCompany.setTextColor(mContext.getResources().getColor(R.color.color_3f3f3f));
                // Overwrites any id that came from the record, so the submit uses the user's
                // choice.
                logisticsCompanyId = id;
            }
        });
    }
}
