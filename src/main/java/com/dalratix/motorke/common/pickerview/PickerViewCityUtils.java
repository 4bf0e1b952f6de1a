/*
 * Leads the user through a chain of list dialogs to pick a province, a city and, at level 3, a
 * district, then reports the names and ids to the listener. setOnCitySelectClickListener loads the
 * region JSON and opens the first dialog. Each item click opens the next dialog through
 * chooseCity, and choose builds every dialog from a JSONArray.
 */
package com.dalratix.motorke.common.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * 省市区选择。level 1: 省、市 (first entry 全国), 2: 省、市, 3: 省、市、区. The regions are read from
 * assets/province.json: [{"name":省,"city":[{"name":市,"area":[区,...]}]}]; each is handed on with its position in
 * its list counted from 1 as its id (0: not chosen).
 */
public class PickerViewCityUtils {

    private final Context mContext;
    private final int level;
    /**
     * Assigned before the first dialog opens, so it is already set when any item is clicked.
     */
    private OnCitySelectClickListener onCitySelectClickListener;

    public PickerViewCityUtils(Context mContext, int level) {
        this.mContext = mContext;
        this.level = level;
    }

    /**
     * Sets the result listener and opens the picker.
     */
    public void setOnCitySelectClickListener(OnCitySelectClickListener listener) {
        onCitySelectClickListener = listener;
        try (InputStream in = mContext.getAssets().open("province.json")) {
            // The "\A" delimiter makes the Scanner return the whole stream as a single token.
            JSONArray all = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            JSONArray provinces = all;
            // At level 1 a 全国 entry comes first, which moves every asset province down one place:
            // the first province in the file then gets id 2.
            if (level == 1) {
                provinces = new JSONArray().put(new JSONObject("{\"name\":\"全国\",\"city\":[{\"name\":\"全国\"}]}"));
                for (int i = 0; i < all.length(); i++) provinces.put(all.get(i));
            }
            // Copied into a variable that is never reassigned so that the click lambda can capture
            // it.
            JSONArray provinceList = provinces;
            choose("选择省份", provinceList, (d, p) -> chooseCity(provinceList.optJSONObject(p), p));
        } catch (IOException | JSONException e) {
            // Read or parse failures are rethrown unchecked, so a missing or malformed asset fails
            // the call itself.
            throw new IllegalStateException(e);
        }
    }

    private void chooseCity(JSONObject province, int p) {
        JSONArray cities = province.optJSONArray("city");
        choose("选择城市", cities, (d, c) -> {
            JSONObject city = cities.optJSONObject(c);
            // Levels 1 and 2 end at the city with an empty district and id 0; picking the 2nd
            // province and then the 3rd city reports ids 2, 3, 0.
            if (level < 3) {
                onCitySelectClickListener.onSelectCityResult(province.optString("name"), city.optString("name"), "", p + 1, c + 1, 0);
                return;
            }
            JSONArray areas = city.optJSONArray("area");
            // At level 3 all three ids are counted from 1; for example, the first district reports
            // id 1.
            choose("选择区县", areas, (d2, a) -> onCitySelectClickListener.onSelectCityResult(province.optString("name"),
                    city.optString("name"), areas.optString(a), p + 1, c + 1, a + 1));
        });
    }

    private void choose(String title, JSONArray items, DialogInterface.OnClickListener listener) {
        String[] names = new String[items.length()];
        for (int i = 0; i < names.length; i++) {
            Object item = items.opt(i);
            // Province and city entries are objects, so their name is shown, while district
            // entries are plain strings and are shown as they are.
            names[i] = item instanceof JSONObject ? ((JSONObject) item).optString("name") : String.valueOf(item);
        }
        new AlertDialog.Builder(mContext).setTitle(title).setItems(names, listener).show();
    }
}
