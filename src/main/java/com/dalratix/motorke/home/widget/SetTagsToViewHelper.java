/*
 * Static helpers that build child views at run time from model lists and wire their clicks back to
 * caller-supplied listener interfaces. The tag, search, vote and image-list methods clear their
 * target container after their null and empty checks, then add one freshly built child per item,
 * so the same layout can be rebound. The vote builder either draws read-only result rows or
 * selectable option buttons. Those buttons' click handlers share one selection list per call,
 * update the options' select flags, and report ids joined by getSelectItemID. The article builder
 * turns a JSON block list into text, image and video views, or loads a reprint URL in a WebView.
 * Small helpers attach compound drawables, set a post-type badge and route list clicks to detail
 * screens by the same type codes.
 */
package com.dalratix.motorke.home.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.internal.FlowLayout;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ns.yc.yccustomtextlib.edit.bean.DataResultBean;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.dalratix.library.radius.RadiusRelativeLayout;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.library.radius.delegate.RadiusTextViewDelegate;
import com.dalratix.library_datebase.model.SearchHistory;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.callback.OnTopicTagClickListener;
import com.dalratix.motorke.common.callback.OnVoteResultListener;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.equipment.model.HotSearchResult;
import com.dalratix.motorke.home.activity.ArticleDetailsActivity;
import com.dalratix.motorke.home.activity.DynamicDetailsActivity;
import com.dalratix.motorke.home.activity.FullScreenPlayActivity;
import com.dalratix.motorke.home.callback.OnHistoryItemClickListener;
import com.dalratix.motorke.home.model.TagList;
import com.dalratix.motorke.home.model.VotingOptionsList;
import com.dalratix.motorke.home.video.ArticleDetailsVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state: every method is static and works only on the views, lists and listeners passed
 * in. Because they create and add views, callers must run them on the main thread.
 */
public class SetTagsToViewHelper {

