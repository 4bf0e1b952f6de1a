/*
 * Fills product cards for a recommendation grid with image, name, price, an optional hot-selling
 * label and up to two activity labels. The activity labels are taken from the product's first
 * activity only.
 */
package com.dalratix.motorke.equipment.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.equipment.model.GoodActivityBean;
import com.dalratix.motorke.equipment.model.GoodItemMessage;

import java.util.List;

/***
 *  分类推荐列表adapter
 */
public class CategoryRecommendAdapter extends BaseQuickAdapter<GoodItemMessage, BaseViewHolder> {

    /**
     * Starts at 0, so the hot-selling label stays hidden until setCategoryType(1) is called.
     */
    private int categoryType;

    public CategoryRecommendAdapter(List<GoodItemMessage> data) {
        super(R.layout.include_category_recommend_item_view, data);
    }

    /***
     * categoryType 为 1 时显示热销标签
     */
    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
        // Rebinds all rows so the label's visibility follows the new type at once.
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, GoodItemMessage item) {
        GlideUtils.loadObjectImage(mContext, item.getSmallimage(), helper.getView(R.id.rivProductPhoto));
        helper.setText(R.id.tvProductName, item.getName()).setGone(R.id.tvHotSelling, 1 == categoryType)
                .setText(R.id.tvProductPrice, mContext.getString(R.string.the_price, String.valueOf(item.getPrice())));
        // Only the first activity in the list drives the labels; later entries are not read.
        List<GoodActivityBean> productActive = item.getActive();
        if (productActive != null && !productActive.isEmpty()) {
            helper.setGone(R.id.llActiveLayout, true);
            GoodActivityBean goodActivityBean = productActive.get(0);
            // Activity category 1 always shows both labels: the sell title, and the product
            // discount followed by 折. For example, a discount of 8 gives 8折.
            if (1 == goodActivityBean.getActive_category_id()) {
                helper.setGone(R.id.rtvActiveOne, true).setText(R.id.rtvActiveOne, goodActivityBean.getSell_title())
                        .setGone(R.id.rtvActiveTwo, true).setText(R.id.rtvActiveTwo, item.getDiscount() + "折");
            } else {
                // For other categories, each label shows only when its text is non-empty. For
                // example, an empty sell type hides the second label while a non-empty title still
                // shows.
                helper.setGone(R.id.rtvActiveOne, !TextUtils.isEmpty(goodActivityBean.getSell_title()))
                        .setText(R.id.rtvActiveOne, goodActivityBean.getSell_title())
                        .setGone(R.id.rtvActiveTwo, !TextUtils.isEmpty(goodActivityBean.getSell_type()))
                        .setText(R.id.rtvActiveTwo, goodActivityBean.getSell_type());
            }
        } else {
            // With no activities the whole label row is hidden, so a recycled row does not keep a
            // previous product's labels.
            helper.setGone(R.id.llActiveLayout, false);
        }

    }
}
