/*
 * Lets the user pick a cover frame for a video and returns it to the caller. The path arrives in
 * the intent extra video_key. initView opens it as a PLMediaFile, plays it in the VideoView and
 * starts a background task that feeds 50x50 thumbnails into the ThumbLineView strip. Seeking on
 * that strip moves the preview and records the time in mCurrentPosition. The next button saves the
 * frame at that time as a PNG under Constants.VIDEO_FACE_PATH and returns both paths with
 * RESULT_OK, while onDestroy cancels the loader and releases the media file.
 */
package com.dalratix.motorke.video.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.RxImageTool;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.Constants;
import com.dalratix.motorke.common.utils.LoadFrameTask;
import com.dalratix.motorke.video.utils.ThumbLineViewSettings;
import com.dalratix.motorke.video.view.thumbline.ThumbLineView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoFaceActivity extends BaseLibActivity {

    @BindView(R.id.back_btn)
    TextView mBackBtn;
    @BindView(R.id.next_btn)
    Button mNextBtn;
    @BindView(R.id.preview)
    VideoView mPreviewView;
    @BindView(R.id.preview_layout)
    FrameLayout mPreviewLayout;
    @BindView(R.id.title_bar)
    FrameLayout mTitleBar;
    @BindView(R.id.thumb_line_view)
    ThumbLineView mThumbLineView;
    @BindView(R.id.editor_layout)
    RelativeLayout mEditorLayout;


    public final String TAG = VideoFaceActivity.class.getSimpleName();
    /**
     * Created in initShortVideoEditor and used for the thumbnail settings, the loader and the
     * final frame grab, then released and nulled in onDestroy.
     */
    PLMediaFile mMediaFile;
    long mVideoDurationMs;
    String mMp4path;
    /**
     * Holds the bitmaps received so far from the loader; its emptiness is also one of the two
     * conditions loadVideoThumbnails checks before starting a load.
     */
    private List<Bitmap> mVideoFrames;

    private LoadFrameTask mLoadFramesTask;
    /**
     * Time in milliseconds of the chosen cover frame; it starts at 1000 to match the first seek in
     * onPrepared, so pressing next without seeking saves the frame at one second.
     */
    int mCurrentPosition = 1000;


    @Override
    public int getLayoutId() {
        return R.layout.activity_video_face;
    }

    @Override
    public void initView() {
        // Must run first, because it reads the path and creates mMediaFile, which every line below
        // dereferences.
        initShortVideoEditor();

        mPreviewView.setVideoPath(mMp4path);
        mPreviewView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Shows the frame at one second rather than the first frame, so the preview agrees
                // with the default mCurrentPosition.
                mPreviewView.seekTo(1000);
            }
        });


        mVideoFrames = new ArrayList<>();
        final int THUMBNAIL_COUNT = 20;//获取的截图数量
        final int THUMBNAIL_WIDTH = 50;
        final int THUMBNAIL_HEIGHT = 50;
        ThumbLineViewSettings thumbLineViewSettings = new ThumbLineViewSettings()
                .setMediaFile(mMediaFile)
                .setThumbnailCount(THUMBNAIL_COUNT)
                .setThumbnailWidth(THUMBNAIL_WIDTH)
                .setThumbnailHeight(THUMBNAIL_HEIGHT)
                .setVideoDuration(mMediaFile.getDurationMs())
                .setScreenWidth(RxDeviceTool.getScreenWidth(mContext));
        // Each seek on the strip updates both the preview and mCurrentPosition, so the saved cover
        // is the frame the user last saw; the finish callback does nothing.
        mThumbLineView.setup(thumbLineViewSettings, new ThumbLineView.OnThumbLineSeekListener() {
            @Override
            public void onThumbLineSeek(int duration) {
                mCurrentPosition = duration;
                mPreviewView.seekTo(duration);
            }

            @Override
            public void onThumbLineSeekFinish(int duration) {

            }
        });

        loadVideoThumbnails(mMediaFile, THUMBNAIL_COUNT, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the loader and releases the media file it reads from, nulling both so the
        // activity drops its references.
        if (mLoadFramesTask != null) {
            mLoadFramesTask.cancel(true);
            mLoadFramesTask = null;
        }
        if (mMediaFile != null) {
            mMediaFile.release();
            mMediaFile = null;
        }
    }


    private void initShortVideoEditor() {
        mMp4path = getIntent().getStringExtra("video_key");
        Log.i(TAG, "editing file: " + mMp4path);
        mMediaFile = new PLMediaFile(mMp4path);
        mVideoDurationMs = mMediaFile.getDurationMs();
    }

    private void loadVideoThumbnails(PLMediaFile mediaFile, int thumbnailCount, int thumbnailWidth, int thumbnailHeight) {
        // A load starts only when no task exists yet and no frames are held.
        if (mLoadFramesTask == null && mVideoFrames.isEmpty()) {
            mLoadFramesTask = new LoadFrameTask(this,
                    mediaFile, thumbnailCount, thumbnailWidth, thumbnailHeight, new LoadFrameTask.OnLoadFrameListener() {
                @Override
                public void onFrameReady(Bitmap bitmap) {
                    // Null bitmaps are dropped, so the strip can end up with fewer than the
                    // requested 20 thumbnails.
                    if (bitmap != null) {
                        mVideoFrames.add(bitmap);
                        mThumbLineView.addBitmap(bitmap);
                    }
                }
            });
            // Runs on the shared thread pool instead of the default serial executor, so it does
            // not wait behind other AsyncTasks.
            mLoadFramesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    @OnClick({R.id.back_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.next_btn:
                // The name is the current time in milliseconds followed by face.png, so repeated
                // saves create new files rather than overwrite one.
                String face = Constants.VIDEO_FACE_PATH + File.separator + System.currentTimeMillis() + "face.png";
                RxFileTool.createOrExistsFile(face);
                // Extracts and encodes the frame at mCurrentPosition on the calling thread before
                // the activity finishes.
                RxImageTool.save(mMediaFile.getVideoFrameByTime(mCurrentPosition, false).toBitmap(), face, Bitmap.CompressFormat.PNG);

                Intent intent = new Intent();
                // The unchanged video path is returned together with the cover path so the caller
                // receives both in one result.
                intent.putExtra("video_key", mMp4path);
                intent.putExtra("video_face", face);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
