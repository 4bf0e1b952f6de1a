/*
 * Bottom-anchored, 375 dp wide popup with a share row, a save-to-album row and a cancel row.
 * Clicks on share or save go to the listener passed in the constructor, while cancel only
 * dismisses. changeHitTitleMessage turns the popup into a one-action prompt by hiding the share
 * row and making the save row red hint text.
 */
package com.dalratix.library_chat.common.view.dialiog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsavan.library_chat.R;
import com.vondear.rxtool.RxImageTool;
import com.dalratix.library_chat.common.listener.OnShareOrSavePopupListener;

import razerdp.basepopup.BasePopupWindow;

public class ShareOrSavePopup extends BasePopupWindow implements View.OnClickListener {

    private Context mContext;
    private TextView tvShareToOther, tvSaveToAlbum, tvCancel;
    private LinearLayout llTopShareLayout;
    private OnShareOrSavePopupListener onShareOrSavePopupListener;

    public ShareOrSavePopup(Context context, OnShareOrSavePopupListener onShareOrSavePopupListener) {
        super(context);
        mContext = context;
        this.onShareOrSavePopupListener = onShareOrSavePopupListener;
        setPopupGravity(Gravity.BOTTOM);
        // dp2px converts the fixed 375 dp width to pixels for the current screen density.
        setWidth(RxImageTool.dp2px(375));
    }

    @Override
    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.include_share_or_save_layout);
        llTopShareLayout = contentView.findViewById(R.id.llTopShareLayout);
        tvShareToOther = contentView.findViewById(R.id.tvShareToOther);
        tvSaveToAlbum = contentView.findViewById(R.id.tvSaveToAlbum);
        tvCancel = contentView.findViewById(R.id.tvCancel);
        tvShareToOther.setOnClickListener(this);
        tvSaveToAlbum.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        return contentView;
    }


    public void changeHitTitleMessage(String hitTitle) {
        // An empty hint leaves both rows unchanged, and nothing in this class shows the share row
        // again once it is hidden.
        if (TextUtils.isEmpty(hitTitle)) return;
        //隐藏分享
        llTopShareLayout.setVisibility(View.GONE);
        //根据提示语修改底部
        tvSaveToAlbum.setText(hitTitle);
        tvSaveToAlbum.setTextColor(mContext.getResources().getColor(R.color.tx_red));
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvShareToOther) {
            // Unlike cancel, share and save do not dismiss, so the popup stays open after these
            // callbacks.
            if (onShareOrSavePopupListener != null) onShareOrSavePopupListener.onShare();
        } else if (view.getId() == R.id.tvSaveToAlbum) {
            if (onShareOrSavePopupListener != null) onShareOrSavePopupListener.onSaveToAlbum();
        } else if (view.getId() == R.id.tvCancel) { //取消
            dismiss();
        }
    }

}
