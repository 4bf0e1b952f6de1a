/*
 * Builds the signed-in user's profile page: two four-column grids of shortcut tiles, follower,
 * follow, publish and collect counts fetched from the server each time the page becomes visible,
 * and the chat conversation list read from the local database. EventBus is registered in initView,
 * and subscribers running on the main thread keep the conversation rows, the footer count and the
 * posted total unread count in step with update events from the chat library. A message received
 * from another account becomes an in-app Sneaker banner when MotorApplication.APP_IS_FRONT_DESK is
 * set, and a system notification otherwise. On lazy init, pinned conversations are requested from
 * the server and written to the local top flags, and the list is then loaded.
 */
package com.dalratix.motorke.mine.fragment;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.dalratix.baselibrary.base.BaseLibFragment;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.activity.ChatActivity;
import com.dalratix.library_chat.activity.ContractsActivity;
import com.dalratix.library_chat.activity.ScanQRCodeActivity;
import com.dalratix.library_chat.adapter.ConversationListAdapter;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.event.ReceiveMessageEvent;
import com.dalratix.library_chat.common.event.UnreadAllEvent;
import com.dalratix.library_chat.common.event.UpdateConversationEvent;
import com.dalratix.library_chat.common.event.UpdateGroupInfoEvent;
import com.dalratix.library_chat.common.event.UpdateGroupMemberEvent;
import com.dalratix.library_chat.common.event.UpdateUserEvent;
import com.dalratix.library_chat.common.message.ContactMessage;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.FileMessage;
import com.dalratix.library_chat.common.message.ImageMessage;
import com.dalratix.library_chat.common.message.MessageTag;
import com.dalratix.library_chat.common.message.ShareLinkMessage;
import com.dalratix.library_chat.common.message.StickerEmoticonMessage;
import com.dalratix.library_chat.common.message.TextMessage;
import com.dalratix.library_chat.common.message.VideoAudioMessage;
import com.dalratix.library_chat.common.message.VoiceMessage;
import com.dalratix.library_chat.common.net.bean.ConversationTopBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.ConversationEntity;
import com.dalratix.library_datebase.model.GroupInfoEntity;
import com.dalratix.library_datebase.model.GroupMemberEntity;
import com.dalratix.library_datebase.model.UserInfoEntity;
import com.dalratix.motorke.MotorApplication;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.permission.AndPermissionListener;
import com.dalratix.motorke.common.permission.AndPermissionUtils;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.LogUtils;
import com.dalratix.motorke.common.utils.NotificationHelper;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.Sneaker;
import com.dalratix.motorke.equipment.activity.AllOrdersActivity;
import com.dalratix.motorke.home.activity.UserInfoActivity;
import com.dalratix.motorke.mine.activity.CollectionsAndGiftActivity;
import com.dalratix.motorke.mine.activity.IntegralActivity;
import com.dalratix.motorke.mine.activity.MemberHomeActivity;
import com.dalratix.motorke.mine.activity.MyFansActivity;
import com.dalratix.motorke.mine.activity.MyFocusActivity;
import com.dalratix.motorke.mine.activity.MyGarageListActivity;
import com.dalratix.motorke.mine.activity.MyPublishActivity;
import com.dalratix.motorke.mine.activity.NoticeActivity;
import com.dalratix.motorke.mine.activity.PostDraftActivity;
import com.dalratix.motorke.mine.activity.QrCodeActivity;
import com.dalratix.motorke.mine.activity.SettingActivity;
import com.dalratix.motorke.mine.activity.ShippingAddressActivity;
import com.dalratix.motorke.mine.activity.TheCouponsActivity;
import com.dalratix.motorke.mine.activity.UserHomePageActivity;
import com.dalratix.motorke.mine.adapter.MineAdapter;
import com.dalratix.motorke.mine.model.MineBean;
import com.dalratix.motorke.mine.model.UserCenterBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * mActivity and the startActivity(Class) and startActivity(Class, Bundle) helpers used below are
 * inherited from BaseLibFragment or its parents, not declared here.
 */
public class MineFragment extends BaseLibFragment {

