/*
 * Lists the cars saved for comparison in local storage and opens a web comparison page for the
 * ones the user checks. onResume reloads the list through DaoManagerUtils on every resume. The
 * adapter reports the checked cars as one id string through onCarItemClick. The start button needs
 * at least two ids before it opens WebViewActivity. A long press opens a delete dialog; confirming
 * it removes that car and reloads the list.
 */
package com.dalratix.motorke.selectionCar.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.library_datebase.model.VehicleComparisonList;
import com.dalratix.library_http.RetrofitFactory;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.activity.WebViewActivity;
import com.dalratix.motorke.common.utils.Constants;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.utils.SplitUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.home.activity.ChooseBrandActivity;
import com.dalratix.motorke.home.db.DaoManagerUtils;
import com.dalratix.motorke.selectionCar.adapter.VehicleComparisonListAdapter;
import com.dalratix.motorke.selectionCar.callback.OnCarComparisonClickListener;
import com.dalratix.motorke.selectionCar.callback.OnDeleteComparisonClickListener;
import com.dalratix.motorke.selectionCar.dialog.DeleteComparisonModelDialog;

import java.util.ArrayList;
import java.util.List;

public class VehicleComparisonActivity extends BaseLibActivity implements OnCarComparisonClickListener, BaseQuickAdapter.OnItemLongClickListener {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvStartComparison)
    TextView tvStartComparison;
    private VehicleComparisonListAdapter vehicleComparisonListAdapter;
    /**
     * queryVehicleList replaces this reference with each query result, and the adapter receives
     * whatever list the query returned.
     */
    private List<VehicleComparisonList> vehicleComparisonList = new ArrayList<>();
    /**
     * Comma-joined ids of the checked cars, as last reported by the adapter; every reload sets it
     * back to empty.
     */
    private String selectCarIDs;

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, VehicleComparisonActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vehicle_comparison;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        vehicleComparisonListAdapter = new VehicleComparisonListAdapter(vehicleComparisonList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(vehicleComparisonListAdapter);
        vehicleComparisonListAdapter.addHeaderView(createHeaderView());
        vehicleComparisonListAdapter.setOnCarComparisonClickListener(this::onCarItemClick);
        vehicleComparisonListAdapter.setOnItemLongClickListener(this::onItemLongClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume is the only way the list picks up cars added in
        // ChooseBrandActivity, because this screen handles no activity result.
        queryVehicleList();
    }

    @OnClick(R.id.tvStartComparison)
    public void onViewClicked() {
        // At least two ids are needed: for "12,34" the page car/index.html?ids=12,34 under
        // BASE_SIGNSERVER_URL is opened, while "12" or an empty value only shows the toast.
        if (TextUtils.isEmpty(selectCarIDs)) {
            ToastUtils.showLong("请选择2款以上对比车型");
        } else {
            List<String> strings = SplitUtils.spiltCode(selectCarIDs, ",");
            if (strings.size() >= 2) {
                String vehicleComparisonUrl = RetrofitFactory.BASE_SIGNSERVER_URL + "car/index.html?ids=" + selectCarIDs;
                WebViewActivity.start(mContext, WebViewActivity.TYPE_ONE,vehicleComparisonUrl);
            } else {
                ToastUtils.showLong("请选择2款以上对比车型");
            }
        }
    }

    private void queryVehicleList() {
        vehicleComparisonList = DaoManagerUtils.queryAllVehicleData();
        // If the query returns null, the adapter gets a new empty list; both branches clear
        // selectCarIDs.
        if (vehicleComparisonList == null || vehicleComparisonList.isEmpty()) {
            selectCarIDs = "";
            recyclerView.setVisibility(View.VISIBLE);
            vehicleComparisonListAdapter.setNewData(new ArrayList<>());
        } else {
            // Each stored car starts unchecked after a reload, so the checkboxes match the cleared
            // selectCarIDs.
            for (VehicleComparisonList item : vehicleComparisonList) {
                item.setIsSelect(false);
            }
            selectCarIDs = "";
            recyclerView.setVisibility(View.VISIBLE);
            vehicleComparisonListAdapter.setNewData(vehicleComparisonList);
        }
    }

    private View createHeaderView() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.removeAllViews();
        RadiusTextView rtvBrandTitle = new RadiusTextView(mContext);
        // Full width and 44dp high, with 16dp margins on all four sides.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(44));
        layoutParams.setMargins(SizeUtils.dp2px(16), SizeUtils.dp2px(16), SizeUtils.dp2px(16), SizeUtils.dp2px(16));
        rtvBrandTitle.setLayoutParams(layoutParams);
        rtvBrandTitle.setText(mContext.getString(R.string.Add_comparison_model));
        rtvBrandTitle.setGravity(Gravity.CENTER);
        rtvBrandTitle.setTextSize(14);
        rtvBrandTitle.getDelegate().setTextColor(mContext.getResources().getColor(R.color.color_3f3f3f));
        rtvBrandTitle.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_ebebeb));
        rtvBrandTitle.getDelegate().setBackgroundPressedColor(mContext.getResources().getColor(R.color.color_ebebeb));
        rtvBrandTitle.getDelegate().setRadius(SizeUtils.dp2px(4));
        rtvBrandTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChooseBrandActivity.class);
                // This screen sends type 3 to ChooseBrandActivity; nothing here reads the result
                // for CHOOSE_CAR_BRAND.
                intent.putExtra("type", 3);
                startActivityForResult(intent, Constants.CHOOSE_CAR_BRAND);
            }
        });
        linearLayout.addView(rtvBrandTitle);

        // An 8dp strip in color_f3f3f3 separates the add button from the list.
        View view = new View(mContext);
        view.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
        view.setMinimumHeight(SizeUtils.dp2px(8));
        linearLayout.addView(view);

        return linearLayout;
    }

    @Override
    public void onCarItemClick(String selectCarId) {
        // The adapter sends the whole current selection, so the value is replaced, not added to.
        selectCarIDs = selectCarId;
        Log.e("xy", "selectCarIDs:" + selectCarIDs);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The car is found by adapter position, and its carId is captured for the dialog callback.
        int carId = vehicleComparisonListAdapter.getItem(position).getCarId();
        showDeleteDialog(carId);
        // Returning true marks the long press as handled.
        return true;
    }

    private void showDeleteDialog(int carId) {
        DeleteComparisonModelDialog comparisonModelDialog = new DeleteComparisonModelDialog();
        comparisonModelDialog.show(getSupportFragmentManager(), "delete");
        // The listener is attached after show; the delete and the reload, which also clears the
        // selection, run only when the dialog calls onDeleteComparison.
        comparisonModelDialog.setOnDeleteComparisonClickListener(new OnDeleteComparisonClickListener() {
            @Override
            public void onDeleteComparison() {
                DaoManagerUtils.deleteVehicleDataByID(carId);
                queryVehicleList();
            }
        });
    }
}
