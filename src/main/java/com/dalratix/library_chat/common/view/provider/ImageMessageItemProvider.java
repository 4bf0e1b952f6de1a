/*
 * Renders image chat messages in a message list and handles taps on them. newView inflates a row
 * and stores a ViewHolder of its child views as the view tag. bindView reads that holder back and
 * does four things: it sizes the image into a 200dp box, fills in the sender name and forward
 * header, loads a thumbnail through Glide from a local file or a URL, and shows the send-status
 * icon. onItemClick either opens a zoom activity or caches the full image and opens a full-screen
 * viewer, whose long-press dialog shares, saves or QR-decodes that cached file. The diooto field
 * keeps the viewer opened last so the group-join helpers can close it.
 */
package com.dalratix.library_chat.common.view.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galsavan.library_chat.R;
import com.google.gson.Gson;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.RxImageTool;
import com.dalratix.baselibrary.base.BaseApplication;
import com.dalratix.baselibrary.utils.LogUtils;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.library_chat.activity.ChatActivity;
import com.dalratix.library_chat.activity.ContentActivity;
import com.dalratix.library_chat.activity.ImageZoomActivity;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.bean.QRInforBean;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.event.ResendFileMessage;
import com.dalratix.library_chat.common.event.UpdateUserEvent;
import com.dalratix.library_chat.common.listener.OnButtonStatusListener;
import com.dalratix.library_chat.common.manager.DestructionTaskManager;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.ImageMessage;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.MessageContent;
import com.dalratix.library_chat.common.message.ProviderTag;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.net.bean.UserInfoBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.ChatConstants;
import com.dalratix.library_chat.common.utils.DeviceUtils;
import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_chat.common.view.IContainerItemProvider;
import com.dalratix.library_chat.common.view.MessageTopView;
import com.dalratix.library_chat.common.view.dialiog.EntryValidationToGroupPopup;
import com.dalratix.library_chat.common.view.dialiog.SaveAndShareImageDialog;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.GroupMemberEntity;
import com.dalratix.library_datebase.model.MessageEntity;
import com.dalratix.library_datebase.model.UserInfoEntity;
import com.dalratix.library_http.HttpCallBack;
import com.dalratix.library_http.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.moyokoo.diooto.Diooto;
import net.moyokoo.diooto.config.DiootoConfig;
import net.moyokoo.diooto.interfaces.CircleIndexIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片消息展示类
 */
@ProviderTag(messageContent = ImageMessage.class, showReadState = false)
public class ImageMessageItemProvider extends IContainerItemProvider.MessageProvider {
    /**
     * Set by each non-discussion onItemClick on this provider instance and read by the group-join
     * helpers, which finish it before showing a popup or opening a chat; null until such a click
     * happens.
     */
    Diooto diooto;

