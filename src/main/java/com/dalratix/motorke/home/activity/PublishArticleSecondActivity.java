/*
 * Runs the second step of publishing a post. The launching intent supplies a title, a list of
 * rich-text content entries and a type: 0 for an article, 1 for a repost. The user picks a single
 * cover into a grid and can optionally choose an address. An upload token is fetched when the
 * screen starts, and the publish button does nothing until it arrives. On publish the cover is
 * uploaded first. For articles, the image and video files in the content list are then uploaded,
 * followed by the video covers. Those entries are rewritten with the returned keys, and everything
 * is posted through HttpRequest.publishArticle.
 */
package com.dalratix.motorke.home.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ns.yc.yccustomtextlib.edit.bean.DataResultBean;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.activity.MainActivity;
import com.dalratix.motorke.common.adapter.NineGridItemListAdapter;
import com.dalratix.motorke.common.callback.OnNineGridItemClickListener;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.location.LocationInfo;
import com.dalratix.motorke.common.model.QiNiuYunBean;
import com.dalratix.motorke.common.permission.AndPermissionListener;
import com.dalratix.motorke.common.permission.AndPermissionUtils;
import com.dalratix.motorke.common.pictureSelect.PictureSelectorUtils;
import com.dalratix.motorke.common.utils.Constants;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.common.widget.FullyGridLayoutManager;
import com.dalratix.motorke.home.dialog.SelectVideoDialog;
import com.dalratix.motorke.video.activity.PlaybackActivity;
import com.dalratix.qiniu.QinIuBean;
import com.dalratix.qiniu.QinIuUpLoadListener;
import com.dalratix.qiniu.QinIuUtils;
import com.dalratix.qiniu.SingleUploadFils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PublishArticleSecondActivity extends BaseLibActivity {

    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.alt)
    ImageView mAlt;
    @BindView(R.id.topic)
    ImageView mTopic;
    @BindView(R.id.video)
    ImageView mVideo;
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.bottom)
    ConstraintLayout mBottom;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.add_address)
    RelativeLayout mAddAddress;
    @BindView(R.id.publish)
    TextView mPublish;

    /**
     * Replaced as a whole by each picker result, so it always holds the latest selection;
     * publishing reads only element 0 as the cover.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    NineGridItemListAdapter postGridImageAdapter;
    SelectVideoDialog selectVideoDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_article_second;
    }

    String title;
    String tags = "";

    /**
     * Limits both the grid and the picker to one item, which is why publishing never looks past
     * selectList.get(0).
     */
    public static final int MAX_NUM = 1;
    String alts = "";

    @Override
    public void initView() {
        // Keeps the bottom toolbar hidden on this screen.
        mBottom.setVisibility(View.GONE);
        title = getIntent().getStringExtra("title");
        // Publishing an article (type 0) iterates this list and writes upload keys back into it,
        // so that type needs it in the intent; reposts never read it.
        contents = (ArrayList<DataResultBean>) getIntent().getSerializableExtra("data");
        // With any type other than 0 or 1, the title bar keeps its default text and content stays
        // "".
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            mTitleBar.setTitle("发布文章");
            tags = getIntent().getStringExtra("topic");
            alts = getIntent().getStringExtra("alt");
            // Articles send this fixed text as the content argument, while their real body travels
            // as the serialized contents list.
            content = "发布文章的内容";
        } else if (type == 1) {
            mTitleBar.setTitle("发布转载");
            content = getIntent().getStringExtra("contnet");
        }
    }

    @Override
    public void initData() {
        // The token request is asynchronous; until onSuccess stores it, qiNiuYunBean is null and
        // the publish click returns without feedback.
        getQiniu();
        // Lays the picked media out as a three-column vertical grid.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        postGridImageAdapter = new NineGridItemListAdapter(mContext);
        postGridImageAdapter.setSelectMax(MAX_NUM);
        mRecycler.setLayoutManager(fullyGridLayoutManager);
        postGridImageAdapter.setOnNineGridItemClickListener(new OnNineGridItemClickListener() {
            @Override
            public void onAddPictureClick() {
                // The picker answers through onActivityResult with PictureConfig.CHOOSE_REQUEST.
                PictureSelectorUtils.selectImageOfMore(mContext, MAX_NUM, true, selectList);
            }

            @Override
            public void onItemClick(int position, View v) {
                // Only video items react to a tap by opening playback; tapping an image does
                // nothing.
                if (selectList.get(position).getChooseModel() == PictureMimeType.ofVideo()) {
                    PlaybackActivity.start(PublishArticleSecondActivity.this, selectList.get(position).getPath());
                }
            }
        });
        mRecycler.setAdapter(postGridImageAdapter);
        setCurrentAddress();
    }

    /**
     * 设置当前位置
     */
    private void setCurrentAddress() {
        LocationInfo locationInfo = LocationInfo.getLocationInfo();
        if (locationInfo != null) {
            // Joins province and city with no separator, so "A" and "B" give "AB". The text stays
            // blank whenever the province is empty, even if a city is present.
            String province_city = locationInfo.getProvince() + locationInfo.getCity();
            if (TextUtils.isEmpty(locationInfo.getProvince())) {
                mAddress.setText("");
            } else {
                mAddress.setText(province_city);
            }
        }
    }

    QiNiuYunBean qiNiuYunBean;

    private void getQiniu() {
        HttpRequest.getQiNiuYunBean(this, new HttpCallBack<QiNiuYunBean>() {
            @Override
            public void onSuccess(QiNiuYunBean responseBean) {
                // A single token is reused for the cover upload and for every content upload
                // started from the publish click.
                qiNiuYunBean = responseBean;
            }

            @Override
            public void onFail(int code, String msg) {
                RxToast.normal(msg);
            }
        });
    }

    /**
     * 图片选择与地址选择的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers or address pages leave the current state untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // If the result is empty, the method returns before the adapter is refreshed,
                    // so the grid keeps showing its previous items.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.isEmpty()) {
                        return;
                    }
                    postGridImageAdapter.setNewDataList(selectList);
                    postGridImageAdapter.notifyDataSetChanged();
                    break;
                case Constants.CHOOSE_ADDRESS_CODE:
                    // The chosen address is also shown in mAddress, and the publish click re-reads
                    // it from there.
                    dk_address = data.getStringExtra("data");
                    mAddress.setText(data.getStringExtra("data"));
                    break;
            }
        }
    }


    /**
     * 获取定位授权
     */
    private void getLocalPermission() {
        // Below Android M no request is made and the address page is opened directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The address page is opened only after the location permissions are granted; a denial
            // just shows a toast.
            AndPermissionUtils.requestPermission(mContext, new AndPermissionListener() {
                @Override
                public void PermissionSuccess(List<String> permissions) {
                    Intent mainAddress = new Intent(mContext, PunchAddressActivity.class);
                    startActivityForResult(mainAddress, Constants.CHOOSE_ADDRESS_CODE);
                }

                @Override
                public void PermissionFailure(List<String> permissions) {
                    ToastUtils.showLong("权限未开启");
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            // Before Android M, permissions are granted at install time, so the page opens
            // straight away.
            Intent mainAddress = new Intent(mContext, PunchAddressActivity.class);
            startActivityForResult(mainAddress, Constants.CHOOSE_ADDRESS_CODE);
        }
    }

    /**
     * Cover dimensions are measured on the publish click and sent as strings by publish.
     */
    int faceWidth;
    int faceHeight;
    String dk_address;
    String content2;
    String content = "";

    int type;

    @OnClick({R.id.add_address, R.id.publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_address:
                getLocalPermission();
                break;
            case R.id.publish:
                // Waits for the token from getQiniu; without it no upload can be authorised.
                if (qiNiuYunBean == null) {
                    return;
                }
                if (selectList.size() == 0) {
                    RxToast.normal("请选择封面图片");
                    return;
                }
                // Reads the address from the label, so either the located text or the chosen
                // address gets sent.
                dk_address = mAddress.getText().toString();
                showLoadDialog();
                // The upload key is the prefix, then QinIuUtils.getStringDate(), then "/", then
                // the current epoch milliseconds, for example "caipiao/<date>/1700000000000".
                String qinKey = "caipiao/" + QinIuUtils.getStringDate() + "/" + System.currentTimeMillis() + "";
                // The cover is decoded only to measure its size; a null bitmap means the file
                // could not be read, so the dialog is closed and publishing stops.
                final Bitmap bitmap = BitmapFactory.decodeFile(PictureSelectorUtils.getPath(selectList.get(0)));
                if (bitmap == null) {
                    dismissLoadDialog();
                    RxToast.normal("无法读取封面图片");
                    return;
                }
                faceWidth = bitmap.getWidth();
                faceHeight = bitmap.getHeight();
                // The cover goes up first, and its returned url, prefixed with "/", is passed to
                // every later publish call.
                QinIuUtils.qinIuUpLoad(PictureSelectorUtils.getPath(selectList.get(0)), qinKey, qiNiuYunBean.getToken(), new QinIuUpLoadListener() {
                    @Override
                    public void upLoadSuccess(String url) {
                        // Reposts skip all content processing and publish straight after the cover
                        // upload.
                        if (PublishArticleSecondActivity.this.type == 1) { //发布转载
                            publish("/" + url, content2, content);
                            return;
                        }
                        //发布文章（处理内容中的文件资源）
                        LinkedHashMap<Integer, String> filePath = new LinkedHashMap<>(); //视频图片的集合
                        LinkedHashMap<Integer, String> facePath = new LinkedHashMap<>(); //视频封面图的集合
                        ArrayList<String> fileDatas = new ArrayList<>();
                        ArrayList<String> faceDatas = new ArrayList<>();
                        // Collects image (3) and video (4) entries in list order. For types [1, 3,
                        // 4] with paths a and b and video cover f, this gives filePath {1:a, 2:b},
                        // fileDatas [a, b], facePath {2:f} and faceDatas [f].
                        for (int i = 0; i < contents.size(); i++) {
                            // 3: 图片, 4: 视频
                            if (contents.get(i).type == 3 || contents.get(i).type == 4) {
                                filePath.put(i, contents.get(i).content);
                                fileDatas.add(contents.get(i).content);
                                if (contents.get(i).type == 4) {
                                    facePath.put(i, contents.get(i).face);
                                    faceDatas.add(contents.get(i).face);
                                }
                            }
                        }
                        if (!filePath.isEmpty()) {
                            // Registered as a lifecycle observer so the upload is tied to this
                            // activity's lifecycle.
                            SingleUploadFils fileUpload = new SingleUploadFils(fileDatas, new QinIuBean(qiNiuYunBean.getToken(), qiNiuYunBean.getCdn()));
                            getLifecycle().addObserver(fileUpload);
                            fileUpload.setQinIuUpLoadListener(new SingleUploadFils.SingleUploadListener() {
                                @Override
                                public void uploadSuccess(ArrayList<String> keys) {
                                    //上传视频等文件成功后执行发布
                                    if (!facePath.isEmpty()) { //上传视频封面
                                        // Video covers are uploaded only after every file has
                                        // succeeded, so the two batches run one after the other.
                                        SingleUploadFils faceFils = new SingleUploadFils(faceDatas, new QinIuBean(qiNiuYunBean.getToken(), qiNiuYunBean.getCdn()));
                                        getLifecycle().addObserver(faceFils);
                                        faceFils.setQinIuUpLoadListener(new SingleUploadFils.SingleUploadListener() {
                                            @Override
                                            public void uploadSuccess(ArrayList<String> faceKeys) {
                                                // Assumes the keys come back in the same order as
                                                // fileDatas. LinkedHashMap iterates in insertion
                                                // order, so with keys [ka, kb] index 1 gets ka and
                                                // index 2 gets kb. In the same way, faceKeys [kf] go
                                                // to the face of index 2.
                                                int index = 0;
                                                for (Map.Entry<Integer, String> entry : filePath.entrySet()) {
                                                    contents.get(entry.getKey()).content = keys.get(index);
                                                    index++;
                                                }
                                                int faceIndex = 0;
                                                for (Map.Entry<Integer, String> entry : facePath.entrySet()) {
                                                    contents.get(entry.getKey()).face = faceKeys.get(faceIndex);
                                                    faceIndex++;
                                                }
                                                // The list is serialized only after both rewrites,
                                                // so the request carries the uploaded keys rather
                                                // than local paths.
                                                publish("/" + url, new Gson().toJson(contents), content);
                                            }

                                            @Override
                                            public void uploadFail(String errorMsg) {
                                                RxToast.normal(errorMsg);
                                                dismissLoadDialog();
                                            }
                                        });
                                        // Nothing is published until this second batch reports
                                        // back.
                                        faceFils.startUpload();
                                    } else {  //上传图片
                                        // With no videos, only the file keys are written back,
                                        // using the same order rule as above.
                                        int index = 0;
                                        for (Map.Entry<Integer, String> entry : filePath.entrySet()) {
                                            contents.get(entry.getKey()).content = keys.get(index);
                                            index++;
                                        }
                                        publish("/" + url, new Gson().toJson(contents), content);
                                    }
                                }

                                @Override
                                public void uploadFail(String errorMsg) {
                                    RxToast.normal(errorMsg);
                                    dismissLoadDialog();
                                }
                            });
                            fileUpload.startUpload();
                        } else {
                            // With no media in the content, the list is sent unchanged.
                            publish("/" + url, new Gson().toJson(contents), content);
                        }
                    }

                    @Override
                    public void upLoadFail(String message) {
                        RxToast.normal(message);
                        // A failed cover upload ends the attempt, and the user can tap publish
                        // again.
                        dismissLoadDialog();
                    }
                });
                break;
        }
    }

    /**
     * Article entries in this list are overwritten in place with upload keys during publishing.
     */
    ArrayList<DataResultBean> contents;

    /**
     * The final step for every path. The content parameter shadows the field, though every caller
     * passes the field. Type 0 is sent as "2" and anything else as "3". Width and height are sent
     * as strings, so 1080 becomes "1080". The loading dialog is dismissed on both success and
     * failure.
     */
    private void publish(String url, String data, String content) {
        HttpRequest.publishArticle(mContext, type == 0 ? "2" : "3", url, title, data, content, dk_address,
                tags, faceWidth + "", faceHeight + "", alts, new HttpCallBack<Object>() {
                    @Override
                    public void onSuccess(Object responseBean) {
                        RxToast.normal("发布成功");
                        dismissLoadDialog();
                        // After success, ActivityManager.finishOtherTopActivity is given
                        // MainActivity as the activity to keep.
                        ActivityManager.getAppInstance().finishOtherTopActivity(MainActivity.class);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        RxToast.normal(msg);
                        dismissLoadDialog();
                    }
                });
    }
}
