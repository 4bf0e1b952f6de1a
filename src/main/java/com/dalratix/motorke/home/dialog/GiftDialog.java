/*
 * Bottom-anchored dialog that shows the gifts received for f_id and lets the user pick a gift from
 * pages of eight and send it. init inflates and binds the layout, sets up two horizontal lists and
 * calls gift(). gift() fetches a GiftDetailBean and rebuilds the received list, the gift pages and
 * one indicator dot per page. Tapping a gift marks it and records selectPosition; send posts that
 * gift's id through sendGift, and a successful send calls gift() again to refresh the score and
 * the lists. A scroll listener keeps the dots in step with the page on screen.
 */
package com.dalratix.motorke.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.utils.LogUtils;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.home.activity.GiftRankActivity;
import com.dalratix.motorke.home.adapter.GiftAdapter;
import com.dalratix.motorke.home.adapter.GiftReceiveAdapter;
import com.dalratix.motorke.home.model.GiftDetailBean;

import java.util.ArrayList;
import java.util.List;

public class GiftDialog extends Dialog {

    BaseLibActivity activity;
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.rank)
    TextView mRank;
    @BindView(R.id.receiveRecycler)
    RecyclerView mReceiveRecycler;
    @BindView(R.id.receiveText)
    TextView mReceiveText;
    @BindView(R.id.giftNum)
    TextView mGiftNum;
    @BindView(R.id.giftRecycle)
    RecyclerView mGiftRecycle;
    @BindView(R.id.money)
    TextView mMoney;
    @BindView(R.id.send)
    TextView mSend;
    LinearLayoutManager layoutManager;
    ArrayList<GiftDetailBean.ReceiveLogBean.ListBean> receiveDatas = new ArrayList<>();

    /**
     * Each inner list is one page of up to eight gifts, so each item of giftAdapter is a whole
     * page.
     */
    ArrayList<List<GiftDetailBean.GiftBean>> giftDatas = new ArrayList<>();
    GiftReceiveAdapter receiveAdapter;
    GiftAdapter giftAdapter;
    List<GiftDetailBean.GiftBean> giftBeans;
    /**
     * Index into the flat giftBeans list, or -1 when nothing is picked. It is kept across reloads
     * by gift().
     */
    int selectPosition = -1;
    /**
     * Dot views in page order, so dot i belongs to adapter position i.
     */
    ArrayList<View> points = new ArrayList<>();
    String f_id;

    public GiftDialog(@NonNull Context context, String f_id) {
        super(context, R.style.AlertDialogStyle);
        // The context must be a BaseLibActivity or this cast throws. The activity is later used
        // for layout managers, screen width and starting GiftRankActivity.
        activity = (BaseLibActivity) context;
        this.f_id = f_id;
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.dialog_gift, null);
        setContentView(view);
        // Views are bound here, before any of the fields below are used.
        ButterKnife.bind(this, view);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        // The width is set to the full screen width so the bottom dialog spans the screen edge to
        // edge.
        attributes.width = RxDeviceTool.getScreenWidth(activity);
        window.setAttributes(attributes);
        receiveAdapter = new GiftReceiveAdapter(receiveDatas);
        mReceiveRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mReceiveRecycler.setAdapter(receiveAdapter);
        // The adapter holds the same giftDatas instance that gift() clears and refills in place
        // before calling notifyDataSetChanged.
        giftAdapter = new GiftAdapter(giftDatas);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        mGiftRecycle.setLayoutManager(layoutManager);
        mGiftRecycle.setAdapter(giftAdapter);
        giftAdapter.setClickListener(new GiftAdapter.ClickListener() {
            @Override
            public void click(GiftDetailBean.GiftBean giftBean) {
                // Identity comparison selects the tapped gift and clears every other one.
                // selectPosition indexes the flat list, so the second gift on the second page
                // gives 9.
                for (GiftDetailBean.GiftBean aBoolean : giftBeans) {
                    aBoolean.setSelect(giftBean == aBoolean);
                    if (giftBean == aBoolean) {
                        selectPosition = giftBeans.indexOf(aBoolean);
                    }
                }
                giftAdapter.notifyDataSetChanged();
            }
        });
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        mGiftRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtils.i("停止可见的position：" + layoutManager.findFirstVisibleItemPosition());
                    // When scrolling stops, the first visible position is taken as the current
                    // page, and only the dot at that index is left enabled.
                    points.get(layoutManager.findFirstVisibleItemPosition()).setEnabled(true);
                    for (int i = 0; i < points.size(); i++) {
                        points.get(i).setEnabled(i == layoutManager.findFirstVisibleItemPosition());
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Snapping makes each swipe settle on a whole page, which the idle handler above relies
        // on.
        pagerSnapHelper.attachToRecyclerView(mGiftRecycle);
        gift();
    }

    @OnClick({R.id.rank, R.id.close, R.id.send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rank:
                Bundle bundle = new Bundle();
                bundle.putString("id", f_id);
                activity.startActivity(GiftRankActivity.class, bundle);
                break;
            case R.id.close:
                dismiss();
                break;
            case R.id.send:
                // Sending needs a picked gift; otherwise a toast is shown and no request is made.
                if (selectPosition == -1) {
                    RxToast.normal("请选择要送出的礼物");
                    return;
                }
                sendGift(giftBeans.get(selectPosition).getId() + "");
                break;
        }
    }

    private void gift() {
        HttpRequest.gift(activity, f_id, new HttpCallBack<GiftDetailBean>() {
            @Override
            public void onSuccess(GiftDetailBean data) {
                // Lists, dots and dot views are all reset before refilling, so repeated loads
                // after each send do not pile up pages or dots.
                giftDatas.clear();
                receiveDatas.clear();
                points.clear();
                mContainer.removeAllViews();
                // When data is null the texts keep their previous values and the gift list becomes
                // empty.
                if (data != null) {
                    mMoney.setText("积分余额：" + data.getScore());
                    if (data.getReceive_log() != null) {
                        if (data.getReceive_log().getList() != null && data.getReceive_log().getList().size() > 0) {
                            receiveDatas.addAll(data.getReceive_log().getList());
                            mReceiveRecycler.setVisibility(View.VISIBLE);
                            receiveAdapter.setNewData(receiveDatas);
                            mReceiveText.setVisibility(View.GONE);
                            mGiftNum.setText("收到" + data.getReceive_log().getTotal() + "个礼物");
                        } else {
                            mGiftNum.setText("还未收到礼物");
                            mReceiveRecycler.setVisibility(View.GONE);
                            mReceiveText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // In this branch mReceiveText's visibility is left as it was.
                        mGiftNum.setText("还未收到礼物");
                        mReceiveRecycler.setVisibility(View.GONE);
                    }
                }
                giftBeans = data != null && data.getGift() != null ? data.getGift() : new ArrayList<GiftDetailBean.GiftBean>();
                int size = giftBeans.size();
                // The reloaded list keeps the picked gift selected, so the next send is the one shown.
                if (selectPosition >= size) {
                    // A pick that falls outside a shorter reloaded list is dropped; for example,
                    // with 5 gifts and selectPosition 7 it becomes -1.
                    selectPosition = -1;
                } else if (selectPosition != -1) {
                    giftBeans.get(selectPosition).setSelect(true);
                }
                // 每页8个礼物，并为每页添加一个指示点
                int pageCount = (int) Math.ceil(size / 8.0);
                // Page count example: 17 gifts give ceil(17 / 8.0) = 3 pages of 8, 8 and 1. For
                // page i the inner loop scans all gifts and keeps indexes from 8i up to 8(i + 1) -
                // 1, so page 1 holds indexes 8 to 15.
                for (int i = 0; i < pageCount; i++) {
                    if (giftDatas.size() <= i) {
                        giftDatas.add(new ArrayList<GiftDetailBean.GiftBean>());
                    }
                    for (int j = 0; j < size; j++) {
                        if (j < 8 * (i + 1) && j >= 8 * i) {
                            giftDatas.get(i).add(giftBeans.get(j));
                        }
                    }
                    ImageView view = new ImageView(activity);
                    view.setImageResource(R.drawable.select_banner_indicator_bg);
                    int dp6 = SizeUtils.dp2px(6);
                    // Each dot is 12dp wide and 6dp high with a 3dp right margin. The selector
                    // drawable tells the enabled dot from the disabled ones.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp6 * 2, dp6);
                    layoutParams.gravity = Gravity.CENTER;
                    layoutParams.rightMargin = dp6 / 2;
                    view.setLayoutParams(layoutParams);
                    // The first page's dot starts enabled to match the scroll reset below.
                    if (i == 0) {
                        view.setEnabled(true);
                    } else {
                        view.setEnabled(false);
                    }
                    mContainer.addView(view);
                    points.add(view);
                }
                // The list jumps back to the first page so it agrees with the enabled first dot.
                layoutManager.scrollToPositionWithOffset(0, 0);
                giftAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String msg) {
                RxToast.normal(msg);
            }
        });
    }


    private void sendGift(String id) {
        // The button stays disabled while the request runs, which blocks repeat sends; it is
        // re-enabled on either outcome.
        mSend.setEnabled(false);
        HttpRequest.sendGift(activity, f_id, id, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Reloading after success updates the score and the received list, and keeps the
                // current pick when it is still in range.
                gift();
                RxToast.normal("赠送成功");
                mSend.setEnabled(true);
            }

            @Override
            public void onFail(int code, String msg) {
                mSend.setEnabled(true);
                RxToast.normal(msg);
            }
        });
    }


}
