/*
 * Builds the right-hand panel as a list of sections, choosing each row's layout and binding from
 * its item type. Type one shows a banner, and types two to six each fill a nested RecyclerView in
 * a shared layout with a new child adapter on every bind. Clicks inside a section are forwarded to
 * the OnProductClickListener with a section code of 1 to 6, plus a name for brand and category
 * clicks. "More" clicks are forwarded with the same codes. The listener is read when the click
 * happens, so it can be set after the rows are bound; until then clicks are ignored.
 */
package com.dalratix.motorke.equipment.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.adapter.NineGridImageAdapter;
import com.dalratix.motorke.common.banner.BannerViewHelper;
import com.dalratix.motorke.common.callback.OnNineItemClickListener;
import com.dalratix.motorke.common.model.BannerList;
import com.dalratix.motorke.equipment.callback.OnProductClickListener;
import com.dalratix.motorke.equipment.model.BrandList;
import com.dalratix.motorke.equipment.model.EquipmentLeftList;
import com.dalratix.motorke.equipment.model.EquipmentRightList;
import com.dalratix.motorke.equipment.model.GetTogetherList;
import com.dalratix.motorke.equipment.model.GoodItemMessage;
import com.dalratix.motorke.equipment.model.PopularPickList;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 右边数据的列表
 */
public class EquipmentRightListAdapter extends BaseMultiItemQuickAdapter<EquipmentRightList, BaseViewHolder> {

    /**
     * 商品条目点击的监听
     */
    private OnProductClickListener onProductClickListener;

    /**
     * Every type must be registered here before binding. Type one uses the recommend layout. Types
     * two to six share one layout, and convert relies on that layout having tvLeftTagTitle,
     * tvRightMore and productRecyclerView.
     */
    public EquipmentRightListAdapter(List<EquipmentRightList> data) {
        super(data);
        addItemType(EquipmentRightList.RIGHT_TYPE_ONE, R.layout.include_right_recommend_item_view);
        addItemType(EquipmentRightList.RIGHT_TYPE_TWO, R.layout.include_right_hot_choose_item_view);
        addItemType(EquipmentRightList.RIGHT_TYPE_THREE, R.layout.include_right_hot_choose_item_view);
        addItemType(EquipmentRightList.RIGHT_TYPE_FOUR, R.layout.include_right_hot_choose_item_view);
        addItemType(EquipmentRightList.RIGHT_TYPE_FIVE, R.layout.include_right_hot_choose_item_view);
        addItemType(EquipmentRightList.RIGHT_TYPE_SEX, R.layout.include_right_hot_choose_item_view);
    }

