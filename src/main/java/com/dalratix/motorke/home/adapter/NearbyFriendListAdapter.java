/*
 * Binds each user from a search result to a nearby-friend card, showing the avatar, nickname, an
 * optional medal, a gender icon and the distance text from getJuli.
 */
package com.dalratix.motorke.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.model.SearchUserResultList;

import java.util.List;

/**
 * function 附近的朋友列表布局适配器
 */
public class NearbyFriendListAdapter extends BaseQuickAdapter<SearchUserResultList, BaseViewHolder> {
    public NearbyFriendListAdapter(@Nullable List<SearchUserResultList> data) {
        super(R.layout.include_nearby_friend_list_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchUserResultList item) {
        helper.setVisible(R.id.cardItemRootView, true);
        GlideUtils.loadUserPhotoForLogin(mContext, item.getAvatar(), ((ImageView) helper.getView(R.id.civUserPhoto)));
        // The medal view is visible only when getVip_logo is non-empty. Gender 1 selects the male
        // icon, and every other value, including 0, selects the female icon.
        helper.setText(R.id.tvUserNickName, item.getNickname())
                .setGone(R.id.ivUserMedal, !TextUtils.isEmpty(item.getVip_logo())).setImageResource(R.id.ivUserSex, item.getGender() == 1 ? R.mipmap.follow_icon_man : R.mipmap.follow_icon_woman)
                .setText(R.id.tvDistance, item.getJuli());

        // The medal image is loaded whether or not the view was hidden above, so a hidden medal
        // view still gets a load request.
        GlideUtils.loadUserPhotoForLogin(mContext, item.getVip_logo(), ((ImageView) helper.getView(R.id.ivUserMedal)));
    }
}
