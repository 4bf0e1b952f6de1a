package com.dalratix.motorke.common.activity;

import com.dalratix.motorke.home.activity.UserInfoActivity;

/**
 * After a first sign-up without an avatar: the profile editor (avatar, nickname, gender, city,
 * signature); leaving it continues to the recommended riders.
 */
public class CompleteMaterialActivity extends UserInfoActivity {

    @Override
    public void onBackPressedSupport() {
        startActivity(RecommendAttentionActivity.class);
        finish();
    }
}