    public static void setDetailTagsToView(Context mContext, FlowLayout llTagsOrAitLayout, List<TagList> tagsList, boolean isTagsData, OnTopicTagClickListener onTopicTagClickListener) {
        if (null == tagsList || tagsList.isEmpty()) {
            llTagsOrAitLayout.setVisibility(View.GONE);
            return;
        }
        // Clearing first lets a recycled row rebind this layout without tags from an earlier item
        // piling up.
        llTagsOrAitLayout.removeAllViews();
        if (isTagsData) {
            for (int i = 0; i < tagsList.size(); i++) {
                TagList tagList = tagsList.get(i);
                RadiusTextView radiusTextView = new RadiusTextView(mContext);
                // Fixed 20dp height with wrapped width keeps every tag pill the same height
                // whatever its text length.
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(20));
                linearParams.gravity = Gravity.CENTER_VERTICAL;
                radiusTextView.setLayoutParams(linearParams);
                radiusTextView.setPadding(SizeUtils.dp2px(6), 0, SizeUtils.dp2px(6), 0);
                // Both ids are the same icon, so the isCheck flag makes no difference here. The
                // icon sits left of the title with 6dp drawable padding.
                setLeftDrawable(mContext, radiusTextView, true, R.mipmap.details_at, R.mipmap.details_at);
                RadiusTextViewDelegate radiusTextViewDelegate = radiusTextView.getDelegate();
                // Half-height radius rounds the 20dp pill fully at both ends. Pressed colours
                // equal the normal ones, so a touch gives no visual change.
                radiusTextViewDelegate.setRadiusHalfHeightEnable(true);
                radiusTextViewDelegate.setBackgroundColor(mContext.getResources().getColor(R.color.color_fafafa));
                radiusTextViewDelegate.setBackgroundPressedColor(mContext.getResources().getColor(R.color.color_fafafa));
                radiusTextViewDelegate.setTextColor(mContext.getResources().getColor(R.color.color_3f3f3f));
                radiusTextViewDelegate.setTextPressedColor(mContext.getResources().getColor(R.color.color_3f3f3f));
                radiusTextView.setTextSize(12);
                radiusTextView.setText(tagList.getTitle());
                llTagsOrAitLayout.addView(radiusTextView);
                // The listener captures this iteration's tagList, so each pill reports its own id
                // rather than the last item's.
                radiusTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != onTopicTagClickListener) {
                            // Topic tags pass an empty name; receivers tell the two kinds apart by
                            // the isTagsData flag given as the first argument.
                            onTopicTagClickListener.onTagsClick(isTagsData, tagList.getId(), "");
                        }
                    }
                });
            }
        } else {
            for (int i = 0; i < tagsList.size(); i++) {
                TagList tagList = tagsList.get(i);
                RadiusTextView radiusTextView = new RadiusTextView(mContext);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(20));
                linearParams.gravity = Gravity.CENTER;
                // Only right padding is set and no background: mentions sit as plain text, spaced
                // 6dp apart by their own padding.
                radiusTextView.setPadding(0, 0, SizeUtils.dp2px(6), 0);
                radiusTextView.setLayoutParams(linearParams);
                RadiusTextViewDelegate radiusTextViewDelegate = radiusTextView.getDelegate();
                radiusTextViewDelegate.setTextColor(mContext.getResources().getColor(R.color.color_999));
                radiusTextViewDelegate.setTextPressedColor(mContext.getResources().getColor(R.color.color_999));
                // A null nickname would show as "@null", since Java string concatenation turns
                // null into that text.
                radiusTextView.setText("@" + tagList.getNickname());
                llTagsOrAitLayout.addView(radiusTextView);
                radiusTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != onTopicTagClickListener) {
                            // Mentions report both the id and the nickname, unlike the topic
                            // branch's empty string.
                            onTopicTagClickListener.onTagsClick(isTagsData, tagList.getId(), tagList.getNickname());
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds vote rows inside radioGroupLayout. With isEndVote true, each option becomes a
     * read-only result row showing its count, percentage and a progress bar. Otherwise each option
     * becomes a clickable RadioButton, whose rules come from isSingleCheck and maxSelectItem. A
     * null layout, or a null or empty option list, returns without touching existing children.
     */
    public static void setVotingOptionsData(Context mContext,
                                            LinearLayout radioGroupLayout,
                                            List<VotingOptionsList> optionsLists,
                                            boolean isSingleCheck,
                                            int maxSelectItem,
                                            boolean isEndVote, OnVoteResultListener onVoteResultListener) {
        if (null == radioGroupLayout) return;
        if (null == optionsLists || optionsLists.isEmpty()) {
            return;
        }
        radioGroupLayout.removeAllViews();
        if (isEndVote) {
            for (int i = 0; i < optionsLists.size(); i++) {
                // Inflated with a null parent, so the XML root's layout params are dropped. The
                // 44dp-high params with 12dp side and bottom margins below replace them.
                View itemView = View.inflate(mContext, R.layout.include_vote_option_item_view, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(44));
                layoutParams.setMargins(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12), SizeUtils.dp2px(12));
                itemView.setLayoutParams(layoutParams);
                RadiusRelativeLayout rlVoteItemRootView = itemView.findViewById(R.id.rlVoteItemRootView);
                ProgressBar voteProgressBar = itemView.findViewById(R.id.voteProgressBar);
                TextView tvVoteItemTitle = itemView.findViewById(R.id.tvVoteItemTitle);
                ImageView ivVoteTick = itemView.findViewById(R.id.ivVoteTick);
                TextView tvVotesAndPercentages = itemView.findViewById(R.id.tvVotesAndPercentages);
                tvVoteItemTitle.setText(optionsLists.get(i).getOption());
                // The format string gets the raw vote count and the percentage text with "%"
                // appended. For example, num 12 and per "37.5" become the arguments 12 and
                // "37.5%".
                tvVotesAndPercentages.setText(mContext.getString(R.string.Votes_and_percentages, optionsLists.get(i).getNum(), optionsLists.get(i).getPer() + "%"));
                // A has value of 1 gets the tick, a blue stroke, blue count text and the selected
                // progress drawable. Any other value keeps the default look with the other
                // progress drawable.
                if (1 == optionsLists.get(i).getHas()) {
                    ivVoteTick.setVisibility(View.VISIBLE);
                    rlVoteItemRootView.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.color_1e75ec));
                    rlVoteItemRootView.getDelegate().setStrokePressedColor(mContext.getResources().getColor(R.color.color_1e75ec));
                    tvVotesAndPercentages.setTextColor(mContext.getResources().getColor(R.color.color_1e75ec));
                    voteProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.select_vote_progress_bg));
                    // per is a decimal string; parsing and then casting truncates, so "37.9"
                    // becomes progress 37. A non-numeric per throws NumberFormatException. The
                    // bar's maximum is not set here.
                    voteProgressBar.setProgress((int) Double.parseDouble(optionsLists.get(i).getPer()));
                } else {
                    voteProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.select_vote_not_progress_bg));
                    voteProgressBar.setProgress((int) Double.parseDouble(optionsLists.get(i).getPer()));
                }
                radioGroupLayout.addView(itemView);
            }
        } else {
            // One list per call, shared by every button's click handler below. It tracks the
            // current picks so single choice can reset it and multi-select can check
            // maxSelectItem. It starts empty, so an option whose select flag is already true on
            // entry is not counted until it is clicked.
            List<VotingOptionsList> selectItemList = new ArrayList<>();
            if (!selectItemList.isEmpty()) {
                selectItemList.clear();
            }
            for (int i = 0; i < optionsLists.size(); i++) {
                VotingOptionsList votingOptions = optionsLists.get(i);
                RadioButton radioButton = new RadioButton(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(44));
                layoutParams.setMargins(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12), SizeUtils.dp2px(12));
                radioButton.setLayoutParams(layoutParams);
                // Background, text colour list and right drawable all come from resources. The
                // handlers below change only the selected state, never the checked state.
                radioButton.setBackground(mContext.getResources().getDrawable(R.drawable.select_vote_option_bg));
                radioButton.setTextColor(mContext.getResources().getColorStateList(R.color.vote_option_text_color));
                // A transparent button drawable hides the standard radio circle, leaving only the
                // text and the right drawable.
                radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                radioButton.setTextSize(14);
                // View ids are list positions 0, 1, 2 and so on. Nothing here reads them back, and
                // they are not the option ids sent to the listener.
                radioButton.setId(i);
                radioButton.setText(votingOptions.getOption());
                radioButton.setPadding(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12), 0);
                radioButton.setGravity(Gravity.CENTER);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.select_vote_option_right_bg);
                // setCompoundDrawables draws nothing without bounds, so the drawable is sized to
                // its minimum width and height before it goes on the right.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                radioButton.setCompoundDrawables(null, null, drawable, null);
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single choice: every child in the container is deselected and the shared
                        // list is emptied, then only this option is marked and added. Other
                        // options' model flags are cleared by comparing ids, so views and models
                        // stay in step.
                        if (isSingleCheck) {
                            for (int j = 0; j < radioGroupLayout.getChildCount(); j++) {
                                radioGroupLayout.getChildAt(j).setSelected(false);
                                selectItemList.clear();
                            }
                            radioButton.setSelected(true);
                            votingOptions.setSelect(true);
                            selectItemList.add(votingOptions);
                            // Options are matched by id, not reference, so two options sharing
                            // this id would both keep their select flag.
                            for (int j = 0; j < optionsLists.size(); j++) {
                                if (votingOptions.getId() != optionsLists.get(j).getId()) {
                                    optionsLists.get(j).setSelect(false);
                                }
                            }
                            if (null != onVoteResultListener) {
                                // The listener gets the id of the one picked option as a string,
                                // for example "7".
                                onVoteResultListener.onClickItemResult(getSelectItemID(selectItemList));
                            }
                        } else {
                            //多选
                            if (votingOptions.isSelect()) {
                                // The loop acts only where ids match, which includes this option
                                // itself. Its body deselects the button, clears the flag and drops
                                // the option from the shared list.
                                for (int j = 0; j < optionsLists.size(); j++) {
                                    if (votingOptions.getId() == optionsLists.get(j).getId()) {
                                        radioButton.setSelected(false);
                                        votingOptions.setSelect(false);
                                        selectItemList.remove(votingOptions);
                                    }
                                }
                            } else {
                                // With maxSelectItem 3 and three picks, size 3 is not below 3, so
                                // a fourth click only shows the limit toast. A maxSelectItem of 0
                                // or less blocks every pick.
                                if (selectItemList.size() < maxSelectItem) {
                                    radioButton.setSelected(true);
                                    votingOptions.setSelect(true);
                                    selectItemList.add(votingOptions);
                                } else {
                                    ToastUtils.showLong("最多选" + maxSelectItem + "项");
                                }
                            }
                            // Runs after every multi-select click, including one blocked by the
                            // limit, with the current picks, for example "3,8".
                            if (null != onVoteResultListener) {
                                onVoteResultListener.onClickItemResult(getSelectItemID(selectItemList));
                            }
                        }
                    }
                });
                radioGroupLayout.addView(radioButton);
            }
        }
    }

    /**
     * Joins the ids of the entries whose isSelect is true, in list order, and skips the rest; a
     * null list gives an empty string. For example, ids 3 and 8, both selected in a two-entry
     * list, give "3,8". Whether a comma follows an id depends on its index in the whole list.
     */
    public static String getSelectItemID(List<VotingOptionsList> mData) {
        StringBuffer stringBuffer = new StringBuffer();
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isSelect()) {
                    stringBuffer.append(mData.get(i).getId());
                    if (i < mData.size() - 1) {
                        stringBuffer.append(",");
                    }
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Shows each string as a grey tag with 4dp corners and no click handling. A null layout, or a
     * null or empty list, leaves existing children in place.
     */
    public static void setSecondHandCarTagsToView(Context mContext, FlowLayout llResultItemLayout, List<String> tagsList) {
        if (null == llResultItemLayout) return;
        if (null == tagsList || tagsList.isEmpty()) {
            return;
        }
        llResultItemLayout.removeAllViews();
        for (int i = 0; i < tagsList.size(); i++) {
            RadiusTextView radiusTextView = new RadiusTextView(mContext);
            RadiusTextViewDelegate radiusTextViewDelegate = radiusTextView.getDelegate();
            radiusTextView.setPadding(SizeUtils.dp2px(6), 0, SizeUtils.dp2px(6), 0);
            radiusTextView.setGravity(Gravity.CENTER);
            radiusTextView.setTextColor(mContext.getResources().getColor(R.color.color_333));
            radiusTextViewDelegate.setRadius(SizeUtils.dp2px(4));
            radiusTextViewDelegate.setBackgroundColor(mContext.getResources().getColor(R.color.color_ebebeb));
            radiusTextViewDelegate.setBackgroundPressedColor(mContext.getResources().getColor(R.color.color_ebebeb));
            radiusTextView.setText(tagsList.get(i));
            llResultItemLayout.addView(radiusTextView);
        }
    }

    /**
     * Shows each tag title wrapped in "#" marks as plain grey text, so "bikes" becomes "#bikes#".
     * A click passes false as the first argument, the same flag setDetailTagsToView uses for
     * mentions, together with the tag id and title.
     */
    public static void setAttentionIndexListTagToViews(Context mContext, FlowLayout llResultItemLayout, List<TagList> tagsList, OnTopicTagClickListener onTopicTagClickListener) {
        if (null == llResultItemLayout) return;
        if (null == tagsList || tagsList.isEmpty()) {
            return;
        }
        llResultItemLayout.removeAllViews();
        for (int i = 0; i < tagsList.size(); i++) {
            TagList tagItem = tagsList.get(i);
            TextView radiusTextView = new TextView(mContext);
            radiusTextView.setPadding(SizeUtils.dp2px(4), 0, 0, 0);
            radiusTextView.setGravity(Gravity.CENTER);
            radiusTextView.setTextColor(mContext.getResources().getColor(R.color.color_999));
            radiusTextView.setText("#" + tagItem.getTitle() + "#");
            llResultItemLayout.addView(radiusTextView);
            radiusTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onTopicTagClickListener) {
                        onTopicTagClickListener.onTagsClick(false, tagItem.getId(), tagItem.getTitle());
                    }
                }
            });
        }
    }

    /**
     * Adds one rounded grey pill per search history entry. A click passes that entry's title to
     * onItemClick. A null layout, or a null or empty list, returns before clearing.
     */
    public static void setSearchResultDataToView(Context mContext, FlowLayout llResultItemLayout, List<SearchHistory> historyList, OnHistoryItemClickListener onClickListener) {
        if (null == llResultItemLayout) return;
        if (null == historyList || historyList.isEmpty()) {
            return;
        }
        llResultItemLayout.removeAllViews();
        for (int i = 0; i < historyList.size(); i++) {
            SearchHistory historyItem = historyList.get(i);
            RadiusTextView radiusTextView = new RadiusTextView(mContext);
            RadiusTextViewDelegate radiusTextViewDelegate = radiusTextView.getDelegate();
            radiusTextView.setPadding(SizeUtils.dp2px(8), SizeUtils.dp2px(2), SizeUtils.dp2px(8), SizeUtils.dp2px(2));
            radiusTextView.setGravity(Gravity.CENTER);
            radiusTextView.setTextColor(mContext.getResources().getColor(R.color.color_666));
            radiusTextViewDelegate.setRadiusHalfHeightEnable(true);
            radiusTextViewDelegate.setBackgroundColor(mContext.getResources().getColor(R.color.color_f3f3f3));
            radiusTextViewDelegate.setBackgroundPressedColor(mContext.getResources().getColor(R.color.color_f3f3f3));
            radiusTextView.setText(historyItem.getTitle());
            radiusTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onClickListener) {
                        onClickListener.onItemClick(historyItem.getTitle());
                    }
                }
            });
            llResultItemLayout.addView(radiusTextView);
        }
    }

    /**
     * Builds the same pill as setSearchResultDataToView, but takes the text from
     * HotSearchResult.getName. A click passes that name, not an id, to onItemClick.
     */
    public static void setSearchGoodResultData(Context mContext, FlowLayout llResultItemLayout, List<HotSearchResult> historyList, OnHistoryItemClickListener onClickListener) {
        if (null == llResultItemLayout) return;
        if (null == historyList || historyList.isEmpty()) {
            return;
        }
        llResultItemLayout.removeAllViews();
        for (int i = 0; i < historyList.size(); i++) {
            HotSearchResult historyItem = historyList.get(i);
            RadiusTextView radiusTextView = new RadiusTextView(mContext);
            RadiusTextViewDelegate radiusTextViewDelegate = radiusTextView.getDelegate();
            radiusTextView.setPadding(SizeUtils.dp2px(8), SizeUtils.dp2px(2), SizeUtils.dp2px(8), SizeUtils.dp2px(2));
            radiusTextView.setGravity(Gravity.CENTER);
            radiusTextView.setTextColor(mContext.getResources().getColor(R.color.color_666));
            radiusTextViewDelegate.setRadiusHalfHeightEnable(true);
            radiusTextViewDelegate.setBackgroundColor(mContext.getResources().getColor(R.color.color_f3f3f3));
            radiusTextViewDelegate.setBackgroundPressedColor(mContext.getResources().getColor(R.color.color_f3f3f3));
            radiusTextView.setText(historyItem.getName());
            radiusTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onClickListener) {
                        onClickListener.onItemClick(historyItem.getName());
                    }
                }
            });
            llResultItemLayout.addView(radiusTextView);
        }
    }

    /**
     * Builds the article body according to itemType. Type 2 parses articleContent as a JSON list
     * of blocks and adds a view for each drawable block. Type 3 loads reprintContent into a
     * WebView, and any other type adds nothing.
     */
    public static void setArticleDetailsData(Activity mContext, LinearLayout llArticleDetailsLayout, int itemType,
                                             String reprintContent, String articleContent, String qiNiuUrl) {

        if (2 == itemType) {//原创文章
            // Returns before removeAllViews, so an empty body leaves the container's earlier
            // children on screen.
            if (TextUtils.isEmpty(articleContent)) {
                return;
            }
            llArticleDetailsLayout.removeAllViews();
            // The TypeToken carries the full List<DataResultBean> type to GsonUtils, since Java
            // erases generic types at run time.
            List<DataResultBean> dataResultBeanList = GsonUtils.
                    fromJson(articleContent, new TypeToken<List<DataResultBean>>() {
                    }.getType());
            // Logs the block count under the tag "xy" on every call.
            Log.e("xy", "size:" + dataResultBeanList.size());
            if (dataResultBeanList.isEmpty()) return;
            LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            llLayoutParams.setMargins(SizeUtils.dp2px(16), 0, SizeUtils.dp2px(16), SizeUtils.dp2px(6));
            // Replaces the container's own layout params on every call with 16dp side margins and
            // a 6dp bottom margin.
            llArticleDetailsLayout.setLayoutParams(llLayoutParams);
            for (int i = 0; i < dataResultBeanList.size(); i++) {
                DataResultBean dataResultBean = dataResultBeanList.get(i);
                int type = dataResultBean.getType();
                String content = dataResultBean.getContent();
                // Only block types 0, 3 and 4 are drawn; a block with any other type is skipped
                // without a view.
                switch (type) {
                    case 0://文字
                        if (TextUtils.isEmpty(content)) break;
                        TextView textView = new TextView(mContext);
                        int textColor = mContext.getResources().getColor(R.color.color_3f3f3f);
                        textView.setTextColor(textColor);
                        textView.setTextSize(14);
                        textView.setText(content);
                        llArticleDetailsLayout.addView(textView);
                        break;
                    case 3://图片
                        // A zero width or height drops the image block. The values are only
                        // checked here: the view still takes full width and wraps its height.
                        if (dataResultBean.getWidth() != 0 && dataResultBean.getHeight() != 0) {
                            RoundedImageView imageView = new RoundedImageView(mContext);
                            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            imageParams.setMargins(0, SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8));
                            imageView.setLayoutParams(imageParams);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setCornerRadius(SizeUtils.dp2px(4));
                            // Block content is a path joined to qiNiuUrl with a slash, so base "B"
                            // and content "a.jpg" give "B/a.jpg".
                            String imageUrl = qiNiuUrl + "/" + content;
                            GlideUtils.loadObjectImage(mContext, imageUrl, imageView);
                            llArticleDetailsLayout.addView(imageView);
                        }
                        break;
                    case 4://视频
                        // A video block needs a cover path in face; without one the whole block is
                        // skipped, even if content holds a video path.
                        if (TextUtils.isEmpty(dataResultBean.getFace())) break;
                        ArticleDetailsVideoView videoViewPlayer = new ArticleDetailsVideoView(mContext);
                        // Title and back button are hidden because the player sits inline within
                        // the article text.
                        videoViewPlayer.getTitleTextView().setVisibility(View.GONE);
                        videoViewPlayer.getBackButton().setVisibility(View.GONE);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(220));
                        layoutParams.setMargins(0, SizeUtils.dp2px(6), 0, SizeUtils.dp2px(6));
                        videoViewPlayer.setLayoutParams(layoutParams);
                        // setShowType is static on GSYVideoType, so this setting reaches every
                        // player in the process, not just this one.
                        GSYVideoType.setShowType(-4);
                        // This image becomes the player's thumbnail; its URL joins face to
                        // qiNiuUrl with the same slash rule as image blocks.
                        RoundedImageView imageView = new RoundedImageView(mContext);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setCornerRadius(SizeUtils.dp2px(4));
                        String imageUrl = qiNiuUrl + "/" + dataResultBean.getFace();
                        GlideUtils.loadObjectImage(mContext, imageUrl, imageView);
                        String videoUrl = qiNiuUrl + "/" + content;
                        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
                        // build applies these options to videoViewPlayer. The play URL joins
                        // content to qiNiuUrl, and the video is cached while it plays.
                        gsyVideoOption.setThumbImageView(imageView)
                                .setIsTouchWiget(true)
                                .setRotateViewAuto(false)
                                .setLockLand(false)
                                .setAutoFullWithSize(false)
                                .setShowFullAnimation(false)
                                .setNeedLockFull(true)
                                .setUrl(videoUrl)
                                .setCacheWithPlay(true)
                                .setLooping(false)
                                .build(videoViewPlayer);
                        llArticleDetailsLayout.addView(videoViewPlayer);
                        // A view holds one click listener at a time, so setting this after build
                        // overrides any fullscreen handling set earlier on that button. It opens
                        // FullScreenPlayActivity with the video and cover URLs captured from this
                        // block.
                        videoViewPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FullScreenPlayActivity.start(mContext, videoUrl,imageUrl);
                            }
                        });
                        break;
                }
            }
        } else if (3 == itemType) {//转载
            // This branch adds its WebView without clearing the container first, so each call
            // appends another WebView.
            if (TextUtils.isEmpty(reprintContent)) {
                return;
            }
            WebView mWebView = new WebView(mContext);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, SizeUtils.dp2px(6), 0, SizeUtils.dp2px(6));
            mWebView.setLayoutParams(layoutParams);
            WebSettings webSettings = mWebView.getSettings();
            //如果不设置WebViewClient请求会跳转系统浏览器
            webSettings.setAppCacheEnabled(true);
            // Enables DOM storage and JavaScript, and lets scripts open windows without a user
            // gesture.
            webSettings.setDomStorageEnabled(true);
            // File and content URL access are both turned off for this WebView.
            webSettings.setAllowContentAccess(false);
            webSettings.setBlockNetworkImage(false);
            webSettings.setAllowFileAccess(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setLoadsImagesAutomatically(true);
            // LOAD_NO_CACHE makes every load fetch from the network instead of the cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            //支持缩放，默认为true。是下面那个的前提。
            webSettings.setSupportZoom(false);
            //设置内置的缩放控件。若为false，则该WebView不可缩放
            webSettings.setBuiltInZoomControls(true);
            //隐藏原生的缩放控件
            webSettings.setDisplayZoomControls(false);
            mWebView.setWebChromeClient(new WebChromeClient());
            mWebView.setWebViewClient(new WebViewClient());
            // reprintContent is loaded as a URL, not as HTML markup.
            mWebView.loadUrl(reprintContent);
            llArticleDetailsLayout.addView(mWebView);
        }
    }

    /**
     * Picks checkDrawableId when isCheck is true, otherwise unCheckDrawableId. It sizes the
     * drawable to its minimum width and height and puts it left of the text with 6dp padding. The
     * top, right and bottom drawables are set to null.
     */
    public static void setLeftDrawable(Context mContext, TextView rtvTag, boolean isCheck, int checkDrawableId, int unCheckDrawableId) {
        Drawable drawableRed;
        if (isCheck) {
            drawableRed = mContext.getResources().getDrawable(checkDrawableId);
        } else {
            drawableRed = mContext.getResources().getDrawable(unCheckDrawableId);
        }
        drawableRed.setBounds(0, 0, drawableRed.getMinimumWidth(), drawableRed.getMinimumHeight());
        rtvTag.setCompoundDrawablePadding(SizeUtils.dp2px(6));
        rtvTag.setCompoundDrawables(drawableRed, null, null, null);
    }

    /**
     * Mirror of setLeftDrawable that places the chosen drawable on the right with 6dp padding. The
     * left, top and bottom drawables are set to null.
     */
    public static void setRightDrawable(Context mContext, TextView rtvTag, boolean isCheck, int checkDrawableId, int unCheckDrawableId) {
        Drawable drawableRed;
        if (isCheck) {
            drawableRed = mContext.getResources().getDrawable(checkDrawableId);
        } else {
            drawableRed = mContext.getResources().getDrawable(unCheckDrawableId);
        }
        drawableRed.setBounds(0, 0, drawableRed.getMinimumWidth(), drawableRed.getMinimumHeight());
        rtvTag.setCompoundDrawablePadding(SizeUtils.dp2px(6));
        rtvTag.setCompoundDrawables(null, null, drawableRed, null);
    }

    /**
     * Type 0 hides the view. Types 1 to 3 show it with their icon, so a recycled holder hidden for
     * type 0 shows again. Other types leave the view unchanged.
     */
    public static void setPostTypeImageView(BaseViewHolder helper, int type, int resourcesId) {
        switch (type) {
            case 0:
                helper.setGone(resourcesId, false);
                break;
            case 1:
                helper.setImageResource(resourcesId, R.mipmap.vote_icon_multigraph).setGone(resourcesId, true);
                break;
            case 2:
                helper.setImageResource(resourcesId, R.mipmap.vote_icon_play).setGone(resourcesId, true);
                break;
            case 3:
                helper.setImageResource(resourcesId, R.mipmap.vote_icon_article).setGone(resourcesId, true);
                break;
        }
    }

    /**
     * Routes a list item click by imageType, the same codes that setPostTypeImageView uses for its
     * badge. Types 1 and 2 open DynamicDetailsActivity with classType, the type and itemId. Type 3
     * opens ArticleDetailsActivity with itemId and itemType. 0 and any other value do nothing.
     */
    public static void setListItemOnClick(Context mContext, int imageType, int itemType, int itemId, int classType) {
        switch (imageType) {
            case 0:
                break;
            case 1://多图
                DynamicDetailsActivity.start(mContext, classType, 1, itemId);
                break;
            case 2://视频
                DynamicDetailsActivity.start(mContext, classType, 2, itemId);
                break;
            case 3://文章
                ArticleDetailsActivity.start(mContext, itemId, itemType);
                break;
        }
    }

    /**
     * A null list returns without clearing, but an empty list clears the container and adds
     * nothing.
     */
    public static void addImageToDetailsGroup(Context context, LinearLayout llProductBottomImageView, List<String> imageViewList) {
        if (null == imageViewList) return;
        llProductBottomImageView.removeAllViews();
        for (int i = 0; i < imageViewList.size(); i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = LinearLayout.LayoutParams.MATCH_PARENT;
            // Each image gets a fixed 360dp height at full width, whatever the image's own size.
            layoutParams.height = SizeUtils.dp2px(360);
            imageView.setLayoutParams(layoutParams);
            // CENTER scale draws the image unscaled and centred, cropping it when it is larger
            // than the 360dp box.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            // Each string goes to GlideUtils as the image source as given, without the qiNiuUrl
            // prefix that article blocks use.
            GlideUtils.loadObjectImage(context, imageViewList.get(i), imageView);
            llProductBottomImageView.addView(imageView);
        }
    }
}
