/*
 * Binds each fan to a row showing the avatar, nickname and a follow button. The button's label and
 * background colour depend on whether getFollow is 0. Taps on the avatar and on the button are
 * registered as child clicks, which the library sends to the adapter's item-child click listener.
 */
package com.dalratix.motorke.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.library.radius.delegate.RadiusTextViewDelegate;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.mine.model.MyFansBean;

import java.util.List;

/**
 * function 同型号的车主列表
 */
public class MyFansListAdapter extends BaseQuickAdapter<MyFansBean, BaseViewHolder> {

    private int adapterType;

    public MyFansListAdapter(@Nullable List<MyFansBean> data) {
        super(R.layout.include_same_model_item_view, data);
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFansBean item) {
        // The divider is hidden when the adapter position equals the last index; with three fans,
        // only the row at position 2 hides it. Unlike HotGroupRecommendAdapter, header rows are
        // not subtracted here.
        helper.setGone(R.id.divideLine, !(helper.getAdapterPosition() == mData.size() - 1));
        GlideUtils.loadUserPhotoForLogin(mContext, item.getAvatar(), ((ImageView) helper.getView(R.id.civUserPhoto)));
        // A follow value of 0 shows the follow label; any other value shows the mutual-follow
        // label.
        helper.setText(R.id.tvUserNickName, item.getNickname()).setText(R.id.rtvUserStatus,item.getFollow() == 0 ? "关注" :"互相关注")
                .addOnClickListener(R.id.civUserPhoto)
                .addOnClickListener(R.id.rtvUserStatus);
        RadiusTextView radiusTextView = helper.getView(R.id.rtvUserStatus);
        RadiusTextViewDelegate<RadiusTextViewDelegate> delegate = radiusTextView.getDelegate();
        // The colour is set on the RadiusTextView's delegate rather than the view itself, then
        // requestLayout asks the view to re-measure and redraw with the new background.
        delegate.setBackgroundColor(mContext.getResources().getColor(item.getFollow() == 0 ? R.color.color_e53d3d : R.color.color_ccc));
        radiusTextView.requestLayout();
    }
}
