/*
 * Shows the user's friend list as an alphabetically grouped RecyclerView, with an online section
 * on top, a side index bar and an animated in-place search. Each time the fragment becomes
 * visible, loadDates fetches the friends and gives each one a pinyin group letter. It stores and
 * caches them as UserInfoEntity, sorts them, and rebuilds allList, the footer count and the index
 * map. Tapping the search bar runs a two-stage slide that ends in initSearch, which filters
 * dataBeanList into contactMessageList as the user types; cancel reverses the slides. The adapters
 * hold these lists by reference, so the lists are cleared and refilled in place before each
 * notify.
 */
package com.dalratix.library_chat.fragment;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.gyf.immersionbar.ImmersionBar;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxKeyboardTool;
import com.dalratix.baselibrary.base.BaseLibFragment;
import com.dalratix.library_chat.activity.GroupListActivity;
import com.dalratix.library_chat.activity.GroupNotificationActivity;
import com.dalratix.library_chat.activity.NewFriendActivity;
import com.dalratix.library_chat.adapter.ContractsAdapter;
import com.dalratix.library_chat.adapter.SearchContractAdapter;
import com.dalratix.library_chat.bean.ContactMessage;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.FriendComparator;
import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_chat.common.view.ClearEditText;
import com.dalratix.library_chat.common.view.IndexBar;
import com.dalratix.library_chat.common.view.QQBezierView;
import com.dalratix.library_chat.common.view.popup.CountrySelCallBack;
import com.dalratix.library_chat.common.view.popup.MorePopup;
import com.dalratix.library_datebase.model.UserInfoEntity;
import com.dalratix.library_http.HttpCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class ContractsFragment extends BaseLibFragment {
    @BindView(R2.id.title)
    TextView mTitle;
    @BindView(R2.id.titleLine)
    View mTitleLine;
    @BindView(R2.id.titleBar)
    RelativeLayout mTitleBar;
    @BindView(R2.id.more)
    CheckBox cbMore;
    @BindView(R2.id.recycler)
    RecyclerView mRecycle;
    @BindView(R2.id.clearEditText)
    ClearEditText mClearEditText;
    @BindView(R2.id.head)
    RelativeLayout mHead;
    @BindView(R2.id.recycle)
    RecyclerView mRecycles;
    @BindView(R2.id.ll_result)
    LinearLayout mLlResult;
    @BindView(R2.id.index)
    IndexBar mIndex;
    @BindView(R2.id.tvSearchHitMessage)
    TextView mTvSearchHitMessage;
    @BindView(R2.id.llHeadSearchLayout)
    LinearLayout mLlHeadSearchLayout;
    @BindView(R2.id.tvCancel)
    TextView mTvCancel;
    @BindView(R2.id.ll_tops)
    LinearLayout mLlTops;

    /**
     * Layout manager for the search result list; a new one is created on every initSearch call.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Layout manager for the main contact list; the index bar scrolls it through
     * scrollToPositionWithOffset.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Holds the allList instance given in initView, so allList is only cleared and refilled, never
     * reassigned.
     */
    private ContractsAdapter contractsAdapter;

    /**
     * Created only in initSearch; the cancel branch of onClick calls it, so the search overlay
     * must have been opened first.
     */
    private SearchContractAdapter searchContractAdapter;
    /**
     * Kept so that initSearch can detach the watcher from an earlier opening before attaching a
     * new one.
     */
    private TextWatcher searchWatcher;

    // 我的好友
    private List<ContactMessage> dataBeanList = new ArrayList<>();

    // 在线好友
    private List<ContactMessage> onlineList = new ArrayList<>();

    //所有数据
    private List<ContactMessage> allList = new ArrayList<>();

    /**
     * Sort order for dataBeanList, fetched in initView before any load result arrives.
     */
    private FriendComparator mFriendComparator;
    // 搜索
    private List<ContactMessage> contactMessageList = new ArrayList<>();

    /**
     * Used only to retry the main list refresh after a delay when the RecyclerView is in the
     * middle of a layout pass.
     */
    private Handler mHandle = new Handler();

    /**
     * Rebuilt on each successful load with at least one friend; the index bar touch listener also
     * reads it to turn a label into a scroll position.
     */
    private LinkedHashMap<Integer, String> mHeaderList = new LinkedHashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    public void initData() {
        // Sets up the pinyin converter that supplies group letters in loadDates and initial-letter
        // matching in blurrySearch.
        Pinyin.init(Pinyin.newConfig());
    }


    @Override
    public void initView() {
        mFriendComparator = FriendComparator.getInstance();
        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecycle.setLayoutManager(mLayoutManager);
        mRecycle.setNestedScrollingEnabled(false);
        // The adapter keeps this allList instance, which loadDates clears and refills before
        // notifying.
        contractsAdapter = new ContractsAdapter(mActivity, allList);
        mRecycle.setAdapter(contractsAdapter);

        // Header row whose four clickable rows all go through listener; it is inflated without a
        // parent and then added as the adapter header.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_contracts_head, null);
        rl_group = view.findViewById(R.id.rl_group);
        rl_group_notice = view.findViewById(R.id.rl_group_notice);
        rl_new = view.findViewById(R.id.rl_new);
        rl_invitefriend = view.findViewById(R.id.rl_invitefriend);
        groupUnreadCount = view.findViewById(R.id.groupUnreadCount);
        unread_count = view.findViewById(R.id.unread_count);
        unread_count.setEnable(false);
        groupUnreadCount.setEnable(false);
        rl_invitefriend.setOnClickListener(listener);
        rl_group.setOnClickListener(listener);
        rl_group_notice.setOnClickListener(listener);
        rl_new.setOnClickListener(listener);

        View footView = LayoutInflater.from(mActivity).inflate(R.layout.item_contracts_foot, null);
        numbers = footView.findViewById(R.id.numbers);
        // The footer shows a count of 0 until a successful load replaces it with the friend count.
        numbers.setText(String.format(getResources().getString(R.string.contact_number), 0));
        contractsAdapter.addHeaderView(view);
        contractsAdapter.addFooterView(footView);
        // When the popup reports true through its callback, the More checkbox is unchecked, so the
        // next check opens the popup again.
        morePopup = new MorePopup(mActivity, new CountrySelCallBack<Boolean>() {
            @Override
            public void getCountry(Boolean aBoolean) {
                if (aBoolean) {
                    cbMore.setChecked(false);
                }
            }
        });
        // Only a change to checked opens the popup, at 220 by 60 dp converted to pixels. The call
        // is skipped if the popup is already showing, and unchecking does nothing here.
        cbMore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (morePopup.isShowing()) {
                        return;
                    }
                    morePopup.showPopupWindow(RxImageTool.dp2px(220), RxImageTool.dp2px(60));
                }
            }
        });

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads on every visibility, so the lists, count and index bar are rebuilt each time the
        // user comes back to this page.
        loadDates();
    }

    private RelativeLayout rl_group;
    private RelativeLayout rl_group_notice;

    private RelativeLayout rl_new;
    private RelativeLayout rl_invitefriend;

    private QQBezierView unread_count;
    private QQBezierView groupUnreadCount;
    private TextView numbers;
    private MorePopup morePopup;

    /**
     * Handles the header rows. The group, group notification and new friend rows open their
     * activities by view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_group) { //群聊
                startActivity(GroupListActivity.class);
            } else if (v.getId() == R.id.rl_group_notice) {
                startActivity(GroupNotificationActivity.class);
            } else if (v.getId() == R.id.rl_new) {
                startActivity(NewFriendActivity.class);
            } else if (v.getId() == R.id.rl_invitefriend) {

            }
        }
    };

    /**
     * A tap on the search bar opens the search overlay, tvCancel closes it, and back finishes the
     * host activity.
     */
    @OnClick({R2.id.llHeadSearchLayout, R2.id.tvCancel, R2.id.ll_result, R2.id.back})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.llHeadSearchLayout) {
            // 输入框隐藏上
            TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -100);
            // Stage one slides the top bar 100 pixels up over 150 ms. The search head is started
            // only when it ends, so the two slides run one after the other.
            animation.setDuration(150);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The index bar and top bar are hidden only after stage one ends, so the
                    // upward slide stays visible.
                    mIndex.setVisibility(View.GONE);
                    mLlTops.setVisibility(View.GONE);

                    // Stage two moves the search head from one screen width to the right back to
                    // its place, so it enters from the right edge.
                    TranslateAnimation showAnimation = new TranslateAnimation(Animation.ABSOLUTE, getResources().getDisplayMetrics().widthPixels, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
                    showAnimation.setDuration(150);
                    showAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The status bar turns white with dark icons as the search head starts
                            // to slide in.
                            ImmersionBar.with(mActivity)
                                    .fitsSystemWindows(true)
                                    .statusBarColor(com.dalratix.baselibrary.R.color.white)
                                    .statusBarDarkFont(true, 0.0f)
                                    .init();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The result overlay appears only after the head is in place, with
                            // popup_bg as its empty-query background. initSearch then focuses the
                            // field and hooks up filtering.
                            mLlResult.setVisibility(View.VISIBLE);
                            mLlResult.setBackgroundResource(R.color.popup_bg);
                            initSearch();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    // The head is made visible right after its animation starts, so it is drawn
                    // during the slide.
                    mHead.startAnimation(showAnimation);
                    mHead.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mLlTops.startAnimation(animation);
        } else if (viewId == R.id.tvCancel) {
            // Closing reverses stage two: the head slides from its place to one screen width right
            // over 150 ms.
            TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, getResources().getDisplayMetrics().widthPixels, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
            animation.setDuration(150);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Setting empty text runs the watcher's empty-query branch. The results are
                    // then also cleared and refreshed here, which needs the adapter that
                    // initSearch created.
                    mClearEditText.setText("");
                    contactMessageList.clear();
                    searchContractAdapter.notifyDataSetChanged();
                    mHead.setVisibility(View.GONE);
                    mLlResult.setVisibility(View.GONE);

                    // Restores the head_bg status bar colour used outside search.
                    ImmersionBar.with(mActivity)
                            .fitsSystemWindows(true)
                            .statusBarColor(com.dalratix.baselibrary.R.color.head_bg)
                            .statusBarDarkFont(true, 0.0f)
                            .init();

                    // The top bar then slides back down from 100 pixels above into place, and the
                    // keyboard is hidden as that slide starts.
                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -100, Animation.ABSOLUTE, 0);
                    translateAnimation.setDuration(150);
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            RxKeyboardTool.hideSoftInput(mActivity);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    // The index bar and top bar are shown before their slide starts, so the
                    // slide-in can be seen.
                    mIndex.setVisibility(View.VISIBLE);
                    mLlTops.setVisibility(View.VISIBLE);
                    mLlTops.startAnimation(translateAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mHead.startAnimation(animation);
        }else if (viewId == R.id.back) {
            // Back closes the whole host activity, not only this fragment.
            mActivity.finish();
        }
    }

    /**
     * 初始化搜索界面
     */
    private void initSearch() {
        // Makes the field focusable and gives it focus, so the soft keyboard shown next attaches
        // to it.
        mClearEditText.setFocusable(true);
        mClearEditText.setFocusableInTouchMode(true);
        mClearEditText.requestFocus();

        InputMethodManager inputManager = (InputMethodManager) mClearEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mClearEditText, 0);

        // A new layout manager and adapter are made on each opening, and both work on the same
        // contactMessageList.
        linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecycles.setLayoutManager(linearLayoutManager);
        searchContractAdapter = new SearchContractAdapter(mActivity, contactMessageList);
        mRecycles.setAdapter(searchContractAdapter);

        // Detaches the watcher from any earlier opening, so one keystroke does not run the filter
        // once per past opening.
        mClearEditText.removeTextChangedListener(searchWatcher);
        searchWatcher = new TextWatcher() {
            /**
             * 当输入框里面内容发生变化的时候回调的方法
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters again from scratch: the results are cleared and every friend
                // in dataBeanList is tested. Online copies are not in dataBeanList, so no friend
                // appears twice.
                if (!TextUtils.isEmpty(mClearEditText.getText().toString())) {
                    mLlResult.setBackgroundResource(R.color.edt_dark_bg);
                    contactMessageList.clear();
                    for (ContactMessage dataBean : dataBeanList) {
                        // This chooses which names to match. With no note and no u_note_surname it
                        // uses the nickname and note_surname, otherwise note and u_note_surname. A
                        // one-character query may also match by pinyin initial through
                        // blurrySearch; longer queries use plain substring matching only.
                        if (TextUtils.isEmpty(dataBean.getNote()) && TextUtils.isEmpty(dataBean.getU_note_surname())) {
                            // 根据姓氏搜索匹配
                            if (TextUtils.isEmpty(dataBean.getNote_surname())) {
                                // 根据姓名搜索
                                if (mClearEditText.getText().toString().length() > 1) {
                                    // A query longer than one character matches only by substring
                                    // of the nickname here.
                                    if (dataBean.getNickname().contains(mClearEditText.getText().toString())) {
                                        contactMessageList.add(dataBean);
                                    }
                                } else {
                                    // 姓名模糊搜索
                                    if (dataBean.getNickname().contains(mClearEditText.getText().toString()) || blurrySearch("", dataBean.getNickname())) {
                                        contactMessageList.add(dataBean);
                                    }
                                }

                            } else {
                                // With a note_surname, a one-character query matches either name
                                // by substring, or any character of either name by pinyin initial.
                                if (mClearEditText.getText().toString().length() == 1) {
                                    if (dataBean.getNickname().contains(mClearEditText.getText().toString()) || dataBean.getNote_surname().contains(mClearEditText.getText().toString()) || blurrySearch(dataBean.getNote_surname(), dataBean.getNickname())) {
                                        contactMessageList.add(dataBean);
                                    }
                                } else {
                                    if (dataBean.getNickname().contains(mClearEditText.getText().toString()) || dataBean.getNote_surname().contains(mClearEditText.getText().toString())) {
                                        contactMessageList.add(dataBean);
                                    }
                                }
                            }
                        } else {
                            // Here note is empty, so u_note_surname is set and is the only field
                            // searched.
                            if (TextUtils.isEmpty(dataBean.getNote())) {
                                if (mClearEditText.getText().toString().length() == 1) {
                                    // An empty second argument makes blurrySearch scan
                                    // u_note_surname alone.
                                    if (dataBean.getU_note_surname().contains(mClearEditText.getText().toString()) || blurrySearch(dataBean.getU_note_surname(), "")) {
                                        contactMessageList.add(dataBean);
                                    }
                                } else {
                                    if (dataBean.getU_note_surname().contains(mClearEditText.getText().toString())) {
                                        contactMessageList.add(dataBean);
                                    }
                                }
                            } else {
                                // Here note is set; the nickname and note_surname are not searched
                                // in this branch.
                                if (TextUtils.isEmpty(dataBean.getU_note_surname())) {
                                    if (mClearEditText.getText().toString().length() == 1) {
                                        // An empty first argument makes blurrySearch scan the note
                                        // alone.
                                        if (dataBean.getNote().contains(mClearEditText.getText().toString()) || blurrySearch("", dataBean.getNote())) {
                                            contactMessageList.add(dataBean);
                                        }
                                    } else {
                                        if (dataBean.getNote().contains(mClearEditText.getText().toString())) {
                                            contactMessageList.add(dataBean);
                                        }
                                    }
                                } else {
                                    if (mClearEditText.getText().toString().length() == 1) {
                                        if (dataBean.getNote().contains(mClearEditText.getText().toString()) || dataBean.getU_note_surname().contains(mClearEditText.getText().toString()) || blurrySearch(dataBean.getU_note_surname(), dataBean.getNote())) {
                                            contactMessageList.add(dataBean);
                                        }
                                    } else {
                                        if (dataBean.getNote().contains(mClearEditText.getText().toString()) || dataBean.getU_note_surname().contains(mClearEditText.getText().toString())) {
                                            contactMessageList.add(dataBean);
                                        }
                                    }
                                }
                            }
                        }

                    }
                    // The title and result list are shown only when something matched. The overlay
                    // background stays edt_dark_bg in both cases.
                    if (contactMessageList.size() == 0) {
                        mTitle.setVisibility(View.GONE);
                        mRecycles.setVisibility(View.GONE);
                    } else {
                        mTitle.setVisibility(View.VISIBLE);
                        mRecycles.setVisibility(View.VISIBLE);
                    }
                    searchContractAdapter.notifyDataSetChanged();
                } else {
                    // Empty text brings back the popup_bg background and hides the title and
                    // result list.
                    mLlResult.setBackgroundResource(R.color.popup_bg);
                    contactMessageList.clear();
                    searchContractAdapter.notifyDataSetChanged();
                    mTitle.setVisibility(View.GONE);
                    mRecycles.setVisibility(View.GONE);
                }
            }

            /**
             * 当输入框里面内容发生变化之前回调的方法
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            /**
             * 当输入框里面内容发生变化之后回调的方法
             */
            @Override
            public void afterTextChanged(Editable editable) {
            }

        };
        mClearEditText.addTextChangedListener(searchWatcher);
    }

    /**
     * 加载数据
     */
    private void loadDates() {
        // Asks for the friend list with this fragment passed to ChatRequest. On success the lists
        // are rebuilt; on failure they are emptied.
        ChatRequest.getMyFriendList(this, new HttpCallBack<List<ContactMessage>>() {
            @Override
            public void onSuccess(List<ContactMessage> dataBeans) {
                // Old content is cleared only when an earlier result exists, and the count is
                // hidden while the lists are rebuilt.
                if (!dataBeanList.isEmpty()) {
                    dataBeanList.clear();
                    onlineList.clear();
                    allList.clear();
                    numbers.setVisibility(View.GONE);
                }
                for (ContactMessage dataBean : dataBeans) {
                    // The group letter comes from the shown name, taking note first, then
                    // u_note_surname, then nickname. The first character is turned into pinyin,
                    // its first letter is lowercased, and checkLetters maps it to the stored
                    // letter.
                    if (TextUtils.isEmpty(dataBean.getU_note_surname()) && TextUtils.isEmpty(dataBean.getNote())) {
                        dataBean.setLetters(FriendComparator.getInstance().checkLetters(Pinyin.toPinyin(dataBean.getNickname().charAt(0)).toLowerCase().charAt(0)));
                    } else if (TextUtils.isEmpty(dataBean.getNote())) {
                        dataBean.setLetters(FriendComparator.getInstance().checkLetters(Pinyin.toPinyin(dataBean.getU_note_surname().charAt(0)).toLowerCase().charAt(0)));
                    } else {
                        dataBean.setLetters(FriendComparator.getInstance().checkLetters(Pinyin.toPinyin(dataBean.getNote().charAt(0)).toLowerCase().charAt(0)));
                    }
                    dataBeanList.add(dataBean);
                    UserInfoEntity userInfoEntity;
                    // With neither note field set, the cached entry uses nickname and note_surname
                    // as its display pair, otherwise note and u_note_surname. Both constructors
                    // also pass the raw nickname and note_surname, and a msg_disturb of 0 becomes
                    // true.
                    if (TextUtils.isEmpty(dataBean.getNote()) && TextUtils.isEmpty(dataBean.getU_note_surname())) {
                        userInfoEntity = new UserInfoEntity(null, dataBean.getNickname(), dataBean.getNote_surname(), (dataBean.getUserid() + ""), dataBean.getAvatar(), dataBean.getNickname(), dataBean.getNote_surname(), "", dataBean.getMsg_disturb() == 0);
                    } else {
                        userInfoEntity = new UserInfoEntity(null, dataBean.getNote(), dataBean.getU_note_surname(), (dataBean.getUserid() + ""), dataBean.getAvatar(), dataBean.getNickname(), dataBean.getNote_surname(), "", dataBean.getMsg_disturb() == 0);
                    }
                    // Each friend is written to the database and to RongContext.userCache, keyed
                    // by its userid as a string.
                    DbModel.saveUserInfo(userInfoEntity);
                    RongContext.userCache.put((dataBean.getUserid() + ""), userInfoEntity);
                }
                // Only dataBeanList is sorted. dataBeans keeps the server order, and the online
                // loop below walks it in that order.
                Collections.sort(dataBeanList, mFriendComparator);
                for (ContactMessage dataBean : dataBeans) {
                    // Each online friend gets a field-by-field copy whose letters hold the online
                    // label. The friend then shows in the online section and again in its letter
                    // group, and the label never touches the original in dataBeanList.
                    if (dataBean.getOnline() == 1) {
                        ContactMessage bean = new ContactMessage();
                        bean.setLetters(getResources().getString(R.string.contact_online));
                        bean.setAvatar(dataBean.getAvatar());
                        bean.setBirthday(dataBean.getBirthday());
                        bean.setC(dataBean.getC());
                        bean.setCity(dataBean.getCity());
                        bean.setGender(dataBean.getGender());
                        bean.setIndex(dataBean.isIndex());
                        bean.setLast_login_time(dataBean.getLast_login_time());
                        bean.setMobile(dataBean.getMobile());
                        bean.setNickname(dataBean.getNickname());
                        bean.setNote(dataBean.getNote());
                        bean.setNote_surname(dataBean.getNote_surname());
                        bean.setO_audit(dataBean.getO_audit());
                        bean.setO_type(dataBean.getO_type());
                        bean.setOnline(dataBean.getOnline());
                        bean.setOtherid(dataBean.getOtherid());
                        bean.setSelect(dataBean.isSelect());
                        bean.setU_audit(dataBean.getU_audit());
                        bean.setU_note_surname(dataBean.getU_note_surname());
                        bean.setU_type(dataBean.getU_type());
                        bean.setUserid(dataBean.getUserid());
                        bean.setUsername(dataBean.getUsername());
                        onlineList.add(bean);
                        allList.add(bean);
                    }
                }
                // allList ends as the online copies in server order followed by the sorted
                // friends. That is the order the mHeaderList positions below count on.
                for (ContactMessage dataBean : dataBeanList) {
                    allList.add(dataBean);
                }

                // Calling notifyDataSetChanged while the RecyclerView computes a layout throws an
                // IllegalStateException. In that case the refresh is retried once, 1000 ms later.
                if (mRecycle.isComputingLayout()) {//判断recycleview是否处于某种状态,
                    // false则代表当前可以刷新
                    mHandle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            contractsAdapter.notifyDataSetChanged();
                        }
                    }, 1000);
                } else {
                    contractsAdapter.notifyDataSetChanged();
                }


                // With no friends the count is hidden and the index map and bar are not rebuilt.
                if (dataBeanList.isEmpty()) {
                    numbers.setVisibility(View.GONE);
                } else {
                    numbers.setVisibility(View.VISIBLE);
                    // The count covers dataBeanList only, so online copies are not counted twice.
                    numbers.setText(String.format(getResources().getString(R.string.contact_number), dataBeanList.size()));

                    // Keys are adapter positions passed to scrollToPositionWithOffset, and values
                    // are index-bar labels. LinkedHashMap keeps insertion order, so the bar lists
                    // labels top to bottom. With sorted letters A, A, B and no online friends the
                    // map becomes {0: A, 2: B}. With one online friend it becomes {0: online bar, 1:
                    // A, 3: B}.
                    mHeaderList.clear();
                    if (onlineList.size() > 0) {
                        mHeaderList.put(0, getResources().getString(R.string.contact_online_bar));
                        // The first letter group starts right after the online copies, at position
                        // onlineList.size().
                        mHeaderList.put(onlineList.size(), dataBeanList.get(0).getLetters().toUpperCase());
                        for (int i = 1; i < dataBeanList.size(); i++) {
                            // A label is added only where a friend's letter differs from the
                            // previous friend's, ignoring case. Because dataBeanList is sorted,
                            // equal letters sit next to each other and each letter gets one entry.
                            if (!dataBeanList.get(i - 1).getLetters().toUpperCase().equalsIgnoreCase(dataBeanList.get(i).getLetters().toUpperCase())) {
                                mHeaderList.put((i + onlineList.size()), dataBeanList.get(i).getLetters().toUpperCase());
                            }
                        }
                    } else {
                        mHeaderList.put(0, dataBeanList.get(0).getLetters().toUpperCase());
                        for (int i = 1; i < dataBeanList.size(); i++) {
                            if (!dataBeanList.get(i - 1).getLetters().toUpperCase().equalsIgnoreCase(dataBeanList.get(i).getLetters().toUpperCase())) {
                                mHeaderList.put(i, dataBeanList.get(i).getLetters().toUpperCase());
                            }
                        }
                    }
                    // The bar gets the labels in the map's insertion order, then is laid out again
                    // to fit the new list.
                    mIndex.setNavigators(new ArrayList<>(mHeaderList.values()));
                    mIndex.requestLayout();
                    mIndex.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
                        @Override
                        public void onTouchingLetterChanged(String s) {
                            // Walks the labels in insertion order and scrolls the first position
                            // whose label equals the touched one to the top. A label with no entry
                            // leaves the list where it is.
                            Iterator<Integer> iterator = mHeaderList.keySet().iterator();
                            while (iterator.hasNext()) {
                                int postion = iterator.next();
                                if (mHeaderList.get(postion).equals(s)) {
                                    mLayoutManager.scrollToPositionWithOffset(postion, 0);
                                    return;
                                }
                            }
                        }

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
            public void onFail(int errorCode, String errorMsg) {
                // Failure empties all three lists and refreshes, so no old contacts stay on
                // screen, and hides the count.
                onlineList.clear();
                dataBeanList.clear();
                allList.clear();
                contractsAdapter.notifyDataSetChanged();
                numbers.setVisibility(View.GONE);
            }
        });
    }

    /**
     * いい加減な検索をする
     */
    private boolean blurrySearch(String note_surname, String listStr) {

        // Returns true when the pinyin initial of any character in the given text equals the
        // query, trimmed and lowercased. An empty note_surname scans listStr only, an empty
        // listStr scans note_surname only, and with both set listStr is scanned first. Example:
        // query a against Ann misses the case-sensitive substring test, but A gives pinyin A,
        // lowercased to a, which matches.
        if (TextUtils.isEmpty(note_surname)) {
            for (char item : listStr.trim().toCharArray()) {
                // Only the first letter of each character's pinyin is compared, so only a
                // one-letter query can match. The watcher calls this method only for one-character
                // queries.
                if (Pinyin.toPinyin(item).substring(0, 1).toLowerCase().equals(mClearEditText.getText().toString().trim().toLowerCase())) {
                    return true;
                }
            }
            return false;
        } else if (TextUtils.isEmpty(listStr)) {
            for (char item : note_surname.trim().toCharArray()) {
                if (Pinyin.toPinyin(item).substring(0, 1).toLowerCase().equals(mClearEditText.getText().toString().trim().toLowerCase())) {
                    return true;
                }
            }
            return false;
        } else {
            for (char item : listStr.trim().toCharArray()) {
                if (Pinyin.toPinyin(item).substring(0, 1).toLowerCase().equals(mClearEditText.getText().toString().trim().toLowerCase())) {
                    return true;
                }
            }
            for (char item : note_surname.trim().toCharArray()) {
                if (Pinyin.toPinyin(item).substring(0, 1).toLowerCase().equals(mClearEditText.getText().toString().trim().toLowerCase())) {
                    return true;
                }
            }
            return false;
        }
    }


}
