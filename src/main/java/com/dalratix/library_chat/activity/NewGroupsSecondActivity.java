/*
 * Second screen of group creation: it lists the contacts passed from the previous screen, takes a
 * group name and a picture, and submits the new group. A picked image is kept as bgPath and
 * cropped to a square stored as headPath. Both are uploaded together, and the two returned paths
 * go into a JSON request built by createGroupInfo. The title bar's right text is the submit
 * control: the name listener enables it only while the field holds text, a tap disables it, and
 * upload or request failures enable it again. On success an EventNotice is posted, the new group's
 * chat opens and this screen finishes, while at start a randomly chosen background shape is saved
 * as a PNG into defaultImage.
 */
package com.dalratix.library_chat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavan.library_chat.R;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.view.RxToast;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;
import com.yanzhenjie.permission.AndPermission;
import com.dalratix.baselibrary.base.BaseApplication;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.baselibrary.view.TitleView;
import com.dalratix.library_chat.adapter.SelectContactListAdapter;
import com.dalratix.library_chat.bean.ContactMessage;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.common.event.EventNotice;
import com.dalratix.library_chat.common.listener.OnSelectGroupPhotoListener;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.net.http.FileUploadListener;
import com.dalratix.library_chat.common.net.http.HttpModel;
import com.dalratix.library_chat.common.utils.ChatConstants;
import com.dalratix.library_chat.common.utils.EditTextHelper;
import com.dalratix.library_chat.common.utils.GlideUtils;
import com.dalratix.library_chat.common.utils.PictureSelectorUtils;
import com.dalratix.library_chat.common.view.DivideLineItemDecoration;
import com.dalratix.library_chat.common.view.dialiog.SelectGroupPhotoPopup;
import com.dalratix.library_http.HttpCallBack;
import com.dalratix.library_http.RxSchedulers;
import com.dalratix.qiniu.QinIuUtils;
import com.dalratix.qiniu.SingleUploadFils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 *  @describe创建群二
 */

public class NewGroupsSecondActivity extends BaseLibActivity implements View.OnClickListener {

