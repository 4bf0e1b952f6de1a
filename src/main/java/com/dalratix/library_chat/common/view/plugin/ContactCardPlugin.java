/*
 * Contact-card entry in the chat extension panel. A click stores the activity, conversation type
 * and target, opens SelectFriendActivity with the card flag set, and collapses the panel. When the
 * picker returns OK, the chosen friend's id, name, sur and icon extras are packed into a
 * ContactMessage and sent to the stored target through DbModel. In a discussion whose secrecy
 * record has a non-zero destroy time, the card is marked to self-destruct after that time.
 */
package com.dalratix.library_chat.common.view.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.galsavan.library_chat.R;
import com.dalratix.library_chat.activity.SelectFriendActivity;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.message.ContactMessage;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.view.RongExtension;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.SecrecyChatEntity;

public class ContactCardPlugin implements RongExtension.IPluginModule {
    private Context context;
    /**
     * Request code that ties the picker result back to this plugin. Results with any other code
     * are ignored.
     */
    private static final int REQUEST_CONTACT = 55;
    /**
     * Public key of the boolean extra, set to true, that is put on the picker intent.
     */
    public static final String IS_FROM_CARD = "isFromCard";
    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.card);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.contract_plug);
    }

    @Override
    public void onClick(Activity activity, RongExtension extension) {
        context = activity;
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        Intent intent = new Intent(context, SelectFriendActivity.class);
        intent.putExtra(IS_FROM_CARD, true);
        extension.startActivityForPluginResult(intent, REQUEST_CONTACT, this);
        extension.collapseExtension();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Relies on onClick having run first, because onClick sets conversationType and targetId.
        // The data intent is read only on an OK result.
        if (requestCode == REQUEST_CONTACT && resultCode == Activity.RESULT_OK) {
            // The message starts from an empty string and is filled from the picker's extras. A
            // missing extra leaves its field null.
            ContactMessage contactMessage = ContactMessage.obtain("");
            contactMessage.setUserId(data.getStringExtra("id"));
            contactMessage.setName(data.getStringExtra("name"));
            contactMessage.setSur(data.getStringExtra("sur"));
            contactMessage.setIcon(data.getStringExtra("icon"));
            if (conversationType == Conversation.ConversationType.DISCUSSION) {
                // "" + targetId turns a null target into the string "null" rather than passing
                // null.
                SecrecyChatEntity secrecyChatEntity = ManagerFactory.getInstance().getSecrecyChatManager().queryByTargetId("" + targetId);
                if (secrecyChatEntity != null) {
                    // When there is no record, or its destroy time is 0, the card is sent without
                    // self-destruct.
                    if (secrecyChatEntity.getDestoryTime() != 0) {
                        contactMessage.setDestruct(true);
                        contactMessage.setDestructTime(secrecyChatEntity.getDestoryTime());
                    }
                }
            }
            // Sent with a null callback, so the outcome is not reported back to this plugin.
            DbModel.sendMessage(Message.obtain(targetId, conversationType, contactMessage), null);


        }
    }


}
