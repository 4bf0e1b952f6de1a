/*
 * Shows nearby users both as avatar markers on an AMap map and as a horizontal carousel below it.
 * initView sets up the map once, starts the nearby-user request and builds the adapter. A
 * successful response fills the adapter and adds one marker for each user with coordinates, and
 * moving the carousel centres the camera on the current user. Through LocationSource the map calls
 * activate and deactivate, which start and tear down an AMapLocationClient; its fixes are stored
 * in the shared LocationInfo and mark the device's own position once. The activity forwards its
 * lifecycle callbacks to the MapView.
 */
package com.dalratix.motorke.home.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.location.LocationInfo;
import com.dalratix.motorke.common.utils.BarUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.home.adapter.NearbyFriendListAdapter;
import com.dalratix.motorke.home.model.SearchUserResultList;
import com.dalratix.motorke.mine.activity.UserHomePageActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyFriendActivity extends BaseLibActivity implements LocationSource, AMapLocationListener, AMap.OnMarkerClickListener, AMap.OnMapTouchListener {

    private MapView mMapView;
    private AMap mAMap;
    /**
     * Marker for the device's own position, added on the first successful fix and kept afterwards.
     */
    private Marker locationMarker;
    /**
     * One marker for each nearby user that has coordinates, in the order they were added.
     */
    private List<Marker> markerList = new ArrayList<>();
    private List<SearchUserResultList> nearbyFriendList = new ArrayList<>();
    private NearbyFriendListAdapter nearbyFriendListAdapter;
    private DiscreteScrollView recyclerView;
    /**
     * Listener handed in by the map in activate; it is non-null only between activate and
     * deactivate, and onLocationChanged ignores fixes while it is null.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and destroyed and nulled in deactivate, so each activation gets a
     * new client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nearby_friend;
    }

    @Override
    public void initView() {
        mMapView = findViewById(R.id.mMapView);
        recyclerView = findViewById(R.id.nearbyFriendRecyclerView);
        findViewById(R.id.ivReturnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.getAppInstance().finishActivity();
            }
        });
        // Map setup comes first because the request's success path adds markers to mAMap.
        initLoadLocalMap();
        getNearbyFriendList();
        nearbyFriendListAdapter = new NearbyFriendListAdapter(nearbyFriendList);
        recyclerView.setOrientation(DSVOrientation.HORIZONTAL);
        recyclerView.setAdapter(nearbyFriendListAdapter);
        // Items away from the centre are scaled down to 80%, so the current item stands out.
        recyclerView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());
    }

    @Override
    public void initListener() {
        super.initListener();
        nearbyFriendListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The user id is passed to UserHomePageActivity as a string under "id".
                int id = nearbyFriendListAdapter.getItem(position).getId();
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(id));
                startActivity(UserHomePageActivity.class, bundle);
            }
        });

        recyclerView.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
                // A user without both coordinates leaves the camera where it is; otherwise the
                // camera centres on that user at zoom 15.
                String lat = nearbyFriendListAdapter.getItem(adapterPosition).getLat();
                String lng = nearbyFriendListAdapter.getItem(adapterPosition).getLng();
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                    double Latitude = Double.parseDouble(lat);
                    double Longitude = Double.parseDouble(lng);
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Latitude, Longitude), 15));
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView is assigned only in initView, so it has to be set by the time super.onCreate
        // returns; the saved state is passed on so the MapView can restore itself.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void initImmersionBar() {
        // Makes the status bar fully transparent with dark icons, and pushes the back icon down by
        // the status bar height so the bar does not cover it.
        BarUtils.setStatusBarAlpha(this, 0, true);
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(get(R.id.ivReturnBack));
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Pausing also stops location updates through deactivate, so the client does not keep
        // requesting a fix every 2 seconds while the activity is in the background.
        deactivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // The client may already be null here, because deactivate runs in onPause and nulls it.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }


    private void initLoadLocalMap() {
        // The mAMap == null guard applies the listeners and UI settings only once.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.setLocationSource(this);
            mAMap.setOnMarkerClickListener(this);
            mAMap.setOnMapTouchListener(this);
            // Enabling the my-location layer with this activity as LocationSource makes the map
            // call activate. The built-in locate button is hidden and rotation is off, which
            // leaves scrolling and pinch zoom.
            mAMap.setMyLocationEnabled(true);
            UiSettings uiSettings = mAMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setScrollGesturesEnabled(true);
            uiSettings.setZoomGesturesEnabled(true);
            uiSettings.setZoomControlsEnabled(false);
            // zoomTo sets the zoom to level 14.
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        }
    }

    private void getNearbyFriendList() {
        showLoadDialog();
        Map<String, String> params = new HashMap<>();
        // The request body is this map as JSON; size asks for 10 users.
        params.put("method", "api/find/nearby");
        params.put("size", "10");
        // gps puts longitude first, then latitude, taken from the last fix stored in LocationInfo,
        // e.g. longitude 116.4 and latitude 39.9 give "116.4,39.9".
        String gps = LocationInfo.getLocationInfo().getLongitude() + "," + LocationInfo.getLocationInfo().getLatitude();
        params.put("gps", gps);
        String paramData = GsonUtils.toJson(params);
        GsonUtils.LogTag(paramData);
        HttpRequest.searchSomeOne(this, paramData, new HttpCallBack<List<SearchUserResultList>>() {
            @Override
            public void onSuccess(List<SearchUserResultList> data) {
                dismissLoadDialog();
                // A null or empty list leaves the adapter and map unchanged; the loading dialog is
                // dismissed on both success and failure.
                if (data != null && !data.isEmpty()) {
                    Log.e("xy", "size:" + data.size());
                    // setNewData replaces the adapter's list. Items without both coordinates are
                    // skipped inside addOilOtherMarkerToMap, so markerList can be shorter than the
                    // list.
                    nearbyFriendListAdapter.setNewData(data);
                    for (SearchUserResultList item : data) {
                        addOilOtherMarkerToMap(item);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errMsg);
            }
        });
    }


    /**
     * 添加陌生人定位Marker
     *
     * @param friendItemInfo
     */
    private void addOilOtherMarkerToMap(SearchUserResultList friendItemInfo) {
        // Users missing either coordinate get no marker.
        if (!TextUtils.isEmpty(friendItemInfo.getLat()) && !TextUtils.isEmpty(friendItemInfo.getLng())) {
            double Latitude = Double.parseDouble(friendItemInfo.getLat());
            double Longitude = Double.parseDouble(friendItemInfo.getLng());
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(Latitude, Longitude));
            // The layout is inflated without a parent, and BitmapDescriptorFactory.fromView turns
            // this detached view into the marker's icon.
            View view = LayoutInflater.from(mContext).inflate(R.layout.include_local_maker_image_view, null);
            CircleImageView markerImageView = view.findViewById(R.id.civMakerImage);
            // The marker icon is a snapshot of the inflated avatar view. It is taken first with the
            // default head and again once the avatar has loaded.
            markerImageView.setImageResource(R.mipmap.user_default);
            markerOptions.icon(BitmapDescriptorFactory.fromView(view));
            Marker marker = mAMap.addMarker(markerOptions);
            markerList.add(marker);
            // Placeholder and error both use the default head. When a drawable arrives, super sets
            // it on the image view and the marker icon is rebuilt from the updated view; otherwise
            // the marker keeps the default icon.
            Glide.with(mContext).load(friendItemInfo.getAvatar()).placeholder(R.mipmap.user_default).error(R.mipmap.user_default)
                    .into(new DrawableImageViewTarget(markerImageView) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                            marker.setIcon(BitmapDescriptorFactory.fromView(view));
                        }
                    });
        }
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are used only while the map's listener is set; error code 0 marks a successful
        // fix.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                // Each successful fix replaces the shared LocationInfo, which getNearbyFriendList
                // reads for its gps parameter.
                LocationInfo info = new LocationInfo();
                info.setLatitude(amapLocation.getLatitude());
                info.setLongitude(amapLocation.getLongitude());
                info.setProvince(amapLocation.getProvince());
                info.setCity(amapLocation.getCity());
                info.setDistrict(amapLocation.getDistrict());
                info.setAddress(amapLocation.getAddress());
                LocationInfo.setLocationInfo(info);
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // Only the first fix adds the own-position marker, centred on the point by anchor
                // (0.5, 0.5), and moves the camera to zoom 15. Later fixes update LocationInfo but
                // move neither the marker nor the camera.
                if (locationMarker == null) {
                    locationMarker = mAMap.addMarker(new MarkerOptions().position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.follow_icon_anchorpoint))
                            .anchor(0.5f, 0.5f));
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                }
            } else {
                // Failed fixes are only logged, with their error code and message.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("xy", errText);
            }
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves marker clicks to the map's default handling.
        return false;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // A client is built only when none exists, so repeated activate calls just replace the
        // listener.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // High accuracy mode, with a new fix every 2000 ms until stopLocation is called.
            mLocationOption.setInterval(2000);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing mListener first makes any late callback a no-op; the client is then stopped,
        // destroyed and nulled so that the next activate starts over.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }
}
