/*
 * Shows one conversation as a scrolling message list and sends text, image, voice, sticker and
 * forwarded messages into it. The host sets the target, type, optional start message and pending
 * forward list through getInfo, then initView registers for EventBus and initData loads the newest
 * page (or the page around a start message) from DbModel. Paging at both ends, the reply and
 * forward boards, the self-destruct timer and the group ban board are all driven from shared
 * fields such as messages, replyInfo, destoryTime, groupMessage and the static isBlack. EventBus
 * handlers for received, recalled, deleted, resent and file-progress events edit the adapter's
 * rows in place. When scrolling stops, read and delivery receipts for the visible rows are synced.
 * On pause while finishing, the input and pending reply or forward list are saved as a draft,
 * which initDraft restores on the next open.
 */
package com.dalratix.library_chat.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galsavan.library_chat.R;
import com.galsavan.library_chat.R2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxKeyboardTool;
import com.zhangke.websocket.WebSocketServiceConnectManager;
import com.dalratix.baselibrary.base.BaseLibFragment;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.baselibrary.utils.LogUtils;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.activity.ChatActivity;
import com.dalratix.library_chat.activity.FeedbackActivity;
import com.dalratix.library_chat.activity.GroupInformationActivity;
import com.dalratix.library_chat.adapter.MessageListAdapter;
import com.dalratix.library_chat.bean.AddBlackBean;
import com.dalratix.library_chat.bean.GroupMembersList;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.event.ClickReplyEvent;
import com.dalratix.library_chat.common.event.DownLoadEvent;
import com.dalratix.library_chat.common.event.DownProgressEvent;
import com.dalratix.library_chat.common.event.Event;
import com.dalratix.library_chat.common.event.NotificationMessageEvent;
import com.dalratix.library_chat.common.event.RecallMessageEvent;
import com.dalratix.library_chat.common.event.ReceiveMessageEvent;
import com.dalratix.library_chat.common.event.ResendFileMessage;
import com.dalratix.library_chat.common.event.SendFileEvent;
import com.dalratix.library_chat.common.event.SendMessageFailEvent;
import com.dalratix.library_chat.common.event.SendMessageSuccessEvent;
import com.dalratix.library_chat.common.event.UnreadAllEvent;
import com.dalratix.library_chat.common.event.UpdataChatEvent;
import com.dalratix.library_chat.common.event.UpdateConversationEvent;
import com.dalratix.library_chat.common.event.VoiceMessageEvent;
import com.dalratix.library_chat.common.manager.AudioPlayManager;
import com.dalratix.library_chat.common.manager.AudioRecordManager;
import com.dalratix.library_chat.common.manager.DestructionTaskManager;
import com.dalratix.library_chat.common.manager.RongMessageItemLongClickActionManager;
import com.dalratix.library_chat.common.message.CommonQestionMessage;
import com.dalratix.library_chat.common.message.ContactMessage;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.FileMessage;
import com.dalratix.library_chat.common.message.ForwardInfo;
import com.dalratix.library_chat.common.message.GoodsSendMessage;
import com.dalratix.library_chat.common.message.ImageMessage;
import com.dalratix.library_chat.common.message.MediaMessage;
import com.dalratix.library_chat.common.message.MentionedInfo;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.MessageContent;
import com.dalratix.library_chat.common.message.MessageTag;
import com.dalratix.library_chat.common.message.ReplyInfo;
import com.dalratix.library_chat.common.message.SecrecyMessage;
import com.dalratix.library_chat.common.message.StickerEmoticonMessage;
import com.dalratix.library_chat.common.message.TextMessage;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.message.VoiceMessage;
import com.dalratix.library_chat.common.net.bean.KeFuBean;
import com.dalratix.library_chat.common.net.bean.LoginBean;
import com.dalratix.library_chat.common.net.bean.Message.GroupMessageBean;
import com.dalratix.library_chat.common.net.bean.Message.PrivateMessageBean;
import com.dalratix.library_chat.common.net.bean.UserInfoBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.net.http.HttpModel;
import com.dalratix.library_chat.common.net.socket.SocketModel;
import com.dalratix.library_chat.common.utils.ChatConstants;
import com.dalratix.library_chat.common.utils.DeviceUtils;
import com.dalratix.library_chat.common.utils.FileDownloadUtils;
import com.dalratix.library_chat.common.utils.MessageItemLongClickAction;
import com.dalratix.library_chat.common.utils.PermissionCheckUtil;
import com.dalratix.library_chat.common.utils.RLog;
import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_chat.common.utils.TimeDateUtils;
import com.dalratix.library_chat.common.utils.mention.DraftHelper;
import com.dalratix.library_chat.common.utils.mention.RongMentionManager;
import com.dalratix.library_chat.common.view.AutoRefreshListView;
import com.dalratix.library_chat.common.view.ImageTextView;
import com.dalratix.library_chat.common.view.RongExtension;
import com.dalratix.library_chat.common.view.action.DeleteClickActions;
import com.dalratix.library_chat.common.view.action.ForwardClickActions;
import com.dalratix.library_chat.common.view.dialiog.DialogMannager;
import com.dalratix.library_chat.common.view.moreclick.MoreClickAdapter;
import com.dalratix.library_datebase.LocalDataListener;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.ConversationEntity;
import com.dalratix.library_datebase.model.GroupInfoEntity;
import com.dalratix.library_datebase.model.GroupMemberEntity;
import com.dalratix.library_datebase.model.MessageEntity;
import com.dalratix.library_datebase.model.MessageEntityDao;
import com.dalratix.library_datebase.model.SecrecyChatEntity;
import com.dalratix.library_datebase.model.UserInfoEntity;
import com.dalratix.library_http.HttpCallBack;
import com.dalratix.library_http.RxSchedulers;
import com.dalratix.qiniu.QinIuUpLoadListener;
import com.dalratix.qiniu.QinIuUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFragment extends BaseLibFragment {

    /**
     * ButterKnife fills these fields from the R2 ids when the base fragment binds the view, so
     * they hold views only after binding; several callbacks check mList or mSecrecy for null
     * because network or delayed callbacks can arrive after the view is gone.
     */
    @BindView(R2.id.rc_extension)
    RongExtension mRongExtension;

    @BindView(R2.id.alt_count)
    TextView mAltCount;

    @BindView(R2.id.ll_alat)
    RelativeLayout mLlAlat;

    @BindView(R2.id.cancel)
    TextView mCancel;

    /**
     * Starts as the title passed to getInfo and is replaced by the nickname or note (private) or
     * group name once getUserInfo or getGroupInfoMessage returns.
     */
    @BindView(R2.id.tv_name)
    TextView mName;
    @BindView(R2.id.move)
    ImageView mMove;
    @BindView(R2.id.addFriend)
    ImageView mAddFriend;
    @BindView(R2.id.headImage)
    ImageTextView mHeadImage;
    /**
     * Shows either the peer's online state or last-login text, or, for groups, the formatted
     * member count; hidden when server is 1.
     */
    @BindView(R2.id.onlie)
    TextView mStatus;
    /**
     * Unread badge: the text is capped, so a count of 150 reads "99", and it is hidden whenever
     * count is 0 or below or selection mode is on.
     */
    @BindView(R2.id.top_count)
    TextView mCount;
    @BindView(R2.id.view)
    LinearLayout mRootView;
    @BindView(R2.id.list)
    AutoRefreshListView mList;

    /**
     * Text inside the mSecrecy panel, filled only for an empty DISCUSSION conversation, naming the
     * other user as the inviter or the invited one.
     */
    @BindView(R2.id.join_private)
    TextView mJoin;

    @BindView(R2.id.ll_secrecy)
    LinearLayout mSecrecy;

    @BindView(R2.id.back)
    TextView mBack;

    /**
     * Shown only in selection mode by shouLeft(false); it opens a confirm dialog that wipes the
     * whole conversation.
     */
    @BindView(R2.id.delete_all)
    TextView mDeleteAll;

    /**
     * Set by the host before initData's first load completes; the load callback then appends it to
     * the list as a local-only row.
     */
    private GoodsSendMessage goodsSendMessage;

    private MessageListAdapter mListAdapter;

    /**
     * Raw int form of Conversation.ConversationType; code below compares it both to getValue()
     * results and to the literals 1, 2 and 3.
     */
    private int conversationType;
    private String targetId, title;
    /**
     * -1 means open at the newest messages; any other value is a stored message id the list is
     * anchored on at position 0.
     */
    private long startMsgid = -1;
    /**
     * server is 1 for the Kefu mode set by the host or by initKefu, which hides add-friend and
     * status and makes back simply finish; count is the unread badge value.
     */
    private int server, count;
    UserInfoBean.DataBean userInfoBean;
    /**
     * Reply target for the next text send; set by the reply long-click action or the draft,
     * cleared by its board's close button and after a send, and written into the draft on pause.
     */
    ReplyInfo replyInfo;
    /**
     * Static, so it is shared by every ChatFragment instance; set from the peer's other_type and
     * from private notifications, stamped on outgoing text and file messages, and when true image
     * and voice uploads skip the socket send. onDestroy resets it to false.
     */
    public static boolean isBlack;
    /**
     * Pending forward list: filled by getInfo or the draft, shown on the forward board, sent on
     * the next send click and then set to null. Choosing reply also sets it to null.
     */
    ArrayList<Message> messages;

    /**
     * These four values are read only by listViewLayoutListener to keep one row pinned when the
     * list height changes; lastItemPosition -1 turns that off.
     */
    private int lastItemBottomOffset = 0;
    private int lastItemPosition = -1;
    private int lastItemHeight = 0;
    private int lastListHeight = 0;
    /**
     * Paging guards: Up stops once an older page returns fewer than 10 rows; Down stops after the
     * first load when opened at the newest messages, or once a newer page is short.
     */
    private boolean mHasMoreLocalMessagesUp = true;
    private boolean mHasMoreLocalMessagesDown = true;

    /**
     * Background choices; only the first entry is applied, in initData.
     */
    private int[] bgImgs = {R.mipmap.big_bg1 ,
            R.mipmap.big_bg2 ,
            R.mipmap.big_bg3 ,
            R.mipmap.big_bg4 ,
            R.mipmap.big_bg5 };

    DraftHelper draftHelper;
    /**
     * Replaced with a fresh Timer on each initData and cancelled in onDestroy.
     */
    private Timer mTimer = new Timer();
    /**
     * Destruct setting for DISCUSSION sends, one of the values in setAlarm's table (0, 1 to 30,
     * 60, 3600, 86400, 604800); 0 means outgoing messages are not marked to destruct.
     */
    private long destoryTime = 0;
    /**
     * Latest group info from getGroupInfoMessage; null until that request succeeds, so ban checks
     * in the cancel button, notifications and selection mode treat null as no ban known.
     */
    GroupMessage groupMessage;

    /**
     * Layout inflated by the base fragment; it must contain every R2 id bound above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

    /**
     * Rows from the initial load and paging are added here as well as to the adapter;
     * onActivityResult searches it by message id to pick a list position.
     */
    ArrayList<UIMessage> datas = new ArrayList<>();

    /**
     * Must be called before initView and initData, since both read targetId and conversationType
     * and initData reads every value stored here. A non-null messages list makes initData show the
     * forward board.
     */
    public void getInfo(String targetId, int conversationType, String title, long msgId, ArrayList<Message> messages, int server, int count) {
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.title = title;
        startMsgid = msgId;
        this.messages = messages;
        this.server = server;
        this.count = count;
    }

    public void setGoodsSendMessage(GoodsSendMessage goodsSendMessage) {
        this.goodsSendMessage = goodsSendMessage;
    }

    /**
     * Wires the list, paging, the initial DbModel load, the long-click menu actions, the forward
     * board, the destruct-timer button and the draft, in that order. The send listener is attached
     * only later, by initDraft's callback, so the input does nothing until the conversation row
     * query returns.
     */
    @Override
    public void initData() {
        mName.setText(title);
        // Group member names and avatars are fetched up front so the adapter can show sender
        // names; the success callback redraws the list.
        if (conversationType == Conversation.ConversationType.GROUP.getValue()) {
            getGroupMembersList();
        }
        // Pull-to-load is enabled at both ends until the first load decides whether newer pages
        // exist.
        mList.setMode(AutoRefreshListView.Mode.BOTH);
        mListAdapter = new MessageListAdapter(mActivity);
        mList.setAdapter(mListAdapter);
        mList.setDividerHeight(0);
        // Ten times the platform scroll friction, so a fling travels a much shorter distance
        // through the list.
        mList.setFriction(ViewConfiguration.getScrollFriction() * 10);
        mRootView.setBackgroundResource(bgImgs[0]);
        mList.setOnRefreshListener(new AutoRefreshListView.OnRefreshListener() {

            @Override
            public void onRefreshFromStart() {
                // A first id of 0 or less is sent as -1, the same value the initial load uses when
                // no start message is given.
                if (mHasMoreLocalMessagesUp) {
                    getHistory(targetId, mListAdapter.getFirstMsgId() <= 0 ? -1 : mListAdapter.getFirstMsgId(), true, new LocalDataListener<List<UIMessage>>() {
                        @Override
                        public void success(List<UIMessage> uiMessages) {
                            LogUtils.i("第一个消息id:" + mListAdapter.getFirstMsgId() + "   size:" + uiMessages.size());
                            // In DISCUSSION pages, SecrecyMessage rows whose content is "1" or "3"
                            // are dropped before display, so older timer and state notices never
                            // show when paging up.
                            if (conversationType == Conversation.ConversationType.DISCUSSION.getValue()) {
                                Iterator<UIMessage> iterator = uiMessages.iterator();
                                while (iterator.hasNext()) {
                                    UIMessage value = iterator.next();
                                    if (value.getMessage().getContent() instanceof SecrecyMessage &&
                                            ("1".equals(value.getMessage().getContent().getContent()) || "3".equals(value.getMessage().getContent().getContent()))) {
                                        iterator.remove();
                                    }
                                }
                            }
                            refreshUI(uiMessages, true);
                        }
                    });
                }
            }

            @Override
            public void onRefreshFromEnd() {
                if (mHasMoreLocalMessagesDown) {
                    // -1 means the adapter has no rows yet, so there is no anchor to page newer
                    // from.
                    if (mListAdapter.getLastMsgId() == -1) {
                        return;
                    }
                    getHistory(targetId, mListAdapter.getLastMsgId(), false, new LocalDataListener<List<UIMessage>>() {
                        @Override
                        public void success(List<UIMessage> uiMessages) {
                            // Same DISCUSSION filter as the upward page: SecrecyMessage rows with
                            // content "1" or "3" are removed.
                            if (conversationType == Conversation.ConversationType.DISCUSSION.getValue()) {
                                Iterator<UIMessage> iterator = uiMessages.iterator();
                                while (iterator.hasNext()) {
                                    UIMessage value = iterator.next();
                                    if (value.getMessage().getContent() instanceof SecrecyMessage &&
                                            ("1".equals(value.getMessage().getContent().getContent()) || "3".equals(value.getMessage().getContent().getContent()))) {
                                        iterator.remove();
                                    }
                                }
                            }
                            LogUtils.i("第一个消息id:" + mListAdapter.getLastMsgId() + "   size:" + uiMessages.size());
                            refreshUI(uiMessages, false);
                        }
                    });
                }
            }
        });

        // Example: count 0 hides the badge; count 5 shows "5".
        mCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mCount.setText(count > 99 ? "99" : "" + count);

        mList.addOnScrollListener(mOnScrollListener);

        // With no start id the last argument is true, so the query runs the same way as an upward
        // page from -1; with a start id it runs downward from that message.
        DbModel.queryMessageList(conversationType, targetId, startMsgid, startMsgid == -1, new LocalDataListener<List<UIMessage>>() {
            @Override
            public void success(List<UIMessage> uiMessages) {
                // The first DISCUSSION load drops SecrecyMessage rows with content "1" or "2", a
                // different pair than the paging filters drop.
                if (conversationType == Conversation.ConversationType.DISCUSSION.getValue()) {
                    Iterator<UIMessage> iterator = uiMessages.iterator();
                    while (iterator.hasNext()) {
                        UIMessage value = iterator.next();
                        if (value.getMessage().getContent() instanceof SecrecyMessage &&
                                "1".equals(value.getMessage().getContent().getContent())) {
                            iterator.remove();
                        } else if (value.getMessage().getContent() instanceof SecrecyMessage &&
                                "2".equals(value.getMessage().getContent().getContent())) {
                            iterator.remove();
                        }
                    }

                    // A stored secrecy record supplies the current destruct time; a state of 2
                    // removes the conversation and finishes the activity through deleteAll.
                    SecrecyChatEntity secrecyChatEntity = ManagerFactory.getInstance().getSecrecyChatManager().queryByTargetId(targetId);
                    if (secrecyChatEntity != null) {
                        destoryTime = secrecyChatEntity.getDestoryTime();
                        if (secrecyChatEntity.getState() == 2) {
                            deleteAll();
                        }
                    }

                    // Opening the chat clears its unread count, and the event lets the
                    // conversation list redraw its badge.
                    ManagerFactory.getInstance().getConversationMannager().cleanUnreadCount(conversationType, targetId);
                    EventBus.getDefault().post(new UpdateConversationEvent(targetId, conversationType, false));
                }

                // datas is filled before the adapter so both start with the same rows.
                datas.addAll(uiMessages);
                mListAdapter.addCollection(datas);
                mListAdapter.notifyDataSetChanged();
                // The query is asynchronous; if the view was torn down meanwhile, the
                // list-specific steps below are skipped.
                if (mList == null)
                    return;

                // Opened at the newest messages: jump to the last row, clear unread again, and
                // turn off loading of newer pages, since nothing newer exists.
                if (startMsgid == -1) {
                    if (uiMessages != null && uiMessages.size() != 0) {

                        if (mListAdapter.getCount() != 0) {
                            mList.setSelection(mListAdapter.getCount() - 1);
                        }
                        ManagerFactory.getInstance().getConversationMannager().cleanUnreadCount(conversationType, targetId);
                        EventBus.getDefault().post(new UpdateConversationEvent(targetId, conversationType, false));
                        mHasMoreLocalMessagesDown = false;
                        // Walks from the newest row backwards and signs only the first received
                        // message found. Example: rows [received A, sent B, received C, sent D]
                        // sign only C's UId.
                        if (conversationType == 3) {
                            for (int i = uiMessages.size() - 1; i >= 0; i--) {
                                if (uiMessages.get(i).getMessageDirection() == Message.MessageDirection.RECEIVE) {
                                    HttpModel.signGroupMsg(uiMessages.get(i).getUId(), targetId, null);
                                    break;
                                }
                            }
                        }
                        // After 300 ms the scroll listener is run as if scrolling had stopped, so
                        // receipts and the jump-to-bottom button are updated without the user
                        // touching the list.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mOnScrollListener.onScrollStateChanged(mList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                            }

                        }, 300);

                        mHasMoreLocalMessagesDown = false;
                        // Only the top pull remains active once the newest page is shown.
                        mList.setMode(AutoRefreshListView.Mode.START);

                    } else {
                        mList.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Opened at a stored message: the list is rebuilt with that message first,
                    // followed by the loaded rows, and scrolled to the top.
                    mList.setVisibility(View.VISIBLE);
                    mListAdapter.clear();
                    MessageEntity messageEntity = ManagerFactory.getInstance().getMessageManager().queryBuilder().where(MessageEntityDao.Properties.Id.eq(startMsgid)).unique();
                    mListAdapter.add(UIMessage.obtain(Message.parseMessage(messageEntity)), 0);
                    mListAdapter.addCollection(datas);
                    mListAdapter.notifyDataSetChanged();
                    mList.setSelection(0);
                }
                // The list height is switched to MATCH_PARENT only after the first load has filled
                // it.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mList.getLayoutParams();
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                mList.setLayoutParams(params);

                // An empty DISCUSSION chat shows the invite panel. If the current user is the
                // secrecy record's master, join_private is formatted with the peer's name;
                // otherwise the peer's name is followed by join_you; with no record join_private
                // is used.
                if (conversationType == Conversation.ConversationType.DISCUSSION.getValue() &&
                        datas.size() == 0) {
                    mSecrecy.setVisibility(View.VISIBLE);
                    UserInfoEntity userInfoEntity = ManagerFactory.getInstance().getUserInfoManager().queryUserInfoByTargetId(targetId);
                    SecrecyChatEntity secrecyChatEntity = ManagerFactory.getInstance().getSecrecyChatManager().queryByTargetId(targetId);
                    if (secrecyChatEntity != null) {
                        if (ChatConfig.getChatConfig().getId().equals(secrecyChatEntity.getMasterId())) {
                            if (userInfoEntity != null)
                                mJoin.setText(String.format(getResources().getString(R.string.join_private), userInfoEntity.getUserName() + userInfoEntity.getSurName()));
                        } else {
                            if (userInfoEntity != null) {
                                mJoin.setText(userInfoEntity.getUserName() + userInfoEntity.getSurName() + getResources().getString(R.string.join_you));
                            }
                        }
                    } else if (userInfoEntity != null) {
                        mJoin.setText(String.format(getResources().getString(R.string.join_private), userInfoEntity.getUserName() + userInfoEntity.getSurName()));
                    }
                }
                // The goods card is built as a PRIVATE message with its black flag set and is only
                // added to the adapter; it is not stored or sent here.
                if (goodsSendMessage != null) {
                    goodsSendMessage.setBlack(true);
                    Message sendsMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, goodsSendMessage);
                    mListAdapter.add(UIMessage.obtain(sendsMessage));
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });

        // The input bar needs the conversation to route its plugins and voice recording.
        mRongExtension.setConversation(Conversation.ConversationType.setValue(conversationType), targetId);
        // Long-click action that enters multi-select mode with the pressed message already
        // checked.
        MessageItemLongClickAction clickAction = new MessageItemLongClickAction.Builder()
                //设置消息长按菜单名字
                .titleResId(R.string.rc_dialog_item_message_more)
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UIMessage message) {
                        setMoreActionState(message);
                        return true;
                    }
                })
                .build();
        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(clickAction);

        // Reply action, inserted at index 0 of the long-click menu so it is listed first.
        MessageItemLongClickAction replyClickAction = new MessageItemLongClickAction.Builder()
                //设置消息长按菜单名字
                .titleResId(R.string.rc_dialog_item_message_reply)
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UIMessage message) {
                        // Choosing reply drops any pending forward list, so the next send carries
                        // the reply only.
                        messages = null;
                        String content = "";
                        String name = "";
                        // Reply type codes set here: text 0, image 1, voice 2, sticker 23. The
                        // filter below hides this action for any other content, so content and
                        // type keep their defaults only if that filter is bypassed.
                        int type = 0;
                        if (message.getContent() instanceof TextMessage) {
                            content = ((TextMessage) message.getContent()).getContent();
                            type = 0;
                        } else if (message.getContent() instanceof VoiceMessage) {
                            content = ((VoiceMessage) message.getContent()).getContent();
                            type = 2;
                        } else if (message.getContent() instanceof ImageMessage) {
                            content = ((ImageMessage) message.getContent()).getContent();
                            type = 1;
                        } else if (message.getContent() instanceof StickerEmoticonMessage) {
                            content = ((StickerEmoticonMessage) message.getContent()).getContent();
                            type = 23;
                        }

                        // In type 3 chats the sender name is the current user's nickname plus note
                        // surname for own messages, otherwise the cached member name; the name
                        // stays "" when the member is not cached.
                        if (conversationType == 3) {
                            GroupMemberEntity groupMemberEntity = ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(targetId, message.getSenderUserId());
                            if (groupMemberEntity != null) {
                                if (ChatConfig.getChatConfig().getId().equals(message.getSenderUserId())) {
                                    if (TextUtils.isEmpty(LoginBean.getUserInfo().getNote_surname())) {
                                        name = LoginBean.getUserInfo().getNickname();
                                    } else
                                        name = LoginBean.getUserInfo().getNickname() + " " + LoginBean.getUserInfo().getNote_surname();
                                } else {
                                    name = groupMemberEntity.userName;
                                }
                            }
                        } else if (conversationType == 1 || conversationType == 2) {
                            UserInfoEntity userInfoEntity = ManagerFactory.getInstance().getUserInfoManager().queryUserInfoByTargetId(targetId);
                            if (userInfoEntity != null) {
                                if (ChatConfig.getChatConfig().getId().equals(message.getSenderUserId())) {
                                    if (TextUtils.isEmpty(LoginBean.getUserInfo().getNote_surname())) {
                                        name = LoginBean.getUserInfo().getNickname();
                                    } else
                                        name = LoginBean.getUserInfo().getNickname() + " " + LoginBean.getUserInfo().getNote_surname();
                                } else {
                                    if (TextUtils.isEmpty(userInfoEntity.getSurName())) {
                                        name = userInfoEntity.getUserName();
                                    } else if (TextUtils.isEmpty(userInfoEntity.getUserName())) {
                                        name = userInfoEntity.getSurName();
                                    } else
                                        name = userInfoEntity.getUserName() + " " + userInfoEntity.getSurName();
                                }
                            }
                        }
                        // UId is stored as a string so the draft and the outgoing text can carry
                        // it.
                        replyInfo = new ReplyInfo(message.getSenderUserId(), name, content, "" + message.getUId(), type);
                        mRongExtension.setReplyMsgBord(replyInfo, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                replyInfo = null;
                            }
                        });
                        return true;
                    }
                }).showFilter(new MessageItemLongClickAction.Filter() {
                    @Override
                    public boolean filter(UIMessage message) {
                        if (message.getContent() instanceof TextMessage ||
                                message.getContent() instanceof ImageMessage ||
                                message.getContent() instanceof StickerEmoticonMessage ||
                                message.getContent() instanceof VoiceMessage) {
                            return true;
                        }
                        return false;
                    }
                })
                .build();
        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(replyClickAction, 0);

        // Shows the forward list handed in by getInfo; closing the board cancels the forward.
        if (messages != null) {
            mRongExtension.setForwardMsgBord(messages, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messages = null;
                }
            });
        }
        // Restarting the timer drops anything scheduled by an earlier initData.
        mTimer.cancel();
        mTimer = new Timer();

        // DISCUSSION chats show the destruct timer: "0" when no secrecy record exists, otherwise
        // the stored time and, for state 1, the delete-and-exit board.
        if (conversationType == Conversation.ConversationType.DISCUSSION.getValue()) {
            SecrecyChatEntity secrecyChatEntity = ManagerFactory.getInstance().getSecrecyChatManager().queryByTargetId(targetId);
            if (secrecyChatEntity == null) {
                setAlarm(0);
            } else {
                showDeleteAndExit(secrecyChatEntity);
            }
            mRongExtension.setAlarmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens on 7 when no time is set. Choosing the current value does
                    // nothing; any other value updates the label, stores it in destoryTime and
                    // sends a SecrecyMessage with content "3" and the new value in seconds.
                    DialogMannager.showDestoryDialog(getContext(), (int) destoryTime == 0 ? 7 : (int) destoryTime, new DialogMannager.SelectPositionListener() {
                        @Override
                        public void position(int i) {
                            if (destoryTime == i) {
                                return;
                            }
                            setAlarm(i);
                            SecrecyMessage secrecyMessage = new SecrecyMessage();
                            secrecyMessage.setContent("3");
                            secrecyMessage.setSeconds(i + "");
                            destoryTime = i;

                            DbModel.sendMessage(Message.obtain(targetId + "", Conversation.ConversationType.DISCUSSION, secrecyMessage), null);
                            EventBus.getDefault().post(new UpdateConversationEvent());

                        }
                    });
                }
            });
        }
        // initDraft also attaches the send listener, after the draft query finishes.
        initDraft();
        // Kefu mode can be requested up front by the host; getUserInfo can also turn it on later.
        if (server == 1)
            initKefu();
    }

    /**
     * With a null argument the record is loaded by targetId. Only state 1 shows the board,
     * relabelled delete_and_exit, whose button deletes the conversation, finishes the activity and
     * removes the secrecy record.
     */
    private void showDeleteAndExit(SecrecyChatEntity secrecyChatEntity) {
        if (secrecyChatEntity == null)
            secrecyChatEntity = ManagerFactory.getInstance().getSecrecyChatManager().queryByTargetId(targetId);
        if (secrecyChatEntity != null) {
            setAlarm(secrecyChatEntity.getDestoryTime());
            if (secrecyChatEntity.getState() == 1) {
                mRongExtension.showBlackBorad();
                View view = mRongExtension.getBlackBorad();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.cancel_shield);
                    textView.setText(getResources().getString(R.string.delete_and_exit));
                }
                view.findViewById(R.id.cancel_shield).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAll();
                        ManagerFactory.getInstance().getSecrecyChatManager().deleteByTargetId(targetId);
                    }
                });
            }
        }
    }

    /**
     * Finds i in the table and shows the label at the same index of R.array.destroy_time. Example:
     * 60 is at index 31, so label 31 is shown; a value not in the table, such as 45, leaves the
     * index at 0 and shows "0". The string array needs at least as many entries as the table.
     */
    private void setAlarm(int i) {
        int[] content = {0,//永不
                1,//1秒
                2, 3, 4, 5, 6, 7, 8, 9, 10,
                11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
                21, 22, 23, 24, 25, 26, 27, 28, 29, 30,
                60,//1分钟
                3600,//1小时
                60 * 60 * 24,//1天
                60 * 60 * 24 * 7,};
        String[] destroyTime = getResources().getStringArray(R.array.destroy_time);
        int j = 0;
        for (int k = 0; k < content.length; k++) {
            if (i == content[k]) {
                j = k;
                break;
            }
        }
        if (j == 0) {
            mRongExtension.setAlarmData("0");
        } else {
            mRongExtension.setAlarmData(destroyTime[j]);
        }
    }

    /**
     * Reads the conversation row on an io thread and restores on the main thread: draft text with
     * the cursor at the end, mention spans, then either the forward list or, only if there is
     * none, the reply. Both the success and error paths call setRongExtensionListener, so the
     * input gets its listener in either case.
     */
    private void initDraft() {
        Observable.create(emitter -> {
            ConversationEntity conversationEntity = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(conversationType, targetId);
            // RxJava 2 rejects a null passed to onNext and routes it to onError, so a conversation
            // with no stored row ends in the error handler below.
            emitter.onNext(conversationEntity);
        }).compose(RxSchedulers.io_main())
                .subscribe(o -> {
                    if (o != null) {
                        ConversationEntity conversationEntity = (ConversationEntity) o;
                        if (!TextUtils.isEmpty(conversationEntity.getDraft_message())) {
                            draftHelper = new DraftHelper(conversationEntity.getDraft_message());
                            if (!TextUtils.isEmpty(draftHelper.getContent())) {
                                mRongExtension.getInputEditText().setText(draftHelper.getContent());
                                draftHelper.restoreMentionInfo();
                                mRongExtension.getInputEditText().setSelection(draftHelper.getContent().length());
                                mRongExtension.getInputEditText().requestFocus();
                            }
                            if (draftHelper != null && draftHelper.getMessages() != null) {
                                messages = (ArrayList<Message>) draftHelper.getMessages();
                                mRongExtension.setForwardMsgBord(messages, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        messages = null;
                                    }
                                });
                            } else if (draftHelper != null && draftHelper.getReplyInfo() != null) {
                                replyInfo = draftHelper.getReplyInfo();
                                mRongExtension.setReplyMsgBord(replyInfo, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        replyInfo = null;
                                    }
                                });
                            }
                        }
                        // The mention banner is set from the same row, saving a second query.
                        initAlt(conversationEntity);
                    }
                    setRongExtensionListener();
                }, error -> {
                    System.out.print("error");
                    setRongExtensionListener();
                }, () -> {
                    System.out.print("complete");
                });
    }

    /**
     * With no row at hand the conversation is queried again off the main thread before updating
     * the banner.
     */
    private void initAlt(ConversationEntity conversationEntity) {
        if (conversationEntity == null) {
            Observable.create(emitter -> {
                ConversationEntity entity = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(conversationType, targetId);
                emitter.onNext(entity);
            }).compose(RxSchedulers.io_main())
                    .subscribe(o -> {
                        if (o != null) {
                            ConversationEntity entity = (ConversationEntity) o;
                            setAlt(entity);
                        }
                    });
        } else {
            setAlt(conversationEntity);
        }
    }

    /**
     * Mentions are stored as a JSON list of message UIds; the banner shows their count. An empty
     * field leaves the banner as it is, and an empty list hides it.
     */
    private void setAlt(ConversationEntity entity) {
        if (!TextUtils.isEmpty(entity.getMentions())) {
            List<String> mentions = new Gson().fromJson(entity.getMentions(), new TypeToken<List<String>>() {
            }.getType());
            LogUtils.i(mentions.size() + "");
            if (mentions.size() > 0) {
                mAltCount.setText(mentions.size() + "");
                mLlAlat.setVisibility(View.VISIBLE);
            } else {
                mLlAlat.setVisibility(View.GONE);
            }
        }
    }


    private void removeAlt(String id) {
        Observable.create(emitter -> {
            ConversationEntity entity = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(conversationType, targetId);
            emitter.onNext(entity);
        }).compose(RxSchedulers.io_main())
                .subscribe(o -> {
                    ConversationEntity entity = (ConversationEntity) o;
                    if (!TextUtils.isEmpty(entity.getMentions())) {
                        List<String> mentions = new Gson().fromJson(entity.getMentions(), new TypeToken<List<String>>() {
                        }.getType());
                        LogUtils.i(mentions.size() + "");
                        if (mentions.size() > 0) {
                            mentions.remove(id);
                            mAltCount.setText("@" + mentions.size());
                            mLlAlat.setVisibility(View.VISIBLE);
                            if (mentions.size() == 0) {
                                entity.setMentions("");
                            } else {
                                entity.setMentions(new Gson().toJson(mentions));
                            }
                            ManagerFactory.getInstance().getConversationMannager().saveOrUpdate(entity);
                            if (mentions.size() == 0)
                                mLlAlat.setVisibility(View.GONE);
                        } else {
                            mLlAlat.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Registers for EventBus before initData loads, so events posted during the first load are
     * received. The isRegistered check matters because EventBus throws if the same subscriber
     * registers twice.
     */
    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mRongExtension.setFragment(mActivity);
        // Cancel leaves selection mode. When a ban is known, only the more-action panel and
        // checkboxes are hidden; otherwise resetMoreActionState does the same through
        // hideMoreActionLayout.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouLeft(true);
                if (groupMessage != null && (groupMessage.getTotal_ban() == 1 || groupMessage.getUser_ban() == 1)) {
                    mRongExtension.hideMoreMoreAction();
                    mListAdapter.setShowCheckbox(false);
                    mListAdapter.notifyDataSetChanged();
                } else {
                    resetMoreActionState();
                }
            }
        });

        // After confirmation, all messages of this conversation are deleted, the conversation list
        // is told to refresh, and the screen returns to normal mode with an empty list.
        mDeleteAll.setOnClickListener(v -> DialogMannager.showClearAllTipDialog(getContext(), result -> {
            DbModel.deleteAll(conversationType, targetId);
            EventBus.getDefault().post(new UpdateConversationEvent());
            mListAdapter.clear();
            mListAdapter.notifyDataSetChanged();
            shouLeft(true);
            resetMoreActionState();
        }));

        // Jumps to the last UId in the stored mention list by replacing the adapter's rows with
        // the messages around it. The banner is visible only while that list is non-empty, which
        // is what this handler relies on.
        mLlAlat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationEntity entity = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(conversationType, targetId);
                List<String> mentions = new Gson().fromJson(entity.getMentions(), new TypeToken<List<String>>() {
                }.getType());
                DbModel.queryTargetMessageList(conversationType, targetId, mentions.get(mentions.size() - 1), new LocalDataListener<List<UIMessage>>() {
                    @Override
                    public void success(List<UIMessage> uiMessages) {
                        List<UIMessage> uiMessages2 = mListAdapter.getCollection();
                        uiMessages2.clear();
                        uiMessages2.addAll(uiMessages);
                        mList.setSelection(0);
                        // The 200 ms delay lets the list settle at position 0 before the redraw
                        // and the simulated idle scroll, which then clears mentions now on screen.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mListAdapter.notifyDataSetChanged();
                                mOnScrollListener.onScrollStateChanged(mList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                            }
                        }, 200);
                    }
                });

            }
        });

        // Any touch on the list folds the input panel; returning false lets the list still scroll
        // and click.
        mList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRongExtension.collapseExtension();
                return false;
            }
        });
        // The words beside the add-friend and jump-to-bottom buttons tap them, and show while they show.
        TextView addFriendText = getView().findViewById(R.id.addFriendText), moveText = getView().findViewById(R.id.moveText);
        addFriendText.setOnClickListener(v -> mAddFriend.performClick());
        moveText.setOnClickListener(v -> mMove.performClick());
        getView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            addFriendText.setVisibility(mAddFriend.getVisibility());
            moveText.setVisibility(mMove.getVisibility());
        });
    }


    private boolean notSend() {
        return false;
    }

    private void setRongExtensionListener() {
        if (conversationType == Conversation.ConversationType.GROUP.getValue()) {
            // Group chats bind the mention manager to the input so typed @ names become mention
            // spans.
            RongMentionManager.getInstance().createInstance(Conversation.ConversationType.GROUP, targetId, mRongExtension.getInputEditText());
        }
        mRongExtension.setExtensionClickListener(new RongExtension.IExtensionClickListener() {
            @Override
            public void onSendToggleClick(View v, String text) {
                if (notSend())
                    return;

                if (!TextUtils.isEmpty(text)) {
                    TextMessage textMessage = TextMessage.obtain(text);
                    textMessage.setBlack(isBlack);
                    // Collects the mention spans in the input so they travel with the text.
                    MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
                    if (mentionedInfo != null) {
                        textMessage.setMentionedInfo(mentionedInfo);
                    }
                    // A pending reply is attached and its board hidden; replyInfo is cleared right
                    // after the send call and again in its callback.
                    if (replyInfo != null) {
                        textMessage.setReply(replyInfo);
                        mRongExtension.hideReplyMsgBord();
                    }

                    // Destruct is applied only in DISCUSSION chats with a non-zero timer, as it is
                    // for forwarded, voice, image and sticker sends.
                    if (conversationType == Conversation.ConversationType.DISCUSSION.getValue() && destoryTime != 0) {
                        textMessage.setDestruct(true);
                        textMessage.setDestructTime(destoryTime);
                    }
                    Message message = Message.obtain(targetId, Conversation.ConversationType.setValue(conversationType), textMessage);
                    DbModel.sendMessage(message, new LocalDataListener<UIMessage>() {
                        @Override
                        public void success(UIMessage uiMessage) {
                            mListAdapter.add(uiMessage);
                            mListAdapter.notifyDataSetChanged();
                            // The 200 ms delay lets the new row be laid out before scrolling to
                            // the end.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mList.setSelection(mList.getCount());
                                    mList.setSelection(mList.getBottom());
                                }
                            }, 200);
                            replyInfo = null;
                        }
                    });

                    replyInfo = null;
                }

                // 发送待转发的消息
                if (messages != null) {
                    // Each forwarded message is stamped as forwarded with its original sender,
                    // then sent by content type. Text gets a new Message that keeps the original
                    // object name; the other types reuse the original Message after pointing it at
                    // this conversation. Only text, image and voice results are added to the list
                    // here; file, contact and sticker sends pass no listener, and other content
                    // types are skipped.
                    for (int i = 0; i < messages.size(); i++) {

                        MessageContent messageContent = messages.get(i).getContent();
                        if (conversationType == Conversation.ConversationType.DISCUSSION.getValue() && destoryTime != 0) {
                            messageContent.setDestruct(true);
                            messageContent.setDestructTime(destoryTime);
                        }
                        if (messageContent instanceof TextMessage) {
                            TextMessage textMessage = (TextMessage) messageContent;
                            textMessage.setContent(((TextMessage) messageContent).getContent());
                            textMessage.setBlack(isBlack);
                            textMessage.setForward(true);
                            textMessage.setForwardInfo(new ForwardInfo(messages.get(i).getSenderUserId(), "", true));

                            Message message = Message.obtain(targetId, Conversation.ConversationType.setValue(conversationType), textMessage);
                            message.setObjectName(messages.get(i).getObjectName());

                            DbModel.sendMessage(message, new LocalDataListener<UIMessage>() {
                                @Override
                                public void success(UIMessage uiMessage) {
                                    mListAdapter.add(uiMessage);
                                    mListAdapter.notifyDataSetChanged();
                                }
                            });

                        } else if (messageContent instanceof ImageMessage) {
                            messageContent.setForward(true);
                            messageContent.setForwardInfo(new ForwardInfo(messages.get(i).getSenderUserId(), "", true));
                            DbModel.sendImageMessage(conversationType, targetId, messages.get(i), new LocalDataListener<UIMessage>() {
                                @Override
                                public void success(UIMessage uiMessage) {
                                    mListAdapter.add(uiMessage);
                                    mListAdapter.notifyDataSetChanged();
                                }
                            });

                        } else if (messageContent instanceof VoiceMessage) {
                            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
                            voiceMessage.setForward(true);
                            messageContent.setForwardInfo(new ForwardInfo(messages.get(i).getSenderUserId(), "", true));
                            messages.get(i).setTargetId(targetId);
                            messages.get(i).setConversationType(Conversation.ConversationType.setValue(conversationType));

                            DbModel.sendVoiceMessage(messages.get(i), new LocalDataListener<UIMessage>() {
                                @Override
                                public void success(UIMessage uiMessage) {
                                    mListAdapter.add(uiMessage);
                                    mListAdapter.notifyDataSetChanged();
                                }
                            });

                        } else if (messageContent instanceof FileMessage) {
                            messageContent.setForward(true);
                            messageContent.setForwardInfo(new ForwardInfo(messages.get(i).getSenderUserId(), "", true));
                            messages.get(i).setTargetId(targetId);
                            messages.get(i).setConversationType(Conversation.ConversationType.setValue(conversationType));
                            DbModel.sendFileMessage(messages.get(i), null);
                        } else if (messageContent instanceof ContactMessage) {
                            messageContent.setForward(true);
                            messageContent.setForwardInfo(new ForwardInfo(messages.get(i).getSenderUserId(), "", true));
                            messages.get(i).setTargetId(targetId);
                            messages.get(i).setConversationType(Conversation.ConversationType.setValue(conversationType));
                            DbModel.sendMessage(messages.get(i), null);
                        } else if (messageContent instanceof StickerEmoticonMessage) {
                            messageContent.setForward(true);
                            messageContent.setForwardInfo(new ForwardInfo(messages.get(i).getSenderUserId(), "", true));
                            messages.get(i).setTargetId(targetId);
                            messages.get(i).setConversationType(Conversation.ConversationType.setValue(conversationType));
                            DbModel.sendMessage(messages.get(i), null);
                        }
                    }
                    // Scrolls to the end after 300 ms, once the forwarded rows have had time to
                    // arrive, then drops the forward list and board.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mList.setSelection(mList.getCount());
                        }
                    }, 300);
                    messages = null;
                    mRongExtension.hideForwardMsgBord();
                }
                EventBus.getDefault().post(new UpdateConversationEvent());
            }

            @Override
            public void onImageResult(List<String> list, boolean isSelectedOriginal) {
                if (notSend())
                    return;

                sendImageMessage(list);

            }

            @Override
            public void onLocationResult(double latitude, double longitude, String poi, Uri uri) {
                //发送位置按钮
            }

            @Override
            public void onSwitchToggleClick(View v, ViewGroup bottomContainer) {
                //当前语音或键盘切换
            }

            @Override
            public void onVoiceInputToggleTouch(View v, int event, float visiabilityPercent) {
                //语音输入
                String[] permissions = {Manifest.permission.RECORD_AUDIO};
                if (!PermissionCheckUtil.checkPermissions(mActivity, permissions) && event == 1)
                    PermissionCheckUtil.requestPermissions(mActivity, permissions, 100);
                else if (event == 1) {// down
                    RLog.e("AudioRecordManager", "event.getAction() == 1");
                    // Playback is stopped first so the recorder does not pick up the speaker, and
                    // recording is refused with a toast when the audio mode is not normal.
                    if (AudioPlayManager.getInstance().isPlaying())
                        AudioPlayManager.getInstance().stopPlay();
                    if (!AudioPlayManager.getInstance().isInNormalMode(mActivity)) {
                        Toast.makeText(mActivity, getString(R.string.rc_voip_occupying), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    AudioRecordManager.getInstance().startRecord(mRongExtension
                            , Conversation.ConversationType.setValue(conversationType), targetId);
                    // The send listener is set on every press; it receives the finished
                    // recording's path and hands it to sendVoiceMessage.
                    AudioRecordManager.getInstance().setSendListener((length, path) -> {
                        if (notSend())
                            return;
                        sendVoiceMessage(path);
                    });
                } else if (event == 2) {// move
                    RLog.e("AudioRecordManager", "state == 2");
                } else if (event == 3) {// up
                    RLog.e("AudioRecordManager", "state == 3");
                    AudioRecordManager.getInstance().stopRecord();
                } else if (event == 5) {// cancel
                    AudioRecordManager.getInstance().willCancelRecord();
                } else if (event == 4) {// continue
                } else {
                    AudioRecordManager.getInstance().stopRecord();
                }
            }

            @Override
            public void onEmoticonToggleClick(View v, ViewGroup bottomContainer) {

            }

            @Override
            public void onPluginToggleClick(View v, ViewGroup bottomContainer) {


            }

            @Override
            public void onMenuClick(int containerId, int position) {


            }

            @Override
            public void onEditTextClick(EditText editText) {
                // Waits 200 ms so the keyboard has resized the list before scrolling to the last
                // row.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mList.setSelection(mList.getCount());
                    }
                }, 200);

            }

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Deletes are passed to the mention manager with the GROUP type whatever this chat
                // is, so a whole mention can be removed; returning false lets the field still
                // delete normally.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    EditText editText = (EditText) v;
                    int cursorPos = editText.getSelectionStart();
                    RongMentionManager.getInstance().onDeleteClick(Conversation.ConversationType.GROUP, targetId, editText, cursorPos);
                }
                return false;
            }

            @Override
            public void onExtensionCollapsed() {
                if (mSecrecy == null)
                    return;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSecrecy.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mSecrecy.setLayoutParams(layoutParams);
            }

            @Override
            public void onExtensionExpanded(int y) {
                if (mSecrecy == null)
                    return;
                mList.setSelection(mList.getCount());
                mList.setSelection(mList.getBottom());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSecrecy.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                mSecrecy.setLayoutParams(layoutParams);
            }

            @Override
            public void onPluginClicked(RongExtension.IPluginModule module, int position) {

            }

            @Override
            public void onBlackBoradClick() {
                // Asks the server to remove the block and hides the black board only on success;
                // failures leave it shown.
                ChatRequest.deleteBlack(ChatFragment.this, targetId, new HttpCallBack<AddBlackBean>() {
                    @Override
                    public void onSuccess(AddBlackBean addBlackBean) {
                        mRongExtension.hideBlackBorad();
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {

                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Turns an edit into a cursor and a signed length. Example: deleting 3 characters
                // at 5 (before 3, count 0) gives cursor 8, offset -3; typing 2 characters at 5
                // gives cursor 5, offset 2. Only type 3 chats pass it to the mention manager.
                int cursorPos;
                int offset;
                if (count == 0) {
                    cursorPos = start + before;
                    offset = -before;
                } else {
                    cursorPos = start;
                    offset = count;
                }
                if (conversationType == 3) {
                    RongMentionManager.getInstance().onTextEdit(Conversation.ConversationType.GROUP, targetId, cursorPos, offset, s.toString());

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * status is the anchor message id; isUp picks older (true) or newer (false) rows.
     */
    private void getHistory(String targetId, long status, boolean isUp, LocalDataListener<List<UIMessage>> listener) {
        DbModel.queryMessageList(conversationType, targetId, status, isUp, listener);
    }

    /**
     * Adds a loaded page to datas and the adapter and moves the selection so the view does not
     * jump. Pages shorter than 10 end paging in that direction.
     */
    private void refreshUI(List<UIMessage> uiMessages, boolean isUp) {
        LogUtils.i("isUp:" + isUp);
        if (isUp) {
            // Prepending: selection moves to the page size plus one, for example 11 after 10 rows,
            // keeping the user near the rows they were reading.
            mList.onRefreshComplete(uiMessages.size(), 10, false);
            datas.addAll(0, uiMessages);
            mListAdapter.addAllCollection(0, uiMessages);
            mListAdapter.notifyDataSetChanged();
            mList.setSelection(uiMessages.size() + 1);

            if (uiMessages.size() < 10) {
                mHasMoreLocalMessagesUp = false;
                mList.onRefreshComplete(0, 10, false);
            }
        } else {
            // Appending: a page of one row reports 0 to the list; selection lands on the first new
            // row. Downward paging also stops for good when the chat was opened at the newest
            // messages.
            mList.onRefreshComplete(uiMessages.size() > 1 ? uiMessages.size() : 0, uiMessages.size(), false);
            datas.addAll(uiMessages);
            mListAdapter.addCollection(uiMessages);
            mListAdapter.notifyDataSetChanged();
            mList.setSelection(mListAdapter.getCount() - uiMessages.size());
            if (uiMessages.size() < 10 || startMsgid == -1) {
                mHasMoreLocalMessagesDown = false;
                mList.onRefreshComplete(0, 10, false);
            }
        }
    }

    /**
     * Fetches up to 1000 members in one request, picks a display name for each, caches them under
     * "targetId#memberId", stores them, and redraws the list so sender names appear. An empty
     * result does nothing; a failure shows the server message.
     */
    private void getGroupMembersList() {
        Map<String, String> groupMembersParam = new HashMap<>();
        groupMembersParam.put("method", "api/group_member/lists");
        groupMembersParam.put("group_id", targetId);
        groupMembersParam.put("member_type", "0");
        groupMembersParam.put("size", "1000");
        String groupMembersParamJson = new Gson().toJson(groupMembersParam);
        ChatRequest.getGroupMembersList(this, groupMembersParamJson, new HttpCallBack<List<GroupMembersList>>() {
            @Override
            public void onSuccess(List<GroupMembersList> list) {
                if (list == null || list.size() == 0) {

                } else {
                    ArrayList<GroupMemberEntity> groupMemberEntities = new ArrayList<>();
                    for (GroupMembersList local : list) {
                        String name;

                        // Name priority: f_nickname/f_surname first, then nickname/surname, then
                        // nick/nick_surname; each pair is joined with a space when the second part
                        // is set. Example: empty f fields, nickname "X", surname "Y" gives "X Y".
                        if (TextUtils.isEmpty(local.getF_nickname()) && TextUtils.isEmpty(local.getF_surname())) {
                            if (TextUtils.isEmpty(local.getSurname()) && TextUtils.isEmpty(local.getNickname())) {
                                if (TextUtils.isEmpty(local.getNick_surname()))
                                    name = local.getNick();
                                else
                                    name = local.getNick() + " " + local.getNick_surname();
                            } else {
                                if (TextUtils.isEmpty(local.getSurname())) {
                                    name = local.getNickname();
                                } else {
                                    name = local.getNickname() + " " + local.getSurname();
                                }
                            }
                        } else {
                            if (TextUtils.isEmpty(local.getF_surname()))
                                name = local.getF_nickname();
                            else
                                name = local.getF_nickname() + " " + local.getF_surname();
                        }

                        GroupMemberEntity groupMemberEntity = new GroupMemberEntity(null, name, "" + local.getId(), targetId, local.getAvatar());
                        RongContext.groupMemberCache.put(targetId + "#" + local.getId(), groupMemberEntity);
                        groupMemberEntities.add(groupMemberEntity);
                    }
                    DbModel.saveGroupMemberInfo(groupMemberEntities);
                    if (mListAdapter != null)
                        mListAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);

            }
        });
    }

    /**
     * Refreshes the header each time the fragment becomes visible: user info for private and
     * DISCUSSION chats, group info for group chats.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (conversationType == Conversation.ConversationType.PRIVATE.getValue()) {
            getUserInfo();
        } else if (conversationType == Conversation.ConversationType.GROUP.getValue()) {
            getGroupInfoMessage();
        } else if (conversationType == Conversation.ConversationType.DISCUSSION.getValue()) {
            getUserInfo();
        }

    }

    @Override
    public void initTitleBar() {

    }

    /**
     * Fills the header from the peer's profile, sets the add-friend button, the black board and
     * isBlack, caches and stores the user record, and switches on the lock icon and Kefu mode
     * where the result asks for them.
     */
    private void getUserInfo() {
        ChatRequest.getUserInfo(this, targetId, "2", new HttpCallBack<UserInfoBean.DataBean>() {
            @Override
            public void onSuccess(UserInfoBean.DataBean result) {
                userInfoBean = result;
                // With no note set, the nickname plus note_surname is shown; otherwise the note
                // plus u_note_surname. The avatar URL is the configured qiniu prefix plus the
                // avatar path.
                if (TextUtils.isEmpty(result.getNote()) && TextUtils.isEmpty(result.getU_note_surname())) {
                    mName.setText(TextUtils.isEmpty(result.getNote_surname()) ? result.getNickname() : result.getNickname() + " " + result.getNote_surname());
                    mHeadImage.setRes(mActivity, ChatConfig.getChatConfig().getConfigBean().getQiniu() + result.getAvatar(), result.getNickname(), result.getNote_surname());
                } else {
                    mName.setText(TextUtils.isEmpty(result.getU_note_surname()) ? result.getNote() : result.getNote() + " " + result.getU_note_surname());
                    mHeadImage.setRes(mActivity, ChatConfig.getChatConfig().getQiniu() + result.getAvatar(), result.getNote(), result.getU_note_surname());
                }
                // online 0 shows the relative last-login text in the hint colour; any other value
                // shows the online string.
                if (result.getOnline() == 0) {
                    mStatus.setText(TimeDateUtils.onlineTimes(result.getLast_login_time(), mActivity));
                    mStatus.setTextColor(mActivity.getResources().getColor(R.color.tx_hint));
                } else {
                    mStatus.setText(mActivity.getResources().getString(R.string.state_online));
                    mStatus.setTextColor(mActivity.getResources().getColor(R.color.tx_color));
                }

                // The add-friend button is only ever made visible here: for audit 4 when
                // other_audit is not 4, or for audit 1 or 3 when other_audit is 1, 3 or 4. Other
                // combinations leave it as it was.
                if (result.getAudit() == 4) {
                    if (result.getOther_audit() != 4)
                        mAddFriend.setVisibility(View.VISIBLE);
                    if (result.getOther_audit() == 2) {
                        mAddFriend.setVisibility(View.VISIBLE);
                    } else if (result.getOther_audit() == 4) {

                    }
                } else if (result.getAudit() == 2) {
                    if (result.getOther_audit() == 4) {
                    }
                } else if (result.getAudit() == 1 || result.getAudit() == 3) {
                    if (result.getOther_audit() == 1 || result.getOther_audit() == 3 || result.getOther_audit() == 4) {
                        mAddFriend.setVisibility(View.VISIBLE);
                    }
                }

                // type 2 shows the black board and hides an empty forward board; otherwise isBlack
                // follows other_type == 2 and the board is hidden.
                if (result.getType() == 2) {
                    mRongExtension.showBlackBorad();
                    if (messages == null || messages.size() == 0) {
                        mRongExtension.hideForwardMsgBord();
                    }
                } else {
                    if (result.getOther_type() == 2) {
                        isBlack = true;
                    } else {
                        isBlack = false;
                    }
                    mRongExtension.hideBlackBorad();
                }

                if (result == null)
                    return;
                String name;
                String surName;
                // The cached entity keeps both the chosen display name and the raw nickname and
                // note surname; the last flag is true when u_msg_disturb is 0.
                if (TextUtils.isEmpty(result.getNote()) && TextUtils.isEmpty(result.getU_note_surname())) {
                    name = result.getNickname();
                    surName = result.getNote_surname();
                } else {
                    name = result.getNote();
                    surName = result.getU_note_surname();
                }

                UserInfoEntity userInfoEntity = null;
                userInfoEntity = new UserInfoEntity(null, name,
                        surName, result.getUserid() + "", result.getAvatar(), result.getNickname(), result.getNote_surname(), "", result.getU_msg_disturb() == 0);
                RongContext.userCache.put(result.getUserid() + "", userInfoEntity);
                DbModel.saveUserInfo(userInfoEntity);

                // Placed after the add-friend checks so Kefu mode always hides the button and the
                // status line.
                if (server == 1) {
                    mAddFriend.setVisibility(View.GONE);
                    mStatus.setVisibility(View.GONE);
                }

                // DISCUSSION chats get a lock icon before the title and the secrecy state board.
                if (conversationType == Conversation.ConversationType.DISCUSSION.getValue()) {
                    Drawable dra = getResources().getDrawable(R.mipmap.lock_black);
                    dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                    mName.setCompoundDrawables(dra, null, null, null);
                    showDeleteAndExit(null);
                }
                if (userInfoBean.getKefu() == 1) {
                    initKefu();
                }

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                LogUtils.i(errorMsg);
            }
        });
    }

    /**
     * Switches to Kefu mode and installs the question board. Setting server to 1 changes later
     * back presses, header taps and getUserInfo results.
     */
    private void initKefu() {
        server = 1;
        mAddFriend.setVisibility(View.GONE);
        mRongExtension.setQuestionBord(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a message map with the current user as toUserId and the peer as
                // fromUserId, with the question list as JSON in msg, and hands it to
                // DbModel.savePrivateMessage instead of the socket.
                Map map = new HashMap();
                map.put("cmd", SocketModel.SEND_PRIVATE_CMD);
                map.put("flags", 0x10);
                map.put("sessionId", 2);
                Map userBody = new HashMap<>();
                Map contentData = new HashMap<>();
                contentData.put("appKey", ChatConfig.getChatConfig().getConfigBean().getApp_key());
                contentData.put("toUserId", ChatConfig.getChatConfig().getId() + "");
                contentData.put("fromUserId", targetId + "");
                contentData.put("msgType", 29);

                contentData.put("sendTime", System.currentTimeMillis());
                List<CommonQestionMessage.Question> questionDatas = new ArrayList<>();
                List<KeFuBean.QuestionAnswerListBean> questions = KeFuBean.getKeFu().getQuestionAnswerList();
                if (questions != null && questions.size() > 0) {
                    for (KeFuBean.QuestionAnswerListBean questionAnswerListBean : questions) {
                        CommonQestionMessage.Question question1 = new CommonQestionMessage.Question();
                        question1.question = questionAnswerListBean.getQuestion();
                        question1.answer = questionAnswerListBean.getAnswer();
                        question1.id = questionAnswerListBean.getId() + "";
                        questionDatas.add(question1);
                    }
                }
                contentData.put("msg", new Gson().toJson(questions));
                userBody.put("content", new Gson().toJson(contentData));
                map.put("body", userBody);
                DbModel.savePrivateMessage(mActivity, new Gson().toJson(map), null);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second board button opens FeedbackActivity.
                startActivity(FeedbackActivity.class);
            }
        });
        // Requests the Kefu data; both callbacks are empty, so the result is not used in this
        // method.
        ChatRequest.getKefu(mActivity, new HttpCallBack<KeFuBean>() {
            @Override
            public void onSuccess(KeFuBean keFuBean) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });

    }

    /**
     * Loads the group's name, member count, avatar and ban flags, caches and stores a
     * GroupInfoEntity, and posts it on EventBus. A user_level of -1 wipes the conversation and
     * closes the screen.
     */
    private void getGroupInfoMessage() {
        Map<String, String> groupParam = new HashMap<>();
        groupParam.put("method", "api/groups/info");
        groupParam.put("group_id", targetId);
        String groupParamJson = new Gson().toJson(groupParam);
        ChatRequest.createGroupOrGetGroupInformation(this, groupParamJson, new HttpCallBack<GroupMessage>() {
            @Override
            public void onSuccess(GroupMessage groupInformationBean) {
                groupMessage = groupInformationBean;
                mName.setText(groupInformationBean.getGroup_name());
                mStatus.setText(String.format(getResources().getString(R.string.conversation_list_number), groupInformationBean.getNum()));
                mStatus.setTextColor(mActivity.getResources().getColor(R.color.tx_hint));
                if (groupInformationBean.getUser_level() == -1) {
                    ToastUtils.showToast("你已不在该群");
                    DbModel.deleteAll(conversationType, targetId);
                    ManagerFactory.getInstance().getConversationMannager().deleteByTargetId(3, targetId);
                    EventBus.getDefault().post(new UpdateConversationEvent());
                    mActivity.finish();
                } else {
                    // avatar_status 2 passes false to setGroup; any other value passes true.
                    if (groupInformationBean.getAvatar_status() == 2) {
                        mHeadImage.setGroup(mActivity, ChatConfig.getChatConfig().getConfigBean().getQiniu() + groupInformationBean.getAvatar(), groupInformationBean.getGroup_name(), false);
                    } else {
                        mHeadImage.setGroup(mActivity, ChatConfig.getChatConfig().getConfigBean().getQiniu() + groupInformationBean.getAvatar(), groupInformationBean.getGroup_name(), true);
                    }
                    GroupInfoEntity groupInfoEntity;
                    groupInfoEntity = new GroupInfoEntity(null, groupInformationBean.getGroup_name(), groupInformationBean.getId(), groupInformationBean.getAvatar(), "", groupInformationBean.getUser_msg_disturb() == 0, groupInformationBean.getAvatar_status(), groupInformationBean.getMaster_id() + "");
                    RongContext.groupCache.put(targetId, groupInfoEntity);
                    DbModel.saveGroupInfoEntity(groupInfoEntity);

                    // Any ban shows the black board with the prohibited_shield text and hides the
                    // forward board. The total_ban check below then has the final say: user_level
                    // below 1 keeps the board, 1 or more hides it. Example: total_ban 1, user_ban
                    // 1, user_level 2 ends with the board hidden.
                    if (groupInformationBean.getTotal_ban() == 1 || groupInformationBean.getUser_ban() == 1) {
                        mRongExtension.showBlackBorad();
                        View view = mRongExtension.getBlackBorad();
                        if (view != null) {
                            TextView textView = view.findViewById(R.id.cancel_shield);
                            textView.setText(getResources().getString(R.string.prohibited_shield));
                        }
                        mRongExtension.hideForwardMsgBord();
                    }
                    if (groupInformationBean.getTotal_ban() == 1) {//全员禁言
                        if (groupInformationBean.getUser_level() < 1) {
                            mRongExtension.showBlackBorad();
                            View view = mRongExtension.getBlackBorad();
                            if (view != null) {
                                TextView textView = view.findViewById(R.id.cancel_shield);
                                textView.setText(getResources().getString(R.string.prohibited_shield));
                            }
                            mRongExtension.hideForwardMsgBord();
                        } else {
                            mRongExtension.hideBlackBorad();
                        }
                    } else {
                        if (groupInformationBean.getUser_ban() == 1) {
                            mRongExtension.showBlackBorad();
                            View view = mRongExtension.getBlackBorad();
                            if (view != null) {
                                TextView textView = view.findViewById(R.id.cancel_shield);
                                textView.setText(getResources().getString(R.string.prohibited_shield));
                            }
                            mRongExtension.hideForwardMsgBord();
                        }
                    }

                    // Other subscribers receive the fresh group info.
                    EventBus.getDefault().post(groupInfoEntity);

                }

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // A specific error text from the server removes the conversation through
                // deleteAll.
                if ("群不存在".equals(errorMsg)) {
                    deleteAll();
                }

            }
        });
    }

    /**
     * Deletes the messages and the conversation row, refreshes the conversation list and finishes
     * the activity. finish() does not return early, so callers' statements after it still run.
     */
    private void deleteAll() {
        DbModel.deleteAll(conversationType, targetId);
        ManagerFactory.getInstance().getConversationMannager().deleteByTargetId(conversationType, targetId);
        EventBus.getDefault().post(new UpdateConversationEvent());
        mActivity.finish();
    }

    /**
     * Request 102 closes the chat. Request 12 with result 15 scrolls to the row in datas whose
     * message id matches the "messageId" extra (default -1). Every other request goes to the input
     * bar's plugins.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
                mActivity.finish();
                break;
            case 12:
                switch (resultCode) {
                    case 12:
                        break;
                    case 13:
                        break;
                    case 14:
                        break;
                    case 15:

                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).getMessageId() == data.getLongExtra("messageId", -1)) {
                                mList.setSelection(i);
                                return;
                            }
                        }
                }
                break;
            default:
                mRongExtension.onActivityPluginResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Reads the recording's length, stores the message locally, shows it as SENDING, uploads the
     * file, then writes the remote URL into the stored message and sends it over the socket. Any
     * exception before the local save ends the method with nothing sent.
     */
    private void sendVoiceMessage(String path) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            // Duration comes back in milliseconds and is stored as whole seconds. Example: 3499 ms
            // gives 3.
            VoiceMessage voiceMessage = VoiceMessage.obtain(path, mediaPlayer.getDuration() / 1000);
            if (conversationType == Conversation.ConversationType.DISCUSSION.getValue() && destoryTime != 0) {
                voiceMessage.setDestruct(true);
                voiceMessage.setDestructTime(destoryTime);
            }
            Message message = Message.obtain(targetId, Conversation.ConversationType.setValue(conversationType), voiceMessage);

            DbModel.sendVoiceMessageOnlyLocal(message, new LocalDataListener<UIMessage>() {
                @Override
                public void success(UIMessage uiMessage) {


                    mListAdapter.add(uiMessage);
                    // The row is marked SENDING until the upload succeeds or fails.
                    uiMessage.setSentStatus(Message.SentStatus.SENDING);
                    mListAdapter.notifyDataSetChanged();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mList.setSelection(mList.getCount() - 1);
                        }
                    }, 300);
                    // Upload key is the current time in milliseconds, an underscore and the file
                    // name. Example: time T and path ".../rec.amr" give "T_rec.amr".
                    String key = System.currentTimeMillis() + "_" + new File(path).getName();
                    QinIuUtils.qinIuUpLoad(path, key, QinIuUtils.getInstance().getQinIuBean().getToken(), new QinIuUpLoadListener() {
                        @Override
                        public void upLoadSuccess(String url) {
                            // The public URL is the cdnurl, a slash and the returned key; it
                            // replaces the local path in the content and in the stored row.
                            String t = QinIuUtils.getInstance().getQinIuBean().getCdnurl() + "/" + url;
                            VoiceMessage voiceMessage = (VoiceMessage) uiMessage.getMessage().getContent();
                            voiceMessage.setContent(t);
                            MessageEntity messageEntity = ManagerFactory.getInstance().getMessageManager().query(uiMessage.getMessageId());
                            if (messageEntity != null) {
                                messageEntity.setContent(new Gson().toJson(voiceMessage));
                                ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
                            }
                            // The stored row is updated first, so a closed screen still keeps the
                            // remote URL; only the socket send is skipped.
                            if (mActivity.isFinishing())
                                return;

                            // With isBlack set, the upload still completes and is stored, but
                            // nothing is sent over the socket.
                            if (!isBlack) {

                                HashMap<String, String> extraMap = new HashMap<>();
                                extraMap.put("userInfo", DbModel.getUserStr());
                                if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                                    extraMap.put("groupInfo", DbModel.getGroupStr(message.getTargetId()));
                                }
                                if (conversationType == Conversation.ConversationType.GROUP.getValue()) {
                                    WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendGroupChat(targetId, t, "2", uiMessage.getReceivedTime(), "", new Gson().toJson(extraMap)));

                                } else if (conversationType == Conversation.ConversationType.PRIVATE.getValue()) {
                                    WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendPrivateChat(targetId, t, "2", uiMessage.getReceivedTime(), new Gson().toJson(extraMap)));

                                } else if (conversationType == Conversation.ConversationType.DISCUSSION.getValue()) {
                                    // DISCUSSION sends add "seconds" from the destruct time to the
                                    // extra data.
                                    Map map = new HashMap();
                                    if (message.getContent().isDestruct()) {
                                        map.put("seconds", message.getContent().getDestructTime());
                                    }
                                    extraMap.putAll(map);
                                    WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendSecrecyChat(targetId, t, "2", "1", uiMessage.getReceivedTime(), new Gson().toJson(extraMap)));
                                }
                            }
                        }

                        @Override
                        public void upLoadFail(String error) {
                            uiMessage.setSentStatus(Message.SentStatus.FAILED);
                            mListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        } catch (Exception e) {

        } finally {
            // The player was needed only for the duration; it is stopped and released as soon as
            // the local save has been started, before any upload callback runs.
            mediaPlayer.stop();
            mediaPlayer.release();
        }

    }

    /**
     * For each path: reads the bitmap for width and height and the file length for size, stores
     * the message locally, shows it as SENDING, uploads, then stores the remote URL and sends over
     * the socket unless isBlack is set.
     */
    private void sendImageMessage(List<String> list) {
        for (String path : list) {
            ImageMessage imageMessage = new ImageMessage();
            imageMessage.setLocalThubm(path);
            Bitmap bitmap = RxImageTool.getBitmap(path);
            imageMessage.setHeight(bitmap.getHeight());
            imageMessage.setWith(bitmap.getWidth());
            imageMessage.setSize(new File(path).length());
            imageMessage.setContent(path);

            if (conversationType == Conversation.ConversationType.DISCUSSION.getValue() && destoryTime != 0) {
                imageMessage.setDestruct(true);
                imageMessage.setDestructTime(destoryTime);
            }
            Message message = Message.obtain(targetId, Conversation.ConversationType.setValue(conversationType), imageMessage);

            DbModel.sendImageMessageOnlyLocal(message, new LocalDataListener<UIMessage>() {
                @Override
                public void success(UIMessage uiMessage) {
                    // Skips adding the row when the activity is closing; nothing is uploaded in
                    // that case.
                    if (mActivity.isFinishing())
                        return;

                    mListAdapter.add(uiMessage);
                    uiMessage.setSentStatus(Message.SentStatus.SENDING);
                    mListAdapter.notifyDataSetChanged();
                    mList.setSelection(mList.getCount() - 1);
                    String key = System.currentTimeMillis() + "_" + new File(path).getName();
                    QinIuUtils.qinIuUpLoad(path, key, QinIuUtils.getInstance().getQinIuBean().getToken(), new QinIuUpLoadListener() {
                        @Override
                        public void upLoadSuccess(String url) {
                            // The new URL replaces the local path, and the forward flag is cleared
                            // before the content is written back to the stored row.
                            String t = QinIuUtils.getInstance().getQinIuBean().getCdnurl() + "/" + url;
                            ImageMessage imageMessage = (ImageMessage) uiMessage.getMessage().getContent();
                            imageMessage.setForward(false);
                            imageMessage.setContent(t);
                            MessageEntity messageEntity = ManagerFactory.getInstance().getMessageManager().query(uiMessage.getMessageId());
                            if (messageEntity != null) {
                                messageEntity.setContent(new Gson().toJson(imageMessage));
                                ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
                            }
                            if (mActivity.isFinishing())
                                return;
                            if (!isBlack) {
                                HashMap<String, String> extraMap = new HashMap<>();
                                extraMap.put("userInfo", DbModel.getUserStr());
                                if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                                    extraMap.put("groupInfo", DbModel.getGroupStr(message.getTargetId()));
                                }
                                // Image socket sends merge the image's own extra map (such as its
                                // dimensions) into the extra data; DISCUSSION sends also add
                                // "seconds" when destruct is set.
                                if (conversationType == Conversation.ConversationType.GROUP.getValue()) {

                                    extraMap.putAll(imageMessage.getExtraMap());
                                    WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendGroupChat(targetId, t, "1", uiMessage.getReceivedTime(), "", new Gson().toJson(extraMap)));

                                } else if (conversationType == Conversation.ConversationType.PRIVATE.getValue()) {
                                    extraMap.putAll(imageMessage.getExtraMap());
                                    WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendPrivateChat(targetId, t, "1", uiMessage.getReceivedTime(), new Gson().toJson(extraMap)));

                                } else if (conversationType == Conversation.ConversationType.DISCUSSION.getValue()) {
                                    Map map = new HashMap();
                                    map.putAll(imageMessage.getExtraMap());
                                    if (message.getContent().isDestruct()) {
                                        map.put("seconds", message.getContent().getDestructTime());
                                    }
                                    extraMap.putAll(imageMessage.getExtraMap());
                                    extraMap.putAll(map);
                                    WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendSecrecyChat(targetId, t, "1", "1", uiMessage.getReceivedTime(), new Gson().toJson(extraMap)));
                                }
                            }
                        }

                        @Override
                        public void upLoadFail(String error) {
                            uiMessage.setSentStatus(Message.SentStatus.FAILED);
                            mListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        }
    }

    /**
     * Main-thread Handler for the delayed scrolls. onDestroy, and a completed recall, clear every
     * pending callback on it.
     */
    Handler handler = new Handler();


    /**
     * Handles a message stored for any chat. Only this conversation's messages are used; each is
     * signed as read right away, secrecy notices change the board and timer, and a row already in
     * the list is only redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ReceiveMessageEvent message) {
        LogUtils.i("getActivity().isFinishing():" + getActivity().isFinishing() + "    isDetached():" + isDetached());
        // The subscriber may still be registered while the activity is closing; such events are
        // ignored.
        if (getActivity().isFinishing() || isDetached())
            return;

        if (message.messageEntity.getTargetId().equals(targetId) && message.messageEntity.getConversationType() == conversationType) {

            if (conversationType == 1 || conversationType == 2) {
                HttpModel.signPrivateMsg(message.messageEntity.getMsId(), null);
            } else if (conversationType == 3) {
                HttpModel.signGroupMsg(message.messageEntity.getMsId(), message.messageEntity.getTargetId(), null);
            }

            UIMessage uiMessage = UIMessage.obtain(Message.parseMessage(message.messageEntity));
            // A SecrecyMessage "2" shows the delete-and-exit board and is not added to the list;
            // "1" hides the board; "3" takes its seconds as the new destruct time, stores it and
            // updates the label.
            if (uiMessage.getContent() instanceof SecrecyMessage) {
                SecrecyMessage secrecyMessage = (SecrecyMessage) uiMessage.getContent();
                if (secrecyMessage.getContent().equals("2")) {
                    mRongExtension.showBlackBorad();
                    View view = mRongExtension.getBlackBorad();
                    if (view != null) {
                        TextView textView = view.findViewById(R.id.cancel_shield);
                        textView.setText(getResources().getString(R.string.delete_and_exit));
                    }
                    view.findViewById(R.id.cancel_shield).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteAll();
                            ManagerFactory.getInstance().getSecrecyChatManager().deleteByTargetId(targetId);
                        }
                    });
                    return;
                } else if (secrecyMessage.getContent().equals("1")) {
                    mRongExtension.hideBlackBorad();
                } else if (secrecyMessage.getContent().equals("3")) {
                    destoryTime = Long.parseLong(secrecyMessage.getSeconds());
                    SecrecyChatEntity secrecyChatEntity = ManagerFactory.getInstance().getSecrecyChatManager().queryByTargetId(targetId);
                    if (secrecyChatEntity != null) {
                        secrecyChatEntity.setDestoryTime((int) destoryTime);
                        ManagerFactory.getInstance().getSecrecyChatManager().saveOrUpdate(secrecyChatEntity);
                    }
                    setAlarm((int) destoryTime);
                }
            }

            // A row with the same message id is an update to a message already shown, so the list
            // is only redrawn.
            List<UIMessage> uiMessages = mListAdapter.getCollection();
            for (UIMessage message1 : uiMessages)
                if (message1.getMessageId() == uiMessage.getMessageId()) {
                    mListAdapter.notifyDataSetChanged();
                    if (message.isImageStatus == 1)
                        mListAdapter.notifyDataSetChanged();
                    return;
                }
            // isImageStatus 1 marks a status change rather than a new message, so nothing is
            // appended.
            if (message.isImageStatus == 1) {
                mListAdapter.notifyDataSetChanged();
                return;
            }

            LogUtils.i("收到消息刷新");
            // Image rows are appended and the list scrolled to the end, and unread is cleared with
            // a conversation refresh.
            if (uiMessage.getContent() instanceof ImageMessage) {
                mListAdapter.add(uiMessage);
                mListAdapter.notifyDataSetChanged();
                mList.setSelection(mList.getBottom());
                mList.setSelection(mList.getCount());
                ManagerFactory.getInstance().getConversationMannager().cleanUnreadCount(conversationType, targetId);
                EventBus.getDefault().post(new UpdateConversationEvent());

            } else {
                mListAdapter.add(uiMessage);
                mListAdapter.notifyDataSetChanged();
                mList.setSelection(mList.getBottom());
                mList.setSelection(mList.getCount());
                // For a non-ImageMessage row whose class name matches the ImageMessage tag, a
                // second scroll runs after one second and moves a further 2000 pixels, reaching
                // the bottom once the picture has taken its height.
                if (message.messageEntity.getClazzName().equals(ImageMessage.class.getAnnotation(MessageTag.class).value())) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mList.setSelection(mList.getBottom());
                            mList.setSelection(mList.getCount());
                            mList.scrollListBy(2000);
                        }
                    }, 1000);
                } else {
                    mList.setSelection(mList.getBottom());
                    mList.setSelection(mList.getCount());
                }
            }
            // The user is viewing this chat, so the unread count is cleared at once.
            ManagerFactory.getInstance().getConversationMannager().cleanUnreadCount(conversationType, targetId);

            // The invite panel is shown only while a DISCUSSION chat has no rows.
            if (conversationType == Conversation.ConversationType.DISCUSSION.getValue()) {
                if (mListAdapter.getCollection().size() == 0) {
                    mSecrecy.setVisibility(View.VISIBLE);
                } else {
                    mSecrecy.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Replaces a message: the old row is deleted from the database and the list, and the new one
     * is appended at the end rather than at the old position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(UpdataChatEvent message) {
        ManagerFactory.getInstance().getMessageManager().deleteByKey(message.oldUiMessage.getMessageId());
        int position = mListAdapter.findPosition(message.oldUiMessage.getMessageId());
        if (position >= 0) {
            mListAdapter.remove(position);
        }
        mListAdapter.add(message.newUiMessage);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Stickers chosen in the input panel arrive as EventBus events; a fresh message is built from
     * the code and resource id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendStickerEmojiMEssage(StickerEmoticonMessage emoticonMessage) {
        if (emoticonMessage != null) {
            StickerEmoticonMessage stickerEmoticonMessage = StickerEmoticonMessage.obtain(emoticonMessage.getCode(), emoticonMessage.getResId());
            // The send result is not added to the list here.
            if (conversationType == Conversation.ConversationType.DISCUSSION.getValue() && destoryTime != 0) {
                stickerEmoticonMessage.setDestruct(true);
                stickerEmoticonMessage.setDestructTime(destoryTime);
            }
            DbModel.sendMessage(Message.obtain(targetId, Conversation.ConversationType.setValue(conversationType), stickerEmoticonMessage), null);
        }
    }


    /**
     * Resends a message the user retried: the old row is deleted from the database and the list,
     * then sent again by type. 1 is an image, a local path being re-uploaded and a URL reused; 2
     * is voice, re-run through sendVoiceMessage; 3 is a file, with the current black flag;
     * anything else goes to DbModel.sendMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ResendFileMessage message) {
        ManagerFactory.getInstance().getMessageManager().deleteByKey(message.uiMessage.getMessageId());
        int position = mListAdapter.findPosition(message.uiMessage.getMessageId());
        if (position >= 0) {
            mListAdapter.remove(position);
        }
        if (message.type == 1) {
            ImageMessage imageMessage = (ImageMessage) message.uiMessage.getMessage().getContent();
            String path = imageMessage.getContent();
            if (!DeviceUtils.isHttpUrl(path)) {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(path);
                sendImageMessage(paths);
            } else {
                DbModel.sendImageMessage(conversationType, targetId, message.uiMessage.getMessage(), new LocalDataListener<UIMessage>() {
                    @Override
                    public void success(UIMessage uiMessage) {
                        mListAdapter.add(uiMessage);
                        mListAdapter.notifyDataSetChanged();
                        mList.setSelection(mList.getCount());
                    }
                });

            }
        } else if (message.type == 2) {
            VoiceMessage voiceMessage = (VoiceMessage) message.uiMessage.getMessage().getContent();
            String path = voiceMessage.getContent();
            sendVoiceMessage(path);
        } else if (message.type == 3) {
            MediaMessage mediaMessage = (MediaMessage) message.uiMessage.getMessage().getContent();
            mediaMessage.setBlack(isBlack);
            DbModel.sendFileMessage(message.uiMessage.getMessage(), null);
        } else {
            // File and other resends pass no listener, so nothing is added back to the list in
            // this method.
            DbModel.sendMessage(message.uiMessage.getMessage(), null);
        }
    }


    /**
     * Updates the badge from the total unread count, capped at "99", and keeps it hidden while
     * selection mode shows the delete-all button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnread(UnreadAllEvent unreadAllEvent) {
        count = unreadAllEvent.count;
        mCount.setText(count > 99 ? "99" : "" + count);
        mCount.setVisibility(mDeleteAll.getVisibility() == View.VISIBLE ? View.GONE : count > 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Group notifications for this chat change the ban board, the cached ban flags or close the
     * screen; private notifications change isBlack or reload the profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(NotificationMessageEvent message) {
        if (message.conversationType == 3 &&
                message.targetId.equals(targetId)) {
            // 20000001 hides the board and clears total_ban; 20000002 shows it only when group
            // info is known and user_level is below 1, and otherwise hides it.
            if (message.type == 20000001) {
                mRongExtension.hideBlackBorad();
                if (groupMessage != null) {
                    groupMessage.setTotal_ban(0);
                }
            } else if (message.type == 20000002) {
                if (groupMessage != null && groupMessage.getUser_level() < 1) {
                    mRongExtension.showBlackBorad();
                    mRongExtension.hideForwardMsgBord();
                    if (groupMessage != null) {
                        groupMessage.setTotal_ban(1);
                    }
                } else {
                    mRongExtension.hideBlackBorad();
                }
            } else if (message.type == 20000003) {
                if (groupMessage != null && ChatConfig.getChatConfig().getId().equals(message.userId)) {
                    groupMessage.setUser_ban(1);
                    mRongExtension.showBlackBorad();
                    mRongExtension.hideForwardMsgBord();
                }
            } else if (message.type == 20000004) {
                if (groupMessage != null && ChatConfig.getChatConfig().getId().equals(message.userId)) {
                    groupMessage.setUser_ban(0);
                    if (groupMessage.getTotal_ban() == 0 && groupMessage.getUser_ban() == 0) {
                        mRongExtension.hideBlackBorad();
                    }

                }
            } else if (message.type == 20000006) {
                if (ChatConfig.getChatConfig().getId().equals(message.userId))
                    this.getActivity().finish();
            } else if (message.type == 20000007) {

            } else if (message.type == 20000010) {
                this.getActivity().finish();
            } else if (message.type == 20000011) {

                if (ChatConfig.getChatConfig().getId().equals(message.userId)) {
                    if (groupMessage != null && groupMessage.getTotal_ban() == 1 && groupMessage.getUser_ban() != 1) {
                        mRongExtension.hideBlackBorad();
                    }
                }
            } else if (message.type == 20000012) {
                if (ChatConfig.getChatConfig().getId().equals(message.userId)) {
                    if (groupMessage != null && groupMessage.getTotal_ban() == 1) {
                        mRongExtension.showBlackBorad();
                    }
                }
            }

        } else if ((message.conversationType == 1 || message.conversationType == 2) && message.targetId.equals(targetId)) {
            // 10000004 and 10000005 set and clear isBlack; 10000002 and 10000003 reload the
            // profile and with it the header and add-friend button.
            if (message.type == 10000004) {
                isBlack = true;
            } else if (message.type == 10000005) {
                isBlack = false;
            } else if (message.type == 10000002) {
                getUserInfo();
            } else if (message.type == 10000003) {
                getUserInfo();
            }
        }

    }


    /**
     * Receives a UIMessage posted for display. Only this conversation's messages are used; a
     * SecrecyMessage "2" removes the whole chat and its secrecy record, "1" hides the board and
     * "3" stores the new destruct time. Other messages are appended and the list scrolls to the
     * last row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(UIMessage uiMessage) {

        if (targetId.equals(uiMessage.getTargetId()) && conversationType == uiMessage.getConversationType().getValue()) {
            if (uiMessage.getContent() instanceof SecrecyMessage) {
                SecrecyMessage secrecyMessage = (SecrecyMessage) uiMessage.getContent();
                if (secrecyMessage.getContent().equals("2")) {
                    deleteAll();
                    ManagerFactory.getInstance().getSecrecyChatManager().deleteByTargetId(uiMessage.getTargetId());
                    return;
                } else if (secrecyMessage.getContent().equals("1")) {
                    mRongExtension.hideBlackBorad();
                } else if (secrecyMessage.getContent().equals("3")) {
                    destoryTime = Long.parseLong(secrecyMessage.getSeconds());

                    SecrecyChatEntity secrecyChatEntity = ManagerFactory.getInstance().getSecrecyChatManager().queryByTargetId(targetId);
                    if (secrecyChatEntity != null) {
                        secrecyChatEntity.setDestoryTime((int) destoryTime);
                        ManagerFactory.getInstance().getSecrecyChatManager().saveOrUpdate(secrecyChatEntity);
                    }
                }
            }

            mListAdapter.add(uiMessage);
            mList.setSelection(mList.getCount());
            mListAdapter.notifyDataSetChanged();
            mList.setSelection(mListAdapter.getCount() - 1);

            if (conversationType == Conversation.ConversationType.DISCUSSION.getValue()) {
                if (mListAdapter.getCollection().size() == 0) {
                    mSecrecy.setVisibility(View.VISIBLE);
                } else {
                    mSecrecy.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Removes each deleted id that is still in the list, then leaves selection mode. A null id
     * list changes nothing, including selection mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Event.MessageDeleteEvent messageDeleteEvent) {
        if (messageDeleteEvent.getMessageIds() != null) {
            for (long index : messageDeleteEvent.getMessageIds()) {
                int position = mListAdapter.findPosition(index);
                if (position >= 0) {
                    LogUtils.i("MessageDeleteEvent收到消息刷新" + position);
                    mListAdapter.remove(position);
                }
            }
            mListAdapter.notifyDataSetChanged();
            shouLeft(true);
            resetMoreActionState();
        }
    }

    /**
     * The local row is found by its send time, which acts as the key until the server id arrives.
     * The first match gets the server UId and SENT and is redrawn in place by rebinding its
     * visible child.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(SendMessageSuccessEvent sendMessageSuccessEvent) {
        List<UIMessage> uiMessages = mListAdapter.getCollection();
        for (UIMessage uiMessage : uiMessages) {
            if (uiMessage.getSentTime() == sendMessageSuccessEvent.bean.getSendTime()) {
                uiMessage.getMessage().setUId(sendMessageSuccessEvent.bean.getMsgId());
                uiMessage.getMessage().setSentStatus(Message.SentStatus.SENT);
                // getChildAt returns null for a row outside the visible range, so an off-screen
                // row is bound into a new view that is not shown; it picks up the change when next
                // scrolled into view.
                mListAdapter.getView(uiMessages.indexOf(uiMessage), getListViewChildAt(uiMessages.indexOf(uiMessage)), mList);
                return;
            }
        }
    }


    /**
     * Jumps to the replied-to message if it is loaded; otherwise the rows around it are loaded and
     * replace the list, without moving the selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ClickReplyEvent sendMessageSuccessEvent) {
        List<UIMessage> uiMessages = mListAdapter.getCollection();
        for (UIMessage uiMessag : uiMessages) {
            if (sendMessageSuccessEvent.msgId.equals(uiMessag.getUId())) {
                mList.setSelection(uiMessages.indexOf(uiMessag));
                return;
            }
        }

        DbModel.queryTargetMessageList(conversationType, targetId, sendMessageSuccessEvent.msgId, new LocalDataListener<List<UIMessage>>() {
            @Override
            public void success(List<UIMessage> uiMessages2) {
                uiMessages.clear();
                uiMessages.addAll(uiMessages2);
                mListAdapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * Unlike the success handler, every row with the matching send time is marked FAILED and
     * redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(SendMessageFailEvent sendMessageFailEvent) {
        List<UIMessage> uiMessages = mListAdapter.getCollection();
        for (UIMessage uiMessage : uiMessages) {
            if (uiMessage.getSentTime() == sendMessageFailEvent.messageEntity.getSendTime()) {
                uiMessage.getMessage().setSentStatus(Message.SentStatus.FAILED);
                mListAdapter.getView(uiMessages.indexOf(uiMessage), getListViewChildAt(uiMessages.indexOf(uiMessage)), mList);
            }
        }
    }

    /**
     * Removes a recalled message by UId and stops playback if it is playing that voice file. The
     * cached path is VIOCE_CACHE_PATH/type_target/receivedTime.amr; for example type 1, target
     * "42" and receivedTime 1000 give VIOCE_CACHE_PATH/1_42/1000.amr.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(RecallMessageEvent recallMessageEvent) {
        if (recallMessageEvent.msgUid == null)
            return;
        List<UIMessage> uiMessages = mListAdapter.getCollection();
        boolean isRemove = false;
        try {
            for (UIMessage uiMessage : uiMessages) {
                if (recallMessageEvent.msgUid.equals(uiMessage.getUId())) {
                    mListAdapter.remove(uiMessages.indexOf(uiMessage));
                    mListAdapter.notifyDataSetChanged();
                    LogUtils.i("收到撤回消息刷新");
                    isRemove = true;
                    if (uiMessage.getContent() instanceof VoiceMessage) {
                        String filePath = ChatConstants.VIOCE_CACHE_PATH + File.separator + uiMessage.getConversationType().getValue() + "_" + uiMessage.getTargetId()
                                + File.separator + uiMessage.getMessage().getReceivedTime() + ".amr";
                        if (TextUtils.equals(filePath, AudioPlayManager.getInstance().getPlayingUri())) {
                            AudioPlayManager.getInstance().stopPlay();
                        }
                    }
                    break;
                }
            }
            mListAdapter.notifyDataSetChanged();
        } catch (Exception e) {

            // If the first pass throws, a second pass removes the matching row straight from the
            // collection.
            uiMessages = mListAdapter.getCollection();
            for (UIMessage uiMessage : uiMessages) {
                if (recallMessageEvent.msgUid.equals(uiMessage.getUId())) {
                    uiMessages.remove(uiMessage);
                    mListAdapter.notifyDataSetChanged();
                    LogUtils.i("删除消息");
                    isRemove = true;
                    break;
                }
            }
        }
        if (!isRemove)
            return;
        // Once a row is gone, pending delayed scrolls are dropped so they do not act on positions
        // that have shifted.
        handler.removeCallbacksAndMessages(null);
        mListAdapter.notifyDataSetChanged();

    }

    /**
     * Redraws the voice row whose play state changed; other rows are left untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(VoiceMessageEvent voiceMessageEvent) {
        List<UIMessage> uiMessages = mListAdapter.getCollection();
        for (UIMessage uiMessage : uiMessages) {
            if (voiceMessageEvent.messageId == uiMessage.getMessageId()) {
                mListAdapter.getView(uiMessages.indexOf(uiMessage), getListViewChildAt(uiMessages.indexOf(uiMessage)), mList);
                return;
            }
        }
    }


    /**
     * Download progress for a file row. Status 1 stores the progress and sets SENDING, 2 stores
     * 100, the local path and the stored row and ends with SENT, and 3 sets FAILED. Only that row
     * is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DownProgressEvent sendFileEvent) {
        LogUtils.i("SendFileEvent:" + sendFileEvent.progress);
        List<UIMessage> uiMessages = mListAdapter.getCollection();
        for (int i = 0; i < uiMessages.size(); i++) {
            if (uiMessages.get(i).getMessageId() == sendFileEvent.msgId) {
                FileMessage fileMessage = (FileMessage) uiMessages.get(i).getContent();
                if (sendFileEvent.status == 1) {
                    fileMessage.setProgress(sendFileEvent.progress);
                    fileMessage.setFileStatus(1);
                    uiMessages.get(i).setSentStatus(Message.SentStatus.SENDING);
                } else if (sendFileEvent.status == 2) {
                    fileMessage.setProgress(100);
                    if (uiMessages.get(i).getSentStatus() != Message.SentStatus.SENT)
                        uiMessages.get(i).setSentStatus(Message.SentStatus.SENDING);
                    fileMessage.setLocalPath(sendFileEvent.localPath);
                    MessageEntity messageEntity = ManagerFactory.getInstance().getMessageManager().query(uiMessages.get(i).getMessageId());
                    if (messageEntity != null) {
                        messageEntity.setContent(new Gson().toJson(fileMessage));
                        ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
                    }
                    uiMessages.get(i).setSentStatus(Message.SentStatus.SENT);

                } else if (sendFileEvent.status == 3) {
                    fileMessage.setProgress(sendFileEvent.progress);
                    uiMessages.get(i).setSentStatus(Message.SentStatus.FAILED);
                }
                mListAdapter.getView(i, getListViewChildAt(i), mList);
                return;
            }
        }
    }

    /**
     * Upload progress for a file row. Status 2 sets progress to 100 but leaves the status SENDING
     * unless the row is already SENT; 3 marks it FAILED.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(SendFileEvent sendFileEvent) {
        LogUtils.i("SendFileEvent:" + sendFileEvent.progress);
        List<UIMessage> uiMessages = mListAdapter.getCollection();
        for (int i = 0; i < uiMessages.size(); i++) {
            if (uiMessages.get(i).getMessageId() == sendFileEvent.msgId) {
                FileMessage fileMessage = (FileMessage) uiMessages.get(i).getContent();
                if (sendFileEvent.status == 1) {
                    fileMessage.setProgress(sendFileEvent.progress);
                    // A progress event delivered after the server's ack leaves the row SENT.
                    if (uiMessages.get(i).getSentStatus() != Message.SentStatus.SENT)
                        uiMessages.get(i).setSentStatus(Message.SentStatus.SENDING);
                } else if (sendFileEvent.status == 2) {
                    fileMessage.setProgress(100);
                    if (uiMessages.get(i).getSentStatus() != Message.SentStatus.SENT)
                        uiMessages.get(i).setSentStatus(Message.SentStatus.SENDING);

                } else if (sendFileEvent.status == 3) {
                    fileMessage.setProgress(sendFileEvent.progress);
                    uiMessages.get(i).setSentStatus(Message.SentStatus.FAILED);
                }
                mListAdapter.getView(i, getListViewChildAt(i), mList);
                return;
            }
        }
    }


    /**
     * Starts a file download. The row shows progress 1 at once; the folder is chosen by the file's
     * type (1 image, 2 video, else other) and created if missing. On success the local path and
     * progress 100 are written into the content and the stored row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(final DownLoadEvent message) {
        int position = mListAdapter.getCollection().indexOf(message.uiMessage);
        FileMessage fileMessage = (FileMessage) message.uiMessage.getContent();
        fileMessage.setProgress(1);
        fileMessage.setFileStatus(1);
        mListAdapter.getView(position, getListViewChildAt(position), mList);
        File file;
        if (message.fileMessage.getType() == 1) {
            file = new File(ChatConstants.FILE_IMAGE_CACHE_PATH);
            RxFileTool.createOrExistsDir(file);
        } else if (message.fileMessage.getType() == 2) {
            file = new File(ChatConstants.FILE_VIDEO_CACHE_PATH);
            RxFileTool.createOrExistsDir(file);
        } else {
            file = new File(ChatConstants.FILE_OTHER_CACHE_PATH);
            RxFileTool.createOrExistsDir(file);
        }
        // The local name is the message send time followed by the file name without folders.
        // Example: send time 1234 and name "docs/a.pdf" give "1234a.pdf"; a null name gives just
        // "1234".
        String fileName = message.fileMessage.getName() == null ? "" : new File(message.fileMessage.getName()).getName();
        String localPath = file.getPath() + "/" + message.uiMessage.getSentTime() + fileName;
        LogUtils.i("下载地址：" + message.fileMessage.getContent());
        FileDownloadUtils.fileDown(message.fileMessage.getContent(), localPath, message.uiMessage.getMessageId(), new FileDownloadUtils.DownFileListener() {
            @Override
            public void loadSuccess(long msgId) {
                FileMessage fileMessage = (FileMessage) message.uiMessage.getContent();
                fileMessage.setLocalPath(localPath);
                fileMessage.setProgress(100);
                MessageEntity messageEntity = ManagerFactory.getInstance().getMessageManager().query(message.uiMessage.getMessageId());
                if (messageEntity != null) {
                    messageEntity.setContent(new Gson().toJson(fileMessage));
                    ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
                }
            }

            @Override
            public void loadProgress(int progress, long id) {

            }

            @Override
            public void fail(String error, long id) {

            }
        });

    }

    /**
     * Stops audio on every pause but saves the draft only when the activity is finishing. The
     * input text is read on the main thread before the save moves to an io thread.
     */
    @Override
    public void onPause() {
        stopAudioThingsDependsOnVoipMode();
        boolean isfinishing = this.getActivity().isFinishing();
        final String draftString = mRongExtension.getInputEditText().getText().toString();

        if (isfinishing) {
            Observable.create(new ObservableOnSubscribe() {
                @Override
                public void subscribe(ObservableEmitter emitter) {
                    saveDraft(draftString);
                }
            }).compose(RxSchedulers.io_main())
                    .subscribe();
        }
        super.onPause();
    }

    /**
     * Encodes the text, mention spans, reply and forward list together. A non-empty draft updates
     * the row or creates one with the draft as its content and the TextMessage tag as class name;
     * an empty draft clears the draft on an existing row.
     */
    private void saveDraft(String draft) {
        String mentionBlockData = RongMentionManager.getInstance().getMentionBlockInfo();
        String draftTmp = DraftHelper.encode(draft, mentionBlockData, replyInfo, messages);
        if (!TextUtils.isEmpty(draftTmp)) {
            ConversationEntity conversationEntity;
            conversationEntity = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(conversationType, targetId);

            if (conversationEntity != null) {
                conversationEntity.setDraft_message(draftTmp);
            } else {
                conversationEntity = new ConversationEntity();
                conversationEntity.setConversationType(conversationType);
                conversationEntity.setTargetId(targetId);
                conversationEntity.setSenderId(ChatConfig.getChatConfig().getId());
                conversationEntity.setReceivedTime(System.currentTimeMillis());
                conversationEntity.setContent(draft);
                conversationEntity.setClazzName(TextMessage.class.getAnnotation(MessageTag.class).value());
                conversationEntity.setDraft_message(draftTmp);
            }
            ManagerFactory.getInstance().getConversationMannager().saveOrUpdate(conversationEntity);
        } else {
            ConversationEntity entity = ManagerFactory.getInstance().getConversationMannager().queryConversationByTargetId(conversationType, targetId);
            if (entity != null) {
                entity.setDraft_message("");
                ManagerFactory.getInstance().getConversationMannager().saveOrUpdate(entity);
            }
        }
    }

    /**
     * Playback is left alone during a VOIP call; the recorder is always torn down.
     */
    private void stopAudioThingsDependsOnVoipMode() {
        if (!AudioPlayManager.getInstance().isInVOIPMode(mActivity)) {
            AudioPlayManager.getInstance().stopPlay();
        }
        AudioRecordManager.getInstance().destroyRecord();
    }


    // 滑动停止时同步可见消息的已读 / 送达状态
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            // When scrolling stops, works out the visible range once and then updates the
            // jump-to-bottom button and the receipts for those rows.
            if (scrollState == SCROLL_STATE_IDLE) {
                if (mList == null)
                    return;
                int firstPostion = mList.getFirstVisiblePosition();
                int lastPosition = mList.getLastVisiblePosition();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The button shows while the last visible row is more than one row above
                        // the end. Example: with 50 rows, last visible 47 shows it and 48 hides
                        // it.
                        if (lastPosition < mList.getCount() - 2) {
                            mMove.setVisibility(View.VISIBLE);
                        } else {
                            mMove.setVisibility(View.GONE);
                        }
                    }
                });

                // In private chats, unread received rows are signed as read and sent rows with a
                // UId are checked for delivery. The ids are gathered comma-joined, and the
                // trailing comma is cut before each request.
                if (conversationType == 1 || conversationType == 2) {
                    String receiveMsdUids = "", receiveMsgIds = "", sendMsgUids = "";
                    ArrayList<UIMessage> receiveMessages = new ArrayList<>();
                    ArrayList<UIMessage> sendMessages = new ArrayList<>();
                    for (int i = firstPostion; i <= lastPosition; i++) {
                        // Rows whose getItemId is -1 are skipped.
                        if (mListAdapter.getItemId(i) != -1) {
                            UIMessage model = mListAdapter.getItem(i);
                            if (model.getMessageDirection() == Message.MessageDirection.RECEIVE) {


                                if (model.getReceivedStatus() != null && !model.getReceivedStatus().isRead()) {
                                    receiveMsdUids += model.getUId() + ",";
                                    receiveMsgIds += model.getMessageId() + ",";
                                    receiveMessages.add(model);
                                }
                            } else {
                                if (!TextUtils.isEmpty(model.getUId())) {
                                    sendMsgUids += model.getUId() + ",";
                                    sendMessages.add(model);
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(receiveMsgIds)) {
                        String tempIds = receiveMsgIds;
                        HttpModel.signPrivateMsg(receiveMsdUids.substring(0, receiveMsdUids.length() - 1), new HttpCallBack<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                try {
                                    // After the server accepts the read marks, the stored rows and
                                    // the in-memory rows both become read.
                                    DbModel.updateReadStatus(tempIds.substring(0, tempIds.length() - 1));
                                    for (UIMessage model : receiveMessages) {
                                        model.getMessage().setReceivedStatus(new Message.ReceivedStatus(1));
                                    }
                                } catch (Exception e) {
                                    LogUtils.i("ChatFragment+" + e.getMessage());
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {

                            }
                        });
                    }
                    if (!TextUtils.isEmpty(sendMsgUids)) {
                        HttpModel.getPrivateMsgStatus(sendMsgUids.substring(0, sendMsgUids.length() - 1), new HttpCallBack<List<PrivateMessageBean>>() {
                            @Override
                            public void onSuccess(List<PrivateMessageBean> privateMessageBeans) {
                                if (privateMessageBeans != null && privateMessageBeans.size() > 0) {
                                    if (mListAdapter == null)
                                        return;
                                    List<UIMessage> collection = mListAdapter.getCollection();
                                    List<String> uids = new ArrayList<>();
                                    for (PrivateMessageBean privateMessageBean : privateMessageBeans) {
                                        // signFlag 1 marks a sent message as RECEIVED in memory,
                                        // redraws it if it is still in the list, and stores the
                                        // new status.
                                        if (privateMessageBean.getSignFlag() == 1) {
                                            for (UIMessage model : sendMessages) {
                                                if (privateMessageBean.getMsgId().equals(model.getUId())) {
                                                    uids.add(privateMessageBean.getMsgId());
                                                    model.setSentStatus(Message.SentStatus.RECEIVED);
                                                    if (collection.indexOf(model) != -1)
                                                        mListAdapter.getView(collection.indexOf(model), getListViewChildAt(collection.indexOf(model)), mList);
                                                }
                                            }
                                        }
                                    }
                                    DbModel.updateSendStatus(uids);
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {

                            }
                        });
                    }


                } else if (conversationType == 3) {
                    String sendMsgUids = "";
                    ArrayList<UIMessage> sendMessages = new ArrayList<>();
                    for (int i = firstPostion; i <= lastPosition; i++) {
                        if (mListAdapter.getItemId(i) != -1) {
                            UIMessage model = mListAdapter.getItem(i);
                            if (model.getMessageDirection() == Message.MessageDirection.SEND) {
                                if (!TextUtils.isEmpty(model.getUId())) {
                                    // Only UIds that parse as a long are queried; any other UId is
                                    // skipped.
                                    try {
                                        Long.parseLong(model.getUId());
                                        sendMsgUids += model.getUId() + ",";
                                        sendMessages.add(model);
                                    } catch (Exception e) {

                                    }

                                }
                            }

                            // 已看到的 @ 消息从提醒中移除
                            MentionedInfo mentionedInfo = model.getContent().getMentionedInfo();
                            if (mentionedInfo != null) {
                                if (mentionedInfo.getType() == MentionedInfo.MentionedType.PART && mentionedInfo.getMentionedUserIdList().contains(ChatConfig.getChatConfig().getId())
                                        || mentionedInfo.getType() == MentionedInfo.MentionedType.ALL) {
                                    removeAlt(model.getUId() + "");
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(sendMsgUids)) {
                        HttpModel.getGroupMsgStatus(sendMsgUids.substring(0, sendMsgUids.length() - 1), targetId, new HttpCallBack<List<GroupMessageBean>>() {
                            @Override
                            public void onSuccess(List<GroupMessageBean> PrivateMessageBeans) {
                                if (PrivateMessageBeans != null && PrivateMessageBeans.size() > 0) {
                                    List<UIMessage> collection = mListAdapter.getCollection();
                                    List<String> uids = new ArrayList<>();
                                    for (GroupMessageBean privateMessageBean : PrivateMessageBeans) {
                                        // Any signCount above 0 marks the sent group message as
                                        // RECEIVED and redraws and stores it.
                                        if (privateMessageBean.getSignCount() > 0) {
                                            for (UIMessage model : sendMessages) {
                                                if (privateMessageBean.getMsgId().equals(model.getUId())) {
                                                    uids.add(privateMessageBean.getMsgId());
                                                    model.setSentStatus(Message.SentStatus.RECEIVED);
                                                    int index = collection.indexOf(model);
                                                    if (index != -1)
                                                        mListAdapter.getView(index, getListViewChildAt(index), mList);

                                                }
                                            }
                                        }
                                    }
                                    DbModel.updateSendStatus(uids);
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {

                            }
                        });
                    }

                }

            } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                // Starting a finger scroll folds the input panel.
                mRongExtension.collapseExtension();
            }
        }
    };

    /**
     * Maps an adapter position to the visible child. Example: position 12, one header and first
     * visible 10 give child 3; rows off screen give null.
     */
    private View getListViewChildAt(int position) {
        if (mList == null)
            return null;
        int headViewCount = mList.getHeaderViewsCount();
        int firstPosition = mList.getFirstVisiblePosition();
        return mList.getChildAt(position + headViewCount - firstPosition);
    }

    /**
     * Example: adapter position 4 with one header is list position 5.
     */
    private int getPositionInListView(int positionInAdapter) {
        int headViewsCount = mList.getHeaderViewsCount();
        return positionInAdapter + headViewsCount;
    }

    /**
     * Example: list position 5 with one header is adapter position 4; position 0 or less gives 0.
     */
    private int getPositionInAdapter(int positionInListView) {
        int headViewCount = mList.getHeaderViewsCount();
        return positionInListView <= 0 ? 0 : positionInListView - headViewCount;
    }

    /**
     * When the list height changes, puts the remembered row back so its bottom keeps the same
     * offset from the list's bottom. Example: new height 800, row height 100, offset 0 places the
     * row's top at 700.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (mList != null) {
                int newHeight = mList.getHeight();
                if (lastListHeight != newHeight) {

                    if (lastItemPosition != -1)
                        mList.setSelectionFromTop(lastItemPosition, newHeight - lastItemHeight + lastItemBottomOffset);
                    lastListHeight = newHeight;
                }
            }
        }
    };


    /**
     * EventBus is unregistered first so no handler can reach the adapter after it is cleared and
     * set to null. isBlack is static, so it is reset for the next chat opened.
     */
    @Override
    public void onDestroy() {
        isBlack = false;
        EventBus.getDefault().unregister(this);
        RongContext.chatsManager.remove(targetId);
        mTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        DestructionTaskManager.getInstance().removeListeners("ConversationFragment");
        RongMentionManager.getInstance().destroyInstance(Conversation.ConversationType.setValue(conversationType), targetId);
        super.onDestroy();
        if (mRongExtension != null) {
            mRongExtension.onDestroy();
        }
        mListAdapter.clear();
        mListAdapter = null;

    }


    /**
     * Back hides the keyboard; in Kefu mode it only finishes, otherwise it also asks
     * ActivityManager to finish the other top activities besides MainActivity. Add-friend hides
     * the button on success. The header opens the user page or group info, except in Kefu mode.
     * Move jumps toward the end.
     */
    @OnClick({R2.id.back, R2.id.headImage, R2.id.addFriend, R2.id.move})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {

            RxKeyboardTool.hideSoftInput(mActivity);
            if (server == 1) {
                mActivity.finish();
            } else {
                ActivityManager.getAppInstance().finishOtherTopActivity("MainActivity");
                mActivity.finish();
            }

        } else if (id == R.id.addFriend) {
            ChatRequest.addFriend(this, targetId, new HttpCallBack<AddBlackBean>() {
                @Override
                public void onSuccess(AddBlackBean addBlackBean) {
                    mAddFriend.setVisibility(View.GONE);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    ToastUtils.showToast(errorMsg);
                }
            });

        } else if (id == R.id.headImage) {
            if (server == 1)
                return;
            if (conversationType == 1 || conversationType == 2) {
                ARouter.getInstance().build("/home/user_page")
                        .withString("id", targetId + "")
                        .navigation(mActivity);
            } else if (conversationType == 3) {
                GroupInformationActivity.start(mActivity, targetId);
            }

        } else if (id == R.id.move) {
            mList.setSelection(mList.getBottom());

        }
    }

    /**
     * true restores the normal header (back, avatar, badge); false switches to selection mode
     * (delete-all, cancel) and hides the badge.
     */
    private void shouLeft(boolean isShow) {
        if (isShow) {
            mBack.setVisibility(View.VISIBLE);
            mDeleteAll.setVisibility(View.GONE);
            mHeadImage.setVisibility(View.VISIBLE);
            mCancel.setVisibility(View.GONE);
            mCount.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
            mCount.setText(count > 99 ? "99" : "" + count);
        } else {
            mBack.setVisibility(View.GONE);
            mDeleteAll.setVisibility(View.VISIBLE);
            mHeadImage.setVisibility(View.GONE);
            mCancel.setVisibility(View.VISIBLE);
            mCount.setVisibility(View.GONE);
        }
    }

    /**
     * Enters multi-select with only the pressed message checked. Selection enables the action
     * panel, and going over the limit shows a toast. When the group is known to be banned, the
     * header still switches but the action panel is not shown.
     */
    public void setMoreActionState(UIMessage messageInfo) {
        for (int index = 0; index < mListAdapter.getCount(); ++index) {
            UIMessage message = mListAdapter.getItem(index);
            message.setChecked(false);
        }
        mListAdapter.setMessageCheckedChanged(new MessageListAdapter.OnMessageCheckedChanged() {
            @Override
            public void onCheckedEnable(boolean isChecked) {
                if (mRongExtension != null)
                    mRongExtension.setMoreActionEnable(isChecked);
            }
        });
        mListAdapter.setSelectedCountDidExceed(new MessageListAdapter.OnSelectedCountDidExceed() {
            @Override
            public void onSelectedCountDidExceed() {
                messageSelectedCountDidExceed();
            }
        });
        if (groupMessage != null) {
            shouLeft(false);
            if (!(groupMessage.getTotal_ban() == 1 || groupMessage.getUser_ban() == 1))
                mRongExtension.showMoreActionLayout(getMoreClickActions());
        } else {
            mRongExtension.showMoreActionLayout(getMoreClickActions());
        }
        mListAdapter.setShowCheckbox(true);
        messageInfo.setChecked(true);
        mListAdapter.notifyDataSetChanged();
    }


    /**
     * Delete is always offered and forward in every type but DISCUSSION. Building the list also
     * switches the header to selection mode.
     */
    public List<MoreClickAdapter.IClickActions> getMoreClickActions() {
        List<MoreClickAdapter.IClickActions> clickActionList = new ArrayList();
        DeleteClickActions deleteClickActions = new DeleteClickActions();
        clickActionList.add(deleteClickActions);
        if (conversationType != Conversation.ConversationType.DISCUSSION.getValue()) {
            ForwardClickActions forwardClickActions = new ForwardClickActions();
            clickActionList.add(forwardClickActions);
        }
        shouLeft(false);
        return clickActionList;
    }

    /**
     * The host must be ChatActivity; it switches to fragment 1 and gives the forward screen the
     * chosen messages.
     */
    public void clickForwardActions(ArrayList<Message> messages) {
        ((ChatActivity) mActivity).changeFragment(1);
        ((ChatActivity) mActivity).getForward().getMessages(messages);
    }

    /**
     * Hides the action panel and checkboxes but leaves the header to the caller's shouLeft call.
     */
    public void resetMoreActionState() {
        mRongExtension.hideMoreActionLayout();
        mListAdapter.setShowCheckbox(false);
        mListAdapter.notifyDataSetChanged();
    }

    protected void messageSelectedCountDidExceed() {
        Toast.makeText(mActivity, R.string.rc_exceeded_max_limit, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns null once onDestroy has cleared the adapter.
     */
    public List<Message> getCheckedMessages() {
        return mListAdapter != null ? mListAdapter.getCheckedMessage() : null;
    }

    public List<UIMessage> getCheckedUiMessages() {
        return mListAdapter != null ? mListAdapter.getCheckedUiMessage() : null;
    }

    /**
     * Both modes finish the host activity, then the base class's result is returned.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (server == 1) {
            mActivity.finish();
        } else {
            mActivity.finish();
        }
        return super.onBackPressedSupport();
    }


}