    @BindView(R.id.appBar)
    AppBarLayout mAppBar;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.head)
    CircleImageView mHead;
    @BindView(R.id.fans)
    TextView mFans;
    @BindView(R.id.focus)
    TextView mFocus;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.orderRecycler)
    RecyclerView mOrderRecycler;
    @BindView(R.id.conversationRecycle)
    RecyclerView mConversationRecycle;
    @BindView(R.id.ll_trend)
    LinearLayout mLlTrend;
    /**
     * optAdapter backs mRecycler with the eight tiles from getFirst, and orderAdapter backs
     * mOrderRecycler with the four order states from getSecond. The click handlers in initListener
     * depend on the item positions in those lists.
     */
    MineAdapter optAdapter, orderAdapter;
    @BindView(R.id.publish)
    TextView mPublish;
    @BindView(R.id.collect)
    TextView mCollect;
    @BindView(R.id.code)
    ImageView mCode;
    @BindView(R.id.setting)
    ImageView mSetting;
    @BindView(R.id.scan)
    ImageView mScan;

    /**
     * With no Looper argument, the Handler binds to the looper of the thread that constructs the
     * fragment. initData uses it only to delay the profile fetch.
     */
    Handler handler = new Handler();

    /**
     * A new Bundle is assigned at the start of every onViewClicked call, so extras from an earlier
     * click never reach the next activity.
     */
    Bundle bundle;
    /**
     * Stays null until the first successful userCenter response. Until then the points tile
     * (position 1) does nothing when tapped.
     */
    UserCenterBean userBean;

    private Notification.Builder notification;
    private NotificationManager manger;
    NotificationChannel channel;
    /**
     * Created in initData. sentNotificationManager calls it directly, so initData must run before
     * a ReceiveMessageEvent takes the background notification path.
     */
    private NotificationHelper notificationHelper;

    // 数据集合
    private ArrayList<ConversationEntity> datas = new ArrayList<ConversationEntity>();

    //会话列表适配器
    ConversationListAdapter conversationListAdapter;

    /**
     * Holds the footer inflated by the latest getConversationData call. The full-reload branch of
     * onGetMessage rewrites its count text in place, and skips that step while no footer has been
     * inflated yet.
     */
    View foorView;

    @Override
    public int getLayoutId() {
        return R.layout.include_mine_fragment_layout;
    }

    @Override
    public void initView() {
        // Registering first lets the UpdateConversationEvent, user, group and ReceiveMessageEvent
        // subscribers below receive events for as long as the fragment is registered. All of them
        // use ThreadMode.MAIN, so they may touch the views directly.
        EventBus.getDefault().register(this);
        // A span count of 4 lays the eight getFirst tiles out as two rows. The four order tiles
        // below fill a single row.
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 4));
        optAdapter = new MineAdapter(getFirst());
        mRecycler.setAdapter(optAdapter);

        mOrderRecycler.setLayoutManager(new GridLayoutManager(mActivity, 4));
        orderAdapter = new MineAdapter(getSecond());
        mOrderRecycler.setAdapter(orderAdapter);

        // 初始化会话
        mConversationRecycle.setLayoutManager(new LinearLayoutManager(mActivity));
        // 会话列表适配器
        conversationListAdapter = new ConversationListAdapter(mActivity, datas, 1);
        mConversationRecycle.setAdapter(conversationListAdapter);
        // bindToRecyclerView attaches this BaseQuickAdapter to mConversationRecycle. The footer
        // that getConversationData adds is displayed through this adapter.
        conversationListAdapter.bindToRecyclerView(mConversationRecycle);

    }

    @Override
    public void initListener() {
        super.initListener();
        // verticalOffset is 0 when the bar is fully expanded and negative while it collapses.
        // Swipe-to-refresh is enabled only at 0, so a downward drag in a collapsed layout first
        // scrolls the bar back out.
        mAppBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            mRefresh.setEnabled(verticalOffset == 0);
            // Maps the offset to a fraction that is 1 when expanded and 0 when fully collapsed.
            // For example, with a total range of 300 and an offset of -150, the result is 1 +
            // (-150 / 300) = 0.5.
            float alpha = 1 + (1f * verticalOffset) / appBarLayout.getTotalScrollRange();
        });
        optAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow the order of getFirst: member, points, drafts, garage, gifts,
                // shipping address, coupons and notices. Adding or reordering a tile there shifts
                // every later case here.
                switch (position) {
                    case 0:
                        MemberHomeActivity.start(mActivity);
                        break;
                    case 1:
                        if (userBean != null) {
                            Bundle bundle = new Bundle();
                            // The score is passed under the key "data". getUserinfo() is
                            // dereferenced directly, so only userBean itself is checked for null.
                            bundle.putInt("data", userBean.getUserinfo().getScore());
                            startActivity(IntegralActivity.class, bundle);
                        }
                        break;
                    case 2:
                        startActivity(PostDraftActivity.class);
                        break;
                    case 3:
                        MyGarageListActivity.start(mActivity);
                        break;
                    case 4:
                        // Opens the same activity as the collect button, but with mode 2 here and
                        // mode 1 there.
                        CollectionsAndGiftActivity.start(mActivity, 2);
                        break;
                    case 5:
                        ShippingAddressActivity.start(mActivity);
                        break;
                    case 6:
                        TheCouponsActivity.start(mActivity);
                        break;
                    case 7:
                        startActivity(NoticeActivity.class);
                        break;
                }
            }
        });
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Maps tile positions 0 to 3 onto order types 1 to 4. For example, the third tile
                // (position 2) opens type 3. The all-orders link uses type 0.
                AllOrdersActivity.start(mActivity, 1 + position);
            }
        });
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only stops the spinner. The counts are reloaded by onSupportVisible instead.
                mRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // UserInfo.getUserInfo() is read without a null check, both here and in onViewClicked.
        if (!TextUtils.isEmpty(UserInfo.getUserInfo().getToken())) {
            GlideUtils.loadUserPhotoForLogin(mActivity, UserInfo.getUserInfo().getAvatar(), mHead);
        }
        userCenter();
    }

    @Override
    public void initData() {
        notificationHelper = new NotificationHelper(mActivity);

        // The profile request runs 2000 ms after initData. notificationHelper is already set by
        // then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getUserInfo();
            }
        }, 2000);
    }

    private void getUserInfo() {
        // On success, the global UserInfo is replaced. onViewClicked and onSupportVisible read
        // that object, so they pick up the new id, avatar and nickname. On failure, the previous
        // object is kept.
        HttpRequest.getUserInfo(mActivity, new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                UserInfo.setUserInfo(userInfo);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // getTopConversation is called first, but its database writes happen inside its callbacks.
        // getConversationData reads whatever top flags the database holds when it runs.
        getTopConversation();
        getConversationData();
    }

    private void userCenter() {
        // On success, the bean is cached for the points tile and the four nav counts are written
        // after their labels with two spaces. For example, a fans count of 12 becomes the fans
        // label followed by "  12". On failure, the previous texts stay.
        HttpRequest.userCenter(mActivity, new HttpCallBack<UserCenterBean>() {
            @Override
            public void onSuccess(UserCenterBean userCenterBean) {
                userBean = userCenterBean;
                mFans.setText("粉丝  " + userCenterBean.getNav().getFans());
                mFocus.setText("关注  " + userCenterBean.getNav().getFollow());
                mPublish.setText("发布  " + userCenterBean.getNav().getRelease());
                mCollect.setText("收藏  " + userCenterBean.getNav().getCollect());
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }

    private void getConversationData() {

        // The footer is inflated again on every query. Old footers are removed first so only one
        // count row is shown. datas is the same list the adapter holds, so it is cleared and
        // refilled rather than replaced.
        // Read on the main thread, as the UpdateConversationEvent reload does: a read on an io thread could be
        // delivered after a newer reload and put back a list that lacks the conversations saved meanwhile.
        List<ConversationEntity> conversationEntities = ManagerFactory.getInstance().getConversationMannager().queryAllDesc();
        foorView = View.inflate(getContext(), R.layout.head_conversation_list, null);
        datas.clear();
        datas.addAll(conversationEntities);
        conversationListAdapter.removeAllFooterView();

        ((TextView) foorView.findViewById(R.id.count)).setText(conversationEntities.size() + " " + getResources().getString(R.string.conversation_count));
        conversationListAdapter.addFooterView(foorView);
        conversationListAdapter.notifyDataSetChanged();
        // The total comes from the adapter after notifyDataSetChanged, so it is computed over the
        // list just loaded.
        EventBus.getDefault().post(new UnreadAllEvent(conversationListAdapter.getUnReadCount()));

    }


    /**
     * The order of this list is the contract for the position switch in initListener.
     */
    private List<MineBean> getFirst() {
        List<MineBean> list = new ArrayList<>();
        list.add(new MineBean(R.mipmap.my_vip, "会员"));
        list.add(new MineBean(R.mipmap.my_jifen, "积分"));
        list.add(new MineBean(R.mipmap.my_draft, "草稿"));
        list.add(new MineBean(R.mipmap.my_garage, "车库"));
        list.add(new MineBean(R.mipmap.my_gift, "礼物"));
        list.add(new MineBean(R.mipmap.my_address, "收货地址"));
        list.add(new MineBean(R.mipmap.my_coupon, "优惠券"));
        list.add(new MineBean(R.mipmap.my_notice, "通知"));
        return list;
    }

    /**
     * The order of this list is the contract for the 1 + position mapping in the orderAdapter
     * click listener: pending payment is 1, and refund or after-sales is 4.
     */
    private List<MineBean> getSecond() {
        List<MineBean> list = new ArrayList<>();
        list.add(new MineBean(R.mipmap.my_order_dfk, "待付款"));
        list.add(new MineBean(R.mipmap.my_order_dfh, "待发货"));
        list.add(new MineBean(R.mipmap.my_order_dsh, "待收货"));
        list.add(new MineBean(R.mipmap.my_order_tksh, "退款/售后"));
        return list;
    }

    /**
     * ButterKnife routes clicks from every listed id to this method. An id added here needs a
     * matching case below, or its click is ignored.
     */
    @OnClick({R.id.edit, R.id.fans, R.id.focus, R.id.head, R.id.start_chat, R.id.publish, R.id.setting, R.id.code, R.id.collect, R.id.scan, R.id.tvAllOrderList})
    public void onViewClicked(View view) {
        bundle = new Bundle();
        switch (view.getId()) {
            case R.id.edit:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.start_chat:
                startActivity(ContractsActivity.class);
                break;
            case R.id.fans:
                // Concatenating with "" turns the numeric id into a String extra. For example, 42
                // becomes "42". The focus, head and code cases do the same.
                bundle.putString("id", "" + UserInfo.getUserInfo().getId());
                startActivity(MyFansActivity.class, bundle);
                break;
            case R.id.focus:
                bundle.putString("id", "" + UserInfo.getUserInfo().getId());
                startActivity(MyFocusActivity.class, bundle);
                break;
            case R.id.head:
                bundle.putString("id", "" + UserInfo.getUserInfo().getId());
                startActivity(UserHomePageActivity.class, bundle);
                break;
            case R.id.publish:
                startActivity(MyPublishActivity.class);
                break;
            case R.id.setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.code:
                bundle.putString("id", "" + UserInfo.getUserInfo().getId());
                // The QR page receives type 1 together with the user's id, avatar and nickname.
                bundle.putInt("type", 1);
                bundle.putString("images", UserInfo.getUserInfo().getAvatar());
                bundle.putString("name", UserInfo.getUserInfo().getNickname());
                startActivity(QrCodeActivity.class, bundle);
                break;
            case R.id.collect:
                CollectionsAndGiftActivity.start(mActivity, 1);
                break;
            case R.id.scan:
                // The camera permission is requested on every tap. The scanner opens only from
                // PermissionSuccess, and a denial shows a long toast.
                AndPermissionUtils.requestPermission(mActivity, new AndPermissionListener() {
                    @Override
                    public void PermissionSuccess(List<String> grantedPermissions) {
                        startActivity(ScanQRCodeActivity.class);
                    }

                    @Override
                    public void PermissionFailure(List<String> deniedPermissions) {
                        ToastUtils.showLong("权限未开启");
                    }
                }, "android.permission.CAMERA");
                break;
            case R.id.tvAllOrderList:
                AllOrdersActivity.start(mActivity, 0);
                break;
        }
    }

    /**
     * 获取置顶会话
     */
    private void getTopConversation() {
        // Stores the server's pinned list in ChatConfig, then queries every local conversation. It
        // first clears the top flag on each private (type 1) and group (type 3) conversation, and
        // then sets the flag again for the entries the server marks as pinned. Conversations of
        // type 2 are not touched.
        ChatRequest.getConversationTop(this, new com.dalratix.library_http.HttpCallBack<List<ConversationTopBean.DataBean>>() {
            @Override
            public void onSuccess(List<ConversationTopBean.DataBean> topList) {
                //置顶的会话
                ChatConfig.getChatConfig().setTopList(topList);
                //所有会话
                DbModel.queryConversationList(conversationEntities -> {

                    // Clearing before re-pinning means a conversation missing from the server list
                    // ends unpinned. Without this pass, a pin removed on another device would stay
                    // set locally.
                    for (ConversationEntity conversationEntity : conversationEntities) {
                        if (conversationEntity.getConversationType() == 1) {
                            ManagerFactory.getInstance().getConversationMannager().setTop(1, conversationEntity.getTargetId(), false,
                                    0);
                        } else if (conversationEntity.getConversationType() == 3) {
                            ManagerFactory.getInstance().getConversationMannager().setTop(3, conversationEntity.getTargetId(), false,
                                    0);
                        }
                    }

                    //置顶集合
                    for (ConversationTopBean.DataBean dataBean : topList) {
                        // Every server entry is compared against every local conversation. For
                        // example, 5 pinned entries and 200 conversations give 1000 comparisons.
                        for (ConversationEntity conversationEntity : conversationEntities) {
                            //如果 群id为0，则为单人聊天
                            if (dataBean.getGroup_id() == 0) {
                                if (conversationEntity.getConversationType() == 1) {
                                    //将置顶的会话设为置顶
                                    if (conversationEntity.getTargetId().equals(dataBean.getOther_id() + "") && dataBean.getTop_status() == 2) {
                                        // For example, an entry with group_id 0, other_id 57 and
                                        // top_status 2 calls setTop(1, "57", true, top_time).
                                        // Entries with any other status stay cleared from the
                                        // first pass.
                                        ManagerFactory.getInstance().getConversationMannager().setTop(1, dataBean.getOther_id() + "", true,
                                                dataBean.getTop_time());
                                    }
                                }
                            } else {
                                if (conversationEntity.getConversationType() == 3) {
                                    //将置顶的会话设为置顶
                                    if (conversationEntity.getTargetId().equals(dataBean.getGroup_id() + "") && dataBean.getTop_status() == 2) {
                                        // Group entries match on group_id against type 3
                                        // conversations. The server's top_time is stored with the
                                        // flag.
                                        ManagerFactory.getInstance().getConversationMannager().setTop(3, dataBean.getGroup_id() + "", true,
                                                dataBean.getTop_time());
                                    }
                                }
                            }

                        }

                    }

                });

            }

            @Override
            public void onFail(int code, String error) {
                // On failure, the error is only logged. The ChatConfig top list and the local top
                // flags are left as they were.
                LogUtils.i("获取置顶出错：" + error);
            }
        });
    }

    //更新会话列表最后一条消息事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(UpdateConversationEvent message) {

        // A non-null targetId marks the matching conversation as read in memory and redraws that
        // row only. A null targetId reloads the whole list from the database.
        if (message.targetId != null) {

            for (ConversationEntity conversationEntity : datas) {

                // Both the target id and the conversation type must match, because a private and a
                // group conversation can carry the same id string.
                if (message.targetId.equals(conversationEntity.getTargetId()) && message.conversationType == conversationEntity.getConversationType()) {
                    conversationEntity.setUnreadCount(0);
                    conversationListAdapter.notifyItemChanged(datas.indexOf(conversationEntity));
                }
            }
        } else {

            // datas is refilled in place rather than replaced, because it is the list object the
            // adapter already holds. setNewData then receives that same list.
            datas.clear();
            datas.addAll(ManagerFactory.getInstance().getConversationMannager().queryAllDesc());
            conversationListAdapter.notifyDataSetChanged();
            conversationListAdapter.setNewData(datas);
            // foorView is null until getConversationData has inflated a footer.
            if (foorView != null) {
                ((TextView) foorView.findViewById(R.id.count)).setText(datas.size() + " " + getResources().getString(R.string.conversation_count));
            }
            EventBus.getDefault().post(new UnreadAllEvent(conversationListAdapter.getUnReadCount()));
        }
        EventBus.getDefault().post(new UnreadAllEvent(conversationListAdapter.getUnReadCount()));
    }

    //更新用户信息 会话事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewMessage(UpdateUserEvent event) {
        // Redraws the private conversation whose target id equals the updated user's id, so a
        // changed name or avatar shows in the list.
        conversationListAdapter.updateItem(Conversation.ConversationType.PRIVATE.getValue(), event.userInfoEntity.userId);
    }


    //更新群组 会话事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewMessage(UpdateGroupInfoEvent event) {
        // Redraws the group conversation for the updated group id.
        conversationListAdapter.updateItem(Conversation.ConversationType.GROUP.getValue(), event.groupInfoEntity.groupId);
    }

    //更新群组成员 会话事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewMessage(UpdateGroupMemberEvent event) {
        // A change to a group member redraws that member's group conversation, keyed by the
        // groupId carried on the event's entity.
        conversationListAdapter.updateItem(Conversation.ConversationType.GROUP.getValue(), event.userInfoEntity.groupId);
    }

    //接受消息事件消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewMessage(ReceiveMessageEvent event) {

        String objectName = null;
        // Messages whose sender id equals the current chat account id are ignored.
        // TextUtils.equals also treats two null ids as equal.
        if (TextUtils.equals(event.messageEntity.getSendId(), ChatConfig.getChatConfig().getId())) {
            return;
        }

        //通知栏显示
        if (event.messageEntity != null) {
            String content = null, title = null, targetId;
            int conversationType = event.messageEntity.getConversationType();

            // Opens ChatActivity for this message's conversation through the targetId and
            // conversationType extras. Only the system-notification path uses it.
            Intent intent = new Intent(getActivity(), ChatActivity.class);

            intent.putExtra("targetId", event.messageEntity.getTargetId());
            intent.putExtra("conversationType", conversationType);

            //点击通知后进入的页面
            PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            // The message's class name selects how the preview text is built below.
            objectName = event.messageEntity.getClazzName();
            String objectContent = event.messageEntity.getContent();


            // The class name is compared with the MessageTag value of each message class. Text and
            // share-link messages read the JSON field "content", and media, file, contact and
            // sticker messages use fixed string resources. Any exception is swallowed and leaves
            // content as it stood. An unrecognised class leaves content null.
            try {
                if (TextMessage.class.getAnnotation(MessageTag.class).value().equals(event.messageEntity.getClazzName())) {
                    JSONObject jsonObject = new JSONObject(objectContent);
                    content = jsonObject.optString("content");
                } else if (ShareLinkMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)) {
                    JSONObject jsonObject = new JSONObject(objectContent);
                    content = jsonObject.optString("content");
                } else if (ImageMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)) {
                    content = getActivity().getString(R.string.image);
                } else if (VoiceMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)) {
                    content = getActivity().getString(R.string.voice);
                } else if (FileMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)) {
                    content = getActivity().getString(R.string.file);
                } else if (ContactMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)) {
                    content = getActivity().getString(R.string.contract);
                } else if (StickerEmoticonMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)) {
                    content = getActivity().getString(R.string.sticker);
                } else if (VideoAudioMessage.class.getAnnotation(MessageTag.class).value().equals(objectName)) {
                    JSONObject jsonObject = new JSONObject(objectContent);

                    String audioType = jsonObject.optString("audioType");
                    String audioStatus = jsonObject.optString("audioStatus");

                    // audioType "1" selects the voice-call text and "2" selects the video-call
                    // text. Any other value leaves content null.
                    if (TextUtils.equals("1", audioType)) {
                        content = getActivity().getString(R.string.voice_call);
                    } else if (TextUtils.equals("2", audioType)) {
                        content = getActivity().getString(R.string.video_call);
                    }

                    // A call message with audioStatus "2" or "3" ends here, so no banner or
                    // notification is shown for it.
                    if (TextUtils.equals("2", audioStatus) || TextUtils.equals("3", audioStatus))
                        return;

                }
            } catch (Exception e) {

            }

            // Types 1 and 2 take the title and photo from the sender's user record. Type 2 shows a
            // fixed "received a message" text in place of the derived preview. Type 3 needs a
            // local group record. Any other type shows nothing.
            switch (conversationType) {
                case 1:
                    targetId = event.messageEntity.getTargetId();

                    UserInfoEntity userInfoEntity = ManagerFactory.getInstance().getUserInfoManager().queryUserInfoByTargetId(targetId);
                    String photoUrl = "";
                    title = "";
                    if (userInfoEntity != null) {
                        photoUrl = userInfoEntity.getUserIcon();
                        // A non-empty surname is joined to the user name with no space. For
                        // example, surname "A" and name "B" give the title "AB". With no user
                        // record, the title and photo stay empty.
                        if (!TextUtils.isEmpty(userInfoEntity.getSurName())) {
                            title = userInfoEntity.getSurName() + userInfoEntity.getUserName();
                        } else {
                            title = userInfoEntity.getUserName();
                        }
                    }

                    // The same title and content go either to the in-app banner, when the app is
                    // in the foreground, or to the system notification.
                    if (MotorApplication.APP_IS_FRONT_DESK) {
                        showNotificationPopup(targetId, event.messageEntity.getConversationType(), title, content, photoUrl);
                    } else {
                        sentNotificationManager(title, content, pendingIntent);
                    }

                    break;

                case 2:
                    targetId = event.messageEntity.getTargetId();
                    UserInfoEntity userInfo = ManagerFactory.getInstance().getUserInfoManager().queryUserInfoByTargetId(targetId);
                    String userPhoto = "";
                    title = "";
                    if (userInfo != null) {
                        userPhoto = userInfo.getUserIcon();

                        if (!TextUtils.isEmpty(userInfo.getSurName())) {
                            title = userInfo.getSurName() + userInfo.getUserName();
                        } else {
                            title = userInfo.getUserName();
                        }
                    }

                    if (MotorApplication.APP_IS_FRONT_DESK) {
                        showNotificationPopup(targetId, event.messageEntity.getConversationType(), title, getActivity().getString(R.string.receive_a_message), userPhoto);
                    } else {
                        sentNotificationManager(title, getActivity().getString(R.string.receive_a_message), pendingIntent);
                    }

                    break;
                case 3:
                    targetId = event.messageEntity.getTargetId();
                    GroupInfoEntity groupInfoEntity = ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(targetId);
                    // Without a local group record, nothing is shown for the message.
                    if (groupInfoEntity == null) return;
                    // The sender is looked up as a member of the group. If no member is found, the
                    // name and photo stay empty and the title becomes "@" followed by the group
                    // name.
                    GroupMemberEntity member = ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(groupInfoEntity.getGroupId(), event.messageEntity.getSendId());

                    String groupUserPhoto = "", userName = "";
                    if (member != null) {
                        userName = member.getUserName();
                        groupUserPhoto = member.getUserImage();
                    }
                    if (MotorApplication.APP_IS_FRONT_DESK) {
                        // The title takes the form member@group. For example, member "A" in group
                        // "G" gives "A@G".
                        showNotificationPopup(targetId, event.messageEntity.getConversationType(), userName + "@" + groupInfoEntity.getGroupName(), content, groupUserPhoto);
                    } else {
                        sentNotificationManager(userName + "@" + groupInfoEntity.getGroupName(), content, pendingIntent);
                    }

                    break;
            }

        }
    }


    /**
     * The NotificationManager is fetched lazily, and channel "2" is created once per fragment
     * instance on Android 8 and later. The notification itself is built by notificationHelper,
     * given this conversation's PendingIntent, and posted under id 1.
     */
    private void sentNotificationManager(String userName, String content, PendingIntent pendingIntent) {

        if (manger == null)
            manger = (NotificationManager) getActivity().getSystemService(getActivity().NOTIFICATION_SERVICE);

        notification = new Notification.Builder(getActivity())
                .setContentTitle(userName) //设置标题
                .setContentText(content) //设置内容
                .setWhen(System.currentTimeMillis()) //设置时间
                .setSmallIcon(R.mipmap.ic_app_logo) //设置小图标
                .setAutoCancel(true)
                .setContentIntent(pendingIntent) //设置跳转
                .setFullScreenIntent(pendingIntent, true);

        //安卓8 通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel == null) {
            channel = new NotificationChannel("2", getActivity().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);// Registers notification channels, which can be used later by individual notifications.
            // Channel "2" must exist before a notification that names it is posted on Android 8
            // and later. The channel == null check limits creation to one call per fragment
            // instance.
            manger.createNotificationChannel(channel);
        }
        Notification.Builder nb = notificationHelper.getNotification1(userName, content);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This id must match the channel created above, or the notification has no channel on
            // Android 8 and later.
            nb.setChannelId("2");
        }

        //设置显示通知数
        nb.setNumber(5);
        nb.setContentIntent(pendingIntent);

        // Posting under the fixed id 1 means each new message replaces the previous notification
        // instead of adding another.
        notificationHelper.notify(1, nb);
    }

    /**
     * When the current activity is a ChatActivity, the banner is suppressed only for the
     * conversation already open. Types 1 and 2 are treated as one family and type 3 as another.
     * For example, with private chat "57" open, a group message for "57" is shown, a private
     * message from "57" is not, and one from "58" is shown. An empty open target id, or an open
     * type outside 1 to 3, shows nothing.
     */
    private void showNotificationPopup(String targetId, int conversationType, String userName, String content, String photoUrl) {

        if (ActivityManager.getAppInstance().currentActivity() instanceof ChatActivity) {
            String sendMessageUserId = ((ChatActivity) ActivityManager.getAppInstance().currentActivity()).getTargetId();
            int sendMessageConversationType = ((ChatActivity) ActivityManager.getAppInstance().currentActivity()).getConversationType();

            if (TextUtils.isEmpty(sendMessageUserId))
                return;

            if (sendMessageConversationType == 1 || sendMessageConversationType == 2) {
                if (conversationType == 3) {
                    showPopup(targetId, conversationType, userName, content, photoUrl);
                } else {
                    if (!targetId.equals(sendMessageUserId)) {

                        showPopup(targetId, conversationType, userName, content, photoUrl);
                    }
                }
            } else if (sendMessageConversationType == 3) {
                if (conversationType == 1 || conversationType == 2) {
                    showPopup(targetId, conversationType, userName, content, photoUrl);
                } else {
                    if (!targetId.equals(sendMessageUserId)) {

                        showPopup(targetId, conversationType, userName, content, photoUrl);
                    }
                }
            }

        } else {
            showPopup(targetId, conversationType, userName, content, photoUrl);
        }
    }

    private void showPopup(String targetId, int conversationType, String userName, String content, String photoUrl) {
        // Nothing is shown when the title, content and photo are all empty.
        if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(content) && TextUtils.isEmpty(photoUrl))
            return;

        // The banner is attached to the current activity and lasts 3000 ms. Tapping it opens
        // ChatActivity for this conversation and then hides the banner.
        Sneaker.with(ActivityManager.getAppInstance().currentActivity())
                .setTitle(userName, -1)
                .setMessage(content, -1)
                .setIconUrl(photoUrl)
                .setDuration(3000)
                .setOnSneakerClickListener(view -> {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("targetId", targetId);
                    intent.putExtra("conversationType", conversationType);

                    getActivity().startActivity(intent);
                    Sneaker.hide();
                }).sneak(R.color.color_333);
    }

}
