/*
 * Binds the user's cars into item_my_car rows with the first photo, the title and a default mark.
 * The select, edit and delete views are registered as child clicks, and the host screen handles
 * them.
 */
package com.dalratix.motorke.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.mine.model.MyCarBean;

import java.util.List;

/**
 * My garage: first photo, model name, default mark, and the edit and delete buttons.
 */
public class MyCarAdapter extends BaseQuickAdapter<MyCarBean, BaseViewHolder> {

    public MyCarAdapter(List<MyCarBean> data) {
        super(R.layout.item_my_car, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCarBean item) {
        List<String> images = item.getImage();
        // A null or empty image list sends "" to the loader instead of indexing, so a car without
        // photos does not throw.
        GlideUtils.loadObjectImage(mContext, images != null && !images.isEmpty() ? images.get(0) : "", (ImageView) helper.getView(R.id.image));
        // Only is_default "1" shows the selected mark; every other value, null included, shows the
        // plain mark.
        helper.setText(R.id.title, item.getTitle())
                .setImageResource(R.id.select, TextUtils.equals(item.getIs_default(), "1") ? R.mipmap.ic_but_select : R.mipmap.ic_but_default)
                .addOnClickListener(R.id.select)
                .addOnClickListener(R.id.edit)
                .addOnClickListener(R.id.delete);
    }
}
