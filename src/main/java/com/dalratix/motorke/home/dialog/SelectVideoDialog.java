/*
 * Bottom sheet offering to record a new video or pick one from the device. Recording starts
 * VideoRecordActivity with startActivityForResult and request code 200. Picking goes through
 * PictureSelectorUtils with Constants.SELECT_VIDEO_REQUEST_CODE, so the host activity receives
 * either result in its onActivityResult. On Android 6.0 and later, recording first asks for
 * camera, audio and storage permissions and starts only once they are granted.
 */
package com.dalratix.motorke.home.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.permission.AndPermissionListener;
import com.dalratix.motorke.common.permission.AndPermissionUtils;
import com.dalratix.motorke.common.pictureSelect.PictureSelectorUtils;
import com.dalratix.motorke.common.utils.Constants;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.video.activity.VideoRecordActivity;

import java.util.List;

/**
 * <pre>
 *     desc   : 选择视频
 * </pre>
 */
public class SelectVideoDialog extends BottomSheetDialog {

    /**
     * The host activity. It requests the permissions and is the result target of both started
     * screens, so the constructor's context must be a BaseLibActivity.
     */
    BaseLibActivity activity;
    @BindView(R.id.take)
    TextView mTake;
    @BindView(R.id.select)
    TextView mSelect;
    @BindView(R.id.cancel)
    TextView mCancel;

    public SelectVideoDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.activity = (BaseLibActivity) context;
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.dialog_select_video, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.take, R.id.select, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.take:
                dismiss();
                // Before API 23, permissions are granted at install time, so the recorder can
                // start directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermission(Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    Intent intent = new Intent(activity, VideoRecordActivity.class);
                    activity.startActivityForResult(intent, 200);
                }
                break;
            case R.id.select:
                dismiss();
                PictureSelectorUtils.selectVideoOfOne(activity, Constants.SELECT_VIDEO_REQUEST_CODE);
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    /**
     * 请求权限
     *
     * @param permissions 权限
     */
    private void requestPermission(String... permissions) {
        // The recorder opens only in PermissionSuccess. On failure the user sees a toast and
        // nothing starts, and the sheet is already dismissed either way. Request code 200 must
        // match what the host activity checks in onActivityResult.
        AndPermissionUtils.requestPermission(activity, new AndPermissionListener() {
            @Override
            public void PermissionSuccess(List<String> permissions) {
                Intent intent = new Intent(activity, VideoRecordActivity.class);
                activity.startActivityForResult(intent, 200);
            }

            @Override
            public void PermissionFailure(List<String> permissions) {
                ToastUtils.showLong("请设置权限后再操作");
            }
        }, permissions);
    }

    public interface SelectVideoListener {
        void take();

        void select();
    }
}
