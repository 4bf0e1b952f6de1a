/*
 * Bottom sheet offering to take a photo or pick images, carrying the caller's list of already
 * selected LocalMedia. By default both actions go to PictureSelectorUtils with the host activity
 * and that list. If a SelectVideoListener is set, the actions are handed to it instead. Every
 * button dismisses the sheet before doing anything else.
 */
package com.dalratix.motorke.home.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.pictureSelect.PictureSelectorUtils;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 选择图片
 * </pre>
 */
public class SelectImageDialog extends BottomSheetDialog {

    BaseLibActivity activity;
    @BindView(R.id.take)
    TextView mTake;
    @BindView(R.id.addItem)
    TextView mSelect;
    @BindView(R.id.cancel)
    TextView mCancel;

    /**
     * The caller's selection, passed to both the picker and the camera helper on the default
     * paths.
     */
    ArrayList list;

    SelectVideoListener selectVideoListener;

    /**
     * Lets a caller replace the default camera and picker actions. Both methods are called after
     * the sheet has already been dismissed.
     */
    public interface SelectVideoListener {
        void take();

        void select();
    }

    public SelectImageDialog(Context context, ArrayList<LocalMedia> list) {
        super(context, R.style.AlertDialogStyle);
        // The cast throws ClassCastException unless the context is a BaseLibActivity, which
        // PictureSelectorUtils receives on the default paths.
        this.activity = (BaseLibActivity) context;
        this.list = list;
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.dialog_select_image, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.take, R.id.addItem, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The default path asks PictureSelectorUtils for up to 9 images, passing the current
            // list. A set listener replaces this call entirely.
            case R.id.addItem:
                dismiss();
                if (selectVideoListener != null) {
                    selectVideoListener.select();
                } else
                    PictureSelectorUtils.selectImageOfMore(activity, 9, true, list);
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.take:
                dismiss();
                if (selectVideoListener != null) {
                    selectVideoListener.take();
                } else {
                    PictureSelectorUtils.takePhoto(activity, list);
                }
                break;
        }
    }

    public void setSelectVideoListener(SelectVideoListener selectVideoListener) {
        this.selectVideoListener = selectVideoListener;
    }
}
