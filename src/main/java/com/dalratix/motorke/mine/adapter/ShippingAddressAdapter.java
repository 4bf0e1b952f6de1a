/*
 * Binds shipping addresses into item_shipping_address rows with name, phone, the full address and
 * a default mark. The set-default, edit and delete views are registered as child clicks for the
 * host screen.
 */
package com.dalratix.motorke.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.mine.model.ShoppingAddressList;

import java.util.List;

/**
 * Shipping addresses, with set-default, edit and delete on each row.
 */
public class ShippingAddressAdapter extends BaseQuickAdapter<ShoppingAddressList, BaseViewHolder> {

    public ShippingAddressAdapter(List<ShoppingAddressList> data) {
        super(R.layout.item_shipping_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingAddressList item) {
        // The address joins province, city, area and detail with no separator. switchX 1 shows the
        // selected mark, and any other value shows the plain one.
        helper.setText(R.id.tv_user_name, item.getName())
                .setText(R.id.tv_user_phone, item.getMobile())
                .setText(R.id.tv_user_address, item.getProvince() + item.getCity() + item.getArea() + item.getAddress())
                .setImageResource(R.id.iv_Set_to_the_default, item.getSwitchX() == 1 ? R.mipmap.ic_but_select : R.mipmap.ic_but_default)
                .addOnClickListener(R.id.ll_Set_to_the_default)
                .addOnClickListener(R.id.tv_edit_address)
                .addOnClickListener(R.id.tv_delete_address);
    }
}
