/*
 * Shows a list of followed members fetched from the server so the user can pick one, with a side
 * index of first-letter keys and a nickname search. initView attaches both lists to the shared
 * datas and indexDatas lists. initData fills them once from HttpRequest.followMem. initListener
 * adds the index jump, the pick-and-return click and the search filter; it uses indexAdapter and
 * adapter, so initView must have run first. The chosen member goes back to the caller as the
 * "data" extra with RESULT_OK.
 */
package com.dalratix.motorke.home.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.utils.EditTextWatchListener;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.home.adapter.ChooseBrandIndexAdapter;
import com.dalratix.motorke.home.adapter.SelectAltAdapter;
import com.dalratix.motorke.home.model.FollowMemBean;

import java.util.ArrayList;
import java.util.List;

public class SelectAltActivity extends BaseLibActivity {
    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.et_search)
    EditText mSearch;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.index_recycler)
    RecyclerView mIndexRecycler;
    SelectAltAdapter adapter;
    ChooseBrandIndexAdapter indexAdapter;
    /**
     * Backing list for SelectAltAdapter. Searching never removes entries; it only flips each
     * bean's show flag, so indexes into datas stay stable while filtering.
     */
    ArrayList<FollowMemBean> datas = new ArrayList<>();
    /**
     * Distinct getFirst keys in order of first appearance, backing the side index.
     */
    ArrayList<String> indexDatas = new ArrayList<>();
    LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_alt;
    }

    @Override
    public void initView() {
        layoutManager = new LinearLayoutManager(mContext);
        mRecycler.setLayoutManager(layoutManager);
        adapter = new SelectAltAdapter(datas);
        mRecycler.setAdapter(adapter);

        mIndexRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        indexAdapter = new ChooseBrandIndexAdapter(indexDatas);
        mIndexRecycler.setAdapter(indexAdapter);

    }

    @Override
    public void initData() {
        adapter.notifyDataSetChanged();

        HttpRequest.followMem(mContext, "", "", new HttpCallBack<List<FollowMemBean>>() {
            @Override
            public void onSuccess(List<FollowMemBean> followMemBeans) {
                // A null or empty response leaves both lists untouched, so the screen stays empty
                // with no message.
                if(followMemBeans != null && followMemBeans.size() > 0){
                    datas.addAll(followMemBeans);
                    adapter.notifyDataSetChanged();

                    // Builds the index by first appearance: members keyed A, A, B, C, B give [A,
                    // B, C].
                    for(FollowMemBean bean : followMemBeans){
                        if(!indexDatas.contains(bean.getFirst())){
                            indexDatas.add(bean.getFirst());
                        }
                    }
                    indexAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                RxToast.normal(errorMsg);
            }
        });

    }

    @Override
    public void initListener() {
        super.initListener();
        indexAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (FollowMemBean bean : datas){
                // Jumps to the first member whose key matches the tapped entry. With keys [A, A,
                // B], tapping B (index 1) scrolls to position 2, and offset 0 puts that row at the
                // top of the list.
                if(bean.getFirst().equals(indexDatas.get(position))){
                    layoutManager.scrollToPositionWithOffset(datas.indexOf(bean), 0);
                    return;
                }
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            // position is used directly as an index into datas, the same list the adapter was
            // built on.
            intent.putExtra("data", datas.get(position));
            setResult(RESULT_OK, intent);
            finish();
        });

        mSearch.addTextChangedListener(new EditTextWatchListener(){
            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text makes every member visible and shows the index again. Otherwise
                // members are kept by a case-sensitive substring match on nickname, so "an" keeps
                // "Dan" but not "Ann", and the index is hidden.
                if(TextUtils.isEmpty(editable)){
                    for(FollowMemBean bean : datas){
                        bean.setShow(true);
                    }
                    adapter.setSearch(false);
                    adapter.notifyDataSetChanged();
                    mIndexRecycler.setVisibility(View.VISIBLE);
                }else{
                    for(FollowMemBean bean: datas){
                        bean.setShow(bean.getNickname().contains(editable.toString()));
                    }
                    adapter.setSearch(true);
                    adapter.notifyDataSetChanged();
                    mIndexRecycler.setVisibility(View.GONE);
                }
            }
        });
    }
}
