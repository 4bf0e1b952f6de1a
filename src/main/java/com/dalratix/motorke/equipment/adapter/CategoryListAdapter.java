/*
 * Builds the shop category page as a list of sections, each holding its own nested RecyclerView.
 * All four view types map to one layout. The type chosen for a row decides which list in the
 * CategoryItemList is shown, which inner adapter and layout manager it gets, and which title image
 * appears. Clicks on any nested item go to one OnProductClickListener with the item's id, its name
 * and a code from 1 to 4 naming the section it came from.
 */
package com.dalratix.motorke.equipment.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.widget.GridSpacingItemDecoration;
import com.dalratix.motorke.equipment.callback.OnProductClickListener;
import com.dalratix.motorke.equipment.model.BrandList;
import com.dalratix.motorke.equipment.model.CategoryItemList;
import com.dalratix.motorke.equipment.model.EquipmentLeftList;
import com.dalratix.motorke.equipment.model.GetTogetherList;
import com.dalratix.motorke.equipment.model.GoodItemMessage;

import java.util.List;

/***
 *  商城分类页面adapter
 */
public class CategoryListAdapter extends BaseMultiItemQuickAdapter<CategoryItemList, BaseViewHolder> {

    /**
     * Receives all nested item clicks and may be null. Each click handler reads it at click time,
     * so a listener set after binding still takes effect.
     */
    private OnProductClickListener onProductClickListener;

    /**
     * The four types differ only in what convert puts into the shared views, since they all
     * inflate the same layout.
     */
    public CategoryListAdapter(List<CategoryItemList> data) {
        super(data);
        addItemType(CategoryItemList.RIGHT_TYPE_ONE, R.layout.include_category_list_item_view);
        addItemType(CategoryItemList.RIGHT_TYPE_TWO, R.layout.include_category_list_item_view);
        addItemType(CategoryItemList.RIGHT_TYPE_THREE, R.layout.include_category_list_item_view);
        addItemType(CategoryItemList.RIGHT_TYPE_FOUR, R.layout.include_category_list_item_view);
    }

    public void setOnProductClickListener(OnProductClickListener onProductClickListener) {
        this.onProductClickListener = onProductClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryItemList item) {
        // The nested list inside this section row. Each bind of a non-empty section gives it a new
        // inner adapter.
        RecyclerView categoryRecyclerView = helper.getView(R.id.categoryRecyclerView);
        switch (helper.getItemViewType()) {
            case CategoryItemList.RIGHT_TYPE_ONE:
                // setGone with false hides the title image, so the category section shows no
                // title; the other three sections show one with their own image.
                helper.setGone(R.id.ivCategoryTitle, false);
                List<EquipmentLeftList> categoryList = item.getCategoryList();
                if (categoryList != null && !categoryList.isEmpty()) {
                    CategoryItemListAdapter categoryItemListAdapter = new CategoryItemListAdapter(categoryList);
                    // Categories scroll sideways in a single horizontal row.
                    categoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                    categoryRecyclerView.setAdapter(categoryItemListAdapter);
                    categoryItemListAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Reads the clicked entry from the inner adapter, since position
                            // counts within the nested list. Code 1 tells the listener the click
                            // came from the category section.
                            int itemId = categoryItemListAdapter.getItem(position).getId();
                            String itemName = categoryItemListAdapter.getItem(position).getName();
                            if (onProductClickListener != null) {
                                onProductClickListener.onProductItemClick(itemId, 1,itemName);
                            }
                        }
                    });
                }
                break;
            case CategoryItemList.RIGHT_TYPE_TWO:
                helper.setGone(R.id.ivCategoryTitle, true)
                        .setImageResource(R.id.ivCategoryTitle, R.mipmap.home_seckill);
                // Spike entries are GetTogetherList objects shown through SpikeListAdapter in a
                // horizontal row.
                List<GetTogetherList> SpikeList = item.getSpikeList();
                if (SpikeList != null && !SpikeList.isEmpty()) {
                    SpikeListAdapter spikeListAdapter = new SpikeListAdapter(SpikeList);
                    categoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                    categoryRecyclerView.setAdapter(spikeListAdapter);
                    spikeListAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                           // A spike entry keeps its id in item_id and its name inside iteminfo;
                           // an entry without iteminfo is not opened.
                           if (spikeListAdapter.getItem(position).getIteminfo() == null) return;
                           int itemId = spikeListAdapter.getItem(position).getItem_id();
                           String itemName = spikeListAdapter.getItem(position).getIteminfo().getName();
                            if (onProductClickListener != null) {
                                // Code 2 marks a click from the spike section.
                                onProductClickListener.onProductItemClick(itemId,2,itemName);
                            }
                        }
                    });

                }

                break;
            case CategoryItemList.RIGHT_TYPE_THREE:
                helper.setGone(R.id.ivCategoryTitle, true)
                        .setImageResource(R.id.ivCategoryTitle, R.mipmap.home_recommend);
                List<BrandList> brandLists = item.getBrandLists();
                if (brandLists != null && !brandLists.isEmpty()) {
                    // Type 2 makes EquipmentBrandListAdapter size each brand cell 108 by 68 dp.
                    EquipmentBrandListAdapter brandAdapter = new EquipmentBrandListAdapter(brandLists, 2);
                    // Brands fill a three-column grid; for example, seven brands take three rows
                    // holding 3, 3 and 1.
                    categoryRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    categoryRecyclerView.setAdapter(brandAdapter);
                    brandAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            int itemId = brandAdapter.getItem(position).getId();
                            String itemName = brandAdapter.getItem(position).getName();
                            if (onProductClickListener != null) {
                                // Code 3 marks a click from the brand section.
                                onProductClickListener.onProductItemClick(itemId, 3,itemName);
                            }
                        }
                    });
                }
                break;
            case CategoryItemList.RIGHT_TYPE_FOUR:
                helper.setGone(R.id.ivCategoryTitle, true)
                        .setImageResource(R.id.ivCategoryTitle, R.mipmap.home_good);
                List<GoodItemMessage> recommendList = item.getRecommendProduct();
                if (recommendList != null && !recommendList.isEmpty()) {
                    CategoryRecommendAdapter categoryRecommendAdapter = new CategoryRecommendAdapter(recommendList);
                    // Category type 1 turns on the hot-selling label in every recommended product
                    // card.
                    categoryRecommendAdapter.setCategoryType(1);
                    // Two vertical columns in a staggered grid, so cards of different heights pack
                    // without fixed rows.
                    StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    categoryRecyclerView.setLayoutManager(manager);
                    // 避免重复绑定时叠加间距
                    if (categoryRecyclerView.getItemDecorationCount() == 0) {
                        categoryRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(4), false));
                    }
                    // Attached after the layout manager and spacing are in place.
                    categoryRecyclerView.setAdapter(categoryRecommendAdapter);
                    categoryRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            int itemId = categoryRecommendAdapter.getItem(position).getId();
                            String itemName = categoryRecommendAdapter.getItem(position).getName();
                            if (onProductClickListener != null) {
                                // Code 4 marks a click from the recommended products section.
                                onProductClickListener.onProductItemClick(itemId, 4,itemName);
                            }
                        }
                    });

                }
                break;
            // Any other view type gets no nested adapter and no title change from this method.
            default:
                break;
        }
    }

}
