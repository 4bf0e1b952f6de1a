/*
 * Lists the user's shipping addresses and lets them add, edit, or delete one, or set one as the
 * default. When the screen is opened with a "type" extra of 19, tapping a row returns that address
 * to the caller as the activity result. The list reloads on every onResume, on pull-to-refresh,
 * and after each successful default or delete request. Changes made in
 * EditTheShippingAddressActivity therefore appear on return. Each load hands the server's list to
 * the adapter with setNewData and shows the empty view when no rows come back.
 */
package com.dalratix.motorke.mine.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.callback.OnCenterHitMessageListener;
import com.dalratix.motorke.common.dialog.CenterHitMessageDialog;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.Constants;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.common.widget.DivideLineItemDecoration;
import com.dalratix.motorke.mine.adapter.ShippingAddressAdapter;
import com.dalratix.motorke.mine.model.EditShoppingAddress;
import com.dalratix.motorke.mine.model.ShoppingAddressList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户收货地址
 */
public class ShippingAddressActivity extends BaseLibActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.ivHitImage)
    ImageView ivHitImage;
    @BindView(R.id.tvHitText)
    TextView tvHitText;
    @BindView(R.id.rlEmptyView)
    RelativeLayout rlEmptyView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private ShippingAddressAdapter shippingAddressAdapter;
    /**
     * Only the initial, empty data given to the adapter; later loads pass fresh lists to
     * setNewData.
     */
    private List<ShoppingAddressList> shoppingAddressLists = new ArrayList<>();
    /**
     * The "type" extra, or -1 when absent; only the value 19 changes behaviour, turning a row tap
     * into a selection.
     */
    private int classFormType;

    /**
     * Adds no extras, so a screen opened this way has type -1 and ignores row taps.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ShippingAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shipping_address;
    }

    @Override
    public void initView() {
        classFormType = getIntent().getIntExtra("type", -1);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getShoppingAddressList();
                // The spinner is hidden at once, without waiting for the reply; the loading dialog
                // in getShoppingAddressList shows progress instead.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first display and on every return, for example after adding or editing an
        // address.
        getShoppingAddressList();
    }

    @Override
    public void initData() {
        shippingAddressAdapter = new ShippingAddressAdapter(shoppingAddressLists);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Puts a divider in colour color_f3f3f3, with the value 10, between the rows.
        recyclerView.addItemDecoration(new DivideLineItemDecoration(mContext, mContext.getResources().getColor(R.color.color_f3f3f3), 10));
        recyclerView.setAdapter(shippingAddressAdapter);
        // Both adapter listeners route to this activity's own interface methods.
        shippingAddressAdapter.setOnItemClickListener(this::onItemClick);
        shippingAddressAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void getShoppingAddressList() {
        Map<String, String> shoppingListParam = new HashMap<>();
        shoppingListParam.put("method", "api/express_address/index");
        String param = GsonUtils.toJson(shoppingListParam);
        // The loading dialog is dismissed in both callbacks below.
        showLoadDialog();
        HttpRequest.getShoppingAddressList(this, param, new HttpCallBack<List<ShoppingAddressList>>() {
            @Override
            public void onSuccess(List<ShoppingAddressList> shoppingAddressLists) {
                dismissLoadDialog();
                // A null or empty response shows the empty view and clears the adapter's rows.
                if (shoppingAddressLists == null || shoppingAddressLists.isEmpty()) {
                    shippingAddressAdapter.setNewData(new ArrayList<>());
                    rlEmptyView.setVisibility(View.VISIBLE);
                } else {
                    shippingAddressAdapter.setNewData(shoppingAddressLists);
                    rlEmptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                // A failed load keeps the rows already shown and displays the server's message.
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    @OnClick(R.id.tvAddAddress)
    public void onViewClicked() {
        // A new address gets only the "add" class type, with no address id or prefilled fields.
        EditShoppingAddress editShoppingAddress = new EditShoppingAddress();
        editShoppingAddress.setClassType(Constants.THE_TYPE_OF_ADD_SHOPPING_ADDRESS);
        EditTheShippingAddressActivity.start(mContext, editShoppingAddress);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's address id is read once, before the switch, and every branch below uses it.
        int addressId = shippingAddressAdapter.getItem(position).getId();
        switch (view.getId()) {
            case R.id.ll_Set_to_the_default:
                //设置默认地址
                setDefaultOrDeleteAddress("api/express_address/isdefault", addressId, 8);
                ImageView ivSetDefault = view.findViewById(R.id.iv_Set_to_the_default);
                // The row's icon is marked selected at once, without waiting for the reply; a
                // reload redraws every row from server data.
                ivSetDefault.setImageResource(R.mipmap.ic_but_select);
                break;
            case R.id.tv_edit_address:
                int isDefaultAddress = shippingAddressAdapter.getItem(position).getSwitchX();
                String userName = shippingAddressAdapter.getItem(position).getName();
                String userPhoneNumber = shippingAddressAdapter.getItem(position).getMobile();
                int provinceId = shippingAddressAdapter.getItem(position).getProvince_id();
                int cityId = shippingAddressAdapter.getItem(position).getCity_id();
                int areaId = shippingAddressAdapter.getItem(position).getArea_id();
                // Province, city and area are joined with no separator, for example "A" + "B" +
                // "C" becomes "ABC"; the street detail is kept apart in userAreaDetailsAddress.
                String userCityAddress = shippingAddressAdapter.getItem(position).getProvince() +
                        shippingAddressAdapter.getItem(position).getCity() +
                        shippingAddressAdapter.getItem(position).getArea();
                String userAreaDetailsAddress = shippingAddressAdapter.getItem(position).getAddress();
                EditShoppingAddress editShoppingAddress = new EditShoppingAddress();
                editShoppingAddress.setClassType(Constants.THE_TYPE_OF_EDIT_SHOPPING_ADDRESS);
                editShoppingAddress.setAddressId(addressId);
                editShoppingAddress.setIsDefaultAddress(isDefaultAddress);
                editShoppingAddress.setProvinceId(provinceId);
                editShoppingAddress.setCityId(cityId);
                editShoppingAddress.setAreaId(areaId);
                editShoppingAddress.setUserName(userName);
                editShoppingAddress.setUserPhoneNumber(userPhoneNumber);
                editShoppingAddress.setUserCityAddress(userCityAddress);
                editShoppingAddress.setUserAreaDetailsAddress(userAreaDetailsAddress);
                // The edit screen gets a copy of the row's values; the list refreshes through
                // onResume when it closes.
                EditTheShippingAddressActivity.start(mContext, editShoppingAddress);
                break;
            case R.id.tv_delete_address:
                //弹出删除确认提示
                showDeleteDialog(addressId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //选择地址并返回结果
        if (19 == classFormType) {
            int addressId = shippingAddressAdapter.getItem(position).getId();
            String userName = shippingAddressAdapter.getItem(position).getName();
            String userPhoneNumber = shippingAddressAdapter.getItem(position).getMobile();
            // Unlike the edit branch, this address also appends the street detail after province,
            // city and area.
            String userAreaDetailsAddress = shippingAddressAdapter.getItem(position).getProvince() +
                    shippingAddressAdapter.getItem(position).getCity() +
                    shippingAddressAdapter.getItem(position).getArea() +
                    shippingAddressAdapter.getItem(position).getAddress();
            Intent intent = new Intent();
            intent.putExtra("address_id", addressId);
            intent.putExtra("name", userName);
            intent.putExtra("mobile", userPhoneNumber);
            intent.putExtra("address", userAreaDetailsAddress);
            // Returns RESULT_OK with the extras address_id (an int), name, mobile and address,
            // then closes this screen.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 设置默认和删除地址
     */
    private void setDefaultOrDeleteAddress(String url, int addressId, int requestType) {
        // Sends the method path and the address id as a string, with the user token; no loading
        // dialog is shown for this call.
        Map<String, String> setDefaultParam = new HashMap<>();
        setDefaultParam.put("method", url);
        setDefaultParam.put("address_id", String.valueOf(addressId));
        String param = GsonUtils.toJson(setDefaultParam);
        HttpRequest.resultBooleanData(this, UserInfo.getUserToken(), param, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // On success the list is fetched again rather than patched in place, so the
                // default marker and any deleted row come from the server.
                getShoppingAddressList();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    private void showDeleteDialog(int addressId) {
        new CenterHitMessageDialog(mContext, mContext.getString(R.string.Are_you_sure_about_deleting), new OnCenterHitMessageListener() {
            @Override
            public void onNegativeClick(Dialog mDialog) {

            }

            @Override
            public void onPositiveClick(Dialog mDialog) {
                // Only the positive button sends the remove request, with request type 9.
                setDefaultOrDeleteAddress("api/express_address/remove", addressId, 9);
            }
        }).show();
    }
}
