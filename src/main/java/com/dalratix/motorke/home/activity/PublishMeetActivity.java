/*
 * Collects a meet-up or Q&A post (a title, a rich-text body, selected images or one video, topic
 * and mention ids, and an address), uploads the media through the QinIu helpers and then sends the
 * post with HttpRequest.publishMeet. initData reads the "type" intent extra to set the hints and
 * screen title. onClick checks the form, joins the ids, reads the cover's size and starts the
 * upload. Uploads finish asynchronously, and their callbacks read fields that onClick filled in
 * earlier (content, tags, alts, dk_address, faceWidth, faceHeight), so those must be set before
 * any upload starts. The loading dialog opened in onClick is closed by the cover check and by each
 * failure and success callback.
 */
package com.dalratix.motorke.home.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ns.yc.yccustomtextlib.edit.bean.DataResultBean;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.activity.MainActivity;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.pictureSelect.PictureSelectorUtils;
import com.dalratix.qiniu.QinIuBean;
import com.dalratix.qiniu.QinIuUpLoadListener;
import com.dalratix.qiniu.QinIuUtils;
import com.dalratix.qiniu.SingleUploadFils;

import java.util.ArrayList;
import java.util.List;

public class PublishMeetActivity extends PublishBaseActivity implements View.OnClickListener {

    /**
     * 0是约跑  1为问答
     */
    int startType;

    /**
     * Pixel size of the cover, read in onClick before uploading and sent with the post as decimal
     * strings.
     */
    int faceWidth;
    int faceHeight;

    @Override
    public View addContent() {
        // No extra content view is added, since the method returns null; it only caps the body at
        // 250 characters and starts the counter at "0/250".
        maxLength = 250;
        mLength.setText("0/" + maxLength);
        mBottom.setVisibility(View.GONE);
        return null;
    }

