/*
 * Binds a list of image addresses to rows that each show one picture. The caller chooses the row
 * layout, which lets one adapter serve several grid shapes.
 */
package com.dalratix.motorke.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;

import java.util.List;

public class GarageChileOneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Any layout passed here must contain an ImageView with id image, because convert looks that
     * view up and casts it.
     */
    public GarageChileOneAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideUtils.loadObjectImage(mContext, item, (ImageView) helper.getView(R.id.image));
    }
}