    /**
     * Its right text view is the submit control; its enabled state is switched by the name
     * listener in initData and by the submit flow.
     */
    TitleView titleView;
    private CircleImageView ivGroupPhoto;
    private EditText editGroupName;
    private RecyclerView contactRecyclerView;
    /**
     * Holds the last picker result; only its first entry is read.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Replaced in initData by the intent's parcelable list, which may be null.
     */
    private ArrayList<ContactMessage> selectContactList = new ArrayList<>();
    /**
     * The four default background shapes filled in initView; requestPermission picks one of them
     * at random.
     */
    private List<Drawable> drawableBackgroundList = new ArrayList<>();
    private String groupName;
    /**
     * Comma-joined user ids of the chosen contacts, sent as uids; stays null when no contacts
     * arrive.
     */
    private String groupIDs;
    /**
     * Set by uploadSelectImageToQiNiu on success; createGroupInfo cuts it down to its last path
     * segment.
     */
    private String groupPhotoUrl; //当选择图片的字符串路径
    private String avatarStatus = "1"; //头像状态
    /**
     * A new popup is built on each selectGroupPhoto call, and its listener callbacks dismiss it
     * through this field.
     */
    SelectGroupPhotoPopup selectGroupPhotoPopup;
    /**
     * Written from the background work in createSaveImage, and only when the PNG save succeeds;
     * otherwise it stays null.
     */
    private File defaultImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_groups_second;
    }

    /**
     * The drawable list must be filled before requestPermission runs, because the random pick
     * reads its size.
     */
    @Override
    public void initView() {
        titleView = get(R.id.titleView);
        ivGroupPhoto = get(R.id.groupPhoto);
        ivGroupPhoto.setOnClickListener(this);

        get(R.id.tvSettingUpGroupPictures).setOnClickListener(this::onClick);
        editGroupName = get(R.id.editGroupName);
        contactRecyclerView = get(R.id.contactRecyclerView);


        drawableBackgroundList.add(mContext.getResources().getDrawable(R.drawable.shape_default_image_bg_one));
        drawableBackgroundList.add(mContext.getResources().getDrawable(R.drawable.shape_default_image_bg_two));
        drawableBackgroundList.add(mContext.getResources().getDrawable(R.drawable.shape_default_image_bg_three));
        drawableBackgroundList.add(mContext.getResources().getDrawable(R.drawable.shape_default_image_bg_four));

        requestPermission();


    }

    /**
     * Below API 23 storage permissions are granted at install time, so the image is generated at
     * once; otherwise only after the runtime grant. nextInt(4) yields 0 to 3, one index per
     * drawable. On denial only a toast is shown and defaultImage stays null.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int index = new Random().nextInt(drawableBackgroundList.size());
            Drawable randomDrawable = drawableBackgroundList.get(index);
            createSaveImage(randomDrawable);
        } else {
            AndPermission.with(this)
                    .runtime()
                    .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .onGranted((permissions) -> {
                        int index = new Random().nextInt(drawableBackgroundList.size());
                        Drawable randomDrawable = drawableBackgroundList.get(index);
                        createSaveImage(randomDrawable);
                    }).onDenied((permissions) -> {
                RxToast.normal(this, getResources().getString(R.string.toast_pression));
            }).start();
        }
    }

    /**
     * The bitmap conversion and file save run inside the Observable, scheduled by
     * RxSchedulers.io_main; the emitted drawable and any error are dropped by the empty
     * subscriber.
     */
    private void createSaveImage(Drawable randomDrawable) {
        Observable.create((ObservableOnSubscribe<Drawable>) emitter -> {
            Bitmap bitmap = RxImageTool.drawable2Bitmap(randomDrawable);
            // The name is the current time in milliseconds, so each run writes a new PNG instead
            // of overwriting an earlier one.
            String savePath = ChatConstants.APPLICATION_PATH + "/" + System.currentTimeMillis() + ".png";
            RxFileTool.createOrExistsFile(savePath); //创建文件
            boolean success = RxImageTool.save(bitmap, savePath, Bitmap.CompressFormat.PNG);
            if (success) {
                defaultImage = RxFileTool.getFileByPath(savePath);
                Log.e("xy", "imageFile=" + RxFileTool.getFileSize(defaultImage));
            }
            // The drawable is emitted even when the save fails, so a failure shows up only as
            // defaultImage staying unchanged.
            emitter.onNext(randomDrawable);
        }).compose(RxSchedulers.io_main())
                .subscribe(drawable -> {
                }, e -> {

                });

    }


    /**
     * Contacts are read from the extra "arrayList"; the list, its divider and the uids string are
     * built only when it is non-empty.
     */
    @Override
    public void initData() {
        selectContactList = getIntent().getParcelableArrayListExtra("arrayList");
        if (selectContactList != null && !selectContactList.isEmpty()) {
            SelectContactListAdapter adapter = new SelectContactListAdapter(selectContactList);
            contactRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            contactRecyclerView.addItemDecoration(new DivideLineItemDecoration(mContext, mContext.getResources().getColor(R.color.lines), 1));
            contactRecyclerView.setAdapter(adapter);
            StringBuffer stringBuffer = new StringBuffer();
            for (ContactMessage contactMessage : selectContactList) {
                //拼接好友id,,号隔开
                stringBuffer.append(contactMessage.getUserid() + ",");
            }
            // For user ids 12 and 34 the buffer holds "12,34," (length 6), and substring(0, 5)
            // drops the trailing comma to give "12,34".
            if (stringBuffer.length() > 1) {
                groupIDs = stringBuffer.substring(0, stringBuffer.length() - 1);
            }
        }
        EditTextHelper editTextHelper = new EditTextHelper(this);
        // Any text enables the submit control in tx_color; clearing the field greys it out and
        // disables it.
        editTextHelper.editInputLengthListener(editGroupName, (inputByCount, count) -> {
            if (!TextUtils.isEmpty(inputByCount)) {
                titleView.setRightTxColor(getResources().getColor(R.color.tx_color));
                titleView.getRightTextView().setEnabled(true);
            } else {
                titleView.setRightTxColor(getResources().getColor(R.color.color_d5d5d5));
                titleView.getRightTextView().setEnabled(false);
            }
        });
        // Disabling first keeps a second tap from starting another upload while this one runs.
        titleView.setRightTextViewClick(v -> {
            titleView.getRightTextView().setEnabled(false);
            RxKeyboardTool.hideSoftInput(this);
            createGroup();
        });
    }

    //创建群
    private void createGroup() {
        // The trimmed name is kept in groupName for createGroupInfo; a name of only spaces counts
        // as empty.
        groupName = editGroupName.getText().toString().trim();
        if (TextUtils.isEmpty(groupName)) {
            ToastUtils.showToast(mContext.getResources().getString(R.string.Set_the_group_name));
            return;
        }
        // Without a cropped avatar there is nothing to upload, so the control is enabled again and
        // the call stops here.
        if(TextUtils.isEmpty(headPath)){
            RxToast.normal("请上传头像");
            titleView.getRightTextView().setEnabled(true);
            return;
        }
        //七牛上传需要
        ArrayList<String> strings = new ArrayList<>();
        // Order matters: uploadSuccess reads index 0 as the background and index 1 as the avatar,
        // matching the order added here.
        strings.add(bgPath);
        strings.add(headPath);
        // The upload settings come from the shared QinIuUtils instance.
        SingleUploadFils singleUploadFils = new SingleUploadFils(strings, QinIuUtils.getInstance().getQinIuBean());
        singleUploadFils.setQinIuUpLoadListener(new SingleUploadFils.SingleUploadListener() {
            @Override
            public void uploadSuccess(ArrayList<String> picPaths) {
                //上传成功
                String backgroudImag = picPaths.get(0);
                // These two paths are the uploaded names that createGroupInfo prefixes with a
                // slash.
                String head = picPaths.get(1);
                createGroupInfo(backgroudImag,head);
            }
            @Override
            public void uploadFail(String message) {
                RxToast.normal(message);
                // Enabling the control again lets the user retry after the error toast.
                titleView.getRightTextView().setEnabled(true);
                //上传出错
            }
        });
        singleUploadFils.startUpload();
    }


    /**
     * Path of the full picked image, uploaded as the group background.
     */
    String bgPath;
    /**
     * Fixed path of the square crop, uploaded as the avatar; null until the first crop returns.
     */
    String  headPath;
    //创建群聊
    private void createGroupInfo(String bg,String head) {
        // The dialog is dismissed in every outcome below: success, failure, or permission denial.
        showLoadDialog("");
        Map<String, String> params = new HashMap<>();
        params.put("method", "api/groups/create");// 请求地址
        params.put("group_name", groupName); //群名
        if (groupPhotoUrl != null) {
            // Keeps the last segment with its slash, so "dir/x.png" becomes "/x.png".
            groupPhotoUrl = groupPhotoUrl.substring(groupPhotoUrl.lastIndexOf("/"), groupPhotoUrl.length());
        }
        // Uploaded names get a leading slash: a head of "abc.png" is sent as "/abc.png".
        params.put("avator", "/"+head);
        params.put("backgroud_imag", "/"+bg);  //群背景图
        params.put("uids", groupIDs); //邀请的好友id
        params.put("avatar_status", "2");
        // The whole map, including the method entry naming the endpoint, is sent as one JSON
        // string.
        String jsonParams = new Gson().toJson(params);

        // On API 23 and up the request runs only after read access to storage is granted; older
        // versions grant it at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this).runtime()
                    .permission("android.permission.READ_EXTERNAL_STORAGE")
                    .onGranted((permissions) -> {
                        ChatRequest.createGroupOrGetGroupInformation(NewGroupsSecondActivity.this, jsonParams, new HttpCallBack<GroupMessage>() {
                            @Override
                            public void onSuccess(GroupMessage groupMessage) {
                                dismissLoadDialog();
                                if (groupMessage != null) {
                                    // The notice is posted only when the server returns a group,
                                    // and that group's id with conversationType 3 opens its chat.
                                    EventBus.getDefault().post(new EventNotice(1));
                                    Bundle bundle = new Bundle();
                                    bundle.putString("targetId", groupMessage.getId());
                                    bundle.putInt("conversationType", 3);
                                    startActivity(ChatActivity.class, bundle);
                                }
                                // finish also runs when the returned group is null, so the screen
                                // closes without opening a chat.
                                finish();
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                dismissLoadDialog();
                                RxToast.normal(errorMsg);
                                titleView.getRightTextView().setEnabled(true);
                            }
                        });

                    })
                    .onDenied((permissions) -> {
                        dismissLoadDialog();
                        titleView.getRightTextView().setEnabled(true);
                        RxToast.normal(this, getResources().getString(R.string.toast_pression));
                        // After a denial the system settings screen opens so the permission can be
                        // granted there.
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }).start();
        } else {
            //6.0以下不 申请权限
            ChatRequest.createGroupOrGetGroupInformation(NewGroupsSecondActivity.this, jsonParams, new HttpCallBack<GroupMessage>() {
                @Override
                public void onSuccess(GroupMessage groupMessage) {
                    dismissLoadDialog();
                    if (groupMessage != null) {
                        EventBus.getDefault().post(new EventNotice(1));
                        Bundle bundle = new Bundle();
                        bundle.putString("targetId", groupMessage.getId());
                        bundle.putInt("conversationType", 3);
                        startActivity(ChatActivity.class, bundle);
                    }
                    finish();
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    titleView.getRightTextView().setEnabled(true);
                    dismissLoadDialog();
                    RxToast.normal(errorMsg);
                }
            });
        }
    }


    private void uploadDefaultImageToQiNiu(File defaultImage) {
    }

    @Override
    public void onClick(View v) {
        // Both the avatar image and the text beside it open the picker, with the soft keyboard
        // hidden first.
        int id = v.getId();
        if (id == R.id.groupPhoto || id == R.id.tvSettingUpGroupPictures) {  //选择图片
            RxKeyboardTool.hideSoftInput(this);
            selectGroupPhoto();
        }
    }


    /**
     * 拍照或者选择相册弹框
     */
    private void selectGroupPhoto() {
        // Camera and storage are requested together because the popup offers both camera capture
        // and album selection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this).runtime()
                    .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .onGranted((permissions) -> {
                        selectGroupPhotoPopup = new SelectGroupPhotoPopup(this, new OnSelectGroupPhotoListener() {
                            @Override
                            public void selectAlbumSelection() {
                                //选择相册
                                PictureSelectorUtils.selectImageOfMore(NewGroupsSecondActivity.this, 1, true, null);
                                selectGroupPhotoPopup.dismiss();

                            }

                            // Passes 999 as the request code, which onActivityResult handles the
                            // same way as the picker's CHOOSE_REQUEST.
                            @Override
                            public void selectPhotoAcquisition() {
                                //选择拍照
                                PictureSelectorUtils.takingPictures(NewGroupsSecondActivity.this, 999, false);
                                selectGroupPhotoPopup.dismiss();
                            }
                        });
                        // The popup is anchored to the bottom of the screen.
                        selectGroupPhotoPopup.setPopupGravity(Gravity.BOTTOM);
                        selectGroupPhotoPopup.showPopupWindow();
                    })
                    .onDenied((permissions) -> {
                        RxToast.normal(this, getResources().getString(R.string.toast_pression));
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }).start();
        } else {
            //6.0以下 不需要申请权限
            selectGroupPhotoPopup = new SelectGroupPhotoPopup(this, new OnSelectGroupPhotoListener() {
                @Override
                public void selectAlbumSelection() {
                    //选择相册
                    PictureSelectorUtils.selectImageOfMore(NewGroupsSecondActivity.this, 1, true, null);
                    selectGroupPhotoPopup.dismiss();

                }

                @Override
                public void selectPhotoAcquisition() {
                    //选择拍照
                    PictureSelectorUtils.takingPictures(NewGroupsSecondActivity.this, 999, false);
                    selectGroupPhotoPopup.dismiss();
                }
            });
            // Below API 23 the same popup is shown straight away, since permissions are granted at
            // install time there.
            selectGroupPhotoPopup.setPopupGravity(Gravity.BOTTOM);
            selectGroupPhotoPopup.showPopupWindow();


        }

    }

    /**
     * Results other than RESULT_OK, such as a cancelled pick or crop, are ignored, leaving bgPath
     * and headPath as they were. A pick stores the original as bgPath and starts a crop, and the
     * crop's return sets headPath.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                case 999: //选择图片
                    // Only the first selected item is used as the source for both images.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    bgPath = PictureSelectorUtils.getPath(selectList.get(0));

                    // The cropped avatar always goes to this fixed file, so each new crop
                    // overwrites the last one. headPath is set only once the crop completes,
                    // which is the condition createGroup checks.
                    UCrop.Options options = new UCrop.Options();
                    options.setShowCropGrid(false);
                    options.setRotateEnabled(false);
                    options.setHideBottomControls(true);
                    // A single 1:1 ratio at index 0, with rotation and the bottom controls off,
                    // leaves only a square crop.
                    AspectRatio right = new AspectRatio(null, 1, 1);
                    options.setAspectRatioOptions(0, right);

                    // The crop reads from the original file, so bgPath keeps the uncropped picture
                    // while the square goes to group.png.
                    UCrop.of(Uri.fromFile(new File(bgPath)), Uri.fromFile(new File(ChatConstants.APPLICATION_PATH+"/group.png")))
                            .withOptions(options)
                            .start(mContext);

                    break;

                // 69 is the request code UCrop uses when started. The cropped file already sits at
                // the fixed path, so it is recorded as headPath and displayed.
                case UCrop.REQUEST_CROP: //裁剪
                    headPath = ChatConstants.APPLICATION_PATH+"/group.png";
                    GlideUtils.loadObjectImage(mContext,headPath,ivGroupPhoto);
                    break;
            }
        }
    }

    //上传图片到七牛
    private void uploadSelectImageToQiNiu(String imageUrl) {
        // The remote name is the current milliseconds, an underscore and the local file name, for
        // example "<millis>_photo.jpg", so repeated uploads of one file get distinct names.
        HttpModel.uploadFile(imageUrl, System.currentTimeMillis() + "_" + RxFileTool.getFileName(imageUrl), new FileUploadListener() {
            @Override
            public void onUpLoadSuccess(String result) {
                groupPhotoUrl = result;
                // Loads with the application context instead of this activity's context.
                GlideUtils.loadObjectImage(BaseApplication.getInstance(), groupPhotoUrl, ivGroupPhoto);
            }

            @Override
            public void onUpLoadFail(Throwable t) {
                dismissLoadDialog();
                // The failure message is formatted into the Upload_failed string resource.
                ToastUtils.showToast(getResources().getString(R.string.Upload_failed, t.getMessage()));
            }

            @Override
            public void onProgress(int currentSize) {
            }
        });
    }



    @Override
    protected void onDestroy() {
        // Drops the popup reference before the base class teardown.
        if (selectGroupPhotoPopup!=null) {
            selectGroupPhotoPopup=null;
        }
        super.onDestroy();
    }
}
