/*
 * Searches either users or groups, chosen by the "type" extra: 0 and 1 search users by nickname or
 * by phone number or nickname, and any other value searches groups. The Enter key and the search
 * button both read the text box and route it the same way, to searchUser or search. Each
 * successful search builds a new adapter and layout manager, shows the empty view when no rows
 * came back, and sets the hint text under it. Following a found user flips its has_follow value
 * after the server accepts the request.
 */
package com.dalratix.motorke.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.home.adapter.HotGroupRecommendAdapter;
import com.dalratix.motorke.home.adapter.SearchUserAdapter;
import com.dalratix.motorke.home.model.SearchUserResultList;
import com.dalratix.motorke.mine.activity.UserHomePageActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜素群组
 */


public class SearchGroupActivity extends BaseLibActivity {


    @BindView(R.id.etSearchKey)
    EditText etSearchKey;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivHitImage)
    ImageView ivHitImage;
    @BindView(R.id.tvHitText)
    TextView tvHitText;
    @BindView(R.id.rlEmptyView)
    RelativeLayout rlEmptyView;

    /**
     * Replaced on every successful user search; the follow callback refreshes whichever adapter is
     * current when the server replies.
     */
    SearchUserAdapter searchUserAdapter;
    // 0按昵称搜索用户，1按手机号或昵称搜索用户，2搜索群组
    int type;


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_group;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // A missing extra defaults to 0, nickname search; a value other than 0, 1 or 2 leaves the
        // layout's own hint.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            etSearchKey.setHint("输入昵称");
        } else if (type == 1) {
            etSearchKey.setHint("输入手机号或昵称");
        }else if (type==2){
            etSearchKey.setHint("输入群号/群组名称");
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        etSearchKey.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN keeps one Enter press, which sends both a down and an
                // up event, from searching twice.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Any type other than 0 or 1, including 2, goes to group search.
                    if (type == 0 || type == 1) {
                        searchUser(etSearchKey.getText().toString());
                    }else {
                        search(etSearchKey.getText().toString());
                    }
                }
                // Returning false leaves the key event unconsumed, so the text box still handles
                // it as usual.
                return false;
            }
        });
    }

    @OnClick({R.id.ivReturnBack, R.id.tvSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivReturnBack:
                ActivityManager.getAppInstance().finishActivity();
                break;
            case R.id.tvSearch:
                // Same routing as the Enter key, so the button and the key start the same search.
                if (type == 0 || type == 1) {
                    searchUser(etSearchKey.getText().toString());
                } else {
                    search(etSearchKey.getText().toString());
                }
                break;
        }
    }


    /**
     * 查询
     */
    private void search(String keyWord) {
        // TextUtils.isEmpty is true for null or zero-length text, so an empty box shows a toast
        // and sends nothing; whitespace-only text is still searched.
        if (TextUtils.isEmpty(keyWord)) {
            RxToast.normal("请输入搜索内容");
            return;
        }
        // Group search goes through the chat library with its own HttpCallBack type, hence the
        // fully qualified name.
        ChatRequest.searchGroup(mContext, keyWord, new com.dalratix.library_http.HttpCallBack<List<GroupMessage>>() {
            @Override
            public void onSuccess(List<GroupMessage> list) {
                // A new adapter per search replaces the earlier results, whether those were users
                // or groups.
                HotGroupRecommendAdapter hotGroupRecommendAdapter = new HotGroupRecommendAdapter(list, 1);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(hotGroupRecommendAdapter);
                // 查看群信息
                hotGroupRecommendAdapter.setOnItemClickListener((adapter, view, position) -> {
                    Bundle bundle = new Bundle();
                    // The click reads from the list captured from this response, so positions map
                    // to this search's groups.
                    bundle.putString("id", list.get(position).getId() + "");
                    startActivity(GroupMessageActivity.class, bundle);
                });
                // The empty view shows only when zero groups came back, and the hint text under it
                // is set to the group wording.
                findViewById(R.id.rlEmptyView).setVisibility(hotGroupRecommendAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                ((TextView) findViewById(R.id.tvHitText)).setText("根据群号或群名称搜索");
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                RxToast.normal(errorMsg);
            }
        });
    }


    /**
     * 搜索好友
     */
    private void searchUser(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            RxToast.normal("请输入搜索内容");
            return;
        }
        // Requests page 1 with 50 results per page, passed as strings, so at most the first page
        // of matches is shown.
        HttpRequest.searchUser(this, keyWord, String.valueOf(1), String.valueOf(50), new com.dalratix.motorke.common.http.HttpCallBack<BasePageList<SearchUserResultList>>() {
            @Override
            public void onSuccess(BasePageList<SearchUserResultList> pageList) {
                // A null page list leaves the previous results and the empty view untouched.
                if (pageList != null) {
                    searchUserAdapter = new SearchUserAdapter(pageList.getData());
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(searchUserAdapter);
                    searchUserAdapter.setOnItemClickListener((adapter, view, position) -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", searchUserAdapter.getData().get(position).getId() + "");
                        startActivity(UserHomePageActivity.class, bundle);
                    });
                    // A click on a row's child view toggles following for that user.
                    searchUserAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                        addFollowSelectedFriends(searchUserAdapter.getData().get(position));
                    });
                    searchUserAdapter.setOnItemClickListener((adapter, view, position) -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", searchUserAdapter.getData().get(position).getId() + "");
                        startActivity(UserHomePageActivity.class, bundle);
                    });
                    // Type 0 gets the nickname wording; any other user-search type gets the
                    // phone-and-nickname wording.
                    findViewById(R.id.rlEmptyView).setVisibility(searchUserAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                    ((TextView) findViewById(R.id.tvHitText)).setText(type == 0 ? "根据用户昵称搜索" : "根据手机号和昵称搜索");
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }


    /**
     * 加好友
     */
    private void addFollowSelectedFriends(SearchUserResultList userInfo) {
        Map<String, String> params = new HashMap<>();
        // has_follow 0 means not followed and sends "api/follow/add"; any other value sends
        // "api/follow/remove", so for example has_follow 1 sends remove and becomes 0 on success.
        params.put("method", userInfo.getHas_follow() == 0 ? "api/follow/add" : "api/follow/remove");
        params.put("uid", userInfo.getId() + "");
        String param = GsonUtils.toJson(params);
        showLoadDialog();
        HttpRequest.resultObjectData(this, UserInfo.getUserToken(), param, new com.dalratix.motorke.common.http.HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadDialog();
                // Flipped only after success: 0 becomes 1 and any other value becomes 0, so a
                // failure leaves the row as it was.
                userInfo.setHas_follow(userInfo.getHas_follow() == 0 ? 1 : 0);
                // The row is found by the result object itself, and only that row is redrawn.
                searchUserAdapter.notifyItemChanged(searchUserAdapter.getData().indexOf(userInfo));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // The dialog is closed on failure as well, before the server's message is shown.
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });

    }


}
