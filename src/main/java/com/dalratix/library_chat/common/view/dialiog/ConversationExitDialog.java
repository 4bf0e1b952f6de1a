/*
 * Bottom sheet dialog offering delete, clear-history and cancel for one conversation; it is built
 * and shown from its own constructor. The delete and clear buttons report to a
 * ConversationListener that is set afterwards. For conversation type 3 it also fetches group info
 * over HTTP. If the user's level in that response is 2, it relabels delete as disband-and-exit and
 * passes true to exit().
 */
package com.dalratix.library_chat.common.view.dialiog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.galsavan.library_chat.R;
import com.google.gson.Gson;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_http.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class ConversationExitDialog extends Dialog {

    TextView mDelete;
    TextView mCancel;
    TextView mClear;
    int conversationType;
    String targetId;
    /**
     * Starts false and is set only by a successful group-info response, so a tap before that
     * response arrives, or after a failure, reports false to exit().
     */
    boolean isMaster = false;
    ConversationListener conversationListener;
    private Context context;

    public ConversationExitDialog(Context context, int conversationType, String targetId) {
        super(context, R.style.AlertDialogStyle);
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.context = context;
        // The dialog is already visible when the constructor returns, so setConversationListener
        // has to be called right after construction.
        intiView(context);
    }

    private void intiView(Context context) {
        View view = View.inflate(context, R.layout.dialog_conversation_exit, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕
        // The width is the default display's width in pixels and the height wraps the content, so
        // the dialog spans the bottom of the screen.
        dialogWindow.setLayout(d.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        mDelete = (TextView) findViewById(R.id.delete);
        mCancel = (TextView) findViewById(R.id.cancel);
        mClear = (TextView) findViewById(R.id.clear_history);
        // Initial label chosen from the type value: a group gets delete-and-exit, anything else
        // gets delete-session; the group-info callback may overwrite it.
        mDelete.setText(conversationType == Conversation.ConversationType.GROUP.getValue() ? R.string.delete_and_exit : R.string.delete_session);
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap does nothing and the dialog stays open.
                if (conversationListener != null) {
                    conversationListener.exit(isMaster);
                    dismiss();
                }
            }
        });
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (conversationListener != null) {
                    conversationListener.clear();
                    dismiss();
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (conversationType == 3) {
            getGroupInfoMessage();
        }
        show();
    }

    public void setConversationListener(ConversationListener conversationListener) {
        this.conversationListener = conversationListener;
    }

    public interface ConversationListener {

        void exit(boolean isMasterGroup);

        void clear();
    }


    private void getGroupInfoMessage() {
        Map<String, String> groupParam = new HashMap<>();
        groupParam.put("method", "api/groups/info");
        groupParam.put("group_id", targetId);
        String groupParamJson = new Gson().toJson(groupParam);
        // The context passed to the constructor must also be a LifecycleOwner, or this cast
        // throws.
        ChatRequest.createGroupOrGetGroupInformation((LifecycleOwner) context, groupParamJson, new HttpCallBack<GroupMessage>() {
            @Override
            public void onSuccess(GroupMessage groupInformationBean) {
                if (groupInformationBean.getUser_level() == 2) {
                    isMaster = true;
                    mDelete.setText(getContext().getResources().getString(R.string.disband_and_exit));
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }


}
