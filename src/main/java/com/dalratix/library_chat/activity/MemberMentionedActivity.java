/*
 * Screen for picking a group member to mention: it loads the group's members, builds a display
 * name for each, sorts them by initial letter and lists them under an "all members" header, with a
 * letter index bar for jumping. Choosing the header, a list row or a search result builds a
 * GroupMemberEntity, hands it to RongMentionManager and finishes the activity. The group id comes
 * from the "targetId" Intent extra throughout. Search reuses the loaded list: opening it overlays
 * a second RecyclerView whose adapter shows a filtered subset rebuilt on every text change.
 */
package com.dalratix.library_chat.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.promeg.pinyinhelper.Pinyin;
import com.galsavan.library_chat.R;
import com.galsavan.library_chat.R2;
import com.google.gson.Gson;
import com.vondear.rxtool.RxKeyboardTool;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.adapter.MentionMemberAdapter;
import com.dalratix.library_chat.bean.GroupMember;
import com.dalratix.library_chat.bean.GroupMembersList;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.mention.RongMentionManager;
import com.dalratix.library_chat.common.view.ClearEditText;
import com.dalratix.library_chat.common.view.IndexBar;
import com.dalratix.library_datebase.model.GroupMemberEntity;
import com.dalratix.library_http.HttpCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：提及成员
 */
public class MemberMentionedActivity extends BaseLibActivity {

    @BindView(R2.id.clearEditText)
    ClearEditText mClearEditText;
    @BindView(R2.id.recycle)
    RecyclerView mRecycle;
    @BindView(R2.id.recycler)
    RecyclerView mRecycler;
    @BindView(R2.id.index)
    IndexBar mIndex;
    @BindView(R2.id.llHeadSearchLayout)
    LinearLayout mLlHeadSearchLayout;
    @BindView(R2.id.tvCancel)
    TextView mTvCancel;
    @BindView(R2.id.head)
    RelativeLayout mHead;
    @BindView(R2.id.llTitle)
    LinearLayout mLlTitle;
    @BindView(R2.id.llResult)
    LinearLayout mLlResult;
    @BindView(R2.id.top)
    LinearLayout mTop;
    @BindView(R2.id.tvSearchHitMessage)
    TextView mTvSearchHitMessage;
    @BindView(R2.id.title)
    TextView mTitle;


    /**
     * All loaded members except the current user, sorted by letter; the main adapter, the index
     * bar and the search filter all read this same list.
     */
    ArrayList<GroupMember> data = new ArrayList<>();

    MentionMemberAdapter adapter;
    /**
     * Kept as a field so the index-bar listener can scroll the main list by position.
     */
    LinearLayoutManager allMemberManager = new LinearLayoutManager(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_mention;
    }

    @Override
    public void initView() {
        mRecycler = findViewById(R.id.recycler);
    }

