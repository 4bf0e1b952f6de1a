/*
 * Uploads chat attachments in the background, one at a time, in the order they were queued. The
 * head of `list` is the upload in flight; each finishing callback removes its entity and starts
 * the new head. Non-image files of 10 MB or more go up in pieces, with the piece counter saved
 * through the database upload manager so an interrupted upload can resume. Others go in one
 * request. Progress and results are posted as `SendFileEvent`s on EventBus. On success the stored
 * message's content is replaced with the value the server returned, and the chat message is sent
 * over the websocket.
 */
package com.dalratix.library_chat.common.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zhangke.websocket.WebSocketServiceConnectManager;
import com.dalratix.baselibrary.utils.LogUtils;
import com.dalratix.library_chat.common.event.Event;
import com.dalratix.library_chat.common.event.SendFileEvent;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.FileMessage;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.net.bean.LoginBean;
import com.dalratix.library_chat.common.net.http.FileUploadListener;
import com.dalratix.library_chat.common.net.http.HttpModel;
import com.dalratix.library_chat.common.net.socket.SocketModel;
import com.dalratix.library_chat.common.utils.FormatUtils;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.manager.UploadManager;
import com.dalratix.library_datebase.model.FileUploadEntity;
import com.dalratix.library_datebase.model.GroupInfoEntity;
import com.dalratix.library_datebase.model.MessageEntity;
import com.dalratix.library_http.HttpCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * @Description: 后台上传文件任务队列，按顺序逐个上传，大文件分片上传
 */
public class FileUploadManager {

    /**
     * Lazily created by `getInstance` and cleared by `destory`, so the next `getInstance` builds a
     * fresh instance that registers with EventBus again.
     */
    static FileUploadManager fileUploadManager;

    /**
     * 一个分片5M
     */
    public static int pieceLength = 5 * 1024 * 1024;

    /**
     * FIFO upload queue. The first element is the task currently uploading, and it stays in the
     * list until one of its terminal callbacks removes it.
     */
    private LinkedList<FileUploadEntity> list = new LinkedList<>();

    /**
     * Set by `destory`. It is only checked after the chunk check succeeds, so single-request
     * uploads and callbacks already past that point still run.
     */
    boolean isDestory;

    /**
     * Registration is needed for `onGetMessage` to receive delete events; `destory` undoes it.
     */
    private FileUploadManager() {
        EventBus.getDefault().register(this);
    }

