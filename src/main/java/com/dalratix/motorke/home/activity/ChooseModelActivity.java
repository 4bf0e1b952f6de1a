/*
 * Lists the models of the brand passed in the "data" extra, loading them from the server by brand
 * id. For type 3 a tap opens the vehicle details screen. For any other type the tapped model is
 * returned as the result, tagged with its brand id. For type 1 only, a "not_model" entry is shown
 * that opens WriteModelActivity, and its OK result is handed straight back to this screen's
 * caller.
 */
package com.dalratix.motorke.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.home.adapter.ChooseModelAdapter;
import com.dalratix.motorke.home.model.CarBrandList;
import com.dalratix.motorke.home.model.ChooseModelBean;
import com.dalratix.motorke.selectionCar.activity.VehicleDetailsActivity;

import java.util.ArrayList;

public class ChooseModelActivity extends BaseLibActivity {

    @BindView(R.id.carImage)
    ImageView mCarImage;
    @BindView(R.id.carName)
    TextView mCarName;
    @BindView(R.id.name2)
    TextView mCarName2;
    @BindView(R.id.not_model)
    LinearLayout mNotModel;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.titleBar)
    TitleView mTitleBar;

    ArrayList<CarBrandList> dataList = new ArrayList<>();
    ChooseModelAdapter adapter;
    CarBrandList brandBean;

    private int classType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_model;
    }

    @Override
    public void initView() {
        classType = getIntent().getIntExtra("type", -1);
        // The brand must be present: initData reads its title, image and id with no null check.
        brandBean = (CarBrandList) getIntent().getSerializableExtra("data");
        TextView rightTextView = mTitleBar.getRightTextView();
        mTitleBar.setMargins(rightTextView, 0, 0, 0, 0);
        adapter = new ChooseModelAdapter(dataList);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Type 3 only browses and opens details, so nothing is returned. Every other type ends
            // this screen with the chosen model as its result.
            if (3 == classType) {
                int carId = adapter.getItem(position).getId();
                String carName = adapter.getItem(position).getTitle();
                VehicleDetailsActivity.start(mContext,carId,carName);
            } else {
                Intent intent = new Intent();
                CarBrandList listBean = dataList.get(position);
                // Stamps the brand id onto the chosen model as text, so a brand id of 12 becomes
                // "12" and the caller receives both brand and model in one object.
                listBean.setBrandId(brandBean.getId() + "");
                listBean.setTitle(listBean.getTitle() );
                intent.putExtra("data", dataList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mNotModel.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, WriteModelActivity.class);
            intent.putExtra("data", brandBean);
            startActivityForResult(intent, 2000);
        });
        // Only type 1 offers the manual model entry. For every other type it is hidden.
        mNotModel.setVisibility(classType == 1 ? View.VISIBLE : View.GONE);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", "10000819");
                startActivity(GroupMessageActivity.class, bundle);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards WriteModelActivity's data unchanged and closes, so the hand-written model
        // reaches the caller exactly as a picked model would.
        if (requestCode == 2000 && resultCode == RESULT_OK){
            setResult(RESULT_OK,data);
            finish();
        }
    }

    @Override
    public void initData() {
        // The brand header is filled from the passed brand immediately, before the model request
        // returns.
        mCarName.setText(brandBean.getTitle());
        mCarName2.setText(brandBean.getTitle());
        GlideUtils.loadObjectImage(mContext, brandBean.getImage(), mCarImage);
        adapter.notifyDataSetChanged();
        HttpRequest.carStyle(mContext, brandBean.getId() + "", new HttpCallBack<ChooseModelBean>() {
            @Override
            public void onSuccess(ChooseModelBean chooseModelBean) {
                // Appends to the existing rows without clearing them first. On failure the error
                // message is shown as a toast.
                dataList.addAll(chooseModelBean.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                RxToast.normal(errMsg);
            }
        });
    }
}
