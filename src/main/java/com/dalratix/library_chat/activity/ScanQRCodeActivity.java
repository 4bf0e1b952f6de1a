/*
 * Scans QR codes from the camera or from a picked gallery image, decodes the text as
 * Base64-encoded JSON and routes to a user page or a group page. ZXingView calls back into this
 * activity through QRCodeView.Delegate: onScanQRCodeSuccess for decoded text,
 * onCameraAmbientBrightnessChanged for light level and onScanQRCodeOpenCameraError for camera
 * failures. The title bar's right text asks for camera and storage permissions and opens a
 * one-image picker with request code 888. onActivityResult then hands the picked file back to
 * ZXingView, and decoding it again ends in onScanQRCodeSuccess. The camera follows the lifecycle:
 * it starts in onStart, stops in onStop and is released in onDestroy.
 */
package com.dalratix.library_chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galsavan.library_chat.R;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.vondear.rxtool.view.RxToast;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.baselibrary.view.TitleView;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.bean.QRInforBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.GlideEngine;
import com.dalratix.library_http.HttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描二维码
 */
public class ScanQRCodeActivity extends BaseLibActivity implements QRCodeView.Delegate {

    private TitleView titleView;
    private ZXingView mZXingView;
    /**
     * Set from each successfully parsed payload and overwritten by the next one.
     */
    private String targetId;
    /**
     * Holds the picker result from the latest onActivityResult; only its first entry is used.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Reused for every chat launch in getGroupDataInfoMessage; keys are overwritten, not cleared,
     * so entries put earlier stay in it.
     */
    private Bundle bundle = new Bundle();

