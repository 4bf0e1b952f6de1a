/*
 * Shows product search results for a keyword passed in through the launching intent, in a
 * two-column staggered grid, and lets the user edit the keyword, run the search again, pull to
 * refresh and pick a sort order. Every search path ends in getCategoryListData, which sends the
 * current keyWords and storeKey values to the server. It then either replaces the grid contents
 * with the returned page or shows the empty view. Sort tabs set storeKey and recolour themselves
 * through changeButtonStatus before the request is sent, and tapping a grid item opens that
 * product's detail screen by its id.
 */
package com.dalratix.motorke.equipment.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library.radius.RadiusEditText;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.utils.KeyboardUtils;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.widget.GridSpacingItemDecoration;
import com.dalratix.motorke.equipment.adapter.CategoryRecommendAdapter;
import com.dalratix.motorke.equipment.model.GoodItemMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:搜索结果
 */
public class ProductSearchResultActivity extends BaseLibActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.ivReturnBack)
    ImageView ivReturnBack;
    @BindView(R.id.editSearchKey)
    RadiusEditText editSearchKey;
    @BindView(R.id.tvSearchText)
    TextView tvSearchText;
    @BindView(R.id.tvComprehensive)
    TextView tvComprehensive;
    @BindView(R.id.tvSales)
    TextView tvSales;
    @BindView(R.id.tvPriceText)
    TextView tvPriceText;
    @BindView(R.id.ivPrice)
    ImageView ivPrice;
    @BindView(R.id.llPriceLayout)
    LinearLayout llPriceLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivHitImage)
    ImageView ivHitImage;
    @BindView(R.id.tvHitText)
    TextView tvHitText;
    @BindView(R.id.rlEmptyView)
    RelativeLayout rlEmptyView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Decides which price order the next tap on the price tab picks. When false, the next tap
     * sorts by price descending; when true, it sorts ascending.
     */
    private boolean priceIsDesc;
    private String keyWords;
    /**
     * Sort expression sent with every search. It stays null until a sort tab is tapped, so the
     * first load and plain keyword searches send null until then.
     */
    private String storeKey;
    private CategoryRecommendAdapter categoryProductAdapter;
    /**
     * Starts as an empty list for the adapter and is replaced by the data list of each successful
     * response.
     */
    private List<GoodItemMessage> goodItemMessageList = new ArrayList<>();

    /**
     * The keyword travels under the "title" extra, which initView reads back into keyWords.
     */
    public static void start(Context context, String keyWords) {
        Intent intent = new Intent(context, ProductSearchResultActivity.class);
        intent.putExtra("title", keyWords);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_search_result;
    }

    @Override
    public void initView() {
        keyWords = getIntent().getStringExtra("title");
        // Pull-to-refresh runs the current search again only when a keyword is present. The
        // refresh spinner is hidden straight away because getCategoryListData shows its own
        // loading dialog.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!TextUtils.isEmpty(keyWords)) {
                    getCategoryListData();
                }
                refreshLayout.setRefreshing(false);
            }
        });
        // Fills the box with the launching keyword and puts the cursor at its end.
        editSearchKey.setText(keyWords);
        editSearchKey.setSelection(keyWords.length());
        editSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false so
                // their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearchData();
                    KeyboardUtils.hideSoftInput(editSearchKey);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // The request starts before the adapter is created, and the success callback relies on
        // categoryProductAdapter already existing by the time the response is delivered.
        getCategoryListData();
        categoryProductAdapter = new CategoryRecommendAdapter(goodItemMessageList);
        categoryProductAdapter.setCategoryType(2);
        // Lays items out in two vertical staggered columns, with a 4dp gap between items from the
        // decoration.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(4), false));
        recyclerView.setAdapter(categoryProductAdapter);
        categoryProductAdapter.setOnItemClickListener(this::onItemClick);
    }

    private void getCategoryListData() {
        showLoadDialog();
        // Empty strings and "0" fill the leading filter parameters. storeKey supplies the sort,
        // keyWords the search text, and currentPage and pageNumber the page and page size.
        HttpRequest.getSearchProductResultList(this,
                "", "", "0", "", storeKey, keyWords, currentPage, pageNumber, new HttpCallBack<BasePageList<GoodItemMessage>>() {
                    @Override
                    public void onSuccess(BasePageList<GoodItemMessage> getTogetherListBasePageList) {
                        dismissLoadDialog();
                        // A null page object leaves the grid and the empty view as they were; only
                        // the loading dialog is closed.
                        if (getTogetherListBasePageList != null) {
                            goodItemMessageList = getTogetherListBasePageList.getData();
                            // Null or empty data clears the grid with a fresh list and shows the
                            // empty view, so a previous result never stays visible under a search
                            // with no hits.
                            if (null != goodItemMessageList && !goodItemMessageList.isEmpty()) {
                                categoryProductAdapter.setNewData(goodItemMessageList);
                                rlEmptyView.setVisibility(View.GONE);
                            } else {
                                categoryProductAdapter.setNewData(new ArrayList<>());
                                rlEmptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        dismissLoadDialog();
                        ToastUtils.showLong(errorMsg);
                    }
                });
    }

    private void startSearchData() {
        // The trimmed text becomes the new keyWords even when it is empty, so a blank entry also
        // stops later pull-to-refresh gestures from searching.
        keyWords = editSearchKey.getText().toString().trim();
        if (TextUtils.isEmpty(keyWords)) {
            ToastUtils.showLong(mContext.getString(R.string.Enter_search_content));
        } else {
            getCategoryListData();
        }
    }

    @OnClick({R.id.ivReturnBack, R.id.tvSearchText, R.id.tvComprehensive, R.id.tvSales, R.id.llPriceLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivReturnBack:
                ActivityManager.getAppInstance().finishActivity();
                break;
            case R.id.tvSearchText:
                startSearchData();
                KeyboardUtils.hideSoftInput(editSearchKey);
                break;
            case R.id.tvComprehensive:
                // Each sort tab sets storeKey first so the request that follows uses the new
                // order.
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
                // Highlighting the price tab leaves ivPrice alone, so the arrow set below is the
                // one that shows; the other tabs reset it to the neutral icon. For example, the
                // first tap sends "price desc" with the down arrow and sets priceIsDesc to true.
                // The next tap sends "price asc" with the up arrow and sets it back to false.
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
        }
    }

    /**
     * Shows one tab in the accent colour and greys the other two: 1 for the default order, 2 for
     * sales, 3 for price. Any other value changes nothing.
     */
    private void changeButtonStatus(int type) {
        switch (type) {
            case 1:
                tvComprehensive.setTextColor(mContext.getResources().getColor(R.color.color_e53d3d));
                tvSales.setTextColor(mContext.getResources().getColor(R.color.color_999));
                tvPriceText.setTextColor(mContext.getResources().getColor(R.color.color_999));
                ivPrice.setImageResource(R.mipmap.shopping_more);
                break;
            case 2:
                tvComprehensive.setTextColor(mContext.getResources().getColor(R.color.color_999));
                tvSales.setTextColor(mContext.getResources().getColor(R.color.color_e53d3d));
                tvPriceText.setTextColor(mContext.getResources().getColor(R.color.color_999));
                ivPrice.setImageResource(R.mipmap.shopping_more);
                break;
            case 3:
                tvComprehensive.setTextColor(mContext.getResources().getColor(R.color.color_999));
                tvSales.setTextColor(mContext.getResources().getColor(R.color.color_999));
                tvPriceText.setTextColor(mContext.getResources().getColor(R.color.color_e53d3d));
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data, which is the list last passed to
        // setNewData.
        int itemId = categoryProductAdapter.getItem(position).getId();
        ProductDetailsActivity.start(mContext, itemId);
    }
}
