/*
 * Shows the local conversation list inside the chat screen, with a slide-in search panel that
 * finds contacts and groups. getData and the UpdateConversationEvent handler both refill the
 * shared datas list, which the ConversationListAdapter draws directly, and then reset the footer
 * count, the empty view and the pinned background colour. onSupportVisible reloads friends and
 * groups from the server into dataList and groupMessageList, and the search watcher filters those
 * two lists on each keystroke. Clicking the head plays the animations that end in initSearch,
 * which builds the search adapter and the header decoration. Other EventBus handlers refresh
 * single rows or open a popup for joining a group.
 */
package com.dalratix.library_chat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsavan.library_chat.R;
import com.galsavan.library_chat.R2;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.vondear.rxtool.RxKeyboardTool;
import com.dalratix.baselibrary.base.BaseLibFragment;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.library_chat.activity.ChatActivity;
import com.dalratix.library_chat.adapter.ConversationListAdapter;
import com.dalratix.library_chat.adapter.ConversationSearchAdapter;
import com.dalratix.library_chat.bean.ContactMessage;
import com.dalratix.library_chat.bean.ConversationSearchBean;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.event.ReceiveMessageEvent;
import com.dalratix.library_chat.common.event.UpdateConversationEvent;
import com.dalratix.library_chat.common.event.UpdateGroupInfoEvent;
import com.dalratix.library_chat.common.event.UpdateGroupMemberEvent;
import com.dalratix.library_chat.common.event.UpdateUserEvent;
import com.dalratix.library_chat.common.listener.OnButtonStatusListener;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.view.ClearEditText;
import com.dalratix.library_chat.common.view.FloatingBarItemDecoration;
import com.dalratix.library_chat.common.view.dialiog.EntryValidationToGroupPopup;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.ConversationEntity;
import com.dalratix.library_http.HttpCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must be hosted by ChatActivity, because the status button casts mActivity to it. It registers on
 * EventBus in initView and unregisters in onDestroy.
 */
public class ForwardFragment extends BaseLibFragment {

    @BindView(R2.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R2.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R2.id.mRefresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R2.id.mRl_empty)
    RelativeLayout mRlEmpty;

    @BindView(R2.id.ll_result)
    LinearLayout mLlResult;

    @BindView(R2.id.mRecycles)
    RecyclerView mRecycles;

    @BindView(R2.id.clearEditText)
    ClearEditText mClearEditText;

    @BindView(R2.id.ll_head)
    LinearLayout mLlHead;
    @BindView(R2.id.status)
    TextView mEdit;
    @BindView(R2.id.more)
    CheckBox mMore;
    /**
     * 会话列表
     */
    private ConversationListAdapter adapter;
    /**
     * The adapter holds this same list, so its contents are changed only with clear and addAll,
     * followed by a notify call to redraw.
     */
    private ArrayList<ConversationEntity> datas = new ArrayList<>();
    /**
     * Inflated again on each getData callback; onGetMessage later reads its count view. It stays
     * null until the first callback has run.
     */
    View foorView;

    /**
     * Passed in from outside through getMessages and handed on to the adapter.
     */
    private ArrayList<Message> messages;

    private EntryValidationToGroupPopup entryValidationToGroupPopup;
    /**
     * Kept so the popup's confirm button, which is created once, uses the group from the most
     * recent event rather than the first one.
     */
    private GroupMessage groupInfoMessage;

    //联系人列表
    private List<ContactMessage> dataList = new ArrayList<>();

    //群聊列表
    private List<GroupMessage> groupMessageList = new ArrayList<>();


    /**
     * Backing list of the search adapter. It is rebuilt in place on every text change so the
     * adapter keeps the same reference.
     */
    private List<ConversationSearchBean> conversationSearchBeanList = new ArrayList<>();
    private ConversationSearchAdapter conversationSearchAdapter;


    /**
     * Section labels for the search results. Both are set only in initSearch and stay null until
     * the search panel has opened once.
     */
    private String tContract;
    private String tMessage;

