/*
 * Replaces the user's profile background. It shows the image passed in the "data" extra, lets the
 * user pick or shoot one photo, crops it to 3:4 with UCrop, uploads the crop through QinIuUtils
 * and saves the returned key as bg_image. onActivityResult is reached twice: the picker result
 * starts the crop, and the crop result shows the image and starts the upload. The upload's success
 * then calls changeUserDataMessage. cropPath is shared state; it is set when the crop starts and
 * is read when the crop returns and when the result intent is built.
 */
package com.dalratix.motorke.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.view.RxToast;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.library_chat.common.utils.ChatConstants;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.location.LocationInfo;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.pictureSelect.GlideEngine;
import com.dalratix.motorke.common.pictureSelect.PictureSelectorUtils;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.home.dialog.SelectImageDialog;
import com.dalratix.qiniu.QinIuUpLoadListener;
import com.dalratix.qiniu.QinIuUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更换背景
 */
public class ChangeBgActivity extends BaseLibActivity {


    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.change)
    RadiusTextView mChange;
    /**
     * Image location from the caller, used only for the first display.
     */
    String path;
    /**
     * Fixed crop output file; it is set when the crop is started and read when its result and the
     * save result come back.
     */
    String cropPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_bg;
    }

    @Override
    public void initView() {
        path = getIntent().getStringExtra("data");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImage.getLayoutParams();
        // The height is set to 4/3 of the screen width so the preview has the 3:4 crop ratio; 1080
        // px gives 1440 px. Multiplying before dividing keeps 4/3 from truncating to 1.
        layoutParams.height = RxDeviceTool.getScreenWidth(mContext)*4/3;
        mImage.setLayoutParams(layoutParams);
        GlideUtils.loadObjectImage(mContext, path, mImage);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.close, R.id.change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.change:
                SelectImageDialog selectImageDialog = new SelectImageDialog(mContext, new ArrayList<>());
                selectImageDialog.setSelectVideoListener(new SelectImageDialog.SelectVideoListener() {
                    @Override
                    public void select() {
                        // Opens the gallery with a camera button and no picker crop; cropping
                        // happens afterwards in UCrop. CHOOSE_REQUEST routes the result to the
                        // first case in onActivityResult.
                        selectImageOfOne(mContext,PictureConfig.CHOOSE_REQUEST,true,false);
                    }

                    @Override
                    public void take() {
                        // The capture is processed below only if its result arrives with one of
                        // the request codes handled there.
                        PictureSelectorUtils.takePhoto(mContext,new ArrayList<>());
                    }
                });
                selectImageDialog.show();
                break;
        }
    }

    /**
     * Opens PictureSelector for one compressed image, with the result going to requestCode on the
     * given activity. The 1:1 ratio, circle layer and crop-frame settings apply only when isCrop
     * is true, which the call in this activity does not pass.
     */
    public static void selectImageOfOne(Activity activity, int requestCode, boolean isCamera, boolean isCrop) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .maxSelectNum(1)// 最大图片选择数量
                .selectionMode(1)// 多选 or 单选
                .isPreviewImage(true)// 是否可预览
                .isCamera(isCamera)// 是否显示拍照按钮
                .isZoomAnim(true)//图片列表点击 缩放效果 默认true
                .isEnableCrop(isCrop)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .isOpenClickSound(false)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so backing out of the picker or the cropper keeps the
        // current image and uploads nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                case PictureConfig.REQUEST_CAMERA:
                    List<LocalMedia> imageList = PictureSelector.obtainMultipleResult(data);
                    // Only the first entry is read, matching maxSelectNum(1).
                    LocalMedia localMedia = imageList.get(0);
                    String ImageCompressPath = PictureSelectorUtils.getPath(localMedia);
                    // The same file name is used each time, so every crop overwrites the previous
                    // one.
                    cropPath = ChatConstants.APPLICATION_PATH + "/" + "crop.png";
                    UCrop.Options options = new UCrop.Options();
                    options.setShowCropGrid(true);
                    options.setRotateEnabled(false);
                    options.setHideBottomControls(true);
                    // Only a 3:4 ratio is offered, and the bottom controls are hidden, so the crop
                    // always matches the preview's shape.
                    options.setAspectRatioOptions(0, new AspectRatio(null, 3, 4));
                    UCrop.of(Uri.fromFile(new File(ImageCompressPath)), Uri.fromFile(new File(cropPath)))
                            .withOptions(options)
                            .start(mContext);
                    break;
                case UCrop.REQUEST_CROP:
                    // Disk and memory caching are off because the file path never changes. A cached earlier
                    // crop would otherwise be shown.
                    Glide.with(mContext).load(cropPath).apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)).into(mImage);
                    qinIuUpLoad(cropPath,1);
                    break;
                default:
                    break;
            }
        }
    }
    private void qinIuUpLoad(String ImageUrl,int type) {
        showLoadDialog();
        // The key is "mwc/", then QinIuUtils' date string, then the current time in milliseconds,
        // so successive uploads get different keys.
        String qinKey = "mwc/" + QinIuUtils.getStringDate() + "/" + System.currentTimeMillis();
        // The upload token comes from the bean held by the QinIuUtils instance.
        QinIuUtils.qinIuUpLoad(ImageUrl, qinKey, QinIuUtils.getInstance().getQinIuBean().getToken(), new QinIuUpLoadListener() {
            @Override
            public void upLoadSuccess(String path) {
                // The uploaded path gets a leading "/" and is saved as the user's bg_image field.
                changeUserDataMessage("bg_image", "/"+path,type);
            }

            @Override
            public void upLoadFail(String errorMessage) {
                // On upload failure the dialog is closed here; after a success,
                // changeUserDataMessage's callbacks close it.
                dismissLoadDialog();
                ToastUtils.showLong("图片上传失败:"+errorMessage);
            }
        });
    }
    /**
     * 更新用户数据
     */
    private void changeUserDataMessage(String key, String value ,int type) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("method", "api/ucenter/edit_info");
        paramsMap.put(key, value);
        //添加定位信息
        LocationInfo userLocal = LocationInfo.getLocationInfo();
        if (userLocal != null) {
            // Sent as "longitude,latitude", for example "116.4,39.9", and only when a location is
            // known.
            String gpsValue = userLocal.getLongitude() + "," + userLocal.getLatitude();
            paramsMap.put("gps", gpsValue);
        }
        // The whole map is sent as one JSON string, and its method entry selects the endpoint.
        String param = GsonUtils.toJson(paramsMap);
        GsonUtils.LogTag(param);
        showLoadDialog();
        HttpRequest.loadUserInfoMessage(this, UserInfo.getUserToken(), param, new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userinfo) {
                dismissLoadDialog();
                // A null result closes the dialog but leaves the cache and the activity result
                // unchanged.
                if (userinfo == null) {
                    return;
                }
                // The returned user info replaces the cached copy so other screens read the new
                // background.
                UserInfo.setUserInfo(userinfo);
                RxToast.normal("修改信息成功");
                Intent intent = new Intent();
                intent.putExtra("data",cropPath);
                // The result carries the local crop path, not the uploaded key. The activity stays
                // open until the user taps close.
                setResult(RESULT_OK,intent);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }
}
