/*
 * Displays one topic's homepage: a header with title, description and background image above a
 * list of posts for the category id given to start. initView wires scrolling and pull-to-refresh
 * and sends the first request, while initData builds the adapter. Every reply goes through
 * ByClassTypeGoneView, which fills the header and replaces the list. Scrolling past 480 turns the
 * transparent top bar opaque white and shows its title. Tapping a post opens SecondHandCarActivity
 * with that post's tags id.
 */
package com.dalratix.motorke.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.callback.NestedScrollViewListener;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.utils.BarUtils;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.NoNestedScrollview;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.widget.DivideLineItemDecoration;
import com.dalratix.motorke.home.adapter.TopicHomepageListAdapter;
import com.dalratix.motorke.home.model.CategoryPostBean;
import com.dalratix.motorke.home.model.CategoryPostNav;
import com.dalratix.motorke.home.model.SecondHandCarList;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：车圈话题主页
 */
public class TopicHomepageActivity extends BaseLibActivity implements NestedScrollViewListener, BaseQuickAdapter.OnItemClickListener {
    private String categoryId;
    private List<SecondHandCarList> topicHomepageLists = new ArrayList<>();
    private TopicHomepageListAdapter topicHomepageListAdapter;


    /**
     * These fields are package-visible because TopicHomepageActivity_ViewBinding assigns them
     * directly and clears them again in unbind.
     */
    @BindView(R.id.ivTopBackGround)
    ImageView ivTopBackGround;
    @BindView(R.id.ivTopReturnBack)
    ImageView ivTopReturnBack;
    @BindView(R.id.noNestedScrollview)
    NoNestedScrollview noNestedScrollview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rlTopTitleRootLayout)
    LinearLayout rlTopTitleRootLayout;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.tvTopicTitle)
    TextView tvTopicTitle;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;

    public static void start(Context context, String categoryId) {
        Intent intent = new Intent(context, TopicHomepageActivity.class);
        intent.putExtra("id", categoryId);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_homepage;
    }

    @Override
    public void initView() {
        categoryId = getIntent().getStringExtra("id");
        noNestedScrollview.setScrollViewListener(this);
        recyclerView.setFocusable(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reissues the same request with the same fixed arguments, so it replaces
                // the list rather than adding to it.
                getCategoryPostList();
                // The spinner is cleared as soon as the request starts, not when it returns; the
                // load dialog from getCategoryPostList covers the wait.
                refreshLayout.setRefreshing(false);
            }
        });
        getCategoryPostList();
    }

    @Override
    public void initData() {
        topicHomepageListAdapter = new TopicHomepageListAdapter(topicHomepageLists);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DivideLineItemDecoration(mContext, mContext.getResources().getColor(R.color.color_f3f3f3), 8));
        recyclerView.setAdapter(topicHomepageListAdapter);
        topicHomepageListAdapter.setOnItemClickListener(this::onItemClick);
    }

    private void getCategoryPostList() {
        showLoadDialog();
        // Every argument except categoryId is fixed, so each call asks for the same results.
        HttpRequest.getCategoryPostList(this, 0, categoryId, "", "0", "1", "10", new HttpCallBack<CategoryPostBean>() {
            @Override
            public void onSuccess(CategoryPostBean categoryPostBean) {
                dismissLoadDialog();
                // A null body only dismisses the dialog; the header and list keep whatever they
                // showed before.
                if (categoryPostBean != null) {
                    ByClassTypeGoneView(categoryPostBean);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }


    private void ByClassTypeGoneView(CategoryPostBean categoryPostBea) {
        CategoryPostNav categoryPostNav = categoryPostBea.getNav();
        BasePageList<SecondHandCarList> dateListPage = categoryPostBea.getList();
        // Without a nav block the method returns before the list step too, so posts never appear
        // without their header.
        if (categoryPostNav == null) return;
        tvTopTitle.setText(categoryPostNav.getTitle());
        // tags_title is a format string that wraps the nav title for the heading in the page body,
        // while tvTopTitle shows the plain title in the bar.
        tvTopicTitle.setText(mContext.getString(R.string.tags_title, categoryPostNav.getTitle()));
        GlideUtils.loadObjectImage(mContext, categoryPostNav.getBig_image(), ivTopBackGround);
        tvDescription.setText(categoryPostNav.getDescription());
        if (dateListPage != null) {
            topicHomepageLists = dateListPage.getData();
            // A null or empty page returns without touching the adapter, so rows from an earlier
            // load stay on screen while the field already holds the new empty list.
            if (topicHomepageLists == null || topicHomepageLists.isEmpty()) {
                return;
            }
            topicHomepageListAdapter.setNewData(topicHomepageLists);

        }

    }

    @Override
    public void initImmersionBar() {
        // Alpha 0 makes the status bar fully transparent, and the top margin on topView pushes
        // that view below the status bar height.
        BarUtils.setStatusBarAlpha(this, 0, true);
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(get(R.id.topView));
    }

    @OnClick({R.id.ivTopReturnBack})
    public void onViewClicked() {
        ActivityManager.getAppInstance().finishActivity();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The post's tags_id, not the post's own id, is passed on together with the constant 4.
        int tagsId = topicHomepageListAdapter.getItem(position).getTags_id();
        SecondHandCarActivity.start(mContext, 4, String.valueOf(tagsId));
    }

    /**
     * Left empty; the bar reacts only through onScroll.
     */
    @Override
    public void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldX, int oldY) {

    }

    @Override
    public void onScroll(int scrollY) {
        // Strictly above 480 is the scrolled state: scrollY 481 gives an opaque white bar,
        // icon_return and a visible title. At 480 or less the bar has alpha 0, vote_btn_back and a
        // hidden title. One branch runs on every call, so the look always follows the current
        // offset.
        if (scrollY > 480) {
            rlTopTitleRootLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
            ivTopReturnBack.setImageResource(R.mipmap.icon_return);
            tvTopTitle.setVisibility(View.VISIBLE);
        } else {
            rlTopTitleRootLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
            ivTopReturnBack.setImageResource(R.mipmap.vote_btn_back);
            tvTopTitle.setVisibility(View.GONE);
        }
    }
}
