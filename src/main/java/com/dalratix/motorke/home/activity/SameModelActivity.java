/*
 * Lists users of one category chosen at launch and lets the user follow or unfollow each of them.
 * The int "type" extra picks both the API method and the title in initView. initData builds the
 * adapter and loads up to 20 results, and initListener wires row taps to the follow toggle, so it
 * needs the adapter that initData creates. A successful follow request flips the row's flag
 * locally instead of reloading the list.
 */
package com.dalratix.motorke.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.home.adapter.SameModelListAdapter;
import com.dalratix.motorke.home.model.SearchUserResultList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SameModelActivity extends BaseLibActivity {
    /**
     * Category from the "type" extra, -1 when missing. Values 1 to 4 are mapped below; any other
     * value leaves method null.
     */
    private int fromClassType;
    /**
     * API method named in each search request; set once in initView.
     */
    String method;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivHitImage)
    ImageView ivHitImage;
    @BindView(R.id.tvHitText)
    TextView tvHitText;
    @BindView(R.id.rlEmptyView)
    RelativeLayout rlEmptyView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Starts empty; setNewData swaps in each list the server returns.
     */
    List<SearchUserResultList> stringList = new ArrayList<>();
    private SameModelListAdapter sameModelListAdapter;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SameModelActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_same_model;
    }

    @Override
    public void initView() {
        fromClassType = getIntent().getIntExtra("type", -1);
        // The title's right text gets zero margins, and tapping it reloads the list.
        titleView.setMargins(titleView.getRightTextView(), 0, 0, 0, 0);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh only stops the spinner; it does not reload anything.
                refreshLayout.setRefreshing(false);
            }
        });
        titleView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchUser();
            }
        });
        // For example, type 3 selects "api/find/media" with the Media_number title.
        switch (fromClassType) {
            case 1:
                method = "api/find/same_car";
                titleView.setTitle(mContext.getString(R.string.Same_model));
                break;
            case 2:
                method = "api/find/wise_man";
                titleView.setTitle(mContext.getString(R.string.Play_games));
                break;
            case 3:
                method = "api/find/media";
                titleView.setTitle(mContext.getString(R.string.Media_number));
                break;
            case 4:
                method = "api/follow/spread_mem";
                titleView.setTitle(mContext.getString(R.string.Recommend_users));
                break;
        }
    }


    @Override
    public void initData() {
        sameModelListAdapter = new SameModelListAdapter(stringList, fromClassType);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(sameModelListAdapter);
        // The first load runs here, after the adapter exists, so the success callback has an
        // adapter to fill.
        searchUser();
    }

    @Override
    public void initListener() {
        super.initListener();
        // A tap on any child view in a row toggles follow for the user at that position.
        sameModelListAdapter.setOnItemChildClickListener((adapter, view, position) ->
                addFollowSelectedFriends(sameModelListAdapter.getData().get(position)));

    }

    /**
     * 获取搜索人
     */
    private void searchUser() {
        showLoadDialog();
        Map<String, String> map = new HashMap<>();
        map.put("method", method);
        // The page size is fixed at 20 and no page number is sent. Only type 4 adds a "type" of
        // "0".
        map.put("size", "20");
        if (fromClassType == 4) {
            map.put("type", "0");
        }
        String data = GsonUtils.toJson(map);
        GsonUtils.LogTag(data);
        // The search call takes no user token, unlike the follow call below.
        HttpRequest.searchSomeOne(this, data, new HttpCallBack<List<SearchUserResultList>>() {
            @Override
            public void onSuccess(List<SearchUserResultList> data) {
                dismissLoadDialog();
                sameModelListAdapter.setNewData(data);
                // The empty view shows only when the new list has no items.
                findViewById(R.id.rlEmptyView).setVisibility(sameModelListAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                ((TextView) findViewById(R.id.tvHitText)).setText("当前页面暂无数据");
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoadDialog();
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * 加关注 or 取消关注
     */
    private void addFollowSelectedFriends(SearchUserResultList userInfo) {
        Map<String, String> map = new HashMap<>();
        // A has_follow of 0 sends a follow; any other value sends an unfollow.
        map.put("method", userInfo.getHas_follow() == 0 ? "api/follow/add" : "api/follow/remove");
        map.put("uid", "" + userInfo.getId());
        String data = GsonUtils.toJson(map);
        showLoadDialog();
        HttpRequest.resultObjectData(this, UserInfo.getUserToken(), data, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadDialog();
                // On success the flag flips locally: 0 becomes 1 and any other value becomes 0.
                // Only that row is then redrawn, found by indexOf; on failure the flag is left
                // unchanged.
                userInfo.setHas_follow(userInfo.getHas_follow() == 0 ? 1 : 0);
                sameModelListAdapter.notifyItemChanged(sameModelListAdapter.getData().indexOf(userInfo));
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoadDialog();
                RxToast.normal(msg);
            }
        });
    }
}
