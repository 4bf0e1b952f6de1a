/*
 * Lists candidate check-in addresses with a check mark on one selected row. The selected index is
 * held in the adapter and changed through setCurrentSelect, which redraws every row. Entries
 * flagged as add items show only their title; other entries show a bold title with distance and
 * address.
 */
package com.dalratix.motorke.home.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.location.LocationInfo;

import java.util.List;

/**
 * 打卡地址列表
 */
public class PunchAddressAdapter extends BaseQuickAdapter<LocationInfo, BaseViewHolder> {

    /**
     * Index into mData of the checked row; it starts at 0, so the first entry is checked before
     * any selection is made.
     */
    private int currentSelect = 0;

    public PunchAddressAdapter(@Nullable List<LocationInfo> data) {
        super(R.layout.item_punch_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationInfo item) {

        TextView tv = (TextView) helper.getView(R.id.title);

        // For add items the title is drawn in normal weight and the address line is hidden. Other
        // rows reset both, so a recycled view does not keep the wrong style.
        if (item.isAddItem()) {
            tv.setText(item.getTitle());
            tv.getPaint().setFakeBoldText(false);
            helper.setGone(R.id.address,false);
        } else {
            tv.setText(item.getTitle());
            tv.getPaint().setFakeBoldText(true);
            helper.setGone(R.id.address,true).setText(R.id.address, item.getDistance() + "|" + item.getAddress());
        }
        // The row whose list index equals currentSelect shows the check. indexOf uses equals, so
        // equal duplicate entries all resolve to the first one's index.
        helper.setGone(R.id.check, mData.indexOf(item) == currentSelect);
    }

    /**
     * A full notifyDataSetChanged is used so that both the row losing the check and the row
     * gaining it are rebound. For example, setCurrentSelect(2) leaves only the third row checked.
     */
    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
        notifyDataSetChanged();
    }

    public int getCurrentSelect() {
        return currentSelect;
    }
}
