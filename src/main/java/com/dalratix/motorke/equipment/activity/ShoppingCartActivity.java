/*
 * Shows the user's shopping cart and lets them select goods to settle, or switch to an edit mode
 * to delete them. onResume and pull-to-refresh fetch the cart into shopCarAllGoodMessageList,
 * which the adapter displays. The adapter reports selection through isAllSelect and quantity
 * changes through onGoodQuantityChange. Every add, decrease or delete goes through
 * deleteOrQuantityShopCarGood, which resets the selection and reloads the whole cart on success.
 * In settle mode, each selection change rebuilds selectGoodList and asks the server for the
 * payable price, and the shown total is that price minus freight.
 */
package com.dalratix.motorke.equipment.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.callback.OnCenterHitMessageListener;
import com.dalratix.motorke.common.dialog.CenterHitMessageDialog;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.SplitUtils;
import com.dalratix.motorke.common.utils.StringUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.equipment.adapter.ShopCarGoodAdapter;
import com.dalratix.motorke.equipment.callback.OnShoppingCarGoodSelectClickListener;
import com.dalratix.motorke.equipment.model.GoodItemList;
import com.dalratix.motorke.equipment.model.OrderMessage;
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;
import com.dalratix.motorke.mine.model.ShopCarBaseDate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */

