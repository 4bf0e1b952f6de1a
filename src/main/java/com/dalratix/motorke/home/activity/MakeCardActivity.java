/*
 * Builds a shareable card from a post passed in the launch intent, and lets the user share or save
 * a screenshot of it. initData reads the intent extras and fills the header, the body text or body
 * image, and the background. It then requests a QR image for the post id. The share dialog, opened
 * from the title bar's right icon, captures mLlContent as a bitmap each time an item is chosen.
 * The @BindView fields are set only by ButterKnife.bind in onCreate, and every view access here
 * goes through them.
 */
package com.dalratix.motorke.home.activity;

import android.content.res.ColorStateList;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.ns.yc.yccustomtextlib.edit.bean.DataResultBean;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.library_chat.common.utils.ScreenShotUtils;
import com.dalratix.library_http.RxSchedulers;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ShareUtils;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.home.callback.OnShareItemClickListener;
import com.dalratix.motorke.home.dialog.ShareCardDialogFragment;
import com.dalratix.motorke.home.model.DynamicDetailsBean;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MakeCardActivity extends BaseLibActivity {


    /**
     * These fields are assigned directly by MakeCardActivity_ViewBinding, so they must stay
     * non-private for that class to reach them.
     */
    @BindView(R.id.bg)
    ImageView mBg;
    @BindView(R.id.type)
    ImageView mType;
    @BindView(R.id.head)
    CircleImageView mHead;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.tint)
    LinearLayout mTint;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.card_title)
    TextView mTitle;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.qr_code)
    ImageView mQrCode;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.image_content)
    ImageView mImageContent;

    /**
     * Content mode from the "type" extra, -1 when absent: 0 builds text from the JSON in content2,
     * 2 uses the plain content, and 3 and 4 show an image URL; other values set no body here.
     */
    int type;
    /**
     * Post read from the "data" extra; its avatar, title, time and background are used for every
     * type, so the extra must be present.
     */
    DynamicDetailsBean dynamicDetailsBean;
    String imageUrl;
    String title;
    /**
     * Post id from the "id" extra, sent with the QR code request in getCode.
     */
    String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_make_card;
    }

    @Override
    public void initView() {
        // Tints the back and right icons white through their tint lists rather than replacing
        // their drawables.
        mTitleBar.getmBack().setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.white)));
        mTitleBar.getRightImage().setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.white)));
        // Each tap on the right icon creates and shows a new share dialog, and itemType picks the
        // action: 1 shares the image, 2 opens the private-message screen with a saved file, 3
        // saves the image and registers it with the media scanner.
        mTitleBar.setRightImageViewClick(v -> {
            ShareCardDialogFragment shareCardDialogFragment = new ShareCardDialogFragment();
            shareCardDialogFragment.show(getSupportFragmentManager(), "share");
            shareCardDialogFragment.setOnShareItemClickListener(new OnShareItemClickListener() {
                @Override
                public void onItemShareClick(int itemType) {
                    if (itemType == 1) {
                        // The screenshot of mLlContent goes straight to ShareUtils as a bitmap;
                        // nothing is written to storage for this option.
                        ShareUtils.shareToWXImage(mContext, ScreenShotUtils.saveScreenImage(mLlContent));
                    } else if (itemType == 2) {
                        showLoadDialog();
                        // The millisecond timestamp in the file name under DCIM/Camera keeps
                        // repeated saves from overwriting each other, e.g. a time of 123 gives
                        // "123code.jpg".
                        String bitmapPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + System.currentTimeMillis() + "code.jpg";
                        // This save runs in line between showing and dismissing the loading
                        // dialog; if it fails, the method returns after the error toast, so no
                        // path to a missing file is passed on.
                        boolean saved = RxImageTool.save(ScreenShotUtils.saveScreenImage(mLlContent), bitmapPath, Bitmap.CompressFormat.PNG);
                        dismissLoadDialog();
                        if (!saved) {
                            ToastUtils.showToast("保存失败");
                            return;
                        }
                        // The receiving activity gets type 1 and the saved file's path under the
                        // "images" key.
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        bundle.putString("images", bitmapPath);
                        startActivity(ShareToPrivateMessageActivity.class, bundle);
                    } else if (itemType == 3) {
                        final String bitmapPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + System.currentTimeMillis() + "code.png";
                        // Here the screenshot save runs inside an Observable so that
                        // RxSchedulers.io_main decides the threads; a failed save becomes onError
                        // instead of an emitted path, and both outcomes end in a toast.
                        Observable.create((ObservableOnSubscribe<String>) emitter -> {
                            if (!RxImageTool.save(ScreenShotUtils.saveScreenImage(mLlContent), bitmapPath, Bitmap.CompressFormat.PNG)) {
                                emitter.onError(new IOException("Save failed"));
                                return;
                            }
                            emitter.onNext(bitmapPath);
                        }).compose(RxSchedulers.<String>io_main()).subscribe(s -> {
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + s)));
                            ToastUtils.showToast(getResources().getString(R.string.save_success));
                        }, throwable -> {
                            ToastUtils.showToast("保存失败");
                        });
                    }
                }
            });

        });
    }

    @Override
    public void initData() {
        dynamicDetailsBean = (DynamicDetailsBean) getIntent().getSerializableExtra("data");
        type = getIntent().getIntExtra("type", -1);
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");


        if (type == 0 || type == 1 || type == 2) {
            if (type == 0) {
                // content2 holds a JSON list of DataResultBean; only entries with type 0 add text,
                // joined by newlines, and first prevents a leading newline. For example, entries
                // (0,"a"), (1,x), (0,"b") give "a\nb"; a null parse result leaves the text empty.
                List<DataResultBean> list = GsonUtils.fromJson(dynamicDetailsBean.getContent2(), new TypeToken<List<DataResultBean>>() {
                }.getType());
                String content = "";
                if (list != null) {
                    boolean first = true;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).type == 0) {
                            if (!first) {
                                content += "\n";
                            }
                            content += list.get(i).getContent();
                            first = false;
                        }
                    }
                }
                mContent.setText(content);
            }
            if (type == 2) {
                mContent.setText(dynamicDetailsBean.getContent());
            }
        } else if (type == 3 || type == 4) {
            // The image URL arrives in the "contnet" extra; when present, the text view is hidden
            // and the image view shown, and DiskCacheStrategy.NONE keeps this image out of Glide's
            // disk cache. With a null URL the layout's default visibility stays.
            imageUrl = getIntent().getStringExtra("contnet");
            if (imageUrl != null) {
                mContent.setVisibility(View.GONE);
                mImageContent.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imageUrl).apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(mImageContent);
            }
        }
        GlideUtils.loadUserPhotoForLogin(mContext, dynamicDetailsBean.getNav().getAvatar(), mHead);
        mTitle.setText(dynamicDetailsBean.getTitle());
        mTime.setText(dynamicDetailsBean.getCreatetime());
        // The background is loaded as a bitmap so its size can choose the view height before
        // display: portrait images (width < height) get 480dp, others 200dp. For example,
        // 1080x1920 gives 480dp, while 1920x1080 or a square 800x800 gives 200dp. The cast
        // requires mBg's parent to be a RelativeLayout.
        Glide.with(mContext).asBitmap().load(dynamicDetailsBean.getBg_image()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                final int width = resource.getWidth();
                final int height = resource.getHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBg.getLayoutParams();
                if (width < height) {
                    layoutParams.height = RxImageTool.dp2px(480);
                } else {
                    layoutParams.height = RxImageTool.dp2px(200);
                }
                mBg.setLayoutParams(layoutParams);
                mBg.setImageBitmap(resource);
            }
        });
        // The QR request sends id, so it runs only after the extras have been read.
        getCode();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields through the generated MakeCardActivity_ViewBinding, which
        // looks each view up under the window's decor view.
        ButterKnife.bind(this);
    }


    //获取二维码
    private void getCode() {
        // On success the returned string is handed to GlideUtils.loadObjectImage for mQrCode; on
        // failure the server's message is shown as a toast and the QR view is left as it was.
        HttpRequest.getWXCode(mContext, "11", id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                GlideUtils.loadObjectImage(mContext, s, mQrCode);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                RxToast.normal(errMsg);
            }
        });
    }

    /**
     * 读取流
     **/
    private static byte[] readStream(InputStream inStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inStream.close();
        return data;
    }
}
