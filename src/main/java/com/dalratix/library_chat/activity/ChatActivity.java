/*
 * Hosts a chat screen that stacks a ChatFragment and a ForwardFragment in one container and
 * switches between them by hiding one and showing the other. Launch extras are read into fields in
 * initView and handed to the ChatFragment through getInfo, whether it is newly created or
 * recovered from the fragment manager. The target id is added to RongContext.chatsManager in
 * initView and removed in onDestroy. On creation the activity also restarts WebSocketService
 * whenever the service's shared state is not connected.
 */
package com.dalratix.library_chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galsavan.library_chat.R;
import com.zhangke.websocket.WebSocketService;
import com.zhangke.websocket.WebSocketServiceConnectManager;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.baselibrary.utils.LogUtils;
import com.dalratix.library_chat.common.message.GoodsSendMessage;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_chat.fragment.ChatFragment;
import com.dalratix.library_chat.fragment.ForwardFragment;

import java.util.ArrayList;

public class ChatActivity extends BaseLibActivity {

    private String targetId;
    private int conversationType;
    private String title;
    private ChatFragment chatFragment;
    private ForwardFragment forwardFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Id of the message to open at, from the messageId extra; stays -1 when that extra is absent.
     */
    private long startMsgid = -1;
    private int count;
    /**
     * Null when the messages extra is absent; it is handed to ChatFragment.getInfo either way.
     */
    private ArrayList<Message> messages;
    private int server;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so it runs ahead of this instance's own base setup.
        ActivityManager.getAppInstance().finishActivity(ChatActivity.class);
        super.onCreate(savedInstanceState);
        // For any state other than connected, the service is stopped and the connect manager's
        // onDestroy runs before the service is started again, so the new start follows the
        // teardown.
        if (WebSocketService.state.get() != WebSocketService.State.connected) {
            stopService(new Intent(this, WebSocketService.class));
            WebSocketServiceConnectManager.getInstance().onDestroy();
            startService(new Intent(this, WebSocketService.class));
        }
        LogUtils.i("链接状态：" + WebSocketService.state.get());
    }

    /**
     * Returns the held fragment, or else a fresh ChatFragment that is not stored, added to the
     * container or given data.
     */
    public ChatFragment getChats() {
        if (chatFragment != null) {
            return chatFragment;
        }
        return new ChatFragment();
    }

    public ForwardFragment getForward() {
        if (forwardFragment != null) {
            return forwardFragment;
        }
        return new ForwardFragment();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the fragment only once it exists; before changeFragment has run they stop
        // here.
        if (chatFragment != null) {
            chatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView() {
        // When an extra is missing the defaults are conversationType 1, server -1, messageId -1
        // and messageCount 0, while targetId and title stay null.
        targetId = getIntent().getStringExtra("targetId");
        conversationType = getIntent().getIntExtra("conversationType", 1);
        server = getIntent().getIntExtra("server", -1);
        title = getIntent().getStringExtra("title");
        startMsgid = getIntent().getLongExtra("messageId", -1);
        RongContext.chatsManager.add(targetId);
        messages = getIntent().getParcelableArrayListExtra("messages");
        count = getIntent().getIntExtra("messageCount", 0);
        // Runs last because the chat fragment is built from the fields read above.
        changeFragment(0);
    }


    public String getTargetId() {
        // Null and empty both give an empty string, so callers never get null.
        if (!TextUtils.isEmpty(targetId)) {
            return targetId;
        }
        return "";
    }

    public int getConversationType() {
        return conversationType;
    }

    @Override
    public void initData() {

    }

    /**
     * Index 0 shows the chat fragment and hides the forward one, and 1 does the reverse; any other
     * value commits the adds without changing visibility. On a first call with no restored
     * fragments, both are created and added to R.id.fragment, then forward is hidden and chat is
     * shown.
     */
    public void changeFragment(int postion) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (chatFragment == null && forwardFragment == null) {
            // Reuse fragments the fragment manager restored after recreation.
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof ChatFragment) {
                    chatFragment = (ChatFragment) fragment;
                    // A restored fragment has lost the data getInfo gave it, so it gets it again.
                    chatFragment.getInfo(targetId, conversationType, title, startMsgid, messages, server, count);
                    chatFragment.setGoodsSendMessage((GoodsSendMessage) getIntent().getParcelableExtra("goods"));
                } else if (fragment instanceof ForwardFragment) {
                    forwardFragment = (ForwardFragment) fragment;
                }
            }
        }
        // Created only when neither the saved state nor an earlier call supplied one, so each
        // fragment is added to the container once.
        if (chatFragment == null) {
            chatFragment = new ChatFragment();
            chatFragment.getInfo(targetId, conversationType, title, startMsgid, messages, server, count);
            chatFragment.setGoodsSendMessage((GoodsSendMessage) getIntent().getParcelableExtra("goods"));
            fragmentTransaction.add(R.id.fragment, chatFragment);
        }
        if (forwardFragment == null) {
            forwardFragment = new ForwardFragment();
            fragmentTransaction.add(R.id.fragment, forwardFragment);
        }
        switch (postion) {
            case 0:
                if (forwardFragment != null) {
                    fragmentTransaction.hide(forwardFragment);
                }
                fragmentTransaction.show(chatFragment);
                break;
            case 1:
                if (chatFragment != null) {
                    fragmentTransaction.hide(chatFragment);
                }
                fragmentTransaction.show(forwardFragment);
                break;
        }
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        // Undoes the add made in initView, using the same targetId.
        RongContext.chatsManager.remove(targetId);
        super.onDestroy();
    }
}
