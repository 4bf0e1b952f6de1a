/*
 * Lists the members the user follows, with a letter index beside them and a search box.
 * onLazyInitView loads the members and fills datas, plus indexDatas with the distinct getFirst
 * values in order of first appearance; the callback notifies both adapters, so initView must have
 * created them by then. Tapping an index entry scrolls to the first member with that value, typing
 * filters rows by nickname through each member's show flag, and tapping a member forwards its id
 * to a ShareToPrivateMessageActivity host.
 */
package com.dalratix.motorke.mine.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibFragment;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.utils.EditTextWatchListener;
import com.dalratix.motorke.home.activity.ShareToPrivateMessageActivity;
import com.dalratix.motorke.home.adapter.ChooseBrandIndexAdapter;
import com.dalratix.motorke.home.adapter.SelectAltAdapter;
import com.dalratix.motorke.home.model.FollowMemBean;

import java.util.ArrayList;
import java.util.List;

public class MyFocusFragment extends BaseLibFragment {

    @BindView(R.id.et_search)
    EditText mSearch;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.index_recycler)
    RecyclerView mIndexRecycler;

    ArrayList<FollowMemBean> datas = new ArrayList<>();
    ArrayList<String> indexDatas = new ArrayList<>();

    SelectAltAdapter adapter;
    ChooseBrandIndexAdapter indexAdapter;

    LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_focus;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        HttpRequest.followMem(mActivity, "", "", new HttpCallBack<List<FollowMemBean>>() {
            @Override
            public void onSuccess(List<FollowMemBean> followMemBeans) {
                if (followMemBeans != null && followMemBeans.size() > 0) {
                    datas.addAll(followMemBeans);
                    adapter.notifyDataSetChanged();
                    for (FollowMemBean followMemBean : followMemBeans) {
                        // Example: members whose first values are A, B, A give the index [A, B],
                        // because contains keeps duplicates out.
                        if (!indexDatas.contains(followMemBean.getFirst())) {
                            indexDatas.add(followMemBean.getFirst());
                        }
                    }
                    indexAdapter.notifyDataSetChanged();
                }
                // The check is on datas, so the empty view appears only when nothing has been
                // loaded at all.
                if (datas.size() == 0) {
                    View emptyView = View.inflate(mActivity, R.layout.include_empty_view_layout, null);
                    ((TextView) emptyView.findViewById(R.id.tvHitText)).setText("还没有关注任何人");
                    adapter.setEmptyView(emptyView);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                RxToast.normal(errorMsg);
            }
        });
    }

    @Override
    public void initView() {
        layoutManager = new LinearLayoutManager(mActivity);
        mRecycler.setLayoutManager(layoutManager);
        adapter = new SelectAltAdapter(datas);
        mRecycler.setAdapter(adapter);
        // initListener attaches listeners to adapter and indexAdapter, so both must be created
        // here before initListener runs.
        adapter.setShowFocus(false);

        mIndexRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        indexAdapter = new ChooseBrandIndexAdapter(indexDatas);
        mIndexRecycler.setAdapter(indexAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        super.initListener();
        // Searches datas in list order, so the first member with the tapped value is scrolled to
        // the top (offset 0).
        indexAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (FollowMemBean followMemBean : datas) {
                if (followMemBean.getFirst().equals(indexDatas.get(position))) {
                    layoutManager.scrollToPositionWithOffset(datas.indexOf(followMemBean), 0);
                    break;
                }
            }
        });
        mSearch.addTextChangedListener(new EditTextWatchListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the text shows every row again and brings back the index, which stays
                // hidden while a search is active.
                if (TextUtils.isEmpty(editable)) {
                    for (FollowMemBean followMemBean : datas) {
                        followMemBean.setShow(true);
                    }
                    adapter.setSearch(false);
                    adapter.notifyDataSetChanged();
                    mIndexRecycler.setVisibility(View.VISIBLE);
                } else {
                    for (FollowMemBean followMemBean : datas) {
                        // Matching uses String.contains, so it is case-sensitive and matches
                        // anywhere in the nickname; for example, "an" matches "Dan" but not "DAN".
                        followMemBean.setShow(followMemBean.getNickname().contains(editable.toString()));
                    }
                    adapter.setSearch(true);
                    adapter.notifyDataSetChanged();
                    mIndexRecycler.setVisibility(View.GONE);
                }
            }
        });

        // Taps do nothing unless the host is ShareToPrivateMessageActivity; this.adapter is needed
        // because the lambda parameter named adapter shadows the field.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (mActivity instanceof ShareToPrivateMessageActivity) {
                ((ShareToPrivateMessageActivity) mActivity).click(1, "" + this.adapter.getItem(position).getId());
            }
        });
    }
}
