/*
 * Binds recommended users into a horizontal row of cards, each showing an avatar, an optional
 * medal, a nickname and a follow button. Each item's isSelect flag decides the button's text and
 * colours. A tap on the button passes the user's id to a listener set from outside. That listener
 * is read at click time, so it can be set after the rows are bound.
 */
package com.dalratix.motorke.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.library.radius.delegate.RadiusTextViewDelegate;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.callback.OnFollowFriendClickListener;

import java.util.List;

/**
 * 关注推荐横向列表适配器
 */
public class AttentionHorizontalListAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {


    /**
     * Set by the constructor or by setAdapterType. Changing it redraws every row, but convert does
     * not read it.
     */
    private int adapterType;

    public AttentionHorizontalListAdapter(List<UserInfo> data, int type) {
        super(R.layout.include_attention_horizontal_item_view, data);
        this.adapterType = type;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
        notifyDataSetChanged();
    }

    private OnFollowFriendClickListener onFollowFriendClickListener;

    public void setOnFollowFriendClickListener(OnFollowFriendClickListener onFollowFriendClickListener) {
        this.onFollowFriendClickListener = onFollowFriendClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserInfo item) {
        GlideUtils.loadUserPhotoForLogin(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.civUserPhoto));
        GlideUtils.loadUserPhotoForLogin(mContext, item.getVip_logo(), (ImageView) helper.getView(R.id.ivMedal));
        // If isSelect is false, the button shows the "attention" string; if true, it shows
        // "have_Followed".
        helper.setText(R.id.tvUserNickName, item.getNickname())
                .setText(R.id.rtvAttentionStatus, !item.isSelect() ? mContext.getString(R.string.attention) : mContext.getString(R.string.have_Followed))
                .setGone(R.id.ivMedal, !TextUtils.isEmpty(item.getVip_logo()));
        RadiusTextView radiusTextView = (RadiusTextView) helper.getView(R.id.rtvAttentionStatus);
        RadiusTextViewDelegate delegate = radiusTextView.getDelegate();
        // Unselected items get the e53d3d colour and selected ones the ccc colour, for both the
        // normal and the pressed background.
        delegate.setBackgroundColor(mContext.getResources().getColor(!item.isSelect() ? R.color.color_e53d3d : R.color.color_ccc));
        delegate.setBackgroundPressedColor(mContext.getResources().getColor(item.isSelect() ? R.color.color_ccc : R.color.color_e53d3d));
        radiusTextView.requestLayout();
        helper.getView(R.id.rtvAttentionStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter run with no listener, in which case the tap is
                // ignored.
                if (onFollowFriendClickListener != null) {
                    int id = item.getId();
                    onFollowFriendClickListener.onFollowFriend(id);
                }
            }
        });
    }
}
