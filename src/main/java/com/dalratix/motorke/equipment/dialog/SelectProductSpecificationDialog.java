/*
 * Bottom sheet for choosing a product's specification and quantity before adding it to the cart.
 * newInstance packs the product id and a starting ProductSpecificationList into the arguments.
 * initView shows that starting data, builds the spec adapter, and requests the spec tree, which
 * replaces the adapter data when it arrives. Each selection the adapter reports comes back through
 * onProductSpecifications, which finds the matching item in the tree and redraws the image, name,
 * price and stock. The confirm button passes the shown item id, its merchant id and the quantity
 * to OnAddShoppingCartListener.
 */
package com.dalratix.motorke.equipment.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseBottomSheetFragment;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.SplitUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.equipment.adapter.ProductSpecificationsAdapter;
import com.dalratix.motorke.equipment.callback.OnAddShoppingCartListener;
import com.dalratix.motorke.equipment.callback.OnProductSpecificationsListener;
import com.dalratix.motorke.equipment.model.ProductSkuChildrenList;
import com.dalratix.motorke.equipment.model.ProductSkuList;
import com.dalratix.motorke.equipment.model.ProductSpecificationBean;
import com.dalratix.motorke.equipment.model.ProductSpecificationList;

import java.util.ArrayList;
import java.util.List;

public class SelectProductSpecificationDialog extends BaseBottomSheetFragment implements View.OnClickListener, OnProductSpecificationsListener {
    /**
     * Holds the argument id when the spec request is made. setProductDataToView then overwrites it
     * with the id of the item shown, and that later id is what the cart callback receives.
     */
    private int productItemId;
    private ImageView ivCloseDialog;
    private RoundedImageView rivProductPhoto;
    private RecyclerView recyclerView;
    private TextView tvCutBackProductNumber;
    private TextView tvProductNumber;
    private TextView tvProductPrice;
    private TextView tvProductName;
    private TextView tvAddProductNumber;
    /**
     * The spec tree from the server; it stays empty until the request succeeds, so selections
     * reported before that find no match.
     */
    private List<ProductSkuList> productSkuLists = new ArrayList<>();
    private ProductSpecificationsAdapter productSpecificationsAdapter;
    private RadiusTextView tvAddShoppingCart;
    private OnAddShoppingCartListener onAddShoppingCartListener;

