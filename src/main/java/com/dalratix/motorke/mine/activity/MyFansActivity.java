/*
 * Lists the fans of the user whose id comes in the intent, with a follow button on each fan.
 * getMyFans fetches page 1 with size 10, appends the results to the datas list the adapter wraps,
 * and sets the title from the server total. The title reads as "my fans" when the id matches the
 * logged-in user, and uses the intent's "title" extra otherwise. Tapping a row opens that fan's
 * home page. Tapping the status button follows or unfollows the fan, and the row's follow flag
 * flips only after the server accepts.
 */
package com.dalratix.motorke.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.home.adapter.MyFansListAdapter;
import com.dalratix.motorke.mine.model.MyFansBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFansActivity extends BaseLibActivity {
    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    /**
     * The user id whose fans are listed, read from the intent extra "id". It is compared as text
     * with the logged-in user's id.
     */
    String id;
    /**
     * page and size are sent as strings with the fans request.
     */
    int page = 1, size = 10;
    /**
     * The same list is passed to the adapter, so appending to it and notifying the adapter
     * refreshes the screen.
     */
    List<MyFansBean> datas = new ArrayList<>();
    MyFansListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_fans;
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyFansListAdapter(datas);
        mRecycler.setAdapter(adapter);
    }

    @Override
    public void initData() {
        getMyFans();
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The fan's numeric id is passed as a string under "id" to the user home page.
            bundle.putString("id", "" + ((MyFansBean) adapter.getData().get(position)).getId());
            startActivity(UserHomePageActivity.class, bundle);
        });
        // Only a tap on the rtvUserStatus child starts the follow toggle; taps on other child
        // views are ignored.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            if (view.getId() == R.id.rtvUserStatus) {
                addFollowSelectedFriends(adapter.getItem(position));
            }
        });
    }

    /**
     * 获取我的粉丝
     */
    private void getMyFans() {
        HttpRequest.getMyFans(this, id,  "" + page, "" + size, new HttpCallBack<BasePageList<MyFansBean>>() {
            @Override
            public void onSuccess(BasePageList<MyFansBean> object) {
                datas.addAll(object.getData());
                adapter.notifyDataSetChanged();
                // The logged-in id is turned into a string before comparing, so a numeric id can
                // match the string extra. For example, the extra "42" matches id 42.
                if (id.equals(""+UserInfo.getUserInfo().getId())){
                    mTitleBar.setTitle("我的粉丝（" + object.getTotal() + "）");
                }else {
                    mTitleBar.setTitle(getIntent().getStringExtra("title")+"的粉丝（" + object.getTotal() + "）");
                }

                // The check runs after appending, so the empty view is set only when no fans have
                // been loaded at all.
                if (datas.size() == 0) {
                    View noDataView = View.inflate(mContext, R.layout.include_empty_view_layout, null);
                    TextView noDataTextView = noDataView.findViewById(R.id.tvHitText);
                    noDataTextView.setText("还没有任何粉丝");
                    adapter.setEmptyView(noDataView);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * 添加关注或取消关注
     */
    private void addFollowSelectedFriends(MyFansBean userInfo) {
        Map<String, String> map = new HashMap<>();
        // A follow value of 0 means not yet followed, so the request goes to add; any other value
        // goes to remove.
        map.put("method", userInfo.getFollow() == 0 ? "api/follow/add" : "api/follow/remove");
        map.put("uid", userInfo.getId() + "");
        String json = GsonUtils.toJson(map);
        showLoadDialog();
        HttpRequest.resultObjectData(this, UserInfo.getUserToken(), json, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadDialog();
                // The flag is flipped locally instead of reloading the list, and then just that
                // row is redrawn. indexOf finds the row by the same object that was clicked.
                userInfo.setFollow(userInfo.getFollow() == 0 ? 1 : 0);
                adapter.notifyItemChanged(adapter.getData().indexOf(userInfo));
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoadDialog();
                ToastUtils.showLong(msg);
            }
        });
    }
}
