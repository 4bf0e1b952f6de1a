/*
 * Bottom sheet fragment for sharing a card. Its three action buttons map to the codes TYPE_ONE to
 * TYPE_THREE, which it passes to an OnShareItemClickListener before closing. initView wires the
 * buttons through the inherited rootView.
 */
package com.dalratix.motorke.home.dialog;

import android.view.View;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseBottomSheetFragment;
import com.dalratix.motorke.home.callback.OnShareItemClickListener;

/**
 * <pre>
 *     desc   : 分享卡片
 * </pre>
 */
public class ShareCardDialogFragment extends BaseBottomSheetFragment implements View.OnClickListener{

    /**
     * Codes sent to onItemShareClick: 1 for tvShareWxFriend, 2 for tvPrivateLetters, 3 for
     * shareSave. The listener has to use the same numbering, which differs from
     * ShareDialogFragment, where 2 means make card.
     */
    public static final int TYPE_ONE = 1 ;
    public static final int TYPE_TWO = 2 ;
    public static final int TYPE_THREE = 3 ;

    private OnShareItemClickListener onShareItemClickListener;

    @Override
    public int getLayoutResId() {
        return R.layout.include_share_card_dialog_layout;
    }

    @Override
    public void initView() {
        rootView.findViewById(R.id.tvShareWxFriend).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.tvPrivateLetters).setOnClickListener(this::onClick);
        // 保存图片
        rootView.findViewById(R.id.shareSave).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.tvCancel).setOnClickListener(this::onClick);
    }

    public void setOnShareItemClickListener(OnShareItemClickListener onShareItemClickListener) {
        this.onShareItemClickListener = onShareItemClickListener;
    }

    /**
     * Every branch reaches the trailing dismiss, so any tap closes the sheet. Cancel sends no
     * code, and without a listener the other buttons only close the sheet too.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 分享到微信好友
            case R.id.tvShareWxFriend:
                if (null != onShareItemClickListener) {
                    onShareItemClickListener.onItemShareClick(TYPE_ONE);
                }
                break;
            // 私信
            case R.id.tvPrivateLetters:
                if (null != onShareItemClickListener) {
                    onShareItemClickListener.onItemShareClick(TYPE_TWO);
                }
                break;
            // 保存图片
            case R.id.shareSave:
                if (null != onShareItemClickListener) {
                    onShareItemClickListener.onItemShareClick(TYPE_THREE);
                }
                break;
            case R.id.tvCancel:
                dismiss();
                break;
            default:
                break;
        }
        dismiss();
    }
}
