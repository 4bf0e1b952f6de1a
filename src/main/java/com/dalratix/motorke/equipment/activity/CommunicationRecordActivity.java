/*
 * Shows the service communication record for one service number. The number arrives as the
 * "service_no" extra from start() and is posted to the api/service_record/record method.
 * setDataToViews then copies up to two returned records into the reply and description views,
 * formatting each createtime with DateHelpUtils.getStrTime.
 */
package com.dalratix.motorke.equipment.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.utils.DateHelpUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.equipment.model.RecordBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunicationRecordActivity extends BaseLibActivity {
    @BindView(R.id.tv_The_message_of_the_service)
    TextView tvTheMessageOfTheService;
    @BindView(R.id.tv_tv_The_message_of_the_service_time)
    TextView tvTvTheMessageOfTheServiceTime;
    @BindView(R.id.tv_Problem_description)
    TextView tvProblemDescription;
    @BindView(R.id.tv_tv_Problem_description_time)
    TextView tvTvProblemDescriptionTime;
    /**
     * Read from the intent in initView and sent as the service_no field of the request.
     */
    private String applyRefundServiceOrder;


    public static void start(Context mContext, String service_no) {
        Intent intent = new Intent(mContext, CommunicationRecordActivity.class);
        intent.putExtra("service_no", service_no);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_communication_record;
    }

    @Override
    public void initView() {
        applyRefundServiceOrder = getIntent().getStringExtra("service_no");
    }

    @Override
    public void initData() {
        getCommunicationRecordDate();
    }

    private void getCommunicationRecordDate() {
        // The request body is a JSON map whose "method" key names the API path, serialized by
        // GsonUtils.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("method", "api/service_record/record");
        stringMap.put("service_no", applyRefundServiceOrder);
        String params = GsonUtils.toJson(stringMap);
        GsonUtils.LogTag(params);
        showLoadDialog();
        HttpRequest.getCommunicationRecord(this, params, new HttpCallBack<List<RecordBean>>() {
            @Override
            public void onSuccess(List<RecordBean> recordBeans) {
                dismissLoadDialog();
                // A null or empty result only closes the dialog, so the views keep their layout
                // text.
                if (recordBeans==null|| recordBeans.isEmpty()){
                    return;
                }
                setDataToViews(recordBeans);
            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                dismissLoadDialog();
                // A failure shows the server message as a long toast and leaves the views
                // unchanged.
                ToastUtils.showLong(strMsg);
            }
        });
    }

    private void setDataToViews(List<RecordBean> recordBeans) {
        // The record count decides what is filled. One record sets only the service reply from
        // record 0. Two records also set the user's description and time from record 1. Any other
        // count, including three or more, changes no view.
        switch (recordBeans.size()){
            case 1:
                tvTheMessageOfTheService.setText(recordBeans.get(0).getRemark());//客服回复的内容
                tvTvTheMessageOfTheServiceTime.setText(DateHelpUtils.getStrTime(recordBeans.get(0).getCreatetime()));//客服回复的时间
                break;
            case 2:
                tvTheMessageOfTheService.setText(recordBeans.get(0).getRemark());//客服回复的内容
                tvTvTheMessageOfTheServiceTime.setText(DateHelpUtils.getStrTime(recordBeans.get(0).getCreatetime()));//客服回复的时间

                // A blank remark in the second record shows the User_did_not_fill_in string
                // instead of empty text; its time is still shown.
                if (TextUtils.isEmpty(recordBeans.get(1).getRemark())){
                    tvProblemDescription.setText(mContext.getString(R.string.User_did_not_fill_in));//用户描述的问题
                }else {
                    tvProblemDescription.setText(recordBeans.get(1).getRemark());//用户描述的问题
                }
                tvTvProblemDescriptionTime.setText(DateHelpUtils.getStrTime(recordBeans.get(1).getCreatetime()));//用户描述时间
                break;
        }
    }
}
