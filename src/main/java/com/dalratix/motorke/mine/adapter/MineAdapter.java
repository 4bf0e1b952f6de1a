/*
 * Binds the Mine tab's grid entries into item_mine cells, setting each cell's icon resource and
 * label straight from the bean's public icon and name fields.
 */
package com.dalratix.motorke.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.mine.model.MineBean;

import java.util.List;

/**
 * Icon grid of the Mine tab.
 */
public class MineAdapter extends BaseQuickAdapter<MineBean, BaseViewHolder> {

    public MineAdapter(List<MineBean> data) {
        super(R.layout.item_mine, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineBean item) {
        helper.setImageResource(R.id.icon, item.icon).setText(R.id.name, item.name);
    }
}
