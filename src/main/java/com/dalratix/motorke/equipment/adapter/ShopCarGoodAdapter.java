/*
 * Renders a shopping-cart list that mixes three kinds of row (activity headers, merchant names and
 * goods) and keeps their selection flags in step with each other. Selection state lives on the
 * items in mData themselves, so the click handlers write to those items and then redraw the whole
 * list. Toggling an activity header copies its new state to every goods row (cell 3) whose first
 * activity id matches the header. Toggling a good can select or deselect the matching header (cell
 * 1). After each change the adapter works out whether all header and goods rows are selected,
 * builds comma-joined strings of the selected good ids and cart ids, and hands all three to the
 * listener.
 */
package com.dalratix.motorke.equipment.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.equipment.callback.OnShoppingCarGoodSelectClickListener;
import com.dalratix.motorke.equipment.model.GoodActivityBean;
import com.dalratix.motorke.mine.model.ShopCarBaseDate;

import java.util.List;

public class ShopCarGoodAdapter extends BaseMultiItemQuickAdapter<ShopCarBaseDate, BaseViewHolder> {

    /**
     * Receives the selection summaries, goods-row clicks and quantity-change requests. It is set
     * through the setter below and stays null until then.
     */
    private OnShoppingCarGoodSelectClickListener onShoppingCarGoodSelectClickListener;

    /**
     * Maps each item type to a layout: 1 is an activity header, 2 is a merchant name and 3 is a
     * goods row.
     */
    public ShopCarGoodAdapter(List<ShopCarBaseDate> data) {
        super(data);
        addItemType(1, R.layout.include_shop_car_good_active_item_layout);
        addItemType(2, R.layout.include_shop_car_good_merchant_item_layout);
        addItemType(3, R.layout.include_shop_car_good_item_layout);
    }

