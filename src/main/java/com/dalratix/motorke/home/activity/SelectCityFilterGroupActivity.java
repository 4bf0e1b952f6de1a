/*
 * Lists chat groups for a city and lets the user switch city through a picker opened from the
 * title bar's right text. initView sets up the title bar and pull-to-refresh. initData builds the
 * adapter over recommentList and loads a fixed default city. Each city pick sets the title and
 * reloads through cityGroup. Tapping a group opens GroupMessageActivity with that group's id.
 */
package com.dalratix.motorke.home.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.common.net.bean.CityGroupBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_http.HttpCallBack;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.pickerview.OnCitySelectClickListener;
import com.dalratix.motorke.common.pickerview.PickerViewCityUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.home.adapter.HotGroupRecommendAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectCityFilterGroupActivity extends BaseLibActivity {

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
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Shared with the adapter. cityGroup replaces its contents in place, so the adapter keeps the
     * same list reference.
     */
    List<GroupMessage> recommentList = new ArrayList<>();
    HotGroupRecommendAdapter hotGroupRecommendAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_city_filter_group;
    }

    @Override
    public void initView() {
        titleView.getRightTextView();
        titleView.setMargins(titleView.getRightTextView(), 0, 0, 0, 0);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh only stops the spinner; it does not reload the groups.
                refreshLayout.setRefreshing(false);
            }
        });

        titleView.setRightTextViewClick(v -> showPickCityDialog());
    }

    @Override
    public void initData() {
        hotGroupRecommendAdapter = new HotGroupRecommendAdapter(recommentList, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(hotGroupRecommendAdapter);
        hotGroupRecommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The id is passed as a string under "id", so group id 42 becomes "42".
            bundle.putString("id", "" + recommentList.get(position).getId());
            startActivity(GroupMessageActivity.class, bundle);
        });
        // The first load uses a fixed city name; the title is not set to it here.
        cityGroup("武汉");


    }


    private void showPickCityDialog() {
        // Of the picker's result arguments only cityName is used, both as the new title and as the
        // query location.
        PickerViewCityUtils pickerViewCityUtils = new PickerViewCityUtils(mContext, 2);
        pickerViewCityUtils.setOnCitySelectClickListener(new OnCitySelectClickListener() {
            @Override
            public void onSelectCityResult(String provinceName, String cityName, String areaName, int provinceId, int cityId, int areaId) {
                titleView.setTitle(cityName);
                cityGroup(cityName);
            }
        });
    }

    private void cityGroup(String location) {
        // On success the list is replaced rather than appended, so switching city drops the
        // previous results. On failure the old list stays and the server message is toasted.
        ChatRequest.cityGroup(mContext, "0", "100", location, new HttpCallBack<CityGroupBean>() {
            @Override
            public void onSuccess(CityGroupBean cityGroupBean) {
                recommentList.clear();
                recommentList.addAll(cityGroupBean.getList());
                hotGroupRecommendAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                RxToast.normal(errorMsg);
            }
        });
    }
}
