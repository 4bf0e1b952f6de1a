/*
 * Renders and plays voice-message rows in the chat list. newView inflates the row and stores a
 * ViewHolder in the view's tag, and bindView reads it back to fill in the sender name, a
 * forwarded-from header, the bubble width, the play animation and the send status; because rows
 * are recycled, each of these is set again on every bind. The audio lives in a cache file whose
 * path bindView and onItemClick both build from the conversation type, target id and received
 * time. A missing file is copied from a local send path or downloaded on a background thread, with
 * a static set allowing one download per path. Playback goes through the shared AudioPlayManager,
 * and VoiceMessagePlayListener redraws the row on start, stop and completion, while bindView
 * re-attaches a listener to whichever row shows the file being played.
 */
package com.dalratix.library_chat.common.view.provider;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.galsavan.library_chat.R;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.event.Event;
import com.dalratix.library_chat.common.event.ResendFileMessage;
import com.dalratix.library_chat.common.event.UpdateUserEvent;
import com.dalratix.library_chat.common.event.VoiceMessageEvent;
import com.dalratix.library_chat.common.manager.AudioPlayManager;
import com.dalratix.library_chat.common.manager.AudioRecordManager;
import com.dalratix.library_chat.common.manager.DestructionTaskManager;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.MessageContent;
import com.dalratix.library_chat.common.message.ProviderTag;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.message.VoiceMessage;
import com.dalratix.library_chat.common.net.bean.UserInfoBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.ChatConstants;
import com.dalratix.library_chat.common.utils.DeviceUtils;
import com.dalratix.library_chat.common.utils.FileDownloadUtils;
import com.dalratix.library_chat.common.utils.RLog;
import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_chat.common.view.IContainerItemProvider;
import com.dalratix.library_chat.common.view.MessageTopView;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.GroupMemberEntity;
import com.dalratix.library_datebase.model.UserInfoEntity;
import com.dalratix.library_http.HttpCallBack;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

@ProviderTag(messageContent = VoiceMessage.class, showReadState = true)
public class VoiceMessageItemProvider extends IContainerItemProvider.MessageProvider {
    private static final String TAG = "VoiceMessageItemProvider";
    /**
     * Cache file paths with a download in progress. It is static so every provider instance and
     * every rebind of the same row share it, and synchronized because download threads remove
     * entries while the UI thread adds them.
     */
    private static final Set<String> downloadingPaths = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Views of one row, found once in newView and kept in the row's tag so bindView and
     * onItemClick reach them without searching again.
     */
    private static class ViewHolder {
        LinearLayout rootView;
        ImageView loading;
        TextView left;
        TextView right;
        ImageView img;
        ImageView unread;
        TextView name;
        ImageView sendStatus;
        MessageTopView messageTopView;

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so the root's own layout attributes from the XML are not
        // applied against a parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_voice_message, null);
        ViewHolder holder = new ViewHolder();
        holder.rootView = (LinearLayout) view.findViewById(R.id.rc_layout);
        holder.loading = view.findViewById(R.id.loading);
        holder.left = (TextView) view.findViewById(R.id.rc_left);
        holder.right = (TextView) view.findViewById(R.id.rc_right);
        holder.img = (ImageView) view.findViewById(R.id.rc_img);
        holder.unread = view.findViewById(R.id.rc_voice_unread);
        holder.name = view.findViewById(R.id.name);
        holder.sendStatus = view.findViewById(R.id.send_status);
        holder.messageTopView = view.findViewById(R.id.message_top);
        // bindView and onItemClick cast getTag back to ViewHolder, so any row view given to them
        // must come from this method.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        VoiceMessage voiceMessage = (VoiceMessage) content;
        ViewHolder holder = (ViewHolder) v.getTag();
        // Cleared first because the row may be recycled; if no member record is found, the name
        // view stays visible but empty.
        holder.name.setText("");
        if (message.getConversationType() == Conversation.ConversationType.GROUP && message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.name.setVisibility(View.VISIBLE);
            // Member lookups use the key targetId#senderId, so group 42 and sender 7 give 42#7; a
            // cache miss falls back to the database and caches the result only when one is found.
            GroupMemberEntity groupMemberEntity = RongContext.groupMemberCache.get(message.getTargetId() + "#" + message.getSenderUserId());
            if (groupMemberEntity == null) {
                groupMemberEntity = ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(message.getTargetId(), message.getSenderUserId());
                if (groupMemberEntity != null) {
                    RongContext.groupMemberCache.put(message.getTargetId() + "#" + message.getSenderUserId(), groupMemberEntity);
                    holder.name.setText(groupMemberEntity.getUserName());
                }
            } else {
                holder.name.setText(groupMemberEntity.getUserName());
            }
        } else {
            holder.name.setVisibility(View.GONE);
        }


