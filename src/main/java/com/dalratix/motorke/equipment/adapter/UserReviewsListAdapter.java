/*
 * Binds each UserReviewsList entry to a review row: the star rating, the reviewer's avatar and
 * nickname, the formatted creation time, the review text, the sku string and, when datafile has
 * entries, a three-column image grid.
 */
package com.dalratix.motorke.equipment.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.adapter.NineGridImageAdapter;
import com.dalratix.motorke.common.utils.DateHelpUtils;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.view.DalraTixRatingBar;
import com.dalratix.motorke.equipment.model.UserReviewsList;

import java.util.List;

/**
 * 用户评价列表 adapter
 */
public class UserReviewsListAdapter extends BaseQuickAdapter<UserReviewsList, BaseViewHolder> {


    public UserReviewsListAdapter(List<UserReviewsList> data) {
        // Rows are inflated from include_user_reviews_item_view.
        super(R.layout.include_user_reviews_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserReviewsList item) {
        RecyclerView imgRecyclerView = helper.getView(R.id.reviewsRecyclerView);
        DalraTixRatingBar ratingBar = helper.getView(R.id.zhoRatingBar);
        // The int cast drops any fractional part of a floating value, so 4.5 becomes 4.
        ratingBar.setRating((int) item.getStar());
        UserReviewsList.IteminfoBean iteminfo = item.getIteminfo();
        // Avatar and nickname come from iteminfo and are cleared when it is missing.
        if (iteminfo != null) {
            GlideUtils.loadUserPhotoForLogin(mContext, iteminfo.getAvatar(),
                    (ImageView) helper.getView(R.id.civUserPhoto));
            helper.setText(R.id.tvUserNickName, iteminfo.getNickname());
        } else {
            helper.setImageDrawable(R.id.civUserPhoto, null)
                    .setText(R.id.tvUserNickName, "");
        }
        helper.setText(R.id.tvReleaseTime, DateHelpUtils.getStrTime(item.getCreatetime()))
                .setText(R.id.tvContent, item.getContent())
                .setText(R.id.tvColorAndSize, item.getSku_str());
        if (item.getDatafile() != null && !item.getDatafile().isEmpty()) {
            imgRecyclerView.setVisibility(View.VISIBLE);
            // A new grid adapter and layout manager are built on every bind, so a recycled row
            // shows only the current entry's images.
            NineGridImageAdapter nineGridImageAdapter =   new NineGridImageAdapter(item.getDatafile(), mContext, 2);
            imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            imgRecyclerView.setAdapter(nineGridImageAdapter);
        } else {
            // The grid is hidden when datafile is null or empty.
            imgRecyclerView.setVisibility(View.GONE);
        }
    }
}
