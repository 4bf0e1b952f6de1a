/*
 * Lists the users followed by the user whose id comes in the intent, with a side index of first
 * letters and a nickname filter. initData fetches the whole list once into datas, collects each
 * distinct first value into indexDatas, and sets the title from the count. Tapping an index entry
 * scrolls the main list to the first member with that first value. Typing in the search box marks
 * each member as shown or hidden by nickname and hides the index; clearing the box shows every
 * member and the index again. Tapping a member opens their home page.
 */
package com.dalratix.motorke.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.EditTextWatchListener;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.home.adapter.ChooseBrandIndexAdapter;
import com.dalratix.motorke.home.adapter.SelectAltAdapter;
import com.dalratix.motorke.home.model.FollowMemBean;

import java.util.ArrayList;
import java.util.List;

public class MyFocusActivity extends BaseLibActivity {

    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.index_recycler)
    RecyclerView mIndexRecycler;
    @BindView(R.id.search)
    ImageView mSearch;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    /**
     * Entries are only ever added to this list. The search marks matches through each entry's show
     * flag instead of removing entries.
     */
    ArrayList<FollowMemBean> datas = new ArrayList<>();
    /**
     * Holds the distinct first values in the order they first appear in the fetched list. For
     * example, first values A, A, B, C, B give [A, B, C].
     */
    ArrayList<String> indexDatas = new ArrayList<>();
    SelectAltAdapter adapter;
    ChooseBrandIndexAdapter indexAdapter;
    /**
     * Kept in a field so the index click can scroll the main list with an offset.
     */
    LinearLayoutManager layoutManager;
    String id;
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_focus;
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        layoutManager = new LinearLayoutManager(mContext);
        mRecycler.setLayoutManager(layoutManager);
        adapter = new SelectAltAdapter(datas);
        mRecycler.setAdapter(adapter);
        adapter.setShowFocus(true);
        mIndexRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        indexAdapter = new ChooseBrandIndexAdapter(indexDatas);
        mIndexRecycler.setAdapter(indexAdapter);
    }

    @Override
    public void initData() {
        HttpRequest.followMem(mContext, "",id, new HttpCallBack<List<FollowMemBean>>() {
            @Override
            public void onSuccess(List<FollowMemBean> object) {
                // A null or empty result skips the add, but the title and empty view below still
                // run, so the title shows a count of 0.
                if (object != null && object.size() > 0) {
                    datas.addAll(object);
                    adapter.notifyDataSetChanged();
                    for (FollowMemBean data : object) {
                        // The contains check keeps each first value only once.
                        if (!indexDatas.contains(data.getFirst())) indexDatas.add(data.getFirst());
                    }
                    indexAdapter.notifyDataSetChanged();
                }
                if (id.equals(""+UserInfo.getUserInfo().getId())){
                    // The count is datas.size(), the number of members received in the single
                    // response.
                    mTitleBar.setTitle("我的关注（" + datas.size() + "）");
                }else {
                    mTitleBar.setTitle(getIntent().getStringExtra("title")+"的关注（" + datas.size() + "）");
                }
                // The empty view is set only when no member was received.
                if (datas.size() == 0) {
                    View noDataView = View.inflate(mContext, R.layout.include_empty_view_layout, null);
                    TextView noDataTextView = noDataView.findViewById(R.id.tvHitText);
                    noDataTextView.setText("还没有关注任何人");
                    adapter.setEmptyView(noDataView);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                RxToast.normal(msg);
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        indexAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (FollowMemBean data : datas) {
                // Scans datas from the start, so it stops at the earliest member with the tapped
                // first value. An offset of 0 puts that row at the top. If no member matches,
                // nothing scrolls.
                if (data.getFirst().equals(indexDatas.get(position))) {
                    layoutManager.scrollToPositionWithOffset(datas.indexOf(data), 0);
                    return;
                }
            }
        });
        mEtSearch.addTextChangedListener(new EditTextWatchListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty box marks every member as shown again and brings back the index.
                if (TextUtils.isEmpty(s)) {
                    for (FollowMemBean data : datas) {
                        data.setShow(true);
                    }
                    adapter.setSearch(false);
                    adapter.notifyDataSetChanged();
                    mIndexRecycler.setVisibility(View.VISIBLE);
                } else {
                    for (FollowMemBean data : datas) {
                        // Uses a case-sensitive substring match on the nickname. For example, "bo"
                        // matches "Robot" but not "Bob".
                        data.setShow(data.getNickname().contains(s.toString()));
                    }
                    adapter.setSearch(true);
                    adapter.notifyDataSetChanged();
                    // The index stays hidden while a filter is active.
                    mIndexRecycler.setVisibility(View.GONE);
                }
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The member's numeric id is passed as a string under "id", the same key this screen
            // reads its own id from.
            bundle.putString("id", ""+((FollowMemBean) adapter.getData().get(position)).getId());
            startActivity(UserHomePageActivity.class, bundle);
        });
    }
}
