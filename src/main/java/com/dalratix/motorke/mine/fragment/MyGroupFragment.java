/*
 * Fetches a list of chat groups once from the server, tags each with an index letter taken from
 * the pinyin of the first character of its name, sorts groups and letters alphabetically with "#"
 * last, and shows them in a main list beside a letter index. The lists datas and indexDatas belong
 * to this fragment and back the two adapters, so they are changed in place and the adapters
 * notified rather than replaced. Tapping a letter scrolls to that letter's first group. Typing in
 * the search box filters by name and hides the index. Tapping a group reports it to a hosting
 * ShareToPrivateMessageActivity.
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

import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.Gson;
import com.dalratix.baselibrary.base.BaseLibFragment;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_http.HttpCallBack;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.EditTextWatchListener;
import com.dalratix.motorke.home.activity.ShareToPrivateMessageActivity;
import com.dalratix.motorke.home.adapter.ChooseBrandIndexAdapter;
import com.dalratix.motorke.mine.adapter.MyGroupAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 说明　: 我的群组
 * </pre>
 */
public class MyGroupFragment extends BaseLibFragment {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.et_search)
    EditText mSearch;
    @BindView(R.id.index_recycler)
    RecyclerView mIndexRecycler;
    MyGroupAdapter adapter;
    ChooseBrandIndexAdapter indexAdapter;
    /**
     * Backing list for adapter, only appended to after a successful load and kept sorted by letter
     * so each letter's groups sit together, which the index scroll relies on.
     */
    ArrayList<GroupMessage> datas = new ArrayList<>();
    /**
     * Distinct index letters, one per letter present in datas, sorted with "#" last; backs
     * indexAdapter.
     */
    ArrayList<String> indexDatas = new ArrayList<>();
    /**
     * Kept as a field so the index click handler can scroll the main list to a position.
     */
    LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_focus;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    @Override
    public void initView() {
        // Initialises the pinyin converter with its default config before the load callback calls
        // Pinyin.toPinyin.
        Pinyin.init(Pinyin.newConfig());
        layoutManager = new LinearLayoutManager(mActivity);
        mRecycler.setLayoutManager(layoutManager);
        // The adapters hold the same list instances as datas and indexDatas, so later in-place
        // changes followed by notifyDataSetChanged refresh the views.
        adapter = new MyGroupAdapter(datas);
        mRecycler.setAdapter(adapter);
        mIndexRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        indexAdapter = new ChooseBrandIndexAdapter(indexDatas);
        mIndexRecycler.setAdapter(indexAdapter);
    }

    @Override
    public void initData() {
        getGroupListMessage();
    }

    @Override
    public void initListener() {
        super.initListener();
        indexAdapter.setOnItemClickListener((adapter1, view, position) -> {
            // Linear scan for the first group whose letter matches the tapped one; because datas
            // is sorted by letter this is the top of that section, and offset 0 pins it to the top
            // of the list. For index ["A","M","#"], tapping position 1 scrolls to the first "M"
            // group.
            for (GroupMessage followMemBean : datas) {
                if (followMemBean.getLetter().equals(indexDatas.get(position))) {
                    layoutManager.scrollToPositionWithOffset(datas.indexOf(followMemBean), 0);
                    break;
                }
            }
        });
        mSearch.addTextChangedListener(new EditTextWatchListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text restores every group and the index; non-empty text is matched as a
                // case-sensitive substring of group_name, only toggling each item's show flag so
                // the list and its order stay unchanged.
                if (TextUtils.isEmpty(editable)) {
                    for (GroupMessage followMemBean : datas) {
                        followMemBean.setShow(true);
                    }
                    adapter.setSearch(false);
                    adapter.notifyDataSetChanged();
                    mIndexRecycler.setVisibility(View.VISIBLE);
                } else {
                    for (GroupMessage followMemBean : datas) {
                        followMemBean.setShow(followMemBean.getGroup_name().contains(editable.toString()));
                    }
                    adapter.setSearch(true);
                    adapter.notifyDataSetChanged();
                    mIndexRecycler.setVisibility(View.GONE);
                }
            }
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Only reacts when hosted by ShareToPrivateMessageActivity, passing 3 and the tapped
            // group's id; in any other activity a tap does nothing.
            if (mActivity instanceof ShareToPrivateMessageActivity) {
                ((ShareToPrivateMessageActivity) mActivity).click(3, adapter.getItem(position).getId());
            }
        });
    }

    /**
     * 获取群聊列表
     */
    private void getGroupListMessage() {
        // The loading dialog is dismissed in both onSuccess and onFail, so either outcome closes
        // it.
        showLoadDialog("");
        Map<String, String> groupListParam = new HashMap<>();
        groupListParam.put("method", "api/groups/lists");
        groupListParam.put("type", "");
        // The map is serialised by Gson into one JSON object string, which is what the request
        // receives.
        String groupListParamJson = new Gson().toJson(groupListParam);
        ChatRequest.getGroupListOrSearchGroup(this, groupListParamJson, new HttpCallBack<List<GroupMessage>>() {
            @Override
            public void onSuccess(List<GroupMessage> groupMessages) {
                dismissLoadDialog();
                if (groupMessages != null && !groupMessages.isEmpty()) {
                    for (GroupMessage groupMessage : groupMessages) {
                        // Example: a name starting with 摩 gives pinyin "MO", then 'M', then "M";
                        // if the first converted character is not an ASCII letter, checkLetters
                        // files the group under "#".
                        String letter = checkLetters(Pinyin.toPinyin(groupMessage.getGroup_name().charAt(0)).toUpperCase().charAt(0));
                        groupMessage.setLetter(letter);
                        // The contains check keeps the index free of duplicates, so each letter
                        // appears once however many groups share it.
                        if (!indexDatas.contains(letter))
                            indexDatas.add(letter);
                    }
                    // "#" always sorts after the letters
                    Collections.sort(indexDatas, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            if (o1.equals("#") && o2.equals("#")) {
                                return 0;
                            }
                            if (o1.equals("#")) {
                                return 1;
                            }
                            if (o2.equals("#")) {
                                return -1;
                            }
                            // Two regular letters fall back to String order, so ["M","#","A"]
                            // sorts to ["A","M","#"].
                            return o1.compareTo(o2);
                        }
                    });
                    // Groups are sorted with the same rule so list sections follow the index
                    // order; Collections.sort is stable, so groups sharing a letter keep the order
                    // the server returned.
                    Collections.sort(groupMessages, new Comparator<GroupMessage>() {
                        @Override
                        public int compare(GroupMessage o1, GroupMessage o2) {
                            if (o1.getLetter().equals("#") && o2.getLetter().equals("#")) {
                                return 0;
                            }
                            if (o1.getLetter().equals("#")) {
                                return 1;
                            }
                            if (o2.getLetter().equals("#")) {
                                return -1;
                            }
                            return o1.getLetter().compareTo(o2.getLetter());
                        }
                    });
                    // datas is appended to, not replaced, so it holds only this response's groups
                    // when it starts empty, as it does after construction.
                    datas.addAll(groupMessages);
                    adapter.notifyDataSetChanged();
                    indexAdapter.notifyDataSetChanged();
                }
                // A null or empty response leaves datas empty, and the adapter then shows the
                // empty-state view with its hint text instead of a blank list.
                if (datas.size() == 0) {
                    View emptyView = View.inflate(mActivity, R.layout.include_empty_view_layout, null);
                    ((TextView) emptyView.findViewById(R.id.tvHitText)).setText("还没有任何群组");
                    adapter.setEmptyView(emptyView);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Returns the character itself for an ASCII letter of either case and "#" for anything else,
     * e.g. 'Q' gives "Q" and '3' gives "#"; the caller upper-cases first, so only uppercase
     * letters reach it from there.
     */
    public String checkLetters(char b) {

        if (b >= 'a' && b <= 'z') {
            return String.valueOf(b);
        } else if (b >= 'A' && b <= 'Z') {
            return String.valueOf(b);
        }
        return "#";
    }
}
