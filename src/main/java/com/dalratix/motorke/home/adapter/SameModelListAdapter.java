/*
 * Binds user rows with avatar, nickname, a secondary line and a follow button whose text and
 * colors come from has_follow. adapterType picks the secondary line: types 1 to 4 show the bio,
 * and type 5 shows province followed by city. Taps on the avatar and on the follow button go to
 * the host as child clicks.
 */
package com.dalratix.motorke.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.library.radius.delegate.RadiusTextViewDelegate;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.model.SearchUserResultList;

import java.util.List;

public class SameModelListAdapter extends BaseQuickAdapter<SearchUserResultList, BaseViewHolder> {
    /**
     * Values outside 1 to 5 match no case, so tvAddress is not set and keeps whatever the layout
     * or a recycled row left there.
     */
    private int adapterType;

    public SameModelListAdapter(List<SearchUserResultList> data, int adapterType) {
        super(R.layout.include_same_model_item_view, data);
        this.adapterType = adapterType;
    }

    /**
     * Does not notify the adapter, so rows already bound keep their old secondary line until they
     * are rebound.
     */
    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchUserResultList item) {
        // Hides the divider on the last row and shows it on every other row. With 4 items,
        // position 3 equals size - 1, so that row's line is gone. The position is not adjusted for
        // headers.
        helper.setGone(R.id.divideLine, helper.getAdapterPosition() != mData.size() - 1);
        GlideUtils.loadUserPhotoForLogin(mContext, item.getAvatar(), helper.getView(R.id.civUserPhoto));
        helper.setText(R.id.tvUserNickName, item.getNickname())
                .setText(R.id.rtvUserStatus, item.getHas_follow() == 0 ? "关注" : "已关注")
                .addOnClickListener(R.id.civUserPhoto)
                .addOnClickListener(R.id.rtvUserStatus);

        switch (adapterType) {
            case 1:
            case 2:
            case 3:
            case 4:
                helper.setText(R.id.tvAddress, item.getBio());
                break;
            case 5:
                // The two values are joined with no separator between them.
                helper.setText(R.id.tvAddress, item.getProvince() + item.getCity());
                break;
        }
        RadiusTextView radiusTextView = helper.getView(R.id.rtvUserStatus);
        RadiusTextViewDelegate delegate = radiusTextView.getDelegate();
        // Normal and pressed colors match for each state: has_follow 0 gives red for both, and any
        // other value gives grey for both, so pressing does not change the color.
        delegate.setBackgroundColor(mContext.getResources().getColor(item.getHas_follow() == 0 ? R.color.color_e53d3d : R.color.color_ccc));
        delegate.setBackgroundPressedColor(mContext.getResources().getColor(item.getHas_follow() != 0 ? R.color.color_ccc : R.color.color_e53d3d));
        radiusTextView.requestLayout();
    }
}
