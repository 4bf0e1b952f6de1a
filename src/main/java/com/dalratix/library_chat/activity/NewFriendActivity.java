/*
 * Shows the friend requests loaded from the server and lets the user agree to or refuse each one,
 * with an in-page search over the same requests. initView gives each of the two RecyclerViews its
 * own adapter. initData fills the first list from the server and wires the agree and refuse
 * handlers, which both adapters share. The search button runs a header-swap animation and then
 * calls initSearch, whose text watcher copies matching items from the full list into the second
 * list. Cancel and back run the reverse animation and empty the search state.
 */
package com.dalratix.library_chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsavan.library_chat.R;
import com.galsavan.library_chat.R2;
import com.gyf.immersionbar.ImmersionBar;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.view.TitleView;
import com.dalratix.library_chat.adapter.NewFriendAdapter;
import com.dalratix.library_chat.common.net.bean.AboutUsBean;
import com.dalratix.library_chat.common.net.bean.AddFriendBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.APKVersionCodeUtils;
import com.dalratix.library_chat.common.view.ClearEditText;
import com.dalratix.library_chat.common.view.dialiog.AddFriendPopup;
import com.dalratix.library_http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class NewFriendActivity extends BaseLibActivity {

    @BindView(R2.id.title_view)
    TitleView mTitleView;
    @BindView(R2.id.recycle)
    RecyclerView mRecycle;
    /**
     * Shown in place of mRecycle when the request list is empty or could not be loaded.
     */
    @BindView(R2.id.center)
    RelativeLayout mEmpty;
    @BindView(R2.id.rl_invitefriend)
    RelativeLayout rl_invitefriend;
    @BindView(R2.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R2.id.et_key)
    ClearEditText mClearEditText;
    /**
     * Overlay that holds the search results; initSearch switches its background between popup_bg
     * for an empty query and white for a non-empty one.
     */
    @BindView(R2.id.ll_result)
    LinearLayout mLlResult;
    @BindView(R2.id.titles)
    TextView mTitles;
    @BindView(R2.id.recycles)
    RecyclerView mRecycles;
    /**
     * Search header that slides in from the right while the search is open and slides out when it
     * is cancelled.
     */
    @BindView(R2.id.head)
    RelativeLayout mHead;
    /**
     * Full request list from the server, shown by newFriendAdapter. It is only cleared and
     * refilled, never reassigned, so it stays the same list object that was passed to the adapter
     * in initView.
     */
    private List<AddFriendBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Search results shown by newFriendAdapter2. They are the same DataBean objects as in
     * dataBeanList, so a status change made through either list appears in both.
     */
    private List<AddFriendBean.DataBean> dataBeanList2 = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager mLayoutManager;
    private NewFriendAdapter newFriendAdapter;
    private NewFriendAdapter newFriendAdapter2;
    /**
     * True while the search header is open; onBackPressedSupport uses it to choose between closing
     * the search and finishing the activity.
     */
    private boolean isSearch = false;
    /**
     * Created on the thread that builds the activity; used only to post the delayed refresh in
     * initData.
     */
    private Handler mHandle = new Handler();
    /**
     * Kept so initSearch can remove the previous watcher before adding a new one. Without that,
     * each time the search opened, another filter would run on every keystroke.
     */
    private TextWatcher searchWatcher;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_friend;
    }

    @Override
    public void initView() {
        mLayoutManager = new LinearLayoutManager(this);
        mRecycle.setLayoutManager(mLayoutManager);
        newFriendAdapter = new NewFriendAdapter(this, dataBeanList);
        mRecycle.setAdapter(newFriendAdapter);

        linearLayoutManager = new LinearLayoutManager(this);
        mRecycles.setLayoutManager(linearLayoutManager);
        newFriendAdapter2 = new NewFriendAdapter(this, dataBeanList2);
        mRecycles.setAdapter(newFriendAdapter2);

    }

    /**
     * Both adapters are used here, so initView must already have created them.
     */
    @Override
    public void initData() {
        showLoadDialog("");
        ChatRequest.getAddFriendList(this, new HttpCallBack<List<AddFriendBean.DataBean>>() {
            @Override
            public void onSuccess(List<AddFriendBean.DataBean> beans) {
                dismissLoadDialog();
                // Refills the list in place so the adapter keeps the same list object.
                dataBeanList.clear();
                for (AddFriendBean.DataBean dataBean : beans) {
                    dataBeanList.add(dataBean);
                }
                // RecyclerView throws if it is told its data changed during a layout pass. In that
                // case the refresh is posted 1000 ms later instead of being run now.
                if (mRecycle.isComputingLayout()) {
                    mHandle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            newFriendAdapter.notifyDataSetChanged();
                        }
                    }, 1000);
                } else {
                    newFriendAdapter.notifyDataSetChanged();
                }
                // Switches between the list and the empty view depending on whether the server
                // returned any requests.
                if (dataBeanList.size()>0){
                    mRecycle.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);
                }else {
                    mRecycle.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                // On failure the empty view is shown and any items already in dataBeanList are
                // kept.
                mRecycle.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
            }

        });
        // Runs as soon as the request is sent, not in its callback.
        newFriendAdapter.bindToRecyclerView(mRecycle);
        newFriendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                int id = view.getId();
                if (id == R.id.agree) {
                    // Created before the request is sent, but shown only after the server accepts
                    // it.
                    final AddFriendPopup addFriendPopup = new AddFriendPopup(NewFriendActivity.this);
                    // The item is read from the adapter passed to the callback, not from a fixed
                    // list. That lets this one listener serve both the full list and the search
                    // results, where the same position refers to different items.
                    final AddFriendBean.DataBean request = (AddFriendBean.DataBean) adapter.getData().get(position);
                    showLoadDialog("");
                    // The agree button sends "2" for this user id.
                    ChatRequest.changeFriendShip(NewFriendActivity.this, request.getUserid() + "", "2", new HttpCallBack<String>() {
                        @Override
                        public void onSuccess(String response) {
                            dismissLoadDialog();
                            // The request is marked added, and both lists rebind to show it.
                            request.setAudit(2);
                            newFriendAdapter.notifyDataSetChanged();
                            newFriendAdapter2.notifyDataSetChanged();
                            addFriendPopup.showPopupWindow();
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            dismissLoadDialog();
                            RxToast.normal(NewFriendActivity.this,errorMsg);
                        }
                    });
                } else if (id == R.id.refuse) {
                    // Same as agree but sends "3". On success the item gets audit 3, and no popup
                    // is shown.
                    final AddFriendBean.DataBean request = (AddFriendBean.DataBean) adapter.getData().get(position);
                    showLoadDialog("");
                    ChatRequest.changeFriendShip(NewFriendActivity.this, request.getUserid() + "", "3", new HttpCallBack<String>() {
                        @Override
                        public void onSuccess(String response) {
                            dismissLoadDialog();
                            // Both adapters refresh because the edited item may sit in either list
                            // or in both.
                            request.setAudit(3);
                            newFriendAdapter.notifyDataSetChanged();
                            newFriendAdapter2.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            dismissLoadDialog();
                            RxToast.normal(NewFriendActivity.this,errorMsg);
                        }
                    });
                }
            }
        });

        newFriendAdapter2.bindToRecyclerView(mRecycles);
        // Reuses the handler above; because it reads the tapped adapter's own data, taps in the
        // search results act on the right item.
        newFriendAdapter2.setOnItemChildClickListener(newFriendAdapter.getOnItemChildClickListener());

        mTitleView.setRightImageViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchFriendActivity.class);
            }
        });
        // The right text and the right image of the title bar both open SearchFriendActivity.
        mTitleView.setRightTextViewClick(v -> startActivity(SearchFriendActivity.class));
    }

    @OnClick({R2.id.rl_invitefriend,R2.id.search,R2.id.tvCancel,R2.id.ll_result})
    public void onClicked(View view) {
        int id = view.getId();
        // Opening the search takes two 150 ms steps. First the top bar moves up 100 px and is
        // hidden. Then mHead slides in from the right screen edge, and only when that ends do the
        // result overlay and the input focus appear.
        if (id == R.id.search) {
            isSearch = true;
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -100);
            translateAnimation.setDuration(150);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLlTop.setVisibility(View.GONE);

                    // Starts one screen width to the right (widthPixels) and ends at x 0, so the
                    // header enters from off screen.
                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, getResources().getDisplayMetrics().widthPixels,
                            Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
                    translateAnimation.setDuration(150);
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            ImmersionBar.with(NewFriendActivity.this)
                                    .fitsSystemWindows(true)
                                    .statusBarColor(com.dalratix.baselibrary.R.color.white)
                                    .statusBarDarkFont(true, 0f)
                                    .init();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mLlResult.setVisibility(View.VISIBLE);
                            // The overlay starts with the popup_bg background; the watcher changes
                            // it to white once text is typed.
                            mLlResult.setBackgroundResource(R.color.popup_bg);
                            //获取焦点
                            initSearch();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    mHead.startAnimation(translateAnimation);
                    // Made visible right after the animation starts so the header is drawn while
                    // it slides.
                    mHead.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mLlTop.startAnimation(translateAnimation);
        } else if (id == R.id.rl_invitefriend) {
            // Asks the server for the download address, sending the app's version name and "2". If
            // the call fails, nothing is shown to the user.
            ChatRequest.aboutUs(this, APKVersionCodeUtils.getVerName(), "2", new HttpCallBack<AboutUsBean.DataBean>() {
                @Override
                public void onSuccess(AboutUsBean.DataBean dataBean) {
                    String download = dataBean.getDownloadurl();
                    Intent textIntent = new Intent(Intent.ACTION_SEND);
                    textIntent.setType("text/plain");
                    // The download address from the server is appended to the share text, and the
                    // system chooser lets the user pick the app to send it with.
                    textIntent.putExtra(Intent.EXTRA_TEXT, "嗨，我在使用 云聊 聊天。加入我们吧！ 在这里下载："+download);
                    startActivity(Intent.createChooser(textIntent, "分享"));
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {

                }
            });
        } else if (id == R.id.tvCancel) {
            // Reverses the opening: mHead slides out to the right, then the search state is
            // cleared and the top bar slides back down from -100 px.
            isSearch = false;
            TranslateAnimation translateAnimation1 = new TranslateAnimation(Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, getResources().getDisplayMetrics().widthPixels, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
            translateAnimation1.setDuration(150);
            translateAnimation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing the text also fires the watcher's empty-query branch, which empties
                    // dataBeanList2 as well.
                    mClearEditText.setText("");
                    dataBeanList2.clear();
                    newFriendAdapter2.notifyDataSetChanged();
                    mHead.setVisibility(View.GONE);
                    mLlResult.setVisibility(View.GONE);
                    // Restores the head_bg status bar colour that opening the search replaced with
                    // white.
                    ImmersionBar.with(NewFriendActivity.this)
                            .fitsSystemWindows(true)
                            .statusBarColor(com.dalratix.baselibrary.R.color.head_bg)
                            .statusBarDarkFont(true, 0f)
                            .init();

                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0
                            , Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -100, Animation.ABSOLUTE, 0);
                    translateAnimation.setDuration(150);
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Hides the keyboard as the top bar starts returning, since the search
                            // field no longer needs it.
                            RxKeyboardTool.hideSoftInput(NewFriendActivity.this);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    mLlTop.setVisibility(View.VISIBLE);
                    mLlTop.startAnimation(translateAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mHead.startAnimation(translateAnimation1);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // The same close sequence as tvCancel. Here isSearch is reset as soon as the animation
        // starts, not when it ends, so a second back press within the 150 ms finishes the
        // activity.
        if (isSearch) {
            TranslateAnimation translateAnimation1 = new TranslateAnimation(Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, getResources().getDisplayMetrics().widthPixels, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
            translateAnimation1.setDuration(150);
            translateAnimation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mClearEditText.setText("");
                    dataBeanList2.clear();
                    newFriendAdapter2.notifyDataSetChanged();
                    mHead.setVisibility(View.GONE);
                    mLlResult.setVisibility(View.GONE);
                    ImmersionBar.with(NewFriendActivity.this)
                            .fitsSystemWindows(true)
                            .statusBarColor(com.dalratix.baselibrary.R.color.head_bg)
                            .statusBarDarkFont(true, 0f)
                            .init();

                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0
                            , Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -100, Animation.ABSOLUTE, 0);
                    translateAnimation.setDuration(150);
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            RxKeyboardTool.hideSoftInput(NewFriendActivity.this);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    mLlTop.setVisibility(View.VISIBLE);
                    mLlTop.startAnimation(translateAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mHead.startAnimation(translateAnimation1);
            isSearch = false;
        } else {
            finish();
        }
    }

    /**
     * Called only at the end of the search-open animation, once mLlResult is visible, so focus and
     * the keyboard go to a field that can be seen.
     */
    private void initSearch() {
        mClearEditText.setFocusable(true);
        mClearEditText.setFocusableInTouchMode(true);
        mClearEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mClearEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mClearEditText, 0);
        //监听输入框内容
        mClearEditText.removeTextChangedListener(searchWatcher);
        // Each change in the text rebuilds dataBeanList2 from the full list. The match is a
        // case-sensitive substring test on the current text.
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(mClearEditText.getText().toString())) {
                    mLlResult.setBackgroundResource(R.color.white);
                    //有值  显示List数据，并且根据条件进行过滤出来
                    dataBeanList2.clear();
                    for (AddFriendBean.DataBean dataBean : dataBeanList) {
                        // The fields searched depend on which notes are set. With neither note nor
                        // o_note_surname set, the nickname is searched, plus note_surname if that
                        // is non-empty. Once either note is set, the nickname is ignored. Example:
                        // note "Amy" and nickname "Amy2" with query "Amy2" give no match, because
                        // only "Amy" is tested.
                        if (TextUtils.isEmpty(dataBean.getNote()) && TextUtils.isEmpty(dataBean.getO_note_surname())) {
                            if (TextUtils.isEmpty(dataBean.getNote_surname())) {
                                if (dataBean.getNickname().contains(mClearEditText.getText().toString())) {
                                    dataBeanList2.add(dataBean);
                                }
                            } else {
                                if ((dataBean.getNickname().contains(mClearEditText.getText().toString())) || dataBean.getNote_surname().contains(mClearEditText.getText().toString())) {
                                    dataBeanList2.add(dataBean);
                                }
                            }
                        } else {
                            // Only o_note_surname is set, so it is the only field checked.
                            if (TextUtils.isEmpty(dataBean.getNote())) {
                                if (dataBean.getO_note_surname().contains(mClearEditText.getText().toString())) {
                                    dataBeanList2.add(dataBean);
                                }
                            } else {
                                // Only note is set, so it is the only field checked.
                                if (TextUtils.isEmpty(dataBean.getO_note_surname())) {
                                    if (dataBean.getNote().contains(mClearEditText.getText().toString())) {
                                        dataBeanList2.add(dataBean);
                                    }
                                } else {
                                    // Both notes are set, and a match in either one adds the item.
                                    if ((dataBean.getNote().contains(mClearEditText.getText().toString())) || dataBean.getO_note_surname().contains(mClearEditText.getText().toString())) {
                                        dataBeanList2.add(dataBean);
                                    }
                                }
                            }
                        }
                    }
                    // With no match, the title and the result list are both hidden rather than
                    // showing an empty list.
                    if (dataBeanList2.size() == 0) {
                        mTitles.setVisibility(View.GONE);
                        mRecycles.setVisibility(View.GONE);
                    } else {
                        mTitles.setVisibility(View.VISIBLE);
                        mRecycles.setVisibility(View.VISIBLE);
                    }
                    newFriendAdapter2.notifyDataSetChanged();

                } else {
                    //没值  隐藏List数据
                    mLlResult.setBackgroundResource(R.color.popup_bg);
                    // An empty query clears the results, and the overlay goes back to the popup_bg
                    // background that was set when the search opened.
                    dataBeanList2.clear();
                    newFriendAdapter2.notifyDataSetChanged();
                    mTitles.setVisibility(View.GONE);
                    mRecycles.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mClearEditText.addTextChangedListener(searchWatcher);
    }
}
