/*
 * Shows the member centre: it fetches the user's avatar, two medal logos and two category lists.
 * It then shows the medals and fills a list that always has two sections in a fixed order.
 * vipCategoryInfoList is shared by this class and the adapter, and each successful response clears
 * it, refills it and passes it to setNewData. initData starts the request and then creates the
 * adapter that the success callback uses. The refresh button reruns the same request. A section's
 * open callback starts JoinMembershipActivity with a tier id chosen by position.
 */
package com.dalratix.motorke.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.mine.adapter.VipCategoryListAdapter;
import com.dalratix.motorke.mine.callback.OnOpenVipClickListener;
import com.dalratix.motorke.mine.model.MemberCentreBean;
import com.dalratix.motorke.mine.model.VipCategoryInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * vip 会员首页
 */
public class MemberHomeActivity extends BaseLibActivity implements OnOpenVipClickListener {

    @BindView(R.id.ivReturnBack)
    ImageView ivReturnBack;
    @BindView(R.id.tvRefresh)
    TextView tvRefresh;
    @BindView(R.id.civUserPhoto)
    CircleImageView civUserPhoto;
    @BindView(R.id.ivMedalOne)
    ImageView ivMedalOne;
    @BindView(R.id.ivMedalTwo)
    ImageView ivMedalTwo;
    @BindView(R.id.tvUserNickName)
    TextView tvUserNickName;
    @BindView(R.id.tvYouAreNotYetMember)
    TextView tvYouAreNotYetMember;
    @BindView(R.id.llVipMedalLayout)
    LinearLayout llVipMedalLayout;
    @BindView(R.id.tvShareIt)
    TextView tvShareIt;
    @BindView(R.id.vipRecyclerView)
    RecyclerView vipRecyclerView;

