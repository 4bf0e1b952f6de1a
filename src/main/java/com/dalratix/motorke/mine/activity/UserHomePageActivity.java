/*
 * Shows one user's profile page for the user id passed in the "id" intent extra. The page has a
 * collapsing header (avatar, badges, counters, city, bio, blurred background) above a two-page
 * pager of that user's posts and garage. initData shows zeroed counters, starts getUserHome and
 * builds the pager. The success callback fills the header, passes the car list to the garage
 * fragment, and sets the two action buttons to own-profile labels or to follow and message labels.
 * Clicks read those labels back to choose an action, and most clicks return early until the first
 * load has set userinfoBean.
 */
package com.dalratix.motorke.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.vondear.rxtool.view.RxToast;
import com.yanzhenjie.permission.AndPermission;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.library_chat.activity.ChatActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.adapter.HomePageAdapter;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.TipsDialog;
import com.dalratix.motorke.home.activity.UserInfoActivity;
import com.dalratix.motorke.home.fragment.HomeListFragment;
import com.dalratix.motorke.home.fragment.UserGarageFragment;
import com.dalratix.motorke.mine.model.UserHomeBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Registered with ARouter under this path. id is read straight from the intent in initData, not by
 * injection.
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/home/user_page")
public class UserHomePageActivity extends BaseLibActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.more)
    ImageView mMore;
    @BindView(R.id.title)
    TextView mtitle;
    @BindView(R.id.head)
    CircleImageView mHead;
    @BindView(R.id.vip_logo)
    ImageView mVipLogo;
    @BindView(R.id.identity_logo)
    ImageView mIdentityLogo;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.focus)
    TextView mFocus;
    @BindView(R.id.fans)
    TextView mFans;
    @BindView(R.id.praise)
    TextView mPraise;
    @BindView(R.id.collect)
    TextView mCollect;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.sign)
    TextView mSign;
    @BindView(R.id.text1)
    RadiusTextView mText1;
    @BindView(R.id.text2)
    RadiusTextView mText2;
    @BindView(R.id.head_bg)
    ImageView mHeadBg;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.trend)
    RadioButton mTrend;
    @BindView(R.id.car)
    RadioButton mCar;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.titleBar)
    Toolbar titleBar;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;

    /**
     * Order matters: index 0 is the posts list and index 1 is the garage. The page listener and
     * the cast in getUserHome's callback both rely on index 1 being UserGarageFragment.
     */
    List<Fragment> mFragment = new ArrayList<>();
    /**
     * A new popup is built on each tap of the more icon. black() dismisses whichever one was built
     * last.
     */
    PopupWindow popWnd;
    /**
     * Null until the first successful getUserHome. setMoreData and black read and flip its black
     * flag.
     */
    UserHomeBean userHomeBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_home_page;
    }

    /**
     * Viewed user's id. It is compared with the logged-in user's id to pick own-profile mode, and
     * sent as uid or targetId in follow, blacklist and chat actions.
     */
    String id;

    @Override
    public void initView() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        // Placeholder zero counts so the header is not blank before the server reply overwrites
        // them.
        setRichText(mFocus, "关注", "0");
        setRichText(mFans, "粉丝", "0");
        setRichText(mPraise, "获赞", "0");
        setRichText(mCollect, "收藏", "0");

        getUserHome();

        // The first page lists this user's forum posts through the given endpoint path, filtered
        // by id.
        mFragment.add(HomeListFragment.newInstance("api/ucenter/my_forum", id));
        mFragment.add(new UserGarageFragment());

        // One empty title per page. The radio buttons mTrend and mCar act as the visible tabs.
        ArrayList<String> titls = new ArrayList<>();
        titls.add("");
        titls.add("");
        HomePageAdapter homeIndexPageAdapter = new HomePageAdapter(getSupportFragmentManager(), mFragment, titls);
        mPager.setAdapter(homeIndexPageAdapter);
        // Keeps the radio buttons in step with swipes. The trend and car click cases do the
        // reverse by setting the pager item.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mTrend.setChecked(true);
                } else {
                    mCar.setChecked(true);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Left empty here. The immersive status bar is set up in getUserHome's success callback
     * instead.
     */
    @Override
    public void initImmersionBar() {

    }

    @Override
    public void initListener() {
        super.initListener();
        // The offset i is 0 when the header is fully expanded and -totalScrollRange when it is
        // fully collapsed. Pull-to-refresh is enabled only at full expansion.
        mAppBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            mRefresh.setEnabled(i == 0);
            // percent runs from 1 (expanded) to 0 (collapsed). For example, with a range of 400
            // and i = -100, percent is 0.75, so the title bar gets 0.25 opacity.
            float percent = ((float) i / (float) appBarLayout.getTotalScrollRange()) + 1;
            //设置标题栏透明度渐变
            titleBar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.white), 1 - percent));
        });
    }

    /**
     * 根据百分比改变颜色透明度
     */
    public int changeAlpha(int color, float fraction) {
        // Scales the source color's alpha: opaque white 255 × 0.25 gives 63. The returned color is
        // always white, whatever RGB is passed in. As a side effect, the title text fades in with
        // the same fraction.
        int alpha = (int) (fraction * Color.alpha(color));
        mtitle.setAlpha(fraction);
        return Color.argb(alpha, 255, 255, 255);
    }

    private void getUserHome() {
        HttpRequest.getUserHome(mContext, id, new HttpCallBack<UserHomeBean>() {
            @Override
            public void onSuccess(UserHomeBean userHomeBean) {
                // Stores both the whole response and its user part. Later clicks, the popup and
                // onActivityResult read these fields.
                UserHomePageActivity.this.userHomeBean = userHomeBean;
                userinfoBean = userHomeBean.getUserinfo();

                // The tab label carries the car count; for example, 3 cars gives "车库（3)".
                mCar.setText("车库（" + userHomeBean.getCar().size() + ")");
                GlideUtils.loadUserPhotoForLogin(mContext, userinfoBean.getAvatar(), mHead);
                // Each badge is hidden when its URL is empty and loaded otherwise.
                if (TextUtils.isEmpty(userinfoBean.getVip_logo())) {
                    mVipLogo.setVisibility(View.GONE);
                } else {
                    GlideUtils.loadObjectImage(mContext, userinfoBean.getVip_logo(), mVipLogo);
                }
                if (TextUtils.isEmpty(userinfoBean.getIdentity_logo())) {
                    mIdentityLogo.setVisibility(View.GONE);
                } else {
                    GlideUtils.loadObjectImage(mContext, userinfoBean.getIdentity_logo(), mIdentityLogo);
                }
                mtitle.setText(userinfoBean.getNickname());
                mName.setText(userinfoBean.getNickname());
                // Numeric counts become strings by concatenation with an empty string before
                // styling.
                setRichText(mFocus, "关注", userinfoBean.getFollow() + "");
                setRichText(mFans, "粉丝", userinfoBean.getFans() + "");
                setRichText(mPraise, "获赞", userinfoBean.getHits() + "");
                setRichText(mCollect, "收藏", userinfoBean.getCollect() + "");
                mAddress.setText(userinfoBean.getCity_info());

                // Falls back to the placeholder "未填写" when the bio is empty.
                mSign.setText(TextUtils.isEmpty(userinfoBean.getBio()) ? "未填写" : userinfoBean.getBio());
                // With no background image set, the avatar is shown in its place.
                Glide.with(mContext).load(TextUtils.isEmpty(userinfoBean.getBg_image()) ? userinfoBean.getAvatar() : userinfoBean.getBg_image()).into(mHeadBg);

                ((UserGarageFragment) mFragment.get(1)).setData(userHomeBean.getCar());
                // Makes the status bar transparent and adjusts the title bar to sit under it.
                ImmersionBar.with(mContext)
                        .titleBar(titleBar)
                        .statusBarColor(R.color.transparent, 0f)
                        .init();

                // The logged-in id is turned into a string so both sides compare as text. A
                // matching id switches on own-profile mode, which offers editing and background
                // change and hides the more icon.
                if (TextUtils.equals(id, (UserInfo.getUserInfo().getId() + ""))) {//自己的情况
                    mText1.setText("编辑");
                    mText2.setText("更换背景");
                    mMore.setVisibility(View.GONE);
                } else {
                    // A black value of 2 shows the follow label; any other value shows the
                    // followed label. The text1 click case reads this label back.
                    mText1.setText(userHomeBean.getBlack() == 2 ? "关注" : "已关注");
                    mText2.setText("私信");
                }
                ((View) mMore.getParent()).findViewWithTag("word").setVisibility(mMore.getVisibility());
            }

            @Override
            public void onFail(int i, String msg) {
                // Only a toast is shown; the header keeps its placeholder values.
                RxToast.normal(msg);
            }
        });
    }

    /**
     * Sets the posts tab label with a count, in the same format as the garage tab.
     */
    public void setTrendNum(int num) {
        mTrend.setText("动态（" + num + ")");
    }


    @OnClick({R.id.back, R.id.focus, R.id.fans, R.id.trend, R.id.car, R.id.more, R.id.text1, R.id.text2})
    public void onViewClicked(View view) {
        // A fresh bundle per click, so extras from an earlier click never carry over.
        bundle = new Bundle();
        switch (view.getId()) {
            case R.id.more:
                // setMoreData reads userHomeBean, so the popup is not built before the first load.
                if (userinfoBean == null) {
                    return;
                }
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_user_more, null);
                // Measured unconstrained so the popup's natural width is known before it is
                // placed.
                inflate.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                popWnd = new PopupWindow(mContext);
                popWnd.setContentView(inflate);
                setMoreData(inflate.findViewById(R.id.black), inflate.findViewById(R.id.recommend));
                popWnd.setOutsideTouchable(true);
                // A background drawable is set so that touches outside the popup can dismiss it.
                popWnd.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
                popWnd.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popWnd.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popWnd.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // Shown under the more icon with right gravity, shifted left by the popup's own
                // measured width.
                popWnd.showAsDropDown(mMore, -popWnd.getContentView().getMeasuredWidth(), 0, Gravity.RIGHT);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.focus:
                if (userinfoBean == null) {
                    return;
                }
                bundle.putString("id", id + "");
                bundle.putString("title", userinfoBean.getNickname());
                startActivity(MyFocusActivity.class, bundle);
                break;
            case R.id.fans:
                if (userinfoBean == null) {
                    return;
                }
                bundle.putString("id", id);
                bundle.putString("title", userinfoBean.getNickname());
                startActivity(MyFansActivity.class, bundle);
                break;
            case R.id.trend:
                // Tab taps move the pager, and the page listener then rechecks the matching radio
                // button.
                mPager.setCurrentItem(0);
                break;
            case R.id.car:
                mPager.setCurrentItem(1);
                break;
            case R.id.text1:
                if (userinfoBean == null) {
                    return;
                }
                // The action depends on the label text, so these strings must match the ones set
                // in getUserHome exactly.
                String text1 = mText1.getText().toString();
                if (TextUtils.equals(text1, "编辑")) {//去编辑个人信息
                    startActivity(UserInfoActivity.class);
                } else if (TextUtils.equals(text1, "关注")) {//去关注
                    // false means the viewed user is not yet followed, so the add endpoint is
                    // used.
                    addFollowSelectedFriends(false);
                } else if (TextUtils.equals(text1, "已关注")) {//取消关注
                    addFollowSelectedFriends(true);
                }

                break;
            case R.id.text2:
                if (userinfoBean == null) {
                    return;
                }

                String text2 = mText2.getText().toString();
                if (TextUtils.equals(text2, "私信")) {
                    // Read-storage permission is requested before the chat opens. On grant,
                    // ChatActivity gets the viewed id as targetId with conversationType 1.
                    AndPermission.with(mContext)
                            .runtime()
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .onGranted(permissions -> {
                                Bundle bundle = new Bundle();
                                bundle.putString("targetId", id + "");
                                bundle.putInt("conversationType", 1);
                                startActivity(ChatActivity.class, bundle);
                            })
                            .onDenied(permissions -> {
                                // On denial, a toast is shown and the system settings screen is
                                // opened so the user can grant the permission there.
                                RxToast.showToast(getResources().getString(R.string.toast_pression));
                                //调用系统设置页面
                                startActivity(new Intent(Settings.ACTION_SETTINGS));
                            })
                            .start();
                } else if (TextUtils.equals(text2, "更换背景")) {
                    // Sends the current background, or the avatar when there is none. Request code
                    // 188 is matched in onActivityResult.
                    Intent intent = new Intent(mContext, ChangeBgActivity.class);
                    intent.putExtra("data", TextUtils.isEmpty(userinfoBean.getBg_image()) ? userinfoBean.getAvatar() : userinfoBean.getBg_image());
                    startActivityForResult(intent, 188);
                }
                break;

        }
    }

    /**
     * Builds "label  number". The label plus two spaces is drawn at 0.8× size and the number at
     * 1.2× in bold; for example, "粉丝" and "12" give a small "粉丝  " followed by a large bold "12".
     */
    private void setRichText(TextView textView, String f1, String f2) {
        SpannableString focus = new SpannableString(f1 + "  ");
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
        focus.setSpan(sizeSpan, 0, focus.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString focusNum = new SpannableString(f2);
        RelativeSizeSpan sizeSpanNum = new RelativeSizeSpan(1.2f);//{1.0f表示默认大小} 1.2f表示默认字体大小的1.2倍
        focusNum.setSpan(sizeSpanNum, 0, focusNum.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        focusNum.setSpan(styleSpan, 0, focusNum.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(focus).append(focusNum);
        textView.setText(builder);
    }

    /**
     * A black value of 1 means the viewed user is already blacklisted, so the option offers
     * removal. Both options use the values stored by the last getUserHome.
     */
    private void setMoreData(TextView black, TextView recommend) {

        black.setText(userHomeBean.getBlack() == 1 ? "移除黑名单" : "加入黑名单");

        black.setOnClickListener(v -> {

            // The blacklist request is sent only when the dialog is confirmed; cancelling does
            // nothing.
            TipsDialog tipsDialog = new TipsDialog(mContext,new TipsDialog.TipDialogClickListener(){

                @Override
                public void onDetermineClick() {
                    black();
                }

                @Override
                public void onCancelClick() {

                }
            });

            // The confirmation text follows the current blacklist flag, the same way as the button
            // label.
            tipsDialog.setData(userHomeBean.getBlack() == 1 ? "确定将对方移除黑名单" : "确定将对方加入黑名单","");
        });

        // Opens QrCodeActivity with type 1 and the viewed user's id, nickname and avatar.
        recommend.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putInt("type", 1);
            bundle.putString("name", userinfoBean.getNickname());
            bundle.putString("images", userinfoBean.getAvatar());
            startActivity(QrCodeActivity.class, bundle);
        });
    }

    /**
     * One endpoint serves both adding and removing. On success, the flag is toggled locally
     * between 1 and 0 without reloading the profile.
     */
    final void black() {
        HttpRequest.black(mContext, id, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                popWnd.dismiss();
                // The toast is chosen before setBlack runs, so it describes the action just done
                // rather than the new state.
                RxToast.normal(userHomeBean.getBlack() == 1 ? "移除黑名单成功" : "加入黑名单成功");
                userHomeBean.setBlack(userHomeBean.getBlack() == 1 ? 0 : 1);
            }

            @Override
            public void onFail(int i, String msg) {
                popWnd.dismiss();
                RxToast.normal(msg);
            }
        });
    }

    /**
     * Reassigned at the start of every onViewClicked call.
     */
    Bundle bundle;
    /**
     * Null until the first successful load. Each click case that needs user data checks it first.
     */
    UserHomeBean.UserinfoBean userinfoBean;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the request code used when ChangeBgActivity was launched.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // Storing the new URL means the next background change passes it on, instead of the
            // old image or the avatar.
            userinfoBean.setBg_image(data.getStringExtra("data"));
            // Both caches are bypassed so the image is fetched afresh, and it is blurred with
            // radius 25.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .transform(new BlurTransformation(25));
            Glide.with(mContext).load(userinfoBean.getBg_image()).apply(options).into(mHeadBg);
        }
    }

    /**
     * followed=true calls the remove endpoint and false calls the add endpoint. The request is
     * sent as JSON with method and uid, together with the user token.
     */
    private void addFollowSelectedFriends(boolean followed) {
        showLoadDialog();
        Map<String, String> data = new HashMap<>();
        data.put("method", !followed ? "api/follow/add" : "api/follow/remove");
        data.put("uid", id + "");

        String dataJson = GsonUtils.toJson(data);
        showLoadDialog();
        HttpRequest.resultObjectData(this, UserInfo.getUserToken(),
                dataJson, new HttpCallBack<Object>() {

                    @Override
                    public void onSuccess(Object object) {
                        dismissLoadDialog();
                        // Reloads the whole profile, which resets the follow label and the
                        // counters from the server.
                        getUserHome();
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        // The loading dialog is closed on both paths. On failure the label stays
                        // as it was.
                        dismissLoadDialog();
                        ToastUtils.showLong(errorMsg);
                    }
                });
    }
}
