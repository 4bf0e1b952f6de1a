/*
 * Draws a QR code for a target id whose kind, 1 or 2, comes from the launching intent, together
 * with the target's name and avatar, and lets the user save or share a screenshot of it. The code
 * text is a small map serialized to JSON with Gson and then Base64-encoded; kind 2 adds an expiry
 * time and a different hint. ARouter injection runs in initView, and the intent is read in
 * initData. Both share-menu actions capture mLlContent as a bitmap and write it under the camera
 * folder.
 */
package com.dalratix.motorke.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.vondear.rxtool.RxImageTool;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.SizeUtils;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.common.utils.ScreenShotUtils;
import com.dalratix.library_http.RxSchedulers;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.activity.ShareToPrivateMessageActivity;
import com.dalratix.motorke.home.callback.OnShareItemClickListener;
import com.dalratix.motorke.home.dialog.ShareCodeDialogFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Registered with ARouter under this path, so other modules can open it by path instead of by
 * class.
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/mine/qr_code")
public class QrCodeActivity extends BaseLibActivity {

    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.more)
    ImageView mMore;
    @BindView(R.id.head)
    CircleImageView mHead;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.ivQrImage)
    ImageView mIvQrImage;
    @BindView(R.id.tvQrHitMessage)
    TextView mTvQrHitMessage;
    @BindView(R.id.centerHead)
    CircleImageView mCenterHead;
    @BindView(R.id.rl_code)
    RelativeLayout mRlCode;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    public void initView() {
        ARouter.getInstance().inject(this);
    }

    //1单聊2群聊
    int type;
    /**
     * Filled from intent extras: id becomes targetId in the code, head comes from the "images"
     * extra, and name is shown as text.
     */
    String id;
    String head;
    String name;

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        // Defaults to 0 when the extra is missing; then neither branch below runs and no code or
        // name is drawn.
        type = getIntent().getIntExtra("type", 0);
        head = getIntent().getStringExtra("images");
        name=getIntent().getStringExtra("name");
        Map<String, String> map = new HashMap<>();
        Bitmap bitmap=null;
        if (type==1){
            map.put("type", "1");
            map.put("targetId", "" + id);
            // Flag 0 is Base64.DEFAULT. The encoded string, not the raw JSON, goes into the code,
            // and the bitmap is 275dp converted to pixels. For id 42 the map holds type "1" and
            // targetId "42" before encoding.
            String code = Base64.encodeToString(new Gson().toJson(map).getBytes(), 0);
            bitmap = QRCodeEncoder.syncEncodeQRCode(code, SizeUtils.dp2px(275));
            mIvQrImage.setImageBitmap(bitmap);
            mName.setText(name);
            // Kind 1 loads the avatar value as given, while kind 2 below prefixes it with the base
            // string from ChatConfig before loading.
            GlideUtils.loadObjectImage(mContext, head, mHead);
            GlideUtils.loadObjectImage(mContext, head, mCenterHead);
        }else if(type==2){
            mTvQrHitMessage.setText("用摩玩城App扫描/识别二维码添加群组");
            map.put("type", "2");
            map.put("targetId", "" + id);
            // The group code carries an expiry of now plus 7 days, in seconds as the scanner reads it.
            map.put("expireTime",String.valueOf((System.currentTimeMillis()+60*60*24*7*1000) / 1000));
            String code = Base64.encodeToString(new Gson().toJson(map).getBytes(), 0);
           bitmap = QRCodeEncoder.syncEncodeQRCode(code, SizeUtils.dp2px(275));
            mIvQrImage.setImageBitmap(bitmap);
            mName.setText(name);
            GlideUtils.loadObjectImage(mContext, ChatConfig.getChatConfig().getQiniu() + head, mHead);
            GlideUtils.loadObjectImage(mContext, ChatConfig.getChatConfig().getQiniu() +head, mCenterHead);
        }
    }

    @OnClick(R.id.close)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.close, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.more:
                // The dialog is shown first and its listener attached right after. The listener's
                // type parameter is the chosen share item and shadows the type field.
                ShareCodeDialogFragment shareCodeDialogFragment = new ShareCodeDialogFragment();
                shareCodeDialogFragment.show(getSupportFragmentManager(), "share");
                shareCodeDialogFragment.setOnShareItemClickListener(new OnShareItemClickListener() {
                    @Override
                    public void onItemShareClick(int type) {
                        switch (type){
                            case 1:
                                showLoadDialog();
                                // Option 1 saves to the gallery. The file name is the current
                                // millisecond time plus "code.png" under DCIM/Camera on external
                                // storage, so saves made at different times get different names.
                                String fileName =Environment.getExternalStorageDirectory().getPath()+"/"+Environment.DIRECTORY_DCIM+"/"+"Camera"+"/"+System.currentTimeMillis()+"code.png";

                            // Capture and save run inside the Observable. A false return from
                            // RxImageTool.save becomes onError, so the error branch closes the
                            // dialog and shows the failure toast.
                            Observable<String> o=Observable.create(emitter -> {
                                Bitmap bitmap = ScreenShotUtils.saveScreenImage(mLlContent);
                                if (!RxImageTool.save(bitmap, fileName, Bitmap.CompressFormat.PNG)) {
                                    emitter.onError(new Exception("save failed"));
                                    return;
                                }
                                emitter.onNext(fileName);

                            });

                                o.compose(RxSchedulers.io_main()).subscribe(s1 -> {
                                    dismissLoadDialog();
                                    // Broadcasts a media scan for the saved file's URI so the
                                    // image appears in the gallery.
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.parse("file://" + s1)));
                                    ToastUtils.showToast(getResources().getString(R.string.save_success));
                                }, throwable -> {
                                    dismissLoadDialog();
                                    ToastUtils.showToast("保存失败");
                                });
                                break;
                            case 2:
                                showLoadDialog();
                                String fileNames =Environment.getExternalStorageDirectory().getPath()+"/"+Environment.DIRECTORY_DCIM+"/"+"Camera"+"/"+System.currentTimeMillis()+"code.jpg";
                                // Option 2 captures and saves on the calling thread, without an
                                // Observable. It then passes the file path under "images", with
                                // type 1, to ShareToPrivateMessageActivity, but stops before
                                // opening that screen if the save fails.
                                Bitmap bitmaps = ScreenShotUtils.saveScreenImage(mLlContent);
                                boolean saved = RxImageTool.save(bitmaps, fileNames, Bitmap.CompressFormat.PNG);
                                dismissLoadDialog();
                                if (!saved) {
                                    ToastUtils.showToast("保存失败");
                                    break;
                                }
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 1);
                                bundle.putString("images", fileNames);
                                startActivity(ShareToPrivateMessageActivity.class, bundle);
                                break;
                        }
                    }
                });
                break;
        }
    }
}
