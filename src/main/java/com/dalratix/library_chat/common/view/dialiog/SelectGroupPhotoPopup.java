/*
 * Bottom-anchored popup offering two sources for a group photo, album or camera, plus a cancel
 * row. onCreateContentView inflates the layout and wires all three rows to this class's onClick.
 * onClick passes the choice to the listener given at construction and then dismisses. The text and
 * colour setters change the two option rows and ignore empty input. They rely on fields assigned
 * in onCreateContentView, so they only work once the content view exists.
 */
package com.dalratix.library_chat.common.view.dialiog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.galsavan.library_chat.R;
import com.dalratix.library_chat.common.listener.OnSelectGroupPhotoListener;

import razerdp.basepopup.BasePopupWindow;

public class SelectGroupPhotoPopup extends BasePopupWindow implements View.OnClickListener {
    private TextView tvAlbumSelection, tvPhotoAcquisition;
    private OnSelectGroupPhotoListener onSelectGroupPhotoListener;
    private Context mContext;

    public SelectGroupPhotoPopup(Context context, OnSelectGroupPhotoListener onSelectGroupPhotoListener) {
        super(context);
        mContext = context;
        this.onSelectGroupPhotoListener = onSelectGroupPhotoListener;
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the content vertically from offset 1 to 0 over 500 ms; dismissal runs from 0 to 1
        // in 200 ms, so closing is faster than opening.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }

    @Override
    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.include_select_group_photo_layout);
        tvAlbumSelection = contentView.findViewById(R.id.tvAlbumSelection);
        tvAlbumSelection.setOnClickListener(this);
        tvPhotoAcquisition = contentView.findViewById(R.id.tvPhotoAcquisition);
        tvPhotoAcquisition.setOnClickListener(this);
        //取消
        contentView.findViewById(R.id.tvCancel).setOnClickListener(this);
        return contentView;
    }


    public void setTvAlbumSelection(String albunSelection) {
        // Null or empty text leaves the layout's default label in place.
        if (TextUtils.isEmpty(albunSelection)) return;
        tvAlbumSelection.setText(albunSelection);
    }

    public void setTvPhotoAcquisition(String photoAcquisition) {
        if (TextUtils.isEmpty(photoAcquisition)) return;
        tvPhotoAcquisition.setText(photoAcquisition);
    }


    public void setAlbumSelectionTextColor(int colorId) {
        // The value goes to setTextColor as a colour value, and 0 is taken as "not given", which
        // keeps the current colour.
        if (colorId == 0) return;
        tvAlbumSelection.setTextColor(colorId);
    }

    public void setPhotoAcquisitionTextColor(int colorId) {
        if (colorId == 0) return;
        tvPhotoAcquisition.setTextColor(colorId);
    }


    @Override
    public void onClick(View v) {
        // Both option rows notify the listener first and then dismiss; with a null listener the
        // tap just closes the popup.
        if (v.getId() == R.id.tvAlbumSelection) { //相册选择
            if (onSelectGroupPhotoListener != null) onSelectGroupPhotoListener.selectAlbumSelection();
            dismiss();
        } else if (v.getId() == R.id.tvPhotoAcquisition) { //拍照获取
            if (onSelectGroupPhotoListener != null) onSelectGroupPhotoListener.selectPhotoAcquisition();
            dismiss();
        } else if (v.getId() == R.id.tvCancel) { //取消
            dismiss();
        }
    }


}
