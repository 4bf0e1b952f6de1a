/*
 * Main share sheet for a post, with seven buttons. Each button reports its own code, TYPE_ONE to
 * TYPE_SEVEN, to an OnShareItemClickListener and then the sheet closes. initView looks up each
 * button and keeps it, so that setHideWX and setHideDelete can later change their visibility.
 * Those two methods post their work on a Handler with a 100 ms delay, and the posted code reads
 * the button fields, so initView must have run by the time it fires.
 */
package com.dalratix.motorke.home.dialog;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseBottomSheetFragment;
import com.dalratix.motorke.common.utils.LogUtils;
import com.dalratix.motorke.home.callback.OnShareItemClickListener;

/**
 * <pre>
 *     desc   : 分享的弹框
 * </pre>
 */
public class ShareDialogFragment extends BaseBottomSheetFragment implements View.OnClickListener {


    /**
     * These fields are null until initView runs. The delayed runnables in setHideWX and
     * setHideDelete dereference them.
     */
    private TextView mShareWx;
    private TextView mMakeCard;
    private TextView mPrivateLetters;

    private TextView mNotInterested;
    private TextView mToReport;
    private TextView mCancel;
    private TextView mDelete;


    /**
     * Codes in button order: 1 tvShareWxFriend, 2 tvMakeCard, 3 tvPrivateLetters, 4
     * tvNotInterested, 5 tvToReport, 6 tvCancel, 7 delete. The same number means another button in
     * the smaller share dialogs; for example, 3 here is private letters but save image in
     * ShareCardDialogFragment.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_SEVEN = 7;

    private OnShareItemClickListener onShareItemClickListener;

    @Override
    public int getLayoutResId() {
        return R.layout.include_share_dialog_layout;
    }

    @Override
    public void initView() {

        mShareWx = (TextView) rootView.findViewById(R.id.tvShareWxFriend);
        mShareWx.setOnClickListener(this::onClick);

        mMakeCard = (TextView) rootView.findViewById(R.id.tvMakeCard);
        mMakeCard.setOnClickListener(this::onClick);

        mPrivateLetters = (TextView) rootView.findViewById(R.id.tvPrivateLetters);
        mPrivateLetters.setOnClickListener(this::onClick);

        mNotInterested = (TextView) rootView.findViewById(R.id.tvNotInterested);
        mNotInterested.setOnClickListener(this::onClick);

        mToReport = (TextView) rootView.findViewById(R.id.tvToReport);
        mToReport.setOnClickListener(this::onClick);

        mCancel = (TextView) rootView.findViewById(R.id.tvCancel);
        mCancel.setOnClickListener(this::onClick);

        mDelete = (TextView) rootView.findViewById(R.id.delete);
        mDelete.setOnClickListener(this::onClick);
    }

    public void setOnShareItemClickListener(OnShareItemClickListener onShareItemClickListener) {
        this.onShareItemClickListener = onShareItemClickListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvShareWxFriend:
                if (null != onShareItemClickListener) {
                    onShareItemClickListener.onItemShareClick(TYPE_ONE);
                }
                break;
            case R.id.tvMakeCard:
                if (null != onShareItemClickListener) {
                    onShareItemClickListener.onItemShareClick(TYPE_TWO);
                }
                break;
            case R.id.tvPrivateLetters:
                if (null != onShareItemClickListener) {
                    onShareItemClickListener.onItemShareClick(TYPE_THREE);
                }
                break;
            case R.id.tvNotInterested:
                if (null != onShareItemClickListener) {
                    onShareItemClickListener.onItemShareClick(TYPE_FOUR);
                }
                break;
            case R.id.tvToReport:
                if (null != onShareItemClickListener) {
                    onShareItemClickListener.onItemShareClick(TYPE_FIVE);
                }
                break;
            // Unlike the smaller share dialogs, cancel here also reports a code (TYPE_SIX) to the
            // listener before the sheet closes.
            case R.id.tvCancel:
                if (null != onShareItemClickListener) {
                    onShareItemClickListener.onItemShareClick(TYPE_SIX);
                }
                break;
            case R.id.delete:
                if (null != onShareItemClickListener) {
                    onShareItemClickListener.onItemShareClick(TYPE_SEVEN);
                }
                break;
            default:
                break;
        }
        dismiss();
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * fragment. The fragment must therefore be created on a thread that has a Looper, normally the
     * main thread.
     */
    Handler handler = new Handler();

    /**
     * Hides the share and make-card buttons 100 ms after the call and leaves the other buttons
     * unchanged.
     */
    public void setHideWX() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mShareWx.setVisibility(View.GONE);
                mMakeCard.setVisibility(View.GONE);
            }
        }, 100);
    }

    /**
     * @param show 自己的贴子，展开的全部为删除
     */
    public void setHideDelete(final boolean show) {
        LogUtils.i("BaseBottomSheetFragment  " + "setHideDelete");
        // With show true, tvNotInterested and tvToReport become GONE and delete becomes VISIBLE;
        // with false it is the reverse. The change is applied 100 ms after the call, so the views
        // must already be looked up by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNotInterested.setVisibility(show ? View.GONE : View.VISIBLE);
                mToReport.setVisibility(show ? View.GONE : View.VISIBLE);
                mDelete.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }, 100);
    }
}
