/*
 * Bottom sheet that lists the comments on one post, lets the user post a new comment, and handles
 * per-comment actions: like or unlike, reply, report and opening the reply thread. The post id
 * from newInstance is read in initView, where views are looked up and the adapter attached; the
 * list is fetched on every onResume. Each write, a new comment, reply or like toggle, goes to the
 * server and on success re-runs getCommentList, so the list and count header are rebuilt from the
 * server rather than patched locally. Replies reuse addCommentAsPost with type "2" and the comment
 * id in place of the post id.
 */
package com.dalratix.motorke.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseBottomSheetFragment;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.KeyboardUtils;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.home.activity.ReplyToCommentActivity;
import com.dalratix.motorke.home.activity.ToReportActivity;
import com.dalratix.motorke.home.adapter.TheCommentsAdapter;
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
 * @desc:  评论列表
 */
public class TheCommentsFragment extends BaseBottomSheetFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * These views are looked up by id in initView through the base class's get method.
     */
    private EditText editComments;
    private TextView tvNumberOfComments;
    private CircleImageView civUserPhoto;
    private RecyclerView commentsRecyclerView;
    /**
     * Id of the post whose comments are shown; also sent as f_id for new top-level comments.
     */
    private String commentPostId;


    /**
     * Stores the post id under "id"; initView reads that key, so a fragment created without
     * arguments would throw there.
     */
    public static TheCommentsFragment newInstance(String postId) {
        TheCommentsFragment fragment = new TheCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", postId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.include_the_comments_layout;
    }

    @Override
    public void initView() {
        commentPostId = getArguments().getString("id");

        commentsRecyclerView = (RecyclerView) get(R.id.recyclerView);
        tvNumberOfComments = (TextView) get(R.id.tvNumberOfComments);
        civUserPhoto = (CircleImageView) get(R.id.civUserPhoto);
        editComments = (EditText) get(R.id.editComments);
        get(R.id.ivCloseCommentList).setOnClickListener(this);
        editComments.setOnClickListener(this);
        get(R.id.tvTheSend).setOnClickListener(this);


        // The avatar is loaded only when a user record exists; otherwise civUserPhoto keeps what
        // the layout shows.
        UserInfo userInfo = UserInfo.getUserInfo();
        if (userInfo != null)
            GlideUtils.loadUserPhotoForLogin(mContext, userInfo.getAvatar(), civUserPhoto);


        // The adapter starts on the empty list field; getCommentList later replaces its data
        // through setNewData.
        theCommentsAdapter = new TheCommentsAdapter(commentBeanList);
        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        commentsRecyclerView.setAdapter(theCommentsAdapter);
        theCommentsAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in initView reloads the list each time the fragment resumes,
        // such as when returning from ReplyToCommentActivity or ToReportActivity.
        getCommentList();
    }

    private TheCommentsAdapter theCommentsAdapter;
    private List<CommentBean> commentBeanList = new ArrayList<>();


    private void getCommentList() {
        // Always requests page 1 with size 10 and type "1"; the count header then shows how many
        // items came back in this page, not a total.
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/comment/list");
        map.put("type", "1");
        map.put("f_id", commentPostId);
        map.put("page", "1");
        map.put("size", "10");
        String param = GsonUtils.toJson(map);
        GsonUtils.LogTag(param);
        showLoadDialog();
        HttpRequest.getCommentListData(this, UserInfo.getUserToken(), param, new HttpCallBack<BasePageList<CommentBean>>() {
            @Override
            public void onSuccess(BasePageList<CommentBean> listBasePageList) {
                dismissLoadDialog();
                // An empty or null list resets the adapter, sets the count to 0 and installs the
                // empty view.
                commentBeanList = listBasePageList.getData();
                if (commentBeanList != null && !commentBeanList.isEmpty()) {
                    theCommentsAdapter.setNewData(commentBeanList);
                    //修改评论数量
                    tvNumberOfComments.setText(mContext.getString(R.string.Number_of_comments, commentBeanList.size()));
                } else {
                    theCommentsAdapter.setNewData(new ArrayList<>());
                    tvNumberOfComments.setText(mContext.getString(R.string.Number_of_comments, 0));
                    //显示空视图
                    createEmptyView();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }


    /**
     * 空视图
     */
    private void createEmptyView() {
        // Full width and 400dp tall like the search list's empty view, with its hint text replaced
        // by a no-comments message; a new view is inflated on each empty result.
        View emptyView = View.inflate(mContext, R.layout.include_empty_view_layout, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(400));
        emptyView.setLayoutParams(layoutParams);
        ImageView ivHitImage = emptyView.findViewById(R.id.ivHitImage);
        TextView tvHitText = emptyView.findViewById(R.id.tvHitText);
        tvHitText.setText("暂无评论，敬请期待");
        theCommentsAdapter.setEmptyView(emptyView);
    }


    @Override
    protected boolean isFixedHeight() {
        // Returning true selects the base bottom sheet's fixed-height mode.
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCloseCommentList:
                dismiss();
                break;
            case R.id.editComments:
                break;
            case R.id.tvTheSend:
                // Input is trimmed, so a message of only spaces counts as empty and is rejected
                // with a toast before any request is sent.
                String sendMessage = editComments.getText().toString().trim();
                if (TextUtils.isEmpty(sendMessage)) {
                    ToastUtils.showLong(mContext.getString(R.string.The_input_cannot_be_empty));
                    return;
                }
                KeyboardUtils.hideSoftInput(editComments);
                // Type "1" with the post id posts a top-level comment.
                addCommentAsPost(sendMessage, "1", commentPostId);
                break;
            default:

                break;
        }
    }

    /**
     * 发布评论
     */
    private void addCommentAsPost(String sendMessage, String type, String postId) {
        // Shared by top-level comments and replies: type "1" sends the post id as f_id, type "2"
        // sends the id of the comment being answered.
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/comment/add");
        map.put("type", type);
        map.put("f_id", postId);
        map.put("content", sendMessage);
        String param = GsonUtils.toJson(map);
        GsonUtils.LogTag(param);
        // On success the input box is cleared and the list reloaded; on failure the typed text is
        // kept and the server message shown.
        HttpRequest.resultObjectData(this, UserInfo.getUserToken(), param, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showLong("评论成功");
                editComments.setText("");
                dismissLoadDialog();
                getCommentList();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * 回复列表，举报点击事件
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Every field is read from the tapped item before the view id is checked, so the item and
        // its user info must be non-null for any tap, including the avatar.
        boolean isLikeHits = theCommentsAdapter.getItem(position).isIs_hits();
        int postId = theCommentsAdapter.getItem(position).getId();
        theCommentsAdapter.getItem(position).getUser_id();
        String nickName = theCommentsAdapter.getItem(position).getUser_info().getNickname();
        String content = theCommentsAdapter.getItem(position).getContent();
        String hitMessage = "";
        // periodTitle labels a direct reply: nickname "Tom" gives "回复:Tom"; hitMessage, set only
        // for a tap on the comment body, gives "Tom:" followed by the content.
        String periodTitle = "回复:" + nickName;
        switch (view.getId()) {
            case R.id.civReviewerImage://用户头像
                ToastUtils.showLong("用户图像");
                break;
            case R.id.llReplyLayout://回复列表
                ReplyToCommentActivity.start(mContext, String.valueOf(postId));
                break;
            // The current like state picks the endpoint: a liked comment calls api/hits/remove and
            // an unliked one api/hits/add, both with type "2"; the new state comes from the
            // reloaded list, not from a local flip.
            case R.id.llLikesLayout:
                //点赞取消点赞
                if (isLikeHits) {
                    //取消点赞
                    collectionAndFollowOrLikePost(String.valueOf(postId), "2", "api/hits/remove");
                } else {
                    //点赞
                    collectionAndFollowOrLikePost(String.valueOf(postId), "2", "api/hits/add");
                }
                break;
            case R.id.rlReplyDetails:
                //点击评论内容弹出 回复或者举报
                hitMessage = nickName + ":" + content;
                showReplyOrReportDialog(hitMessage, String.valueOf(postId));
                break;
            case R.id.tvReplyUser:
                //点击回复
                showEditCommentDialog(periodTitle, String.valueOf(postId));
                break;
            default:
                break;
        }
    }

    /**
     * 按 requestUrl 提交点赞等操作，成功后刷新列表
     *
     * @param postId     id
     * @param postType   类型
     * @param requestUrl 接口 method
     */
    private void collectionAndFollowOrLikePost(String postId, String postType, String requestUrl) {
        // Method is the endpoint passed in, f_id the comment id; the Boolean in the result is not
        // inspected, and any success reloads the list.
        Map<String, String> map = new HashMap<>();
        map.put("method", requestUrl);
        map.put("f_id", postId);
        map.put("type", postType);
        String param = GsonUtils.toJson(map);
        GsonUtils.LogTag(param);
        showLoadDialog();
        HttpRequest.resultBooleanData(this, UserInfo.getUserToken(), param, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissLoadDialog();
                //刷新列表数据
                getCommentList();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * 点击评论内容 弹出 回复或者举报
     */
    private void showReplyOrReportDialog(String hitMessage, String postId) {
        // The dialog is shown before its listener is set; a reply opens the input dialog titled
        // with the full "nickname:content" text, and a report opens ToReportActivity with type
        // "3".
        ReplyOrReportDialog replyOrReportDialog = ReplyOrReportDialog.newInstance(hitMessage);
        replyOrReportDialog.show(getChildFragmentManager(), "reply");
        replyOrReportDialog.setOnReplyClickListener(new OnReplyOrReportListener() {
            @Override
            public void onReplyClick() {
                //回复
                showEditCommentDialog(hitMessage, postId);
            }

            @Override
            public void onReportClick() {
                //举报
                ToReportActivity.start(mContext, postId, "3");
            }
        });
    }

    /**
     * 回复评论
     */
    private void showEditCommentDialog(String hitMessage, String postUserId) {
        // The keyboard is requested before the input dialog appears; a sent message is posted as a
        // type "2" reply to the given comment id, after which the keyboard is hidden again.
        KeyboardUtils.showSoftInput(getActivity());
        InputCommentsDialog inputCommentsDialog = InputCommentsDialog.newInstance(hitMessage);
        inputCommentsDialog.show(getChildFragmentManager(), "input");
        inputCommentsDialog.setOnSendMessageListener(new OnSendMessageListener() {
            @Override
            public void onSendMessage(String message) {
                //调用接口 发布回复
                addCommentAsPost(message, "2", postUserId);
                KeyboardUtils.hideSoftInput(getActivity());
            }
        });
    }

}
