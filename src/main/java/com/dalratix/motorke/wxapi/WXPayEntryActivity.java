package com.dalratix.motorke.wxapi;

/**
 * WeChat answers a payment here; the result goes on to WeiXinPayUtils' listener.
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
