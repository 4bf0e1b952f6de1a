/*
 * Binds recommended city chat groups to cards showing the name, member count, avatar and
 * background image.
 */
package com.dalratix.motorke.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;

import java.util.List;

/**
 * function 推荐城市群适配器
 */
public class RecommendCityGroupAdapter extends BaseQuickAdapter<GroupMessage, BaseViewHolder> {

    public RecommendCityGroupAdapter(@Nullable List<GroupMessage> data) {
        super(R.layout.include_recomment_group_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMessage item) {
        // The member count is turned into a string and inserted into the Number_of_members string
        // resource as its format argument.
        helper.setText(R.id.tvGroupName, item.getGroup_name()).setText(R.id.tvNumberOfMembers, mContext.getString(R.string.Number_of_members, item.getNum() + ""));
        // The avatar URL is the chat library's getQiniu() prefix followed by the group's avatar
        // path, with follow_img_head shown if loading fails. The background on the next line is
        // loaded as is, with no prefix.
        GlideUtils.loadUrlWithDefault(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), R.mipmap.follow_img_head, ((ImageView) helper.getView(R.id.rivGroupPhoto)));
        GlideUtils.loadObjectImage(mContext, item.getBackground_imag(), ((ImageView) helper.getView(R.id.rivGroupBackground)));
    }
}