        // Forwarded messages show a header with the original author's name, looked up in the user
        // cache first (name plus surname when a surname exists), then in the group member cache,
        // and otherwise fetched from the server.
        if (voiceMessage.isForward()) {
            holder.messageTopView.setVisibility(View.VISIBLE);
            String name = "";
            //缓存中找用户名称
            if (RongContext.userCache.get(voiceMessage.getForwardInfo().getUserId()) != null) {
                UserInfoEntity userInfoEntity = RongContext.userCache.get(voiceMessage.getForwardInfo().getUserId());
                if (TextUtils.isEmpty(userInfoEntity.getSurName())) {
                    name = userInfoEntity.getUserName();
                } else {
                    name = userInfoEntity.getUserName() + userInfoEntity.getSurName();
                }
            } else if (RongContext.groupMemberCache.get(message.getTargetId() + "#" + voiceMessage.getForwardInfo().getUserId()) != null) {
                GroupMemberEntity groupMemberEntity = RongContext.groupMemberCache.get(message.getTargetId() + "#" + voiceMessage.getForwardInfo().getUserId());
                name = groupMemberEntity.getUserName();
            } else if (RongContext.requestCache.get(message.getTargetId() + "#" + voiceMessage.getForwardInfo().getUserId()) == null) {
                //去请求用户名称
                RongContext.requestCache.put(message.getTargetId() + "#" + voiceMessage.getForwardInfo().getUserId(), voiceMessage.getForwardInfo().getUserId());
                // The request key is stored before the call so later binds of the same forwarded
                // author fire no duplicate request; the entry is not removed here on success or
                // failure. The cast requires the view's context to be a LifecycleOwner. Until the
                // reply arrives the header is bound with an empty name, and the UpdateUserEvent
                // posted on success lets listeners refresh it.
                ChatRequest.getUserInfo((LifecycleOwner) v.getContext(), voiceMessage.getForwardInfo().getUserId(), "2", new HttpCallBack<UserInfoBean.DataBean>() {
                    @Override
                    public void onSuccess(UserInfoBean.DataBean dataInfoBean) {
                        //如果备注名为空就用用户名
                        String name;
                        String surName;
                        // Remark names win: only when both the note and its surname are empty are
                        // the nickname and note_surname used; otherwise note and u_note_surname
                        // are taken, even if one of them is empty.
                        if (TextUtils.isEmpty(dataInfoBean.getNote()) && TextUtils.isEmpty(dataInfoBean.getU_note_surname())) {
                            name = dataInfoBean.getNickname();
                            surName = dataInfoBean.getNote_surname();
                        } else {
                            name = dataInfoBean.getNote();
                            surName = dataInfoBean.getU_note_surname();
                        }
                        // The new entry goes to the in-memory cache, then the database, then out
                        // as an event, in that order.
                        UserInfoEntity userInfoEntity = new UserInfoEntity(null, name, surName, dataInfoBean.getUserid() + "", dataInfoBean.getAvatar(), dataInfoBean.getNickname(), dataInfoBean.getU_note_surname(), "", dataInfoBean.getU_msg_disturb() == 0);
                        RongContext.userCache.put(userInfoEntity.getUserId(), userInfoEntity);
                        DbModel.saveUserInfo(userInfoEntity);
                        //通知刷新界面
                        EventBus.getDefault().post(new UpdateUserEvent(userInfoEntity));
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {

                    }
                });


            }
            // The second argument is 1 for sent and 0 for received messages.
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.messageTopView.setContent(name, 1);
            } else {
                holder.messageTopView.setContent(name, 0);
            }
        } else {
            holder.messageTopView.setVisibility(View.GONE);
        }