    /**
     * The key "contnet" must match the key that initView reads.
     */
    public static SelectProductSpecificationDialog newInstance(int productId, ProductSpecificationList productDetailsInfo) {
        SelectProductSpecificationDialog fragment = new SelectProductSpecificationDialog();
        Bundle args = new Bundle();
        args.putInt("id", productId);
        args.putParcelable("contnet", productDetailsInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnAddShoppingCartListener(OnAddShoppingCartListener onAddShoppingCartListener) {
        this.onAddShoppingCartListener = onAddShoppingCartListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.include_select_product_specification_dailog;
    }

    @Override
    public void initView() {
        productItemId = getArguments().getInt("id");
        ProductSpecificationList productDetailsInfo = getArguments().getParcelable("contnet");
        rivProductPhoto = get(R.id.rivProductPhoto);
        tvProductName = get(R.id.tvProductName);
        ivCloseDialog = get(R.id.ivCloseDialog);
        tvProductPrice = get(R.id.tvProductPrice);
        recyclerView = get(R.id.recyclerView);
        tvCutBackProductNumber = get(R.id.tvCutBackProductNumber);
        tvProductNumber = get(R.id.tvProductNumber);
        tvAddProductNumber = get(R.id.tvAddProductNumber);
        tvAddShoppingCart = get(R.id.tvAddShoppingCart);
        ivCloseDialog.setOnClickListener(this::onClick);
        tvCutBackProductNumber.setOnClickListener(this::onClick);
        tvAddProductNumber.setOnClickListener(this::onClick);
        tvAddShoppingCart.setOnClickListener(this::onClick);
        // Started with the argument id, before setProductDataToView replaces productItemId with
        // the id from the starting data.
        getProductSpecificationsData();
        // Type 1 keeps the current quantity. This call must come before the adapter is built,
        // because it sets the defaultGoodSkuIds and productStock values passed to the adapter's
        // constructor.
        setProductDataToView(productDetailsInfo,1);
        productSpecificationsAdapter = new ProductSpecificationsAdapter(productSkuLists, defaultGoodSkuIds,productStock);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(productSpecificationsAdapter);
        productSpecificationsAdapter.setOnProductSpecificationsListener(this::onProductSpecifications);
    }

    /**
     * The fields below describe the item currently shown and are set by setProductDataToView.
     * productNumber is the chosen quantity; it never drops below 1 and is raised only while it is
     * below productStock.
     */
    private int productMerchantId;
    private String defaultGoodSkuIds;
    private int productStock;
    private int productNumber = 1;

    /**
     * Copies the given item into the views and fields; null input changes nothing. Type 1 keeps
     * productNumber and any other value resets it to 1, so with stock 5 and quantity 3, switching
     * to a spec with stock 2 shows 1.
     */
    private void setProductDataToView(ProductSpecificationList  productDetailsInfo,int type) {
        if (productDetailsInfo != null) {
            GlideUtils.loadObjectImage(mContext, productDetailsInfo.getSmallimage(), rivProductPhoto);
            tvProductName.setText(productDetailsInfo.getName());
            tvProductPrice.setText(mContext.getString(R.string.the_price, productDetailsInfo.getPrice()));
            defaultGoodSkuIds = productDetailsInfo.getGoods_sku_ids();
            productStock = productDetailsInfo.getStock();
            productItemId=productDetailsInfo.getId();
            productMerchantId = productDetailsInfo.getMerchant_id();
            // Zero stock shows 0 and the shortage text but leaves productNumber unchanged; onClick
            // checks productStock again before adding to the cart.
            if (productStock == 0) {
                tvProductNumber.setText("0");
                tvAddShoppingCart.getDelegate().setBackgroundDisabledColor(mContext.getResources().getColor(R.color.color_f3f3f3));
                tvAddShoppingCart.setText(mContext.getString(R.string.Inventory_shortage));
            } else {
                tvAddShoppingCart.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_e53d3d));
                tvAddShoppingCart.getDelegate().setBackgroundPressedColor(mContext.getResources().getColor(R.color.color_e53d3d));
                tvAddShoppingCart.setText(mContext.getString(R.string.determine));
                if (1==type) {
                    tvProductNumber.setText(String.valueOf(productNumber));
                }else {
                    productNumber=1;
                    tvProductNumber.setText(String.valueOf(productNumber));
                }
            }
        }

    }