    @Override
    public void initData() {

        // Pinyin is initialised before any GroupMember is created in the response handler.
        Pinyin.init(Pinyin.newConfig());
        adapter = new MentionMemberAdapter(data);
        adapter.bindToRecyclerView(mRecycler);
        mRecycler.setLayoutManager(allMemberManager);
        mRecycler.setAdapter(adapter);

        View head = View.inflate(this, R.layout.header_mention_member, null);
        // The header mentions everyone: its entity carries the id "-1" and an empty icon instead
        // of a real member's.
        head.setOnClickListener(v -> {
            GroupMemberEntity groupMemberEntity = new GroupMemberEntity(null,
                    getResources().getString(R.string.all_member),
                    "-1",
                    getIntent().getStringExtra("targetId"),
                    "");

            RongMentionManager.getInstance().mentionMember(groupMemberEntity);
            finish();
        });
        adapter.addHeaderView(head);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // position counts list items only, so the header count is added to find the row's
            // view, while getItem takes the plain position into data; the name is taken from the
            // shown TextView.
            TextView textView = (TextView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.name);


            GroupMemberEntity groupMemberEntity = new GroupMemberEntity(null,
                    textView.getText().toString(),
                    this.adapter.getItem(position).id + "",
                    getIntent().getStringExtra("targetId"),
                    this.adapter.getItem(position).icon);

            RongMentionManager.getInstance().mentionMember(groupMemberEntity);
            finish();
        });

        getGroupMembersList();
    }

    private void getGroupMembersList() {
        Map<String, String> groupMembersParam = new HashMap<>();
        groupMembersParam.put("method", "api/group_member/lists");
        // Requests up to 500 members of the group, with member_type "0".
        groupMembersParam.put("group_id", getIntent().getStringExtra("targetId"));
        groupMembersParam.put("member_type", "0");
        groupMembersParam.put("size", "500");
        String groupMembersParamJson = new Gson().toJson(groupMembersParam);
        ChatRequest.getGroupMembersList(this, groupMembersParamJson, new HttpCallBack<List<GroupMembersList>>() {
            @Override
            public void onSuccess(List<GroupMembersList> groupMembersLists) {
                // A null or empty list leaves only the header in the list and gives the index bar
                // no letters.
                if (groupMembersLists != null && !groupMembersLists.isEmpty()) {
                    String name;
                    for (GroupMembersList dataBean : groupMembersLists) {
                        // 跳过自己
                        if (("" + dataBean.getId()).equals(ChatConfig.getChatConfig().getId())) {
                            continue;
                        }
                        // Name priority: f_nickname/f_surname if either is non-empty, else
                        // nickname/surname, else nick/nick_surname; the surname part is appended
                        // only when not null. For example f_nickname "Tom" with f_surname null
                        // gives "Tom", and with "Lee" gives "TomLee".
                        if (TextUtils.isEmpty(dataBean.getF_nickname()) && TextUtils.isEmpty(dataBean.getF_surname())) {
                            if (TextUtils.isEmpty(dataBean.getNickname()) && TextUtils.isEmpty(dataBean.getSurname())) {
                                if (dataBean.getNick_surname() == null) {
                                    name = dataBean.getNick();
                                } else {
                                    name = dataBean.getNick() + dataBean.getNick_surname();
                                }
                            } else {
                                if (dataBean.getSurname() == null) {
                                    name = dataBean.getNickname();
                                } else {
                                    name = dataBean.getNickname() + dataBean.getSurname();
                                }
                            }
                        } else {
                            if (dataBean.getF_surname() == null) {
                                name = dataBean.getF_nickname();
                            } else {
                                name = dataBean.getF_nickname() + dataBean.getF_surname();
                            }
                        }
                        // Avatar, phone and the id as text go into each GroupMember; its letter
                        // field drives the sorting and indexing below.
                        data.add(new GroupMember(name, dataBean.getAvatar(), dataBean.getPhone(), "" + dataBean.getId()));
                    }
                    Collections.sort(data, (o1, o2) -> {
                        // Members whose letter is "#" go last: for "A" against "#",
                        // Boolean.compare(false, true) is -1, so "A" comes first; two "#" entries
                        // compare equal; otherwise letters follow String order.
                        if (o1.letter.equals("#") || o2.letter.equals("#")) {
                            return Boolean.compare(o1.letter.equals("#"), o2.letter.equals("#"));
                        } else {
                            return o1.letter.compareTo(o2.letter);
                        }
                    });
                    // The adapter is refreshed only after sorting, so rows appear in their final
                    // order.
                    adapter.notifyDataSetChanged();
                    ArrayList<String> indexs = new ArrayList<>();
                    // One letter per member is passed in sorted order, repeats included, e.g. "A",
                    // "A", "B", "#".
                    for (int i = 0; i < data.size(); i++) {
                        indexs.add(data.get(i).letter);
                    }
                    mIndex.setNavigators(indexs);
                    mIndex.requestLayout();
                    mIndex.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
                        @Override
                        public void onTouchingLetterChanged(String s) {
                            // The list scrolls to the first member with that letter, offset by
                            // the header rows.
                            for (GroupMember groupMembers : data) {
                                if (groupMembers.letter.equals(s)) {
                                    allMemberManager.scrollToPositionWithOffset(adapter.getHeaderLayoutCount() + data.indexOf(groupMembers), 0);
                                    break;
                                }
                            }
                        }

                        // The start and end callbacks do nothing; only a letter change scrolls the
                        // list.
                        @Override
                        public void onTouchingStart(String s) {

                        }

                        @Override
                        public void onTouchingEnd(String s) {

                        }
                    });
                }

            }

            @Override
            public void onFail(int code, String msg) {
                // On failure only the server message is toasted and the list stays as it was.
                ToastUtils.showToast(msg);
            }
        });
    }

    MentionMemberAdapter searchContractAdapter;
    /**
     * Search results: a filtered subset of data, refilled on each text change and shown by
     * searchContractAdapter.
     */
    ArrayList<GroupMember> contactMessageList = new ArrayList<>();

    @OnClick({R2.id.llHeadSearchLayout, R2.id.tvCancel})
    public void onViewClicked(View view) {
        int vId = view.getId();
        // Opening search shows the result overlay and hides the title and index bar; cancel
        // reverses this and hides the keyboard, but leaves the typed text and results in place.
        if (vId == R.id.llHeadSearchLayout) {
            mHead.setVisibility(View.VISIBLE);
            mLlResult.setVisibility(View.VISIBLE);
            mLlResult.setBackgroundResource(R.color.popup_bg);
            mLlTitle.setVisibility(View.GONE);
            mIndex.setVisibility(View.GONE);
            initSearch();
        } else if (vId == R.id.tvCancel) {
            mHead.setVisibility(View.GONE);
            mIndex.setVisibility(View.VISIBLE);
            mLlTitle.setVisibility(View.VISIBLE);
            mLlResult.setVisibility(View.GONE);
            //隐藏键盘
            RxKeyboardTool.hideSoftInput(this);

        }
    }


    /**
     * 检索
     */
    private void initSearch() {
        //设置搜索焦点
        mClearEditText.setFocusable(true);
        mClearEditText.setFocusableInTouchMode(true);
        mClearEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mClearEditText.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mClearEditText, 0);
        // Each time search opens, a new layout manager and adapter are made, but they share the
        // same contactMessageList, so earlier results remain until the text changes.
        linearLayoutManager = new LinearLayoutManager(this);
        mRecycle.setLayoutManager(linearLayoutManager);
        searchContractAdapter = new MentionMemberAdapter(contactMessageList);
        mRecycle.setAdapter(searchContractAdapter);
        searchContractAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // The search adapter has no header, so position indexes both its views and
            // contactMessageList directly.
            TextView textView = (TextView) searchContractAdapter.getViewByPosition(position, R.id.name);
            GroupMemberEntity groupMemberEntity = new GroupMemberEntity(null,
                    textView.getText().toString(),
                    searchContractAdapter.getItem(position).id + "",
                    getIntent().getStringExtra("targetId"),
                    searchContractAdapter.getItem(position).icon);

            RongMentionManager.getInstance().mentionMember(groupMemberEntity);
            finish();

        });
        // The previous watcher is detached before a new one is made, so opening search again
        // leaves a single watcher filtering the field.
        mClearEditText.removeTextChangedListener(searchWatcher);
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    mLlResult.setBackgroundResource(R.color.edt_dark_bg);
                    contactMessageList.clear();
                    for (GroupMember contactModel : data) {
                        // Matching is a case-sensitive contains test against the text as typed and
                        // its upper-case form: "an" matches "Dan" and "ANNA" but not "Anna".
                        if (contactModel.name.contains(s.toString()) || contactModel.name.contains(s.toString().toUpperCase())) {
                            contactMessageList.add(contactModel);
                        }
                    }
                    // With no hits the title and result list are hidden, leaving only the overlay
                    // background.
                    if (contactMessageList.size() == 0) {
                        mTitle.setVisibility(View.GONE);
                        mRecycle.setVisibility(View.GONE);
                    } else {
                        mTitle.setVisibility(View.VISIBLE);
                        mRecycle.setVisibility(View.VISIBLE);
                    }
                    searchContractAdapter.notifyDataSetChanged();
                } else {
                    // Emptying the field clears the results and restores the plain overlay
                    // background.
                    mLlResult.setBackgroundResource(R.color.popup_bg);
                    contactMessageList.clear();
                    searchContractAdapter.notifyDataSetChanged();
                    mTitle.setVisibility(View.GONE);
                    mRecycle.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mClearEditText.addTextChangedListener(searchWatcher);

    }

    /**
     * Both are assigned in initSearch; searchWatcher holds the attached listener so the next
     * initSearch can detach it.
     */
    LinearLayoutManager linearLayoutManager;
    private TextWatcher searchWatcher;
}
