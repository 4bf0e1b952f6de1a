/*
 * Binds each specification group as a title above a five-column grid of its options, shown by
 * ProductColorOrSizeListAdapter. Before the grid is built, stock flags on the options and on their
 * sku_item_arr entries are set from their stock counts. When an option is tapped, the adapter
 * marks which groups are selected and looks in the other groups for a chosen option. It then
 * reports the tapped pair and the other pair to OnProductSpecificationsListener.
 */
package com.dalratix.motorke.equipment.adapter;

import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.SplitUtils;
import com.dalratix.motorke.equipment.callback.OnProductColorOrSizeClickListener;
import com.dalratix.motorke.equipment.callback.OnProductSpecificationsListener;
import com.dalratix.motorke.equipment.model.ProductSkuChildrenList;
import com.dalratix.motorke.equipment.model.ProductSkuList;
import com.dalratix.motorke.equipment.model.ProductSpecificationList;

import java.util.List;

public class ProductSpecificationsAdapter extends BaseQuickAdapter<ProductSkuList, BaseViewHolder> {

    /**
     * Comma-separated default option ids, given to every child adapter ("" when null). A child
     * clears only its own copy on tap, so this value stays as it was given.
     */
    private String defaultGoodSkuIds;
    private OnProductSpecificationsListener onProductSpecificationsListener;
    private int goodStock;

    public ProductSpecificationsAdapter(List<ProductSkuList> data, String goodSkuIds, int stock) {
        super(R.layout.include_product_specification_item_view, data);
        this.defaultGoodSkuIds = goodSkuIds;
        this.goodStock = stock;

    }

    public void setOnProductSpecificationsListener(OnProductSpecificationsListener onProductSpecificationsListener) {
        this.onProductSpecificationsListener = onProductSpecificationsListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductSkuList item) {
        helper.setText(R.id.tvSpecificationTitle, item.getName());
        RecyclerView listRecyclerView = helper.getView(R.id.listRecyclerView);

        List<ProductSkuChildrenList> childSkuList = item.getChildren();
        // With no default sku ids, the default-id stock pass below is skipped.
        List<String> defaultGoodId = TextUtils.isEmpty(defaultGoodSkuIds) ? null : SplitUtils.spiltCode(defaultGoodSkuIds, ",");
        if (defaultGoodId != null && defaultGoodId.size() <= 1 && childSkuList != null){
            List<ProductSkuChildrenList> SkuChildDataList = item.getChildren();
            for (ProductSkuChildrenList skuItem : SkuChildDataList) {
                skuItem.setHaveStock(skuItem.getTotal_stock() > 0); //售罄按钮设置
            }
        }

        // An option with total_stock above 0 is marked in stock, and each of its sku_item_arr
        // entries gets its own stock check. Otherwise the option is out of stock and its entries
        // keep their earlier flags. Example: total 5 with entries of stock 0 and 5 marks the
        // option true and the entries false and true.
        if (childSkuList != null && !childSkuList.isEmpty()) {
            for (ProductSkuChildrenList childrenListItem : childSkuList) {
                int totalStock = childrenListItem.getTotal_stock();

                if (totalStock > 0) {
                    childrenListItem.setHaveStock(true);
                    List<ProductSpecificationList> productSkuList = childrenListItem.getSku_item_arr();
                    // In-stock options need a non-null sku_item_arr here.
                    for (int j = 0; j < productSkuList.size(); j++) {
                        ProductSpecificationList productItemInfo = productSkuList.get(j);
                        int itemStock = productItemInfo.getStock();
                        if (itemStock > 0) {
                            productItemInfo.setHaveStock(true);
                        } else {
                            productItemInfo.setHaveStock(false);
                        }
                    }
                } else {
                    childrenListItem.setHaveStock(false);
                }

            }
    
            // A new child adapter is made on each bind but shares these option objects, so the
            // selection it writes can be read through mData in the callback below.
            ProductColorOrSizeListAdapter productColorOrSizeListAdapter = new ProductColorOrSizeListAdapter(mContext, childSkuList);
            productColorOrSizeListAdapter.setDefaultGoodSkuIds(defaultGoodSkuIds == null ? "" : defaultGoodSkuIds);
            listRecyclerView.setLayoutManager(new GridLayoutManager(mContext,5));
            listRecyclerView.setAdapter(productColorOrSizeListAdapter);
    
            productColorOrSizeListAdapter.setOnProductColorOrSizeClickListener(new OnProductColorOrSizeClickListener() {
                @Override
                public void onProductItemClick(int itemOnePid,int itemOneId,boolean isSelect) {
                    Log.e("xy","选中的子类itemId:" + itemOneId + "--父类ItemPid:" + itemOnePid);

                    // Example: with groups 1 and 2, tapping option 11 of group 1 while option 21
                    // of group 2 is chosen reports (1, 11, 2, 21). If the other group has no
                    // chosen option, itemTwoId stays 0, and with a single group both values stay
                    // 0.
                    int itemTwoPid = 0;
                    int itemTwoId = 0;
                    // The tapped option's group (id equal to itemOnePid) gets isSelect and every
                    // other group the opposite. The child adapter always passes true, so the
                    // tapped group ends up selected and the rest not. Each unselected group then
                    // overwrites itemTwoPid with its id and itemTwoId with its last selected
                    // option, so with three or more groups the last one wins.
                    for (int i = 0; i < mData.size(); i++) {
                        ProductSkuList productSkuList = mData.get(i);
                        if (itemOnePid == productSkuList.getId()){
                            productSkuList.setSelect(isSelect);
                        }else {
                            productSkuList.setSelect(!isSelect);
                        }
    
                        if (!productSkuList.isSelect()){
                            itemTwoPid = productSkuList.getId();
                            List<ProductSkuChildrenList> productChildSkuList = productSkuList.getChildren();
                            if (productChildSkuList != null && !productChildSkuList.isEmpty()){
                                for (int j = 0; j < productChildSkuList.size(); j++) {
                                    ProductSkuChildrenList productSkuChildrenItem  = productChildSkuList.get(j);
                                    if (productSkuChildrenItem.isSelect()){
                                        itemTwoId = productSkuChildrenItem.getId();
                                    }
                                }
                            }

                        }
                    }
    
                    if (onProductSpecificationsListener != null) {
                        Log.e("xy", "itemOnePid:" + itemOnePid + "--itemOneId:" + itemOneId +  "--itemTwoPid:" + itemTwoPid + "--itemTwoId:" + itemTwoId);
                        onProductSpecificationsListener.onProductSpecifications(itemOnePid,itemOneId,itemTwoPid,itemTwoId);
                    }
                }
            });
    
        }
    
    }
}
