/*
 * Hosts the app's four tab pages in a pager kept in step with a tab bar, and runs the chat socket
 * link for the whole app. initView applies any cached chat config, then fetches a fresh one over
 * HTTP. That config points the WebSocket and Retrofit clients at the returned servers, binds the
 * socket service with this activity as listener, and starts a heartbeat that sends only after a
 * successful bind. The connect callbacks send a handshake, a cmd 2 reply triggers a bind request,
 * and a successful bind reply pulls unacknowledged messages, acknowledges them, stores them with
 * per-conversation unread counts and fetches image thumbnails on a four-thread pool. The static
 * fields are shared with other classes, and onDestroy stops the socket, database manager, timer
 * and pool.
 */
package com.dalratix.motorke.common.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.RxImageTool;
import com.zhangke.websocket.ErrorResponse;
import com.zhangke.websocket.IWebSocketPage;
import com.zhangke.websocket.Response;
import com.zhangke.websocket.WebSocketService;
import com.zhangke.websocket.WebSocketServiceConnectManager;
import com.zhangke.websocket.WebSocketSetting;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.LogUtils;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.bean.ImConfigBean;
import com.dalratix.library_chat.bean.UnreadMessageBean;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.event.SendMessageFailEvent;
import com.dalratix.library_chat.common.event.SendMessageSuccessEvent;
import com.dalratix.library_chat.common.event.UpdateConversationEvent;
import com.dalratix.library_chat.common.message.ImageMessage;
import com.dalratix.library_chat.common.message.MessageTag;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.net.bean.BaseBodyBean;
import com.dalratix.library_chat.common.net.bean.ChatMessageBean;
import com.dalratix.library_chat.common.net.bean.Message;
import com.dalratix.library_chat.common.net.http.ChatApi;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.net.http.HttpModel;
import com.dalratix.library_chat.common.net.socket.AppResponseDispatcher;
import com.dalratix.library_chat.common.net.socket.SocketModel;
import com.dalratix.library_chat.common.utils.ChatConstants;
import com.dalratix.library_chat.common.utils.FileDownloadUtils;
import com.dalratix.library_datebase.LocalDataListener;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.ConversationEntity;
import com.dalratix.library_datebase.model.MessageEntity;
import com.dalratix.library_http.RetrofitFactory;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.adapter.HomeIndexPageAdapter;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.QiNiuYunBean;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.view.NoScrollViewPager;
import com.dalratix.motorke.common.widget.TabEntity;
import com.dalratix.motorke.equipment.fragment.EquipmentFragment;
import com.dalratix.motorke.home.fragment.HomeFragment;
import com.dalratix.motorke.mine.fragment.MineFragment;
import com.dalratix.motorke.selectionCar.fragment.CarSelectionFragment;
import com.dalratix.qiniu.QinIuBean;
import com.dalratix.qiniu.QinIuUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 主页面类
 */
public class MainActivity extends BaseLibActivity implements OnTabSelectListener, IWebSocketPage {


    /**
     * Tab bar whose selection drives the pager through onTabSelect, which initData registers as
     * the listener.
     */
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    /**
     * Pager holding the fragments; its page index is used as the tab index with no mapping.
     */
    @BindView(R.id.noScrollViewPager)
    NoScrollViewPager noScrollViewPager;
    /**
     * Order must match mTitles, because tab position i is passed straight to the pager as page i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * initView indexes both icon arrays with the same i as this array, so each must have at least
     * as many entries as there are titles.
     */
    private String[] mTitles = {"社区", "选车", "装备", "我的"};
    private int[] mIconSelectIds = {
            R.mipmap.home_but_community_yes, R.mipmap.home_but_selection_yes,
            R.mipmap.home_but_equipment_yes, R.mipmap.home_but_my_yes};
    private int[] mIconUnSelectIds = {
            R.mipmap.home_but_community_no, R.mipmap.home_but_selection_no,
            R.mipmap.home_but_equipment_no, R.mipmap.home_but_my_no};