    /**
     * Inflates with a null parent, so the root's XML layout params are not applied here. The
     * holder stored as the tag is what bindView casts back, so any view passed to bindView must
     * come from this method.
     */
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_image_message, null);
        ViewHolder holder = new ViewHolder();
        holder.image = view.findViewById(R.id.image);
        holder.messageTopView = view.findViewById(R.id.message_top);
        holder.sendStatus = view.findViewById(R.id.send_status);
        holder.loading = view.findViewById(R.id.loading);
        holder.name = view.findViewById(R.id.name);
        view.setTag(holder);
        return view;
    }

    /**
     * Expects content to be an ImageMessage and view to come from newView; the casts below throw
     * otherwise. The steps run in order: background, image size, name, forward header, thumbnail
     * load, then status icon, and each step resets what a recycled row may still show.
     */
    @Override
    public void bindView(View view, int position, MessageContent content, UIMessage message) {
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            view.setBackgroundResource(R.mipmap.chat_bubble);
        } else {
            view.setBackgroundResource(R.mipmap.chat_bubble_left);
        }
        ImageMessage imageMessage = ((ImageMessage) content);
        ViewHolder holder = (ViewHolder) view.getTag();
        // Records which message this reused row now shows. The Glide callbacks compare against it,
        // so a bitmap that arrives after the row was rebound to another message is not drawn into
        // it.
        holder.boundMessage = message;
        int imgWidth = imageMessage.getWith();
        int imgHeight = imageMessage.getHeight();
        int finalWidth;
        int finalHeight;
        // Worked example at density 3, where dip2px(200) is 600px: a 1200x300 image takes this
        // branch with scale 2 and ends at 600x150, which equals the 50dp floor of 150px and stays.
        // Equal width and height go to the else branch.
        if (imgWidth > imgHeight) { //宽度大于高度
            if (imgWidth > RxImageTool.dip2px(200f)) {
                float scale = (float) imgWidth / (float) RxImageTool.dip2px(200);
                finalWidth = RxImageTool.dip2px(200);
                finalHeight = (int) (imgHeight / scale);
                // In the landscape branch, a scaled height under 50dp is raised to 50dp, as the
                // portrait branch raises a narrow width to 50dp.
                if (finalHeight < RxImageTool.dip2px(50f)) {
                    finalHeight = RxImageTool.dip2px(50f);
                }
            } else {
                // Images smaller than the box are scaled up to 200dp wide rather than kept at
                // their own size; for example, 300x100 becomes 600x200 at density 3. This branch
                // has no 50dp floor on the height.
                float scale = (float) RxImageTool.dip2px(200f) / (float) imgWidth;
                finalWidth = RxImageTool.dip2px(200f);
                finalHeight = (int) (imgHeight * scale);
            }
        } else {//宽度不大于高度
            // The portrait case mirrors the landscape one. A 300x1200 image at density 3 gets
            // scale 2 and becomes 150x600.
            if (imgHeight > RxImageTool.dip2px(200f)) {
                float scale = (float) imgHeight / (float) RxImageTool.dip2px(200f);
                finalHeight = RxImageTool.dip2px(200f);
                finalWidth = (int) (imgWidth / scale);
                if (finalWidth < RxImageTool.dip2px(50f)) {
                    finalWidth = RxImageTool.dip2px(50f);
                }
            } else {
                // If both dimensions are 0 this float division gives Infinity, and 0 * Infinity is
                // NaN, which casts to a width of 0.
                float scale = (float) RxImageTool.dip2px(200f) / (float) imgHeight;
                finalHeight = RxImageTool.dip2px(200f);
                finalWidth = (int) (imgWidth * scale);
            }
        }
        RelativeLayout.LayoutParams layoutParams;
        // The cast assumes the image's parent in rc_item_image_message is a RelativeLayout; any
        // other parent would make it throw ClassCastException.
        layoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        layoutParams.width = finalWidth;
        layoutParams.height = finalHeight;
        holder.image.setLayoutParams(layoutParams);
        // Cleared first so a reused row does not keep the previous sender's name when both the
        // cache and the database miss.
        holder.name.setText("");
        //显示名字
        if (message.getConversationType() == Conversation.ConversationType.GROUP && message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.name.setVisibility(View.VISIBLE);
            //获取发送者
            GroupMemberEntity userInfoEntity = RongContext.groupMemberCache.get(message.getTargetId() + "#" + message.getSenderUserId());
            if (userInfoEntity == null) {
                // On a cache miss this queries the database synchronously during binding and
                // caches a hit, so later binds skip the query. A miss leaves the name blank.
                userInfoEntity = ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(message.getTargetId(), message.getSenderUserId());
                if (userInfoEntity != null) {
                    RongContext.groupMemberCache.put(message.getTargetId() + "#" + message.getSenderUserId(), userInfoEntity);
                    holder.name.setText(userInfoEntity.getUserName());
                }
            } else {
                holder.name.setText(userInfoEntity.getUserName());
            }
        } else {
            holder.name.setVisibility(View.GONE);
        }
        if (imageMessage.isForward()) {
            holder.messageTopView.setVisibility(View.VISIBLE);
            String contentStr = "";
            // Lookup order: first userCache, which shows the user name followed by the surname
            // when the surname is non-empty; then the group member cache for this conversation;
            // then a network request.
            if (RongContext.userCache.get(imageMessage.getForwardInfo().getUserId()) != null) {
                UserInfoEntity userInfoEntity = RongContext.userCache.get(imageMessage.getForwardInfo().getUserId());
                if (TextUtils.isEmpty(userInfoEntity.getSurName())) {
                    contentStr = userInfoEntity.getUserName();
                } else {
                    contentStr = userInfoEntity.getUserName() + userInfoEntity.getSurName();
                }
            } else if (RongContext.groupMemberCache.get(message.getTargetId() + "#" + imageMessage.getForwardInfo().getUserId()) != null) {
                GroupMemberEntity groupMemberEntity = RongContext.groupMemberCache.get(message.getTargetId() + "#" + imageMessage.getForwardInfo().getUserId());
                contentStr = groupMemberEntity.getUserName();
            } else {
                //获取转发来源用户信息
                ChatRequest.getUserInfo((LifecycleOwner) view.getContext(), imageMessage.getForwardInfo().getUserId(), "2", new HttpCallBack<UserInfoBean.DataBean>() {
                    @Override
                    public void onSuccess(UserInfoBean.DataBean data) {
                        String name;
                        String surName;
                        // The note fields win if either is non-empty. For example, an empty note
                        // with surname note "B" picks note "" and "B"; only when both are empty
                        // are the nickname and note_surname used.
                        if (TextUtils.isEmpty(data.getNote()) && TextUtils.isEmpty(data.getU_note_surname())) {
                            name = data.getNickname();
                            surName = data.getNote_surname();
                        } else {
                            name = data.getNote();
                            surName = data.getU_note_surname();
                        }
                        // The last constructor argument is true exactly when u_msg_disturb equals
                        // 0.
                        UserInfoEntity userInfoEntity = new UserInfoEntity(null, name, surName, data.getUserid() + "", data.getAvatar(),
                                data.getNickname(), data.getNote_surname(), "", data.getU_msg_disturb() == 0);
                        RongContext.userCache.put(userInfoEntity.getUserId(), userInfoEntity);
                        DbModel.saveUserInfo(userInfoEntity);
                        EventBus.getDefault().post(new UpdateUserEvent(userInfoEntity));
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        LogUtils.i(errorMsg);
                    }
                });
            }
            // MessageTopView gets 1 for sent messages and 0 for received ones.
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.messageTopView.setContent(contentStr, 1);
            } else {
                holder.messageTopView.setContent(contentStr, 0);
            }

        } else {
            holder.messageTopView.setVisibility(View.GONE);
        }

        // Appends a fixed query suffix to the content URL. Both network thumbnail loads below use
        // this suffixed URL, while the full image opened in onItemClick uses the plain content
        // value.
        String imageUrl = (((ImageMessage) content).getContent()) + "?imageMogr2/auto-orient/thumbnail/200x200>/blur/1x0/quality/75";

        try {
            // Thumbnail file path: IMAGE_THUMB_CACHE_PATH / <type value>_<targetId> /
            // <receivedTime>.jpg, for example .../1_abc/12345.jpg. onItemClick builds the same
            // path as path_temp.
            final String thumbPath = ChatConstants.IMAGE_THUMB_CACHE_PATH + File.separator + message.getConversationType().getValue() + "_" + message.getTargetId() + File.separator + message.getMessage().getReceivedTime() + ".jpg";
            // For sent messages, a recorded local thumbnail is used if its file still exists.
            // Otherwise content is fetched as a URL when it starts with "http", or passed to Glide
            // as is, for example a local path.
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                boolean isExit = imageMessage.getLocalThubm() != null && RxFileTool.fileExists(imageMessage.getLocalThubm());
                if (!isExit) {//是否存在本地缩略图、图片。
                    if (imageUrl.startsWith("http")) {
                        // INVISIBLE keeps the sized layout space while the bitmap loads, so the
                        // row does not jump when it appears.
                        holder.image.setVisibility(View.INVISIBLE);
                        view.setVisibility(View.INVISIBLE);
                        Glide.with(view.getContext())
                                .asBitmap()
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                .load(imageUrl).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The bitmap is shown only if the row still holds this message.
                                // The caching below runs either way, so the message gets its
                                // thumbnail even if the row has moved on.
                                if (holder.boundMessage == message) {
                                    holder.image.setVisibility(View.VISIBLE);
                                    holder.image.setImageBitmap(resource);
                                    view.setVisibility(View.VISIBLE);
                                }
                                // Saved as JPEG here, while the receive branch writes PNG data to
                                // the same kind of path. The message is then updated with the new
                                // path and the downloaded flag.
                                RxImageTool.save(resource, thumbPath, Bitmap.CompressFormat.JPEG);
                                imageMessage.setLocalThubm(thumbPath);
                                imageMessage.setDownLoad(true);
                                // Re-serialises the updated ImageMessage with Gson into the stored
                                // MessageEntity, so the next bind finds localThubm set and takes
                                // the local-file branch. If no entity is found, only the in-memory
                                // message changes.
                                MessageEntity mType = ManagerFactory.getInstance().getMessageManager().query(Long.valueOf(message.getMessageId()));
                                if (mType != null) {
                                    mType.setContent(new Gson().toJson(imageMessage));
                                    ManagerFactory.getInstance().getMessageManager().saveOrUpdate(mType);
                                }
                            }
                        });
                    } else {
                        // Non-http content is loaded directly. This branch skips the bound-message
                        // check, does not hide the row first and writes no thumbnail.
                        Glide.with(view.getContext())
                                .asBitmap()
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                .load(imageMessage.getContent())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        holder.image.setVisibility(View.VISIBLE);
                                        view.setVisibility(View.VISIBLE);
                                        holder.image.setImageBitmap(resource);
                                    }
                                });
                    }
                } else {
                    // The thumbnail already exists on disk, so it is loaded from the file with no
                    // download or database write.
                    Glide.with(view.getContext())
                            .asBitmap()
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                            .load(imageMessage.getLocalThubm())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    holder.image.setImageBitmap(resource);
                                    holder.image.setVisibility(View.VISIBLE);
                                    view.setVisibility(View.VISIBLE);
                                }
                            });
                }
            } else {
                // Received messages always fetch the suffixed URL when no thumbnail file exists.
                boolean isExit = imageMessage.getLocalThubm() != null && RxFileTool.fileExists(imageMessage.getLocalThubm());
                if (!isExit) {//是否存在本地缩略图、图片。
                    holder.image.setVisibility(View.INVISIBLE);
                    view.setVisibility(View.INVISIBLE);
                    Glide.with(view.getContext())
                            .asBitmap()
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                            .load(imageUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (holder.boundMessage == message) {
                                holder.image.setVisibility(View.VISIBLE);
                                holder.image.setImageBitmap(resource);
                                view.setVisibility(View.VISIBLE);
                            }
                            // Written as PNG to a path ending in .jpg. Then the path and
                            // downloaded flag are saved into the stored message, as in the sent
                            // branch.
                            RxImageTool.save(resource, thumbPath, Bitmap.CompressFormat.PNG);
                            imageMessage.setLocalThubm(thumbPath);
                            imageMessage.setDownLoad(true);
                            MessageEntity mType = ManagerFactory.getInstance().getMessageManager().query(Long.valueOf(message.getMessageId()));
                            if (mType != null) {
                                mType.setContent(new Gson().toJson(imageMessage));
                                ManagerFactory.getInstance().getMessageManager().saveOrUpdate(mType);
                            }
                        }
                    });
                } else {
                    // The thumbnail file exists but the message is not marked downloaded, so the
                    // URL is loaded again instead of the file and nothing is written back. The row
                    // is not hidden first.
                    if (!imageMessage.isDownLoad()) {
                        Glide.with(view.getContext())
                                .asBitmap()
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                                .load(imageUrl).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                holder.image.setVisibility(View.VISIBLE);
                                holder.image.setImageBitmap(resource);
                                view.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        Glide.with(view.getContext())
                                .asBitmap()
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                .load(imageMessage.getLocalThubm())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        holder.image.setImageBitmap(resource);
                                        holder.image.setVisibility(View.VISIBLE);
                                        view.setVisibility(View.VISIBLE);
                                    }
                                });
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage() + "加载图片报错");
        }
        // Reset before the state is chosen because rows are reused. Clearing the listener leaves
        // only FAILED rows clickable.
        holder.sendStatus.setVisibility(View.VISIBLE);
        holder.loading.setVisibility(View.GONE);
        holder.sendStatus.setOnClickListener(null);

        if (message.getSentStatus() == Message.SentStatus.SENT) {
            holder.sendStatus.setImageResource(R.mipmap.send_status_send);
        } else if (message.getSentStatus() == Message.SentStatus.RECEIVED) {
            holder.sendStatus.setImageResource(R.mipmap.send_status_read);
        } else if (message.getSentStatus() == Message.SentStatus.FAILED) {
            holder.sendStatus.setImageResource(R.mipmap.send_fail);
            // Resending is handed off over EventBus as a ResendFileMessage with type 1 and the
            // whole UIMessage; this provider does not resend anything itself.
            holder.sendStatus.setOnClickListener(v -> {
                ResendFileMessage mMessage = new ResendFileMessage();
                mMessage.type = 1;
                mMessage.uiMessage = message;
                EventBus.getDefault().post(mMessage);
            });
        } else if (message.getSentStatus() == Message.SentStatus.SENDING) {
            holder.sendStatus.setVisibility(View.GONE);
            holder.loading.setVisibility(View.VISIBLE);
            // SENDING swaps the status icon for an animated GIF spinner in the loading view.
            Glide.with(view.getContext()).asGif().load(R.mipmap.refresh).into(holder.loading);
        } else {
            // Other statuses hide the status icon; the loading view is already GONE from the reset
            // above.
            holder.sendStatus.setVisibility(View.GONE);
            holder.sendStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        // Returns no summary text for image messages.
        return null;
    }

    /**
     * Discussion conversations open ImageZoomActivity and return early. Every other type starts a
     * background cache of the full image and opens the Diooto viewer right away, replacing the
     * diooto field.
     */
    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        Log.i("", "");
        //图片本地保存路径
        final String path_save = ChatConstants.IMAGE_CACHE_PATH + File.separator + message.getConversationType().getValue() + "_" + message.getTargetId() + File.separator + message.getMessage().getReceivedTime() + ".jpg";
        final String path_temp = ChatConstants.IMAGE_THUMB_CACHE_PATH + File.separator + message.getConversationType().getValue() + "_" + message.getTargetId() + File.separator + message.getMessage().getReceivedTime() + ".jpg";
        //图片网络链接
        ImageMessage imageMessaged = ((ImageMessage) content);
        String path = imageMessaged.getContent();
        // This path passes the plain content URL and never writes path_save.
        if (message.getConversationType() == Conversation.ConversationType.DISCUSSION) {
            Intent intent = new Intent(view.getContext(), ImageZoomActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("name", view.getResources().getString(R.string.shared_media_photo));
            view.getContext().startActivity(intent);
            // The inner direction check means the ternary always takes the received side, giving a
            // timer of destructTime + 1. Both listener callbacks are empty, and
            // "ConversationFragment" is passed as the last argument to createTask.
            if (message.getConversationType() == Conversation.ConversationType.DISCUSSION && message.getMessageDirection() == Message.MessageDirection.RECEIVE && message.getContent().getDestructTime() > 0) {
                DestructionTaskManager.getInstance().createTask(message.getMessage(), new DestructionTaskManager.OnOverTimeChangeListener() {
                    @Override
                    public void onOverTimeChanged(long messageId, long overTime) {
                    }

                    @Override
                    public void onMessageDestruct(long messageId) {
                    }
                }, message.getMessageDirection() == Message.MessageDirection.RECEIVE ? message.getMessage().getContent().getDestructTime() + 1 : message.getMessage().getContent().getDestructTime(),
                        "ConversationFragment");
            }
            return;
        }

        // On an IO thread: if the full image is not cached yet, Glide's submit().get() blocks
        // until the download finishes, and the bitmap is saved as PNG. The emitter sends no item
        // or completion, so the subscriber's callbacks run only on an error.
        Observable.create((ObservableOnSubscribe<Void>) emitter -> {
            if (!RxFileTool.fileExists(path_save)) {//图片是否存在 不存在时下载图片
                Bitmap bitmap = Glide.with(view.getContext())
                        .asBitmap()
                        .load(path).submit().get();
                RxImageTool.save(bitmap, path_save, Bitmap.CompressFormat.PNG);
            }
        })
                .compose(RxSchedulers.io_main())
                .subscribe(value -> {

                }, throwable -> System.out.print("error"), () -> System.out.print("complete"));
        // The viewer starts at once, alongside the download above. The long-press actions read
        // path_save, so they depend on that download having finished.
        diooto = new Diooto(view.getContext())
                .urls(imageMessaged.getContent()) // 图片的url
                .type(DiootoConfig.PHOTO) // 设置图片查看模式
                .setIndicator(new CircleIndexIndicator()) // 设置指示器
                .indicatorVisibility(View.GONE) // 是否显示指示器
                .immersive(true) // 是否沉浸式浏览
                .position(position) // 设置默认查看第几张
                .views(view) // 图片控件，用于查看图片时做过渡动画
                .onLongClickListener(view1 -> {
                    // The three listeners passed to setSaveListener handle, in order: share the
                    // cached file, copy it into the gallery, and decode a QR code from it.
                    SaveAndShareImageDialog dialog=new SaveAndShareImageDialog(view1.getContext());

                    dialog.setSaveListener(v -> {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        // parUri turns path_save into a content URI on newer Android versions, so
                        // the receiving app can read the file. The MIME type is fixed at
                        // image/jpeg.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, parUri(new File(path_save)));
                        shareIntent.setType("image/jpeg"); //分享图片
                        view1.getContext().startActivity(Intent.createChooser(shareIntent, view.getContext().getString(R.string.share_to_other))); //自定义选择框的标题
                    }, v -> {
                        // Copies the cached file to DCIM/Camera under a name built from the
                        // current milliseconds plus "code.jpg". The copy runs on an IO thread;
                        // back on the main thread a media-scan broadcast makes the file visible,
                        // then a toast appears. Errors are ignored.
                        String savaPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + System.currentTimeMillis() + "code" + ".jpg";
                        Observable.create((ObservableOnSubscribe<String>) emitter -> {
                            RxFileTool.createOrExistsFile(savaPath);
                            RxFileTool.copy(path_save, savaPath);
                            emitter.onNext(savaPath);
                        }).compose(RxSchedulers.io_main()).subscribe(value -> {
                            view.getContext().sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.parse("file://" + value)));
                            ToastUtils.showToast(view.getContext().getResources().getString(R.string.save_success));
                        }, throwable -> {
                        });
                    }, v -> {
                        // Decodes synchronously on the calling thread from the cached file. A null
                        // result means no code was found and leads to the toast at the end.
                        String saomiaoResult = QRCodeDecoder.syncDecodeQRCode(path_save);
                        if (null != saomiaoResult) {
                            try {
                                // The decoded text is treated as Base64. If that decodes and the
                                // result contains both "type" and "targetId", it is parsed as
                                // QRInforBean JSON. Invalid Base64 throws and goes to the catch
                                // below, which handles the raw text.
                                String getbase64data = new String(Base64.decode(saomiaoResult.getBytes(), Base64.DEFAULT));
                                LogUtils.i("识别内容" + saomiaoResult + "  beans: +" + getbase64data);
                                if (getbase64data.contains("type") && getbase64data.contains("targetId")) {
                                    QRInforBean bean = new Gson().fromJson(getbase64data, QRInforBean.class);
                                    if (null != bean) {
                                        String targetId = bean.getTargetId();
                                        // Type "1" routes to the user page and "2" to group
                                        // messages after an expiry check; any other type does
                                        // nothing. A null or non-numeric expireTime throws in
                                        // parseLong and also falls to the catch.
                                        switch (bean.getType()) {
                                            case "1": //用户二维码
                                                ARouter.getInstance().build("/home/user_page").withString("id", targetId).navigation(view.getContext());
                                                break;
                                            case "2": //群二维码
                                                String createTime = bean.getExpireTime();
                                                long qrCodeTime = Long.parseLong(createTime);
                                                // Both values are seconds. With expireTime "1000"
                                                // and a current time of 2000 seconds, 2000 > 1000,
                                                // so the expired toast is shown and no navigation
                                                // happens.
                                                int nowTime = (int) (System.currentTimeMillis() / 1000);
                                                if (nowTime > qrCodeTime) {
                                                    ToastUtils.showToast(view.getContext().getString(R.string.Two_dimensional_code_has_expired));
                                                } else {
                                                    ARouter.getInstance().build("/home/group_message")
                                                            .withString("id", targetId).navigation(view.getContext());
                                                }
                                                break;
                                        }
                                    }
                                } else {
                                    // Decoded text that is not this app's payload is opened in a
                                    // browser if it is a web URL, or otherwise shown as plain text
                                    // in ContentActivity.
                                    if (DeviceUtils.isWebUrl(saomiaoResult)) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        Uri content_url = Uri.parse(saomiaoResult);
                                        intent.setData(content_url);
                                        view.getContext().startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(view.getContext(), ContentActivity.class);
                                        intent.putExtra("content", saomiaoResult);
                                        view.getContext().startActivity(intent);
                                    }
                                }
                            } catch (Exception e) {
                                // Failures while decoding, parsing or routing land here. The raw
                                // scan result is then opened as a link when isHttpUrl accepts it,
                                // rather than the isWebUrl check used above, or shown as text
                                // otherwise.
                                if (DeviceUtils.isHttpUrl(saomiaoResult)) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri content_url = Uri.parse(saomiaoResult);
                                    intent.setData(content_url);
                                    view.getContext().startActivity(intent);
                                } else {
                                    Intent intent = new Intent(view.getContext(), ContentActivity.class);
                                    intent.putExtra("content", saomiaoResult);
                                    view.getContext().startActivity(intent);
                                }
                            }
                        } else {
                            ToastUtils.showToast(view.getContext().getString(R.string.not_contain_code));
                        }
                    });
                }) // 长按监听
                .start(); // 开始浏览
    }

    /**
     * The view fields are filled once in newView; boundMessage is replaced on every bind and read
     * by the async load callbacks.
     */
    private static class ViewHolder {
        ImageView image;
        ImageView sendStatus;
        ImageView loading;
        MessageTopView messageTopView;
        TextView name;
        UIMessage boundMessage;
    }

    /**
     * time is in seconds and is multiplied by 1000L in long arithmetic, so 60 becomes 60000 ms.
     * Formatting uses the default locale and time zone.
     */
    private String getMoreTime(String mat, long time) {
        DateFormat format = new SimpleDateFormat(mat);
        return format.format(new Date(time * 1000L));
    }

    private Uri parUri(File data) {
        String filePackage=BaseApplication.getInstance().getPackageName();
        Uri mPicUri;
        final String datas = filePackage+".provider";
        if (Build.VERSION.SDK_INT > 23) { //适配安卓7.0
            mPicUri = FileProvider.getUriForFile(BaseApplication.getInstance(), datas, data);
        } else {
            mPicUri = Uri.fromFile(data);
        }
        return mPicUri;
    }

    /**
     * Fetches group info by id. A user_level of -1 closes the viewer and shows a join popup, but
     * the popup appears only when diooto is non-null. Any other level opens ChatActivity with
     * conversationType 3.
     */
    private void getGroupDataInfoMessage(View view, String groupId) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/groups/info");
        map.put("group_id", groupId);
        String jsonString = new Gson().toJson(map);
        // Casting requires the view's context to be a LifecycleOwner; failures only show the
        // server message as a toast.
        ChatRequest.createGroupOrGetGroupInformation((LifecycleOwner) view.getContext(), jsonString, new HttpCallBack<GroupMessage>() {
            @Override
            public void onSuccess(GroupMessage groupInformationBean) {
                if (null != groupInformationBean) {
                    if (groupInformationBean.getUser_level() == -1) {
                        if (null != diooto) {
                            diooto.finishDiooto();
                            // Confirming in the popup sends the join request below for this group;
                            // cancelling does nothing.
                            EntryValidationToGroupPopup popup = new EntryValidationToGroupPopup(view.getContext(), new OnButtonStatusListener() {
                                @Override
                                public void onCancelClick() {

                                }

                                @Override
                                public void onDetermineClick() {
                                    setAddContactsGroupRequest(view, groupInformationBean);
                                }
                            });
                            popup.setPopupData(groupInformationBean);
                            popup.showPopupWindow();
                        }
                    } else {
                        Intent intent = new Intent(view.getContext(), ChatActivity.class);
                        intent.putExtra("targetId", groupInformationBean.getId());
                        intent.putExtra("conversationType", 3);
                        view.getContext().startActivity(intent);
                    }
                }

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Sends a join request with an empty uids value. On success, auto_confirm_invite 0 means the
     * join waits for approval, so only a toast is shown and the viewer is closed. Any other value
     * also closes the viewer and opens the group chat with conversationType 3.
     */
    private void setAddContactsGroupRequest(View view, GroupMessage bean) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/group_member/join");

        map.put("group_id", bean.getId() + "");
        map.put("uids", "");
        String jsonString = new Gson().toJson(map);
        // The success result object is ignored; only the bean passed in decides which branch runs.
        ChatRequest.requestResultIsObject((LifecycleOwner) view.getContext(), jsonString, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object aBoolean) {
                if (bean.getAuto_confirm_invite() == 0) {
                    ToastUtils.showToast(view.getContext().getString(R.string.Added_successfully_waiting_for_audit));
                    if (null != diooto) {
                        diooto.finishDiooto();
                    }
                } else {
                    ToastUtils.showToast(view.getContext().getString(R.string.Has_joined_the_group));
                    if (null != diooto) {
                        diooto.finishDiooto();
                    }
                    Intent intent = new Intent(view.getContext(), ChatActivity.class);
                    intent.putExtra("targetId", bean.getId());
                    intent.putExtra("conversationType", 3);
                    view.getContext().startActivity(intent);
                }

            }

            @Override
            public void onFail(int errorCode, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

}
