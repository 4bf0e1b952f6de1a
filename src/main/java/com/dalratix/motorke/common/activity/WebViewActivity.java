/*
 * Opens a web page in an embedded WebView, launched through start with a type code and a URL
 * passed as intent extras. initView reads both extras into fields and picks the title bar text
 * from the type. initData reads those fields, so it must run after initView, and loads the URL
 * through WebViewClientUtils, passing true as the last argument only for type 1. A type outside 1
 * to 5 leaves the title unset and loads nothing.
 */
package com.dalratix.motorke.common.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;

import butterknife.BindView;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.common.webview.WebViewClientBase;
import com.dalratix.motorke.common.webview.WebViewClientUtils;

public class WebViewActivity extends BaseLibActivity {


    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.mWebView)
    WebView mWebView;

    /**
     * Type codes accepted by start; each one selects both the title and the final flag given to
     * setUpWebView.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;

    private int webType;

    private String webUrl;


    /**
     * The extra keys "type" and "url" must match the keys read in initView, or the page opens with
     * type -1 and a null URL.
     */
    public static void start(Context context,int type, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        // Defaults to -1 when the extra is absent, which matches no case below, so no title is set
        // and initData loads nothing.
        webType = getIntent().getIntExtra("type",-1);
        webUrl = getIntent().getStringExtra("url");
        Log.e("xy","webUrl:" + webUrl);
        switch (webType){
            case TYPE_ONE:
                // Only type 1 takes its title from a string resource; types 2 to 5 use fixed
                // strings.
                titleView.setTitle(mContext.getString(R.string.Compared));
                break;
            case TYPE_TWO:
                titleView.setTitle("用户协议");
                break;
            case TYPE_THREE:
                titleView.setTitle("关于我们");
                break;
            case TYPE_FOUR:
                titleView.setTitle("隐私政策");
                break;
            case TYPE_FIVE:
                titleView.setTitle("商务合作");
                break;
        }
    }

    @Override
    public void initData() {
        // Types 2 to 5 fall through to one shared call, so they differ only in the title set
        // earlier.
        switch (webType){
            case TYPE_ONE:
                WebViewClientUtils.setUpWebView(mWebView, new WebViewClientBase(), webUrl,true);
                break;
            case TYPE_TWO:
            case TYPE_THREE:
            case TYPE_FOUR:
            case TYPE_FIVE:
                WebViewClientUtils.setUpWebView(mWebView, new WebViewClientBase(), webUrl,false);
                break;
        }
    }


}
