/*
 * Shows member centre sections, each holding a nested vertical list of tiers that an inner adapter
 * builds on every bind. A tier row shows logo, name and description, and its open button is
 * visible only when the parent section's category type is 1. Clicking the button passes the tier's
 * position within its section to the listener set through setOnOpenVipClickListener.
 */
package com.dalratix.motorke.mine.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.mine.callback.OnOpenVipClickListener;
import com.dalratix.motorke.mine.model.VipCategoryInfo;
import com.dalratix.motorke.mine.model.VipCategoryList;

import java.util.List;

/**
 * Member centre sections. Only the VIP section (category type 1) offers the open button, which
 * reports the tier's position.
 */
public class VipCategoryListAdapter extends BaseQuickAdapter<VipCategoryInfo, BaseViewHolder> {

    /**
     * Read at click time, so it can be set after rows are bound; while it is null the button does
     * nothing.
     */
    private OnOpenVipClickListener onOpenVipClickListener;

    public VipCategoryListAdapter(List<VipCategoryInfo> data) {
        super(R.layout.item_vip_category, data);
    }

    public void setOnOpenVipClickListener(OnOpenVipClickListener onOpenVipClickListener) {
        this.onOpenVipClickListener = onOpenVipClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCategoryInfo item) {
        helper.setText(R.id.tvCategoryTitle, item.getCategoryTitle());
        boolean canOpen = item.getCategoryType() == 1;
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new layout manager and inner adapter are made on each bind, replacing whatever a
        // recycled row held.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Turned off so the inner list lays out inside the outer list instead of scrolling on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        BaseQuickAdapter<VipCategoryList, BaseViewHolder> vipAdapter = new BaseQuickAdapter<VipCategoryList, BaseViewHolder>(R.layout.item_vip_category_child, item.getVipCategoryList()) {
            @Override
            protected void convert(BaseViewHolder holder, VipCategoryList vip) {
                GlideUtils.loadObjectImage(mContext, vip.getImage(), (ImageView) holder.getView(R.id.ivVipLogo));
                holder.setText(R.id.tvVipName, vip.getName())
                        .setText(R.id.tvVipDescribe, vip.getDescribe())
                        .setGone(R.id.rtvOpenVip, canOpen);
                // Captured at bind time; it is the row's index within its own section, not across
                // sections.
                int position = holder.getAdapterPosition();
                holder.getView(R.id.rtvOpenVip).setOnClickListener(v -> {
                    if (onOpenVipClickListener != null) onOpenVipClickListener.onClickOpenVip(position);
                });
            }
        };
        recyclerView.setAdapter(vipAdapter);
    }
}
