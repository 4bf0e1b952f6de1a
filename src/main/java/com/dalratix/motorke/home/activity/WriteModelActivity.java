/*
 * Screen for adding a car model by hand under a brand supplied by the caller. The brand arrives as
 * a CarBrandList extra named "data" in initView, and initData shows its title. A text watcher
 * keeps a remaining-character counter in step with the model field. Tapping publish sends the
 * brand id and the model name to the server. On success it hands a new CarBrandList back to the
 * caller through setResult and closes; on failure it shows the server's message.
 */
package com.dalratix.motorke.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.utils.EditTextWatchListener;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.home.model.AddCarBean;
import com.dalratix.motorke.home.model.CarBrandList;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 手动添加车型
 */
public class WriteModelActivity extends BaseLibActivity {

    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.publish)
    TextView mPublish;
    @BindView(R.id.model)
    EditText mModel;
    @BindView(R.id.length)
    TextView mLength;
    @BindView(R.id.brand)
    TextView mBrand;
    /**
     * Brand passed in by the caller. It is read in initView and used by initData and by both click
     * paths, so the caller must put a CarBrandList under the "data" extra.
     */
    CarBrandList brandBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_model;
    }

    @Override
    public void initView() {
        brandBean = (CarBrandList) getIntent().getSerializableExtra("data");
        mModel.addTextChangedListener(new EditTextWatchListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Shows how many of 20 characters are left; typing "GT500" (5 chars) shows 15. The
                // + "" turns the int into a String so that the text overload of setText is used,
                // not the resource-id overload.
                mLength.setText(20 - editable.length() + "");
            }
        });
    }

    @Override
    public void initData() {
        mBrand.setText(brandBean.getTitle());
    }

    @OnClick({R.id.brand, R.id.publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.brand:
                // The picker list holds a single entry, the title of the brand that was passed in.
                List<String> options = new ArrayList<>();
                options.add(brandBean.getTitle());
                //条件选择器初始化
                pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    }
                }).setSubCalSize(17)//确定和取消文字大小
                        .setTitleText("")//标题
                        .setCancelColor(mContext.getResources().getColor(R.color.color_666))//取消按钮文字颜色
                        .setSubmitColor(mContext.getResources().getColor(R.color.color_e53d3d))//确定按钮文字颜色
                        .setTitleColor(getResources().getColor(R.color.color_999))//标题文字颜色
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                        .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                        .setContentTextSize(20)//设置滚轮文字大小
                        .isDialog(false)//是否显示为对话框样式
                        .build();
                pvOptions.setPicker(options);//添加数据
                pvOptions.show();
                break;
            case R.id.publish:
                // TextUtils.isEmpty only checks for null or zero length, so a name made only of
                // spaces passes and is sent as typed.
                if (TextUtils.isEmpty(mModel.getText().toString())) {
                    RxToast.normal("请输入车型名称");
                    return;
                }
                // The brand id is sent as a string, and the model name is sent as typed, without
                // trimming.
                HttpRequest.addCar(mContext, brandBean.getId() + "", mModel.getText().toString(), new HttpCallBack<AddCarBean>() {
                    @Override
                    public void onSuccess(AddCarBean data) {
                        // Builds the result for the caller. brandId links back to the parent
                        // brand, while title and id come from the server's reply rather than from
                        // the typed text.
                        CarBrandList bean = new CarBrandList();
                        bean.setBrandId(brandBean.getId() + "");
                        bean.setTitle(data.getTitle());
                        bean.setId(data.getId());
                        Intent intent = new Intent();
                        intent.putExtra("data", bean);
                        // setResult must run before finish so that the caller receives RESULT_OK
                        // together with the "data" extra.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFail(int errorCode, String tips) {
                        // The server's tip text is shown unchanged; the activity stays open so the
                        // user can edit and publish again.
                        RxToast.normal(tips);
                    }
                });
                break;
        }
    }

    /**
     * A new picker is built and stored here on every tap of the brand field, so this holds only
     * the latest one.
     */
    private OptionsPickerView pvOptions;
}
