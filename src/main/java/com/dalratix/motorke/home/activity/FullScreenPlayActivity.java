/*
 * Plays one video full screen in landscape. start packs a video URL and a second string into the
 * intent. onCreate registers the activity with the app-wide ActivityManager and calls initView,
 * which reads both extras, sets up the system bars and then calls playVideo. playVideo configures
 * rotation handling, the cover image and the player, and sets isVideoPlaying. Pause, resume and
 * release go through getCurPlay, so they reach whichever player instance is on screen.
 */
package com.dalratix.motorke.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.BarUtils;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.video.ArticleDetailsVideoView;

/**
 * @Description :  全屏播放视频
 */

public class FullScreenPlayActivity extends Activity {

    private ArticleDetailsVideoView articleDetailsVideoView;
    private OrientationUtils orientationUtils;
    /**
     * Set once playback is set up; onDestroy releases the player only when it is true.
     */
    private boolean isVideoPlaying;
    private Activity mContext;
    /**
     * Both come from intent extras in initView: videoUrl from "url", and thumbImageUrl from
     * "contnet", the key that start writes its content argument under.
     */
    private String videoUrl,thumbImageUrl;


    /**
     * The content argument ends up as the cover image URL, because initView reads the "contnet"
     * extra into thumbImageUrl.
     */
    public static void start(Context context,String url,String content) {
        Intent intent = new Intent(context, FullScreenPlayActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("contnet",content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_play);
        ActivityManager.getAppInstance().addActivity(this);
        mContext = this;
        initView();
    }

    public void initView() {
        // Forces landscape before the player is configured; playVideo gives OrientationUtils the
        // same landscape type.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        videoUrl = getIntent().getStringExtra("url");
        thumbImageUrl = getIntent().getStringExtra("contnet");
        articleDetailsVideoView = findViewById(R.id.articleDetailsVideoView);

        BarUtils.setStatusBarAlpha(this,0,true);
        BarUtils.setStatusBarLightMode(this,true);
        BarUtils.setStatusBarVisibility(this,true);
        BarUtils.setNavBarVisibility(this,true);
        playVideo();
    }

    /**
     * Rotation handling is attached to this view. The stretch mode is set through a static call on
     * GSYVideoType, so it is a class-wide setting rather than one held by this view.
     */
    private void playVideo() {
        //设置旋转
        orientationUtils = new OrientationUtils(this, articleDetailsVideoView);
        //设置横屏方向
        orientationUtils.setScreenType(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //启用旋转监听
        orientationUtils.setEnable(true);
        //设置全屏拉伸显示
        GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL);

        // The cover view is created in code rather than taken from the layout, scaled with
        // centre-crop, then handed to the player.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //显示封面
        GlideUtils.loadObjectImage(mContext,thumbImageUrl,imageView);
        articleDetailsVideoView.setThumbImageView(imageView);
        // true and the empty string go in as the caching flag and title of GSYVideoPlayer's
        // setUp(url, cacheWithPlay, title).
        articleDetailsVideoView.setUp(videoUrl, true, "");
        isVideoPlaying = true;

        // The fullscreen toggle is hidden, since this activity already stays in landscape.
        articleDetailsVideoView.getFullscreenButton().setVisibility(View.GONE);

        articleDetailsVideoView.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through the ActivityManager this activity registered with in
                // onCreate, not a direct finish call.
                ActivityManager.getAppInstance().finishActivity();
            }
        });

    }


    @Override
    protected void onPause() {
        getCurPlay().onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        getCurPlay().onVideoResume(false);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release runs only after playVideo has set up the player; the orientation listener is
        // released separately whenever OrientationUtils was created.
        if (isVideoPlaying) {
            getCurPlay().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }




    /**
     * Returns the separate full-window player when one has been opened, otherwise the view itself,
     * so pause, resume and release act on the player currently in use.
     */
    private GSYVideoPlayer getCurPlay() {
        if (articleDetailsVideoView.getFullWindowPlayer() != null) {
            return articleDetailsVideoView.getFullWindowPlayer();
        }
        return articleDetailsVideoView;
    }
}