    public void setOnProductClickListener(OnProductClickListener onProductClickListener) {
        this.onProductClickListener = onProductClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, EquipmentRightList item) {
        // The view type is the item type registered in the constructor, so the switch branches the
        // same way as the layout choice.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            /**
             * 推荐的banner图
             */
            case EquipmentRightList.RIGHT_TYPE_ONE:
                TextView tvRecommendTitle = helper.getView(R.id.tvRecommendTitle);
                // The title is set before the banner check, so a section with an empty banner list
                // still shows its title.
                tvRecommendTitle.setVisibility(item.isShowTitle() ? View.VISIBLE : View.GONE);
                tvRecommendTitle.setText(item.getTitle());
                Banner recommendBanner = helper.getView(R.id.recommendBanner);
                List<BannerList> bannerLists = item.getRecommendBanner();
                // With no banners the method returns before showEquipmentBanner and before a click
                // listener is attached.
                if (bannerLists == null || bannerLists.isEmpty()) {
                    return;
                }
                BannerViewHelper.showEquipmentBanner(recommendBanner, 2, bannerLists);
                recommendBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        if (onProductClickListener != null) {
                            // The banner position indexes bannerLists directly; for example, a tap
                            // on the third slide sends bannerLists.get(2)'s id with code 1 and an
                            // empty name.
                            int itemId = bannerLists.get(position).getId();
                            onProductClickListener.onProductItemClick(itemId, 1, "");
                        }
                    }
                });
                break;
            /**
             * 热门精选
             */
            case EquipmentRightList.RIGHT_TYPE_TWO:
                // The second argument of setGone toggles the More link. It is false here and in
                // types four and six, and true in types three and five.
                helper.setText(R.id.tvLeftTagTitle, item.getTitle())
                        .setGone(R.id.tvRightMore, false);
                RecyclerView hotRecyclerView = helper.getView(R.id.productRecyclerView);
                List<String> imageList = new ArrayList<>();
                List<PopularPickList> popularPickLists = item.getPopularPickLists();
                // A null or empty pick list leaves the nested RecyclerView with whatever adapter
                // it held before.
                if (popularPickLists == null || popularPickLists.isEmpty()) return;
                if (!imageList.isEmpty()) imageList.clear();
                // URLs are added in list order, so a grid position is also an index into
                // popularPickLists.
                for (int i = 0; i < popularPickLists.size(); i++) {
                    imageList.add(popularPickLists.get(i).getImage());
                }
                NineGridImageAdapter nineGridImageAdapter = new NineGridImageAdapter(imageList, mContext, 3);
                hotRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                hotRecyclerView.setAdapter(nineGridImageAdapter);
                nineGridImageAdapter.setOnNineItemClickListener(new OnNineItemClickListener() {
                    @Override
                    public void onNineItemClick(int position, String itemUrl) {
                        if (onProductClickListener != null) {
                            // For example, a tap at grid position 1 sends
                            // popularPickLists.get(1).getItem_id() with code 2.
                            int itemId = popularPickLists.get(position).getItem_id();
                            onProductClickListener.onProductItemClick(itemId, 2, "");
                        }
                    }
                });
                break;
            /**
             * 一起拼主题
             */
            case EquipmentRightList.RIGHT_TYPE_THREE:
                helper.setText(R.id.tvLeftTagTitle, item.getTitle())
                        .setGone(R.id.tvRightMore, true);
                RecyclerView costRecyclerView = helper.getView(R.id.productRecyclerView);
                // Only null is checked here, so an empty list still gets an empty grid and the
                // click listeners.
                if (item.getGetTogetherLists() == null) return;
                EquipmentRightCostListAdapter costListAdapter = new EquipmentRightCostListAdapter(item.getGetTogetherLists());
                costRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                costRecyclerView.setAdapter(costListAdapter);
                helper.getView(R.id.tvRightMore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onProductClickListener != null) {
                            // Code 3 asks the host to open the full group-buy list.
                            onProductClickListener.onClickMoreItem(3);
                        }
                    }
                });
                costListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Rows without item info are skipped here just as
                        // EquipmentRightCostListAdapter leaves them unbound, so such a tap sends
                        // nothing.
                        if (onProductClickListener != null && costListAdapter.getItem(position).getIteminfo() != null) {
                            int itemId = costListAdapter.getItem(position).getIteminfo().getId();
                            onProductClickListener.onProductItemClick(itemId, 3, "");
                        }
                    }
                });
                break;
            /**
             * 品牌推荐
             */
            case EquipmentRightList.RIGHT_TYPE_FOUR:
                helper.setText(R.id.tvLeftTagTitle, item.getTitle())
                        .setGone(R.id.tvRightMore, false);
                RecyclerView BrandRecyclerView = helper.getView(R.id.productRecyclerView);
                // A null brand list returns before the grid is built; an empty one still gets an
                // empty adapter.
                if (item.getBrandLists() == null) return;
                EquipmentBrandListAdapter brandAdapter = new EquipmentBrandListAdapter(item.getBrandLists(), 1);
                BrandRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                BrandRecyclerView.setAdapter(brandAdapter);
                brandAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (onProductClickListener != null) {
                            int itemId = brandAdapter.getItem(position).getId();
                            String itemName = brandAdapter.getItem(position).getName();
                            // Brand clicks also carry the brand name, unlike the banner, pick,
                            // group-buy and best-seller clicks, which pass an empty string.
                            onProductClickListener.onProductItemClick(itemId, 4, itemName);
                        }
                    }
                });
                break;
            /**
             * 商品分类
             */
            case EquipmentRightList.RIGHT_TYPE_FIVE:
                helper.setText(R.id.tvLeftTagTitle, item.getTitle())
                        .setGone(R.id.tvRightMore, true);
                RecyclerView classificationRecyclerView = helper.getView(R.id.productRecyclerView);
                if (item.getCategoryList() == null) return;
                EquipmentCategoryListAdapter classificationAdapter = new EquipmentCategoryListAdapter(item.getCategoryList(), 1);
                // Categories use three columns; every other nested grid in this switch uses two.
                classificationRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                classificationRecyclerView.setAdapter(classificationAdapter);

                helper.getView(R.id.tvRightMore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onProductClickListener != null) {
                            // Code 5 asks the host to show all categories.
                            onProductClickListener.onClickMoreItem(5);
                        }
                    }
                });
                classificationAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (onProductClickListener != null) {
                            int itemId = classificationAdapter.getItem(position).getId();
                            String itemName = classificationAdapter.getItem(position).getName();
                            // The category id and name are read from the child adapter at the
                            // tapped position and sent with code 5.
                            onProductClickListener.onProductItemClick(itemId, 5, itemName);
                        }
                    }
                });
                break;
            /**
             * 畅销推荐
             */
            case EquipmentRightList.RIGHT_TYPE_SEX:
                helper.setText(R.id.tvLeftTagTitle, item.getTitle())
                        .setGone(R.id.tvRightMore, false);
                RecyclerView bestSellerRecommendRecyclerView = helper.getView(R.id.productRecyclerView);
                List<GoodItemMessage> bestSellerRecommend = item.getRecommendProductList();
                // Unlike types three to five, an empty list also returns early, so no adapter or
                // listeners are attached.
                if (bestSellerRecommend== null || bestSellerRecommend.isEmpty()) return;
                BestSellerRecommendAdapter bestSellerRecommendAdapter = new BestSellerRecommendAdapter(bestSellerRecommend);
                bestSellerRecommendRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                bestSellerRecommendRecyclerView.setAdapter(bestSellerRecommendAdapter);

                helper.getView(R.id.tvRightMore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onProductClickListener != null) {
                            // This listener is attached even though the More link was set hidden
                            // above.
                            onProductClickListener.onClickMoreItem(6);
                        }
                    }
                });

                bestSellerRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (onProductClickListener != null) {
                            int itemId = bestSellerRecommendAdapter.getItem(position).getId();
                            // Best-seller taps send the item id with code 6 and an empty name.
                            onProductClickListener.onProductItemClick(itemId, 6, "");
                        }
                    }
                });
                break;
        }
    }
}
