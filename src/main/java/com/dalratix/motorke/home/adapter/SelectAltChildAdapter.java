/*
 * Binds a member row with title, sign and an avatar that falls back to user_default when it cannot
 * be loaded.
 */
package com.dalratix.motorke.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.model.SelectAltBean;

import java.util.List;

public class SelectAltChildAdapter extends BaseQuickAdapter<SelectAltBean.UserInfo, BaseViewHolder> {
    public SelectAltChildAdapter(List<SelectAltBean.UserInfo> data) {
        super(R.layout.item_select_alt_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectAltBean.UserInfo item) {
        helper.setText(R.id.name, item.title);
        helper.setText(R.id.sign, item.sign);
        GlideUtils.loadUrlWithDefault(mContext, item.image, R.mipmap.user_default, helper.getView(R.id.image));

    }


}
