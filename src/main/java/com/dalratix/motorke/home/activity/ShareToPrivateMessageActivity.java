/*
 * Lets the user share either a local image or a goods item into a chat conversation chosen from
 * two tabs backed by MyFocusFragment and MyGroupFragment. initData reads the share type and its
 * payload from the intent and sets up the pager and tab strip, which onTabSelect and
 * onPageSelected keep in step. It also fetches the upload token and CDN base into QinIuUtils.
 * click then dispatches to shareImage or shareGoods by type. shareImage stores the message
 * locally, uploads the file, rewrites the stored message with the remote URL and sends it over the
 * WebSocket. Both paths finish the activity on success.
 */
package com.dalratix.motorke.home.activity;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;
import com.zhangke.websocket.WebSocketServiceConnectManager;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.GoodsMessage;
import com.dalratix.library_chat.common.message.GoodsSendMessage;
import com.dalratix.library_chat.common.message.ImageMessage;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.net.socket.SocketModel;
import com.dalratix.library_datebase.LocalDataListener;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.MessageEntity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.adapter.HomePageAdapter;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.QiNiuYunBean;
import com.dalratix.motorke.common.view.NoScrollViewPager;
import com.dalratix.motorke.mine.fragment.MyFocusFragment;
import com.dalratix.motorke.mine.fragment.MyGroupFragment;
import com.dalratix.qiniu.QinIuBean;
import com.dalratix.qiniu.QinIuUpLoadListener;
import com.dalratix.qiniu.QinIuUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ShareToPrivateMessageActivity extends BaseLibActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.segmentTabLayout)
    SegmentTabLayout segmentTabLayout;

    @BindView(R.id.noScrollViewPager)
    NoScrollViewPager noScrollViewPager;


    /**
     * 1 means an image share and 2 a goods share. Any other value, including the -1 default when
     * the extra is absent, makes click do nothing.
     */
    private int type;

    MyFocusFragment myFocusFragment;
    MyGroupFragment myGroupFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_to_private_message;
    }

    @Override
    public void initView() {

    }


    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", -1);
        // titles feeds both the pager adapter and the tab strip. Tab and page indexes line up only
        // if the array has one entry per fragment, in the same order.
        String[] titles = mContext.getResources().getStringArray(R.array.shareToPrivateMessageTitle);
        ArrayList<Fragment> mFragment = new ArrayList<>();
        myFocusFragment = new MyFocusFragment();
        myGroupFragment = new MyGroupFragment();
        mFragment.add(myFocusFragment);
        mFragment.add(myGroupFragment);
        HomePageAdapter homePageAdapter = new HomePageAdapter(getSupportFragmentManager(), mFragment, titles);
        noScrollViewPager.setAdapter(homePageAdapter);
        noScrollViewPager.setScroll(true);
        segmentTabLayout.setTabData(titles);

        segmentTabLayout.setOnTabSelectListener(this);

        noScrollViewPager.addOnPageChangeListener(this);

        // Only the payload matching type is read, so path stays null for goods shares and
        // goodsSendMessage stays null for image shares.
        if (type == 1) {
            path = getIntent().getStringExtra("images");
        } else if (type == 2) {
            goodsSendMessage = getIntent().getParcelableExtra("goods");
        }

        // Stores the upload token and CDN base in the QinIuUtils singleton, which shareImage reads
        // later. A failure is ignored without a message, and the singleton keeps whatever bean it
        // already held.
        HttpRequest.getQiNiuYunBean(mContext, new HttpCallBack<QiNiuYunBean>() {

            @Override
            public void onSuccess(QiNiuYunBean qiNiuYunBean) {
                QinIuBean qinIuBean = new QinIuBean();
                qinIuBean.setToken(qiNiuYunBean.getToken());
                qinIuBean.setCdnurl(qiNiuYunBean.getCdn());
                QinIuUtils.getInstance().setQinIuBean(qinIuBean);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
    }


    @OnClick(R.id.tvCancel)
    public void onViewClicked() {
        // Closes through the app's ActivityManager rather than by calling finish() directly.
        ActivityManager.getAppInstance().finishActivity();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        segmentTabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelect(int position) {
        noScrollViewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Receives the chosen conversation. conversationType is a numeric
     * Conversation.ConversationType value, and targetId is the id to send to.
     */
    public void click(int conversationType, String targetId) {
        if (type == 1) {
            shareImage(conversationType, targetId);

        } else if (type == 2) {

            shareGoods(conversationType, targetId);
        }
    }

    String path;

    private void shareImage(int conversationType, String targetId) {
        ImageMessage imageMessage = new ImageMessage();
        imageMessage.setLocalThubm(path);
        // Height, width and file size are read from the local file before the upload starts.
        Bitmap bitmap = RxImageTool.getBitmap(path);
        imageMessage.setHeight(bitmap.getHeight());
        imageMessage.setWith(bitmap.getWidth());
        imageMessage.setSize(new File(path).length());
        Message message = Message.obtain(targetId, Conversation.ConversationType.setValue(conversationType), imageMessage);
        // The message is first saved locally only. The upload and the network send start once that
        // copy exists, so uiMessage carries the stored message id used below.
        DbModel.sendImageMessageOnlyLocal(message, new LocalDataListener<UIMessage>() {
            @Override
            public void success(UIMessage uiMessage) {

                // The upload key is the current time in milliseconds, an underscore and the file
                // name, for example 123_a.jpg, so repeated shares of one file get distinct keys.
                String key = System.currentTimeMillis() + "_" + new File(path).getName();
                QinIuUtils.qinIuUpLoad(path, key, QinIuUtils.getInstance().getQinIuBean().getToken(), new QinIuUpLoadListener() {
                    @Override
                    public void upLoadSuccess(String path) {
                        // The callback's path parameter shadows the field. t is the CDN base, a
                        // slash, and the path the upload reports.
                        String t = QinIuUtils.getInstance().getQinIuBean().getCdnurl() + "/" + path;

                        // Updates the content object held by the UI message, then saves it as JSON
                        // on the stored row. If the row is not found, only the in-memory copy
                        // changes.
                        ImageMessage imageMessage = (ImageMessage) uiMessage.getMessage().getContent();
                        imageMessage.setForward(false);
                        imageMessage.setContent(t);

                        MessageEntity messageEntity = ManagerFactory.getInstance().getMessageManager().query(Long.valueOf(uiMessage.getMessageId()));
                        if (messageEntity != null) {
                            messageEntity.setContent(new Gson().toJson(imageMessage));
                            ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
                        }
                        // extraMap carries the sender's user info, plus group info for group
                        // chats, and is sent as JSON with the message.
                        HashMap<String, String> extraMap = new HashMap<>();
                        extraMap.put("userInfo", DbModel.getUserStr());
                        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                            extraMap.put("groupInfo", DbModel.getGroupStr(message.getTargetId()));
                        }

                        // Group and private sends build different socket payloads. Both carry the
                        // URL, the "1" argument, the local received time, and the extras merged
                        // with the image message's own.
                        if (conversationType == Conversation.ConversationType.GROUP.getValue()) {
                            extraMap.putAll(imageMessage.getExtraMap());
                            WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendGroupChat(targetId, t, "1", uiMessage.getReceivedTime(), "", new Gson().toJson(extraMap)));
                        } else if (conversationType == Conversation.ConversationType.PRIVATE.getValue()) {
                            extraMap.putAll(imageMessage.getExtraMap());
                            WebSocketServiceConnectManager.getInstance().sendText(SocketModel.sendPrivateChat(targetId, t, "1", uiMessage.getReceivedTime(), new Gson().toJson(extraMap)));
                        }

                        RxToast.normal("分享成功");
                        finish();
                    }

                    @Override
                    public void upLoadFail(String errorMessage) {
                        // On upload failure the message is marked FAILED in memory, and the
                        // activity stays open.
                        uiMessage.setSentStatus(Message.SentStatus.FAILED);
                        RxToast.normal("分享失败");
                    }
                });

            }
        });
    }

    GoodsSendMessage goodsSendMessage;

    private void shareGoods(int conversationType, String targetId) {
        // Copies id (as a string), name, price and icon from the parceled goods into a
        // GoodsMessage.
        GoodsMessage goodsMessage = new GoodsMessage(goodsSendMessage.getId() + "", goodsSendMessage.getName(), goodsSendMessage.getPrice(), goodsSendMessage.getIcon());
        Message message = Message.obtain(targetId, Conversation.ConversationType.setValue(conversationType), goodsMessage);
        // The message is sent with a null listener, so the success toast and finish happen right
        // away without waiting for the send result.
        DbModel.sendMessage(message, null);
        RxToast.normal("分享成功");
        finish();
    }
}
