/*
 * Shows the tracking details of one shipment, identified by a courier company id and a tracking
 * number passed in the launching intent. initView reads both extras and inflates a header holding
 * the courier logo, name, official phone and tracking number. initData sends the details request
 * and builds the adapter with that header attached. A successful response fills the header views
 * and replaces the list of tracking entries. Pull-to-refresh only stops the spinner and does not
 * reload.
 */
package com.dalratix.motorke.equipment.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.equipment.adapter.LogisticsDetailsAdapter;
import com.dalratix.motorke.equipment.model.LogisticsDetailsBean;
import com.dalratix.motorke.equipment.model.LogisticsDetailsList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

// 物流详情
public class LogisticsDetailsActivity extends BaseLibActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.titleView)
    TitleView titleView;


    private LogisticsDetailsAdapter logisticsDetailsAdapter;
    private List<LogisticsDetailsList> logisticsDetailsLists = new ArrayList<>();
    /**
     * Read from the intent in initView; each is null when the activity is started without that
     * extra.
     */
    private String expressCompanyId, expressNumber;
    private View headerView;
    private CircleImageView civLogisticsCompanyLogo;
    private TextView tvLogisticsCompanyName;
    private TextView tvTheOfficialPhone;
    private TextView tvLogisticsSingleNumberTwo;


    /**
     * The extra keys here must match the ones read in initView, or both values arrive as null.
     */
    public static void start(Context context, String expressCompanyId, String expressNumber) {
        Intent intent = new Intent(context, LogisticsDetailsActivity.class);
        intent.putExtra("express_company_id", expressCompanyId);
        intent.putExtra("express_number", expressNumber);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics_details;
    }

    @Override
    public void initView() {
        expressCompanyId = getIntent().getStringExtra("express_company_id");
        expressNumber = getIntent().getStringExtra("express_number");


        // Inflated without a parent because the adapter attaches it as a header; its child views
        // are kept in fields so the response callback can fill them.
        headerView = View.inflate(mContext, R.layout.include_logistics_details_layout, null);
        civLogisticsCompanyLogo = headerView.findViewById(R.id.civ_Logistics_company_logo);
        tvLogisticsCompanyName = headerView.findViewById(R.id.tv_Logistics_company_name);
        tvTheOfficialPhone = headerView.findViewById(R.id.tv_The_official_phone);
        tvLogisticsSingleNumberTwo = headerView.findViewById(R.id.tv_Logistics_single_number_two);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // No request is made here, so pulling only clears the spinner and the data stays
                // as first loaded.
                refreshLayout.setRefreshing(false);
            }
        });


    }


    @Override
    public void initData() {
        // The request is sent before the adapter is created; onSuccess calls setNewData on it, so
        // this relies on the callback arriving after initData has finished.
        getLogisticsData();
        logisticsDetailsAdapter = new LogisticsDetailsAdapter(logisticsDetailsLists);
        recyclerView.setAdapter(logisticsDetailsAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        logisticsDetailsAdapter.addHeaderView(headerView);
        // Keeps the courier header visible above the empty view when the response has no tracking
        // entries.
        logisticsDetailsAdapter.setHeaderAndEmpty(true);
    }

    private void getLogisticsData() {
        showLoadDialog();
        HttpRequest.getLogisticsDetails(this, expressCompanyId, expressNumber, new HttpCallBack<LogisticsDetailsBean>() {
            @Override
            public void onSuccess(LogisticsDetailsBean logisticsDetailsBean) {
                dismissLoadDialog();
                if (logisticsDetailsBean != null) {
                    GlideUtils.loadObjectImage(mContext, logisticsDetailsBean.getLogoimage(), civLogisticsCompanyLogo);
                    tvLogisticsCompanyName.setText(logisticsDetailsBean.getName());
                    // Both strings are format resources, with the contact number and the tracking
                    // number filled into them.
                    tvTheOfficialPhone.setText(mContext.getString(R.string.The_official_phone, logisticsDetailsBean.getContactmobile()));
                    tvLogisticsSingleNumberTwo.setText(mContext.getString(R.string.Logistics_single_number_two, logisticsDetailsBean.getNu()));

                    // The response's entries replace the field and the adapter's data, so each
                    // success shows only the newest list.
                    logisticsDetailsLists = logisticsDetailsBean.getData();
                    logisticsDetailsAdapter.setNewData(logisticsDetailsLists);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                // On failure the header keeps its layout defaults and the list stays empty; only
                // the error message is shown.
                ToastUtils.showLong(errorMsg);
            }
        });
    }




}
