/*
 * Shows a category page of posts for one of three class types, with a header built from the
 * category's nav data and a list of posts below it. initView reads the type and id from the launch
 * intent and wires pull-to-refresh and the scroll listener; initData starts the first fetch and
 * attaches the adapter. Every fetch goes through getCategoryPostList, whose success callback fills
 * the header and then either replaces the adapter's data or installs an empty view. The sort
 * field, set by the two sort tabs, is sent with each fetch, and the scroll callback makes the
 * title bar opaque once the content passes a fixed offset.
 */
package com.dalratix.motorke.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.callback.NestedScrollViewListener;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.pickerview.OnCitySelectClickListener;
import com.dalratix.motorke.common.pickerview.PickerViewCityUtils;
import com.dalratix.motorke.common.utils.BarUtils;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.LogUtils;
import com.dalratix.motorke.common.utils.ShareUtils;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.NoNestedScrollview;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.widget.DivideLineItemDecoration;
import com.dalratix.motorke.home.adapter.VoteListAdapter;
import com.dalratix.motorke.home.callback.OnShareItemClickListener;
import com.dalratix.motorke.home.dialog.PublishDialog;
import com.dalratix.motorke.home.dialog.ShareWXDialogFragment;
import com.dalratix.motorke.home.model.CategoryPostBean;
import com.dalratix.motorke.home.model.CategoryPostNav;
import com.dalratix.motorke.home.model.SecondHandCarList;
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;

import java.util.ArrayList;
import java.util.List;

