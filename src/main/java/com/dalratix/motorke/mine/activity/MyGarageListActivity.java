/*
 * Shows the user's garage as a list loaded from the server, and lets the user add, edit, delete or
 * toggle the default car. All of these work on the shared datas list, which the adapter wraps. A
 * load replaces its contents, a delete removes one bean, and a default toggle changes one bean in
 * place; each is followed by notifyDataSetChanged. Adding chains two screens: the brand choice
 * returns to onActivityResult, which opens the edit screen, and an OK result from editing triggers
 * a full reload.
 */
package com.dalratix.motorke.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.utils.Constants;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.home.activity.ChooseBrandActivity;
import com.dalratix.motorke.home.model.CarBrandList;
import com.dalratix.motorke.mine.adapter.MyCarAdapter;
import com.dalratix.motorke.mine.model.MyCarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的车库
 */
public class MyGarageListActivity extends BaseLibActivity {

    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    MyCarAdapter adapter;

    /**
     * Handed to the adapter in initData and afterwards only cleared, filled or trimmed in place,
     * never reassigned.
     */
    ArrayList<MyCarBean> datas = new ArrayList<>();

    /**
     * Opens the garage screen from any Context; no extras are needed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyGarageListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_garage_list;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyCarAdapter(datas);
        mRecycler.setAdapter(adapter);
        getMyCar();
    }

    @Override
    public void initListener() {
        super.initListener();
        mTitleBar.setRightTextViewClick(v -> {
            Intent intent = new Intent(mContext, ChooseBrandActivity.class);
            intent.putExtra("type", 4);
            // The chosen brand comes back to onActivityResult under the ADD_CAR request code.
            startActivityForResult(intent, Constants.ADD_CAR);
        });

        // The adapter is created in initData, so it must already exist when this listener is
        // registered.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position indexes datas directly, so this assumes the adapter's rows match datas one
            // to one.
            MyCarBean carBean = datas.get(position);
            switch (view.getId()) {
                case R.id.delete:// 删除
                    deleteCar(carBean);
                    break;
                case R.id.edit:// 修改
                    Intent intent = new Intent(mContext, EditCarActivity.class);
                    intent.putExtra("data", carBean);
                    startActivityForResult(intent, Constants.EDIT_CAR);
                    break;
                case R.id.select: // 选择默认
                    // Builds a comma-joined image string: for ["a.jpg","b.jpg"] the loop builds
                    // "a.jpg,b.jpg," and the substring drops the trailing comma to give
                    // "a.jpg,b.jpg"; a null or empty list leaves "".
                    String image = "";
                    List<String> images = carBean.getImage();
                    if (images != null && images.size() > 0) {
                        for (String url:images) {
                            image += url + ",";
                        }
                        image = image.substring(0, image.length() - 1);
                    }
                    // Sends the flipped flag: an is_default of "0" is sent as "1" and anything
                    // else as "0". Type 1 tells modifyCar to flip the local bean the same way on
                    // success instead of reloading.
                    modifyCar("" + carBean.getId(), "" + carBean.getCar_id(), image,TextUtils.equals(carBean.getIs_default(), "0" ) ? "1" : "0", 1, carBean);
                    break;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.ADD_CAR: // 选择车型
                     // The picked brand arrives as a Serializable under "data". A new, unsaved
                     // bean is seeded with its title and id and an empty image list, then handed
                     // to EditCarActivity, so the save happens there and the EDIT_CAR result below
                     // reloads the list.
                     CarBrandList carBrandList = (CarBrandList) data.getSerializableExtra("data");
                     MyCarBean myCarBean = new MyCarBean();
                     myCarBean.setTitle(carBrandList.getTitle());
                     myCarBean.setCar_id(carBrandList.getId());
                     myCarBean.setImage(new ArrayList<>());
                     Intent intent = new Intent(mContext, EditCarActivity.class);
                     intent.putExtra("data", myCarBean);
                     startActivityForResult(intent, Constants.EDIT_CAR);
                     break;
                case Constants.EDIT_CAR: // 新增或修改我的车库
                    // Both adding and editing end here, and the list is refetched from the server
                    // instead of being patched locally.
                    getMyCar();
                    break;
            }
        }
    }

    /**
     * 删除车库
     */
    private void deleteCar(MyCarBean carBean) {
        showLoadDialog();
        HttpRequest.deleteCar(mContext, "" + carBean.getId(), new HttpCallBack<Object>(){
            @Override
            public void onSuccess(Object object) {
                dismissLoadDialog();
                // On success the bean is dropped with ArrayList.remove(Object), which matches by
                // equals, and the list is redrawn without a reload.
                datas.remove(carBean);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                RxToast.normal(errorMsg);
                dismissLoadDialog();
            }
        });
    }

    /**
     * 我的车库列表
     */
   private void getMyCar(){
        HttpRequest.myCar(mContext, new HttpCallBack<BasePageList<MyCarBean>>(){
            @Override
            public void onSuccess(BasePageList<MyCarBean> data) {
                // Replaces rather than appends, because the garage is fetched in one request with
                // no page parameter.
                datas.clear();
                datas.addAll(data.getData());
                adapter.notifyDataSetChanged();
                // The empty view is installed only when the reloaded list has no rows; it shows
                // the empty-garage image and message.
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    View emptyView = View.inflate(mContext, R.layout.include_empty_view_layout, null);
                    TextView emptyText = emptyView.findViewById(R.id.tvHitText);
                    ImageView imageView = emptyView.findViewById(R.id.ivHitImage);
                    imageView.setImageResource(R.mipmap.empty_garage);
                    emptyText.setText("还没有任何车辆");
                    adapter.setEmptyView(emptyView);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                RxToast.normal(errorMsg);
                dismissLoadDialog();
            }
        });
    }

    /**
     * 修改车库(选择默认)
     * @param carId          车辆id
     * @param brandId        品牌id
     * @param image          图片,多个图片自己逗号分割
     * @param isDefault      是否默认：0=否，1=是
     * @param type           0:修改车型，1：修改默认
     */
    private void modifyCar(String carId, String brandId, String image, String isDefault, int type, MyCarBean carBean) {
        showLoadDialog();
        HttpRequest.modifyCar(mContext, carId, brandId, image, isDefault,new HttpCallBack<Object>(){

            @Override
            public void onSuccess(Object object) {
                dismissLoadDialog();
                // Type 0 reloads the whole list, and type 1 only flips this bean's is_default
                // locally to match the value that was sent. Any other value does nothing beyond
                // closing the dialog.
                if (type == 0) { // 修改车型
                    getMyCar();
                } else if(type == 1) { // 修改默认
                    carBean.setIs_default(TextUtils.equals(carBean.getIs_default(), "0") ? "1" : "0");
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                RxToast.normal(errorMsg);
                dismissLoadDialog();
            }
        });
    }
}
