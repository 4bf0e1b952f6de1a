package com.dalratix.library_chat.common.db;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.RxImageTool;
import com.zhangke.websocket.WebSocketServiceConnectManager;
import com.dalratix.baselibrary.utils.LogUtils;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.bean.NotificationInfoBean;
import com.dalratix.library_chat.bean.UnreadMessageBean;
import com.dalratix.library_chat.common.event.GroupInviteEvent;
import com.dalratix.library_chat.common.event.NewFriendEvent;
import com.dalratix.library_chat.common.event.NotificationMessageEvent;
import com.dalratix.library_chat.common.event.RecallMessageEvent;
import com.dalratix.library_chat.common.event.ReceiveMessageEvent;
import com.dalratix.library_chat.common.event.UpdateConversationEvent;
import com.dalratix.library_chat.common.manager.FileUploadManager;
import com.dalratix.library_chat.common.message.ArticleMessage;
import com.dalratix.library_chat.common.message.CommonQestionMessage;
import com.dalratix.library_chat.common.message.ContactMessage;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.FileMessage;
import com.dalratix.library_chat.common.message.ForwardInfo;
import com.dalratix.library_chat.common.message.GoodsMessage;
import com.dalratix.library_chat.common.message.GoodsSendMessage;
import com.dalratix.library_chat.common.message.ImageMessage;
import com.dalratix.library_chat.common.message.InformationNotificationMessage;
import com.dalratix.library_chat.common.message.MentionedInfo;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.MessageContent;
import com.dalratix.library_chat.common.message.MessageTag;
import com.dalratix.library_chat.common.message.RecallNotificationMessage;
import com.dalratix.library_chat.common.message.ReplyInfo;
import com.dalratix.library_chat.common.message.SecrecyMessage;
import com.dalratix.library_chat.common.message.ShareLinkMessage;
import com.dalratix.library_chat.common.message.StickerEmoticonMessage;
import com.dalratix.library_chat.common.message.TextMessage;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.message.VideoAudioMessage;
import com.dalratix.library_chat.common.message.VoiceMessage;
import com.dalratix.library_chat.common.net.bean.ConversationTopBean;
import com.dalratix.library_chat.common.net.bean.LoginBean;
import com.dalratix.library_chat.common.net.bean.Message.GroupMessageBean;
import com.dalratix.library_chat.common.net.bean.Message.PrivateMessageBean;
import com.dalratix.library_chat.common.net.http.HttpModel;
import com.dalratix.library_chat.common.net.socket.SocketModel;
import com.dalratix.library_chat.common.utils.ChatConstants;
import com.dalratix.library_chat.common.utils.FileDownloadUtils;
import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_datebase.LocalDataListener;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.ConversationEntity;
import com.dalratix.library_datebase.model.GroupInfoEntity;
import com.dalratix.library_datebase.model.GroupMemberEntity;
import com.dalratix.library_datebase.model.MessageEntity;
import com.dalratix.library_datebase.model.SecrecyChatEntity;
import com.dalratix.library_datebase.model.UserInfoEntity;
import com.dalratix.library_http.HttpCallBack;
import com.dalratix.library_http.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 基于本地数据库的一些逻辑操作
 *
 */
public class DbModel {
    /**
     * Shared by the parsing and mention code. Several methods build their own Gson for
     * serialization instead; with default settings both produce the same JSON.
     */
    static Gson gson = new Gson();

