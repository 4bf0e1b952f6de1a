/*
 * Shows a list of image strings given when the fragment is created. newInstance stores the list in
 * the argument bundle under a fixed key. initView reads the list back and hands it, with
 * llRootLayout, to SetTagsToViewHelper, which fills the layout.
 */
package com.dalratix.motorke.equipment.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseFragment;
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;

import java.util.ArrayList;

public class DetailsFragment extends BaseFragment {

    @BindView(R.id.llRootLayout)
    LinearLayout llRootLayout;

    private ArrayList<String> detailsImageList;
    /**
     * Create the fragment through this factory, because initView reads the list only from the
     * arguments.
     */
    public static DetailsFragment newInstance(ArrayList<String> detailsImageList) {
        DetailsFragment fragment = new DetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("array_list", detailsImageList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_details_fragment_layout;
    }

    @Override
    public void initView() {
        detailsImageList = getArguments().getStringArrayList("array_list");
        // A null or empty list leaves llRootLayout as inflated, with no images added.
        if (detailsImageList != null && !detailsImageList.isEmpty()) {
            SetTagsToViewHelper.addImageToDetailsGroup(mActivity, llRootLayout, detailsImageList);
        }
    }

    @Override
    public void initData() {

    }


    @Override
    public void initTitleBar() {

    }
}