    /**
     * Static, so it outlives this activity; the only assignment here is true, made when a cmd 11
     * frame with body cmd 5 arrives, and the heartbeat task checks it before each send.
     */
    public static boolean bindSuccess;
    /**
     * Counts bind replies of cmd 10 with body cmd 5; a successful bind resets it to 0, and the
     * fourth failure (count 4 > 3) destroys the socket manager.
     */
    public static int bindCount;
    /**
     * Runs the heartbeat task on its own thread; onDestroy cancels it.
     */
    Timer mTimer = new Timer();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, and here
     * it only delays the upload token fetch.
     */
    Handler handler = new Handler();
    /**
     * Shared parser for socket frames and for the image content written back to the database.
     */
    Gson gson = new Gson();
    /**
     * Four workers for thumbnail downloads; after shutdown in onDestroy, further execute calls are
     * rejected by the executor.
     */
    ExecutorService fixedThreadPool = Executors.newFixedThreadPool(4);
    /**
     * Starts at 0 and is set to 1 on a successful bind.
     */
    public static int ConnectStatus = 0;
    /**
     * Set true by a cmd 13 frame and cleared on the next successful bind.
     */
    public boolean isKick;

    /**
     * Set in initView and cleared in onDestroy, so getInstance returns null before the view is
     * built or after destruction.
     */
    private static MainActivity instance;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Tab entities must exist before setTabData, and the cached config is applied first so
     * ChatRequest has services before the fresh config arrives.
     */
    @Override
    public void initView() {
        instance = this;
        ARouter.getInstance().inject(this);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]));
        }
        // initConfig does nothing when this cached bean has an empty app key, so the first fetch
        // then does all the setup.
        ImConfigBean imConfigBean = ImConfigBean.getImConfigBean();
        initConfig(imConfigBean);
        fragments.add(new HomeFragment());
        fragments.add(new CarSelectionFragment());
        fragments.add(new EquipmentFragment());
        fragments.add(new MineFragment());
        HomeIndexPageAdapter homeIndexPageAdapter = new HomeIndexPageAdapter(getSupportFragmentManager(), fragments);
        noScrollViewPager.setAdapter(homeIndexPageAdapter);
        // A limit of 4 keeps the other three pages alive off screen whichever tab is shown.
        noScrollViewPager.setOffscreenPageLimit(4);
        commonTabLayout.setTabData(mTabEntities);
        // A null result is ignored, and a failure leaves whatever initConfig applied from the
        // cache.
        HttpRequest.getConfig(MainActivity.this, new HttpCallBack<ImConfigBean>() {
            @Override
            public void onSuccess(ImConfigBean imConfigBean) {
                if (imConfigBean == null)
                    return;
                LogUtils.i(imConfigBean.toString());
                // Repeats initConfig's setup, but also stores the bean as the cached config and
                // does not rebuild ChatRequest.relationRequest.
                WebSocketSetting.setConnectUrl(imConfigBean.getWsServer());
                WebSocketSetting.setResponseProcessDelivery(new AppResponseDispatcher());
                WebSocketSetting.setReconnectWithNetworkChanged(true);
                ImConfigBean.setImConfigBean(imConfigBean);
                ChatConfig.getChatConfig().setConfigBean(imConfigBean);
                // JAVA_API_URL and RELATION_API_URL both take the relationship server address.
                RetrofitFactory.JAVA_API_URL = imConfigBean.getRelationshipServer();
                RetrofitFactory.SIGN_API_URL = imConfigBean.getSignServer();
                RetrofitFactory.RELATION_API_URL = imConfigBean.getRelationshipServer();
                // Built after the URL fields are assigned, from the same factory call initConfig
                // uses.
                ChatRequest.apiRequest = RetrofitFactory.getInstance().initJavaRetrofit().create(ChatApi.class);
                // Passing this activity as the page makes the socket callbacks below, from bind
                // success to message responses, arrive here.
                WebSocketServiceConnectManager.getInstance().initMananger(MainActivity.this, MainActivity.this);
                // First run 1 second after scheduling, then every 30 seconds for as long as mTimer
                // lives.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Before a bind succeeds, each tick sends nothing.
                        if (bindSuccess)
                            WebSocketServiceConnectManager.getInstance().sendText(SocketModel.heartBeat());
                    }
                }, 1000, 1000 * 30);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
        // The token request starts 3000 ms after initView and is made once; mContext comes from
        // the base activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HttpRequest.getQiNiuYunBean(mContext, new HttpCallBack<QiNiuYunBean>() {
                    @Override
                    public void onSuccess(QiNiuYunBean qiNiuYunBean) {
                        // Copies the token and CDN address into the bean held by the QinIuUtils
                        // singleton; a failure is only logged.
                        QinIuBean qinIuBean = new QinIuBean();
                        qinIuBean.setToken(qiNiuYunBean.getToken());
                        qinIuBean.setCdnurl(qiNiuYunBean.getCdn());
                        QinIuUtils.getInstance().setQinIuBean(qinIuBean);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        LogUtils.i(errorMsg);
                    }
                });
            }
        }, 3000);

    }

    /**
     * Returns at once for an empty app key; otherwise points the socket and HTTP clients at the
     * bean's servers and creates both ChatRequest services.
     */
    private void initConfig(ImConfigBean imConfigBean) {
        if (TextUtils.isEmpty(imConfigBean.getApp_key())) {
            return;
        }
        WebSocketSetting.setConnectUrl(imConfigBean.getWsServer());
        WebSocketSetting.setResponseProcessDelivery(new AppResponseDispatcher());
        WebSocketSetting.setReconnectWithNetworkChanged(true);
        ChatConfig.getChatConfig().setConfigBean(imConfigBean);
        RetrofitFactory.JAVA_API_URL = imConfigBean.getRelationshipServer();
        RetrofitFactory.SIGN_API_URL = imConfigBean.getSignServer();
        RetrofitFactory.RELATION_API_URL = imConfigBean.getRelationshipServer();
        ChatRequest.apiRequest = RetrofitFactory.getInstance().initJavaRetrofit().create(ChatApi.class);
        // Created from the same factory method as apiRequest, after the same URL assignments.
        ChatRequest.relationRequest = RetrofitFactory.getInstance().initJavaRetrofit().create(ChatApi.class);
    }

    @Override
    public void initData() {
        commonTabLayout.setOnTabSelectListener(this);

    }

    /**
     * Moves both the tab bar and the pager, so the two stay on the same index when the page is
     * changed from code.
     */
    public void showFragment(int currentPosition) {
        commonTabLayout.setCurrentTab(currentPosition);
        noScrollViewPager.setCurrentItem(currentPosition);
    }

    /**
     * instance is cleared first so getInstance stops returning this activity before teardown; then
     * socket, database manager, heartbeat timer and download pool are closed in that order.
     */
    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
        WebSocketServiceConnectManager.getInstance().onDestroy();
        ManagerFactory.getInstance().destory();
        mTimer.cancel();
        fixedThreadPool.shutdown();
    }

    /**
     * Tab position is used as the page index unchanged.
     */
    @Override
    public void onTabSelect(int position) {
        noScrollViewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Sends the handshake only if the socket already reports connected; otherwise onConnected
     * sends it when the link opens.
     */
    @Override
    public void onServiceBindSuccess() {
        LogUtils.i("WebSocketLib onServiceBindSuccess" + (WebSocketService.state.get() == WebSocketService.State.connected));
        if (WebSocketService.state.get() == WebSocketService.State.connected)
            WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendShake());
    }

    /**
     * Starts the chain: handshake, then a cmd 2 reply, then bindUser, then a bind result frame.
     */
    @Override
    public void onConnected() {
        LogUtils.i("WebSocketLib onConnected" + (WebSocketService.state.get() == WebSocketService.State.connected));
        if (WebSocketService.state.get() == WebSocketService.State.connected)
            WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendShake());
    }

    @Override
    public void onConnectError(Throwable cause) {

    }

    @Override
    public void onDisconnected() {

    }

    /**
     * Each frame is decoded by SocketModel, then parsed twice: Gson reads the top-level cmd and
     * body.data, and JSONObject reads the nested body.cmd. Any exception, such as a malformed
     * frame or a missing body, is caught and logged, so that frame is dropped and later frames
     * still go through.
     */
    @Override
    public void onMessageResponse(Response message) {
        try {
            LogUtils.i(message.getResponseText());
            String responseStr = SocketModel.decode(message.getResponseText());
            LogUtils.i("WebSocketLib：responseStr:" + responseStr);
            BaseBodyBean baseBean = gson.fromJson(responseStr, BaseBodyBean.class);
            JSONObject json = new JSONObject(responseStr);
            // cmd 11 and cmd 10 frames carry a nested body cmd naming the request they answer; 11
            // leads to the success branches and 10 to the failure branches.
            if (baseBean.cmd == 11) {
                int cmd = json.getJSONObject("body").getInt("cmd");
                // Bind succeeded: reset the counters and flags, then fetch the messages still
                // unacknowledged on the server.
                if (cmd == 5) {
                    bindCount = 0;
                    bindSuccess = true;
                    isKick = false;
                    ConnectStatus = 1;

                    HttpModel.getUnAckMsg(this, new com.dalratix.library_http.HttpCallBack<Message>() {
                        @Override
                        public void onSuccess(Message unAckMessage) {
                            if (unAckMessage == null)
                                return;
                            // Entity lists feed the bulk saves, and the maps group entities by
                            // conversation in arrival order for unread counts.
                            List<MessageEntity> privateMessageEntitys = new ArrayList<>();
                            List<MessageEntity> groupMessageEntitys = new ArrayList<>();
                            List<UnreadMessageBean> privateUnreadMessage = new ArrayList<>();
                            List<UnreadMessageBean> groupUnreadMessage = new ArrayList<>();
                            Map<String, List<MessageEntity>> privateConversationMaps = new HashMap<>();
                            Map<String, List<MessageEntity>> groupConversationMaps = new HashMap<>();
                            List<Message.PrivateMessageBean> privateMessages = unAckMessage.getPrivateMessage();
                            // Gets every message id, including those whose clazzName is null, so
                            // unknown types are acknowledged but never stored. Ids 7 and 9 give
                            // "7,9,", and the trailing comma is cut before the ack.
                            String privateIds = "";
                            if (privateMessages != null) {
                                for (Message.PrivateMessageBean messageBean : privateMessages) {
                                    MessageEntity messageEntity = DbModel.resolvePrivateMessage(messageBean);
                                    // Entities whose type could not be resolved are left out of
                                    // saving, grouping and image download.
                                    if (messageEntity.getClazzName() != null) {
                                        // For these messages the sender id is taken from the
                                        // target id.
                                        messageEntity.setSendId(messageEntity.getTargetId());
                                        privateMessageEntitys.add(messageEntity);
                                        String targetId = messageEntity.getTargetId();
                                        if (privateConversationMaps.containsKey(targetId)) {
                                            privateConversationMaps.get(targetId).add(messageEntity);
                                        } else {
                                            ArrayList<MessageEntity> conversationMessages = new ArrayList<>();
                                            conversationMessages.add(messageEntity);
                                            privateConversationMaps.put(targetId, conversationMessages);
                                        }
                                    }
                                    privateIds += messageBean.getMsgId() + ",";
                                }
                            }
                            String groupMsgIds = "";
                            if (unAckMessage.getGroupMessage() != null) {
                                // Raw map from conversation id to a list of group message beans;
                                // the cast on each value is unchecked.
                                HashMap map = unAckMessage.getGroupMessage();
                                Set set = map.keySet();
                                for (Object conversationId : set) {
                                    List<Message.GroupMessageBean> groupMessageBeans = (List<Message.GroupMessageBean>) map.get(conversationId);
                                    // Ends as the id of the last resolved message, so conversation
                                    // g1 with resolved messages a and b adds "g1_b,". With none
                                    // resolved the entry is "g1_,".
                                    String lastMsgId = "";
                                    for (Message.GroupMessageBean groupMessageBean : groupMessageBeans) {
                                        MessageEntity messageEntity = DbModel.resolveGroupMessage(groupMessageBean);
                                        if (messageEntity.getClazzName() != null) {
                                            groupMessageEntitys.add(messageEntity);

                                            // get() is tested for null here rather than
                                            // containsKey, but the effect is the same since only
                                            // non-null lists are stored.
                                            if (groupConversationMaps.get(conversationId) != null) {
                                                groupConversationMaps.get(conversationId).add(messageEntity);
                                            } else {
                                                ArrayList<MessageEntity> conversationMessages = new ArrayList<>();
                                                conversationMessages.add(messageEntity);
                                                groupConversationMaps.put((String) conversationId, conversationMessages);
                                            }
                                            lastMsgId = groupMessageBean.getMsgId();
                                        }
                                    }
                                    groupMsgIds += conversationId + "_" + lastMsgId + ",";
                                }
                            }

                            // Runs only when at least one private message id arrived, even if none
                            // of them resolved.
                            if (!TextUtils.isEmpty(privateIds)) {
                                List<MessageEntity> temp;
                                // The limit covers all private conversations together: with 25
                                // entities, subList(5, 25) takes the newest 20 and the older 5 get
                                // no thumbnail.
                                if (privateMessageEntitys.size() > 20) {
                                    temp = privateMessageEntitys.subList(privateMessageEntitys.size() - 20, privateMessageEntitys.size());
                                    for (MessageEntity messageEntity : temp) {
                                        // An entity counts as an image when its clazzName equals
                                        // the value of ImageMessage's MessageTag annotation.
                                        if (ImageMessage.class.getAnnotation(MessageTag.class).value().equals(messageEntity.getClazzName())) {
                                            downImage(messageEntity);
                                        }
                                    }
                                } else {
                                    for (MessageEntity messageEntity : privateMessageEntitys) {
                                        if (ImageMessage.class.getAnnotation(MessageTag.class).value().equals(messageEntity.getClazzName())) {
                                            downImage(messageEntity);
                                        }
                                    }
                                }
                                // Messages are saved only after the ack succeeds; on failure
                                // nothing is stored, although thumbnail downloads have already
                                // started.
                                HttpModel.ackPrivateMsg(privateIds.substring(0, privateIds.length() - 1), new com.dalratix.library_http.HttpCallBack<Object>() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        // One unread entry per sender, with the last message as
                                        // preview and the list size as count: target A with 3
                                        // messages gives unreadCount 3 and the third message.
                                        ManagerFactory.getInstance().getMessageManager().saveOrUpdate(privateMessageEntitys);
                                        Set set = privateConversationMaps.keySet();
                                        for (Object conversationId : set) {
                                            UnreadMessageBean unreadMessageBean = new UnreadMessageBean();
                                            List<MessageEntity> messageEntityList = privateConversationMaps.get(conversationId);
                                            unreadMessageBean.messageEntity = messageEntityList.get(messageEntityList.size() - 1);
                                            unreadMessageBean.unreadCount = messageEntityList.size();
                                            privateUnreadMessage.add(unreadMessageBean);
                                        }
                                        DbModel.saveConversations(privateUnreadMessage);
                                    }

                                    @Override
                                    public void onFail(int errorCode, String errorMsg) {

                                    }
                                });
                            }
                            // Non-empty whenever the server returned any group conversation key,
                            // even one with no resolved messages.
                            if (!TextUtils.isEmpty(groupMsgIds)) {
                                Set set = groupConversationMaps.keySet();
                                for (Object conversationId : set) {
                                    List<MessageEntity> messageEntityList = groupConversationMaps.get(conversationId);
                                    List<MessageEntity> temp;
                                    // Here the limit of 20 applies to each conversation
                                    // separately, unlike the private case.
                                    if (messageEntityList.size() > 20) {
                                        temp = messageEntityList.subList(messageEntityList.size() - 20, messageEntityList.size());
                                        for (MessageEntity messageEntity : temp) {
                                            if (ImageMessage.class.getAnnotation(MessageTag.class).value().equals(messageEntity.getClazzName())) {
                                                downImage(messageEntity);
                                            }
                                        }
                                    } else {
                                        for (MessageEntity messageEntity : messageEntityList) {
                                            if (ImageMessage.class.getAnnotation(MessageTag.class).value().equals(messageEntity.getClazzName())) {
                                                downImage(messageEntity);
                                            }
                                        }
                                    }
                                }

                                HttpModel.ackGroupMsg(groupMsgIds.substring(0, groupMsgIds.length() - 1), new com.dalratix.library_http.HttpCallBack<Object>() {

                                    @Override
                                    public void onSuccess(Object result) {
                                        ManagerFactory.getInstance().getMessageManager().saveOrUpdate(groupMessageEntitys);
                                        // Reuses the key set from the enclosing block, so each
                                        // entry matches a conversation that had at least one
                                        // resolved message.
                                        for (Object conversationId : set) {
                                            UnreadMessageBean unreadMessageBean = new UnreadMessageBean();
                                            List<MessageEntity> messageEntityList = groupConversationMaps.get(conversationId);
                                            // The last non-zero isAltOrReply value in the
                                            // conversation wins: values 0, 2, 0 leave 2 on the
                                            // entry.
                                            for (MessageEntity messageEntity : messageEntityList) {
                                                int altOrReply = DbModel.isAltOrReply(com.dalratix.library_chat.common.message.Message.parseMessage(messageEntity));
                                                if (altOrReply != 0) {
                                                    unreadMessageBean.isAltOrReply = altOrReply;
                                                }
                                            }
                                            unreadMessageBean.messageEntity = messageEntityList.get(messageEntityList.size() - 1);
                                            unreadMessageBean.unreadCount = messageEntityList.size();
                                            groupUnreadMessage.add(unreadMessageBean);
                                        }
                                        DbModel.saveConversations(groupUnreadMessage);
                                    }

                                    @Override
                                    public void onFail(int errorCode, String errorMsg) {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {

                        }
                    });
                } else if (cmd == 21 || cmd == 15) {//发送信息成功
                    // The send time in the reply is the key that matches the local row, which then
                    // receives the server's msgId before the success event is posted.
                    ChatMessageBean.DataBean dataBean = gson.fromJson(baseBean.body.data, ChatMessageBean.DataBean.class);
                    ManagerFactory.getInstance().getMessageManager().updateMessageId(dataBean.getSendTime(), dataBean.getMsgId());
                    EventBus.getDefault().post(new SendMessageSuccessEvent(dataBean));
                }
            } else if (baseBean.cmd == 10) {
                int cmd = json.getJSONObject("body").getInt("cmd");
                if (cmd == 5) {
                    // Bind refused; three failures are tolerated and the fourth tears down the
                    // socket manager.
                    bindCount++;
                    if (bindCount > 3) {
                        WebSocketServiceConnectManager.getInstance().onDestroy();
                    }
                } else if (cmd == 21 || cmd == 15) {//发送信息被拒绝
                    // The sent message is found by send time and posted with the failure event.
                    ChatMessageBean.DataBean dataBean = gson.fromJson(baseBean.body.data, ChatMessageBean.DataBean.class);
                    EventBus.getDefault().post(new SendMessageFailEvent(ManagerFactory.getInstance().getMessageManager().querySendMessageByTime(1, dataBean.getSendTime())));
                }
            } else if (baseBean.cmd == 2) {
                // 握手成功
                Log.i("login", "握手成功");
                // Binds with the configured app key, the chat id and the user's IM token; needs
                // ChatConfig to hold a config bean, which initConfig or the fetch sets.
                WebSocketServiceConnectManager.getInstance()
                        .sendText(SocketModel.bindUser(ChatConfig.getChatConfig().getConfigBean().getApp_key(), ChatConfig.getChatConfig().getId(), UserInfo.getUserInfo().getIm_token()));
            } else if (baseBean.cmd == 13) {
                // Only the flag is set here; the socket is left open.
                isKick = true;
            } else if (baseBean.cmd == 15) { //接收的私聊消息
                // Parsing and saving happen inside DbModel; the listener here takes no action on
                // the result.
                DbModel.savePrivateMessage(this, responseStr, new LocalDataListener<List<ConversationEntity>>() {
                    @Override
                    public void success(List<ConversationEntity> conversationEntities) {

                    }
                });
            } else if (baseBean.cmd == 17) {//收到通知消息
                // Conversation listeners are told to refresh after the notification is stored.
                DbModel.saveNotificationMsg(responseStr);
                EventBus.getDefault().post(new UpdateConversationEvent());
            } else if (baseBean.cmd == 21) { //接收群聊消息
                // Same handling as private messages, with group parsing inside DbModel.
                DbModel.saveGroupMessage(this, responseStr, new LocalDataListener<List<ConversationEntity>>() {
                    @Override
                    public void success(List<ConversationEntity> conversationEntities) {

                    }
                });
            }
        } catch (Exception ex) {
            // Only the exception message is logged, so a null message logs "null" and the stack
            // trace is lost.
            LogUtils.i(ex.getMessage());
        }
    }

    @Override
    public void onSendMessageError(ErrorResponse errorResponse) {

    }

    /**
     * Paths follow cache/<type value>_<target id>/<received time>.jpg, so type 1, target 42 and
     * time 123 give ".../1_42/123.jpg" under both the image and the thumbnail roots. The download
     * runs on the pool, and on success the thumbnail path is written back into the stored message.
     */
    private void downImage(MessageEntity messageEntity) {
        com.dalratix.library_chat.common.message.Message message = com.dalratix.library_chat.common.message.Message.parseMessage(messageEntity);
        UIMessage uiMessage = UIMessage.obtain(message);
        String filePath = ChatConstants.IMAGE_CACHE_PATH + File.separator + uiMessage.getConversationType().getValue() + "_" + uiMessage.getTargetId() + File.separator + uiMessage.getMessage().getReceivedTime() + ".jpg";
        String thumbPath = ChatConstants.IMAGE_THUMB_CACHE_PATH + File.separator + uiMessage.getConversationType().getValue() + "_" + uiMessage.getTargetId() + File.separator + uiMessage.getMessage().getReceivedTime() + ".jpg";
        final ImageMessage imageMessage = (ImageMessage) uiMessage.getMessage().getContent();
        // Parent folders are created up front because the downloader and the copy write straight
        // to these file paths.
        RxFileTool.createOrExistsDir(new File(filePath).getParent());
        RxFileTool.createOrExistsDir(new File(thumbPath).getParent());

        // 固定的4个线程执行网络下载图片缩略图
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Content that does not start with "http" gets no download and no update.
                if (imageMessage.getContent().startsWith("http") || imageMessage.getContent().startsWith("https")) {
                    String url = imageMessage.getContent();
                    // The image processing query string is appended to the stored URL, and the
                    // result is written to filePath.
                    FileDownloadUtils.downloadPhoto(url
                            + "?imageMogr2/auto-orient/thumbnail/200x200>/blur/1x0/quality/75", filePath, new FileDownloadUtils.DownListener() {
                        @Override
                        public void loadProgress(int progress) {

                        }

                        @Override
                        public void loadSuccess() {
                            // Files under 102400 bytes are copied unchanged: an 80 KB file is
                            // copied, while a 300 KB one is decoded and re-saved as JPEG.
                            if (new File(filePath).length() < 100 * 1024) {
                                RxFileTool.copy(filePath, thumbPath);
                            } else {
                                Bitmap bitmap = RxImageTool.getBitmap(filePath);
                                RxImageTool.save(bitmap, thumbPath, Bitmap.CompressFormat.JPEG);
                            }

                            // The updated content is written only if a row with this message id
                            // exists; otherwise the local path is held in memory and lost.
                            imageMessage.setLocalThubm(thumbPath);
                            imageMessage.setDownLoad(true);
                            MessageEntity messageEntity = ManagerFactory.getInstance().getMessageManager().query(Long.valueOf(uiMessage.getMessageId()));
                            if (messageEntity != null) {
                                messageEntity.setContent(new Gson().toJson(imageMessage));
                                ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
                            }
                        }
                    });

                }
            }
        });


    }
}
