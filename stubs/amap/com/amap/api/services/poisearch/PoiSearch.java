// Stands in for AMap's PoiSearch (com.amap.api.services.poisearch). The places come from the app's
// server (setting "motorke.server"): a form POST to /api/v1 with param {"method":"api/poi/around",
// "keywords","page","size", and "lat","lng","radius" when bounded}, answered by
// {"code":1,"data":[{"title","address","lat","lng","province","city","district"}]}. The result reaches
// the listener on the main thread. The reply has no total, so while pages come back full the page
// count stays two ahead of the page.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PoiSearch {
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_NETWORK_ERROR = 1804;
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        int page = query.pageNum;
        int size = query.pageSize;
        JSONObject param = new JSONObject();
        try {
            param.put("method", "api/poi/around").put("keywords", query.keyword).put("page", page).put("size", size);
            if (bound != null) {
                param.put("lat", bound.center.getLatitude()).put("lng", bound.center.getLongitude()).put("radius", bound.radius);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Request request = new Request.Builder().url(HttpUrl.get(System.getProperty("motorke.server")).resolve("/api/v1"))
                .post(new FormBody.Builder().add("param", param.toString()).build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null, CODE_NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject reply = new JSONObject(response.body().string());
                    // A server code other than 1 reaches the listener unchanged as rCode, so it
                    // need not be one of AMap's result codes.
                    if (reply.optInt("code") != 1) {
                        deliver(null, reply.optInt("code"));
                        return;
                    }
                    JSONArray data = reply.optJSONArray("data");
                    ArrayList<PoiItem> pois = new ArrayList<>();
                    for (int i = 0; data != null && i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        pois.add(new PoiItem(new LatLonPoint(item.getDouble("lat"), item.getDouble("lng")), item.optString("title"),
                                item.optString("address"), item.optString("province"), item.optString("city"), item.optString("district")));
                    }
                    deliver(new PoiResult(query, pois, pois.size() < size ? page : page + 2), CODE_SUCCESS);
                } catch (JSONException e) {
                    deliver(null, CODE_NETWORK_ERROR);
                }
            }
        });
    }

    private void deliver(PoiResult result, int code) {
        handler.post(() -> {
            if (listener != null) listener.onPoiSearched(result, code);
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private int pageNum;
        private int pageSize = 20;

        /**
         * types and city are dropped, so unlike AMap they do not narrow the search.
         */
        public Query(String keyword, String types, String city) {
            this.keyword = keyword;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }
}
