/*
 * File-send entry in the chat extension panel. A click records the conversation. If both storage
 * permissions are held, it opens the system content picker for any MIME type; otherwise it
 * requests them and stops. An OK result resolves the picked URI to a local file, maps its
 * FormatUtils category to a numeric type, and sends a FileMessage to the recorded target. In a
 * discussion whose secrecy record has a non-zero destroy time, the file is set to self-destruct.
 * If the URI cannot be resolved to a file, nothing is sent.
 */
package com.dalratix.library_chat.common.view.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.galsavan.library_chat.R;
import com.vondear.rxtool.RxFileTool;
import com.dalratix.baselibrary.base.BaseApplication;
import com.dalratix.baselibrary.utils.LogUtils;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.FileMessage;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.utils.FormatUtils;
import com.dalratix.library_chat.common.utils.PermissionCheckUtil;
import com.dalratix.library_chat.common.view.RongExtension;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.SecrecyChatEntity;

import java.io.File;

public class FilePlugin implements RongExtension.IPluginModule, RongExtension.IPluginRequestPermissionResultCallback {


    Conversation.ConversationType conversationType;
    String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.file_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.file_send);
    }

    @Override
    public void onClick(Activity activity, RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        String[] pems = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean granted = PermissionCheckUtil.checkPermissions(activity, pems);
        // Without both permissions the picker is not opened. The permission callback does not
        // reopen it either, so the user taps again after granting.
        if (!granted) {
            extension.requestPermissionForPluginResult(pems, 255, this);
            return;
        }
        extension.startActivityForPluginResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), 1, this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, not requestCode. A cancelled pick sends nothing.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            LogUtils.i("FilePlugin:" + uri.getPath());
            RxFileTool.getPathFromUri(BaseApplication.getInstance(), uri);
            // The content URI is turned into a filesystem path and then into a File. If that
            // fails, the null check below ends the method.
            File file = RxFileTool.getFileByPath(
                    RxFileTool.getPathFromUri(BaseApplication.getInstance(), uri));
            if (file == null) return;

            // Category names map to numbers 1 to 14, and the type stays 0 when FormatUtils returns
            // none of them. For example, the category "pdf" gives 7 and "zip" gives 9.
            int type = 0;
            String fileTypeName = FormatUtils.getFileType(file.getName());
            if (fileTypeName.equals("img")) {
                type = 1;
            } else if (fileTypeName.equals("video")) {
                type = 2;
            } else if (fileTypeName.equals("txt")) {
                type = 3;
            } else if (fileTypeName.equals("word")) {
                type = 4;
            } else if (fileTypeName.equals("excel")) {
                type = 5;
            } else if (fileTypeName.equals("ppt")) {
                type = 6;
            } else if (fileTypeName.equals("pdf")) {
                type = 7;
            } else if (fileTypeName.equals("html")) {
                type = 8;
            } else if (fileTypeName.equals("zip")) {
                type = 9;
            } else if (fileTypeName.equals("zip")) {
                type = 9;
            } else if (fileTypeName.equals("sh")) {
                type = 10;
            } else if (fileTypeName.equals("so")) {
                type = 11;
            } else if (fileTypeName.equals("dmg")) {
                type = 12;
            } else if (fileTypeName.equals("icon")) {
                type = 13;
            } else if (fileTypeName.equals("all")) {
                type = 14;
            }
            // The message carries the absolute path, the file name, the size in bytes from
            // File.length(), and the numeric type.
            FileMessage fileMessage = FileMessage.obtain(file.getAbsolutePath(), file.getName(), file.length(), type);
            if (conversationType == Conversation.ConversationType.DISCUSSION) {
                // targetId is passed unchanged here, so it must have been set by an earlier
                // onClick.
                SecrecyChatEntity secrecyChatEntity = ManagerFactory.getInstance().getSecrecyChatManager().queryByTargetId(targetId);
                if (secrecyChatEntity != null) {
                    // When there is no record, or its destroy time is 0, the file is sent as a
                    // normal message.
                    if (secrecyChatEntity.getDestoryTime() != 0) {
                        fileMessage.setDestruct(true);
                        fileMessage.setDestructTime(secrecyChatEntity.getDestoryTime());
                    }
                }
            }
            // Sent through sendFileMessage with no callback, so the result is not seen here.
            DbModel.sendFileMessage(Message.obtain(targetId, conversationType, fileMessage), null);

            LogUtils.i("FilePlugin:" + file.getName());


        }
    }


    @Override
    public boolean onRequestPermissionResult(Activity activity, RongExtension extension, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Checks the permissions again on the activity and shows an alert built from grantResults
        // if any is missing. It returns true either way.
        boolean granted = PermissionCheckUtil.checkPermissions(activity, permissions);
        if (!granted) {
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(activity, permissions, grantResults));
        }

        return true;
    }


}