    @Override
    public void initData() {
        super.initData();
        mPublish.setOnClickListener(this);
        mLlDes.setVisibility(View.VISIBLE);
        mDes.setOnFocusChangeListener((view, b) -> {
            // The bottom bar is hidden while the title field has focus and shown again when the
            // field loses it.
            mBottom.setVisibility(b ? View.GONE : View.VISIBLE);
        });
        // A missing extra defaults to 0. Any value other than 0 or 1 skips both branches, so no
        // hint or title is set here.
        startType = getIntent().getIntExtra("type", 0);
        if (startType == 0) {
            mDes.setHint("一句话描述你的邀约");
            mContent.getLastFocusEdit().setHint("对邀约进行补充：如时间、地点、说明等详情");
            mTitleBar.setTitle("发布约跑");
        } else if (startType == 1) {
            mDes.setHint("输入问题或讨论的主题并以[问号]结尾");
            mContent.getLastFocusEdit().setHint("对问题进行补充说明或谈谈你的看法");
            mTitleBar.setTitle("发布问答");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.publish) {
            //地址
            dk_address = mAddress.getText().toString();
            // 内容
            List<DataResultBean> datas = mContent.buildEditData();
            // Without the token and CDN data in qiNiuYunBean nothing can be uploaded, so the click
            // is ignored and no message is shown.
            if (qiNiuYunBean == null) return;
            if (TextUtils.isEmpty(mDes.getText().toString())) {
                RxToast.normal("请填写标题");
                return;
            }
            if (datas.size() == 0) {
                RxToast.normal("请填写正文内容");
                return;
            }
            if (selectList.size() == 0) {
                RxToast.normal("请选择至少一张图片或视频");
                return;
            }
            /* 处理图片和视频*/
            ArrayList<String> files = new ArrayList<>();//文件集合
            // The first selected item's mode decides how every item is read: in image mode each
            // path goes through PictureSelectorUtils.getPath, and in any other mode the raw path
            // is used.
            int fileType = selectList.get(0).getChooseModel();
            for (LocalMedia localMedia : selectList) {
                if (fileType == PictureMimeType.ofImage()) {
                    files.add(PictureSelectorUtils.getPath(localMedia));
                } else {
                    files.add(localMedia.getPath());
                }
            }
            /* 处理内容 */
            content = "";
            tags = "";
            alts = "";
            for (DataResultBean dataResultBean : datas) {
                // The plain text is every block's content joined with no separator. The structured
                // blocks are sent separately as JSON.
                content += dataResultBean.content;
            }
            /* 话题 */
            for (int i = 0; i < topicDatas.size(); i++) {
                // Each id gets a trailing comma that is cut off below. For example, ids 3 and 5
                // give "3,5," and then "3,5"; an empty list stays "".
                tags += topicDatas.get(i).getId() + ",";
            }
            for (int i = 0; i < altDatas.size(); i++) {
                alts += altDatas.get(i).getId() + ",";
            }

            showLoadDialog();
            //处理最后一个逗号
            tags = TextUtils.isEmpty(tags) ? "" : tags.substring(0, tags.length() - 1);
            alts = TextUtils.isEmpty(alts) ? "" : alts.substring(0, alts.length() - 1);
            //批量上传图片和视频
            SingleUploadFils singleUploadFils = new SingleUploadFils(files, new QinIuBean(qiNiuYunBean.getToken(), qiNiuYunBean.getCdn()));
            getLifecycle().addObserver(singleUploadFils);
            //获取宽高
            Bitmap bitmap;
            if (fileType == PictureMimeType.ofImage()) {
                // The cover is decoded only to read its width and height. For images it is the
                // first item's path; for video it is the first item's compress path.
                bitmap = BitmapFactory.decodeFile(PictureSelectorUtils.getPath(selectList.get(0)));
            } else {
                bitmap = BitmapFactory.decodeFile(selectList.get(0).getCompressPath());
            }
            // If the cover cannot be decoded, publishing stops, and the loading dialog that is
            // already showing is closed first.
            if (bitmap == null) {
                dismissLoadDialog();
                RxToast.normal("无法读取封面图片");
                return;
            }
            faceWidth = bitmap.getWidth();
            faceHeight = bitmap.getHeight();
            //上传
            if (fileType == PictureMimeType.ofImage()) {
                singleUploadFils.setQinIuUpLoadListener(new SingleUploadFils.SingleUploadListener() {
                    @Override
                    public void uploadSuccess(ArrayList<String> urls) {
                        String dataFile = "";
                        for (int i = 0; i < urls.size(); i++) {
                            // Each URL gets a leading slash and a trailing comma, so a and b give
                            // "/a,/b,". The last comma is dropped when the value is sent, and the
                            // first URL is also used as the cover.
                            dataFile += "/" + urls.get(i) + ",";
                        }
                        // The post type is "7" when startType is 0 and "8" for any other value.
                        HttpRequest.publishMeet(
                                mContext
                                , startType == 0 ? "7" : "8"
                                , "/" + urls.get(0)
                                , mDes.getText().toString()
                                , new Gson().toJson(datas)
                                , content
                                , dataFile.substring(0, dataFile.length() - 1)
                                , dk_address
                                , tags
                                , "" + fileType
                                , "" + faceWidth
                                , "" + faceHeight
                                , alts
                                , new HttpCallBack<Object>() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        RxToast.normal("发布成功");
                                        dismissLoadDialog();
                                        ActivityManager.getAppInstance().finishOtherTopActivity(MainActivity.class);
                                    }

                                    @Override
                                    public void onFail(int errorCode, String errorMsg) {
                                        RxToast.normal(errorMsg);
                                        dismissLoadDialog();
                                    }
                                });
                    }

                    @Override
                    public void uploadFail(String errorMessage) {
                        RxToast.normal(errorMessage);
                        dismissLoadDialog();
                    }
                });
                singleUploadFils.startUpload();
            } else {
                // Video posts upload only the first selected item, in two chained steps: first the
                // compressed file, whose key becomes the cover, then the original file as the post
                // media. Keys take the form caipiao/<date>/<milliseconds>.
                String qinKey = "caipiao/" + QinIuUtils.getStringDate() + "/" + System.currentTimeMillis();
                QinIuUtils.qinIuUpLoad(selectList.get(0).getCompressPath(), qinKey, qiNiuYunBean.getToken(), new QinIuUpLoadListener() {
                    @Override
                    public void upLoadSuccess(String face) {
                        // The key is built again inside the callback, so it gets a fresh timestamp
                        // instead of reusing the cover's key.
                        String qinKey = "caipiao/" + QinIuUtils.getStringDate() + "/" + System.currentTimeMillis();
                        QinIuUtils.qinIuUpLoad(selectList.get(0).getPath(), qinKey, qiNiuYunBean.getToken(), new QinIuUpLoadListener() {
                            @Override
                            public void upLoadSuccess(String path) {
                                // The cover is the compressed upload's key and the media field is
                                // the original file's key, each with a leading slash.
                                HttpRequest.publishMeet(
                                        mContext
                                        , startType == 0 ? "7" : "8"
                                        , "/" + face
                                        , mDes.getText().toString()
                                        , new Gson().toJson(datas)
                                        , content
                                        , "/" + path
                                        , dk_address
                                        , tags
                                        , "" + fileType
                                        , "" + faceWidth
                                        , "" + faceHeight
                                        , alts
                                        , new HttpCallBack<Object>() {
                                            @Override
                                            public void onSuccess(Object result) {
                                                RxToast.normal("发布成功");
                                                dismissLoadDialog();
                                                ActivityManager.getAppInstance().finishOtherTopActivity(MainActivity.class);
                                            }

                                            @Override
                                            public void onFail(int errorCode, String errorMsg) {
                                                RxToast.normal(errorMsg);
                                                dismissLoadDialog();
                                            }
                                        });
                            }

                            @Override
                            public void upLoadFail(String errorMessage) {
                                RxToast.normal(errorMessage);
                                dismissLoadDialog();
                            }
                        });
                    }

                    @Override
                    public void upLoadFail(String errorMessage) {
                        RxToast.normal(errorMessage);
                        dismissLoadDialog();
                    }
                });
            }
        }
    }
}
