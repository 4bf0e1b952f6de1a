/*
 * Lets the user review an ordered good with a star rating, text and up to three pictures. start()
 * passes the good id and order number as extras; initView() reads them, tracks the rating and
 * requests Qiniu upload settings; initData() builds the three-column picture grid. Picked media
 * arrive in onActivityResult and replace selectList. On submit, each picked image is uploaded to
 * Qiniu and the comment request is sent only after the number of returned keys reaches the number
 * of picked images. Without images it is sent at once. A successful request ends the screen.
 */
package com.dalratix.motorke.equipment.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.adapter.NineGridItemListAdapter;
import com.dalratix.motorke.common.callback.OnNineGridItemClickListener;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.QiNiuYunBean;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.pictureSelect.PictureSelectorUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.view.DalraTixRatingBar;
import com.dalratix.motorke.common.widget.FullyGridLayoutManager;
import com.dalratix.motorke.equipment.adapter.MakeSureTheOrderGoodAdapter;
import com.dalratix.motorke.equipment.model.GoodItemMessage;
import com.dalratix.qiniu.QinIuUpLoadListener;
import com.dalratix.qiniu.QinIuUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Field references are filled by the binding class before initView() and initData() use them.
 */
public class PostReviewActivity extends BaseLibActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.zhoRatingBar)
    DalraTixRatingBar zhoRatingBar;
    @BindView(R.id.editCommentContent)
    EditText editCommentContent;
    @BindView(R.id.CommentRecyclerView)
    RecyclerView commentRecyclerView;
    @BindView(R.id.tvReleaseReview)
    TextView tvReleaseReview;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * The current picture selection; it is handed to the picker to pre-check items and replaced
     * wholesale by each picker result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<GoodItemMessage> goodItemMessageList = new ArrayList<>();

    private MakeSureTheOrderGoodAdapter makeSureTheOrderGoodAdapter;
    private NineGridItemListAdapter nineGridItemListAdapter;
    /**
     * Caps both the grid adapter and the picker at three pictures.
     */
    public static final int MAX_NUM = 3;
    /**
     * Sent as the star score if the user never touches the rating bar; kept as a string because
     * the request parameters are a String map.
     */
    private String star = "1";
    /**
     * Both are set only when the settings request succeeds with a non-null bean, and stay null
     * otherwise.
     */
    private String qiNiuYunBaseUrl;
    private String qiNiuYunToken;
    private String gooId;
    private String goodOrderNumber;

    /**
     * The extra keys "id" and "number" must match those read in initView().
     */
    public static void start(Context context, String gooId, String goodNumber) {
        Intent intent = new Intent(context, PostReviewActivity.class);
        intent.putExtra("id", gooId);
        intent.putExtra("number", goodNumber);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_review;
    }

    @Override
    public void initView() {
        // Either value is null if the activity was started without the matching extra, and is then
        // put into the request as null.
        gooId = getIntent().getStringExtra("id");
        goodOrderNumber = getIntent().getStringExtra("number");

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads nothing; the spinner is stopped as soon as it starts.
                refreshLayout.setRefreshing(false);
            }
        });

        zhoRatingBar.setOnRatingChangedListener(new DalraTixRatingBar.OnRatingChangedListener() {
            @Override
            public void onRatingChanged(int RatingCount, int PerfectCount) {
                // Only the selected count is kept; PerfectCount is ignored.
                star = String.valueOf(RatingCount);
            }
        });

        // The request is asynchronous, so qiNiuYunToken is set only when its success callback
        // runs.
        getQinIuSet();//获取七牛云设置
    }

    @Override
    public void initData() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        nineGridItemListAdapter = new NineGridItemListAdapter(mContext);
        nineGridItemListAdapter.setSelectMax(MAX_NUM);
        commentRecyclerView.setLayoutManager(manager);
        nineGridItemListAdapter.setOnNineGridItemClickListener(new OnNineGridItemClickListener() {
            @Override
            public void onAddPictureClick() {
                // The picker's result comes back through onActivityResult with
                // PictureConfig.CHOOSE_REQUEST.
                PictureSelectorUtils.selectImageOfMore(mContext, MAX_NUM, true, selectList);
            }

            // Tapping an existing picture cell does nothing.
            @Override
            public void onItemClick(int position, View v) {

            }
        });

        commentRecyclerView.setAdapter(nineGridItemListAdapter);
    }

    //获取七牛云设置
    private void getQinIuSet() {
        HttpRequest.getQiNiuYunBean(this, new HttpCallBack<QiNiuYunBean>() {
            @Override
            public void onSuccess(QiNiuYunBean bean) {
                if (bean != null) {
                    qiNiuYunBaseUrl = bean.getCdn();
                    qiNiuYunToken = bean.getToken();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results without data.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK && data != null) {
            // 图片、视频、音频选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.isEmpty()) return;
            nineGridItemListAdapter.setNewDataList(selectList);
        }
    }

    @OnClick(R.id.tvReleaseReview)
    public void onViewClicked() {
        // Text is trimmed, so whitespace-only input counts as empty and blocks submission.
        String commentContent = editCommentContent.getText().toString().trim();
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtils.showLong(mContext.getString(R.string.comment_content));
            return;
        }

        if (!selectList.isEmpty()) {
            // Clearing drops keys from an earlier attempt so the size check in the upload callback
            // counts only this submission.
            qinIuImages.clear();
            for (int i = 0; i < selectList.size(); i++) {
                // With three pictures, three uploads start here and the comment is sent from
                // whichever success callback brings the count to three.
                qinIuUpLoad(selectList.get(i).getPath(), i, commentContent);
            }
        } else {
            addCommentOfGood(commentContent);
        }
    }

    //七牛云图片上传
    private void qinIuUpLoad(String imagePath, int index, String commentContent) {
        // Builds a folder of the form motorke/uploads/<date>/<millis>; the index added below keeps
        // keys distinct even when two calls get the same millisecond.
        String qinIuFilePath = "motorke/uploads/" + QinIuUtils.getStringDate() + "/" + System.currentTimeMillis();
        QinIuUtils.qinIuUpLoad(imagePath, qinIuFilePath + "/" + index, qiNiuYunToken, new QinIuUpLoadListener() {
            @Override
            public void upLoadSuccess(String key) {
                // The leading slash turns the returned key into the stored path format.
                String resultPath = "/" + key;
                qinIuImages.add(resultPath);
                // Failed uploads add nothing, so one failure keeps the count below the selection
                // size and the comment is never sent for that attempt.
                if (qinIuImages.size() == selectList.size()) {
                    addCommentOfGood(commentContent);
                }
            }

            @Override
            public void upLoadFail(String error) {
                // Only a toast is shown; the user must tap submit again, which re-uploads every
                // picture.
                ToastUtils.showLong(mContext.getString(R.string.Upload_failed, error));
            }
        });
    }

    /**
     * Keys of this submission's successful uploads, filled by the upload callbacks and read by
     * addCommentOfGood().
     */
    private List<String> qinIuImages = new ArrayList<>();

    //添加商品评价
    private void addCommentOfGood(String commentContent) {
        //将上传成功的图片路径拼接成字符串
        StringBuffer stringBuffer = new StringBuffer();
        // Joins keys with a comma after each, e.g. "/a" and "/b" give "/a,/b,"; the line below
        // drops the trailing comma.
        for (int i = 0; i < qinIuImages.size(); i++) {
            stringBuffer.append(qinIuImages.get(i) + ",");
        }
        // Stays null when no picture was uploaded, so "datafile" is sent as null.
        String imagePaths = null;
        if (stringBuffer.length() > 0) imagePaths = stringBuffer.substring(0, stringBuffer.length() - 1);

        Map<String, String> params = new HashMap<>();
        // The endpoint is chosen by this "method" value inside the JSON body.
        params.put("method", "api/comment/add");

        params.put("type", "3");
        params.put("f_id", gooId); //商品ID
        params.put("content", commentContent);  //评论的内容
        params.put("datafile", imagePaths); //图片，以逗号分隔
        params.put("item_order", goodOrderNumber);   // 订单号
        params.put("star", star); //评星分数
        // The whole map is serialized to one JSON string and sent with the user's token.
        String commentType = GsonUtils.toJson(params);
        GsonUtils.LogTag(commentType);
        // Both callbacks dismiss this dialog.
        showLoadDialog();
        HttpRequest.resultObjectData(this, UserInfo.getUserToken(), commentType, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadDialog();
                ToastUtils.showLong("评论成功");
                ActivityManager.getAppInstance().finishActivity();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

}
