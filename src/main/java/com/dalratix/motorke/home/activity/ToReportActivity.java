/*
 * Shows a list of report reasons fetched from the server, lets the user tap one, and submits a
 * report for the post id and type passed in through start. The reasons load in initData. Tapping
 * an item stores its id in reasonId and recolors the submit button. The submit click sends that id
 * with the post id and type, and on success shows a notice dialog whose button closes the screen.
 * reasonId links selection to submission, and 0 means nothing has been chosen yet.
 */
package com.dalratix.motorke.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.widget.DivideLineItemDecoration;
import com.dalratix.motorke.home.adapter.ToReportAdapter;
import com.dalratix.motorke.home.callback.OnNoticeButtonClickListener;
import com.dalratix.motorke.home.dialog.NoticeDialogFragment;
import com.dalratix.motorke.home.model.ToReportList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToReportActivity extends BaseLibActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private ToReportAdapter toReportAdapter;
    private List<ToReportList> reportReasonLists = new ArrayList<>();
    private String postId;
    private String reportType;
    /**
     * Stays at the int default 0 until onItemClick sets it, and onClick tests exactly that before
     * sending anything.
     */
    private int reasonId;
    private TextView tvSubmit;

    /**
     * The keys "id" and "type" must match the ones initView reads back; both values are later sent
     * unchanged as f_id and type.
     */
    public static void start(Context context, String postId, String type) {
        Intent intent = new Intent(context, ToReportActivity.class);
        intent.putExtra("id", postId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_to_report;
    }

    @Override
    public void initView() {
        postId = getIntent().getStringExtra("id");
        reportType = getIntent().getStringExtra("type");
        recyclerView = (RecyclerView) get(R.id.recyclerView);
        recyclerView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        tvSubmit = (TextView) get(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this::onClick);
    }

    @Override
    public void initData() {
        getReportReasonList();
        // The adapter starts on the still-empty reportReasonLists with -1 as its second argument;
        // rows appear only when the request callback calls setNewData.
        toReportAdapter = new ToReportAdapter(reportReasonLists, -1);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DivideLineItemDecoration(mContext, mContext.getResources().getColor(R.color.color_ddd), 1));
        recyclerView.setAdapter(toReportAdapter);
        toReportAdapter.setOnItemClickListener(this::onItemClick);
    }


    private void getReportReasonList() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/report/reason"); //方法
        String param = GsonUtils.toJson(map);
        HttpRequest.getReportReasonList(this, UserInfo.getUserToken(), param, new HttpCallBack<List<ToReportList>>() {
            @Override
            public void onSuccess(List<ToReportList> toReportLists) {
                // A null or empty reply leaves the adapter untouched, so the list stays blank
                // without any message.
                if (toReportLists != null && !toReportLists.isEmpty()) {
                    toReportAdapter.setNewData(toReportLists);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvSubmit) {
            // A nonzero reasonId means an item has been tapped; otherwise a toast asks for a
            // reason and no request is made.
            if (reasonId != 0) {
                addToReport();
            } else {
                ToastUtils.showLong("请选择原因");
            }
        }
    }


    private void addToReport() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/report/add"); //方法
        map.put("f_id", postId);
        map.put("type", reportType);
        map.put("reason_id", String.valueOf(reasonId));
        String param = GsonUtils.toJson(map);
        // Both callbacks dismiss this load dialog, so it is cleared on success and on failure
        // alike.
        showLoadDialog();
        HttpRequest.resultObjectData(this, UserInfo.getUserToken(), param, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadDialog();
                showNoticeDialog();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }


    private void showNoticeDialog() {
        NoticeDialogFragment noticeDialogFragment = new NoticeDialogFragment();
        noticeDialogFragment.show(getSupportFragmentManager(), "notice");
        // The screen closes only when the user taps the dialog's button, not when the request
        // itself succeeds.
        noticeDialogFragment.setOnNoticeButtonClickListener(new OnNoticeButtonClickListener() {
            @Override
            public void onClickIKnowButton() {
                ActivityManager.getAppInstance().finishActivity();
            }
        });
    }




    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Selection is kept in two places: the adapter gets the row position for display and
        // reasonId gets the server id, so tapping row 2 whose item id is 7 later sends reason_id
        // "7".
        toReportAdapter.setSelectPosition(position);
        reasonId = toReportAdapter.getItem(position).getId();
        // The button turns red on the first tap and keeps that color; nothing here resets it.
        tvSubmit.setBackgroundColor(mContext.getResources().getColor(R.color.color_e53d3d));
    }


}
