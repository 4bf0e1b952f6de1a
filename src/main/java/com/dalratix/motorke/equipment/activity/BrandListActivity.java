/*
 * Lists the products of one second-level category in a two-column staggered grid and lets the user
 * re-sort them. start() packs both category IDs and a title into the intent, and initView reads
 * them back. initView also wires the title's right text and pull-to-refresh to
 * getCategoryListData, which queries the search endpoint with the current storeKey and swaps the
 * adapter's data on success. Tapping the comprehensive, sales or price label sets storeKey,
 * recolours the sort bar through changeButtonStatus and reloads. Tapping a product opens its
 * details by ID.
 */
package com.dalratix.motorke.equipment.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.activity.MainActivity;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.common.widget.GridSpacingItemDecoration;
import com.dalratix.motorke.equipment.adapter.CategoryRecommendAdapter;
import com.dalratix.motorke.equipment.model.GoodItemMessage;

import java.util.ArrayList;
import java.util.List;

public class BrandListActivity extends BaseLibActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tvComprehensive)
    TextView tvComprehensive;
    @BindView(R.id.tvSales)
    TextView tvSales;
    @BindView(R.id.tvPriceText)
    TextView tvPriceText;
    @BindView(R.id.ivHitImage)
    ImageView ivHitImage;
    @BindView(R.id.tvHitText)
    TextView tvHitText;
    @BindView(R.id.ivPrice)
    ImageView ivPrice;
    @BindView(R.id.llPriceLayout)
    LinearLayout llPriceLayout;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rlEmptyView)
    RelativeLayout rlEmptyView;
    private CategoryRecommendAdapter categoryProductAdapter;
    private int itemOneCategoryId;//第一个分类ID
    private int itemTwoCategoryId;//第二个分类ID
    private String productName;
    //排序
    private String storeKey;
    /**
     * Starts false, so the first price tap sorts "price desc"; each tap flips it, so successive
     * taps alternate desc, asc, desc.
     */
    private boolean priceIsDesc;//判断是否是第次点击

    /**
     * Replaced by each successful response's list rather than appended to, so the grid only ever
     * holds the latest page.
     */
    private List<GoodItemMessage> goodItemMessageList = new ArrayList<>();

    /**
     * @param categoryId 第一级分类ID
     * @param itemId     第二级分类ID
     * @param productName  分类名称
     */
    public static void start(Context mContext, int categoryId, int itemId, String productName) {
        Intent Intent = new Intent(mContext, BrandListActivity.class);
        Intent.putExtra("pid", categoryId);
        Intent.putExtra("id", itemId);
        Intent.putExtra("name", productName);
        mContext.startActivity(Intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand_list;
    }

    @Override
    public void initView() {
        // Missing extras fall back to -1, which is then sent in the request as the string "-1".
        itemOneCategoryId = getIntent().getIntExtra("pid", -1);
        itemTwoCategoryId = getIntent().getIntExtra("id", -1);
        productName = getIntent().getStringExtra("name");

        TextView rightTextView = titleView.getRightTextView();
        titleView.setMargins(rightTextView, 0, 0, 0, 0);
        titleView.setTitle(productName);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCategoryListData();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCategoryListData();
                // Stops the swipe spinner right after the request is issued, not when it returns;
                // the load dialog shown by getCategoryListData covers the wait.
                refreshLayout.setRefreshing(false);
            }
        });

    }

    @Override
    public void initData() {
        //默认未综合排序
        getCategoryListData();

        // The adapter starts on the field's current list; onSuccess later hands the response's
        // list to it through setNewData.
        categoryProductAdapter = new CategoryRecommendAdapter(goodItemMessageList);
        categoryProductAdapter.setCategoryType(2);//品牌列表
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The span count of 2 matches the layout manager above, so the spacing is laid out per
        // column with a 4dp gap.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(4f), false));
        recyclerView.setAdapter(categoryProductAdapter);
        categoryProductAdapter.setOnItemClickListener(this::onItemClick);
    }

    private void getCategoryListData() {
        showLoadDialog();
        // Arguments in order are the first and second category IDs as strings, then "0", empty
        // strings around storeKey, and the paging fields currentPage and pageNumber from
        // BaseLibActivity. storeKey is null until a sort label is tapped.
        HttpRequest.getSearchProductResultList(this, String.valueOf(itemOneCategoryId), String.valueOf(itemTwoCategoryId), "0",
                "", storeKey, "", currentPage, pageNumber, new HttpCallBack<BasePageList<GoodItemMessage>>() {
                    @Override
                    public void onSuccess(BasePageList<GoodItemMessage> result) {
                        dismissLoadDialog();
                        // A null result only closes the dialog and leaves the grid as it was.
                        if (result != null) {
                            goodItemMessageList = result.getData();
                            // On a null or empty page the empty view is shown and the method
                            // returns without touching the adapter.
                            if (goodItemMessageList == null || goodItemMessageList.isEmpty()) {
                                rlEmptyView.setVisibility(View.VISIBLE);
                                return;
                            }
                             categoryProductAdapter.setNewData(goodItemMessageList);
                             rlEmptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(int errorNo, String strMsg) {
                        dismissLoadDialog();
                        // On failure the server message is shown as a long toast, and the list
                        // stays as it was.
                        ToastUtils.showLong(strMsg);
                    }
                });
    }


    @OnClick({R.id.tvComprehensive, R.id.tvSales, R.id.llShoppingCart, R.id.llShoppingHome, R.id.llPriceLayout, R.id.tvBrandFilter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvComprehensive:
                // Each sort case sets storeKey before reloading, because getCategoryListData reads
                // it when building the request.
                storeKey = "id desc";
                changeButtonStatus(1);
                getCategoryListData();
                break;
            case R.id.tvSales:
                storeKey = "sales desc";
                changeButtonStatus(2);
                getCategoryListData();
                break;
            case R.id.llPriceLayout:
                // For price, changeButtonStatus(3) only recolours the labels. The arrow icon is
                // then chosen by direction, while cases 1 and 2 reset it to the neutral
                // shopping_more icon.
                changeButtonStatus(3);
                if (priceIsDesc) {
                    storeKey = "price asc";
                    ivPrice.setImageResource(R.mipmap.price_upper);
                    priceIsDesc = !priceIsDesc;
                } else {
                    storeKey = "price desc";
                    ivPrice.setImageResource(R.mipmap.price_lower);
                    priceIsDesc = !priceIsDesc;
                }
                getCategoryListData();
                break;
            // The cart and home cases only navigate; they neither change the sort nor reload.
            case R.id.llShoppingCart:
                ShoppingCartActivity.start(mContext);
                break;
            case R.id.llShoppingHome:
                startActivity(MainActivity.class);
                break;
        }
    }

    /**
     * Highlights the active sort label in color_e53d3d and greys the other two with color_999.
     * btnType 1 is comprehensive, 2 is sales and 3 is price; any other value changes nothing.
     */
    private void changeButtonStatus(int btnType) {
        switch (btnType) {
            case 1://综合
                tvComprehensive.setTextColor(mContext.getResources().getColor(R.color.color_e53d3d));
                tvSales.setTextColor(mContext.getResources().getColor(R.color.color_999));
                tvPriceText.setTextColor(mContext.getResources().getColor(R.color.color_999));
                ivPrice.setImageResource(R.mipmap.shopping_more);
                break;
            case 2://销量
                tvComprehensive.setTextColor(mContext.getResources().getColor(R.color.color_999));
                tvSales.setTextColor(mContext.getResources().getColor(R.color.color_e53d3d));
                tvPriceText.setTextColor(mContext.getResources().getColor(R.color.color_999));
                ivPrice.setImageResource(R.mipmap.shopping_more);
                break;
            case 3://价格
                tvComprehensive.setTextColor(mContext.getResources().getColor(R.color.color_999));
                tvSales.setTextColor(mContext.getResources().getColor(R.color.color_999));
                tvPriceText.setTextColor(mContext.getResources().getColor(R.color.color_e53d3d));
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position comes from the adapter, so getItem returns the tapped product, and its ID is
        // what the detail screen receives.
        GoodItemMessage itemMessage = categoryProductAdapter.getItem(position);
        ProductDetailsActivity.start(mContext, itemMessage.getId());
    }
}