    public void setOnShoppingCarGoodSelectClickListener(OnShoppingCarGoodSelectClickListener onShoppingCarGoodSelectClickListener) {
        this.onShoppingCarGoodSelectClickListener = onShoppingCarGoodSelectClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCarBaseDate item) {
        switch (helper.getItemViewType()) {
            case 1: // 活动商品
                // The visibility of the visit-again link depends on whether the header's
                // active_category_id equals 2.
                helper.setImageResource(R.id.ivActiveSelect, item.isGoodSelect() ? R.mipmap.ic_but_select : R.mipmap.ic_but_default)
                        .setText(R.id.rtvActiveName, item.getSell_title())
                        .setText(R.id.tvActiveMessage, item.getSell_desc())
                        .setGone(R.id.tvVisitAgain, item.getActive_category_id() == 2)
                        .setText(R.id.tvVisitAgain, item.getSell_link());
                helper.getView(R.id.ivActiveSelect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The header's flag is flipped first, so the loops below copy the new
                        // state, not the old one.
                        item.setGoodSelect(!item.isGoodSelect());
                        if (item.isGoodSelect()) {   // 选中所有货品
                            for (int i = 0; i < mData.size(); i++) {
                                // Only goods rows with a non-empty activity list are matched, and
                                // only their first activity's id is compared with the header's
                                // active_id. Goods that belong to no activity, or to another
                                // activity, keep their state.
                                if (mData.get(i).getCell() == 3 && mData.get(i).getActive() != null && mData.get(i).getActive().size() > 0) {
                                    if (mData.get(i).getActive().get(0).getId() == item.getActive_id()) {
                                        mData.get(i).setGoodSelect(true);
                                    }
                                }
                            }
                        } else {
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i).getCell() == 3 && mData.get(i).getActive() != null && mData.get(i).getActive().size() > 0) {
                                    if (mData.get(i).getActive().get(0).getId() == item.getActive_id()) {
                                        mData.get(i).setGoodSelect(false);
                                    }
                                }
                            }
                        }
                        // This is computed after the cascade, so the summary counts the goods that
                        // the header has just changed.
                        boolean isAll = isAllChildSelected();
                        if (null != onShoppingCarGoodSelectClickListener) {
                            onShoppingCarGoodSelectClickListener.isAllSelect(isAll, getSelectGoodID(), getSelectGoodCartID());
                        }
                        // A full refresh is used because the cascade can change rows anywhere in
                        // the list, not just this one.
                        notifyDataSetChanged();
                    }
                });
                break;
            case 2: // 商家名称
                helper.setText(R.id.tvMerchantName, item.getName());
                break;
            case 3: // 普通商品
                // The product photo is loaded first. The branches below may replace it with a
                // failed or sold-out drawable. For a good with no activity, stock 0 and status 2,
                // the failed image is shown. With stock 0 and any other status, the sold-out image
                // is shown. With stock above 0 and status 2, the failed image is shown. Otherwise
                // the photo stays.
                GlideUtils.loadObjectImage(mContext, item.getSmallimage(), helper.getView(R.id.ivGoodPhoto));
                helper.setText(R.id.tvGoodName, item.getName())
                        .setText(R.id.tvGoodDescribe, item.getGoods_sku_text())
                        .setText(R.id.tvGoodNumber, String.valueOf(item.getItem_num()))
                        .setImageResource(R.id.ivGoodSelect, item.isGoodSelect() ? R.mipmap.ic_but_select : R.mipmap.ic_but_default);

                List<GoodActivityBean> goodActivityList = item.getActive();
                if (goodActivityList == null || goodActivityList.isEmpty()) {
                    helper.setText(R.id.tvGoodPrice, mContext.getString(R.string.the_price, String.valueOf(item.getPrice())));
                    if (item.getStock() == 0) {
                        if (2 == item.getStatus()) {
                            GlideUtils.loadObjectImage(mContext, R.drawable.ic_commodity_failed, helper.getView(R.id.ivGoodPhoto));
                        } else {
                            GlideUtils.loadObjectImage(mContext, R.drawable.ic_pic_commodity_so, helper.getView(R.id.ivGoodPhoto));
                        }
                    } else if (2 == item.getStatus()) {
                        GlideUtils.loadObjectImage(mContext, R.drawable.ic_commodity_failed, helper.getView(R.id.ivGoodPhoto));
                    }
                } else {
                    // Only the first activity counts. If it still has stock, its price is shown.
                    // If not, the good's own price is shown, and the status alone chooses between
                    // the failed and sold-out images, whatever the good's own stock.
                    GoodActivityBean goodActivityItem = goodActivityList.get(0);
                    if (goodActivityItem.getStock() > 0) {
                        helper.setText(R.id.tvGoodPrice, mContext.getString(R.string.the_price, String.valueOf(goodActivityItem.getPrice())));
                        if (2 == item.getStatus()) {
                            GlideUtils.loadObjectImage(mContext, R.drawable.ic_commodity_failed, helper.getView(R.id.ivGoodPhoto));
                        }
                    } else {
                        helper.setText(R.id.tvGoodPrice, mContext.getString(R.string.the_price, String.valueOf(item.getPrice())));
                        if (2 == item.getStatus()) {
                            GlideUtils.loadObjectImage(mContext, R.drawable.ic_commodity_failed, helper.getView(R.id.ivGoodPhoto));
                        } else {
                            GlideUtils.loadObjectImage(mContext, R.drawable.ic_pic_commodity_so, helper.getView(R.id.ivGoodPhoto));
                        }
                    }
                }

                helper.getView(R.id.llGoodItemRootLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != onShoppingCarGoodSelectClickListener) {
                            // Passes the good's id, not its cart id.
                            onShoppingCarGoodSelectClickListener.onGoodItemClick(item.getId());
                        }
                    }
                });
                //减少
                helper.getView(R.id.ivGoodNumberReduce).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first argument is 1 for decrease and 2 for increase (see the next
                        // handler), followed by the good id, the merchant id and a step of 1.
                        // item_num is not changed here, so the count on screen changes only when
                        // the data is bound again.
                        onShoppingCarGoodSelectClickListener.onGoodQuantityChange(1, item.getId(), item.getMerchant_id(), 1);
                    }
                });
                // 添加数量
                helper.getView(R.id.ivGoodNumberIncrease).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != onShoppingCarGoodSelectClickListener) {
                            onShoppingCarGoodSelectClickListener.onGoodQuantityChange(2, item.getId(), item.getMerchant_id(), 1);
                        }
                    }
                });
                // 是否选中
                helper.getView(R.id.ivGoodSelect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is flipped first, so the branch below follows the state the
                        // user has just chosen.
                        item.setGoodSelect(!item.isGoodSelect());   // 当前商品选中对象
                        // Starts by assuming that every other good in the same activity is
                        // selected. It is cleared at the first sibling found unselected.
                        boolean isCheckChild = true;
                        if (item.isGoodSelect()) {
                            List<GoodActivityBean> list = item.getActive();
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < mData.size(); i++) {
                                    if (mData.get(i).getCell() == 3
                                            && mData.get(i).getActive() != null
                                            && mData.get(i).getActive().size() > 0
                                            && mData.get(i).getId() != item.getId()) {
                                        if (mData.get(i).getActive().get(0).getId() == item.getActive().get(0).getId()) {
                                            if (!mData.get(i).isGoodSelect()) {
                                                isCheckChild = false;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // The header is selected only when this good completes its activity.
                            // For example, in activity 7 with goods A and B, selecting A marks
                            // header 7 when B is already selected, but leaves it unselected when B
                            // is not. A good with no activities never sets a header.
                            if (isCheckChild) {
                                for (int i = 0; i < mData.size(); i++) {
                                    if (mData.get(i).getCell() == 1
                                            && list != null && list.size() > 0
                                            && (mData.get(i).getActive_id() == item.getActive().get(0).getId())) {
                                        mData.get(i).setGoodSelect(true);
                                    }
                                }
                            }
                        } else {
                            // Deselecting any good in an activity always clears that activity's
                            // header, whatever its siblings' state. A good with no activities
                            // leaves every header alone.
                            List<GoodActivityBean> list = item.getActive();
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < mData.size(); i++) {
                                    if (mData.get(i).getCell() == 1
                                            && mData.get(i).getActive_id() == list.get(0).getId()) {
                                        mData.get(i).setGoodSelect(false);
                                    }
                                }
                            }
                        }

                        boolean isAll = isAllChildSelected();
                        if (null != onShoppingCarGoodSelectClickListener) {
                            onShoppingCarGoodSelectClickListener.isAllSelect(isAll, getSelectGoodID(), getSelectGoodCartID());
                        }
                        notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    /**
     * Returns false at the first header or goods row that is not selected. It returns true only if
     * at least one such row exists and every one is selected. An empty list, or one with only
     * merchant rows, gives false.
     */
    private boolean isAllChildSelected() {
        boolean isAll = false;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getCell() == 1
                    || mData.get(i).getCell() == 3) {
                if (!mData.get(i).isGoodSelect()) {
                    return false;
                }
                isAll = true;
            }
        }
        return isAll;
    }

    /**
     * 全选或反选
     */
    public void setAllShopSelect(boolean isChecked) {
        // Merchant rows (cell 2) keep their flag. Unlike the click handlers, this reports
        // isChecked itself as the all-selected flag instead of recounting through
        // isAllChildSelected.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getCell() == 1
                    || mData.get(i).getCell() == 3) {
                mData.get(i).setGoodSelect(isChecked);
            }
        }
        if (null != onShoppingCarGoodSelectClickListener) {
            onShoppingCarGoodSelectClickListener.isAllSelect(isChecked, getSelectGoodID(), getSelectGoodCartID());
        }
        notifyDataSetChanged();
    }

    /**
     * Joins the cart ids of the selected goods rows (cell 3), in list order, with commas and drops
     * the trailing comma. For example, cart ids 11 and 12 give "11,12". It returns null when mData
     * is null or no goods row is selected. Header and merchant rows are never included.
     */
    public String getSelectGoodCartID() {
        StringBuffer stringBuffer = new StringBuffer();
        String selectGoodID = null;
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isGoodSelect() && mData.get(i).getCell() == 3) {
                    stringBuffer.append(mData.get(i).getCart_id() + ",");
                }
            }
            // Even a single one-character id with its comma has length 2, so any selected row
            // passes this check.
            if (stringBuffer.length() > 1) {
                selectGoodID = stringBuffer.substring(0, stringBuffer.length() - 1);
            }
        }
        return selectGoodID;
    }

    /**
     * 获取选中商品的ID
     */
    public String getSelectGoodID() {
        // Works the same way as getSelectGoodCartID, but collects each selected goods row's id
        // instead of its cart id. It also returns null when nothing is selected.
        StringBuffer stringBuffer = new StringBuffer();
        String selectGoodID = null;
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isGoodSelect() && mData.get(i).getCell() == 3) {
                    stringBuffer.append(mData.get(i).getId() + ",");
                }
            }
            if (stringBuffer.length() > 1) {
                selectGoodID = stringBuffer.substring(0, stringBuffer.length() - 1);
            }
        }
        return selectGoodID;
    }
}
