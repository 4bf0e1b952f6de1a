/*
 * Shows a category feed screen. It reads a type number and a category id from the launching
 * Intent, requests the first page of posts, and fills a header (title, cover image, description,
 * post count) plus a two-column staggered grid of posts. The type number decides which header
 * controls appear, which value is passed on when a post is opened, and which mini-program page is
 * shared. City and sort live in fields, so picking a city or switching the latest/recommend tabs
 * re-runs the same request with the new filter. The response handler writes into the adapter built
 * in initData, so that adapter must exist before the first reply arrives.
 */
package com.dalratix.motorke.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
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
import com.dalratix.motorke.common.utils.ShareUtils;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.utils.SpanUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.NoNestedScrollview;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.widget.GridSpacingItemDecoration;
import com.dalratix.motorke.home.adapter.CarReviewListAdapter;
import com.dalratix.motorke.home.adapter.SecondHandCarListAdapter;
import com.dalratix.motorke.home.callback.OnShareItemClickListener;
import com.dalratix.motorke.home.dialog.PublishDialog;
import com.dalratix.motorke.home.dialog.ShareWXDialogFragment;
import com.dalratix.motorke.home.model.CarReviewList;
import com.dalratix.motorke.home.model.CategoryPostBean;
import com.dalratix.motorke.home.model.CategoryPostNav;
import com.dalratix.motorke.home.model.SecondHandCarList;
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets scroll callbacks from the custom scroll view to restyle the top bar, and child-click
 * callbacks from the post grid to open posts.
 */