    /**
     * Loads one page of a conversation around msgId, in the direction given by isUp, and converts
     * each row with Message.parseMessage and UIMessage.obtain. The listener gets the page in one
     * call. A failure only prints "error", and the listener is not called then.
     */
    public static void queryMessageList(final int conversationType, final String targetId, final long msgId,
            final boolean isUp,  LocalDataListener<List<UIMessage>> listener){

        Observable.create(new ObservableOnSubscribe<List<UIMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UIMessage>> emitter) {
                // The anchor and page size are handled entirely by queryByMessageIdWithPage. This
                // method only converts and, for isUp, reorders what it returns.
                List<MessageEntity> data  = ManagerFactory.getInstance().getMessageManager().queryByMessageIdWithPage(conversationType,targetId,msgId,isUp);

                ArrayList<UIMessage> uiMessages = new ArrayList<>();
                Iterator<MessageEntity> whiteListIterator = data.iterator();
                while (whiteListIterator.hasNext()){
                    MessageEntity messageEntity = whiteListIterator.next();
                    // Each row becomes a Message, and from that a UIMessage. The class chosen for
                    // the content depends on the row's clazzName, which must be a tag that
                    // Message.parseMessage understands.
                    UIMessage uiMessage = UIMessage.obtain(Message.parseMessage(messageEntity));
                    uiMessages.add(uiMessage);
                }
                // For isUp the converted list is reversed before delivery. The caller therefore
                // receives the opposite of the order that queryByMessageIdWithPage returned; for a
                // downward page the order is kept.
                if(isUp){
                    Collections.reverse(uiMessages);
                }
                emitter.onNext(uiMessages);
            }
        }).compose(RxSchedulers.<List<UIMessage>>io_main()).subscribe(i -> listener.success(i),i -> System.out.print("error"), () -> System.out.print("complete"));
    }


    /**
     * 保存并刷新会话
     * @param message
     */
    public static void savePrivateMessage(LifecycleOwner lifecycleOwner,String message, LocalDataListener<List<ConversationEntity>> listener){
           // The database work runs inside the Observable, and the subscriber below reacts to its
           // two emissions. The MessageEntity comes first, so receive handling and the ack happen
           // before the conversation-list refresh event.
           Observable.create(new ObservableOnSubscribe<Object>() {
               @Override
               public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                   // The frame is decoded as a plain map. Its "body" comes back from Gson as a
                   // LinkedTreeMap whose "content" entry is itself a JSON string, so a second
                   // fromJson turns that string into the PrivateMessageBean.
                   HashMap chatsMap = gson.fromJson(message, HashMap.class);
                   LinkedTreeMap bodyStr = (LinkedTreeMap) chatsMap.get("body");
                   PrivateMessageBean privateMessageBean = gson.fromJson((String) bodyStr.get("content"), PrivateMessageBean.class);

                   // resolvePrivateMessage may already have changed the database here: a recall
                   // deletes the original row, and a secrecy toggle writes a SecrecyChatEntity. It
                   // does so even when the row it returns is then dropped.
                   final MessageEntity messageEntity  = resolvePrivateMessage(privateMessageBean);
                   // An empty class name means the message type has no tag in conversationMsgType,
                   // or is a recall (type 21). Such messages are not stored, and nothing is
                   // emitted, so the subscriber gets no callback.
                   if (TextUtils.isEmpty(messageEntity.getClazzName())){
                       return;
                   }
                   // resolvePrivateMessage always sets targetId to the bean's fromUserId and
                   // sendId to toUserId. If the sender is the current user, the pair is swapped
                   // and the row is marked as sent (direction 1) with send status 1. Example: from
                   // "A" (self) to "B" gives targetId "A" and sendId "B" at first, then targetId
                   // "B" and sendId "A".
                   if(messageEntity.getTargetId().equals(ChatConfig.getChatConfig().getId())){
                       messageEntity.setTargetId(messageEntity.getSendId());
                       messageEntity.setSendId(ChatConfig.getChatConfig().getId());
                       messageEntity.setMessageDirection(1);
                       messageEntity.setSendStatus(1);
                   }else{
                       // Incoming case: the sender becomes sendId. Example: from "B" to self "A"
                       // gives targetId "B" and sendId "B". This is why the unread check in
                       // saveConversation, which compares sendId with the own id, counts the
                       // message.
                       messageEntity.setSendId(messageEntity.getTargetId());
                   }

                   ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
                   // This calls the private overload, which raises the unread count and records
                   // mentions. The message row is saved just before it, so the conversation is
                   // built from the stored entity.
                   saveConversation(messageEntity);
                   emitter.onNext(messageEntity);
                   List<ConversationEntity> conversationEntities = new ArrayList<>();
                   // The empty list carries no data. Its type is what tells the subscriber to post
                   // UpdateConversationEvent instead of handling a message.
                   emitter.onNext(conversationEntities);

               }
           })
                .compose(RxSchedulers.<Object>io_main()).subscribe(i -> {
               if(i instanceof  List){
                   EventBus.getDefault().post(new UpdateConversationEvent());
               }else if(i instanceof  MessageEntity){
                   MessageEntity messageEntity = (MessageEntity) i;

                   //图片消息先下载缩略图
                   if (ImageMessage.class.getAnnotation(MessageTag.class).value().equals(messageEntity.getClazzName())){
                       UIMessage uiMessage = UIMessage.obtain(Message.parseMessage(messageEntity));
                       // Cache path layout: <IMAGE_CACHE_PATH>/<conversation type
                       // value>_<targetId>/<receivedTime>.jpg. Example: type value 1, target "42",
                       // time 1700 gives ".../1_42/1700.jpg". deleteAll removes the same
                       // "<type>_<target>" folder under IMAGE_CACHE_PATH.
                       String fileName = ChatConstants.IMAGE_CACHE_PATH + File.separator + uiMessage.getConversationType().getValue() + "_" + uiMessage.getTargetId() + File.separator +
                               uiMessage.getMessage().getReceivedTime() + ".jpg";
                       // The thumbnail uses the same sub-folder and file name under
                       // IMAGE_THUMB_CACHE_PATH, so each thumbnail can be matched to its full
                       // download.
                       String fileNameThm = ChatConstants.IMAGE_THUMB_CACHE_PATH + File.separator + uiMessage.getConversationType().getValue() + "_" + uiMessage.getTargetId() + File.separator +
                               uiMessage.getMessage().getReceivedTime() + ".jpg";
                       ImageMessage imageMessage = (ImageMessage) uiMessage.getMessage().getContent();
                       // The download runs in its own Observable, so the subscriber above returns
                       // straight away. This inner stream emits nothing, and everything happens in
                       // the DownListener callbacks.
                       Observable.create(new ObservableOnSubscribe<List<UIMessage>>() {
                           @Override
                           public void subscribe(ObservableEmitter<List<UIMessage>> emitter) {
                               // The remote image address in the message content gets a fixed
                               // processing query appended before download. The result is written
                               // to fileName.
                               FileDownloadUtils.downloadPhoto(imageMessage.getContent() + "?imageMogr2/auto-orient/thumbnail/200x200>/blur/1x0/quality/75", fileName, new FileDownloadUtils.DownListener() {
                                   @Override
                                   public void loadSuccess() {
                                       // Files under 100 * 1024 = 102400 bytes are copied as they
                                       // are. Larger ones are decoded and saved again as JPEG.
                                       // Example: an 80 KB download is copied; a 150 KB one is
                                       // re-encoded through a Bitmap.
                                       if(new File(fileName).length() < 100 * 1024){
                                           RxFileTool.copy(fileName,fileNameThm);
                                       }else{
                                           Bitmap bitmap = RxImageTool.getBitmap(fileName);

                                           RxImageTool.save(bitmap,fileNameThm, Bitmap.CompressFormat.JPEG);
                                       }
                                       // After the download the receive time is set to the current
                                       // time, while the file names keep the original time. The
                                       // content is rewritten as the full ImageMessage JSON with
                                       // the local thumb path and the downloaded flag, so later
                                       // parses find the local file.
                                       messageEntity.setReceiveTime(System.currentTimeMillis());
                                       imageMessage.setLocalThubm(fileNameThm);
                                       imageMessage.setDownLoad(true);
                                       messageEntity.setContent(new Gson().toJson(imageMessage));
                                       // The row is saved a second time, and only then is
                                       // ReceiveMessageEvent posted. If loadSuccess never runs, no
                                       // event is posted for this image.
                                       ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
                                       ReceiveMessageEvent receiveMessageEvent = new ReceiveMessageEvent(messageEntity);
                                       EventBus.getDefault().post(receiveMessageEvent);
                                   }

                                   @Override
                                   public void loadProgress(int progress) {

                                   }
                               });

                           }
                       }).compose(RxSchedulers.<List<UIMessage>>io_main()).subscribe();
                   }else{
                       ReceiveMessageEvent receiveMessageEvent = new ReceiveMessageEvent(messageEntity);
                       EventBus.getDefault().post(receiveMessageEvent);
                   }
                   // The server ack goes out only when the target id is not in
                   // RongContext.chatsManager. The same check in saveGroupMessage decides the
                   // group ack. Both HTTP callbacks are empty, so a failed ack is neither retried
                   // nor reported.
                   if(! RongContext.chatsManager.contains(messageEntity.getTargetId())){
                       HttpModel.ackPrivateMsg(messageEntity.getMsId(), new HttpCallBack<Object>() {
                           @Override
                           public void onSuccess(Object s) {

                           }

                           @Override
                           public void onFail(int errorCode, String errorMsg) {

                           }
                       });
                   }else if(messageEntity.getMessageDirection() == 1){
                   }


               }
           }, i -> LogUtils.d(i.getMessage()), () -> System.out.print("complete"));


    }




    /**
     * Builds a MessageEntity from a private or secret-chat bean. The content is a JSON map that
     * starts with "content" = msg and gains fields from the extra string by message type. The row
     * is marked as received, with targetId = fromUserId and sendId = toUserId; savePrivateMessage
     * corrects this for the user's own messages. Types 21 and 25 change other tables as a side
     * effect.
     */
    public static MessageEntity resolvePrivateMessage(PrivateMessageBean privateMessageBean){
        MessageEntity  messageEntity= new MessageEntity();
        // 映射消息类型

        messageEntity.setClazzName(conversationMsgType(privateMessageBean.getMsgType(), privateMessageBean.getExtra()));
        // The text "1" in groupId marks a secret-chat (DISCUSSION) message. The send side likewise
        // passes "1" to SocketModel.sendSecrecyChat.
        if ("1".equals(privateMessageBean.getGroupId())){
            messageEntity.setConversationType(Conversation.ConversationType.DISCUSSION.getValue());
        }else{
            messageEntity.setConversationType(Conversation.ConversationType.PRIVATE.getValue());
        }

        // For a recall, msg holds the uid of the message being recalled. That row is looked up by
        // uid and deleted. The sender's conversation is then refreshed and RecallMessageEvent
        // carries the deleted row's msId, so open lists can remove it.
        if (privateMessageBean.getMsgType() ==21){
            //撤回消息：删除原消息并更新会话
            MessageEntity recallMessageEntity = ManagerFactory.getInstance().getMessageManager().queryMessageByUid(privateMessageBean.getMsg());
            if (recallMessageEntity != null){
                ManagerFactory.getInstance().getMessageManager().delete(recallMessageEntity);
                ManagerFactory.getInstance().getConversationMannager().updateConversation(privateMessageBean.getFromUserId(), messageEntity.getConversationType());
                EventBus.getDefault().post(new RecallMessageEvent(recallMessageEntity.getMsId()));
            }
            // Clearing the class name makes savePrivateMessage return before storing, so the
            // recall itself never becomes a row. If the uid is unknown, the recall is simply
            // dropped.
            messageEntity.setClazzName(null);

        }
        HashMap<String,Object> map = new HashMap<>();
        map.put("content",privateMessageBean.getMsg());
        // All extra parsing is skipped for an empty extra, and the content map then holds only
        // "content". Each helper returns null when its key is missing or malformed, so only the
        // fields actually present are added.
        if (! TextUtils.isEmpty(privateMessageBean.getExtra())){

            UserInfoEntity userInfoEntity = resloveUserInfoExtra(privateMessageBean.getExtra());
            if (userInfoEntity != null){
                map.put("userInfo",userInfoEntity);
            }

            ForwardInfo forwardInfo = resloveForwardExtra(privateMessageBean.getExtra());
            if(forwardInfo != null){
                map.put("forwardInfo",forwardInfo);
                // isForward is set together with forwardInfo, so the parsed content shows the
                // message as forwarded without reading the forward data first.
                map.put("isForward",true);
            }
            ReplyInfo replyInfo = resloveReplyExtra(privateMessageBean.getExtra());
            if(replyInfo != null){
                map.put("reply",replyInfo);
            }

            // Per-type fields are copied flat into the content map under the names the message
            // classes read. Image height, width and size come from the "imageMsg" object of the
            // extra.
            if(privateMessageBean.getMsgType() == 1){
                ImageMessage imageMessage = resloveImageExtra(privateMessageBean.getExtra());
                if(imageMessage != null){
                    map.put("height",imageMessage.getHeight());
                    // The getter is spelled getWith, but the key written is "width".
                    map.put("width",imageMessage.getWith());
                    map.put("size",imageMessage.getSize());
                }
            }else if(privateMessageBean.getMsgType() == 3){
                FileMessage fileMessage = resloveFileMessageExtra(privateMessageBean.getExtra());
                if(fileMessage != null){
                    map.put("size",fileMessage.getSize());
                    map.put("type",fileMessage.getType());
                    map.put("name",fileMessage.getName());
                }
            }else if(privateMessageBean.getMsgType() == 22){
                ContactMessage contactMessage = resloveContactMessageExtra(privateMessageBean.getExtra());
                if(contactMessage != null){
                    map.put("userId",contactMessage.getUserId());
                    map.put("name",contactMessage.getName());
                    map.put("sur",contactMessage.getSur());
                    map.put("icon",contactMessage.getIcon());
                }
            }else if(privateMessageBean.getMsgType() == 23){
                StickerEmoticonMessage  stickerEmoticonMessage = optStickerEmojiMessage(privateMessageBean.getExtra());
                if(stickerEmoticonMessage != null){
                    map.put("code",stickerEmoticonMessage.getCode());
                    map.put("resId",stickerEmoticonMessage.getResId());
                    // For stickers the sticker's own content replaces the "content" entry seeded
                    // from msg.
                    map.put("content",stickerEmoticonMessage.getContent());
                }
            }else if(privateMessageBean.getMsgType() == 25){
                // For secrecy messages, msg "1" or "2" switches the chat with the sender: "1"
                // stores state 0 and "2" stores state 1, and the sender becomes masterId. A new
                // row starts with destroy time 0. Example: "2" from "B" with no row creates state
                // 1, master "B", target "B", destroy time 0.
                String content = privateMessageBean.getMsg();
                if("1".equals(content) || "2".equals(content)){
                    SecrecyChatEntity  secrecyChatEntity = ManagerFactory.getInstance().getSecrecyChatManager().queryByTargetId(privateMessageBean.getFromUserId());
                    if(secrecyChatEntity !=null){
                        secrecyChatEntity.setState("1".equals(content) ? 0 : 1);
                        secrecyChatEntity.setMasterId(privateMessageBean.getFromUserId());
                    } else{
                        secrecyChatEntity = new SecrecyChatEntity();
                        secrecyChatEntity.setState("1".equals(content) ? 0 : 1);
                        secrecyChatEntity.setDestoryTime(0);
                        secrecyChatEntity.setMasterId(privateMessageBean.getFromUserId());
                        secrecyChatEntity.setTargetId(privateMessageBean.getFromUserId());
                    }
                    ManagerFactory.getInstance().getSecrecyChatManager().saveOrUpdate(secrecyChatEntity);
                }else if("3".equals(privateMessageBean.getMsg())){
                    SecrecyMessage  secrecyMessage = resloveSecrecyMessageExtra(privateMessageBean.getExtra());
                    if(secrecyMessage != null){
                        map.put("seconds",secrecyMessage.getSeconds());
                        SecrecyChatEntity  chatEntity = ManagerFactory.getInstance().getSecrecyChatManager().queryByTargetId(privateMessageBean.getFromUserId());
                        if(chatEntity!= null){
                            chatEntity.setDestoryTime(Integer.parseInt(secrecyMessage.getSeconds()));
                        }else{
                            // A new row created by a seconds update starts in state 0 with no
                            // masterId. An existing row keeps its state and master and only
                            // changes its destroy time.
                            chatEntity = new SecrecyChatEntity();
                            chatEntity.setState(0);
                            chatEntity.setDestoryTime(Integer.parseInt(secrecyMessage.getSeconds()));
                            chatEntity.setTargetId(privateMessageBean.getFromUserId());
                        }
                        ManagerFactory.getInstance().getSecrecyChatManager().saveOrUpdate(chatEntity);
                    }
                }
            }else if(privateMessageBean.getMsgType() == 26){
                // Types 26 and 27 both read the "VoipInfoMsg" object and copy the same four
                // fields. conversationMsgType, however, gives them different class tags.
                VideoAudioMessage videoAudioMessage = optVoipAudioMessage(privateMessageBean.getExtra());
                if(videoAudioMessage !=null){
                    map.put("audioType",videoAudioMessage.getAudioType());
                    map.put("audioStatus",videoAudioMessage.getAudioStatus());
                    map.put("callTime",videoAudioMessage.getCallTime());
                    map.put("extra",videoAudioMessage.getExtra());
                }
            }else if(privateMessageBean.getMsgType() == 27){
                VideoAudioMessage videoAudioMessage = optVoipAudioMessage(privateMessageBean.getExtra());
                if(videoAudioMessage !=null){
                    map.put("audioType",videoAudioMessage.getAudioType());
                    map.put("audioStatus",videoAudioMessage.getAudioStatus());
                    map.put("callTime",videoAudioMessage.getCallTime());
                    map.put("extra",videoAudioMessage.getExtra());
                }
            }else if(privateMessageBean.getMsgType() == 28){
                // Type 28 reads the "goods" object. Type 30 below reads "article" with the same
                // four keys.
                GoodsMessage videoAudioMessage = resloveGoodsMessage(privateMessageBean.getExtra());
                if(videoAudioMessage !=null){
                    map.put("id",videoAudioMessage.getId());
                    map.put("name",videoAudioMessage.getName());
                    map.put("price",videoAudioMessage.getPrice());
                    map.put("icon",videoAudioMessage.getIcon());
                }
            }else if(privateMessageBean.getMsgType() == 30){
                ArticleMessage videoAudioMessage = resloveArticleMessage(privateMessageBean.getExtra());
                if(videoAudioMessage !=null){
                    map.put("id",videoAudioMessage.getId());
                    map.put("name",videoAudioMessage.getName());
                    map.put("price",videoAudioMessage.getPrice());
                    map.put("icon",videoAudioMessage.getIcon());
                }
            }

            // Destruct data is added only when the conversation type value is 2 and the message is
            // not type 25. A positive "seconds" in the extra sets isDestruct true with
            // destructTime; zero, missing or unparsable sets isDestruct false. Example: seconds 10
            // gives isDestruct true, destructTime 10.
            if(messageEntity.getConversationType() == 2){
                if(privateMessageBean.getMsgType() != 25){
                    int destructionTime = resloveDestructionExtra(privateMessageBean.getExtra());
                    if(destructionTime > 0){
                        map.put("isDestruct",true);
                        map.put("destructTime",destructionTime);
                    }else{
                        map.put("isDestruct",false);
                    }
                }
            }
        }

        // Nested objects such as UserInfoEntity and ReplyInfo are serialized as JSON objects
        // inside the content string. The message content classes read them back from there.
        messageEntity.setContent(new Gson().toJson(map));

        // The send time is turned into text through BigDecimal and parsed back as a long, so its
        // text form must be a whole number or parseLong throws. Example: 1700 becomes "1700" and
        // then 1700L.
        messageEntity.setSendTime( Long.parseLong(new BigDecimal(privateMessageBean.getSendTime() + "").toString()));
        messageEntity.setReceiveTime(privateMessageBean.getSendTime());
        messageEntity.setMsId(privateMessageBean.getMsgId());
        // Direction 2 marks a received row. Callers switch it to 1 for the user's own messages.
        messageEntity.setMessageDirection(2);
        messageEntity.setSendId(privateMessageBean.getToUserId());
        messageEntity.setTargetId(privateMessageBean.getFromUserId());

        return messageEntity;
    }

    /**
     * Group version of the private resolver: the target is the group id and sendId is the real
     * sender. The extra can also carry groupInfo and mentionedInfo. There are no secrecy, call or
     * destruct branches.
     */
    public static MessageEntity resolveGroupMessage(GroupMessageBean groupMessageBean){
        MessageEntity  messageEntity= new MessageEntity();
        // 映射消息类型

        messageEntity.setClazzName( conversationMsgType(groupMessageBean.getContentType(), groupMessageBean.getExtra()));
        messageEntity.setConversationType(Conversation.ConversationType.GROUP.getValue());

        // Recall (type 21) deletes the original row by uid and refreshes the group conversation.
        // conversationMsgType already returned null for type 21, so saveGroupMessage drops the
        // recall itself.
        if (groupMessageBean.getContentType() ==21){
            //撤回消息：删除原消息并更新会话
            MessageEntity recallMessageEntity = ManagerFactory.getInstance().getMessageManager().queryMessageByUid(groupMessageBean.getContent());
            if (recallMessageEntity != null){
                ManagerFactory.getInstance().getMessageManager().delete(recallMessageEntity);
                ManagerFactory.getInstance().getConversationMannager().updateConversation(groupMessageBean.getGroupId(),messageEntity.getConversationType());
                EventBus.getDefault().post(new RecallMessageEvent(recallMessageEntity.getMsId()));
            }
        }
        messageEntity.setMessageDirection(2);
        messageEntity.setTargetId(groupMessageBean.getGroupId());
        messageEntity.setSendId(groupMessageBean.getFromUserId());

        // Both times take the server send time, with no BigDecimal round trip, unlike the private
        // path.
        messageEntity.setSendTime(groupMessageBean.getSendTime());
        messageEntity.setReceiveTime(groupMessageBean.getSendTime());
        HashMap<String,Object> map = new HashMap<>();
        map.put("content",groupMessageBean.getContent());
        if (! TextUtils.isEmpty(groupMessageBean.getExtra())){

            UserInfoEntity userInfoEntity = resloveUserInfoExtra(groupMessageBean.getExtra());
            if (userInfoEntity != null){
                map.put("userInfo",userInfoEntity);
            }

            GroupInfoEntity groupInfoEntity = resloveGroupInfoExtra(groupMessageBean.getExtra());
            if(groupInfoEntity != null){
                map.put("groupInfo",groupInfoEntity);
            }


            ForwardInfo forwardInfo = resloveForwardExtra(groupMessageBean.getExtra());
            if(forwardInfo != null){
                map.put("forwardInfo",forwardInfo);
                map.put("isForward",true);
            }

            // A mention is read only from the "mention" key, in the form sendMessage writes. The
            // parsed info later drives isAltOrReply and the mentions list in saveConversation.
            MentionedInfo mentionedInfo = resloveMentionedInfoExtra(groupMessageBean.getExtra());
            if(mentionedInfo != null){
                map.put("mentionedInfo",mentionedInfo);
            }

            ReplyInfo replyInfo = resloveReplyExtra(groupMessageBean.getExtra());
            if(replyInfo != null){
                map.put("reply",replyInfo);
            }

            // Group messages handle only image, file, contact, sticker, goods and article extras.
            // Other types keep just "content" plus the common user, group, forward, mention and
            // reply data.
            if(groupMessageBean.getContentType() == 1){
                ImageMessage imageMessage = resloveImageExtra(groupMessageBean.getExtra());
                if(imageMessage != null){
                    map.put("height",imageMessage.getHeight());
                    map.put("width",imageMessage.getWith());
                    map.put("size",imageMessage.getSize());
                }
            }else if(groupMessageBean.getContentType() == 3){
                FileMessage fileMessage = resloveFileMessageExtra(groupMessageBean.getExtra());
                if(fileMessage != null){
                    map.put("size",fileMessage.getSize());
                    map.put("type",fileMessage.getType());
                    map.put("name",fileMessage.getName());
                }
            }else if(groupMessageBean.getContentType() == 22){
                ContactMessage contactMessage = resloveContactMessageExtra(groupMessageBean.getExtra());
                if(contactMessage != null){
                    map.put("userId",contactMessage.getUserId());
                    map.put("name",contactMessage.getName());
                    map.put("sur",contactMessage.getSur());
                    map.put("icon",contactMessage.getIcon());
                }
            }else if(groupMessageBean.getContentType() == 23){
                StickerEmoticonMessage  stickerEmoticonMessage = optStickerEmojiMessage(groupMessageBean.getExtra());
                if(stickerEmoticonMessage != null){
                    map.put("code",stickerEmoticonMessage.getCode());
                    map.put("resId",stickerEmoticonMessage.getResId());
                    map.put("content",stickerEmoticonMessage.getContent());
                }
            }else if(groupMessageBean.getContentType() == 28){
                GoodsMessage videoAudioMessage = resloveGoodsMessage(groupMessageBean.getExtra());
                if(videoAudioMessage !=null){
                    map.put("id",videoAudioMessage.getId());
                    map.put("name",videoAudioMessage.getName());
                    map.put("price",videoAudioMessage.getPrice());
                    map.put("icon",videoAudioMessage.getIcon());
                }
            }else if(groupMessageBean.getContentType() == 30){
                ArticleMessage videoAudioMessage = resloveArticleMessage(groupMessageBean.getExtra());
                if(videoAudioMessage !=null){
                    map.put("id",videoAudioMessage.getId());
                    map.put("name",videoAudioMessage.getName());
                    map.put("price",videoAudioMessage.getPrice());
                    map.put("icon",videoAudioMessage.getIcon());
                }
            }
        }

        messageEntity.setContent(new Gson().toJson(map));

        // The server msgId is stored as msId. The group ack key and recall lookups depend on it.
        messageEntity.setMsId(groupMessageBean.getMsgId());

        return messageEntity;
    }

    /**
     * The stored conversation of this target, so that a send keeps its unread count, pin, draft
     * and mentions; a new one if there is none.
     */
    private static ConversationEntity conversationOf(int conversationType, String targetId) {
        ConversationEntity conversationEntity = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(conversationType, targetId);
        return conversationEntity == null ? new ConversationEntity() : conversationEntity;
    }

    /**
     * Updates the conversation for an incoming message. It sets the last message fields and
     * sender, and raises the unread count by one unless the sender is the current user. For
     * "RC:VoipInfoMsg" rows the count rises only when audioStatus is "1" or "4". It also records
     * the msId in the mentions list when the message mentions everyone or the current user.
     */
    private static void saveConversation(MessageEntity msg){
        ConversationEntity  conversationEntity = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(msg.getConversationType(),msg.getTargetId());

        if(conversationEntity == null){
            conversationEntity = new ConversationEntity();
        }
        conversationEntity.setLastMessageId(msg.getId());
        conversationEntity.setTargetId(msg.getTargetId());
        conversationEntity.setClazzName(msg.getClazzName());
        conversationEntity.setContent(msg.getContent());
        conversationEntity.setConversationType(msg.getConversationType());
        conversationEntity.setReceivedTime(msg.getReceiveTime());
        // Messages whose sendId is the own id never raise the unread count. savePrivateMessage's
        // swap and saveGroupMessage's direction check keep the user's own messages on that side.
        if (!msg.getSendId().equals(ChatConfig.getChatConfig().getId())){
            // The class name is compared with the literal "RC:VoipInfoMsg". Example: an incoming
            // call row with audioStatus "2" leaves the unread count unchanged, while "4" adds one.
            if (msg.getClazzName().equals("RC:VoipInfoMsg")) {
                Message message = Message.parseMessage(msg);
                VideoAudioMessage voipContent = (VideoAudioMessage) message.getContent();
                if (TextUtils.equals("1", voipContent.getAudioStatus()) || TextUtils.equals("4", voipContent.getAudioStatus())) {
                    conversationEntity.setUnreadCount(conversationEntity.getUnreadCount() + 1);
                }
            } else {
                conversationEntity.setUnreadCount(conversationEntity.getUnreadCount() + 1);
            }
        }

        conversationEntity.setSenderId(msg.getSendId());

        // The flag is recomputed for every message, so a plain message after a mention sets it
        // back to 0. The mentions list is only appended to and is never trimmed here.
        Message message = Message.parseMessage(msg);
        conversationEntity.setIsAltOrReply(isAltOrReply(message));
        // Mentions are stored as a JSON array of msIds. Example: "[\"m1\"]" plus a mention in
        // message m2 becomes "[\"m1\",\"m2\"]". An empty field starts a new one-item array.
        if(conversationEntity.getIsAltOrReply() == 1 || conversationEntity.getIsAltOrReply() == 2 ){
            if(TextUtils.isEmpty(conversationEntity.getMentions())){
                ArrayList<String> mentions = new ArrayList<>();
                mentions.add(msg.getMsId());
                conversationEntity.setMentions(gson.toJson(mentions));
            }else{
                List<String> mentions = gson.fromJson(conversationEntity.getMentions(),new TypeToken<List<String>>(){}.getType());
                mentions.add(msg.getMsId());
                conversationEntity.setMentions(gson.toJson(mentions));
            }
        }

        ManagerFactory.getInstance().getConversationMannager().saveOrUpdate(conversationEntity);
    }


    /**
     * Same field copy as the private overload, but the unread count is written back unchanged and
     * no mention tracking is done. The notification paths use it so that system rows never add to
     * the badge.
     */
    public static void saveConversation(MessageEntity msg,boolean notCount){
        ConversationEntity  conversationEntity = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(msg.getConversationType(),msg.getTargetId());

        if(conversationEntity == null){
            conversationEntity = new ConversationEntity();
        }
        conversationEntity.setLastMessageId(msg.getId());
        conversationEntity.setTargetId(msg.getTargetId());
        conversationEntity.setClazzName(msg.getClazzName());
        conversationEntity.setContent(msg.getContent());
        conversationEntity.setConversationType(msg.getConversationType());
        conversationEntity.setReceivedTime(msg.getReceiveTime());
        conversationEntity.setUnreadCount(conversationEntity.getUnreadCount());
        conversationEntity.setSenderId(msg.getSendId());

        ManagerFactory.getInstance().getConversationMannager().saveOrUpdate(conversationEntity);
    }

    /**
     * Applies one entry from the unread-sync batch. A conversation created here takes its pin from
     * the server top list. An existing row keeps its own pin, adds the bean's unreadCount, and
     * takes its isAltOrReply flag as given. Example: stored unread 3 plus a bean count of 5 gives
     * 8.
     */
    private static void saveConversation(UnreadMessageBean msg, List<ConversationTopBean.DataBean> topIdList){
        ConversationEntity  conversationEntity = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(msg.messageEntity.getConversationType(),msg.messageEntity.getTargetId());

        if(conversationEntity == null){
            conversationEntity = new ConversationEntity();

            // A top-list entry matches when top_status is 2 and its other_id (for conversation
            // type 1) or group_id (otherwise), as text, equals the target id. A match copies isTop
            // and the server top time.
            for (ConversationTopBean.DataBean data:topIdList){
                if(msg.messageEntity.getConversationType() == 1){
                    if(data.getTop_status() == 2 && (data.getOther_id() + "").equals(msg.messageEntity.getTargetId())){
                        conversationEntity.setIsTop(true);
                        conversationEntity.setTopTime(data.getTop_time());
                        conversationEntity.setSenderId(msg.messageEntity.getSendId()+ "");
                    }
                }else{
                    if(data.getTop_status() == 2 && (data.getGroup_id() + "").equals(msg.messageEntity.getTargetId())){
                        conversationEntity.setIsTop(true);
                        conversationEntity.setTopTime(data.getTop_time());
                        conversationEntity.setSenderId(msg.messageEntity.getSendId()+ "");
                    }
                }
            }
        }
        conversationEntity.setConversationType(msg.messageEntity.getConversationType());
        conversationEntity.setTargetId(msg.messageEntity.getTargetId());
        conversationEntity.setClazzName(msg.messageEntity.getClazzName());
        conversationEntity.setContent(msg.messageEntity.getContent());
        conversationEntity.setReceivedTime(msg.messageEntity.getReceiveTime());
        // The bean's count is added, not assigned, so applying the same bean twice counts its
        // messages twice.
        conversationEntity.setUnreadCount(conversationEntity.getUnreadCount() + msg.unreadCount);
        conversationEntity.setIsAltOrReply(msg.isAltOrReply);
        conversationEntity.setSenderId(msg.messageEntity.getSendId());


        ManagerFactory.getInstance().getConversationMannager().saveOrUpdate(conversationEntity);
    }


    /**
     * 保存未读消息所在的会话
     * @param list
     */
    public static void saveConversations(List<UnreadMessageBean> list){

           // Each bean adds its unreadCount and takes the pins known from the server. An
           // UpdateConversationEvent is posted once per bean. Nothing is emitted, so subscribers
           // get no callbacks.
           Observable.create(new ObservableOnSubscribe<List<ConversationEntity>>() {
                @Override
                public void subscribe(ObservableEmitter<List<ConversationEntity>> emitter) throws Exception {
                    for (UnreadMessageBean e:list){
                        saveConversation(e, ChatConfig.getChatConfig().getTopList());
                        EventBus.getDefault().post(new UpdateConversationEvent());
                    }


                }
            })
                .compose(RxSchedulers.<List<ConversationEntity>>io_main()).subscribe();

    }

    /**
     * 保存并刷新会话
     *
     * @param message
     */
    public static void saveGroupMessage(LifecycleOwner lifecycleOwner,String message, LocalDataListener<List<ConversationEntity>> listener){


        // Same flow as savePrivateMessage, for group frames. Its subscriber also treats the
        // MessageEntity and the empty list as two separate signals.
        Observable.create(new ObservableOnSubscribe<Object>() {


            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {

                HashMap chatsMap = gson.fromJson(message, HashMap.class);

                // Here "body" is a JSON object, not a string, so it is serialized again and then
                // decoded into GroupMessageBean.
                GroupMessageBean groupMessageBean = gson.fromJson(gson.toJson(chatsMap.get("body")), GroupMessageBean.class);
                final MessageEntity messageEntity = resolveGroupMessage(groupMessageBean);
                if (TextUtils.isEmpty(messageEntity.getClazzName())){
                    return;
                }
                // No target swap is needed because the target is always the group. The user's own
                // messages are only marked as sent, with direction 1 and send status 1.
                if(messageEntity.getSendId().equals(ChatConfig.getChatConfig().getId())){
                    messageEntity.setMessageDirection(1);
                    messageEntity.setSendStatus(1);
                }
                ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
                saveConversation(messageEntity);
                emitter.onNext(messageEntity);
                List<ConversationEntity> conversationEntities = new ArrayList<>();
                emitter.onNext(conversationEntities);
            }
        })
                .compose(RxSchedulers.<Object>io_main()).subscribe(i -> {
            if(i instanceof  List){
                EventBus.getDefault().post(new UpdateConversationEvent());
            }else if(i instanceof  MessageEntity){
                MessageEntity messageEntity = (MessageEntity) i;
                //图片消息先下载缩略图
                if (ImageMessage.class.getAnnotation(MessageTag.class).value().equals(messageEntity.getClazzName())) {

                    UIMessage uiMessage = UIMessage.obtain(Message.parseMessage(messageEntity));
                    String fileName = ChatConstants.IMAGE_CACHE_PATH + File.separator + uiMessage.getConversationType().getValue() + "_" + uiMessage.getTargetId() + File.separator +
                            uiMessage.getMessage().getReceivedTime() + ".jpg";
                    String fileNameThm = ChatConstants.IMAGE_THUMB_CACHE_PATH + File.separator + uiMessage.getConversationType().getValue() + "_" + uiMessage.getTargetId() + File.separator +
                            uiMessage.getMessage().getReceivedTime() + ".jpg";
                    ImageMessage imageMessage = (ImageMessage) uiMessage.getMessage().getContent();
                    ReceiveMessageEvent receiveMessageEvent = new ReceiveMessageEvent(messageEntity);

                    Observable.create(new ObservableOnSubscribe<List<UIMessage>>() {
                        @Override
                        public void subscribe(ObservableEmitter<List<UIMessage>> emitter) {
                            FileDownloadUtils.downloadPhoto(imageMessage.getContent() + "?imageMogr2/auto-orient/thumbnail/200x200>/blur/1x0/quality/75", fileName, new FileDownloadUtils.DownListener() {
                                @Override
                                public void loadSuccess() {
                                    if (new File(fileName).length() < 100 * 1024) {
                                        RxFileTool.copy(fileName, fileNameThm);
                                    } else {
                                        Bitmap bitmap = RxImageTool.getBitmap(fileName);
                                        RxImageTool.save(bitmap, fileNameThm, Bitmap.CompressFormat.JPEG);
                                    }
                                    messageEntity.setReceiveTime(System.currentTimeMillis());
                                    imageMessage.setLocalThubm(fileNameThm);
                                    imageMessage.setDownLoad(true);
                                    messageEntity.setContent(new Gson().toJson(imageMessage));
                                    ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
                                    ReceiveMessageEvent receiveMessageEvent = new ReceiveMessageEvent(messageEntity);
                                    EventBus.getDefault().post(receiveMessageEvent);
                                }

                                @Override
                                public void loadProgress(int progress) {
                                }
                            });

                        }
                    }).compose(RxSchedulers.<List<UIMessage>>io_main()).subscribe();
                } else {
                    ReceiveMessageEvent receiveMessageEvent = new ReceiveMessageEvent(messageEntity);
                    EventBus.getDefault().post(receiveMessageEvent);
                }

                // The group ack key joins group id and msId with "_". Example: group "g7" and
                // message "m9" give "g7_m9". It is sent only when the group is not in
                // RongContext.chatsManager, and with a null callback.
                if (! RongContext.chatsManager.contains(messageEntity.getTargetId())) {
                    //当前群组不在聊天界面
                    HttpModel.ackGroupMsg(messageEntity.getTargetId() + "_" + messageEntity.getMsId(), null);
                } else if (messageEntity.getMessageDirection() == 1) {
                    //当前正在聊天界面
                }
            }
        }, i -> System.out.print("error"), () -> System.out.print("complete"));
    }


    /**
     * 保存通知类消息
     * @param chats
     */
    public static void saveNotificationMsg( String chats){
        // Runs on the caller's thread, with no Observable. It handles three notification types:
        // type 1 only posts events and stores nothing; types 2 and 3 store a notification row,
        // update the conversation without raising the unread count, and post ReceiveMessageEvent.
        HashMap chatsMap = gson.fromJson(chats, HashMap.class);
        NotificationInfoBean notificationInfoBean =gson.fromJson(gson.toJson(chatsMap.get("body")), NotificationInfoBean.class);

        if (notificationInfoBean.getNotificationType() == 1){
            try{
                // An empty extra is replaced with "{}", so JSONObject parsing succeeds and
                // optInt("type") gives 0. No branch matches 0, and nothing is posted.
                if(TextUtils.isEmpty(notificationInfoBean.getExtra())){
                    notificationInfoBean.setExtra("{}");
                }
                JSONObject extraJson = new JSONObject(notificationInfoBean.getExtra());

                int type = extraJson.optInt("type");
                // The numeric codes are compared exactly as written. Each recognised one posts one
                // event, and an unknown code is ignored. Any exception in this block is swallowed,
                // and nothing is logged.
                if(type == 10000001){
                    EventBus.getDefault().post(new NewFriendEvent(notificationInfoBean.getSourceId()));
                }else if(type == 10000002){
                    NotificationMessageEvent  notificationMessageEvent = new NotificationMessageEvent(1,type,notificationInfoBean.getSourceId(),notificationInfoBean.getSourceId());
                    EventBus.getDefault().post(notificationMessageEvent);
                }else if(type == 10000003){
                    NotificationMessageEvent  notificationMessageEvent = new NotificationMessageEvent(1,type,notificationInfoBean.getSourceId(),notificationInfoBean.getSourceId());
                    EventBus.getDefault().post(notificationMessageEvent);
                }else if(type == 10000004){
                    NotificationMessageEvent  notificationMessageEvent = new NotificationMessageEvent(1,type,notificationInfoBean.getSourceId(),notificationInfoBean.getSourceId());
                    EventBus.getDefault().post(notificationMessageEvent);
                }else if(type == 10000005){
                    NotificationMessageEvent  notificationMessageEvent = new NotificationMessageEvent(1,type,notificationInfoBean.getSourceId(),notificationInfoBean.getSourceId());
                    EventBus.getDefault().post(notificationMessageEvent);
                }else if(type == 20000008){
                    EventBus.getDefault().post(new GroupInviteEvent());
                }else if(type == 20000010){
                    // Unlike the other type-1 events, this one takes its third argument from the
                    // extra's "groupId" instead of the source id.
                    NotificationMessageEvent  notificationMessageEvent = new NotificationMessageEvent(3,type,extraJson.optString("groupId"),notificationInfoBean.getSourceId());
                    EventBus.getDefault().post(notificationMessageEvent);
                }
            }catch (Exception e){

            }
        }else if (notificationInfoBean.getNotificationType() == 2){
            // The row starts with the bean's target id. The conversation branch below may replace
            // it with the source id for private notifications.
            MessageEntity messageEntity = new MessageEntity();
            messageEntity.setTargetId(notificationInfoBean.getTargetId());
            int conversationType = notificationInfoBean.getConversationType();
            try {

                if(TextUtils.isEmpty(notificationInfoBean.getExtra())){
                    notificationInfoBean.setExtra("{}");
                }
                JSONObject extraJson = new JSONObject(notificationInfoBean.getExtra());
                int type = extraJson.optInt("type");
                // For conversation type 2 the row becomes a group row from the source user. Each
                // recognised extra code posts a NotificationMessageEvent of kind 3, and some also
                // carry extra fields.
                if(conversationType == 2){
                    messageEntity.setConversationType(Conversation.ConversationType.GROUP.getValue());
                    messageEntity.setTargetId(notificationInfoBean.getTargetId());
                    messageEntity.setSendId(notificationInfoBean.getSourceId());
                    if(type == 20000002){
                        EventBus.getDefault().post(new NotificationMessageEvent(3,type,messageEntity.getTargetId(),notificationInfoBean.getSourceId()));
                    }else if(type == 20000001){
                        EventBus.getDefault().post(new NotificationMessageEvent(3,type,messageEntity.getTargetId(),notificationInfoBean.getSourceId()));
                    }else if(type == 20000003){
                        NotificationMessageEvent  notificationMessageEvent = new NotificationMessageEvent(3,type,messageEntity.getTargetId(),notificationInfoBean.getSourceId());
                        // level and userId come from the extra. optInt gives 0 and optString gives
                        // "" when a key is missing, so the event is still posted with those
                        // defaults.
                        notificationMessageEvent.level = extraJson.optInt("level");
                        notificationMessageEvent.userId = extraJson.optString("userId");
                        EventBus.getDefault().post(notificationMessageEvent);
                    }else if(type == 20000004){
                        NotificationMessageEvent  notificationMessageEvent = new NotificationMessageEvent(3,type,messageEntity.getTargetId(),notificationInfoBean.getSourceId());
                        notificationMessageEvent.level = extraJson.optInt("level");
                        notificationMessageEvent.userId = extraJson.optString("userId");
                        EventBus.getDefault().post(notificationMessageEvent);
                    }else if(type == 20000005){
                        NotificationMessageEvent  notificationMessageEvent = new NotificationMessageEvent(3,type,messageEntity.getTargetId(),notificationInfoBean.getSourceId());
                        notificationMessageEvent.level = extraJson.optInt("level");
                        notificationMessageEvent.userId = extraJson.optString("userId");
                        EventBus.getDefault().post(notificationMessageEvent);
                    }else if(type == 20000006){
                        NotificationMessageEvent  notificationMessageEvent = new NotificationMessageEvent(3,type,messageEntity.getTargetId(),notificationInfoBean.getSourceId());
                        notificationMessageEvent.level = extraJson.optInt("level");
                        notificationMessageEvent.userId = extraJson.optString("userId");
                        EventBus.getDefault().post(notificationMessageEvent);
                    }else if(type == 20000007){
                        NotificationMessageEvent  notificationMessageEvent = new NotificationMessageEvent(3,type,messageEntity.getTargetId(),notificationInfoBean.getSourceId());
                        // For this code the level field holds the extra's "operation" value, not
                        // "level".
                        notificationMessageEvent.level = extraJson.optInt("operation");
                        EventBus.getDefault().post(notificationMessageEvent);
                    }else if(type == 20000008){
                        NotificationMessageEvent  notificationMessageEvent = new NotificationMessageEvent(3,type,messageEntity.getTargetId(),notificationInfoBean.getSourceId());
                        notificationMessageEvent.level = extraJson.optInt("level");
                        EventBus.getDefault().post(notificationMessageEvent);
                    }else if(type == 20000009){
                        NotificationMessageEvent  notificationMessageEvent = new NotificationMessageEvent(3,type,messageEntity.getTargetId(),notificationInfoBean.getSourceId());
                        notificationMessageEvent.level = extraJson.optInt("level");
                        EventBus.getDefault().post(notificationMessageEvent);
                    }else if(type == 20000011){
                        NotificationMessageEvent  notificationMessageEvent = new NotificationMessageEvent(3,type,messageEntity.getTargetId(),notificationInfoBean.getSourceId());
                        // userId is an array here, and the first element is taken. A missing or
                        // empty array throws inside the try, which logs it. No event is posted
                        // then, but the row below is still saved.
                        JSONArray jsonArray = extraJson.optJSONArray("userId");
                        notificationMessageEvent.userId = jsonArray.getString(0);
                        EventBus.getDefault().post(notificationMessageEvent);

                    }else if(type == 20000012){
                        NotificationMessageEvent  notificationMessageEvent = new NotificationMessageEvent(3,type,messageEntity.getTargetId(),notificationInfoBean.getSourceId());
                        JSONArray jsonArray = extraJson.optJSONArray("userId");
                        notificationMessageEvent.userId = jsonArray.getString(0);
                        EventBus.getDefault().post(notificationMessageEvent);
                    }
                }else if(conversationType == 1){
                    messageEntity.setConversationType(Conversation.ConversationType.PRIVATE.getValue());
                    // Private notifications are filed under the source user, who is both target
                    // and sender.
                    messageEntity.setTargetId(notificationInfoBean.getSourceId());
                    messageEntity.setSendId(notificationInfoBean.getSourceId());
                }
            }catch (Exception e){
                LogUtils.i(e.getMessage());
            }

            // These steps run after the try even if parsing failed, so every type-2 notification
            // is stored and shown with the notification text as a TextMessage.
            messageEntity.setMsId(notificationInfoBean.getMsgId());
            messageEntity.setClazzName(InformationNotificationMessage.class.getAnnotation(MessageTag.class).value());
            messageEntity.setReceiveTime(notificationInfoBean.getSendTime());
            messageEntity.setMessageDirection(2);
            messageEntity.setSendTime(notificationInfoBean.getSendTime());
            TextMessage info = TextMessage.obtain(notificationInfoBean.getContent());

            messageEntity.setContent(new Gson().toJson(info));
            ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
            // The no-count overload keeps system notices out of the unread count.
            saveConversation(messageEntity,true);
            EventBus.getDefault().post(new ReceiveMessageEvent(messageEntity));
        }else if(notificationInfoBean.getNotificationType() == 3){
            // Type 3 builds a recall-notice row in the same way, with no extra parsing and no
            // event dispatch by code. Group rows keep the target id, and private rows use the
            // source id.
            MessageEntity messageEntity = new MessageEntity();
            messageEntity.setTargetId(notificationInfoBean.getTargetId());
            int conversationType = notificationInfoBean.getConversationType();

            if(conversationType == 2){
                messageEntity.setConversationType(Conversation.ConversationType.GROUP.getValue());
                messageEntity.setTargetId(notificationInfoBean.getTargetId());
            }else if(conversationType == 1){
                messageEntity.setConversationType(Conversation.ConversationType.PRIVATE.getValue());
                messageEntity.setTargetId(notificationInfoBean.getSourceId());
            }
            messageEntity.setMsId(notificationInfoBean.getMsgId());
            // The class name is the RecallNotificationMessage tag, but the content is a
            // TextMessage holding the notification text.
            messageEntity.setClazzName(RecallNotificationMessage.class.getAnnotation(MessageTag.class).value());
            messageEntity.setReceiveTime(notificationInfoBean.getSendTime());
            messageEntity.setSendTime(notificationInfoBean.getSendTime());

            TextMessage info = TextMessage.obtain(notificationInfoBean.getContent());

            messageEntity.setContent(new Gson().toJson(info));
            messageEntity.setMessageDirection(2);

            ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
            saveConversation(messageEntity,true);
            EventBus.getDefault().post(new ReceiveMessageEvent(messageEntity));
        }
    }


    /**
     * 发送消息到会话
     * 被屏蔽时只在本地创建消息，不发送
     */
    public static void sendMessage(Message msg, LocalDataListener<UIMessage> listener){

        // One timestamp serves as both the row's send and receive time and the socket frame's
        // time, so the stored row and the sent frame match.
        long time = System.currentTimeMillis();

        Map map = new HashMap();

        // getText picks what goes in the frame's text field. Content types without a case send "".
        String text = getText(msg.getContent());


        // The forward data is stored as a JSON string under "forward", holding forwardUser and
        // isForward. resloveForwardExtra on the receiving side reads it by that key.
        if(msg.getContent().isForward()){
            if(msg.getContent().isForward()){
                Map forward = new HashMap();
                forward.put("forwardUser",msg.getContent().getForwardInfo().getUserId());
                forward.put("isForward",true);
                map.put("forward",new Gson().toJson(forward));
            }
        }
        if(msg.getContent().getReply() != null){
            ReplyInfo reply = msg.getContent().getReply();
            // The reply is nested as a JSON string under "reply", which resloveReplyExtra reads
            // back.
            map.put("reply",new Gson().toJson(reply));

        }
        if(msg.getContent().isDestruct()){
            // "seconds" is the key that resloveDestructionExtra reads on receipt to set isDestruct
            // and destructTime.
            map.put("seconds",msg.getContent().getDestructTime());
        }

        // userInfo and groupInfo are JSON strings from getUserStr and getGroupStr, using the keys
        // that resloveUserInfoExtra and resloveGroupInfoExtra expect.
        map.put("userInfo",getUserStr());

        if(msg.getConversationType() == Conversation.ConversationType.GROUP){
            map.put("groupInfo",getGroupStr(msg.getTargetId()));
        }

        if(msg.getContent().getJsonMentionInfo() != null){
            MentionedInfo mentionedInfo = msg.getContent().getMentionedInfo();
            Map mentionMap = new HashMap();
            // The mention is written as type 1 for ALL and 2 for any other kind, plus the user id
            // list. resloveMentionedInfoExtra turns the number back into a MentionedType.
            mentionMap.put("type",mentionedInfo.getType() == MentionedInfo.MentionedType.ALL ? 1 : 2);
            mentionMap.put("userIds",mentionedInfo.getMentionedUserIdList());
            map.put("mention",new Gson().toJson(mentionMap));
        }
        if(msg.getContent().getExtraMap() != null){
            // The content's own extra map is merged last, so its entries replace any key set above
            // with the same name.
            map.putAll(msg.getContent().getExtraMap());

        }
        final String tempExtra = new Gson().toJson(map);

        final MessageEntity ms = new MessageEntity();
        // Blacklisted content is stored as already sent (status 1), with a msId made from the
        // current millisecond. It is never sent over the socket below.
        if(msg.getContent().isBlack()){
            ms.setSendStatus(1);
            ms.setMsId(System.currentTimeMillis() + "");
        }
        ms.setSendId(ChatConfig.getChatConfig().getId());
        ms.setConversationType(msg.getConversationType().getValue());
        ms.setTargetId(msg.getTargetId());
        ms.setSendTime(time);

        LogUtils.i("发送数据：" + msg.getContent());

        ms.setContent(new Gson().toJson(msg.getContent()));

        ms.setMessageDirection(Message.MessageDirection.SEND.getValue());
        ms.setReceiveTime(time);
        ms.setClazzName(msg.getObjectName());
        // The row is saved on the caller's thread before anything is posted. The returned row id
        // is used for the conversation below.
        final long id = ManagerFactory.getInstance().getMessageManager().saveOrUpdate(ms);
        final UIMessage uiMessage = UIMessage.obtain(Message.parseMessage(ms));
        // The UIMessage itself is posted on EventBus. This method never calls the listener.
        EventBus.getDefault().post(uiMessage);
        // The conversation update and the socket send run inside the Observable. They happen after
        // the method returns, in the order written.
        Observable.create(emitter -> {
            // The stored conversation is updated, so its unread count, pin, draft and mentions stay.
            ConversationEntity conversationEntity = conversationOf(msg.getConversationType().getValue(), msg.getTargetId());
            conversationEntity.setConversationType(msg.getConversationType().getValue());
            conversationEntity.setTargetId(msg.getTargetId());
            conversationEntity.setId(id);
            conversationEntity.setSenderId(ms.getSendId());
            conversationEntity.setReceivedTime(time);
            conversationEntity.setContent(ms.getContent());
            conversationEntity.setClazzName(ms.getClazzName());
            ManagerFactory.getInstance().getConversationMannager().saveOrUpdate(conversationEntity);
            EventBus.getDefault().post(new UpdateConversationEvent());
            LogUtils.i("删除Item  添加Item");
            if(!msg.getContent().isBlack()){
                if(msg.getConversationType() == Conversation.ConversationType.GROUP){
                    // Group frames carry an extra empty argument, and secret-chat frames pass "1"
                    // before the time. The message type is sent as text.
                    WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendGroupChat(msg.getTargetId(),text, msg.getContent().getMsgType() +"",time,"",tempExtra));
                }else if(msg.getConversationType() == Conversation.ConversationType.PRIVATE){
                    WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendPrivateChat(msg.getTargetId(),text, msg.getContent().getMsgType() +"",time,tempExtra));
                }else if(msg.getConversationType() == Conversation.ConversationType.DISCUSSION){
                    WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendSecrecyChat(msg.getTargetId(),text, msg.getContent().getMsgType() +"","1",time,tempExtra));
                }
            }
        }).compose(RxSchedulers.io_main())
                .subscribe();
    }

    /**
     * Saves and sends a plain text message, which may be a forward of an existing one. For a
     * forward the extra is a flat JSON of isForward and forwardUser, and the row keeps the
     * forwarded message's class name. No userInfo or groupInfo is added here, unlike sendMessage.
     */
    public static void saveSendTextMessage(int conversationType, String targetId,String text,Message forward,LocalDataListener<UIMessage> listener){
        long  time = System.currentTimeMillis();
        String tempExtra = "";

        if(forward != null){
            Map map = new HashMap();
            map.put("isForward",true);
            map.put("forwardUser",forward.getSenderUserId());

            tempExtra = new Gson().toJson(map);
        }
        TextMessage textMessage = TextMessage.obtain(text);
        textMessage.setExtra(tempExtra);
        if(forward != null){
            textMessage.setForward(true);
            ForwardInfo info = new ForwardInfo();
            info.setUserId(forward.getSenderUserId());
            textMessage.setForwardInfo(info);
        }
        MessageEntity ms = new MessageEntity();
        ms.setSendId(ChatConfig.getChatConfig().getId());
        ms.setConversationType(conversationType);
        ms.setTargetId(targetId);
        ms.setSendTime(time);
        ms.setContent(new Gson().toJson(textMessage));
        ms.setMessageDirection(Message.MessageDirection.SEND.getValue());
        ms.setReceiveTime(time);
        if(forward != null){
            ms.setClazzName(forward.getObjectName());
        }else{
            ms.setClazzName(TextMessage.class.getAnnotation(MessageTag.class).value());
        }

        // The row is saved on the caller's thread, and the listener, if there is one, gets the
        // parsed message right away. The conversation update and the send follow inside the
        // Observable.
        long id = ManagerFactory.getInstance().getMessageManager().saveOrUpdate(ms);

        if(listener != null){
            listener.success(UIMessage.obtain(Message.parseMessage(ms)));
        }
        String finalTempExtra = tempExtra;
        Observable.create(emitter -> {

            ConversationEntity conversationEntity = conversationOf(conversationType, targetId);
            conversationEntity.setConversationType(conversationType);
            conversationEntity.setTargetId(targetId);
            conversationEntity.setId(id);
            conversationEntity.setSenderId(ms.getSendId());
            conversationEntity.setReceivedTime(time);
            conversationEntity.setContent(ms.getContent());
            conversationEntity.setClazzName(ms.getClazzName());
            ManagerFactory.getInstance().getConversationMannager().saveOrUpdate(conversationEntity);
            // The frame is sent unless this is a forward of blacklisted content. The type is
            // always "0", whatever class name the forwarded row keeps.
            if(forward == null || !forward.getContent().isBlack()){
                if(conversationType == Conversation.ConversationType.GROUP.getValue()){
                    WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendGroupChat(targetId,text, "0",time,"", finalTempExtra));
                }else if(conversationType == Conversation.ConversationType.PRIVATE.getValue()){
                    WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendPrivateChat(targetId,text, "0",time, finalTempExtra));
                }else if(conversationType == Conversation.ConversationType.DISCUSSION.getValue()){
                    WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendSecrecyChat(targetId,text, "0","1",time, finalTempExtra));
                }

            }
        }).compose(RxSchedulers.<Object>io_main())
                .subscribe();

    }

    /**
     * Voice send: the extra carries forward, seconds, userInfo and (for groups) groupInfo. The
     * saving, the listener call, the conversation update and the socket send all run on the
     * caller's thread, in that order.
     */
    public static void sendVoiceMessage(Message msg, LocalDataListener<UIMessage> listener){
        long time = System.currentTimeMillis();

        HashMap extraMap = new HashMap();

        VoiceMessage content = (VoiceMessage) msg.getContent();
        // A forward puts its data into the extra only; the stored content is kept as given.
        if(((VoiceMessage)msg.getContent()).isForward()){
            Map forward = new HashMap();
            forward.put("forwardUser",content.getForwardInfo().getUserId());
            forward.put("isForward",true);
            extraMap.put("forward",new Gson().toJson(forward));
        }

        if(content.isDestruct()){
            extraMap.put("seconds",content.getDestructTime());
        }

        extraMap.put("userInfo",getUserStr());
        if(msg.getConversationType() == Conversation.ConversationType.GROUP){
            extraMap.put("groupInfo",getGroupStr(msg.getTargetId()));
        }


        final MessageEntity ms = new MessageEntity();
        if(msg.getContent().isBlack()){
            ms.setSendStatus(1);
            ms.setMsId(System.currentTimeMillis() + "");
        }

        ms.setSendId(ChatConfig.getChatConfig().getId());
        ms.setConversationType(msg.getConversationType().getValue());
        ms.setTargetId(msg.getTargetId());
        ms.setSendTime(time);
        ms.setContent(new Gson().toJson(content));
        ms.setMessageDirection(Message.MessageDirection.SEND.getValue());
        ms.setReceiveTime(time);
        ms.setClazzName(VoiceMessage.class.getAnnotation(MessageTag.class).value());

        long id = ManagerFactory.getInstance().getMessageManager().saveOrUpdate(ms);

        listener.success(UIMessage.obtain(Message.parseMessage(ms)));

        ConversationEntity   conversationEntity = conversationOf(msg.getConversationType().getValue(), msg.getTargetId());
        conversationEntity.setConversationType(msg.getConversationType().getValue());
        conversationEntity.setTargetId(msg.getTargetId());
        conversationEntity.setId(id);
        conversationEntity.setClazzName(VoiceMessage.class.getAnnotation(MessageTag.class).value());
        conversationEntity.setReceivedTime(time);
        conversationEntity.setSenderId(ms.getSendId());
        // The conversation content is the voice content string itself, not the serialized message.
        conversationEntity.setContent(content.getContent());
        ManagerFactory.getInstance().getConversationMannager().saveOrUpdate(conversationEntity);
        EventBus.getDefault().post(new UpdateConversationEvent());
        if(!msg.getContent().isBlack()){
            if(msg.getConversationType() == Conversation.ConversationType.GROUP){
                // The voice content string is the frame text and the type is "2". Blacklisted
                // content is stored but not sent.
                WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendGroupChat(msg.getTargetId(),content.getContent(), "2",time,"",new Gson().toJson(extraMap)));

            }else if(msg.getConversationType() == Conversation.ConversationType.PRIVATE){
                WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendPrivateChat(msg.getTargetId(),content.getContent(), "2",time,new Gson().toJson(extraMap)));

            }else if(msg.getConversationType() == Conversation.ConversationType.DISCUSSION){
                WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendSecrecyChat(msg.getTargetId(),content.getContent(), "2","1",time,new Gson().toJson(extraMap)));
            }
        }

    }

    /**
     * Stores a voice message and updates its conversation without sending anything.
     * Non-blacklisted rows get status 4, the same status sendFileMessage uses for rows it posts as
     * SENDING.
     */
    public static void sendVoiceMessageOnlyLocal(Message msg, LocalDataListener<UIMessage> listener){
        long time = System.currentTimeMillis();

        Map extraMap = new HashMap();
        if(msg.getContent().isDestruct()){
            extraMap.put("seconds",msg.getContent().getDestructTime());
        }
        VoiceMessage content = (VoiceMessage) msg.getContent();
       final MessageEntity ms = new MessageEntity();
        if(msg.getContent().isBlack()){
            ms.setSendStatus(1);
            ms.setMsId(System.currentTimeMillis() + "");
        }else{
            ms.setSendStatus(4);
        }

        extraMap.put("userInfo",getUserStr());
        if(msg.getConversationType() == Conversation.ConversationType.GROUP){
            extraMap.put("groupInfo",getGroupStr(msg.getTargetId()));
        }


        ms.setSendId(ChatConfig.getChatConfig().getId());
        ms.setConversationType(msg.getConversationType().getValue());
        ms.setTargetId(msg.getTargetId());
        ms.setSendTime(time);
        ms.setContent(new Gson().toJson(content));
        ms.setMessageDirection(Message.MessageDirection.SEND.getValue());
        ms.setReceiveTime(time);
        ms.setClazzName(VoiceMessage.class.getAnnotation(MessageTag.class).value());
        long id = ManagerFactory.getInstance().getMessageManager().saveOrUpdate(ms);
        listener.success(UIMessage.obtain(Message.parseMessage(ms)));
        ConversationEntity   conversationEntity = conversationOf(msg.getConversationType().getValue(), msg.getTargetId());
        conversationEntity.setConversationType(msg.getConversationType().getValue());
        conversationEntity.setTargetId(msg.getTargetId());
        conversationEntity.setId(id);
        conversationEntity.setClazzName(VoiceMessage.class.getAnnotation(MessageTag.class).value());
        conversationEntity.setReceivedTime(time);
        conversationEntity.setSenderId(ms.getSendId());
        conversationEntity.setContent(content.getContent());
        ManagerFactory.getInstance().getConversationMannager().saveOrUpdate(conversationEntity);
        EventBus.getDefault().post(new UpdateConversationEvent());
    }

    /**
     * Image send. conversationType and targetId come as parameters and are used for the row, the
     * conversation and the frame. msg's own conversation type decides only whether groupInfo is
     * added.
     */
    public static void sendImageMessage(int conversationType, String targetId,Message msg,LocalDataListener<UIMessage> listener){
        long time = System.currentTimeMillis();

        HashMap map = new HashMap();

        ImageMessage imageMessage  =(ImageMessage) msg.getContent();
        // A forward also replaces the image's forwardInfo with one naming msg's sender, and that
        // is the version stored in the row.
        if(imageMessage.isForward()){
            Map forward = new HashMap();
            forward.put("forwardUser",imageMessage.getForwardInfo().getUserId());
            forward.put("isForward",true);
            map.put("forward",new Gson().toJson(forward));

            ForwardInfo info = new ForwardInfo();
            info.setForward(true);
            info.setUserId(msg.getSenderUserId());
            imageMessage.setForwardInfo(info);
        }
        if(imageMessage.isDestruct()){
            map.put("seconds",imageMessage.getDestructTime());
        }

        map.put("userInfo",getUserStr());

        if(msg.getConversationType() == Conversation.ConversationType.GROUP){
            map.put("groupInfo",getGroupStr(msg.getTargetId()));
        }
        // The image's extra map is merged after the common keys. It must be non-null, and its keys
        // replace any of the same name.
        map.putAll(imageMessage.getExtraMap());

        final MessageEntity ms = new MessageEntity();

        if(msg.getContent().isBlack()){
            ms.setSendStatus(1);
            ms.setMsId(System.currentTimeMillis() + "");
        }


        ms.setSendId(ChatConfig.getChatConfig().getId());
        ms.setConversationType(conversationType);
        ms.setTargetId(targetId);
        ms.setSendTime(time);
        ms.setContent(new Gson().toJson(imageMessage));
        ms.setMessageDirection(Message.MessageDirection.SEND.getValue());
        ms.setReceiveTime(time);
        ms.setClazzName(ImageMessage.class.getAnnotation(MessageTag.class).value());

        long id = ManagerFactory.getInstance().getMessageManager().saveOrUpdate(ms);

        listener.success(UIMessage.obtain(Message.parseMessage(ms)));

        ConversationEntity conversationEntity = conversationOf(conversationType, targetId);
        conversationEntity.setConversationType(conversationType);
        conversationEntity.setTargetId(targetId);
        conversationEntity.setId(id);
        conversationEntity.setClazzName(ImageMessage.class.getAnnotation(MessageTag.class).value());
        conversationEntity.setReceivedTime(time);
        conversationEntity.setSenderId(ms.getSendId());
        conversationEntity.setContent(imageMessage.getContent());
        ManagerFactory.getInstance().getConversationMannager().saveOrUpdate(conversationEntity);
        EventBus.getDefault().post(new UpdateConversationEvent());
        if(!msg.getContent().isBlack()){
            if(conversationType == Conversation.ConversationType.GROUP.getValue()){
                // The image content string is sent as the frame text with type "1", on the
                // caller's thread.
                WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendGroupChat(targetId,imageMessage.getContent(), "1",time,"",new Gson().toJson(map)));
            }else if(conversationType == Conversation.ConversationType.PRIVATE.getValue()){
                WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendPrivateChat(targetId,imageMessage.getContent(), "1",time,new Gson().toJson(map)));
            }else if(conversationType == Conversation.ConversationType.DISCUSSION.getValue()){
                WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendSecrecyChat(targetId,imageMessage.getContent(), "1","1",time,new Gson().toJson(map)));
            }
        }
    }

    /**
     * Stores an image that is not sent yet, with status 4 unless blacklisted. The conversation
     * preview shows the local thumbnail path from the content, not a remote address.
     */
    public static void sendImageMessageOnlyLocal(Message msg,LocalDataListener<UIMessage> listener){
        long time = System.currentTimeMillis();

        final MessageEntity ms = new MessageEntity();

        if(msg.getContent().isBlack()){
            ms.setSendStatus(1);
            ms.setMsId(System.currentTimeMillis() + "");
        }else{
            ms.setSendStatus(4);
        }

        ms.setSendId(ChatConfig.getChatConfig().getId());
        ms.setConversationType(msg.getConversationType().getValue());
        ms.setTargetId(msg.getTargetId());
        ms.setSendTime(time);
        ms.setContent(new Gson().toJson((ImageMessage)msg.getContent()));
        ms.setMessageDirection(Message.MessageDirection.SEND.getValue());
        ms.setReceiveTime(time);
        ms.setClazzName(ImageMessage.class.getAnnotation(MessageTag.class).value());
        long id = ManagerFactory.getInstance().getMessageManager().saveOrUpdate(ms);
        listener.success(UIMessage.obtain(Message.parseMessage(ms)));
        ConversationEntity conversationEntity = conversationOf(msg.getConversationType().getValue(), msg.getTargetId());
        conversationEntity.setConversationType(msg.getConversationType().getValue());
        conversationEntity.setTargetId(msg.getTargetId());
        conversationEntity.setId(id);
        conversationEntity.setClazzName(ImageMessage.class.getAnnotation(MessageTag.class).value());
        conversationEntity.setReceivedTime(time);
        conversationEntity.setSenderId(ms.getSendId());
        conversationEntity.setContent(((ImageMessage)msg.getContent()).getLocalThubm());
        ManagerFactory.getInstance().getConversationMannager().saveOrUpdate(conversationEntity);
        EventBus.getDefault().post(new UpdateConversationEvent());

    }


    /**
     * File send. The row is stored with status 4 and posted as SENDING. Then, inside the
     * Observable, a file whose content is already an http address is sent over the socket. Any
     * other file gets a network name and is handed to FileUploadManager with its row id.
     */
    public static void sendFileMessage(final Message msg,LocalDataListener<UIMessage> listener){

        long time = System.currentTimeMillis();

        final MessageEntity ms = new MessageEntity();

        if(msg.getContent().isBlack()){
            ms.setSendStatus(1);
            ms.setMsId(System.currentTimeMillis() + "");
        }else{
            ms.setSendStatus(4);
        }

        ms.setSendId(ChatConfig.getChatConfig().getId());
        ms.setConversationType(msg.getConversationType().getValue());
        ms.setTargetId(msg.getTargetId());
        ms.setSendTime(time);
        ms.setContent(new Gson().toJson(msg.getContent()));
        ms.setMessageDirection(Message.MessageDirection.SEND.getValue());
        ms.setReceiveTime(time);
        // Non-blacklisted file messages are stored with status 4 and posted as SENDING.
        if(!msg.getContent().isBlack()){
            ms.setSendStatus(4);
        }
        ms.setClazzName(msg.getObjectName());
        final long id = ManagerFactory.getInstance().getMessageManager().saveOrUpdate(ms);
        final UIMessage uiMessage = UIMessage.obtain(Message.parseMessage(ms));
        if(!msg.getContent().isBlack()){
            uiMessage.setSentStatus(Message.SentStatus.SENDING);
        }
        EventBus.getDefault().post(uiMessage);
        // Runs after the UIMessage is posted, so the chat shows the sending row before the
        // conversation or upload work starts.
        Observable.create(emitter -> {
            ConversationEntity conversationEntity = conversationOf(msg.getConversationType().getValue(), msg.getTargetId());
            conversationEntity.setConversationType(msg.getConversationType().getValue());
            conversationEntity.setTargetId(msg.getTargetId());
            conversationEntity.setId(id);
            conversationEntity.setSenderId(ms.getSendId());
            conversationEntity.setReceivedTime(time);
            conversationEntity.setContent(ms.getContent());
            conversationEntity.setClazzName(ms.getClazzName());
            ManagerFactory.getInstance().getConversationMannager().saveOrUpdate(conversationEntity);
            EventBus.getDefault().post(new UpdateConversationEvent());
            FileMessage mediaMessage = (FileMessage) msg.getContent();
            // Content that starts with "http" counts as already uploaded, for example when
            // forwarding. It is sent straight away with the file's extra map plus forward,
            // userInfo and groupInfo.
            if(mediaMessage.getContent() != null && mediaMessage.getContent().startsWith("http")){
                if(!msg.getContent().isBlack()){
                    HashMap map = mediaMessage.getExtraMap();
                    if(msg.getContent().isForward()){
                        if(map == null){
                            map = new HashMap();
                        }
                        Map forward = new HashMap();
                        forward.put("forwardUser",msg.getContent().getForwardInfo().getUserId());
                        forward.put("isForward",true);
                         map.put("forward",new Gson().toJson(forward));
                     }

                    map.put("userInfo",getUserStr());

                    if(msg.getConversationType() == Conversation.ConversationType.GROUP){
                        map.put("groupInfo",getGroupStr(msg.getTargetId()));
                    }
                    String tempMap = "";
                    if(map != null){
                        tempMap = new Gson().toJson(map);
                    }
                    // The frame time is taken from the UIMessage's received time, which equals the
                    // row's time set above.
                    if(uiMessage.getConversationType().getValue() == Conversation.ConversationType.GROUP.getValue()){
                        WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendGroupChat(uiMessage.getTargetId(),mediaMessage.getContent(), msg.getContent().getMsgType()+"",uiMessage.getReceivedTime(),"",tempMap));
                    }else if(uiMessage.getConversationType().getValue() == Conversation.ConversationType.PRIVATE.getValue()){
                        WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendPrivateChat(uiMessage.getTargetId(),mediaMessage.getContent(), msg.getContent().getMsgType()+"",uiMessage.getReceivedTime(),tempMap));
                    }else if(uiMessage.getConversationType().getValue() == Conversation.ConversationType.DISCUSSION.getValue()){
                        WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendSecrecyChat(uiMessage.getTargetId(),mediaMessage.getContent(), msg.getContent().getMsgType()+"","1",uiMessage.getReceivedTime(),tempMap));
                    }
                }
            }else{
                // Example network name: send time 1700 and local file "report.pdf" give
                // "1700_report.pdf". A name set earlier is kept, so a retried upload reuses it.
                String netName ="";
                if(TextUtils.isEmpty(mediaMessage.getNetName())){
                    netName = ms.getSendTime() + "_" + RxFileTool.getFileName(mediaMessage.getLocalPath());
                }else{
                    netName = mediaMessage.getNetName();
                }
                mediaMessage.setNetName(netName);
                // The network name is written into the stored content before the upload task
                // starts. The task then gets the local path, that name, the row id and the receive
                // time.
                ms.setContent(new Gson().toJson(mediaMessage));
                ManagerFactory.getInstance().getMessageManager().saveOrUpdate(ms);
                FileUploadManager.getInstance().addTask(mediaMessage.getLocalPath(),netName,id, ms.getReceiveTime());
            }
        }).compose(RxSchedulers.<Object>io_main()).subscribe();



    }
    /**
     * Recalls a sent message. The recall goes out as message type "21", with the original uid as
     * its text and an empty extra. The local url and message rows are deleted, the conversation is
     * refreshed, and RecallMessageEvent is posted with the uid. On receipt, resolvePrivateMessage
     * and resolveGroupMessage look that uid up and delete their own copy.
     */
    public static void sendRecallMessage(UIMessage  message){
        RecallNotificationMessage msg = RecallNotificationMessage.obtain(message.getUId());
        final MessageEntity ms = new MessageEntity();
        ms.setSendId(ChatConfig.getChatConfig().getId());
        ms.setConversationType(message.getConversationType().getValue());
        ms.setTargetId(message.getTargetId());
        ms.setSendTime(message.getSentTime());
        ms.setContent(new Gson().toJson(msg));
        ms.setMessageDirection(message.getMessageDirection().getValue());
        ms.setReceiveTime(message.getReceivedTime());
        ms.setClazzName(RecallNotificationMessage.class.getAnnotation(MessageTag.class).value());
        ConversationEntity conversationEntity = conversationOf(ms.getConversationType(), ms.getTargetId());
        conversationEntity.setConversationType(ms.getConversationType());
        conversationEntity.setTargetId(ms.getTargetId());
        if(message.getContent().isBlack()){
            ms.setSendStatus(1);
            ms.setMsId(System.currentTimeMillis() + "");
        }
        conversationEntity.setClazzName(RecallNotificationMessage.class.getAnnotation(MessageTag.class).value());
        conversationEntity.setReceivedTime(ms.getReceiveTime());
        conversationEntity.setSenderId(ms.getSendId());
        // The conversation preview is set to the fixed recall text.
        conversationEntity.setContent("撤回了一条消息");
        EventBus.getDefault().post(new UpdateConversationEvent());
        if(!message.getContent().isBlack()){
            if(message.getConversationType() == Conversation.ConversationType.GROUP){
                // The frame time is the recalled message's received time, not the current time.
                // Blacklisted content skips the send but is still deleted locally.
                WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendGroupChat(message.getTargetId(),message.getUId(), "21",message.getReceivedTime(),"",""));
            }else if(message.getConversationType() == Conversation.ConversationType.PRIVATE){
                WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendPrivateChat(message.getTargetId(),message.getUId(), "21",message.getReceivedTime(),""));
            }else if(message.getConversationType() == Conversation.ConversationType.DISCUSSION){
                WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendSecrecyChat(message.getTargetId(),message.getUId(), "21","1",message.getReceivedTime(),""));
            }
        }


        // 撤回后删除原消息
        ManagerFactory.getInstance().getUrlMananger().deleteByKey(message.getMessageId());
        // The url entries are deleted before the message row, both by the local message id. The
        // conversation is then refreshed for the target.
        ManagerFactory.getInstance().getMessageManager().deleteByKey(message.getMessageId());
        ManagerFactory.getInstance().getConversationMannager().updateConversation(message.getTargetId(),message.getConversationType().getValue());
        EventBus.getDefault().post(new RecallMessageEvent(message.getUId()));


    }

    /**
     * Maps a wire message type to the MessageTag value of its content class, for example 0 to
     * text, 1 to image, 2 to voice and 3 to file. Type 21 (recall) and any number without a case
     * give null, which makes the save paths drop the message. The extra argument does not change
     * the result.
     */
    private static String conversationMsgType(int msgType,String extra) {
        if(msgType == 0){
            return TextMessage.class.getAnnotation(MessageTag.class).value();
        }else if(msgType == 1){
            return ImageMessage.class.getAnnotation(MessageTag.class).value();
        }else if(msgType == 2){
            return VoiceMessage.class.getAnnotation(MessageTag.class).value();
        }else if(msgType == 21){
           return null;
        } else if(msgType == 22){
            return ContactMessage.class.getAnnotation(MessageTag.class).value();
        }else if(msgType == 3){
            return FileMessage.class.getAnnotation(MessageTag.class).value();
        }else if(msgType == 24){
            return ShareLinkMessage.class.getAnnotation(MessageTag.class).value();
        }else if(msgType == 23){
            return StickerEmoticonMessage.class.getAnnotation(MessageTag.class).value();
        }else if(msgType == 25){
            return SecrecyMessage.class.getAnnotation(MessageTag.class).value();
        }else if(msgType == 26){
            return VideoAudioMessage.class.getAnnotation(MessageTag.class).value();
        }else if(msgType == 27){
            return GoodsSendMessage.class.getAnnotation(MessageTag.class).value();
        }else if(msgType == 28){
            return GoodsMessage.class.getAnnotation(MessageTag.class).value();
        }else if(msgType == 29){
            return CommonQestionMessage.class.getAnnotation(MessageTag.class).value();
        }else if(msgType == 30){
            return ArticleMessage.class.getAnnotation(MessageTag.class).value();
        }else{
            if(TextUtils.isEmpty(extra)){
                return null;
            }
        }
        return null;

    }

    /**
     * Searches one conversation for content through the manager and delivers the raw entities. The
     * list built in the subscriber is not used.
     */
    public static void queryMessageByContent(int conversationType, String targetId, String content, LocalDataListener<List<MessageEntity>> listener) {

        Observable.create(emitter -> {
            List<MessageEntity> messageEntitys= ManagerFactory.getInstance().getMessageManager().queryMessageByContent(conversationType,targetId,content);
            emitter.onNext(messageEntitys);
        }).compose(RxSchedulers.io_main())
                .subscribe(i -> {
                            List<MessageEntity> list=new ArrayList<MessageEntity>();
                            listener.success((List<MessageEntity>) i);
                        }, i -> System.out.print("error"),
                        () -> System.out.print("complete"));
    }



    /**
     * Searches every conversation. Before delivery it loads missing sender data into the
     * RongContext caches: the user for conversation type 1, and the group and member for type 3.
     * The list view can then read names from the caches.
     */
    public static void queryAllMessageByContent(String content, LocalDataListener<List<MessageEntity>> listener) {
        Observable.create(emitter -> {
            List<MessageEntity> messageEntitys = ManagerFactory.getInstance().getMessageManager().queryAllMessageByContent(content);
            for (MessageEntity e : messageEntitys){
                String targetId = e.getTargetId();
                if (e.getConversationType() == 1) {
                    //私聊，检查缓存中是否有此用户信息
                    if (RongContext.userCache.get(targetId) == null) {
                        UserInfoEntity userInfoEntity = ManagerFactory.getInstance().getUserInfoManager().queryUserInfoByTargetId(targetId);
                        if (userInfoEntity != null) {
                            RongContext.userCache.put(userInfoEntity.getUserId(), userInfoEntity);
                        }
                    }
                } else if (e.getConversationType() == 3) {
                    //群聊，检查缓存中是否有此群信息
                    if (RongContext.groupCache.get(targetId) == null) {
                        GroupInfoEntity groupInfoEntity = ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(targetId);
                        if (groupInfoEntity != null) {
                            RongContext.groupCache.put(targetId, groupInfoEntity);
                        }
                    }

                    // Member cache keys join the group and the user with "#". Example: group "g7"
                    // and sender "u3" give "g7#u3". A member not found in the database is not
                    // cached, so it is looked up again next time.
                    if (RongContext.groupMemberCache.get(targetId + "#" + e.getSendId()) == null) {
                        GroupMemberEntity groupMemberEntity = ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(targetId, e.getSendId());
                        if(groupMemberEntity != null){
                            RongContext.groupMemberCache.put(targetId + "#" + e.getSendId(), groupMemberEntity);
                        }
                    }
                }
            }
            emitter.onNext(messageEntitys);
        }).compose(RxSchedulers.io_main())
                .subscribe(i -> listener.success((List<MessageEntity>) i), i -> System.out.print("error"),
                        () -> System.out.print("complete"));
    }


    /**
     *  获取会话列表
     */
    public static void queryConversationList(LocalDataListener<List<ConversationEntity>> listener){

        // Delivers every stored conversation, in the order returned by queryAllDesc.
        Observable.<List<ConversationEntity>>create(emitter ->  {

            List<ConversationEntity>  conversationEntities  = ManagerFactory.getInstance().getConversationMannager().queryAllDesc();

         emitter.onNext(conversationEntities);

        }).compose(RxSchedulers.<List<ConversationEntity>>io_main())
                .subscribe(i -> listener.success(i), i -> System.out.print("error"), () -> System.out.print("complete"));
    }

    public static void saveUserInfo(UserInfoEntity userInfoEntity){
        ManagerFactory.getInstance().getUserInfoManager().saveOrUpdate(userInfoEntity);
    }
    public static void   saveGroupInfoEntity(GroupInfoEntity groupInfoEntity){
        ManagerFactory.getInstance().getGroupInfoManager().saveOrUpdate(groupInfoEntity);
    }

        /**
         * Converts server group data into GroupInfoEntity rows, caches each by group id, then
         * saves the whole list in one call. The boolean argument is true when
         * getUser_msg_disturb() is 0, and the master id is stored as text.
         */
        public static void saveGroupInfo(List<GroupMessage> groupMessages){
        List<GroupInfoEntity> entities = new ArrayList<>();
        for (GroupMessage e : groupMessages){
           GroupInfoEntity groupInfoEntity = new GroupInfoEntity(null,e.getGroup_name(),e.getId(),
                   e.getAvatar(),null,e.getUser_msg_disturb()==0,e.getAvatar_status(),e.getMaster_id() + "");
            entities.add(groupInfoEntity);
            RongContext.groupCache.put(e.getId(),groupInfoEntity);
        }
        ManagerFactory.getInstance().getGroupInfoManager().saveOrUpdate(entities);
    }

    public static void saveGroupMemberInfo(List<GroupMemberEntity> groupMemberMessages){
        ManagerFactory.getInstance().getGroupMemberInfoManager().saveOrUpdate(groupMemberMessages);
    }

    public  static  void  saveGroupMemberInfo(GroupMemberEntity  groupMemberMessage){

        ManagerFactory.getInstance().getGroupMemberInfoManager().saveOrUpdate(groupMemberMessage);
    }



    /**
     * Looks up one member in the background. RxJava 2 does not allow a null item, so a missing
     * member ends in the error callback and the listener is not called.
     */
    public  static void getGroupMember(String groupId,String userId,LocalDataListener<GroupMemberEntity> listener){
      Observable.<GroupMemberEntity>create(emitter ->  {

            GroupMemberEntity groupMessageBeanEntity  = ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(groupId,userId);
            emitter.onNext(groupMessageBeanEntity);
        }).compose(RxSchedulers.<GroupMemberEntity>io_main())
                .subscribe(i -> listener.success(i), i -> System.out.print("error"), () -> System.out.print("complete"));
    }
    /**
     * Same pattern as getGroupMember: an unknown group id reaches only the error print, and the
     * listener is not called.
     */
    public  static void getGroupInfo(String groupId, LocalDataListener<GroupInfoEntity> listener){
        Observable.<GroupInfoEntity>create(emitter ->  {

            GroupInfoEntity groupInfoEntity= ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(groupId);
            emitter.onNext(groupInfoEntity);
        }).compose(RxSchedulers.<GroupInfoEntity>io_main())
                .subscribe(i -> listener.success(i), i -> System.out.print("error"), () -> System.out.print("complete"));
    }

    /**
     * Same as above for users: the listener is called only when a row exists.
     */
    public static void getUserInfo(String userId, LocalDataListener<UserInfoEntity> listener){
        Observable.<UserInfoEntity>create(emitter ->  {

            UserInfoEntity userInfoEntity = ManagerFactory.getInstance().getUserInfoManager().queryUserInfoByTargetId(userId);
            emitter.onNext(userInfoEntity);
        }).compose(RxSchedulers.<UserInfoEntity>io_main())
                .subscribe(i -> listener.success(i), i -> System.out.print("error"), () -> System.out.print("complete"));
    }

    /**
     * Runs on the caller's thread. It deletes every message and url row of the conversation, but
     * keeps the conversation row, with its pin and other fields, after clearing its content,
     * mentions and unread count. It then removes the "<type>_<target>" image and voice cache
     * folders that the receive paths write into.
     */
    public static void deleteAll (int conversationType,String targetId){
        ManagerFactory.getInstance().getMessageManager().deleteByTargetId(conversationType,targetId);
        ManagerFactory.getInstance().getUrlMananger().deleteByTargetId(conversationType,targetId);

        ConversationEntity  conversationEntity = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(conversationType,targetId);
        if(conversationEntity != null){
            conversationEntity.setContent("");
            conversationEntity.setMentions("");
            conversationEntity.setUnreadCount(0);
            ManagerFactory.getInstance().getConversationMannager().saveOrUpdate(conversationEntity);
         }
        String imagePath =   ChatConstants.IMAGE_CACHE_PATH +  File.separator + conversationType + "_" + targetId;
        String voicePath = ChatConstants.VIOCE_CACHE_PATH +  File.separator + conversationType + "_" + targetId;
        RxFileTool.deleteDir(imagePath);
        RxFileTool.deleteDir(voicePath);

    }




    /**
     * Reads the "userInfo" entry of the extra. optString gives its text whether it was sent as a
     * string or as an object, and that text is parsed again. name, userId and head are all
     * required; any missing key or bad JSON gives null.
     */
    private static UserInfoEntity resloveUserInfoExtra(String extra) {
        UserInfoEntity  userInfoEntity = new UserInfoEntity();
        try {
            JSONObject extraJson = new JSONObject(extra);
            String replyStr =extraJson.optString("userInfo");
            JSONObject replyJson = new JSONObject(replyStr);
            userInfoEntity.setUserName(replyJson.getString("name"));
            userInfoEntity.setUserId(replyJson.getString("userId"));

            userInfoEntity.setUserIcon(replyJson.getString("head"));

        }catch (Exception e){
            return null;
        }
        return userInfoEntity;
    }

    /**
     * Reads "groupInfo" in the form getGroupStr writes. avatar_status must be integer text, and
     * any missing key or non-numeric status gives null.
     */
    private  static  GroupInfoEntity resloveGroupInfoExtra(String extra){
        GroupInfoEntity groupInfoEntity = new GroupInfoEntity();
        try {
            JSONObject extraJson = new JSONObject(extra);
            String replyStr =extraJson.optString("groupInfo");
            JSONObject replyJson = new JSONObject(replyStr);
            groupInfoEntity.setGroupId(replyJson.getString("groupId"));
            groupInfoEntity.setGroupName(replyJson.getString("name"));
            groupInfoEntity.setImageStatus(Integer.parseInt(replyJson.getString("avatar_status")));
            groupInfoEntity.setGroupImage(replyJson.getString("head"));
        }catch (Exception e){
            return null;
        }
        return groupInfoEntity;

    }


    /**
     * Reads forwardUser from the nested "forward" object. A missing key gives "", which JSONObject
     * rejects, so the result is null.
     */
    private  static  ForwardInfo  resloveForwardExtra(String extra){
        ForwardInfo forwardInfo = new ForwardInfo();
        try {
            JSONObject extraJson = new JSONObject(extra);
            String replyStr =extraJson.optString("forward");
            JSONObject replyJson = new JSONObject(replyStr);
            forwardInfo.setUserId(replyJson.getString("forwardUser"));

        }catch (Exception e){
            return null;
        }

        return forwardInfo;
    }


    /**
     * Reads size (long), name and type (int) from "fileMsg". All three are required, or the result
     * is null.
     */
    private  static  FileMessage  resloveFileMessageExtra(String extra){

        try {
            FileMessage  fileMessageExtraBean = new FileMessage();
            JSONObject extraJson = new JSONObject(extra);
            String replyStr =extraJson.optString("fileMsg");
            JSONObject replyJson = new JSONObject(replyStr);
            fileMessageExtraBean.setSize(replyJson.getLong("size"));
            fileMessageExtraBean.setName(replyJson.getString("name"));
            fileMessageExtraBean.setType(replyJson.getInt("type"));

            return fileMessageExtraBean;
        }catch (Exception e){
            return null;
        }

    }

    /**
     * Uses getString, so a missing "mention" key throws and is logged before null is returned.
     * userIds is optional, and type must be a number that MentionedType.valueOf accepts;
     * sendMessage writes 1 for ALL and 2 otherwise.
     */
    private static  MentionedInfo resloveMentionedInfoExtra(String extra){
        MentionedInfo forwardInfo = new MentionedInfo();
        try {
            JSONObject extraJson = new JSONObject(extra);
            String replyStr =extraJson.getString("mention");
            JSONObject replyJson = new JSONObject(replyStr);
            if(replyJson.optJSONArray("userIds") != null){
                List<String> tempUserIdList = gson.fromJson(replyJson.getJSONArray("userIds").toString(), new TypeToken<List<String>>() {
                }.getType());
                forwardInfo.setMentionedUserIdList(tempUserIdList);
            }
            forwardInfo.setType(MentionedInfo.MentionedType.valueOf(replyJson.getInt("type")));
        }catch (Exception e){
            LogUtils.i(e.getMessage()+"解析mentions报错");
            return null;
        }

        return forwardInfo;
    }





    /**
     * Every field is read with opt*, so any "reply" object that parses gives a ReplyInfo, with ""
     * or 0 for absent fields. Only a missing or malformed "reply" gives null.
     */
    private static  ReplyInfo resloveReplyExtra(String extra){
        ReplyInfo forwardInfo = new ReplyInfo();
        try {
            JSONObject extraJson = new JSONObject(extra);
            String replyStr =extraJson.optString("reply");
            JSONObject replyJson = new JSONObject(replyStr);

            forwardInfo.setContent(replyJson.optString("content"));
            forwardInfo.setUserId(replyJson.optString("userId"));
            forwardInfo.setUserName(replyJson.optString("userName"));
            forwardInfo.setMsgId(replyJson.optString("msgId"));
            forwardInfo.setMessageType(replyJson.optInt("messageType"));
        }catch (Exception e){
            return null;
        }

        return forwardInfo;
    }

    /**
     * Returns the top-level "seconds" value. Missing, non-numeric or unparsable input gives 0,
     * which the caller treats as not self-destructing.
     */
    private static  int resloveDestructionExtra(String extra){
        int   seconds = 0;
        try {
            JSONObject extraJson = new JSONObject(extra);
            seconds =extraJson.optInt("seconds");
        }catch (Exception e){
            return 0;
        }

        return seconds;
    }


    /**
     * Returns 1 when the message mentions everyone, 2 when it mentions a list that holds the
     * current user's id, and 0 otherwise. Example: a PART mention of ["u1","u2"] seen by "u2"
     * gives 2, and seen by "u5" gives 0.
     */
    public static int isAltOrReply(Message message){
        if(message.getContent().getMentionedInfo() != null){
            if(message.getContent().getMentionedInfo().getType() == MentionedInfo.MentionedType.ALL){
                return 1;
            }else if(message.getContent().getMentionedInfo().getType() == MentionedInfo.MentionedType.PART){
                if(message.getContent().getMentionedInfo().getMentionedUserIdList().contains(ChatConfig.getChatConfig().getId())){
                     return 2;
                }
            }
        }

        return 0;
    }



    /**
     * Width, height and size are read from "imageMsg" as text with the default "0", then parsed.
     * Missing fields become 0, while a non-numeric value makes the whole result null.
     */
    private static ImageMessage resloveImageExtra(String extra){

        try {
            ImageMessage imageMessage = new ImageMessage();

            JSONObject extraJson = new JSONObject(extra);
            String replyStr =extraJson.optString("imageMsg");
            JSONObject replyJson = new JSONObject(replyStr);

            imageMessage.setHeight(Integer.parseInt(replyJson.optString("height","0")));
            imageMessage.setWith(Integer.parseInt(replyJson.optString("width","0")));
            imageMessage.setSize(Long.parseLong(replyJson.optString("size","0")));
            return imageMessage;
        }catch (Exception e){
            return null;
        }

    }


    /**
     * All contact fields are optional strings, so any parseable "contactMsg" object gives a
     * ContactMessage.
     */
    private static ContactMessage resloveContactMessageExtra(String extra){

        try {
            ContactMessage contactMessage = new ContactMessage();

            JSONObject extraJson = new JSONObject(extra);
            String replyStr =extraJson.optString("contactMsg");
            JSONObject replyJson = new JSONObject(replyStr);

            contactMessage.setUserId(replyJson.optString("userId"));
            contactMessage.setSur(replyJson.optString("sur"));
            contactMessage.setName(replyJson.optString("name"));
            contactMessage.setIcon(replyJson.optString("icon"));
            return contactMessage;
        }catch (Exception e){
            return null;
        }

    }




    /**
     * Reads the "VoipInfoMsg" object. Every field is optional text, and a failure prints its stack
     * trace before returning null.
     */
    private static VideoAudioMessage optVoipAudioMessage(String extra){

        try {
            VideoAudioMessage videoAudioMessage = new VideoAudioMessage();

            JSONObject extraJson = new JSONObject(extra);
            String replyStr =extraJson.optString("VoipInfoMsg");
            JSONObject replyJson = new JSONObject(replyStr);

            videoAudioMessage.setAudioType(replyJson.optString("audioType"));
            videoAudioMessage.setAudioStatus(replyJson.optString("audioStatus"));
            videoAudioMessage.setCallTime(replyJson.optString("callTime"));
            videoAudioMessage.setExtra(replyJson.optString("extra"));

            return videoAudioMessage;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Reads the "goods" object. All four fields are optional and start as "".
     */
    private static GoodsMessage resloveGoodsMessage(String extra){

        try {
            GoodsMessage  videoAudioMessage = new GoodsMessage("","","","");

            JSONObject extraJson = new JSONObject(extra);
            String replyStr =extraJson.optString("goods");
            JSONObject replyJson = new JSONObject(replyStr);

            videoAudioMessage.setId(replyJson.optString("id"));
            videoAudioMessage.setName(replyJson.optString("name"));
            videoAudioMessage.setPrice(replyJson.optString("price"));
            videoAudioMessage.setIcon(replyJson.optString("icon"));

            return videoAudioMessage;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }


    /**
     * Reads the "article" object, using the same id, name, price and icon keys as goods.
     */
    private static ArticleMessage resloveArticleMessage(String extra){

        try {
            ArticleMessage  videoAudioMessage = new ArticleMessage("","","","");

            JSONObject extraJson = new JSONObject(extra);
            String replyStr =extraJson.optString("article");
            JSONObject replyJson = new JSONObject(replyStr);

            videoAudioMessage.setId(replyJson.optString("id"));
            videoAudioMessage.setName(replyJson.optString("name"));
            videoAudioMessage.setPrice(replyJson.optString("price"));
            videoAudioMessage.setIcon(replyJson.optString("icon"));

            return videoAudioMessage;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }



    /**
     * Reads the "StickerEmoticon" object. The key is case-sensitive.
     */
    private static StickerEmoticonMessage optStickerEmojiMessage(String extra){

        try {
            StickerEmoticonMessage stickerEmoticonMessage = new StickerEmoticonMessage();

            JSONObject extraJson = new JSONObject(extra);
            String replyStr =extraJson.optString("StickerEmoticon");

            JSONObject replyJson = new JSONObject(replyStr);
            stickerEmoticonMessage.setCode(replyJson.optString("code"));
            stickerEmoticonMessage.setResId(replyJson.optString("resId"));
            stickerEmoticonMessage.setContent(replyJson.optString("content"));
            return stickerEmoticonMessage;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }


    /**
     * Returns null unless "secretMsg" holds a non-empty "seconds". Its text is stored as given,
     * and the caller later turns it into an int.
     */
    private static  SecrecyMessage resloveSecrecyMessageExtra(String extra){
        try {
            SecrecyMessage secrecyMessage = new SecrecyMessage();

            JSONObject extraJson = new JSONObject(extra);
            String replyStr =extraJson.optString("secretMsg");
            JSONObject replyJson = new JSONObject(replyStr);
            String seconds = replyJson.optString("seconds");
            if(!TextUtils.isEmpty(seconds)){
                secrecyMessage.setSeconds(seconds);
                return secrecyMessage;
            }else{
                return null;
            }
        }catch (Exception e){
            return null;
        }

    }

    /**
     * 获取发送用的文本内容
     * @param content
     * @return
     */
    private static String getText(MessageContent content) {
        // Text messages send their text, stickers send their code, and secrecy messages send their
        // content. Call messages always send "1". Any other content sends "" as the frame text,
        // while the image, voice and file paths pass their content directly.
        if(content instanceof  TextMessage){
            return ((TextMessage)content).getContent();
        }else if(content instanceof  StickerEmoticonMessage){
            return ((StickerEmoticonMessage)content).getCode();
        }else if(content instanceof  SecrecyMessage){
            return ((SecrecyMessage)content).getContent();
        }else if(content instanceof  VideoAudioMessage){
            return "1";
        } else{
            return "";
        }
    }


        /**
         * Passes the data string to the manager's updateReadStatus in the background. Nothing is
         * emitted, so only the error print can run.
         */
        public static void updateReadStatus(String data){

        Observable.create(emitter -> {
            ManagerFactory.getInstance().getMessageManager().updateReadStatus(data);
        }).compose(RxSchedulers.io_main())
                .subscribe(
                        i -> {},i -> System.out.print("error"),
                        () -> System.out.print("complete"));
    }

    /**
     * Background update of the send status for the given message ids. The caller gets no result.
     */
    public static void updateSendStatus(List<String> ids){

        Observable.create(emitter -> {
            ManagerFactory.getInstance().getMessageManager().updateSendStatus(ids);
        }).compose(RxSchedulers.io_main())
                .subscribe(
                        i -> {},i -> System.out.print("error"),
                        () -> System.out.print("complete"));
    }

    /**
     * Loads every stored user and group into the RongContext caches, groups keyed by getGroupId()
     * as text, then calls the listener with an empty list.
     */
    public static void getUserAndGroupCache(LocalDataListener listener){

        // The caches are filled before the emission, so the listener runs only after every user
        // and group has been loaded.
        Observable.create(emitter -> {

            List<UserInfoEntity>  userInfos = ManagerFactory.getInstance().getUserInfoManager().queryAll();
            for(UserInfoEntity e:userInfos){
            RongContext.userCache.put(e.getUserId(),e);
            }
            List<GroupInfoEntity>  groups = ManagerFactory.getInstance().getGroupInfoManager().queryAll();
            for (GroupInfoEntity groupInfoEntity: groups){
            RongContext.groupCache.put(groupInfoEntity.getGroupId() + "",groupInfoEntity);
            }
            emitter.onNext(new ArrayList<>());
        }).compose(RxSchedulers.io_main())
                .subscribe(
                        i ->{
                            listener.success(i);
                        },i -> System.out.print("error"),
                        () -> System.out.print("complete"));
    }

    /**
     * Makes one query per target id. Targets with no stored message are skipped, so the result can
     * be shorter than the input and positions need not line up. Example: three ids, one of them
     * empty, give two messages.
     */
    public static void getLastMessageByTargetIds(int conversationType,List<String> targetIds,LocalDataListener<List<UIMessage>> listener){

        Observable.<List<UIMessage>>create(emitter -> {
            ArrayList<UIMessage>  messageEntities = new ArrayList<>();
            for (String targetId:targetIds){
                MessageEntity messageEntity = ManagerFactory.getInstance().getMessageManager().queryLastest(targetId,conversationType);
                if(messageEntity != null){
                    messageEntities.add(UIMessage.obtain(Message.parseMessage(messageEntity)));
                }

            }
            emitter.onNext(messageEntities);
        }).compose(RxSchedulers.io_main())
                .subscribe(
                        i ->{
                            listener.success(i);
                        },i -> System.out.print("error"),
                        () -> System.out.print("complete"));
    }

    /**
     * Delivers a conversation's messages filtered by the content argument, as applied by
     * queryAllMessageByMessageType. Null rows are skipped.
     */
    public static void getAllMessageByMessageType(int conversationType,String targetId,String content,LocalDataListener<List<UIMessage>> listener){
        Observable.<List<UIMessage>>create(emitter -> {
            List<MessageEntity>  entities = ManagerFactory.getInstance().getMessageManager().queryAllMessageByMessageType(targetId,conversationType,content);
            ArrayList<UIMessage>  messageEntities = new ArrayList<>();
            for (MessageEntity messageEntity :entities){
                if(messageEntity != null){
                    messageEntities.add(UIMessage.obtain(Message.parseMessage(messageEntity)));
                }

            }
            emitter.onNext(messageEntities);
        }).compose(RxSchedulers.io_main())
                .subscribe(
                        i ->{
                            listener.success(i);
                        },i -> System.out.print("error"),
                        () -> System.out.print("complete"));    }

    /**
     * Loads the rows that queryTargetMessage returns around msgId and keeps their order; unlike
     * queryMessageList, nothing is reversed.
     */
    public static void queryTargetMessageList(final int conversationType, final String targetId, final String msgId,LocalDataListener<List<UIMessage>> listener){

        Observable.create(new ObservableOnSubscribe<List<UIMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UIMessage>> emitter) {
                List<MessageEntity> data  = ManagerFactory.getInstance().getMessageManager().queryTargetMessage(conversationType,targetId,msgId);
                ArrayList<UIMessage> uiMessages = new ArrayList<>();
                Iterator<MessageEntity> whiteListIterator = data.iterator();
                while (whiteListIterator.hasNext()){
                    MessageEntity messageEntity = whiteListIterator.next();
                    UIMessage uiMessage = UIMessage.obtain(Message.parseMessage(messageEntity));
                    uiMessages.add(uiMessage);
                }
                emitter.onNext(uiMessages);
            }
        }).compose(RxSchedulers.<List<UIMessage>>io_main()).subscribe(i -> listener.success(i),i -> System.out.print("error"), () -> System.out.print("complete"));
    }


    /**
     * Builds the userInfo JSON with name, head and userId as text, the keys resloveUserInfoExtra
     * requires on receipt. If reading the login data throws, it returns null.
     */
    public static String getUserStr(){
        JSONObject userStr = new JSONObject();
        try {
            LoginBean.DataBean loginBean = LoginBean.getUserInfo();
            userStr.put("name", loginBean.getNickname() + (TextUtils.isEmpty("") ? "" : loginBean.getNote_surname()));
            userStr.put("head",loginBean.getAvatar());
            userStr.put("userId",loginBean.getId() + "");
        }catch (Exception e){

            return null;
        }
        return userStr.toString();
    }

    /**
     * Builds the groupInfo JSON from the stored group. avatar_status is written as text, and head
     * is the stored image with the getQiniu() prefix. An unknown group makes the lookup result
     * null, and the exception is caught, so the method returns null.
     */
    public static String getGroupStr(String groupId){
        JSONObject groupStr = new JSONObject();
        try {
            GroupInfoEntity groupInfoEntity = ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(groupId);
            groupStr.put("groupId", groupId);
            groupStr.put("avatar_status", groupInfoEntity.getImageStatus() + "");
            groupStr.put("name", groupInfoEntity.getGroupName());
            groupStr.put("head", ChatConfig.getChatConfig().getQiniu() + groupInfoEntity.getGroupImage());
        }catch (Exception e){
            return null;
        }

        return groupStr.toString();
    }
}
