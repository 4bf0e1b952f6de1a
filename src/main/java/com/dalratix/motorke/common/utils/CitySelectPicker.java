package com.dalratix.motorke.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalratix.motorke.common.pickerview.PickerViewCityUtils;

/**
 * Province/city/district picker that writes "province-city" (or the city alone when both are the
 * same) into the given TextView and reports the three names to the listener.
 */
public class CitySelectPicker {

    private OnCitySelectListener listener;

    public void setListener(OnCitySelectListener listener) {
        this.listener = listener;
    }

    public void getInstance(Context context, TextView textView, int provincePosition, int cityPosition, int districtPosition) {
        PickerViewCityUtils picker = new PickerViewCityUtils(context, 3);
        picker.setOnCitySelectClickListener((province, city, district, p, c, d) -> {
            textView.setText(TextUtils.equals(province, city) ? city : province + "-" + city);
            if (listener != null) listener.onCitySelect(province, city, district);
        });
    }

    public interface OnCitySelectListener {
        void onCitySelect(String province, String city, String district);
    }
}
