/*
 * Renders shared photos in month sections. Each head shows the year, a zero-padded month and a
 * photo count, and each entry loads its image through GlideUtils. isEdit decides whether entries
 * show a selection checkbox, ticked according to the item's isSelect().
 */
package com.dalratix.library_chat.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsavan.library_chat.R;
import com.dalratix.library_chat.bean.SharedMediaPhoto;
import com.dalratix.library_chat.common.utils.GlideUtils;

import java.util.List;

public class SharedMediaPhotoAdapter extends BaseSectionQuickAdapter<SharedMediaPhoto, BaseViewHolder> {
    private Activity activity;
    boolean isEdit;

    public SharedMediaPhotoAdapter(Activity activity, int layoutResId, int sectionHeadResId,
                                   List<SharedMediaPhoto> data) {
        super(layoutResId, sectionHeadResId, data);
        this.activity = activity;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SharedMediaPhoto item) {
        String month = item.getMonth();
        // A one-digit month gets a leading zero, and getNumber must parse as a decimal integer for
        // the photo-count text.
        if (month.length()==1){
            month = "0"+month;
        }
        helper.setText(R.id.time, String.format(activity.getResources().getString(R.string.shared_media_time), item.header,month));
        helper.setText(R.id.number, String.format(activity.getResources().getString(R.string.shared_media_number), Integer.parseInt(item.getNumber())));
    }

    @Override
    protected void convert(BaseViewHolder helper, SharedMediaPhoto item) {
        helper.setGone(R.id.selected, isEdit)
                .setImageResource(R.id.selected, item.isSelect() ? R.mipmap.rc_ic_checkbox_full : R.mipmap.rc_ic_checkbox_none);

        // item.t is the image source, passed directly to GlideUtils.loadObjectImage.
        GlideUtils.loadObjectImage(mContext, item.t, (ImageView) helper.getView(R.id.photo));

    }

    /**
     * This only stores the flag; entries reflect it the next time they are bound.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
