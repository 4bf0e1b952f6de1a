/*
 * Bottom sheet fragment that shows a message and offers reply, report and cancel buttons,
 * forwarding reply and report to an OnReplyOrReportListener. Create it with newInstance so the
 * message reaches the fragment through its arguments. initView wires the buttons and fills in the
 * text, and every button press closes the sheet.
 */
package com.dalratix.motorke.home.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseBottomSheetFragment;
import com.dalratix.motorke.home.callback.OnReplyOrReportListener;

/**
 * <pre>
 *     desc   : 回复或举报的弹框
 * </pre>
 */
public class ReplyOrReportDialog extends BaseBottomSheetFragment implements View.OnClickListener {

    private String hitMessage;
    private TextView tvMessageContent;
    private OnReplyOrReportListener onReplyOrReportListener;

    /**
     * The key "contnet" must match the one read in initView. A dialog built with the plain
     * constructor has no arguments, so getArguments() returns null there.
     */
    public static ReplyOrReportDialog newInstance(String content) {
        ReplyOrReportDialog replyOrReportDialog = new ReplyOrReportDialog();
        Bundle bundle = new Bundle();
        bundle.putString("contnet", content);
        replyOrReportDialog.setArguments(bundle);
        return replyOrReportDialog;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.include_reply_or_reporty_dialog_view;
    }

    @Override
    public void initView() {
        tvMessageContent = (TextView) get(R.id.tvMessageContent);
        get(R.id.tvReply).setOnClickListener(this);
        get(R.id.tvToReport).setOnClickListener(this);
        get(R.id.tvCancel).setOnClickListener(this);
        hitMessage = getArguments().getString("contnet");
        // An empty or missing message keeps the layout's own text. The click listeners are already
        // set above, so the buttons still work in that case.
        if (TextUtils.isEmpty(hitMessage)) return;
        tvMessageContent.setText(hitMessage);
    }

    public void setOnReplyClickListener(OnReplyOrReportListener onReplyClickListener) {
        this.onReplyOrReportListener = onReplyClickListener;
    }

    /**
     * Cancel has no case of its own and only reaches the shared dismiss. With no listener set,
     * reply and report also just close the sheet.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvReply:
                if (null != onReplyOrReportListener) {
                    onReplyOrReportListener.onReplyClick();
                }
                break;
            case R.id.tvToReport:
                if (null != onReplyOrReportListener) {
                    onReplyOrReportListener.onReportClick();
                }
                break;
        }
        dismiss();
    }
}