    /**
     * Starts the screen with no extras, since this activity reads nothing from its intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ScanQRCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_qrcode;
    }

    @Override
    public void initView() {
        titleView = (TitleView) get(R.id.titleView);
        mZXingView = (ZXingView) get(R.id.zXingView);
        // Registers this activity to receive scan results, brightness changes and camera errors;
        // without it, decoded codes would reach no handler.
        mZXingView.setDelegate(this);

        titleView.setRightTextViewClick(v -> {
            // Below Android 6.0, permissions are granted at install time, so the picker opens
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AndPermission.with(this)
                        .runtime()
                        .permission(Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // 888 is the request code that onActivityResult checks; changing
                                // one requires changing the other.
                                selectImageOfOne(ScanQRCodeActivity.this, 888);
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // On denial the user is told why and sent to the system settings
                                // screen, where permissions can be granted by hand.
                                RxToast.normal(getResources().getString(R.string.toast_pression));
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                startActivity(intent);
                            }
                        })
                        .start();
            } else {
                selectImageOfOne(ScanQRCodeActivity.this, 888);
            }

        });
    }

    @Override
    public void initData() {
        mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Repeats the calls from initData so that scanning resumes each time the screen becomes
        // visible again after onStop turned the camera off.
        mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onStop() {
        // Frees the camera whenever the screen is hidden, for example while the image picker is in
        // front.
        mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Spotting restarts for any result, including a cancelled pick, so scanning continues when
        // the user returns.
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
        // RESULT_OK with code 888 means an image came back from selectImageOfOne; other codes go
        // only to super.
        if (resultCode == RESULT_OK && requestCode == 888) {
            selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.isEmpty()) {
                return;
            }
            // The compressed path is used because the picker was set to crop and compress;
            // decodeQRCode reports back through onScanQRCodeSuccess.
            String imageUrl = selectList.get(0).getCompressPath();
            mZXingView.decodeQRCode(imageUrl);
        }
    }


    /**
     * 获取二维码的内容
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        // Null or empty text shows the generic QR error and closes the screen.
        if (TextUtils.isEmpty(result)) {
            RxToast.normal(this, getResources().getString(R.string.toast_qr_error));
            finish();
            return;
        }
        try {
            // The payload is Base64 text whose decoded bytes are JSON for QRInforBean; invalid
            // Base64 or JSON throws and lands in the catch block below.
            String beans = new String(Base64.decode(result.getBytes(), Base64.DEFAULT));
            QRInforBean qrInforBean = new Gson().fromJson(beans, QRInforBean.class);
            if (qrInforBean != null) {
                targetId = qrInforBean.getTargetId();
                String type = qrInforBean.getType();
                // Type 1 opens the user page, and type 2 opens the group page after an expiry
                // check. Any other type does nothing and leaves the scanner open. A null type
                // makes the switch throw, which the catch handles.
                switch (type) {
                    case "1":
                        //个人信息
                        ARouter.getInstance().build("/home/user_page").withString("id", targetId).navigation(mContext);
                        finish();
                        break;
                    case "2":
                        String expireTimeText = qrInforBean.getExpireTime();
                        // The expiry is parsed as a number; a non-numeric value throws
                        // NumberFormatException, which the catch handles.
                        long qrExpireTime = Long.parseLong(expireTimeText);
                        // Current time in seconds, compared with the expiry. For example, expiry
                        // 1000 at time 1001 counts as expired, while time 1000 still passes
                        // because the test is strictly greater.
                        int currentTime = (int) (System.currentTimeMillis() / 1000);
                        if (currentTime > qrExpireTime) {
                            ToastUtils.showToast(mContext.getString(R.string.Two_dimensional_code_has_expired));
                            finish();
                            return;
                        }
                        //群信息
                        ARouter.getInstance().build("/home/group_message").withString("id", targetId).navigation(mContext);
                        break;
                }
            } else {
                RxToast.normal(this, getResources().getString(R.string.toast_qr_error));
                finish();
            }
        } catch (Exception e) {
            // Any parse or navigation exception shows the generic QR error and closes the screen.
            RxToast.normal(getResources().getString(R.string.toast_qr_error));
            finish();
        }
    }

    /**
     * 根据id获取群信息
     */
    private void getGroupDataInfoMessage(String groupID) {
        // The request body is the JSON of this map, for example
        // {"method":"api/groups/info","group_id":"42"}, with key order left to HashMap.
        // ChatRequest sends it and calls back with a GroupMessage.
        Map<String, String> groupParam = new HashMap<>();
        groupParam.put("method", "api/groups/info");
        groupParam.put("group_id", groupID);
        String groupParamJson = new Gson().toJson(groupParam);
        ChatRequest.createGroupOrGetGroupInformation(this, groupParamJson, new HttpCallBack<GroupMessage>() {
            @Override
            public void onSuccess(GroupMessage groupInformationBean) {
                if (groupInformationBean != null) {
                    // A user_level of -1 skips opening the chat; any other level opens the group
                    // conversation.
                    if (groupInformationBean.getUser_level() != -1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            AndPermission.with(ScanQRCodeActivity.this)
                                    .runtime()
                                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                                    .onGranted(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            bundle.putString("targetId", groupID);
                                            // Conversation type 3 is the value these screens pass
                                            // to ChatActivity for group chats.
                                            bundle.putInt("conversationType", 3);
                                            startActivity(ChatActivity.class, bundle);
                                        }
                                    })
                                    .onDenied(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            RxToast.normal(getResources().getString(R.string.toast_pression));
                                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                            startActivity(intent);
                                        }
                                    })
                                    .start();
                        } else {
                            bundle.putString("targetId", groupID);
                            bundle.putInt("conversationType", 3);
                            startActivity(ChatActivity.class, bundle);
                        }
                    }
                }
                // finish runs as soon as onSuccess returns, before the permission callback has
                // fired. It also runs when the group is null or the level is -1.
                finish();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // On failure only the server message is shown, and the screen stays open.
                ToastUtils.showToast(errorMsg);
            }
        });
    }


    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 这里是通过修改提示文案来展示环境是否过暗的状态，接入方也可以根据 isDark 的值来实现其他交互效果
        String tipText = mZXingView.getScanBoxView().getTipText();
        // The hint is prefixed with a newline so it sits on its own line and can be found and cut
        // off again as one unit.
        String ambientBrightnessTip = "\n" + mContext.getString(R.string.The_environment_is_too_dark_Turn_on_the_flash_please);
        if (isDark) {
            // The contains check stops repeated dark callbacks from appending the hint twice.
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Keeps only the text before the hint; for example, "Scan code\n<hint>" goes back
                // to "Scan code".
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }


    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera failure only shows a toast and leaves the screen open.
        ToastUtils.showToast(mContext.getString(R.string.Error_opening_camera));
    }


    /**
     * 单张图片选择方法
     */
    public static void selectImageOfOne(Activity activity, int requestCode) {
        // The picker is limited to one image, cropped square under a circular overlay and
        // compressed, with files under 100 KB left as they are. The result returns to the caller's
        // onActivityResult with requestCode.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)// 最大图片选择数量
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .withAspectRatio(1, 1)// 裁剪比例
                .freeStyleCropEnabled(true)// 裁剪框可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isOpenClickSound(false)// 拍照是否开启声音
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(requestCode);
    }
}
