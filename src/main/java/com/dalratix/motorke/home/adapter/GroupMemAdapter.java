/*
 * Binds each chat-group member to a row showing the avatar and the nickname. The avatar address is
 * built from a chat-library prefix joined to the member's relative path.
 */
package com.dalratix.motorke.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.bean.GroupMembersList;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;

import java.util.List;

public class GroupMemAdapter extends BaseQuickAdapter<GroupMembersList, BaseViewHolder> {

    public GroupMemAdapter(@Nullable List<GroupMembersList> data) {
        super(R.layout.item_group_mem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMembersList item) {
        // The full URL is ChatConfig's getQiniu() prefix followed by the avatar path. When loading
        // fails, the user_default picture is shown.
        GlideUtils.loadUrlWithDefault(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), R.mipmap.user_default, ((ImageView) helper.getView(R.id.image)));
        helper.setText(R.id.text, item.getNick());
    }
}
