/*
 * Binds a brand list grouped by first letter, showing a logo and a name on each row. The letter
 * header appears only on the first row of each group. Each row shows a thin or a thick divider
 * depending on whether the next row shares its letter. The list must therefore be sorted by first
 * letter.
 */
package com.dalratix.motorke.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.model.CarBrandList;

import java.util.List;

public class ChooseBrandAdapter extends BaseQuickAdapter<CarBrandList, BaseViewHolder> {

    public ChooseBrandAdapter(List<CarBrandList> data) {
        super(R.layout.item_choose_brand, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarBrandList item) {
        helper.setText(R.id.type, item.getFirst());
        GlideUtils.loadObjectImage(mContext, item.getImage(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.text, item.getTitle());

        // The row's index is found by an equality search in mData. For letters A, A, B, headers
        // show on rows 0 and 2, row 0 gets the small line, and row 1 gets the big line.
        int indexOf = mData.indexOf(item);
        if (indexOf == 0) {
            helper.setGone(R.id.type, true);
        } else {
            helper.setGone(R.id.type, !mData.get(indexOf).getFirst().equals(mData.get(indexOf - 1).getFirst()));
        }

        if (indexOf < mData.size() - 1) {
            helper.setGone(R.id.lineSmall, item.getFirst().equals(mData.get(indexOf + 1).getFirst()));
            helper.setGone(R.id.lineBig, !item.getFirst().equals(mData.get(indexOf + 1).getFirst()));
        } else {
            helper.setVisible(R.id.lineSmall, false);
            helper.setGone(R.id.lineBig, false);
        }
    }
}
