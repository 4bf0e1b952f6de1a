/*
 * Shows gifts as a list of pages: each outer row holds one list of gifts, laid out by a nested
 * GiftChildAdapter in a four-column grid. A tap on a gift in any page is passed to one shared
 * ClickListener with the tapped GiftBean.
 */
package com.dalratix.motorke.home.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.home.model.GiftDetailBean;

import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<List<GiftDetailBean.GiftBean>, BaseViewHolder> {
    public GiftAdapter(@Nullable List<List<GiftDetailBean.GiftBean>> data) {
        super(R.layout.item_gift, data);
    }

    public interface ClickListener {
        void click(GiftDetailBean.GiftBean giftBean);
    }

    /**
     * Starts as null and may stay null; clicks are dropped until setClickListener gives a
     * listener.
     */
    ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, List<GiftDetailBean.GiftBean> item) {
        RecyclerView rlv = helper.getView(R.id.recycler);
        rlv.setLayoutManager(new GridLayoutManager(mContext, 4));
        GiftChildAdapter giftChildAdapter = new GiftChildAdapter(item);
        rlv.setAdapter(giftChildAdapter);
        // The child position indexes this row's own gift list, not the outer list. For example, a
        // tap on the sixth cell of a page of eight gifts sends item.get(5). A new child adapter
        // and listener are made on every bind.
        giftChildAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (null != clickListener)
                clickListener.click(item.get(position));
        });
    }
}