public class VoteListActivity extends BaseLibActivity implements NestedScrollViewListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.ivTopBackGround)
    ImageView ivTopBackGround;
    @BindView(R.id.tvTopicTitle)
    TextView tvTopicTitle;
    @BindView(R.id.tvNumberOfArticles)
    TextView tvNumberOfArticles;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.tvUpToDate)
    TextView tvUpToDate;
    @BindView(R.id.tvRecommend)
    TextView tvRecommend;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noNestedScrollview)
    NoNestedScrollview noNestedScrollview;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.topView)
    View topView;
    @BindView(R.id.ivTopReturnBack)
    ImageView ivTopReturnBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.ivTopShare)
    ImageView ivTopShare;
    @BindView(R.id.rlTopTitleRootLayout)
    LinearLayout rlTopTitleRootLayout;
    /**
     * Last nav received from the server. It stays null until a successful fetch carries a nav, and
     * showShareDetailsDialog checks it before sharing.
     */
    CategoryPostNav categoryPostNav;
    private VoteListAdapter voteListAdapter;
    /**
     * Reassigned to the page's data on each fetch that carries both a nav and a list, so it can
     * become null; clickUpToDateOrRecommendLayout checks for that before clearing it.
     */
    private List<SecondHandCarList> voteLists = new ArrayList<>();
    /**
     * Decides which sort tab is styled as selected; onViewClicked always sets it together with
     * sort.
     */
    private boolean isClickRecommend;
    /**
     * Class type from the intent, or -1 if absent. It is sent as the request type, chooses the
     * click route and the shared page, and only the value 3 shows the city tab.
     */
    private int fromClassType;
    @BindView(R.id.tvNationwideCity)
    RadiusTextView tvNationwideCity;
    private String categoryId;
    //sort order: "0" = up to date, "1" = recommend
    private String sort = "0";

    /**
     * type 1=投票 2=问答 3=约跑
     */
    public static void start(Context context, int type, String categoryId) {
        // The extra keys written here must match the ones initView reads back.
        Intent intent = new Intent(context, VoteListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", categoryId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vote_list;
    }

    @Override
    public void initView() {
        categoryId = getIntent().getStringExtra("id");
        // With the -1 default no case in onItemClick or the share switch matches, and the city tab
        // stays hidden.
        fromClassType = getIntent().getIntExtra("type", -1);
        recyclerView.setFocusable(false);
        noNestedScrollview.setScrollViewListener(this);
        // Pull-to-refresh refetches with the current sort. The spinner is stopped at once, and the
        // load dialog shown by the fetch indicates progress instead.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCategoryPostList();
                refreshLayout.setRefreshing(false);
            }
        });

        tvNationwideCity.setVisibility(fromClassType != 3 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        // The fetch starts before voteListAdapter is assigned on the next line, and the success
        // path uses that adapter, so the callback must not run before initData finishes.
        getCategoryPostList();
        voteListAdapter = new VoteListAdapter(voteLists);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DivideLineItemDecoration(
                mContext, mContext.getResources().getColor(R.color.color_f3f3f3), 8));
        recyclerView.setAdapter(voteListAdapter);

        // The method reference forwards to this activity's own onItemClick.
        voteListAdapter.setOnItemClickListener(this::onItemClick);
    }


    /**
     * get categoryPostList data (class type 1=投票   2=问答   3=约跑）
     */
    private void getCategoryPostList() {
        // Both callbacks dismiss the load dialog, so each show is paired with exactly one dismiss
        // whatever the outcome.
        showLoadDialog();
        HttpRequest.getCategoryPostList(this, fromClassType, categoryId, "", sort, "1", "10",
                new HttpCallBack<CategoryPostBean>() {
                    @Override
                    public void onSuccess(CategoryPostBean categoryPostBean) {
                        dismissLoadDialog();
                        // A null body only closes the dialog; the header and list keep what they
                        // showed before.
                        if (categoryPostBean != null) {
                            ByClassTypeGoneView(categoryPostBean);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        dismissLoadDialog();
                        // On failure the server's message is toasted and the screen is left
                        // unchanged.
                        ToastUtils.showLong(errorMsg);
                    }
                });
    }


    /**
     * fill the header from the nav data and show the list or an empty view
     */
    private void ByClassTypeGoneView(CategoryPostBean categoryPostBea) {
        // The nav is stored before the null check, so a response without a nav still clears
        // categoryPostNav, which disables sharing.
        categoryPostNav = categoryPostBea.getNav();
        BasePageList<SecondHandCarList> dateListPage = categoryPostBea.getList();

        // Without a nav the method returns before touching the list, so neither the header nor the
        // list is updated.
        if (categoryPostNav == null) return;

        tvTopTitle.setText(categoryPostNav.getTitle());
        // The topic title wraps the nav title in the tags_title string resource.
        tvTopicTitle.setText(mContext.getString(R.string.tags_title, categoryPostNav.getTitle()));
        GlideUtils.loadObjectImage(mContext, categoryPostNav.getBig_image(), ivTopBackGround);
        tvDescription.setText(categoryPostNav.getDescription());

        // A null page leaves the article count and the list unchanged. A null or empty data list
        // does not call setNewData; the adapter gets an empty view instead.
        if (dateListPage != null) {
            tvNumberOfArticles.setText(mContext.getString(R.string.Number_of_articles, dateListPage.getTotal()));
            voteLists = dateListPage.getData();
            if (voteLists != null && !voteLists.isEmpty()) {
                voteListAdapter.setNewData(voteLists);
            } else {
                createEmptyView();
            }
        }
    }


    private void createEmptyView() {

        // The empty view gets a fixed height of 400dp, converted to pixels, and a full-width
        // layout.
        View emptyView = View.inflate(mContext, R.layout.include_empty_view_layout, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(400.0F));
        emptyView.setLayoutParams(lp);

        ImageView ivHitImage = (ImageView) emptyView.findViewById(R.id.ivHitImage);
        TextView tvHitText = (TextView) emptyView.findViewById(R.id.tvHitText);
        // The adapter displays this view in place of rows when it has no data.
        voteListAdapter.setEmptyView(emptyView);

    }

    /**
     * voteList item click
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The clicked row's background image type, item type and id are read from the adapter and
        // passed on to SetTagsToViewHelper.
        int imageType = voteListAdapter.getItem(position).getBg_image_type();
        int itemType = voteListAdapter.getItem(position).getType();
        int itemId = voteListAdapter.getItem(position).getId();

        // The last argument depends on the class type: 3 for type 1, and 1 for types 2 and 3. Any
        // other type, including the -1 default, makes the click do nothing.
        switch (fromClassType) {
            case 1:
                SetTagsToViewHelper.setListItemOnClick(mContext, imageType, itemType, itemId, 3);
                break;
            case 2:
            case 3:
                SetTagsToViewHelper.setListItemOnClick(mContext, imageType, itemType, itemId, 1);
                break;
        }

    }

    /**
     * ivAddArticle has no bound field and is listed here only for its click.
     */
    @OnClick({R.id.ivTopReturnBack, R.id.ivTopShare, R.id.tvRecommend, R.id.tvUpToDate, R.id.tvNationwideCity, R.id.ivAddArticle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivAddArticle:
                PublishDialog publishDialog = new PublishDialog(mContext);
                publishDialog.show();
                break;
            case R.id.ivTopReturnBack:
                ActivityManager.getAppInstance().finishActivity();
                break;
            case R.id.ivTopShare:
                showShareDetailsDialog();
                break;
            case R.id.tvNationwideCity:
                showPickCityDialog();
                break;
            case R.id.tvRecommend:
                // The recommend tab sends sort "1" and the up-to-date tab sends "0". Both go
                // through clickUpToDateOrRecommendLayout, which restyles the tabs and refetches.
                isClickRecommend = true;
                sort = "1";
                clickUpToDateOrRecommendLayout();
                break;
            case R.id.tvUpToDate:
                isClickRecommend = false;
                sort = "0";
                clickUpToDateOrRecommendLayout();
                break;
        }

    }

    private void showPickCityDialog() {
        // The listener only relabels the city tab; the chosen ids are not stored and are not sent
        // with any fetch.
        PickerViewCityUtils pickerViewCityUtils = new PickerViewCityUtils(mContext, 1);
        pickerViewCityUtils.setOnCitySelectClickListener(new OnCitySelectClickListener() {
            @Override
            public void onSelectCityResult(String provinceName, String cityName, String areaName, int provinceId, int cityId, int areaId) {
                // When the city name equals the fixed label compared here, the province name is
                // shown instead of the city name.
                if (TextUtils.equals("全部", cityName)) {
                    tvNationwideCity.setText(provinceName);
                } else {
                    tvNationwideCity.setText(cityName);
                }
            }
        });
    }

    private void showShareDetailsDialog() {
        // The shared image comes from the nav, so sharing does nothing until a fetch has supplied
        // one.
        if (categoryPostNav==null) return;
        ShareWXDialogFragment shareDialogFragment = new ShareWXDialogFragment();
        shareDialogFragment.show(getSupportFragmentManager(), "share");
        shareDialogFragment.setOnShareItemClickListener(new OnShareItemClickListener() {
            @Override
            public void onItemShareClick(int itemType) {
                // Item 1 loads the nav's big image as a bitmap and shares a page chosen by class
                // type. Items 3 and 5 open other activities, and items 2 and 4 do nothing.
                switch (itemType) {
                    case 1:
                        Glide.with(mContext).asBitmap().load(categoryPostNav.getBig_image())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        // The size limit passed is 1024 * 128 = 131072.
                                        byte[] bytes = ShareUtils.compressBitmap(resource, 1024 * 128L);
                                        // Any exception from sharing is only logged, so the user
                                        // sees no error.
                                        try {
                                            // Class types other than 1, 2 and 3 share nothing even
                                            // after the image has loaded.
                                            if (fromClassType == 1) {
                                                ShareUtils.shareWX(mContext, "pages/vote/index?id=4&name=投票", "投票", "", bytes);
                                            } else if (fromClassType == 2) {
                                                ShareUtils.shareWX(mContext, "pages/vote/index?id=5&name=问答", "问答", "", bytes);
                                            } else if (fromClassType == 3) {
                                                ShareUtils.shareWX(mContext, "pages/city/index?id=6&name=约跑", "约跑", "", bytes);
                                            }
                                        } catch (Exception e) {
                                            LogUtils.e(e.getMessage());
                                        }
                                    }
                                });
                        break;
                    case 2:
                        break;
                    case 3:
                        startActivity(ShareToPrivateMessageActivity.class);
                        break;
                    case 4:
                        break;
                    case 5:
                        startActivity(ToReportActivity.class);
                        break;
                }

            }
        });
    }


    private void clickUpToDateOrRecommendLayout() {
        // Clearing the list and notifying the adapter removes the old rows while the new sort is
        // being fetched.
        if (voteLists != null) {
            voteLists.clear();
            voteListAdapter.notifyDataSetChanged();
        }
        // The selected tab gets color_333 in bold and the other tab color_ddd in normal style.
        if (isClickRecommend) {
            tvUpToDate.setTextColor(mContext.getResources().getColor(R.color.color_ddd));
            tvRecommend.setTextColor(mContext.getResources().getColor(R.color.color_333));
            tvRecommend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvUpToDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            tvUpToDate.setTextColor(mContext.getResources().getColor(R.color.color_333));
            tvRecommend.setTextColor(mContext.getResources().getColor(R.color.color_ddd));
            tvUpToDate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvRecommend.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // The fetch reads the sort value set just before this method was called.
        getCategoryPostList();
    }


    @Override
    public void initImmersionBar() {
        // The status bar is made transparent with light mode, and topView gets a top margin equal
        // to the status bar's height so the title bar is not drawn under it.
        BarUtils.setStatusBarAlpha(this, 0, true);
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(get(R.id.topView));
    }

    /**
     * when nestedView scroll listener
     */
    @Override
    public void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

    }

    @Override
    public void onScroll(int scrollY) {
        // The threshold is strict: at scrollY 480 the bar stays transparent with the alternate
        // icons and no title, while at 481 it turns opaque white with the return and share icons
        // and shows the title.
        if (scrollY > 480) {
            rlTopTitleRootLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
            ivTopReturnBack.setImageResource(R.mipmap.icon_return);
            ivTopShare.setImageResource(R.mipmap.vote_btn_share_r);
            tvTopTitle.setVisibility(View.VISIBLE);
        } else {
            rlTopTitleRootLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
            ivTopReturnBack.setImageResource(R.mipmap.vote_btn_back);
            ivTopShare.setImageResource(R.mipmap.vote_btn_share);
            tvTopTitle.setVisibility(View.GONE);
        }
    }

}