    /**
     * Maps a result position to the section title drawn above it. The map is shared by reference
     * with FloatingBarItemDecoration, so entries written by the text watcher show up at the next
     * redraw.
     */
    private Map<Integer, String> map = new HashMap<>();

    private FloatingBarItemDecoration floatingBarItemDecoration;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mesage_list;
    }

    /**
     * Stores the list and passes it to the adapter. This throws if called before initView has
     * created the adapter.
     */
    public void getMessages(ArrayList<Message> messages) {
        this.messages = messages;
        adapter.getMessages(messages);
    }

    @Override
    public void initData() {
        // Pull to refresh reloads the list through getData and then clears the spinner at once,
        // without waiting for the query callback.
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                mRefresh.setRefreshing(false);
            }
        });


        // Returning false does not consume the touch, so the refresh layout still handles the
        // gesture as usual.
        mRefresh.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }


    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below run only
        // while the view exists.
        EventBus.getDefault().register(this);

        mMore.setVisibility(View.GONE);
        // The status TextView is reused as a cancel button; clicking it goes through the
        // R.id.status branch of onClicked.
        mEdit.setText(mActivity.getResources().getString(R.string.title_bar_back_cancel));

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The adapter gets the live datas list, so it starts out empty and is filled later by
        // getData in onLazyInitView.
        adapter = new ConversationListAdapter(mActivity, datas, 2);
        // Binding to the RecyclerView lets the adapter manage footer views; getData relies on this
        // when it adds the count footer.
        adapter.bindToRecyclerView(mRecycler);
        mRecycler.setAdapter(adapter);
    }


    /**
     * The ids are bound through R2 but compared against R ids. The ll_result branch has no action.
     */
    @OnClick({R2.id.status, R2.id.head, R2.id.tvCancel, R2.id.ll_result})
    public void onClicked(View v) {
        int id = v.getId();

        // Asks the host ChatActivity to show the fragment at index 0.
        if (id == R.id.status) {
            ((ChatActivity) mActivity).changeFragment(0);


        } else if (id == R.id.head) {
            // Slides the search head up 100 pixels over 150 ms. The search panel is shown only
            // after this animation ends, so the two animations run one after the other.
            TranslateAnimation headOutAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -100f);
            headOutAnimation.setDuration(150);
            headOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding the head after the slide keeps it from popping back into place when
                    // the animation finishes.
                    mLlHead.setVisibility(View.GONE);
                    // Starts the results panel one screen width to the right, e.g. at 1080 px on a
                    // 1080 px wide screen, and slides it to 0.
                    TranslateAnimation resultInAnimation = new TranslateAnimation(Animation.ABSOLUTE,
                            getResources().getDisplayMetrics().widthPixels, Animation.ABSOLUTE, 0f,
                            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
                    resultInAnimation.setDuration(150);
                    resultInAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Turns the status bar white while the white search panel comes in.
                            ImmersionBar.with(mActivity)
                                    .fitsSystemWindows(true)
                                    .statusBarColor(com.dalratix.baselibrary.R.color.white)
                                    .statusBarDarkFont(true, 0f)
                                    .init();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Search setup runs after every open, so each open builds a new search
                            // adapter and adds another item decoration. The cancel branch removes
                            // one decoration each time.
                            initSearch();
                            mLlResult.setVisibility(View.VISIBLE);
                        }
                    });
                    mLlResult.startAnimation(resultInAnimation);
                    // Made visible right after the animation starts so the sliding panel can be
                    // seen during the slide.
                    mLlResult.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mLlHead.startAnimation(headOutAnimation);


        } else if (id == R.id.tvCancel) {
            // The reverse of the open sequence: the results panel slides out to the right edge,
            // and then the head slides back down.
            TranslateAnimation resultOutAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, getResources().getDisplayMetrics().widthPixels, Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f);
            resultOutAnimation.setDuration(150);
            resultOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removes the decoration added by initSearch. The query is cleared only when a
                    // decoration was present, that is, only after initSearch has run.
                    if (mRecycles.getItemDecorationCount() > 0) {
                        mRecycles.removeItemDecorationAt(0);
                        mClearEditText.setText("");
                    }


                    mLlResult.setVisibility(View.GONE);
                    // Sets the status bar back to the header colour used in initTitleBar.
                    ImmersionBar.with(mActivity)
                            .fitsSystemWindows(true)
                            .statusBarColor(com.dalratix.baselibrary.R.color.head_bg)
                            .statusBarDarkFont(true, 0f)
                            .init();
                    // Moves the head from -100 px back to 0, matching the 100 px the open
                    // animation moved it up.
                    TranslateAnimation headInAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -100f, Animation.ABSOLUTE, 0f);
                    headInAnimation.setDuration(150);
                    headInAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Hides the keyboard that initSearch opened, as soon as the head
                            // starts to return.
                            RxKeyboardTool.hideSoftInput(mActivity);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // The head must be visible before the animation starts; otherwise the slide
                    // back would not be drawn.
                    mLlHead.setVisibility(View.VISIBLE);
                    mLlHead.startAnimation(headInAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mLlResult.startAnimation(resultOutAnimation);

        } else if (id == R.id.ll_result) {

        }
    }

    /**
     * Loads conversations from the local database and, in the callback, swaps them into datas,
     * rebuilds the count footer, chooses between the list and the empty view, and sets the
     * background colour.
     */
    private void getData() {
        DbModel.queryConversationList(conversationEntities -> {
            // A new footer is inflated each time, and removeAllFooterView runs before it is added,
            // so the list never shows more than one count footer.
            foorView = View.inflate(getContext(), R.layout.head_conversation_list, null);
            datas.clear();
            datas.addAll(conversationEntities);
            adapter.removeAllFooterView();
            TextView count = foorView.findViewById(R.id.count);
            // The footer text is the count followed by a label, e.g. 5 conversations give "5 "
            // plus the conversation_count string.
            count.setText(conversationEntities.size() + " " + getResources().getString(R.string.conversation_count));
            adapter.addFooterView(foorView);
            adapter.notifyDataSetChanged();

            if (conversationEntities.size() != 0) {
                mRlEmpty.setVisibility(View.GONE);
                mRecycler.setVisibility(View.VISIBLE);

                //判断是否加置顶背景色
                for (ConversationEntity conversationEntity : datas) {
                    if (conversationEntity.getIsTop()) {
                        mLlMain.setBackgroundResource(R.color.head_bg);
                        break;
                    } else {
                        mLlMain.setBackgroundResource(R.color.white);
                    }
                }
            } else {
                // With no conversations the background is always white and only the empty view is
                // shown.
                mLlMain.setBackgroundResource(R.color.white);
                mRlEmpty.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each time the fragment becomes visible, the contact and group sources used by search are
     * cleared and fetched again. The two requests run in parallel, and the search sees whatever
     * results have arrived so far.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        dataList.clear();
        // Results are appended in the callback. On failure dataList stays empty, so contacts
        // cannot be found until a later reload.
        ChatRequest.getMyFriendList(getActivity(), new HttpCallBack<List<ContactMessage>>() {
            @Override
            public void onSuccess(List<ContactMessage> contactMessages) {
                for (ContactMessage contactMessage : contactMessages) {
                    dataList.add(contactMessage);

                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
        groupMessageList.clear();
        Map<String, String> groupListParam = new HashMap<>();
        // Sent as JSON with an empty type parameter to fetch the full group list rather than a
        // search.
        groupListParam.put("method", "api/groups/lists");
        groupListParam.put("type", "");
        String groupListParamJson = new Gson().toJson(groupListParam);
        ChatRequest.getGroupListOrSearchGroup(getActivity(), groupListParamJson, new HttpCallBack<List<GroupMessage>>() {
            @Override
            public void onSuccess(List<GroupMessage> groupMessages) {
                for (GroupMessage groupMessage : groupMessages) {
                    groupMessageList.add(groupMessage);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
        // This redraw runs right away, not after the requests finish, and it only touches the
        // conversation list, not the search results.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first data load happens here, once, when the fragment is first shown lazily. Later
        // reloads come from pull to refresh or from conversation events.
        getData();

        // Search runs on every text change, re-filtering the cached contact and group lists in
        // memory. There is no debounce, and each match also runs a database lookup for its unread
        // count.
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                conversationSearchBeanList.clear();
                // The query is read from the widget, not from s, and matching is a case-sensitive
                // substring check with String.contains.
                String words = mClearEditText.getText().toString();

                if (!TextUtils.isEmpty(words)) {
                    for (ContactMessage contactMessage : dataList) {
                        int unReadCount = 0;
                        ConversationEntity conversationEntity;
                        // Which fields a contact is matched on depends on which are filled. If
                        // getU_note_surname or getNote is set, only those two are used. Otherwise,
                        // if getNote_surname is set, nickname and getNote_surname are used. If
                        // neither is set, nickname alone is used.
                        if (!TextUtils.isEmpty(contactMessage.getU_note_surname()) || !TextUtils.isEmpty(contactMessage.getNote())) {
                            if (TextUtils.isEmpty(contactMessage.getU_note_surname())) {
                                if (contactMessage.getNote().contains(words)) {
                                    String name = contactMessage.getNote();
                                    // Type 1 is used to look up a private conversation by user id.
                                    // The unread count is 0 when there is no conversation row.
                                    conversationEntity = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(1, "" + contactMessage.getUserid());
                                    if (conversationEntity == null) {
                                        unReadCount = 0;
                                    } else {
                                        unReadCount = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(1, "" + contactMessage.getUserid()).getUnreadCount();
                                    }
                                    // Built with conversation kind 1, which the click handler
                                    // opens as a private chat, and with -1 passed in the position
                                    // that getMessageId reads when a message result is clicked.
                                    ConversationSearchBean conversationSearchBean = new ConversationSearchBean(tContract, 1, "" + contactMessage.getUserid(), -1, "", name, contactMessage.getNote(), contactMessage.getU_note_surname(), 0, 0, contactMessage.getAvatar(), "", unReadCount);
                                    conversationSearchBeanList.add(conversationSearchBean);
                                }

                            } else {
                                if (TextUtils.isEmpty(contactMessage.getNote())) {
                                    if (contactMessage.getU_note_surname().contains(words)) {
                                        String name = contactMessage.getU_note_surname();
                                        conversationEntity = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(1, "" + contactMessage.getUserid());
                                        if (conversationEntity == null) {
                                            unReadCount = 0;
                                        } else {
                                            unReadCount = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(1, "" + contactMessage.getUserid()).getUnreadCount();
                                        }
                                        ConversationSearchBean conversationSearchBean = new ConversationSearchBean(tContract, 1, "" + contactMessage.getUserid(), -1, "", name, contactMessage.getNote(), contactMessage.getU_note_surname(), 0, 0, contactMessage.getAvatar(), "", unReadCount);
                                        conversationSearchBeanList.add(conversationSearchBean);
                                    }

                                } else {
                                    // With both fields set, a match on either one adds the
                                    // contact, and the shown name joins them, e.g. note "Ann" and
                                    // surname "Lee" give "Ann Lee".
                                    if (contactMessage.getU_note_surname().contains(words) || contactMessage.getNote().contains(words)) {
                                        String name = contactMessage.getNote() + " " + contactMessage.getU_note_surname();
                                        conversationEntity = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(1, "" + contactMessage.getUserid());
                                        if (conversationEntity == null) {
                                            unReadCount = 0;
                                        } else {
                                            unReadCount = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(1, "" + contactMessage.getUserid()).getUnreadCount();
                                        }
                                        ConversationSearchBean conversationSearchBean = new ConversationSearchBean(tContract, 1, "" + contactMessage.getUserid(), -1, "", name, contactMessage.getNote(), contactMessage.getU_note_surname(), 0, 0, contactMessage.getAvatar(), "", unReadCount);
                                        conversationSearchBeanList.add(conversationSearchBean);
                                    }
                                }
                            }

                        } else if (!TextUtils.isEmpty(contactMessage.getNote_surname())) {
                            if (contactMessage.getNickname().contains(words) || contactMessage.getNote_surname().contains(words)) {
                                // The name is nickname and getNote_surname separated by a space,
                                // and those two values are passed as the bean's second and third
                                // name fields.
                                String name = contactMessage.getNickname() + " " + contactMessage.getNote_surname();
                                conversationEntity = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(1, "" + contactMessage.getUserid());
                                if (conversationEntity == null) {
                                    unReadCount = 0;
                                } else {
                                    unReadCount = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(1, "" + contactMessage.getUserid()).getUnreadCount();
                                }
                                ConversationSearchBean conversationSearchBean = new ConversationSearchBean(tContract, 1, "" + contactMessage.getUserid(), -1, "", name, contactMessage.getNickname(), contactMessage.getNote_surname(), 0, 0, contactMessage.getAvatar(), "", unReadCount);
                                conversationSearchBeanList.add(conversationSearchBean);
                            }
                        } else {
                            if (contactMessage.getNickname().contains(words)) {
                                String name = contactMessage.getNickname();
                                conversationEntity = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(1, "" + contactMessage.getUserid());
                                if (conversationEntity == null) {
                                    unReadCount = 0;
                                } else {
                                    unReadCount = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(1, "" + contactMessage.getUserid()).getUnreadCount();
                                }
                                ConversationSearchBean conversationSearchBean = new ConversationSearchBean(tContract, 1, "" + contactMessage.getUserid(), -1, "", name, contactMessage.getNickname(), contactMessage.getNote_surname(), 0, 0, contactMessage.getAvatar(), "", unReadCount);
                                conversationSearchBeanList.add(conversationSearchBean);
                            }

                        }

                    }
                    // Groups are matched on group name only. Their unread count comes from type 3
                    // conversations looked up by group id.
                    for (GroupMessage groupMessage : groupMessageList) {
                        int unReadCount = 0;
                        ConversationEntity conversationEntity;
                        if (groupMessage.getGroup_name().contains(words)) {
                            conversationEntity = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(3, groupMessage.getId());
                            if (conversationEntity == null) {
                                unReadCount = 0;
                            } else {
                                unReadCount = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(3, groupMessage.getId()).getUnreadCount();
                            }
                            // Built with conversation kind 2, which the click handler opens as a
                            // group chat. The group name fills all three name fields, and getNum
                            // is passed as well.
                            ConversationSearchBean conversationSearchBean = new ConversationSearchBean(tContract, 2, groupMessage.getId(), -1, "", groupMessage.getGroup_name(), groupMessage.getGroup_name(), groupMessage.getGroup_name(), groupMessage.getNum(), 0, groupMessage.getAvatar(), "", unReadCount);
                            conversationSearchBeanList.add(conversationSearchBean);
                        }
                    }
                    // Sorts by conversation kind in ascending order. Collections.sort is stable,
                    // so within each kind the matches keep their order from the loops, contacts
                    // before groups.
                    Collections.sort(conversationSearchBeanList, new Comparator<ConversationSearchBean>() {
                        @Override
                        public int compare(ConversationSearchBean o1, ConversationSearchBean o2) {
                            return Integer.compare(o1.getConversation(), o2.getConversation());
                        }
                    });

                    // Sets the section headers in map. Position 0 gets the message label if the
                    // first result is kind 3 or 4, and the contact label otherwise. In the second
                    // case, the first kind 3 or 4 result also gets the message label. For kinds
                    // [1, 2, 3] the result is {0: contact, 2: message}. Entries are only added
                    // here, never removed.
                    if (conversationSearchBeanList.size() > 0) {
                        if (conversationSearchBeanList.get(0).getConversation() == 3 || conversationSearchBeanList.get(0).getConversation() == 4) {
                            map.put(0, tMessage);
                        } else {
                            map.put(0, tContract);
                            for (int i = 1; i < conversationSearchBeanList.size(); i++) {
                                if (conversationSearchBeanList.get(i).getConversation() == 3 || conversationSearchBeanList.get(i).getConversation() == 4) {
                                    map.put(i, tMessage);
                                    break;
                                }
                            }
                        }
                    }
                    conversationSearchAdapter.notifyDataSetChanged();
                } else {
                    // An empty query empties the results and redraws the list, so the previous
                    // matches disappear.
                    conversationSearchBeanList.clear();
                    conversationSearchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A targetId in the event means that conversation was read, so its unread count is reset in
     * place. A null targetId means the whole list changed and must be reloaded from the database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(UpdateConversationEvent message) {
        if (message.targetId != null) {
            for (ConversationEntity conversationEntity : datas) {
                // A conversation matches only when both the target id and the conversation type
                // are equal, because a private chat and a group can share the same id string.
                if (message.targetId.equals(conversationEntity.getTargetId()) && message.conversationType == conversationEntity.getConversationType()) {
                    conversationEntity.setUnreadCount(0);
                    // indexOf finds the position of this same object, so only the affected row is
                    // redrawn instead of the whole list.
                    adapter.notifyItemChanged(datas.indexOf(conversationEntity));
                }
            }
        } else {
            datas.clear();
            // This reload reads the database directly, not through DbModel's callback, with
            // conversations in descending order.
            datas.addAll(ManagerFactory.getInstance().getConversationMannager().queryAllDesc());
            adapter.notifyDataSetChanged();
            // setNewData is given the same datas list that the adapter already holds.
            adapter.setNewData(datas);
            if (datas.size() == 0) {
                mLlMain.setBackgroundResource(R.color.white);
                mRlEmpty.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.GONE);
            } else {
                // The footer count, the visibility and the background are changed inside a try
                // that swallows any exception. For example, if getData has not inflated foorView
                // yet, the rest of this block is skipped silently.
                try {
                    TextView count = foorView.findViewById(R.id.count);
                    count.setText(datas.size() + " " + getResources().getString(R.string.conversation_count));

                    mRlEmpty.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);

                    //判断是否加置顶背景色
                    for (ConversationEntity conversationEntity : datas) {
                        if (conversationEntity.getIsTop()) {
                            mLlMain.setBackgroundResource(R.color.head_bg);
                            break;
                        } else {
                            mLlMain.setBackgroundResource(R.color.white);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }


        //是否加置顶背景色
        for (ConversationEntity conversationEntity : datas) {
            if (conversationEntity.getIsTop()) {
                mLlMain.setBackgroundResource(R.color.head_bg);
                break;
            } else {
                mLlMain.setBackgroundResource(R.color.white);
            }
        }
    }

    /**
     * A changed user profile refreshes only the private conversation row for that user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewMessage(UpdateUserEvent event) {
        adapter.updateItem(Conversation.ConversationType.PRIVATE.getValue(), event.userInfoEntity.userId);
    }

    /**
     * Changes to group info and to group members both refresh the matching group conversation row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewMessage(UpdateGroupInfoEvent event) {
        adapter.updateItem(Conversation.ConversationType.GROUP.getValue(), event.groupInfoEntity.groupId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewMessage(UpdateGroupMemberEvent event) {
        adapter.updateItem(Conversation.ConversationType.GROUP.getValue(), event.userInfoEntity.groupId);
    }

    /**
     * Incoming messages do nothing in this fragment; the list is updated through
     * UpdateConversationEvent instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewMessage(ReceiveMessageEvent event) {

    }

    /**
     * Any GroupMessage posted on EventBus opens the join popup, while this fragment is registered,
     * and also becomes the group that a confirm will join.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGroupInfoMessage(GroupMessage groupMessage) {
        if (groupMessage != null) {
            groupInfoMessage = groupMessage;
            showPopUpWindow(groupMessage);
        }

    }

    private void showPopUpWindow(GroupMessage groupMessage) {
        // The popup is created once and reused, and its data is set again before each show. Its
        // confirm button reads the groupInfoMessage field, not the first group passed in.
        if (entryValidationToGroupPopup == null) {
            entryValidationToGroupPopup = new EntryValidationToGroupPopup(mActivity, new OnButtonStatusListener() {
                @Override
                public void onCancelClick() {
                }

                @Override
                public void onDetermineClick() {
                    setAddContactsGroupRequest(groupInfoMessage.getId());
                }
            });
        }
        entryValidationToGroupPopup.setPopupData(groupMessage);
        entryValidationToGroupPopup.showPopupWindow();
    }

    /**
     * Sends a join request for the current user with an empty uids value, with a loading dialog
     * that is closed on both success and failure.
     */
    private void setAddContactsGroupRequest(String groupID) {
        showLoadDialog("");
        Map<String, String> contactParam = new HashMap<>();
        contactParam.put("method", "api/group_member/join");
        contactParam.put("group_id", groupID);
        contactParam.put("uids", "");
        String contactParamJson = new Gson().toJson(contactParam);
        ChatRequest.requestResultIsObject(this, contactParamJson, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                dismissLoadDialog();
                // If getAuto_confirm_invite equals 1 the user is told the request is waiting for
                // approval; any other value means the join went through.
                if (groupInfoMessage.getAuto_confirm_invite() == 1) {
                    ToastUtils.showToast(mActivity.getString(R.string.Added_successfully_waiting_for_audit));
                } else {
                    ToastUtils.showToast(mActivity.getString(R.string.Has_joined_the_group));
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                // The server's error message is shown to the user as it is.
                ToastUtils.showToast(errorMsg);

            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops the popup reference before the fragment is torn down. Unregistering after
        // super.onDestroy still stops any further events from reaching this fragment.
        if (entryValidationToGroupPopup != null) {
            entryValidationToGroupPopup = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public void initTitleBar() {
        // Sets the default status bar used while the search panel is closed. keyboardEnable lets
        // the layout adjust when the keyboard opens. The cancel animation restores these colours.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.dalratix.baselibrary.R.color.head_bg)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0f)
                .init();
    }


    /**
     * Runs at the end of each search-open animation. It focuses the field and opens the keyboard,
     * then builds a new search adapter and decoration around the shared results list and the
     * header map.
     */
    private void initSearch() {
        mClearEditText.setFocusable(true);
        mClearEditText.setFocusableInTouchMode(true);
        mClearEditText.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) mClearEditText.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard right away so the user can type as soon as the panel is in place.
        inputManager.showSoftInput(mClearEditText, 0);


        conversationSearchAdapter = new ConversationSearchAdapter(conversationSearchBeanList);


        // The section labels are set here, so results built before the first open carry a null
        // label.
        tContract = getResources().getString(R.string.conversation_list_contact);
        tMessage = getResources().getString(R.string.conversation_list_message);


        linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecycles.setLayoutManager(linearLayoutManager);
        // The decoration gets the live map, so headers set later by the text watcher appear
        // without creating a new decoration.
        floatingBarItemDecoration = new FloatingBarItemDecoration(mActivity, map);
        mRecycles.addItemDecoration(floatingBarItemDecoration);
        mRecycles.setAdapter(conversationSearchAdapter);
        conversationSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks read the shared results list, so the position refers to the list as it
                // was at the last notify.
                ConversationSearchBean conversationSearchBean = conversationSearchBeanList.get(position);
                // Kinds 1 and 2 open a chat without scrolling to a message, mapping contact to
                // conversation type 1 and group to type 3.
                if (conversationSearchBean.getConversation() == 1 || conversationSearchBean.getConversation() == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("targetId", conversationSearchBean.getTargetId());
                    if (conversationSearchBean.getConversation() == 1) {
                        bundle.putInt("conversationType", 1);
                    } else {
                        bundle.putInt("conversationType", 3);
                    }
                    startActivity(ChatActivity.class, bundle);
                } else if (conversationSearchBean.getConversation() == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("conversationType", 1);
                    bundle.putLong("messageId", conversationSearchBean.getMessageId());
                    bundle.putString("targetId", conversationSearchBean.getTargetId());
                    ForwardFragment.this.startActivity(ChatActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("conversationType", 3);
                    bundle.putLong("messageId", conversationSearchBean.getMessageId());
                    bundle.putString("targetId", conversationSearchBean.getTargetId());
                    ForwardFragment.this.startActivity(ChatActivity.class, bundle);
                }
            }
        });
    }
}
