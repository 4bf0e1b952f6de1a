/*
 * Binds recommended posts to cards showing a cover image, the author's avatar and nickname, the
 * title and the read count. It also adds a post-type tag image. Taps on the card root and on the
 * cover image are sent as child clicks to the adapter's item-child click listener.
 */
package com.dalratix.motorke.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.model.RecommendList;
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;

import java.util.List;

/**
 * function 推荐列表布局适配器
 */
public class RecommendListAdapter extends BaseQuickAdapter<RecommendList, BaseViewHolder> {
    public RecommendListAdapter(@Nullable List<RecommendList> data) {
        super(R.layout.include_recomment_list_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendList item) {
        GlideUtils.loadObjectImage(mContext, item.getBg_image(), ((ImageView) helper.getView(R.id.rivCarPhoto)));
        GlideUtils.loadUserPhotoForLogin(mContext, item.getAvatar(), ((ImageView) helper.getView(R.id.civUserPhoto)));
        // getRead_num is passed straight to setText, and the card root and cover image are both
        // registered so the listener can tell which of the two was tapped.
        helper.setText(R.id.tvContent, item.getTitle()).setText(R.id.tvUserNickName, item.getNickname()).setText(R.id.tvFabulousNumber, item.getRead_num())
                .addOnClickListener(R.id.cardItemRootView)
                .addOnClickListener(R.id.rivCarPhoto);

        // The helper receives this row's holder, the background image type and the id of the tag
        // view, and handles that view for the post type.
        SetTagsToViewHelper.setPostTypeImageView(helper,item.getBg_image_type(),R.id.ivTagTypeImage);

    }
}
