/*
 * Binds user search results with nickname, bio, an avatar that falls back to user_default, and a
 * follow button whose text and red or grey background come from has_follow. Taps on the follow
 * button go to the host as child clicks.
 */
package com.dalratix.motorke.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.library.radius.delegate.RadiusTextViewDelegate;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.model.SearchUserResultList;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter<SearchUserResultList, BaseViewHolder> {

    public SearchUserAdapter(List<SearchUserResultList> data) {
        super(R.layout.include_hot_recommend_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchUserResultList item) {
        // Subtracts the header count so the last data row still hides its divider. With 1 header
        // and 3 items, the last row is at adapter position 3, and 3 - 1 = 2 = size - 1, so the
        // divider is gone.
        helper.setText(R.id.tvGroupName, item.getNickname())
                .setText(R.id.tvNumberAndAddress, item.getBio())
                .setGone(R.id.divideLine, helper.getAdapterPosition() - getHeaderLayoutCount() != mData.size() - 1);
        GlideUtils.loadUrlWithDefault(mContext, item.getAvatar(), R.mipmap.user_default, helper.getView(R.id.image));

        RadiusTextView radiusTextView = helper.getView(R.id.rtvAttentionStatus);
        // Forced visible on every bind, whatever the layout or a recycled row had set.
        radiusTextView.setVisibility(View.VISIBLE);
        RadiusTextViewDelegate delegate = radiusTextView.getDelegate();
        radiusTextView.setText(item.getHas_follow() == 0 ? "关注" : "已关注");
        delegate.setBackgroundColor(mContext.getResources().getColor(item.getHas_follow() == 0 ? R.color.color_e53d3d : R.color.color_ccc));
        radiusTextView.requestLayout();
        helper.addOnClickListener(R.id.rtvAttentionStatus);
    }


}
