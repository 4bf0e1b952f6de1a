/*
 * Shows one vehicle's configuration as a list of label and value rows. start passes the vehicle id
 * in the intent. initView reads it, then initData sends the details request and attaches an
 * adapter to a list owned by this activity. On success, setDataToViews rebuilds that list from the
 * response and hands it to the adapter. The request needs carId, so initView must run before
 * initData.
 */
package com.dalratix.motorke.selectionCar.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.common.widget.DivideLineItemDecoration;
import com.dalratix.motorke.selectionCar.adapter.ConfigDetailsAdapter;
import com.dalratix.motorke.selectionCar.model.VehicleConfigurationList;
import com.dalratix.motorke.selectionCar.model.VehicleDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 车辆配置详情
 * </p>
 */
public class ConfigDetailsActivity extends BaseLibActivity{

    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Set to -1 when the intent has no "id" extra; that value is still sent in the request.
     */
    private int carId;
    /**
     * One list instance is shared with the adapter and is refilled in place on each response.
     */
    private List<VehicleConfigurationList> vehicleConfigurationLists = new ArrayList<>();
    private ConfigDetailsAdapter configDetailsAdapter;

    /**
     * The extra key "id" must match the key read in initView.
     */
    public static void start(Context context,int vehicleId){
        Intent intent = new Intent(context,ConfigDetailsActivity.class);
        intent.putExtra("id",vehicleId);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_config_details;
    }

    @Override
    public void initView() {
        // Falls back to -1 if the activity was started without start.
        carId = getIntent().getIntExtra("id",-1);
    }

    @Override
    public void initData() {

        // Only starts the request; rows appear when the callback fills the list created below.
        getDetailsOfCar();

        // The adapter starts on the still-empty shared list.
        configDetailsAdapter = new ConfigDetailsAdapter(vehicleConfigurationLists);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DivideLineItemDecoration(mContext,mContext.getResources().getColor(R.color.color_f3f3f3),1));
        recyclerView.setAdapter(configDetailsAdapter);
    }

    /**
     * 获取车辆详情
     */
    private void getDetailsOfCar() {
        // The loading dialog is dismissed on both success and failure.
        showLoadDialog();
        HttpRequest.getVehicleDetails(this, carId, new HttpCallBack<VehicleDetails>() {
            @Override
            public void onSuccess(VehicleDetails vehicleDetails) {
                dismissLoadDialog();
                // A null body just closes the dialog, leaving the list empty with no message.
                if (vehicleDetails != null){
                    setDataToViews(vehicleDetails);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                // Only the server message is shown as a long toast; errorCode is not used.
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * 设置数据给view
     * @param vehicleDetails
     */
    private void setDataToViews(VehicleDetails vehicleDetails) {

        // Clearing first stops a repeated response from appending a second copy of every row.
        if (!vehicleConfigurationLists.isEmpty()){
            vehicleConfigurationLists.clear();
        }

        // Each row pairs a details value with its display label; the order of these adds is the
        // on-screen order, 17 rows in all.
        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getKw(),"最大功率(kW)"));
        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getStyle(),"风格"));
        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getGyfs(),"供油方式"));
        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getTai_q(),"轮胎规格(前)"));
        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getTai_h(),"轮胎规格(后)"));
        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getOther_conf(),"其他电子配置"));

        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getCc(),"排量(cc)"));
        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getNm(),"最大扭矩(N.M)"));
        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getBsx(),"变速箱"));
        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getCdfs(),"传动方式"));
        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getAbs(),"ABS"));
        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getZh(),"座高(mm)"));
        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getYxrj(),"邮箱容积(L)"));
        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getCkg(),"长宽高"));
        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getQzdq(),"制动方式(前)"));
        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getHzdq(),"制动方式(后)"));
        vehicleConfigurationLists.add(new VehicleConfigurationList(vehicleDetails.getDsxh(),"定速巡航"));

        // Gives the adapter the rebuilt list so the display refreshes with the new rows.
        configDetailsAdapter.setNewData(vehicleConfigurationLists);

    }
}
