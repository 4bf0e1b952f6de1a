package com.dalratix.motorke.common.base;

import com.dalratix.baselibrary.base.BaseLibFragment;

/**
 * Base of the app's own fragments; the lifecycle (getLayoutId, initView, initData, lazy init,
 * loading dialog, paging fields) comes from BaseLibFragment.
 */
public abstract class BaseFragment extends BaseLibFragment {
}
