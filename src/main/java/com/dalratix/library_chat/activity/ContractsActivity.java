/*
 * Reuses the shared chat layout and puts the contacts fragment into its container only on first
 * creation.
 */
package com.dalratix.library_chat.activity;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library_chat.fragment.ContractsFragment;
import com.galsavan.library_chat.R;

/**
 * The contacts screen: hosts ContractsFragment.
 */
public class ContractsActivity extends BaseLibActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView() {
        // After recreation the fragment manager restores the fragment into the container itself,
        // so adding only when it is empty avoids a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, new ContractsFragment()).commit();
        }
    }

    @Override
    public void initData() {
    }
}
