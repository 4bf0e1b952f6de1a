package com.dalratix.motorke.mine.activity;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.home.fragment.HomeListFragment;

/**
 * 我的发布
 */
public class MyPublishActivity extends BaseLibActivity {

    @BindView(R.id.container)
    FrameLayout mContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_publish;
    }

    @Override
    public void initView() {
        // Lists the current user's posts by giving HomeListFragment this endpoint path and the
        // user id as a string. The fragment is added only when the container does not already hold one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }
        Fragment fragment = HomeListFragment.newInstance("api/ucenter/my_forum", UserInfo.getUserInfo().getUser_id() + "");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.container, fragment, null);
        fragmentTransaction.commit();
    }

    @Override
    public void initData() {

    }
}
