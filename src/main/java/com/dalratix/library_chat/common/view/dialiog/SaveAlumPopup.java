/*
 * Shows a bottom-anchored, 375dp-wide action sheet with share, save-to-album and cancel rows,
 * where share is hidden as soon as the view is built. Share and save are forwarded to an
 * OnShareOrSavePopupListener without closing the popup, and only cancel dismisses it here.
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

/**
 * 保存相册、分享到其他的构建
 */
public class SaveAlumPopup extends BasePopupWindow implements View.OnClickListener {

    private OnShareOrSavePopupListener onShareOrSavePopupListener;
    private TextView tvShareToOther;
    private TextView tvSaveToAlbum;
    private Context mContext;
    private LinearLayout llTopShareLayout;
    private TextView tvCancel;

    public SaveAlumPopup(Context context, OnShareOrSavePopupListener onShareOrSavePopupListener) {
        super(context);
        this.mContext = context;
        this.onShareOrSavePopupListener = onShareOrSavePopupListener;
        setPopupGravity(Gravity.BOTTOM);
        setWidth(RxImageTool.dp2px(375));
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.include_share_or_save_layout);
        llTopShareLayout = view.findViewById(R.id.llTopShareLayout);
        tvShareToOther = view.findViewById(R.id.tvShareToOther);
        // Hidden at creation, though its click handler is still attached below.
        tvShareToOther.setVisibility(View.GONE);
        tvSaveToAlbum = view.findViewById(R.id.tvSaveToAlbum);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvShareToOther.setOnClickListener(this);
        tvSaveToAlbum.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        return view;
    }

    /**
     * 设置提示的标题文本
     *
     * @param hitTitle
     */
    public void changeHitTitleMessage(String hitTitle) {
        // Turns the save row into a single red action row showing the given text, and hides the
        // top share block. Taps on that row still call onSaveToAlbum. A null or empty title
        // changes nothing, and the content view must already exist.
        if (TextUtils.isEmpty(hitTitle)) {
            return;
        }
        llTopShareLayout.setVisibility(View.GONE);
        tvSaveToAlbum.setText(hitTitle);
        tvSaveToAlbum.setTextColor(mContext.getResources().getColor(R.color.tx_red));
    }

    @Override
    public void onClick(View v) {
        // The handler is picked by view id, and share and save do nothing while the listener is
        // null.
        int id = v.getId();
        if (id == R.id.tvShareToOther) {
            if (onShareOrSavePopupListener != null) {
                onShareOrSavePopupListener.onShare();
            }
        } else if (id == R.id.tvSaveToAlbum) {
            if (onShareOrSavePopupListener != null) {
                onShareOrSavePopupListener.onSaveToAlbum();
            }
        } else if (id == R.id.tvCancel) {
            dismiss();
        }
    }


}
