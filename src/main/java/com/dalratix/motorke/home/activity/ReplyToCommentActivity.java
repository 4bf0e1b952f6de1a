/*
 * Shows one comment with its replies. The comment fills a header row above a list of its replies,
 * and a bottom bar lets the user reply to it. Loading runs in order: getCommentDetailBean fetches
 * the comment, and only on success does it request the reply list through getCommentList and fill
 * the header through setDataToViews. Likes, replies and sends go through small request helpers
 * whose success callbacks reload either the detail, which then reloads the list, or only the list.
 * The comment id read from the launch intent is used by every header action and request.
 */
package com.dalratix.motorke.home.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.DateHelpUtils;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.KeyboardUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.home.adapter.ReplyToCommentListAdapter;
import com.dalratix.motorke.home.callback.OnReplyOrReportListener;
import com.dalratix.motorke.home.callback.OnSendMessageListener;
import com.dalratix.motorke.home.dialog.InputCommentsDialog;
import com.dalratix.motorke.home.dialog.ReplyOrReportDialog;
import com.dalratix.motorke.home.model.CommentBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on its own views (send button and header buttons) and on child views inside reply
 * rows.
 */
public class ReplyToCommentActivity extends BaseLibActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Id of the comment being shown, taken from the "id" extra. It is sent as "id" to the detail
     * call and as "f_id" to the list call and to the like and reply calls made from the header or
     * bottom bar.
     */
    private String postCommendId;
    private TitleView titleView;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CircleImageView civUserPhoto;
    private TextView editComments;


    private ReplyToCommentListAdapter replyToCommentListAdapter;
    /**
     * Starts empty for the adapter; getCommentList replaces it with each list the server returns.
     */
    private List<CommentBean> replyCommentList = new ArrayList<>();
    private View headerView;
    private TextView tvReviewerNickName;
    private TextView tvCommentsText;
    private CircleImageView civReviewerImage;
    private TextView tvLikesNumber,tvReleaseTime;
    /**
     * Whether the current user has liked the header comment, as last reported by the detail call;
     * it decides whether a tap on the header like area removes or adds the like.
     */
    private boolean isHitLikes;
    private ImageView ivHitLikeImage;

    /**
     * Opens this screen for the comment with the given id, passed under the "id" extra that
     * initView reads back.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ReplyToCommentActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reply_to_comment;
    }

    @Override
    public void initView() {
        postCommendId = getIntent().getStringExtra("id");
        titleView = get(R.id.titleView);
        refreshLayout = get(R.id.refreshLayout);
        recyclerView = get(R.id.recyclerView);
        civUserPhoto = get(R.id.civUserPhoto);
        editComments = get(R.id.editComments);
        editComments.setOnClickListener(this);
        get(R.id.tvTheSend).setOnClickListener(this);

        // The comment shown at the top reuses the reply row layout. It is inflated here and added
        // as the adapter header in initData, so it must exist before initData runs.
        headerView = View.inflate(mContext, R.layout.include_reply_comment_list_item_view, null);
        LinearLayout llReplyCommentRootLayout = headerView.findViewById(R.id.llReplyCommentRootLayout);
        //用户头像
        civReviewerImage = headerView.findViewById(R.id.civReviewerImage);
        //用户名
        tvReviewerNickName = headerView.findViewById(R.id.tvReviewerNickName);
        //评论内容
        tvCommentsText = headerView.findViewById(R.id.tvCommentsText);
        tvReleaseTime = headerView.findViewById(R.id.tvReleaseTime);
        //回复按钮
        headerView.findViewById(R.id.tvReplyUser).setOnClickListener(this::onClick);
        //点赞
        headerView.findViewById(R.id.llLikesLayout).setOnClickListener(this::onClick);

        ivHitLikeImage = headerView.findViewById(R.id.ivHitLikeImage);
        tvLikesNumber = headerView.findViewById(R.id.tvLikesNumber);
        // The header gets a white background and has its divider hidden, so it stands apart from
        // the reply rows on the lighter list background.
        llReplyCommentRootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        headerView.findViewById(R.id.commentDivLine).setVisibility(View.GONE);

        recyclerView.setBackgroundColor(mContext.getResources().getColor(R.color.color_fafafa));

        // Pull to refresh hides the spinner at once and reloads the detail, which in turn reloads
        // the reply list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(false);
                getCommentDetailBean();
            }
        });
        // The bottom bar avatar belongs to the signed-in user; if no user info is stored, the
        // image keeps its layout default.
        final UserInfo userInfo = UserInfo.getUserInfo();
        if (userInfo != null) {
            GlideUtils.loadUserPhotoForLogin(mContext, userInfo.getAvatar(), civUserPhoto);
        }
        //调用接口
        getCommentDetailBean();

    }


    @Override
    public void initData() {
        // The adapter is built around the shared list and given the header before it is attached,
        // so replies appear below the comment.
        replyToCommentListAdapter = new ReplyToCommentListAdapter(replyCommentList);
        replyToCommentListAdapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(replyToCommentListAdapter);
        // Taps on child views of reply rows are routed to onItemChildClick below.
        replyToCommentListAdapter.setOnItemChildClickListener(this::onItemChildClick);

    }

    /**
     * 获取评论详情
     */
    private void getCommentDetailBean() {
        // The request body is a JSON map naming the API method and the comment id, and it is sent
        // with the user token.
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/comment/detail");
        map.put("id", postCommendId);
        String data = GsonUtils.toJson(map);
        GsonUtils.LogTag(data);
        HttpRequest.getCommentDetailsBean(this, UserInfo.getUserToken(), data, new HttpCallBack<CommentBean>() {
            @Override
            public void onSuccess(CommentBean commentBean) {
                dismissLoadDialog();
                // A null body leaves the header unchanged and skips the list; otherwise the reply
                // list is requested before the header is filled.
                if (commentBean != null) {
                    getCommentList();
                    setDataToViews(commentBean);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoadDialog();
            }
        });
    }

    /**
     * 获取评论的回复列表
     */
    private void getCommentList() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/comment/list");
        map.put("f_id", postCommendId);
        map.put("type", "2");
        // Paging values come from fields not declared in this class. After each response,
        // currentPage is overwritten with the server's page number, so a later call asks for that
        // same page again.
        map.put("page", String.valueOf(currentPage));
        map.put("size", String.valueOf(pageNumber));
        String data = GsonUtils.toJson(map);
        GsonUtils.LogTag(data);
        // The dialog opened here is closed in both callbacks.
        showLoadDialog();
        HttpRequest.getCommentListData(this, UserInfo.getUserToken(), data, new HttpCallBack<BasePageList<CommentBean>>() {
            @Override
            public void onSuccess(BasePageList<CommentBean> listBasePageList) {
                dismissLoadDialog();
                if (listBasePageList != null) {
                    totalPage = listBasePageList.getLast_page();
                    currentPage = listBasePageList.getCurrent_page();
                    // The server's list replaces the field, so after setNewData the field and the
                    // adapter hold the same list.
                    replyCommentList = listBasePageList.getData();
                    if (replyCommentList != null && !replyCommentList.isEmpty()) {
                        replyToCommentListAdapter.setNewData(replyCommentList);
                        // The title shows the number of replies in this page, for example a page
                        // of 5 replies puts 5 into the Reply_article_number string. An empty page
                        // leaves the title as it was.
                        titleView.setTitle(mContext.getString(R.string.Reply_article_number, replyCommentList.size()));
                    } else {
                        // An empty or missing page clears the adapter, so no earlier replies stay
                        // under the header.
                        replyToCommentListAdapter.setNewData(null);
                    }
                }
            }

            @Override
            public void onFail(int code, String error) {
                dismissLoadDialog();
                ToastUtils.showLong(error);
            }
        });
    }

    /**
     * 设置数据
     */
    private void setDataToViews(CommentBean commentBean) {
        // Name and avatar are set only when the comment carries user info; otherwise the header
        // keeps its previous values.
        final UserInfo reviewerUserInfo = commentBean.getUser_info();
        if (reviewerUserInfo != null) {
            tvReviewerNickName.setText(reviewerUserInfo.getNickname());
            GlideUtils.loadUserPhotoForLogin(mContext, reviewerUserInfo.getAvatar(), civReviewerImage);
        }
        isHitLikes = commentBean.isIs_hits();
        tvCommentsText.setText(commentBean.getContent());
        tvReleaseTime.setText(DateHelpUtils.getTimeNotDay(commentBean.getCreatetime()));
        // The like count is hidden, keeping its space, when it is zero or less: hits 0 shows
        // nothing, while hits 3 shows "3".
        tvLikesNumber.setVisibility(commentBean.getHits() > 0 ? View.VISIBLE : View.INVISIBLE);
        tvLikesNumber.setText(String.valueOf(commentBean.getHits()));
        // The selected icon shows when the user has liked the comment, and the default icon
        // otherwise.
        ivHitLikeImage.setImageResource(isHitLikes ?
                R.mipmap.fabulous_selected_icon : R.mipmap.fabulous_default_icon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTheSend:
                // The text is trimmed first, so input of only spaces counts as empty and is
                // refused with a toast.
                String message = editComments.getText().toString().trim();
                if (TextUtils.isEmpty(message)) {
                    ToastUtils.showLong(mContext.getString(R.string.The_input_cannot_be_empty));
                    return;
                }
                // Sent as type "2" with the shown comment as parent. The keyboard is hidden right
                // after the request starts, not when it finishes.
                addCommentAsPost(message, "2", postCommendId);
                KeyboardUtils.hideSoftInput(editComments);
                break;
            case R.id.llLikesLayout:  //点赞
                // Like and unlike call different methods. Mode 1 makes success reload the detail,
                // so the header count and icon come back from the server.
                if (isHitLikes) {//取消点赞
                    collectionAndFollowOrLikePost(1, String.valueOf(postCommendId), "2", "api/hits/remove");
                } else {    //点赞
                    collectionAndFollowOrLikePost(1, String.valueOf(postCommendId), "2", "api/hits/add");
                }
                break;
            case R.id.tvReplyUser: //回复按钮
                // The hint uses the nickname currently shown in the header, so before the detail
                // loads it is just the prefix.
                String hintMessage = "回复：" + tvReviewerNickName.getText().toString();
                showEditCommentDialog(hintMessage, "2", postCommendId);
                break;
            default:
                break;
        }
    }

    /**
     * 添加评论
     */
    private void addCommentAsPost(String message, String type, String f_id) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/comment/add");
        map.put("type", type);
        map.put("f_id", f_id);
        map.put("content", message);
        String data = GsonUtils.toJson(map);
        GsonUtils.LogTag(data);
        // On success the bottom bar is cleared and only the reply list reloads; the header is not
        // refreshed.
        HttpRequest.resultObjectData(this, UserInfo.getUserToken(), data, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.showLong("评论成功");
                editComments.setText("");
                dismissLoadDialog();
                getCommentList();
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoadDialog();
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * 点赞 or 取消点赞
     *
     * @param collecLiket 1 刷新评论详情，2 刷新回复列表
     */
    private void collectionAndFollowOrLikePost(int collecLiket, String likeCollect, String type, String method) {
        // The second argument is sent as the target id "f_id" and the last as the API method, so
        // this one helper covers liking and unliking both the header comment and reply rows.
        Map<String, String> map = new HashMap<>();
        map.put("method", method);
        map.put("f_id", likeCollect);
        map.put("type", type);
        String data = GsonUtils.toJson(map);
        GsonUtils.LogTag(data);
        showLoadDialog();
        HttpRequest.resultBooleanData(this, UserInfo.getUserToken(), data, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissLoadDialog();
                // The boolean result is not read. Any success triggers the reload chosen by the
                // mode, and mode values other than 1 and 2 reload nothing.
                switch (collecLiket) {
                    case 1:
                        //点赞或者取消点赞
                        getCommentDetailBean();
                        break;
                    case 2:
                        getCommentList();
                        break;
                }
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoadDialog();
                ToastUtils.showLong(msg);

            }
        });
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Every field of the tapped reply is read before the switch, whatever child view was
        // clicked.
        int commentId = replyToCommentListAdapter.getItem(position).getId(); //评论id
        int userId = replyToCommentListAdapter.getItem(position).getUser_id(); //用户id
        boolean hitsChecked = replyToCommentListAdapter.getItem(position).isIs_hits();//是否已点赞
        final UserInfo replyUserInfo = replyToCommentListAdapter.getItem(position).getUser_info();
        // A reply without user info gives an empty nickname, so the hint becomes just "回复:".
        String nickName = replyUserInfo != null ? replyUserInfo.getNickname() : "";
        String content = replyToCommentListAdapter.getItem(position).getContent();
        String hitMessage = "回复:" + nickName;
        switch (view.getId()) {
            case R.id.tvReplyUser: //回复
                // A reply to a reply is posted with that reply's own id as parent, not the shown
                // comment's id.
                showEditCommentDialog(hitMessage, "2", String.valueOf(commentId));
                break;
            case R.id.llLikesLayout:  //点赞
                if (hitsChecked) {//取消点赞
                    // Mode 2 reloads only the list, so the row's like state refreshes while the
                    // header stays as it is.
                    collectionAndFollowOrLikePost(2, String.valueOf(commentId), "2", "api/hits/remove");
                } else {    //点赞
                    collectionAndFollowOrLikePost(2, String.valueOf(commentId), "2", "api/hits/add");
                }
                break;
            case R.id.rlReplyDetails: //item 点击
                // For example, nickname "Tom" and content "hi" give "Tom:hi". This string is shown
                // in the action dialog and reused as the input hint if the user picks reply.
                String fromSource = nickName + ":" + content;
                showReplyOrReportDialog(fromSource, String.valueOf(commentId));
                break;
            case R.id.civReviewerImage: //用户头像
                ToastUtils.showLong("用户图像");
                break;
            default:
                break;
        }
    }

    /**
     * 回复or 举报
     *
     * @param replyReport 回复的内容
     * @param sourceId    评论id
     */
    private void showReplyOrReportDialog(String replyReport, String sourceId) {
        // The dialog is shown before its listener is attached, and both choices act on the same
        // reply id.
        ReplyOrReportDialog replyOrReportDialog = ReplyOrReportDialog.newInstance(replyReport);
        replyOrReportDialog.show(getSupportFragmentManager(), "reply");
        replyOrReportDialog.setOnReplyClickListener(new OnReplyOrReportListener() {
            @Override
            public void onReplyClick() {
                showEditCommentDialog(replyReport, "2", sourceId);
            }

            @Override
            public void onReportClick() {
                // The report screen gets the reply id and the fixed kind "3".
                ToReportActivity.start(mContext, sourceId, "3");
            }
        });
    }

    /**
     * 编辑提交栏
     */
    private void showEditCommentDialog(String inputHint, String type, String id) {
        // The keyboard is requested before the dialog appears.
        KeyboardUtils.showSoftInput(this);
        InputCommentsDialog inputCommentsDialog = InputCommentsDialog.newInstance(inputHint);
        inputCommentsDialog.show(getSupportFragmentManager(), "input");
        // Text sent from the dialog is posted with the type and id captured here, so each dialog
        // stays tied to its own target.
        inputCommentsDialog.setOnSendMessageListener(new OnSendMessageListener() {
            @Override
            public void onSendMessage(String message) {
                addCommentAsPost(message, type, id);
            }
        });
    }
}
