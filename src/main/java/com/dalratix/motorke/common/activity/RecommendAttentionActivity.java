/*
 * Shows recommended users and lets the user follow a chosen set or skip. getRecommendUserList asks
 * for 20 users and hands them to the adapter built in initData. The adapter reports selection
 * changes through isAllSelect, which keeps the chosen ids in selectUserIds.
 * addFollowSelectedFriends sends those ids in one follow request and opens MainActivity on
 * success; skipping opens MainActivity directly.
 */
package com.dalratix.motorke.common.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.adapter.RecommendAttentionAdapter;
import com.dalratix.motorke.common.callback.OnUserSelectClickListener;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc  : 推荐关注
 * </pre>
 */
public class RecommendAttentionActivity extends BaseLibActivity implements OnUserSelectClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvJumpOver)
    TextView tvJumpOver;
    @BindView(R.id.tvSelectAll)
    TextView tvSelectAll;
    @BindView(R.id.rtvFollowSelectedFriends)
    RadiusTextView rtvFollowSelectedFriends;

    private RecommendAttentionAdapter recommendAttentionAdapter;
    /**
     * The list given to the adapter at creation; the fetch callback passes its own list to
     * setNewData and adds nothing here.
     */
    private List<UserInfo> userInfoList = new ArrayList<>();
    /**
     * Holds the id string the adapter last reported; null or empty means nothing is chosen and
     * blocks the follow request.
     */
    private String selectUserIds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_attention;
    }

    @Override
    public void initView() {
        // The fetch starts here, but the adapter is built in initData; the callback needs
        // recommendAttentionAdapter to be set by the time it runs.
        getRecommendUserList();
    }

    @Override
    public void initData() {
        recommendAttentionAdapter = new RecommendAttentionAdapter(userInfoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(recommendAttentionAdapter);
        // Both this reference and the implemented interface lead to isAllSelect, so every
        // selection lands in selectUserIds.
        recommendAttentionAdapter.setOnUserSelectClickListener(this::isAllSelect);

    }

    /**
     * 获取推荐关注的好友列表
     */
    private void getRecommendUserList() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/follow/spread_mem");
        // type and size are sent as the strings "0" and "20" because the map holds only Strings
        // before JSON encoding.
        map.put("type", "0");
        map.put("size", "20");
        String param = GsonUtils.toJson(map);
        showLoadDialog();
        HttpRequest.getRecommendUserList(this, UserInfo.getUserToken(), param, new HttpCallBack<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> userInfoList) {
                dismissLoadDialog();
                // A null or empty result leaves the adapter's current data in place and shows no
                // message.
                if (userInfoList != null && !userInfoList.isEmpty()) {
                    recommendAttentionAdapter.setNewData(userInfoList);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    @OnClick({R.id.tvSelectAll, R.id.tvJumpOver, R.id.rtvFollowSelectedFriends})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSelectAll:
                // Selection state lives in the adapter; selectUserIds changes only when the
                // adapter calls isAllSelect.
                recommendAttentionAdapter.setAllShopSelect(true);
                break;
            case R.id.tvJumpOver:
                // Skipping opens MainActivity without calling the follow API and without finishing
                // this activity.
                startActivity(MainActivity.class);
                break;
            case R.id.rtvFollowSelectedFriends:
                addFollowSelectedFriends();
                break;
        }
    }

    /**
     * 添加关注
     */
    private void addFollowSelectedFriends() {
        // TextUtils.isEmpty covers both null, before any selection, and an empty string.
        if (TextUtils.isEmpty(selectUserIds)) {
            ToastUtils.showLong("您还没有选择好友");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/follow/add");
        // All chosen ids go in one uid value, in whatever format the adapter built.
        map.put("uid", selectUserIds);
        String param = GsonUtils.toJson(map);
        showLoadDialog();
        HttpRequest.resultObjectData(this, UserInfo.getUserToken(), param, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadDialog();
                // The response body is ignored; any success opens MainActivity.
                startActivity(MainActivity.class);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * 保存已选中好友的 id
     */
    @Override
    public void isAllSelect(boolean isAllSelect, String userItemId) {
        // Replaces rather than appends, since the adapter's string is the whole current selection;
        // the isAllSelect flag is not used.
        selectUserIds = userItemId;
    }
}
