/*
 * Binds each label on the discovery page to a row showing its name and picture.
 */
package com.dalratix.motorke.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.model.HomeLabelList;

import java.util.List;

/**
 * function 发现页面 网络加载 标签列表布局适配器
 */
public class HomeLabelListAdapter extends BaseQuickAdapter<HomeLabelList, BaseViewHolder> {
    public HomeLabelListAdapter(@Nullable List<HomeLabelList> data) {
        super(R.layout.include_label_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeLabelList item) {
        helper.setText(R.id.tvLabelName,item.getName());
        // The picture is loaded from the object returned by getImage into the ivLabelPhoto view.
        GlideUtils.loadObjectImage(mContext,item.getImage(),((ImageView) helper.getView(R.id.ivLabelPhoto)));
    }
}
