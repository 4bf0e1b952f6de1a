/*
 * Shows a QR code for either the logged-in user (TYPE 1) or a group (TYPE 2) and lets the user
 * save the code card as a JPEG or, for groups, share it. initView reads the intent extras, fills
 * the header and wires the title-bar menu; initData builds a small JSON payload, Base64-encodes it
 * and renders it to a bitmap on a background thread, then hands the bitmap to mHandler, which puts
 * it on ivQrImage. Save and share both pass through requestPermission into saveImage, which
 * captures the rl_code view; the target path picks the outcome, since a path under
 * ChatConstants.IMAGE_CACHE_PATH opens ShareQrCodeToGroupsActivity and any other path only shows a
 * saved toast. initData relies on formType, userInfo and the recomputed groupCreateTime that
 * initView sets.
 */
package com.dalratix.library_chat.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.galsavan.library_chat.R;
import com.google.gson.Gson;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;
import com.yanzhenjie.permission.AndPermission;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.SizeUtils;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.baselibrary.view.TitleView;
import com.dalratix.library_chat.common.listener.OnShareOrSavePopupListener;
import com.dalratix.library_chat.common.net.bean.LoginBean;
import com.dalratix.library_chat.common.utils.ChatConstants;
import com.dalratix.library_chat.common.utils.ScreenShotUtils;
import com.dalratix.library_chat.common.view.GroupPhotoTextView;
import com.dalratix.library_chat.common.view.dialiog.SaveAlumPopup;
import com.dalratix.library_chat.common.view.dialiog.ShareOrSavePopup;
import com.dalratix.library_http.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的二维码 / 群二维码
 */
public class MyQrActivity extends BaseLibActivity {

    private TitleView titleView;
    private GroupPhotoTextView ivGroupOrUserPhoto;
    private TextView tvGroupOrUserName;
    private ImageView ivGender;
    private ImageView ivQrImage;
    private TextView tvQrHitMessage;
    private LoginBean.DataBean userInfo;
    /**
     * Holds the user QR payload; it is filled inside the background thread in initData.
     */
    private Map<String, String> map = new HashMap<>();

    private int formType; //1 我自己的二维码  2 群组的二维码
    private ShareOrSavePopup shareOrSavePopup;

    private String groupID;
    private long groupCreateTime;
    private String groupAvatar;
    private String groupName;
    private int avatarStatus;
    private GroupPhotoTextView gpGroupLogoText;
    private GroupPhotoTextView personPhoto;

