/*
 * Take-photo entry in the chat extension panel. A click records the conversation type and target.
 * If the storage and camera permissions are held, it creates an empty timestamped .jpg under
 * ChatConstants.SD_ROOT/plus and starts the system camera, telling it to write into that file.
 * Otherwise it requests those permissions. The file's location stays in filePath, which getPath
 * returns. A permission result only shows an alert when something is refused and does not start
 * the camera, so the user taps again after granting.
 */
package com.dalratix.library_chat.common.view.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.galsavan.library_chat.R;
import com.vondear.rxtool.RxFileTool;
import com.dalratix.baselibrary.base.BaseApplication;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.utils.ChatConstants;
import com.dalratix.library_chat.common.utils.PermissionCheckUtil;
import com.dalratix.library_chat.common.view.RongExtension;

import java.io.File;

public class CameraPlugin implements RongExtension.IPluginModule, RongExtension.IPluginRequestPermissionResultCallback {

    Conversation.ConversationType conversationType;
    /**
     * Path of the latest capture target. It is null until the first click with permissions held,
     * and each later click replaces it.
     */
    private String filePath;
    String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.carmera);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.take_photo);
    }

    @Override
    public void onClick(Activity activity, RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        String[] pems = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        if (PermissionCheckUtil.checkPermissions(activity, pems)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A millisecond timestamp names each capture, for example SD_ROOT/plus/<millis>.jpg,
            // so successive photos get distinct files.
            filePath = ChatConstants.SD_ROOT + File.separator + "plus" + File.separator + System.currentTimeMillis() + ".jpg";
            // The file is created, or reused if it exists, before its URI is built and handed to
            // the camera.
            RxFileTool.createOrExistsFile(filePath);
            Uri imageUri = parUri(new File(filePath));
            // EXTRA_OUTPUT makes the camera app write the full image to this URI instead of
            // returning a thumbnail in the result.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // setFlags replaces any flags already on the intent rather than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Request code 1 tags the capture; 255 below tags the permission request.
            extension.startActivityForPluginResult(intent, 1, this);
        } else {
            extension.requestPermissionForPluginResult(pems, 255, this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public boolean onRequestPermissionResult(Activity activity, RongExtension extension, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Checks the requested permissions again on the activity. grantResults is used only to
        // build the denial message.
        boolean granted = PermissionCheckUtil.checkPermissions(activity, permissions);
        if (!granted) {
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(activity, permissions, grantResults));
        }

        return true;
    }

    /**
     * 7.0以上通过FileProvider获取文件的Uri，以下直接使用文件Uri
     */
    private Uri parUri(File cameraFile) {
        Uri imageUri;
        // The authority is the package name plus .provider, and it has to match the FileProvider
        // declared for the app or getUriForFile fails.
        String authority = BaseApplication.getInstance().getPackageName() + ".provider";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(BaseApplication.getInstance(), authority, cameraFile);
        } else {
            imageUri = Uri.fromFile(cameraFile);
        }
        return imageUri;
    }

    /**
     * Returns the last capture path, or null if no capture has been started.
     */
    public String getPath(){
        return filePath;
    }
}