public class SecondHandCarActivity extends BaseLibActivity implements NestedScrollViewListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.ivTopReturnBack)
    ImageView ivTopReturnBack;
    @BindView(R.id.ivTopSearch)
    ImageView ivTopSearch;
    @BindView(R.id.ivTopShare)
    ImageView ivTopShare;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.rlTopTitleRootLayout)
    LinearLayout rlTopTitleRootLayout;
    @BindView(R.id.ivTopBackGround)
    ImageView ivTopBackGround;
    @BindView(R.id.tvTopicTitle)
    TextView tvTopicTitle;
    @BindView(R.id.tvNumberOfArticles)
    TextView tvNumberOfArticles;
    @BindView(R.id.tvExpandAll)
    TextView tvExpandAll;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.tvNationwideCity)
    RadiusTextView tvNationwideCity;
    @BindView(R.id.horizontalRecyclerView)
    RecyclerView horizontalRecyclerView;
    @BindView(R.id.tvUpToDate)
    TextView tvUpToDate;
    @BindView(R.id.tvRecommend)
    TextView tvRecommend;
    @BindView(R.id.llRecommendLayout)
    LinearLayout llRecommendLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.noNestedScrollview)
    NoNestedScrollview noNestedScrollview;

    /**
     * Comes from the "type" extra and is -1 when it is absent. -1 matches no case in any switch
     * here, so no type-specific views, clicks or shares apply. It is also sent with every request
     * and handed to the grid adapter.
     */
    private int fromClassType;// 判断跳转的类型
    /**
     * Comes from the "pid" extra. It is null if that extra was not supplied, and it is passed as
     * is to the request and to the search screen.
     */
    private String oneCategoryId; // 一级分类
    /**
     * False while the description is collapsed. The expand toggle flips it after relabelling.
     */
    private boolean isExpandAll;
    /**
     * Records which tab was tapped last. It only decides how the two tab labels are coloured and
     * weighted.
     */
    private boolean isClickRecommend;

    /**
     * Header data from the last successful reply. It stays null until then, and sharing does
     * nothing while it is null.
     */
    CategoryPostNav categoryPostNav;

    private SecondHandCarListAdapter secondHandCarListAdapter;
    /**
     * Starts empty and is handed to the adapter in initData. A reply replaces it, and a tab switch
     * clears it.
     */
    private List<SecondHandCarList> secondHandCarList = new ArrayList<>();
    /**
     * "0" is sent when the latest tab is chosen and "1" when the recommend tab is chosen.
     */
    private String sort = "0";
    /**
     * An empty string means no city filter. The city picker sets it to either "province-city" or a
     * single name.
     */
    private String city = "";

    /**
     * Packs the type and category id under the same keys initView reads. The review strip reuses
     * this with type 4 and a tag id to open a topic.
     */
    public static void start(Context context, int type, String categoryId) {
        Intent intent = new Intent(context, SecondHandCarActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("pid", categoryId);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_second_hand_car;
    }

    @Override
    public void initView() {
        fromClassType = getIntent().getIntExtra("type", -1);
        oneCategoryId = getIntent().getStringExtra("pid");

        recyclerView.setFocusable(false);
        noNestedScrollview.setScrollViewListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //网络请求
                getCategoryPostList();
                // The spinner is cleared as soon as the request is sent, not when the reply comes
                // back. The load dialog shows progress instead.
                refreshLayout.setRefreshing(false);
            }
        });

        getCategoryPostList(); // 请求接口
    }


    /**
     * 获取分类帖子列表
     */
    private void getCategoryPostList() {
        showLoadDialog();
        // Always asks for page "1" with size "10". A refresh, a city pick or a sort change
        // therefore replaces the grid with the first ten posts instead of appending. City and sort
        // are read at call time, so callers set them first.
        HttpRequest.getCategoryPostList(this, fromClassType, oneCategoryId, city, sort, "1", "10", new HttpCallBack<CategoryPostBean>() {
            @Override
            public void onSuccess(CategoryPostBean categoryPostBean) {
                dismissLoadDialog();
                // A null reply only closes the dialog and leaves the screen as it was.
                if (categoryPostBean != null) {
                    ByClassTypeGoneView(categoryPostBean); //根据 fromClassType 设置显示view
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                // On failure the header and grid keep whatever the previous reply put there.
                ToastUtils.showLong(errorMsg);
            }
        });
    }


    /**
     * 根据 fromClassType 设置显示view
     *
     * @param categoryPostBean
     */
    private void ByClassTypeGoneView(CategoryPostBean categoryPostBean) {
        categoryPostNav = categoryPostBean.getNav();
        BasePageList<SecondHandCarList> dateListPage = categoryPostBean.getList();

        // Without nav data this returns before any view is touched, so the post list in the same
        // reply is not shown either.
        if (categoryPostNav == null) return;

        tvTopTitle.setText(categoryPostNav.getTitle());
        tvTopicTitle.setText(mContext.getString(R.string.tags_title, categoryPostNav.getTitle()));
        GlideUtils.loadObjectImage(mContext, categoryPostNav.getBig_image(), ivTopBackGround);
        tvDescription.setText(categoryPostNav.getDescription());

        // With a page present, the total count is shown and the grid is replaced. Null or empty
        // data gives the adapter a fresh empty list and installs the empty view.
        if (dateListPage != null) {
            tvNumberOfArticles.setText(mContext.getString(R.string.Number_of_articles, dateListPage.getTotal()));

            secondHandCarList = dateListPage.getData();
            if (secondHandCarList != null && !secondHandCarList.isEmpty()) {
                secondHandCarListAdapter.setNewData(secondHandCarList);
            } else {
                secondHandCarListAdapter.setNewData(new ArrayList<>());
                createEmptyView();
            }
        }

        // Views are only switched on or hidden here and never reset. Type 1, 7, 8 and 9 show the
        // city selector and make latest unclickable. Type 2 and 3 show the review strip and
        // recommend tab, and 3 also hides the description while keeping its space. Type 4 hides
        // the strip and search and shows the expand toggle. Type 5 and 6 show the city selector
        // and recommend tab. Any other value changes nothing.
        switch (fromClassType) {
            case 1: // 二手车
            case 7:
            case 8:
            case 9:
                tvNationwideCity.setVisibility(View.VISIBLE);
                // The selector starts with the area named in the reply. A later pick only changes
                // the label until the next reply resets it here.
                tvNationwideCity.setText(categoryPostNav.getArea());
                tvUpToDate.setEnabled(false); // "最新" 设置不能点击
                break;
            case 2: // 测评
                horizontalRecyclerView.setVisibility(View.VISIBLE);
                llRecommendLayout.setVisibility(View.VISIBLE);
                tvUpToDate.setEnabled(true);
                setCarReViewDataToVIew(categoryPostBean.getNext_nav());
                break;
            case 3: // 玩达人
                horizontalRecyclerView.setVisibility(View.VISIBLE);
                tvDescription.setVisibility(View.INVISIBLE);
                llRecommendLayout.setVisibility(View.VISIBLE);
                tvUpToDate.setEnabled(true);
                setCarReViewDataToVIew(categoryPostBean.getNext_nav());
                break;
            case 4: // 话题
                horizontalRecyclerView.setVisibility(View.GONE);
                ivTopSearch.setVisibility(View.GONE);
                tvExpandAll.setVisibility(View.VISIBLE);
                llRecommendLayout.setVisibility(View.VISIBLE);
                tvUpToDate.setEnabled(true);
                // The toggle starts with the expand label, which matches isExpandAll being false.
                setShowExpandAllTitle(mContext.getString(R.string.Expand_All));
                break;
            case 5: // 同城
            case 6: // 闲置
                tvNationwideCity.setVisibility(View.VISIBLE);
                llRecommendLayout.setVisibility(View.VISIBLE);
                tvNationwideCity.setText(categoryPostNav.getArea());
                tvUpToDate.setEnabled(true);
                break;
        }

    }


    /**
     * 当没有数据的显示的布局
     */
    private void createEmptyView() {
        // The view is inflated with no parent, so it gets an explicit layout of full width and
        // 400dp height before the adapter takes it.
        View emptyView = View.inflate(mContext, R.layout.include_empty_view_layout, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(400));
        emptyView.setLayoutParams(layoutParams);
        ImageView ivHitImage = emptyView.findViewById(R.id.ivHitImage);
        TextView tvHitText = emptyView.findViewById(R.id.tvHitText);
        secondHandCarListAdapter.setEmptyView(emptyView);
    }


    /**
     * 设置展开全部文字标题
     *
     * @param showContent
     */
    private void setShowExpandAllTitle(String showContent) {
        // Rebuilds the toggle text as an underlined span. It is used for both the expand and the
        // collapse label.
        SpanUtils.with(tvExpandAll)
                .appendLine(showContent)
                .setUnderline()
                .create();
    }


    /**
     * 车评的数据设置到view上
     */
    private void setCarReViewDataToVIew(List<CarReviewList> carReviewLists) {
        // A new adapter and a horizontal layout manager are created on every reply for types 2 and
        // 3, replacing the previous strip contents.
        CarReviewListAdapter carReviewListAdapter = new CarReviewListAdapter(carReviewLists);
        horizontalRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        horizontalRecyclerView.setAdapter(carReviewListAdapter);
        carReviewListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CarReviewList carReviewList = carReviewListAdapter.getItem(position);
                int tagsId = carReviewList.getTag_id();
                // Opens another instance of this screen as a topic. For example, tag id 15 becomes
                // start(ctx, 4, "15"), and that screen shows the expand toggle and hides search.
                SecondHandCarActivity.start(mContext, 4, String.valueOf(tagsId));
            }
        });
    }

    @Override
    public void initData() {
        // 设置第一次进入显示适配器数据
        secondHandCarListAdapter = new SecondHandCarListAdapter(secondHandCarList);
        secondHandCarListAdapter.setFromClassType(fromClassType);
        // Two columns stacked vertically, so items of different heights pack without leaving row
        // gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager); //设置为一个2列的纵向网格布局
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(6), false));
        recyclerView.setAdapter(secondHandCarListAdapter);
        secondHandCarListAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The same item is fetched by position three times to read its image type, post type and
        // id for the navigation helper.
        int imageType = secondHandCarListAdapter.getItem(position).getBg_image_type();
        int itemType = secondHandCarListAdapter.getItem(position).getType();
        int itemId = secondHandCarListAdapter.getItem(position).getId();

        switch (view.getId()) {
            case R.id.llItemRootView:
            case R.id.rivCarPhoto:
                // The last helper argument depends on the screen type: 1 passes 2, 6 passes 4, and
                // 2–5 and 7–9 pass 1. Any other type, such as -1, does nothing.
                switch (fromClassType) {
                    case 1: // 二手车
                        SetTagsToViewHelper.setListItemOnClick(mContext, imageType, itemType, itemId, 2);
                        break;
                    case 6: // 闲置
                        SetTagsToViewHelper.setListItemOnClick(mContext, imageType, itemType, itemId, 4);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5: // 同城
                    case 7:
                    case 8:
                    case 9:
                        SetTagsToViewHelper.setListItemOnClick(mContext, imageType, itemType, itemId, 1);
                        break;
                }
                break;
        }
    }


    @OnClick({R.id.ivTopReturnBack, R.id.ivTopSearch, R.id.ivTopShare, R.id.tvNationwideCity,
            R.id.tvExpandAll, R.id.tvUpToDate, R.id.llRecommendLayout, R.id.ivAddArticle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivAddArticle:
                PublishDialog publishDialog = new PublishDialog(mContext);
                publishDialog.show();
                break;
            case R.id.ivTopReturnBack:
                // Closing goes through the shared activity manager rather than finish(), so which
                // screen closes follows that manager's own tracking.
                ActivityManager.getAppInstance().finishActivity();
                break;
            case R.id.ivTopShare:
                showShareDetailsDialog();
                break;
            case R.id.ivTopSearch:
                SecondHandCarSearchActivity.start(mContext, fromClassType, oneCategoryId);
                break;
            case R.id.tvNationwideCity:
                showPickCityDialog();
                break;
            case R.id.tvExpandAll:
                // Collapsing restores three lines and the expand label. Expanding removes the
                // ellipsis and allows wrapping. The flag flips after the label changes in both
                // branches.
                if (isExpandAll) {
                    setShowExpandAllTitle(mContext.getString(R.string.Expand_All));
                    tvDescription.setLines(3);
                    isExpandAll = !isExpandAll;
                } else {
                    setShowExpandAllTitle(mContext.getString(R.string.Collapse_full_text));
                    tvDescription.setEllipsize(null);
                    tvDescription.setSingleLine(false);
                    isExpandAll = !isExpandAll;
                }
                break;
            case R.id.tvUpToDate:
                // Each tab sets the flag and sort value before the shared handler restyles the
                // tabs and reloads.
                isClickRecommend = false;
                sort = "0";
                clickUpToDateOrRecommendLayout();
                break;
            case R.id.llRecommendLayout: // 推荐
                isClickRecommend = true;
                sort = "1";
                clickUpToDateOrRecommendLayout();
                break;
        }
    }

    /**
     * "最新" or "推荐" 使用直接请求网络，进行排序
     */
    private void clickUpToDateOrRecommendLayout() {
        // The grid is emptied right away so the old order is not shown while the new request runs.
        // The null check matters because a reply can replace the field with null data.
        if (secondHandCarList != null) {
            secondHandCarList.clear();
            secondHandCarListAdapter.notifyDataSetChanged();
        }
        // The chosen tab becomes bold with the darker colour, and the other tab becomes normal
        // with the lighter colour.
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
        // Reloads with the new sort value and the current city.
        getCategoryPostList();  // 请求接口
    }


    private void showPickCityDialog() {
        PickerViewCityUtils mPickerViewUtils = new PickerViewCityUtils(mContext, 1);
        mPickerViewUtils.setOnCitySelectClickListener(new OnCitySelectClickListener() {
            @Override
            public void onSelectCityResult(String provinceName, String cityName, String areaName, int provinceId, int cityId, int areaId) {
                // There are three cases. A "全国" city shows the province name and clears the
                // filter. A city equal to its province shows that name and sends it alone.
                // Otherwise, for province "P" and city "C", the label shows "C" and the request
                // sends "P-C".
                if (TextUtils.equals("全国", cityName)) {
                    tvNationwideCity.setText(provinceName);
                    city = "";
                } else if (TextUtils.equals(provinceName, cityName)) {
                    tvNationwideCity.setText(cityName);
                    city = cityName;
                } else {
                    tvNationwideCity.setText(cityName);
                    city = provinceName + "-" + cityName;
                }
                getCategoryPostList(); // 请求接口
            }
        });
    }


    /**
     * 分享功能
     */
    private void showShareDetailsDialog() {

        // Sharing needs the cover image and title from a loaded reply, so nothing opens before
        // then.
        if (categoryPostNav == null) return;

        ShareWXDialogFragment shareDialogFragment = new ShareWXDialogFragment();
        shareDialogFragment.show(getSupportFragmentManager(), "share");
        shareDialogFragment.setOnShareItemClickListener(new OnShareItemClickListener() {
            @Override
            public void onItemShareClick(int itemType) {
                // Only share item 1 is handled here, and any other item does nothing in this
                // listener.
                if (itemType == 1) {
                    // The cover image is loaded again as a bitmap, and the target is tied to the
                    // header image view for its lifecycle.
                    Glide.with(mContext).asBitmap()
                            .load(categoryPostNav.getBig_image())
                            .into(new CustomViewTarget<ImageView, Bitmap>(ivTopBackGround) {
                                @Override
                                protected void onResourceCleared(@Nullable Drawable placeholder) {
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {

                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // The compressor is given a limit of 128 * 1024 = 131072
                                    // bytes.
                                    byte[] bytes = ShareUtils.compressBitmap(resource, 128 * 1024L);
                                    // Each type maps to a fixed mini-program path and title. Type
                                    // 4 builds its path from the nav id and also uses the nav
                                    // title as the description. Type 7, 8, 9 and any other value
                                    // share nothing.
                                    if (fromClassType == 5) {
                                        ShareUtils.shareWX(mContext, "pages/city/index?id=2&name=同城", "同城", "", bytes);
                                    } else if (fromClassType == 1) {
                                        ShareUtils.shareWX(mContext, "pages/city/index?id=7&name=二手车", "二手车", "", bytes);
                                    } else if (fromClassType == 4) {
                                        ShareUtils.shareWX(mContext, "pages/topicList/index?id=" + categoryPostNav.getId() + "&o_id=3", categoryPostNav.getTitle(), categoryPostNav.getTitle(), bytes);
                                    } else if (fromClassType == 6) {
                                        ShareUtils.shareWX(mContext, "pages/city/index?id=8&name=闲置", "闲置", "", bytes);
                                    } else if (fromClassType == 2) {
                                        ShareUtils.shareWX(mContext, "pages/play/index?id=9&name=测评", "测评", "", bytes);
                                    } else if (fromClassType == 3) {
                                        ShareUtils.shareWX(mContext, "pages/play/index?id=10&name=玩达人", "玩达人", "", bytes);
                                    }
                                }
                            });
                }
            }
        });
    }


    @Override
    public void initImmersionBar() {
        // Makes the status bar fully transparent with light-mode icons. It then pushes the top
        // view down by the status bar height so the bar does not overlap it.
        BarUtils.setStatusBarAlpha(this, 0, true);
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(get(R.id.topView));
    }


    @Override
    public void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

    @Override
    public void onScroll(int scrolly) {
        // The switch happens at 480 pixels of scroll. At 481 the bar turns opaque white, the
        // alternate icon set is used and the title appears. At 480 or less the bar has alpha 0,
        // the first icon set returns and the title is hidden.
        if (scrolly > 480) {
            rlTopTitleRootLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
            ivTopReturnBack.setImageResource(R.mipmap.icon_return);
            ivTopSearch.setImageResource(R.mipmap.vote_btn_search_r);
            ivTopShare.setImageResource(R.mipmap.vote_btn_share_r);
            tvTopTitle.setVisibility(View.VISIBLE);
        } else {
            rlTopTitleRootLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
            ivTopReturnBack.setImageResource(R.mipmap.vote_btn_back);
            ivTopSearch.setImageResource(R.mipmap.vote_btn_search);
            ivTopShare.setImageResource(R.mipmap.vote_btn_share);
            tvTopTitle.setVisibility(View.GONE);
        }
    }

}