    /**
     * vip 会员 图标分类列表
     */
    private List<VipCategoryInfo> vipCategoryInfoList = new ArrayList<>();
    /**
     * Created once in initData over the same list instance that each response refills.
     */
    private VipCategoryListAdapter vipCategoryListAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MemberHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_home;
    }

    @Override
    public void initView() {
        // Turns off the list's nested-scroll dispatch.
        vipRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() {
        // The request starts before the adapter exists. Its success callback uses
        // vipCategoryListAdapter, which is assigned a few lines below.
        getVipCategoryData();
        vipCategoryListAdapter = new VipCategoryListAdapter(vipCategoryInfoList);
        vipRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        vipRecyclerView.setAdapter(vipCategoryListAdapter);
        // The footer is added only here, not in the refresh path, so repeated refreshes do not
        // stack extra footers.
        vipCategoryListAdapter.addFooterView(createFooterView());
        vipCategoryListAdapter.setOnOpenVipClickListener(this::onClickOpenVip);
    }

    @OnClick({R.id.ivReturnBack, R.id.tvRefresh,R.id.tvShareIt})
    public void onViewClicked(View view) {
        // Back finishes through ActivityManager. Refresh repeats the member-centre request.
        switch (view.getId()) {
            case R.id.ivReturnBack:
                ActivityManager.getAppInstance().finishActivity();
                break;
            case R.id.tvRefresh:
                getVipCategoryData();
                break;
        }
    }

    private void getVipCategoryData() {
        showLoadDialog();
        HttpRequest.getMemberCentreData(this, new HttpCallBack<MemberCentreBean>() {
            @Override
            public void onSuccess(MemberCentreBean memberCentreBean) {
                dismissLoadDialog();
                // A null response only dismisses the dialog and leaves the previous content on
                // screen.
                if (memberCentreBean != null) {
                    GlideUtils.loadUserPhotoForLogin(mContext, memberCentreBean.getAvatar(), civUserPhoto);
                    // The medal row is hidden only when both logos are empty. A single logo shows
                    // in its own slot. When both are set, both medal views are shown and loaded.
                    if (TextUtils.isEmpty(memberCentreBean.getVip_logo()) && TextUtils.isEmpty(memberCentreBean.getIdentity_logo())) {
                        llVipMedalLayout.setVisibility(View.GONE);
                        tvYouAreNotYetMember.setVisibility(View.VISIBLE);
                    } else {
                        llVipMedalLayout.setVisibility(View.VISIBLE);
                        tvYouAreNotYetMember.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(memberCentreBean.getVip_logo())
                                && TextUtils.isEmpty(memberCentreBean.getIdentity_logo())) {
                            ivMedalOne.setVisibility(View.VISIBLE);
                            ivMedalTwo.setVisibility(View.GONE);
                            GlideUtils.loadObjectImage(mContext, memberCentreBean.getVip_logo(), ivMedalOne);
                        } else if (TextUtils.isEmpty(memberCentreBean.getVip_logo())
                                && !TextUtils.isEmpty(memberCentreBean.getIdentity_logo())) {
                            ivMedalOne.setVisibility(View.GONE);
                            ivMedalTwo.setVisibility(View.VISIBLE);
                            GlideUtils.loadObjectImage(mContext, memberCentreBean.getIdentity_logo(), ivMedalTwo);
                        } else {
                            ivMedalOne.setVisibility(View.VISIBLE);
                            ivMedalTwo.setVisibility(View.VISIBLE);
                            GlideUtils.loadObjectImage(mContext, memberCentreBean.getVip_logo(), ivMedalOne);
                            GlideUtils.loadObjectImage(mContext, memberCentreBean.getIdentity_logo(), ivMedalTwo);
                        }
                    }
                    // Clearing before refilling makes a refresh replace the two sections instead
                    // of appending more copies of them.
                    if (!vipCategoryInfoList.isEmpty()) {
                        vipCategoryInfoList.clear();
                    }
                    VipCategoryInfo vipCategoryOne = new VipCategoryInfo();
                    // Type 1 holds the vip_show entries and type 2 the auth_show entries. They are
                    // added in that order, so the VIP section is always at position 0.
                    vipCategoryOne.setCategoryType(1);
                    vipCategoryOne.setCategoryTitle("VIP会员");
                    vipCategoryOne.setVipCategoryList(memberCentreBean.getVip_show());
                    vipCategoryInfoList.add(vipCategoryOne);

                    VipCategoryInfo vipCategoryTwo = new VipCategoryInfo();
                    vipCategoryTwo.setCategoryType(2);
                    vipCategoryTwo.setCategoryTitle("摩玩城认证");
                    vipCategoryTwo.setVipCategoryList(memberCentreBean.getAuth_show());
                    vipCategoryInfoList.add(vipCategoryTwo);
                    // setNewData receives the same list object the adapter was built with, after
                    // it has been rebuilt in place.
                    vipCategoryListAdapter.setNewData(vipCategoryInfoList);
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
     * 创建列表底部的提示
     */
    private View createFooterView() {
        // Wraps a single 48dp-tall centred note in a vertical layout that becomes the list footer.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.removeAllViews();

        RadiusTextView rtvBrandTitle = new RadiusTextView(mContext);
        // dp2px converts the 48dp height to pixels for the current screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48f));
        rtvBrandTitle.setLayoutParams(layoutParams);
        rtvBrandTitle.setText("注:申请和咨询请私信“摩玩城官方号”");
        rtvBrandTitle.setGravity(Gravity.CENTER);
        rtvBrandTitle.setTextSize(14f);
        // The text and background colours are set through the view's delegate rather than the
        // plain TextView setters.
        rtvBrandTitle.getDelegate().setTextColor(mContext.getResources().getColor(R.color.color_968874));
        rtvBrandTitle.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_252727));
        linearLayout.addView(rtvBrandTitle);
        return linearLayout;
    }

    /**
     * Receives a section position from the adapter and opens the join screen for the matching
     * tier.
     */
    @Override
    public void onClickOpenVip(int position) {
        // The position maps to the tier id in reverse: 0 gives 3, 1 gives 2 and 2 gives 1. Any
        // other position does nothing.
        switch (position) {
            case 0:
                JoinMembershipActivity.start(mContext, 3);
                break;
            case 1:
                JoinMembershipActivity.start(mContext, 2);
                break;
            case 2:
                JoinMembershipActivity.start(mContext, 1);
                break;
        }
    }
}