    /**
     * 获取商品规格
     */
    private void getProductSpecificationsData() {
        // The loading dialog opened here is closed in both onSuccess and onFail.
        showLoadDialog();
        HttpRequest.getProductSpecificationsData(this, productItemId, new HttpCallBack<ProductSpecificationBean>() {
            @Override
            public void onSuccess(ProductSpecificationBean productSpecificationBean) {
                dismissLoadDialog();
                if (productSpecificationBean != null) {
                    List<ProductSkuList> productSkuList = productSpecificationBean.getSku();
                    // A null or empty sku list keeps the previous productSkuLists and adapter
                    // data.
                    if (productSkuList != null && !productSkuList.isEmpty()) {
                        // Replaces the field as well as the adapter data, because
                        // onProductSpecifications searches productSkuLists.
                        productSkuLists = productSkuList;
                        productSpecificationsAdapter.setNewData(productSkuList);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCloseDialog:
                dismiss();
                break;
            case R.id.tvCutBackProductNumber:
                // Quantity never goes below 1, so at 1 this tap does nothing.
                if (productNumber > 1) {
                    --productNumber;
                    tvProductNumber.setText(String.valueOf(productNumber));
                }
                break;
            case R.id.tvAddProductNumber:
                // Quantity rises only while it is below stock; with stock 3 and quantity 3, or
                // with stock 0, the tap shows the shortage toast instead.
                if (productNumber < productStock) {
                    ++productNumber;
                    tvProductNumber.setText(String.valueOf(productNumber));
                } else {
                    ToastUtils.showLong(mContext.getString(R.string.Insufficient_inventory_two));
                }
                break;
            case R.id.tvAddShoppingCart:
                // With stock left, the listener gets the current item, merchant and quantity. The
                // sheet closes only if a listener is set; without one the tap has no effect.
                if (productStock > 0) {
                    if (onAddShoppingCartListener != null) {
                        onAddShoppingCartListener.onAddShoppingCart(productItemId,productMerchantId,productNumber);
                        dismiss();
                    }
                } else {
                    ToastUtils.showLong(mContext.getString(R.string.Insufficient_inventory_two));
                }
                break;
        }
    }


    /**
     * 更新规格信息
     */
    @Override
    public void onProductSpecifications(int itemOnePid, int itemOneId, int itemTwoPid, int itemTwoId) {
        // Starts blank and is filled only when a matching item is found; it is passed to
        // setProductDataToView either way.
        ProductSpecificationList productDetailsInfo = new ProductSpecificationList();
        List<String> itemOneSkuIdList = new ArrayList<>();

        if (!itemOneSkuIdList.isEmpty()) {
            itemOneSkuIdList.clear();
        }
        // Zero ids are left out, so itemOneId 12 with itemTwoId 0 gives the list ["12"], while 12
        // with 34 gives ["12","34"].
        if (itemOneId != 0) {
            itemOneSkuIdList.add(String.valueOf(itemOneId));
        }

        if (itemTwoId != 0) {
            itemOneSkuIdList.add(String.valueOf(itemTwoId));
        }
        // Finds the parent group with id itemOnePid, then its child with id itemOneId, then
        // compares each sku item's comma-separated goods_sku_ids with the chosen ids. For example,
        // "12,34" is broken into ["12","34"] and checked by SplitUtils.compareList. There is no
        // break, so if several items match, the data of the last one is kept.
        for (int i = 0; i < productSkuLists.size(); i++) {
            if (productSkuLists.get(i).getId() == itemOnePid) {
                List<ProductSkuChildrenList> productChildSkuLis = productSkuLists.get(i).getChildren();
                if (productChildSkuLis != null && !productChildSkuLis.isEmpty()) {
                    for (int j = 0; j < productChildSkuLis.size(); j++) {
                        if (productChildSkuLis.get(j).getId() == itemOneId) {
                            List<ProductSpecificationList> productList = productChildSkuLis.get(j).getSku_item_arr();
                            if (productList != null && !productList.isEmpty()) {
                                for (int k = 0; k < productList.size(); k++) {
                                    ProductSpecificationList productInfo = productList.get(k);
                                    List<String> goodsSkuIdList = SplitUtils.spiltCode(productInfo.getGoods_sku_ids(), ",");
                                    boolean isCompare = SplitUtils.compareList(itemOneSkuIdList, goodsSkuIdList);
                                    if (isCompare) {
                                        productDetailsInfo.setId(productInfo.getId());
                                        productDetailsInfo.setName(productInfo.getName());
                                        productDetailsInfo.setSmallimage(productInfo.getSmallimage());
                                        // The price is stored in its String.valueOf form.
                                        productDetailsInfo.setPrice(String.valueOf(productInfo.getPrice()));
                                        productDetailsInfo.setGoods_sku_ids(productInfo.getGoods_sku_ids());
                                        productDetailsInfo.setGoods_sku_text(productInfo.getGoods_sku_text());
                                        productDetailsInfo.setMerchant_id(productInfo.getMerchant_id());
                                        productDetailsInfo.setStock(productInfo.getStock());
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        // Type 2 resets the quantity to 1 when the chosen item has stock.
        setProductDataToView(productDetailsInfo,2);

    }


}