public class ShoppingCartActivity extends BaseLibActivity implements OnShoppingCarGoodSelectClickListener {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivHitImage)
    ImageView ivHitImage;
    @BindView(R.id.tvHitText)
    TextView tvHitText;
    @BindView(R.id.rlEmptyView)
    RelativeLayout rlEmptyView;
    @BindView(R.id.tvAllSelect)
    TextView tvAllSelect;
    @BindView(R.id.tvCombinedPrice)
    TextView tvCombinedPrice;
    @BindView(R.id.tvToSettleAccounts)
    TextView tvToSettleAccounts;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.llShoppingCarBottomLayout)
    LinearLayout llShoppingCarBottomLayout;

    private ShopCarGoodAdapter shopCarGoodAdapter;
    private TextView rightText;
    /**
     * 数据集合
     */
    private List<ShopCarBaseDate> shopCarAllGoodMessageList = new ArrayList<>();
    /**
     * 是否是管理商品
     */
    private boolean isShopCarEditGood;
    /**
     * 选择商品的购物车Id
     */
    private String selectGoodCartIds;
    /**
     * 选择的商品
     */
    private ArrayList<GoodItemList> selectGoodList = new ArrayList<>();
    /**
     * 是否是全选
     */
    private boolean isShopCarAllSelect;

    /**
     * Opens the cart screen from any context with a plain explicit intent and no extras.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, ShoppingCartActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    public void initView() {
        //编辑
        rightText = titleView.getRightTextView();
        // Clears all four margins of the right-hand title text.
        titleView.setMargins(rightText, 0, 0, 0, 0);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getShopCarDateList shows its own loading dialog, so the swipe indicator is
                // hidden at once instead of waiting for the request.
                getShopCarDateList();
                refreshLayout.setRefreshing(false);
            }
        });
        //初始化底部布局
        setBottomLayoutViewStatus();
        // Each tap toggles between settle mode and edit mode, and the toggle also clears the
        // current selection.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRightTopEditorView(rightText);
            }
        });
    }

    /**
     * 设置商品总价格
     */
    private void setGoodTotalPrice(String totalPice) {
        // The total is put into the formatted string resource first, and only then coloured, so
        // the colour range is measured on the final text.
        String combinedPriceTextHandle = mContext.getString(R.string.combined, totalPice);
        // Characters from index 4 to the end are coloured red and the first four keep the default
        // colour. With "0.0" this needs the formatted string to be at least four characters long.
        SpannableString combinedPriceSpannableString = StringUtils.getTheCpecifiedTextColor(combinedPriceTextHandle,
                4, combinedPriceTextHandle.length(),
                mContext.getResources().getColor(R.color.color_e53d3d));
        tvCombinedPrice.setText(combinedPriceSpannableString);
    }


    @Override
    public void initData() {
        shopCarGoodAdapter = new ShopCarGoodAdapter(shopCarAllGoodMessageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(shopCarGoodAdapter);
        // Registers this activity as the receiver of the adapter's selection, quantity and
        // item-click callbacks.
        shopCarGoodAdapter.setOnShoppingCarGoodSelectClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the cart each time the screen becomes visible, so changes made on the order or
        // detail screens show up on return.
        getShopCarDateList();
    }

    /**
     * 获取购物车的集合数据
     */
    private void getShopCarDateList() {
        showLoadDialog();
        HttpRequest.getShopCarGoodDateList(this, new HttpCallBack<List<ShopCarBaseDate>>() {
            @Override
            public void onSuccess(List<ShopCarBaseDate> data) {
                dismissLoadDialog();
                rlEmptyView.setVisibility(View.GONE);
                llShoppingCarBottomLayout.setVisibility(View.VISIBLE);
                // A null list is treated the same as an empty one: the empty view is shown, and
                // the bottom bar and edit button are hidden.
                if (data != null && !data.isEmpty()) {
                    rightText.setVisibility(View.VISIBLE);
                    for (ShopCarBaseDate item : data) {
                        int cell = item.getCell();
                        // Copies each item's cell value into its item type before the list reaches
                        // the adapter.
                        item.setItemType(cell);
                    }
                    // Replaces the list reference, so later loops in setBottomLayoutViewStatus and
                    // isAllSelect work on the newest server data.
                    shopCarAllGoodMessageList = data;
                    shopCarGoodAdapter.setNewData(shopCarAllGoodMessageList);
                } else {
                    shopCarGoodAdapter.setNewData(new ArrayList<>());
                    rlEmptyView.setVisibility(View.VISIBLE);
                    tvHitText.setText("购物车空空如也~~");
                    llShoppingCarBottomLayout.setVisibility(View.GONE);
                    rightText.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(int err, String msg) {
                dismissLoadDialog();
                // On failure the list and views from the last successful load stay as they were.
                ToastUtils.showLong(msg);
            }
        });
    }


    /**
     * 设置头部右边文字的点击事件
     *
     * @param rightText rightText
     */
    private void setRightTopEditorView(TextView rightText) {
        // The flag is flipped in both branches after the labels change, so the branch taken
        // describes the mode being left. Leaving edit mode shows the price and the settle label
        // again.
        if (isShopCarEditGood) {
            rightText.setText(mContext.getResources().getString(R.string.The_editor));
            tvCombinedPrice.setVisibility(View.VISIBLE);
            tvToSettleAccounts.setText(mContext.getString(R.string.To_settle_accounts));
            isShopCarEditGood = !isShopCarEditGood;
        } else {
            rightText.setText(mContext.getResources().getString(R.string.complete));
            tvCombinedPrice.setVisibility(View.GONE);
            tvToSettleAccounts.setText(mContext.getString(R.string.Delete_the_goods));
            isShopCarEditGood = !isShopCarEditGood;
        }
        //设置选择状态
        setBottomLayoutViewStatus();
        // A full redraw is needed because setBottomLayoutViewStatus changed every item's select
        // flag directly, without going through the adapter.
        shopCarGoodAdapter.notifyDataSetChanged();
    }

    /**
     * 设置底部布局的选择的状态
     */
    private void setBottomLayoutViewStatus() {
        // Sets every item, header or goods, to unselected, then resets the total, the selected
        // goods, the cart ids, the all-select flag and the button look. It restores the "nothing
        // selected" state.
        for (ShopCarBaseDate goodItem : shopCarAllGoodMessageList) {
            goodItem.setGoodSelect(false);
        }
        setGoodTotalPrice("0.0");
        selectGoodList.clear();
        selectGoodCartIds = "";
        isShopCarAllSelect = false;
        // A grey settle/delete button marks that nothing is selected. isAllSelect turns it red
        // once an id is reported.
        tvToSettleAccounts.setBackgroundColor(mContext.getResources().getColor(R.color.color_f3f3f3));
        SetTagsToViewHelper.setLeftDrawable(mContext, tvAllSelect, false,
                R.mipmap.ic_but_select, R.mipmap.ic_but_default);
    }

    @OnClick({R.id.tvAllSelect, R.id.tvToSettleAccounts})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAllSelect:
                // Only the local flag and the icon change here. The adapter then applies the state
                // to its items through setAllShopSelect.
                isShopCarAllSelect = !isShopCarAllSelect;
                SetTagsToViewHelper.setLeftDrawable(mContext, tvAllSelect, isShopCarAllSelect,
                        R.mipmap.ic_but_select, R.mipmap.ic_but_default);
                shopCarGoodAdapter.setAllShopSelect(isShopCarAllSelect);
                break;
            case R.id.tvToSettleAccounts:
                //1.管理商品 ， 2.结算
                if (isShopCarEditGood) {
                    if (TextUtils.isEmpty(selectGoodCartIds)) {
                        ToastUtils.showLong(mContext.getString(R.string.Please_select_the_item_to_delete));
                    } else {
                        showDeleteDialogOfShopCar();
                    }
                } else {
                    //结算
                    if (selectGoodList.isEmpty()) {
                        ToastUtils.showLong(mContext.getString(R.string.Please_select_the_commodity_to_be_settled));
                    } else {
                        //去结算
                        MakeSureTheOrderActivity.start(mContext, selectGoodList, "");
                        // Clears the selection right after the order screen is launched, so
                        // returning to the cart starts with nothing selected.
                        setBottomLayoutViewStatus();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 删除点击的Item项
     */
    private void showDeleteDialogOfShopCar() {
        String dialogTitle = mContext.getString(R.string.Are_you_sure_about_deleting);
        CenterHitMessageDialog centerHitMessageDialog = new CenterHitMessageDialog(mContext, dialogTitle, new OnCenterHitMessageListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                // The request is a JSON object holding the API method name and the comma-joined
                // cart ids from the last isAllSelect callback.
                Map<String, String> deleteShopCarGoodParam = new HashMap<>();
                deleteShopCarGoodParam.put("method", "api/item_shoppingcart/remove");
                deleteShopCarGoodParam.put("cart_ids", selectGoodCartIds);
                String deleteGoodParam = GsonUtils.toJson(deleteShopCarGoodParam);
                deleteOrQuantityShopCarGood(deleteGoodParam);
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
            }
        });
        centerHitMessageDialog.show();
    }

    /**
     * 删除商品或者修改商品数量
     */
    private void deleteOrQuantityShopCarGood(String deleteGoodParam) {
        showLoadDialog();
        HttpRequest.resultBooleanData(this, UserInfo.getUserToken(), deleteGoodParam, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                dismissLoadDialog();
                // The Boolean result is not inspected: any successful response clears the
                // selection, then refetches the cart so quantities and prices come from the
                // server.
                setBottomLayoutViewStatus();
                getShopCarDateList();
            }

            @Override
            public void onFail(int err, String msg) {
                dismissLoadDialog();
                // On failure the selection and the shown total are kept, so the user can retry.
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * 当前页面是否全选
     *
     * @param isAllSelect       true/false
     * @param selectItemId      选择商品的Id
     * @param selectItemCartID 选择商品的购物车Id
     */
    @Override
    public void isAllSelect(boolean isAllSelect, String selectItemId, String selectItemCartID) {
        // The adapter sends the full current selection each time, not a change, so both fields are
        // overwritten rather than merged.
        isShopCarAllSelect = isAllSelect;
        selectGoodCartIds = selectItemCartID;
        SetTagsToViewHelper.setLeftDrawable(mContext, tvAllSelect, isShopCarAllSelect,
                R.mipmap.ic_but_select, R.mipmap.ic_but_default);
        // An empty id string means nothing is selected. The button goes grey and the total resets
        // to "0.0" in either mode.
        if (TextUtils.isEmpty(selectItemId)) {
            tvToSettleAccounts.setBackgroundColor(mContext.getResources().getColor(R.color.color_f3f3f3));
            setGoodTotalPrice("0.0");
            selectGoodList.clear();
        } else {
            tvToSettleAccounts.setBackgroundColor(mContext.getResources().getColor(R.color.color_e53d3d));
            // In edit mode only the cart ids matter, so the goods list and the price request are
            // skipped.
            if (!isShopCarEditGood) {
                // The ids arrive comma-separated. For example, "5,8" gives [5, 8], and each cart
                // entry whose cell is 3 and whose id is 5 or 8 is added as one goods line.
                List<Integer> itemIdList = SplitUtils.spiltIdOfData(selectItemId, ",");
                if (!selectGoodList.isEmpty()) {
                    selectGoodList.clear();
                }
                for (int i = 0; i < shopCarAllGoodMessageList.size(); i++) {
                    for (int j = 0; j < itemIdList.size(); j++) {
                        ShopCarBaseDate shopCarGoodItem = shopCarAllGoodMessageList.get(i);
                        // Only entries with cell value 3 can become goods lines. Others never
                        // match, even if their id is listed.
                        if (shopCarGoodItem.getCell() == 3) {
                            // The loop runs over every entry and every id, so an id listed twice
                            // adds the matching entry twice.
                            if (itemIdList.get(j) == shopCarGoodItem.getId()) {
                                GoodItemList goodItemList = new GoodItemList();
                                goodItemList.setItem_id(shopCarGoodItem.getId());
                                goodItemList.setMerchant_id(shopCarGoodItem.getMerchant_id());
                                goodItemList.setItem_num(shopCarGoodItem.getItem_num());
                                goodItemList.setCart_id(shopCarGoodItem.getCart_id());
                                // Each line carries the item id, merchant id, quantity and cart id
                                // copied from the cart entry.
                                selectGoodList.add(goodItemList);
                            }
                        }
                    }
                }
                // The total is fetched from the server instead of being summed here, so what is
                // shown matches the settlement result.
                calculateTotalPrice(selectGoodList);
            }
        }
    }

    /**
     * 商品数量
     *
     * @param type           1.减少，其他.添加
     * @param itemId         商品Item id
     * @param itemMerchantId 商品Item — Merchant_id
     * @param itemNumber     商品Item的数量
     */
    @Override
    public void onGoodQuantityChange(int type, int itemId, int itemMerchantId, int itemNumber) {
        Map<String, String> addOrReduceGoodItem = new HashMap<>();
        // Type 1 calls the decrease method and any other value calls increase. itemNumber is sent
        // unchanged as item_num.
        if (1 == type) {
            addOrReduceGoodItem.put("method", "api/item_shoppingcart/dec");
        } else {
            addOrReduceGoodItem.put("method", "api/item_shoppingcart/inc");
        }
        addOrReduceGoodItem.put("item_id", String.valueOf(itemId));
        addOrReduceGoodItem.put("merchant_id", String.valueOf(itemMerchantId));
        addOrReduceGoodItem.put("item_num", String.valueOf(itemNumber));
        String addOrReduceGoodItemParam = GsonUtils.toJson(addOrReduceGoodItem);
        deleteOrQuantityShopCarGood(addOrReduceGoodItemParam);
    }

    @Override
    public void onGoodItemClick(int goodItemId) {
        // In edit mode, tapping an item does not open its detail page.
        if (!isShopCarEditGood) {
            ProductDetailsActivity.start(mContext, goodItemId);
        }
    }

    /**
     * 计算商品的价格
     */
    private void calculateTotalPrice(List<GoodItemList> goodsArrayList) {
        // An empty list sends no request and leaves the displayed total as it is.
        if (goodsArrayList.isEmpty()) {
            return;
        }
        // The goods list is serialised to a JSON string, which is then nested as a string value
        // inside the outer JSON body.
        String item_list = GsonUtils.toJson(goodsArrayList);
        Map<String, String> makeSureTheOrderMessageParam = new HashMap<>();
        makeSureTheOrderMessageParam.put("method", "api/trade_order/im_settlement");
        makeSureTheOrderMessageParam.put("item_info", item_list);
        makeSureTheOrderMessageParam.put("address_id", "");
        String makeSureTheOrderParam = GsonUtils.toJson(makeSureTheOrderMessageParam);
        showLoadDialog();
        HttpRequest.getMakeSureTheOrderMessage(this, makeSureTheOrderParam, new HttpCallBack<OrderMessage>() {
            @Override
            public void onSuccess(OrderMessage data) {
                dismissLoadDialog();
                // A null response leaves the previously shown total in place.
                if (data != null) {
                    double payPrice = data.getPay_price();
                    double totalFraischt = data.getTotal_freight();
                    // BigDecimal.valueOf uses each double's shortest decimal form, so subtracting
                    // does not add binary noise. For example, pay 120.5 and freight 10.0 give
                    // "110.5", and toPlainString avoids exponent notation.
                    String goodTotalPrice = BigDecimal.valueOf(payPrice)
                            .subtract(BigDecimal.valueOf(totalFraischt)).toPlainString();
                    setGoodTotalPrice(goodTotalPrice);
                }
            }

            @Override
            public void onFail(int err, String msg) {
                dismissLoadDialog();
                ToastUtils.showLong(msg);
            }
        });
    }
}