    public static FileUploadManager getInstance() {
        if (fileUploadManager == null) {
            fileUploadManager = new FileUploadManager();
        }
        return fileUploadManager;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onGetMessage(Event.MessageDeleteEvent messageEvent) {
        // Drops queued tasks whose message was deleted. The head is always kept because it is
        // already uploading, and its own callbacks remove it and start the next task.
        Iterator<FileUploadEntity> iterator = list.iterator();
        boolean isHead = true;
        while (iterator.hasNext()) {
            FileUploadEntity fileUploadEntity = iterator.next();
            List<Long> ids = messageEvent.getMessageIds();
            if (!isHead && ids.contains(fileUploadEntity.getMsgId())) {
                iterator.remove();
            }
            isHead = false;
        }
    }

    /**
     * Reuses a stored entity matched by path, name and time, so a chunked upload resumes at its
     * saved `currentPiece`. A reused entity keeps its stored `msgId` rather than the one passed
     * in.
     */
    public void addTask(String filePath, String fileName, long msgId, long time) {
        UploadManager uploadManager = ManagerFactory.getInstance().getFileUploadManager();
        FileUploadEntity fileUploadEntity = uploadManager.queryFile(filePath, fileName, time);
        File file = new File(filePath);
        if (fileUploadEntity == null) {
            fileUploadEntity = new FileUploadEntity();
            fileUploadEntity.setFilePath(filePath);
            fileUploadEntity.setCreatTime(time);
            fileUploadEntity.setCurrentPiece(0);
            // Ceiling division into pieces. A 12 MB file gives 12/5 = 2 with a 2 MB remainder, so
            // 3 pieces; exactly 10 MB gives 2; an empty file gives 0.
            int totalPiece = (int) (file.length() / pieceLength + ((file.length() % pieceLength) == 0 ? 0 : 1));
            fileUploadEntity.setTotlePiece(totalPiece);
            fileUploadEntity.setFileName(fileName);
            fileUploadEntity.setMsgId(msgId);
        }
        list.add(fileUploadEntity);
        // Starts work only when the queue was empty before this add. Otherwise the running task's
        // completion callback reaches this entity later via `list.getFirst()`.
        if (list.size() == 1) {
            startTask(fileUploadEntity);
        }
    }

    /**
     * Handles the queue head. In the chunked path each piece is first checked with
     * `chunkUploadCheck`, then uploaded with `uploadPartFile`. The counter is then advanced and
     * saved, and this method is re-entered for the next piece. After the last piece, `complete`
     * asks the server to finish the file.
     */
    public void startTask(FileUploadEntity fileUploadEntity) {
        File file = new File(fileUploadEntity.getFilePath());
        // Images always take the single-request path. Because the threshold is twice
        // `pieceLength`, every chunked file has at least 2 pieces.
        if (!FormatUtils.getFileType(file.getName()).equals("img") && file.length() >= 10 * 1024 * 1024) {
            HttpModel.chunkUploadCheck(fileUploadEntity.getFilePath(), fileUploadEntity.getFileName(), fileUploadEntity.getCurrentPiece(), new HttpCallBack<Object>() {
                @Override
                public void onSuccess(Object o) {
                    if (isDestory) {
                        return;
                    }
                    HttpModel.uploadPartFile(fileUploadEntity.getCurrentPiece(), fileUploadEntity.getFilePath(), fileUploadEntity.getFileName(), new FileUploadListener() {
                        @Override
                        public void onUpLoadSuccess(String t) {
                            int nextPiece = fileUploadEntity.getCurrentPiece() + 1;
                            // A `nextPiece` at or beyond the total means the piece just sent was
                            // the last. For example, with 3 pieces and `currentPiece` 2,
                            // `nextPiece` is 3 and `complete` is called.
                            if (nextPiece >= fileUploadEntity.getTotlePiece()) {
                                HttpModel.complete(fileUploadEntity.getFilePath(), fileUploadEntity.getFileName(), pieceLength, new HttpCallBack<String>() {
                                    @Override
                                    public void onSuccess(String o) {
                                        sendFileSuccess(fileUploadEntity.getMsgId(), o);
                                        // Deleting the stored row means a later `addTask` with the
                                        // same path, name and time builds a fresh entity starting
                                        // at piece 0.
                                        ManagerFactory.getInstance().getFileUploadManager().delete(fileUploadEntity);
                                        list.remove(fileUploadEntity);
                                        if (!list.isEmpty()) {
                                            // This local shadows the outer entity and refers to
                                            // the new head, not the finished upload.
                                            FileUploadEntity fileUploadEntity = list.getFirst();
                                            startTask(fileUploadEntity);
                                        }
                                    }

                                    @Override
                                    public void onFail(int errorCode, String errorMsg) {
                                        sendFileFail(fileUploadEntity.getMsgId());
                                        // Only for this error code is the piece counter reset to
                                        // 0 and saved; the task is always dropped from the queue
                                        // so the next one can start.
                                        if (errorCode == 200500) {
                                            fileUploadEntity.setCurrentPiece(0);
                                            ManagerFactory.getInstance().getFileUploadManager().saveOrUpdate(fileUploadEntity);
                                        }
                                        list.remove(fileUploadEntity);
                                        if (!list.isEmpty()) {
                                            FileUploadEntity fileUploadEntity = list.getFirst();
                                            startTask(fileUploadEntity);
                                        }
                                    }
                                });
                            } else {
                                // The counter is saved before recursing, so if the app stops or
                                // the next piece fails, a resumed task starts at the first piece
                                // not yet uploaded.
                                fileUploadEntity.setCurrentPiece(nextPiece);
                                LogUtils.i("获取进度：存储 fileUploadEntity.getCurrentPiece():" + fileUploadEntity.getCurrentPiece());
                                ManagerFactory.getInstance().getFileUploadManager().saveOrUpdate(fileUploadEntity);
                                startTask(fileUploadEntity);
                            }
                        }

                        @Override
                        public void onUpLoadFail(Throwable e) {
                            // Stored with `currentPiece` unchanged, so a later retry starts again
                            // at the piece that failed.
                            ManagerFactory.getInstance().getFileUploadManager().saveOrUpdate(fileUploadEntity);
                            sendFileFail(fileUploadEntity.getMsgId());
                            list.remove(fileUploadEntity);
                            if (!list.isEmpty()) {
                                FileUploadEntity fileUploadEntity = list.getFirst();
                                startTask(fileUploadEntity);
                            }
                        }

                        @Override
                        public void onProgress(int progress) {
                            // Overall percent across pieces. For example, with piece 1 of 3 at
                            // 50%, the value is (100 + 50) / 300 × 100 = 50.
                            int fileProgress = (int) (((fileUploadEntity.getCurrentPiece() * 100 + progress) / (fileUploadEntity.getTotlePiece() * 100f)) * 100);
                            LogUtils.i("获取进度：" + fileProgress + "   progress:" + progress + "    fileUploadEntity.getCurrentPiece():" + fileUploadEntity.getCurrentPiece());
                            SendFileEvent sendFileEvent = new SendFileEvent();
                            sendFileEvent.status = 1;
                            sendFileEvent.msgId = fileUploadEntity.getMsgId();
                            sendFileEvent.progress = fileProgress;
                            EventBus.getDefault().post(sendFileEvent);
                        }
                    });
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    if (errorCode == 203) {//已经上传过了，直接获取下一个进度接着上传
                        // Skips ahead without uploading this piece. No progress event is posted on
                        // this path.
                        int nextPiece = fileUploadEntity.getCurrentPiece() + 1;
                        if (nextPiece >= fileUploadEntity.getTotlePiece()) {
                            HttpModel.complete(fileUploadEntity.getFilePath(), fileUploadEntity.getFileName(), pieceLength, new HttpCallBack<String>() {
                                @Override
                                public void onSuccess(String o) {
                                    sendFileSuccess(fileUploadEntity.getMsgId(), o);
                                    list.remove(fileUploadEntity);
                                    ManagerFactory.getInstance().getFileUploadManager().delete(fileUploadEntity);
                                    if (!list.isEmpty()) {
                                        FileUploadEntity fileUploadEntity = list.getFirst();
                                        startTask(fileUploadEntity);
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, String errorMsg) {
                                    // This handler leaves the stored progress row as it is and
                                    // just moves the queue on.
                                    sendFileFail(fileUploadEntity.getMsgId());
                                    list.remove(fileUploadEntity);
                                    if (!list.isEmpty()) {
                                        FileUploadEntity fileUploadEntity = list.getFirst();
                                        startTask(fileUploadEntity);
                                    }
                                }
                            });
                        } else {
                            fileUploadEntity.setCurrentPiece(nextPiece);
                            ManagerFactory.getInstance().getFileUploadManager().saveOrUpdate(fileUploadEntity);
                            startTask(fileUploadEntity);
                        }
                    } else {
                        // Any other check error ends this task with a failure event. The stored
                        // row, if any, is kept for a later resume.
                        sendFileFail(fileUploadEntity.getMsgId());
                        list.remove(fileUploadEntity);
                        if (!list.isEmpty()) {
                            FileUploadEntity fileUploadEntity = list.getFirst();
                            startTask(fileUploadEntity);
                        }
                    }
                }
            });
        } else {
            // Single-request path. No database row is saved or deleted here, and on success `t`
            // becomes the message's new content.
            HttpModel.uploadFile(fileUploadEntity.getFilePath(), fileUploadEntity.getFileName(), new FileUploadListener() {
                @Override
                public void onUpLoadSuccess(String t) {
                    sendFileSuccess(fileUploadEntity.getMsgId(), t);
                    list.remove(fileUploadEntity);
                    if (!list.isEmpty()) {
                        FileUploadEntity fileUploadEntity = list.getFirst();
                        startTask(fileUploadEntity);
                    }
                }

                @Override
                public void onUpLoadFail(Throwable e) {
                    sendFileFail(fileUploadEntity.getMsgId());
                    list.remove(fileUploadEntity);
                    if (!list.isEmpty()) {
                        FileUploadEntity fileUploadEntity = list.getFirst();
                        startTask(fileUploadEntity);
                    }
                }

                @Override
                public void onProgress(int progress) {
                    SendFileEvent sendFileEvent = new SendFileEvent();
                    sendFileEvent.status = 1;
                    sendFileEvent.msgId = fileUploadEntity.getMsgId();
                    // The listener's percent is passed through unscaled, since there is only one
                    // request.
                    sendFileEvent.progress = progress;
                    EventBus.getDefault().post(sendFileEvent);
                }
            });
        }
    }

    /**
     * Status 3 marks failure and carries no progress value.
     */
    private void sendFileFail(long msgId) {
        SendFileEvent sendFileEvent = new SendFileEvent();
        sendFileEvent.msgId = msgId;
        sendFileEvent.status = 3;
        EventBus.getDefault().post(sendFileEvent);
    }

    /**
     * Posts status 2 at 100%, then rewrites the stored message so its file content holds the
     * server's returned value. If no stored message matches `msgId`, only the event is posted.
     */
    private void sendFileSuccess(long msgId, String filePath) {
        SendFileEvent sendFileEvent = new SendFileEvent();
        sendFileEvent.msgId = msgId;
        sendFileEvent.status = 2;
        sendFileEvent.progress = 100;
        EventBus.getDefault().post(sendFileEvent);
        //成功后，数据库图片和视频的地址更新成网址
        MessageEntity messageEntity = ManagerFactory.getInstance().getMessageManager().query(msgId);
        if (messageEntity != null) {
            Message message = Message.parseMessage(messageEntity);
            // The cast requires the message content to be a `FileMessage`; any other type throws
            // here.
            FileMessage fileMessage = (FileMessage) message.getContent();
            fileMessage.setContent(filePath);
            messageEntity.setContent(new Gson().toJson(fileMessage));
            ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
            if (!fileMessage.isBlack()) {
                // Key order matters: the message's own extras can overwrite "seconds", and the
                // later `forward`, `userInfo` and `groupInfo` puts overwrite any same-named
                // extras.
                HashMap extraMap = new HashMap();
                if (fileMessage.isDestruct()) {
                    extraMap.put("seconds", fileMessage.getDestructTime());
                }
                extraMap.putAll(fileMessage.getExtraMap());
                if (fileMessage.isForward()) {
                    HashMap<String, Object> forwardMap = new HashMap<>();
                    forwardMap.put("forwardUser", message.getContent().getForwardInfo().getUserId());
                    forwardMap.put("isForward", true);
                    extraMap.put("forward", new Gson().toJson(forwardMap));
                }
                extraMap.put("userInfo",getUserStr());
                // This check reads the entity's raw conversation type, separately from the enum
                // comparison used to pick the send call below.
                if (messageEntity.getConversationType() == 3) {
                    extraMap.put("groupInfo",getGroupStr(message.getTargetId()));
                }
                // Only group, private and discussion conversations send a websocket message. For
                // any other type the content is updated locally and nothing is sent.
                if (message.getConversationType().getValue() == Conversation.ConversationType.GROUP.getValue()) {
                    WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendGroupChat(message.getTargetId(), fileMessage.getContent(), message.getContent().getMsgType() + "", messageEntity.getReceiveTime(), "", new Gson().toJson(extraMap)));
                } else if (message.getConversationType().getValue() == Conversation.ConversationType.PRIVATE.getValue()) {
                    WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendPrivateChat(message.getTargetId(), fileMessage.getContent(), message.getContent().getMsgType() + "", messageEntity.getReceiveTime(), new Gson().toJson(extraMap)));
                } else if (message.getConversationType().getValue() == Conversation.ConversationType.DISCUSSION.getValue()) {
                    WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendSecrecyChat(message.getTargetId(), fileMessage.getContent(), message.getContent().getMsgType() + "", "1", messageEntity.getReceiveTime(), new Gson().toJson(extraMap)));
                }
            }
        }
    }

    /**
     * The flag is set on this instance, so callbacks still held by it see the destroyed state even
     * after the singleton is cleared.
     */
    public void destory() {
        EventBus.getDefault().unregister(this);
        fileUploadManager = null;
        isDestory = true;
    }

    /**
     * Builds the sender JSON from the logged-in user. Any exception, such as missing user info,
     * yields null, which is then stored as `userInfo` in the extras.
     */
    public static String getUserStr() {
        JSONObject jsonObject = new JSONObject();
        try {
            LoginBean.DataBean loginBean = LoginBean.getUserInfo();
            // The name is the nickname, with the note surname appended only when the literal
            // condition here is false.
            jsonObject.put("name", loginBean.getNickname() + (TextUtils.isEmpty("") ? "" : loginBean.getNote_surname()));
            jsonObject.put("head", loginBean.getAvatar());
            jsonObject.put("userId", loginBean.getId() + "");
        } catch (Exception e) {
            return null;
        }
        return jsonObject.toString();
    }

    /**
     * Returns null when the group lookup finds no entity, because the resulting exception is
     * caught. `groupInfo` in the extras can therefore be null.
     */
    public static String getGroupStr(String groupId) {
        JSONObject jsonObject = new JSONObject();
        try {
            GroupInfoEntity groupInfoEntity = ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(groupId);
            jsonObject.put("groupId", groupId);
            jsonObject.put("avatar_status", groupInfoEntity.getImageStatus() + "");
            jsonObject.put("name", groupInfoEntity.getGroupName());
            jsonObject.put("head", groupInfoEntity.getGroupImage());
        } catch (Exception e) {
            return null;
        }
        return jsonObject.toString();
    }

    /**
     * A linear scan over the whole queue, including the in-flight head, so it is true for both
     * running and waiting uploads with this message id.
     */
    public boolean contanisTask(long id) {
        for (FileUploadEntity fileUploadEntity : list) {
            if (fileUploadEntity.getMsgId() == id) {
                return true;
            }
        }
        return false;
    }

}