    /**
     * Only TYPE is passed here; the group extras such as group_id are not set, so a group screen
     * started this way has no group id and draws no QR.
     */
    public static void start(Context context, int formType) {
        Intent intent = new Intent(context, MyQrActivity.class);
        intent.putExtra("TYPE", formType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_qr;
    }

    @Override
    public void initView() {
        // TYPE falls back to -1 when absent, and then neither branch here nor in initData runs,
        // leaving the title and QR image empty.
        formType = getIntent().getIntExtra("TYPE", -1);
        groupID = getIntent().getStringExtra("group_id");
        groupAvatar = getIntent().getStringExtra("group_avatar");
        groupName = getIntent().getStringExtra("nickName");
        // For groups this value is replaced below before it is used.
        groupCreateTime = getIntent().getIntExtra("create_time", -1);
        avatarStatus = getIntent().getIntExtra("group_avatar_status", -1);
        titleView = get(R.id.titleView);
        ivGroupOrUserPhoto = get(R.id.ivGroupOrUserPhoto);
        gpGroupLogoText = get(R.id.gpGroupLogoText);
        personPhoto = get(R.id.personPhoto);
        ivGender = get(R.id.ivGender);
        ivQrImage = get(R.id.ivQrImage);
        tvGroupOrUserName = get(R.id.tvGroupOrUserName);
        tvQrHitMessage = get(R.id.tvQrHitMessage);
        ivGroupOrUserPhoto.setFrameLayoutWidth(60);
        if (formType == 1) {
            userInfo = LoginBean.getUserInfo();
            titleView.setTitle(getResources().getString(R.string.user_infor_my_qr));
            ivGender.setVisibility(View.VISIBLE);
            tvQrHitMessage.setText(getResources().getString(R.string.myself_qr_hit_message));
            // The display name is the nickname alone, or the nickname, a space and the surname
            // when a surname is set.
            tvGroupOrUserName.setText(TextUtils.isEmpty(userInfo.getNote_surname()) ? userInfo.getNickname() : userInfo.getNickname() + " " + userInfo.getNote_surname());
            ivGroupOrUserPhoto.setRes(this, userInfo.getAvatar(), userInfo.getNickname(), userInfo.getNote_surname());
            /**设置性别*/
            if (userInfo.getGender() == 1) {
                ivGender.setImageResource(R.mipmap.my_user_icon);
            } else if (userInfo.getGender() == 2) {
                ivGender.setImageResource(R.mipmap.personalinformation_woman_icon);
            } else {
                ivGender.setImageResource(R.mipmap.head_portrait);
            }
            titleView.getRightImage().setImageResource(R.mipmap.more_icon);
            titleView.setRightText("更多");
            titleView.getRightImage().setPadding(RxImageTool.dp2px(5), RxImageTool.dp2px(5), RxImageTool.dp2px(5), RxImageTool.dp2px(5));
            titleView.setRightImageViewClick(view -> {
                // A new popup is built on each tap; its share callback does nothing, so a user's
                // own QR can only be saved to the album.
                saveAlumPopup = new SaveAlumPopup(mContext, new OnShareOrSavePopupListener() {
                    @Override
                    public void onShare() {

                    }

                    @Override
                    public void onSaveToAlbum() {
                        saveAlumPopup.dismiss();
                        // The millisecond timestamp in the name, as in "<millis>code.jpg" under
                        // DCIM/Camera, keeps repeated saves from overwriting each other.
                        String fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + System.currentTimeMillis() + "code.jpg";
                        requestPermission(fileName);
                    }
                });
                saveAlumPopup.showPopupWindow();
            });
        } else if (formType == 2) {
            titleView.getRightImage().setImageResource(R.mipmap.more_icon);
            titleView.setRightText("更多");
            titleView.getRightImage().setPadding(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
            titleView.setTitle(getResources().getString(R.string.the_group_qr_code));
            ivGender.setVisibility(View.GONE);
            // Expiry is now plus 604800 seconds (seven days) turned into milliseconds; this
            // overrides the create_time extra, so the hint date and the QR expiry are both seven
            // days from when the screen opened.
            groupCreateTime = System.currentTimeMillis() + Long.parseLong("604800") * 1000;
            String qrExpireTime = getStrTime(groupCreateTime);
            tvQrHitMessage.setText(getResources().getString(R.string.group_qr_hit_message, qrExpireTime));
            ivGroupOrUserPhoto.setGroupPhotoImage(mContext, avatarStatus, groupAvatar, groupName);
            tvGroupOrUserName.setText(groupName);
            titleView.setRightImageViewClick(view -> showShareOrSavePopup());
        }
    }

    /**
     * Formats a millisecond timestamp as month and day only, with no year, using the device's
     * default time zone.
     */
    public static String getStrTime(long timeStamp) {
        Date date = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        return sdf.format(date);
    }

    /**
     * 保存或者群聊分享
     */
    private void showShareOrSavePopup() {
        // Share writes into the image cache path, whose prefix later makes saveImage open the
        // share screen; save writes to DCIM instead.
        shareOrSavePopup = new ShareOrSavePopup(mContext, new OnShareOrSavePopupListener() {
            @Override
            public void onShare() {
                String otherName = ChatConstants.IMAGE_CACHE_PATH + File.separator + System.currentTimeMillis() + "code.jpg";
                requestPermission(otherName);
                // Share closes the popup at once, while save leaves it open until saveImage
                // succeeds and dismisses it.
                shareOrSavePopup.dismiss();
            }

            @Override
            public void onSaveToAlbum() {
                String fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + System.currentTimeMillis() + "code.jpg";
                requestPermission(fileName);
            }
        });
        shareOrSavePopup.showPopupWindow();
    }


    final void requestPermission(String path) {
        // Below API 23 storage permissions are granted at install, so the image is saved directly;
        // otherwise they are requested at runtime, and a denial only shows a toast and nothing is
        // written.
        if (Build.VERSION.SDK_INT < 23) {
            saveImage(path);
        } else {
            AndPermission.with(this).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(permissions -> {
                saveImage(path);
            }).onDenied(permissions -> {
                RxToast.normal(this, getResources().getString(R.string.toast_pression));
            }).start();
        }
    }

    @Override
    public void initData() {
        if (formType == 1) {
            gpGroupLogoText.setFrameLayoutWidth(60);
            gpGroupLogoText.setVisibility(View.GONE);
            personPhoto.setVisibility(View.VISIBLE);
            personPhoto.setRes(this, userInfo.getAvatar(), userInfo.getNickname(), userInfo.getNote_surname());
            // QR encoding runs off the main thread, and the bitmap goes back through mHandler
            // because views may only be changed on the main thread.
            new Thread() {
                @Override
                public void run() {
                    map.put("type", "1");
                    map.put("targetId", userInfo.getUser_id() + "");
                    Gson gson = new Gson();
                    String mapJson = gson.toJson(map);
                    // The payload looks like {"type":"1","targetId":"<user id>"}; Base64.DEFAULT
                    // wraps long output and adds a trailing newline, and that text is what gets
                    // encoded into a 275dp code.
                    mapJson = Base64.encodeToString(mapJson.getBytes(), Base64.DEFAULT);
                    //生成二维码
                    Bitmap logoBitmap = QRCodeEncoder.syncEncodeQRCode(mapJson, SizeUtils.dp2px(275));
                    Message message = new Message();
                    message.what = 0;
                    message.obj = logoBitmap;
                    mHandler.sendMessage(message);
                }
            }.start();
        } else if (formType == 2) {
            personPhoto.setVisibility(View.GONE);
            gpGroupLogoText.setVisibility(View.VISIBLE);
            gpGroupLogoText.setFrameLayoutWidth(60);
            gpGroupLogoText.setGroupPhotoImage(mContext, avatarStatus, groupAvatar, groupName);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Without a group id no QR is built and the image view stays empty.
                    if (TextUtils.isEmpty(groupID)) return;
                    Map<String, String> mapParam = new HashMap<>();
                    mapParam.put("type", "2");
                    mapParam.put("targetId", groupID);
                    // expireTime is in seconds, as the scanner reads it; the hint shows the same date.
                    mapParam.put("expireTime", String.valueOf(groupCreateTime / 1000));
                    String groupQrQarm = new Gson().toJson(mapParam);
                    groupQrQarm = Base64.encodeToString(groupQrQarm.getBytes(), Base64.DEFAULT);
                    Bitmap logoBitmap = QRCodeEncoder.syncEncodeQRCode(groupQrQarm, SizeUtils.dp2px(275));
                    Message message = new Message();
                    message.what = 0;
                    message.obj = logoBitmap;
                    mHandler.sendMessage(message);
                }
            }).start();
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so it handles messages there;
     * only what == 0 carries a bitmap to show.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                Bitmap bitmap = (Bitmap) msg.obj;
                ivQrImage.setImageBitmap(bitmap);
            }
            super.handleMessage(msg);
        }

        ;
    };


    /**
     * Kept as a field so its own onSaveToAlbum callback can dismiss it.
     */
    SaveAlumPopup saveAlumPopup;

    /**
     * 保存图片.
     */
    private void saveImage(final String fileorderStr) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // Captures the rl_code view, the card with avatar, name and QR, as a bitmap.
                Bitmap bitmap = ScreenShotUtils.saveScreenImage(get(R.id.rl_code));
                RxFileTool.createOrExistsFile(fileorderStr);
                // When the JPEG write fails the stream ends with an error, and the empty error
                // handler below drops it, so the user sees no message.
                if (!RxImageTool.save(bitmap, fileorderStr, Bitmap.CompressFormat.JPEG)) {
                    emitter.onError(new Exception("save failed"));
                    return;
                }
                emitter.onNext(fileorderStr);
            }
        }).compose(RxSchedulers.io_main())
                .subscribe(file -> {
                    // Asks the media scanner to index the new file so it shows up in the gallery.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
                    // The path prefix chosen by the caller decides whether this was a share or a
                    // plain save.
                    if (file.startsWith(ChatConstants.IMAGE_CACHE_PATH)) {
                        ShareQrCodeToGroupsActivity.start(mContext, file, "");
                    } else {
                        ToastUtils.showToast(mContext.getString(R.string.Saved_to_album));
                    }
                    // For a user QR shareOrSavePopup is never created, so this check skips the
                    // dismiss.
                    if (shareOrSavePopup != null) {
                        shareOrSavePopup.dismiss();
                    }
                }, throwable -> {
                });
    }

    @Override
    protected void onDestroy() {
        // Only drops the reference; the popup is not dismissed here.
        if (shareOrSavePopup != null) {
            shareOrSavePopup = null;
        }
        super.onDestroy();
    }
}