        // Same path formula as onItemClick; both must change together or taps will look for a
        // different file. For type value 1, target 42 and received time 123456 it is
        // VIOCE_CACHE_PATH/1_42/123456.amr.
        String filePath = ChatConstants.VIOCE_CACHE_PATH + File.separator + message.getConversationType().getValue() + "_" + message.getTargetId() + File.separator + message.getMessage().getReceivedTime() + ".amr";
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.rootView.setBackgroundResource(R.mipmap.chat_bubble);
        } else {
            holder.rootView.setBackgroundResource(R.mipmap.chat_bubble_left);
        }
        File file = new File(filePath);
        // An empty file counts as missing. downLoadVoice creates the file before downloading, so a
        // zero-length file triggers another download on the next bind unless one is still running.
        if (file.exists() && file.length() != 0) {
            // A zero duration is filled in by probing the cached file: MediaPlayer reports
            // milliseconds, so 3500 ms becomes 3 seconds. A file that fails to prepare leaves the
            // duration at 0, and the player is released either way.
            if (voiceMessage.getDuration() == 0) {
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(filePath);
                    mediaPlayer.prepare();
                    int duration = mediaPlayer.getDuration();
                    voiceMessage.setDuration(duration / 1000);
                } catch (Exception e) {
                } finally {
                    mediaPlayer.release();
                }
            }
        } else {
            // With no cached file and no content, nothing is copied or downloaded, but the bubble
            // size, play state and send status are still bound.
            //如果输入的是网络地址就执行下载
            if (TextUtils.isEmpty(voiceMessage.getContent())) {
                RLog.d(TAG, "voice message content is empty");
            } else if (!DeviceUtils.isHttpUrl(voiceMessage.getContent()) && message.getMessageDirection() == Message.MessageDirection.SEND) {
                // A local path on a sent message is copied into the cache on the calling thread;
                // received messages go to downLoadVoice even when their content is not an http
                // URL.
                RxFileTool.copy(voiceMessage.getContent(), filePath);
            } else {
                downLoadVoice(voiceMessage, message, filePath);
            }
        }
        // continuePlayAudio asks the row to start playing as soon as it is bound; it is skipped
        // when this file is already the one playing. The playing layout is then drawn by the
        // listener's onStart rather than here.
        if (message.continuePlayAudio == true) {
            String playingUri = AudioPlayManager.getInstance().getPlayingUri();
            if (playingUri == null || !playingUri.equals(filePath)) {
                sendDestructReceiptMessage(message);
                AudioPlayManager.getInstance().startPlay(v.getContext(), filePath, new VoiceMessagePlayListener(v.getContext(), message, holder, false));
            }
        } else {
            String playingUri = AudioPlayManager.getInstance().getPlayingUri();
            // If this row's file is the one playing, the row may be a recycled view, so the
            // manager's listener is replaced with one holding this holder so the animation and the
            // final reset land on the visible row.
            if (playingUri != null && playingUri.equals(filePath)) {
                setLayout(v.getContext(), holder, message, true);
                AudioPlayManager.getInstance().setPlayListener(new VoiceMessagePlayListener(v.getContext(), message, holder, false));
            } else {
                setLayout(v.getContext(), holder, message, false);
            }
        }
        // The click listener and both status views are reset because a recycled row may still
        // carry an earlier message's failed-send handler or loading spinner.
        holder.sendStatus.setOnClickListener(null);
        holder.sendStatus.setVisibility(View.VISIBLE);
        holder.loading.setVisibility(View.GONE);
        if (message.getSentStatus() == Message.SentStatus.SENT) {
            holder.sendStatus.setImageResource(R.mipmap.send_status_send);
        } else if (message.getSentStatus() == Message.SentStatus.RECEIVED) {
            holder.sendStatus.setImageResource(R.mipmap.send_status_read);
        } else if (message.getSentStatus() == Message.SentStatus.FAILED) {
            holder.sendStatus.setImageResource(R.mipmap.send_fail);
            // A tap posts ResendFileMessage with type 2.
            holder.sendStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.sendStatus.setImageResource(R.mipmap.send_fail);
                    ResendFileMessage resendFileMessage = new ResendFileMessage();
                    resendFileMessage.type = 2;
                    resendFileMessage.uiMessage = message;
                    EventBus.getDefault().post(resendFileMessage);
                }
            });

        } else if (message.getSentStatus() == Message.SentStatus.SENDING) {
            holder.sendStatus.setVisibility(View.GONE);
            holder.loading.setVisibility(View.VISIBLE);
            // SENDING is the only status that shows the animated gif, loaded with Glide into the
            // loading view.
            Glide.with(v.getContext()).asGif().load(R.mipmap.refresh).into(holder.loading);
        } else {
            // Any other status, including a null one, hides both indicators.
            holder.sendStatus.setVisibility(View.GONE);
            holder.loading.setVisibility(View.GONE);
        }


    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        // Returns null, while the Context overload returns an empty string, so callers of this
        // overload must handle null.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, MessageContent data) {
        return new SpannableString("");
    }


    @Override
    public void onItemClick(View view, int position, MessageContent messageContent, UIMessage message) {
        RLog.d(TAG, "Item index:" + position);
        VoiceMessage content = (VoiceMessage) message.getContent();
        String filePath = ChatConstants.VIOCE_CACHE_PATH + File.separator + message.getConversationType().getValue() + "_" + message.getTargetId() + File.separator + message.getMessage().getReceivedTime() + ".amr";
        File file = new File(filePath);
        // Only existence is checked here, so a zero-length file left by a running download still
        // passes and is handed to the player.
        if (!file.exists()) {
            return;
        }
        if (content != null) {
            final ViewHolder holder = (ViewHolder) view.getTag();

            // A tap toggles: tapping the row whose file is playing stops it and returns, while
            // tapping another row stops the current clip and falls through to play this one.
            if (AudioPlayManager.getInstance().isPlaying()) {
                if (AudioPlayManager.getInstance().getPlayingUri().equals(filePath)) {
                    AudioPlayManager.getInstance().stopPlay();
                    return;
                } else {
                    AudioPlayManager.getInstance().stopPlay();
                }
            }
            // Playback starts unless the manager reports a VOIP call outside normal mode; starting
            // hides the unread dot and passes listened as true, and otherwise a toast is shown.
            if (AudioPlayManager.getInstance().isInNormalMode(view.getContext()) || !AudioPlayManager.getInstance().isInVOIPMode(view.getContext())) {
                holder.unread.setVisibility(View.GONE);
                AudioPlayManager.getInstance().startPlay(view.getContext(), filePath, new VoiceMessagePlayListener(view.getContext(), message, holder, true));
            } else {
                RxToast.normal(view.getContext().getString(R.string.rc_voip_occupying));
            }
        }
    }

    /**
     * Sizes the bubble by duration and shows either the running animation or the static icon; it
     * is called from bindView and from each listener callback, so it depends only on the message
     * and the playing flag.
     */
    private void setLayout(Context context, ViewHolder holder, UIMessage message, boolean playing) {
        VoiceMessage content = (VoiceMessage) message.getContent();
        int imgMinLen = 70;
        int imgMaxLen = 204;
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5F rounds the dp-to-pixel conversion to the nearest pixel instead of
        // truncating.
        imgMinLen = (int) (imgMinLen * density + 0.5F);
        imgMaxLen = (int) (imgMaxLen * density + 0.5F);

        int imgLen = imgMaxLen - imgMinLen;
        int audioMaxLen = AudioRecordManager.getInstance().getMaxVoiceDuration();
        // The division is integer and comes first. At density 2.0 the width range is 408 - 140 =
        // 268 px; with a maximum duration of 60 that gives 268 / 60 = 4, so a 10-second clip is 4
        // * 10 + 140 = 180 px. The maximum must be non-zero, and a duration past it yields a width
        // past the 204 dp bound.
        imgLen = imgLen / audioMaxLen * (content.getDuration());
        imgLen += imgMinLen;

        holder.img.getLayoutParams().width = imgLen;
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            // Sent messages show the duration on the left as seconds followed by a double quote,
            // so 10 becomes 10", and always hide the unread dot.
            holder.left.setText(String.format("%s\"", content.getDuration()));
            holder.left.setVisibility(View.VISIBLE);
            holder.right.setVisibility(View.GONE);
            holder.unread.setVisibility(View.GONE);
            holder.img.setScaleType(ImageView.ScaleType.FIT_END);
            AnimationDrawable animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.rc_an_voice_sent);
            // A new AnimationDrawable is fetched on each call; when playing it is installed and
            // started, otherwise the static icon is shown.
            if (playing) {
                holder.img.setImageDrawable(animationDrawable);
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
            } else {
                holder.img.setImageResource(R.mipmap.rc_ic_voice_sent);
                if (animationDrawable != null) {
                    animationDrawable.stop();
                    holder.img.setImageResource(R.mipmap.rc_ic_voice_sent);
                }
            }
        } else {
            // A received message with no duration yet shows only the quote mark; the number
            // appears once the duration is set and the row is bound again. This branch leaves the
            // unread dot as it was.
            if (content.getDuration() == 0) {
                holder.right.setText(String.format("%s\"", ""));
            } else {
                holder.right.setText(String.format("%s\"", content.getDuration()));
            }
            holder.right.setVisibility(View.VISIBLE);
            holder.left.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.rc_an_voice_receive);
            if (playing) {
                holder.img.setImageDrawable(animationDrawable);
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
            } else {
                holder.img.setImageDrawable(holder.img.getResources().getDrawable(R.mipmap.rc_ic_voice_receive));
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
            }
            holder.img.setScaleType(ImageView.ScaleType.FIT_START);

        }
    }

    /**
     * Requests transient focus on the music stream when bMute is true and abandons focus when
     * false, returning true only when the system answers AUDIOFOCUS_REQUEST_GRANTED; a null
     * context or an SDK below 8 returns false without asking.
     */
    @TargetApi(8)
    private boolean muteAudioFocus(Context context, boolean bMute) {
        if (context == null) {
            RLog.d(TAG, "muteAudioFocus context is null.");
            return false;
        }
        boolean bool = false;
        if (Build.VERSION.SDK_INT < 8) {
            RLog.d(TAG, "muteAudioFocus Android 2.1 and below can not stop music");
            return false;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (bMute) {
            int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                bool = true;
            } else {
                bool = false;
            }
        } else {
            int result = am.abandonAudioFocus(null);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                bool = true;
            } else {
                bool = false;
            }
        }
        RLog.d(TAG, "muteAudioFocus pauseMusic bMute=" + bMute + " result=" + bool);
        return bool;
    }

    /**
     * Ties one playback to one row: it keeps the message and the holder so each callback redraws
     * that row. listened is true when playback came from a tap and false when bindView started or
     * re-attached it.
     */
    private class VoiceMessagePlayListener implements AudioPlayManager.IAudioPlayListener {
        private Context context;
        private UIMessage message;
        private ViewHolder holder;
        private boolean listened;

        public VoiceMessagePlayListener(Context context, UIMessage message, ViewHolder holder, boolean listened) {
            this.context = context;
            this.message = message;
            this.holder = holder;
            this.listened = listened;
        }

        @Override
        public void onStart(String uri) {
            // Clearing continuePlayAudio stops the next bind of this row from starting the clip
            // again.
            message.continuePlayAudio = false;
            message.setListening(true);
            setLayout(context, holder, message, true);
        }

        @Override
        public void onStop(String uri) {
            // The row is reset only while it still holds voice content, since setLayout casts the
            // content to VoiceMessage.
            if (message.getContent() instanceof VoiceMessage) {
                message.setListening(false);
                setLayout(context, holder, message, false);
            }
        }

        @Override
        public void onComplete(String uri) {
            Event.PlayAudioEvent audioEvent = Event.PlayAudioEvent.obtain();
            audioEvent.messageId = message.getMessageId();
            message.setListening(false);
            setLayout(context, holder, message, false);


            // For received discussion messages with a positive destruct time, a destruction
            // countdown is created once playback completes. The time passed is destructTime + 1 in
            // this branch, because the condition already requires RECEIVE. Both countdown
            // callbacks are empty, so this provider does nothing while it runs.
            if (message.getConversationType() == Conversation.ConversationType.DISCUSSION && message.getMessageDirection() == Message.MessageDirection.RECEIVE && (message.getContent().getDestructTime() > 0)) {
                DestructionTaskManager.getInstance().createTask(message.getMessage(), new DestructionTaskManager.OnOverTimeChangeListener() {
                    @Override
                    public void onOverTimeChanged(long messageId, long leftTime) {
                    }

                    @Override
                    public void onMessageDestruct(long messageId) {
                    }
                }, message.getMessageDirection() == Message.MessageDirection.RECEIVE ? message.getMessage().getContent().getDestructTime() + 1L : message.getMessage().getContent().getDestructTime(), "ConversationFragment");
            }


        }
    }

    private void sendDestructReceiptMessage(UIMessage message) {
    }

    /**
     * Fetches the voice content into filePath on a new thread and, on success, probes the duration
     * and posts VoiceMessageEvent with the message id so listeners can redraw the row.
     */
    private void downLoadVoice(VoiceMessage voiceMessage, UIMessage message, String filePath) {
        // add returns false when the path is already being downloaded, so repeated binds of the
        // same row during a download start nothing.
        if (!downloadingPaths.add(filePath)) {
            return;
        }
        // The empty file is created on the calling thread before the download thread starts.
        RxFileTool.createOrExistsFile(filePath);
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    FileDownloadUtils.fileDown(voiceMessage.getContent(), filePath, message.getMessageId(), new FileDownloadUtils.DownFileListener() {
                        @Override
                        public void loadSuccess(long msgId) {
                            // The path is released before probing, so a failed probe cannot keep
                            // it blocked; a later bind sees the non-empty file and skips
                            // downloading.
                            downloadingPaths.remove(filePath);
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            try {
                                mediaPlayer.setDataSource(filePath);
                                mediaPlayer.prepare();
                                int duration = mediaPlayer.getDuration();
                                // The duration is set on the message content from this background
                                // thread before the event is posted; if prepare fails, no event is
                                // posted and the duration is unchanged.
                                voiceMessage.setDuration(duration / 1000);
                                EventBus.getDefault().post(new VoiceMessageEvent(message.getMessageId()));
                            } catch (Exception e) {
                            } finally {
                                mediaPlayer.release();
                            }
                        }

                        @Override
                        public void loadProgress(int progress, long msgId) {

                        }

                        @Override
                        public void fail(String error, long msgId) {
                            // Each failure path removes the entry, so the next bind can start a
                            // new download; the zero-length file left behind is what makes
                            // bindView treat the audio as missing.
                            downloadingPaths.remove(filePath);
                        }
                    });
                } catch (Exception e) {
                    // Exceptions thrown by fileDown itself release the path in the same way as the
                    // fail callback.
                    downloadingPaths.remove(filePath);
                }
            }
        }.start();
    }
}
