package com.dalratix.motorke.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.TitleView;

public class PublishForwardActivity extends BaseLibActivity {

    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.forward_title)
    EditText mTitle;
    @BindView(R.id.content)
    EditText mContent;
    @BindView(R.id.publish)
    TextView mPublish;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_forward;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.publish)
    public void onViewClicked() {
        // The checks run in order and stop at the first failure, so only one toast is shown per
        // tap.
        if (TextUtils.isEmpty(mTitle.getText().toString())) {
            RxToast.normal("请填写标题");
            return;
        }
        if (TextUtils.isEmpty(mContent.getText().toString())) {
            RxToast.normal("请填写内容");
            return;
        }
        //校验链接，转载仅限https://mp.weixin.qq.com开头
        if (mContent.getText().toString().startsWith("https://mp.weixin.qq.com")){
            Bundle bundle = new Bundle();
            bundle.putString("title", mTitle.getText().toString() );
            // The key is spelled "contnet", and the receiving screen must read that exact key.
            bundle.putString("contnet", mContent.getText().toString() );
            bundle.putInt("type", 1 );
            startActivity(PublishArticleSecondActivity.class,bundle);
        }else{
            RxToast.normal("转载链接仅限https://mp.weixin.qq.com开头的链接");
        }
    }
}
