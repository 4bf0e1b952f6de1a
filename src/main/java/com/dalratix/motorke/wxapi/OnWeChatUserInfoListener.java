package com.dalratix.motorke.wxapi;

/**
 * Result of a WeChat sign-in: the ids and tokens from the code exchange.
 */
public interface OnWeChatUserInfoListener {

    void loadUserInfo(String openId, String unionId, String accessToken, String refreshToken, String scope);
}
