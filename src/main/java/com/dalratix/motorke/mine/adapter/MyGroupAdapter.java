/*
 * Binds groups into item_select_alt rows: letter, name, member count and avatar, with the vip and
 * follow-status views hidden. In normal mode a letter header shows only on the first row of each
 * run of equal letters, so the data must already be sorted by letter. In search mode headers are
 * hidden and each row's visibility follows its isShow flag.
 */
package com.dalratix.motorke.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;

import java.util.List;

/**
 * My groups, grouped under letter headers; in search mode rows are filtered by isShow.
 */
public class MyGroupAdapter extends BaseQuickAdapter<GroupMessage, BaseViewHolder> {

    private boolean isSearch;

    public MyGroupAdapter(List<GroupMessage> data) {
        super(R.layout.item_select_alt, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMessage item) {
        int position = helper.getAdapterPosition();
        helper.setText(R.id.type, item.getLetter())
                .setText(R.id.name, item.getGroup_name())
                .setText(R.id.sign, item.getNum() + "人")
                .setGone(R.id.vip, false)
                .setGone(R.id.rtvAttentionStatus, false);
        if (isSearch) {
            helper.setGone(R.id.type, false).setGone(R.id.root, item.isShow());
        } else {
            // Compares with the previous row in mData; for example, letters A, A, B show headers
            // on rows 0 and 2 only.
            helper.setGone(R.id.root, true)
                    .setGone(R.id.type, position == 0 || !item.getLetter().equals(mData.get(position - 1).getLetter()));
        }
        GlideUtils.loadUrlWithDefault(mContext, item.getAvatar(), R.mipmap.user_default, helper.getView(R.id.image));
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }
}
