/*
 * Binds followed members for a pick list that works in two modes. In normal mode every row is
 * shown, and a group letter header appears only where the first letter changes from the row above.
 * In search mode headers are hidden, and each row's visibility comes from the item's show flag.
 * When showFocus is set, a VIP logo and a follow-state label are added.
 */
package com.dalratix.motorke.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.model.FollowMemBean;

import java.util.List;

public class SelectAltAdapter extends BaseQuickAdapter<FollowMemBean, BaseViewHolder> {
    /**
     * Search mode filters by hiding rows with setGone rather than by removing items from the data.
     */
    boolean isSearch;
    /**
     * The setters for both flags do not notify the adapter, so rows already bound update only when
     * they are next rebound.
     */
    boolean showFocus;

    public SelectAltAdapter(List<FollowMemBean> data) {
        super(R.layout.item_select_alt, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowMemBean item) {
        helper.setText(R.id.type, item.getFirst());
        int position = helper.getAdapterPosition();

        if (isSearch) {
            helper.setGone(R.id.type, false);
            helper.setGone(R.id.root, item.getShow());
        } else {
            helper.setGone(R.id.root, true);

            // show the group letter only at the start of each group
            if (position == 0) {
                helper.setGone(R.id.type, true);
            } else {
                // Compares the item with the item above it. If the previous row is "A" and this
                // one is "B", the header shows, and a second "B" row would hide it. Adapter
                // positions are used directly as data indexes.
                helper.setGone(R.id.type, !item.getFirst().equals(mData.get(position - 1).getFirst()));
            }
        }

        if (isSearch) helper.setGone(R.id.type, false);

        if (showFocus) {
            helper.setGone(R.id.vip, true);
            helper.setGone(R.id.rtvAttentionStatus, true);
            // has values other than 1 or 2 leave the label text as it was.
            if (item.getHas() == 1) {
                helper.setText(R.id.rtvAttentionStatus, "已关注");
            } else if (item.getHas() == 2) {
                helper.setText(R.id.rtvAttentionStatus, "互相关注");
            }
            GlideUtils.loadObjectImage(mContext, item.getVip_logo(), helper.getView(R.id.vip));
        }

        helper.setText(R.id.name, item.getNickname());
        helper.setText(R.id.sign, item.getBio());
        GlideUtils.loadUrlWithDefault(mContext, item.getAvatar(), R.mipmap.user_default, helper.getView(R.id.image));

    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    public void setShowFocus(boolean showFocus) {
        this.showFocus = showFocus;
    }
}
