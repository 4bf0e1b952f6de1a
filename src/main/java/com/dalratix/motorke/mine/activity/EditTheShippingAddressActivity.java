/*
 * A form to add a new shipping address or edit an existing one. The EditShoppingAddress parcelable
 * under "contnet" picks the mode through its class type. In edit mode it also fills the fields,
 * the address and region ids, and the default flag. The region picker writes the province, city
 * and area ids, and the default button flips isDefaultAddress. On save, the inputs are checked in
 * order and put into a map whose "method" entry chooses create or edit. That map is sent as JSON
 * with the user token, and on success the screen is closed through ActivityManager.
 */
package com.dalratix.motorke.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.pickerview.OnCitySelectClickListener;
import com.dalratix.motorke.common.pickerview.PickerViewCityUtils;
import com.dalratix.motorke.common.utils.Constants;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.KeyboardUtils;
import com.dalratix.motorke.common.utils.PhoneUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;
import com.dalratix.motorke.mine.model.EditShoppingAddress;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增收货地址   编辑收货地址
 */
public class EditTheShippingAddressActivity extends BaseLibActivity {


    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.editFillTheConsigneeName)
    EditText editFillTheConsigneeName;
    @BindView(R.id.editEnterMobilePhoneNumber)
    EditText editEnterMobilePhoneNumber;
    @BindView(R.id.tvSelectCity)
    TextView tvSelectCity;
    @BindView(R.id.ivRightArrow)
    ImageView ivRightArrow;
    @BindView(R.id.editDetailedAddress)
    EditText editDetailedAddress;
    @BindView(R.id.tvSetDefault)
    TextView tvSetDefault;
    @BindView(R.id.tvSave)
    TextView tvSave;

    /**
     * Toggle state for the default button; it starts false, so the first tap marks the address as
     * default.
     */
    private boolean isSetDefaultAddress;
    /**
     * All start at 0. Edit mode copies them from the extra and the region picker overwrites the
     * region ids; addressId stays 0 when adding.
     */
    private int addressId,provinceId, cityId, areaId;
    private int isDefaultAddress = 0; //0 不设默认地址，1 设置默认地址

    private EditShoppingAddress editShoppingAddress;

    public static void start(Context context, EditShoppingAddress editShoppingAddress) {
        Intent intent = new Intent(context, EditTheShippingAddressActivity.class);
        intent.putExtra("contnet", editShoppingAddress);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_the_shipping_address;
    }

    @Override
    public void initView() {
        // Null when the extra is missing; then no title is set and Save does nothing.
        editShoppingAddress = getIntent().getParcelableExtra("contnet");
    }

    @Override
    public void initData() {
        if (editShoppingAddress != null) {
            switch (editShoppingAddress.getClassType()) {
                case Constants.THE_TYPE_OF_ADD_SHOPPING_ADDRESS:
                    titleView.setTitle(mContext.getString(R.string.Add_new_shipping_address));
                    break;
                case Constants.THE_TYPE_OF_EDIT_SHOPPING_ADDRESS:
                    titleView.setTitle(mContext.getString(R.string.Edit_the_shipping_address));
                    if (!TextUtils.isEmpty(editShoppingAddress.getUserName())) // 收货人姓名
                        editFillTheConsigneeName.setText(editShoppingAddress.getUserName());

                    if (!TextUtils.isEmpty(editShoppingAddress.getUserPhoneNumber()))// 用户手机号码
                        editEnterMobilePhoneNumber.setText(editShoppingAddress.getUserPhoneNumber());

                    if (!TextUtils.isEmpty(editShoppingAddress.getUserCityAddress()))// 所在城区 --> 选中区域城市
                        tvSelectCity.setText(editShoppingAddress.getUserCityAddress());

                    if (!TextUtils.isEmpty(editShoppingAddress.getUserAreaDetailsAddress()))// 详细地址
                        editDetailedAddress.setText(editShoppingAddress.getUserAreaDetailsAddress());
                    //--------------- 地址ID -----------------------------
                    addressId = editShoppingAddress.getAddressId();

                    // Copying the stored ids lets an edit that keeps the old region pass the
                    // region check on save.
                    provinceId = editShoppingAddress.getProvinceId();
                    cityId = editShoppingAddress.getCityId();
                    areaId = editShoppingAddress.getAreaId();

                    // -------------------   是否设置为默认地址  ----------------------------
                    if (1 == editShoppingAddress.getIsDefaultAddress()) {
                        isDefaultAddress = 1;
                        tvSetDefault.setEnabled(false);
                    }else{
                        tvSetDefault.setEnabled(true);
                    }
                    // Shows the selected icon for a default address and the plain icon otherwise.
                    SetTagsToViewHelper.setLeftDrawable(mContext, tvSetDefault,
                            1 == editShoppingAddress.getIsDefaultAddress() ? true : false,
                            R.mipmap.ic_but_select, R.mipmap.ic_but_default);

                    break;
            }
        }
    }

    @OnClick({R.id.tvSetDefault, R.id.tvSave, R.id.tvSelectCity, R.id.ivRightArrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSetDefault:  // 设置为默认地址
                // Taps alternate: the first sets the flag to 1 with the selected icon, the next
                // sets it back to 0, and so on.
                if (!isSetDefaultAddress) {
                    isDefaultAddress = 1;
                    SetTagsToViewHelper.setLeftDrawable(mContext, tvSetDefault, true,
                            R.mipmap.ic_but_select, R.mipmap.ic_but_default);
                } else {
                    isDefaultAddress = 0;
                    SetTagsToViewHelper.setLeftDrawable(mContext, tvSetDefault, false,
                            R.mipmap.ic_but_select, R.mipmap.ic_but_default);
                }
                isSetDefaultAddress = !isSetDefaultAddress;
                break;
            case R.id.tvSave:  // 保存信息
                // Without the extra, Save is ignored.
                if (editShoppingAddress != null) {
                    switch (editShoppingAddress.getClassType()) {
                        case Constants.THE_TYPE_OF_ADD_SHOPPING_ADDRESS:   // 添加新的收货地址
                            addOrEditShopAddress("api/express_address/create", Constants.THE_TYPE_OF_ADD_SHOPPING_ADDRESS);
                            break;
                        case Constants.THE_TYPE_OF_EDIT_SHOPPING_ADDRESS:   // 修改收货地址
                            addOrEditShopAddress("api/express_address/edit", Constants.THE_TYPE_OF_EDIT_SHOPPING_ADDRESS);
                            break;
                    }
                }
                break;
            case R.id.tvSelectCity:   //选择城市
            case R.id.ivRightArrow:
                // Hides the keyboard so it doesn't cover the picker.
                KeyboardUtils.hideSoftInput(EditTheShippingAddressActivity.this);
                showCityPickView();
                break;
        }
    }

    /**
     * 选择省份、城市、地区，结果写入 provinceId、cityId、areaId
     */
    private void showCityPickView() {
        PickerViewCityUtils pickerViewCityUtils = new PickerViewCityUtils(mContext, 3);
        pickerViewCityUtils.setOnCitySelectClickListener(new OnCitySelectClickListener() {
            @Override
            public void onSelectCityResult(String cityProvince, String city, String aren, int province_Id, int city_Id, int area_Id) {
                String selectName;
                // When province and city share a name, it is shown once, e.g. province "A", city
                // "A", area "B" gives "AB" rather than "AAB".
                if (TextUtils.equals(cityProvince, city)) {
                    selectName = city + aren;
                } else {
                    selectName = cityProvince + city + aren;
                }
                tvSelectCity.setText(selectName);
                provinceId = province_Id;
                cityId = city_Id;
                areaId = area_Id;
            }
        });
    }


    /**
     * 添加  编辑收货地址
     *
     * @param requestType 区分添加、编辑
     */

    private void addOrEditShopAddress(String shoppingApi, int requestType) {

        // Checks run in order: name, phone, region, then detail address. The first failure returns
        // early, and all but the phone format check show a toast here.
        String AddresseeName = editFillTheConsigneeName.getText().toString().trim();
        if (TextUtils.isEmpty(AddresseeName)) {
            ToastUtils.showLong(mContext.getString(R.string.Fill_in_the_consignee_name));
            return;
        }
        // 收货人手机
        String AddresseeMobilePhone = editEnterMobilePhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(AddresseeMobilePhone)) {
            ToastUtils.showLong(mContext.getString(R.string.Enter_mobile_phone_number));
            return;
        }

        // Only the result is used here; on a failed format check, the method returns with no toast
        // of its own.
        boolean isMobilePhone = PhoneUtils.checkPhone(AddresseeMobilePhone, true);
        if (!isMobilePhone) {
            return;
        }
        // 所在区域
        if (provinceId == 0 || areaId == 0) {
            ToastUtils.showLong(mContext.getString(R.string.Please_select_your_region));
            return;
        }

        // 收货地址
        String AreaDetailsAddress = editDetailedAddress.getText().toString().trim();
        if (TextUtils.isEmpty(AreaDetailsAddress)) {
            ToastUtils.showLong(mContext.getString(R.string.please_edit_details_address));
            return;
        }
        // -------------------  添加、编辑收货地址 ------------------

        Map<String, String> addShopAddressParam = new HashMap<>();
        // The "method" value is the only thing that differs between adding and editing.
        addShopAddressParam.put("method", shoppingApi);
        // Sent as "0" when adding, since addressId is only set in edit mode.
        addShopAddressParam.put("address_id", String.valueOf(addressId));
        addShopAddressParam.put("name", AddresseeName);
        addShopAddressParam.put("mobile", AddresseeMobilePhone);
        addShopAddressParam.put("province_id", String.valueOf(provinceId));
        addShopAddressParam.put("city_id", String.valueOf(cityId));
        addShopAddressParam.put("area_id", String.valueOf(areaId));
        addShopAddressParam.put("address", AreaDetailsAddress);
        // "switch" carries the default flag as "0" or "1".
        addShopAddressParam.put("switch", String.valueOf(isDefaultAddress));

        // The whole map, including the method, goes out as one JSON string; it is also logged.
        String param = GsonUtils.toJson(addShopAddressParam);
        GsonUtils.LogTag(param);
        showLoadDialog();
        HttpRequest.resultBooleanData(this, UserInfo.getUserToken(), param, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean t) {
                dismissLoadDialog();
                // Closes the screen through ActivityManager rather than finish().
                ActivityManager.getAppInstance().finishActivity();
            }

            @Override
            public void onFail(int failType, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

}
