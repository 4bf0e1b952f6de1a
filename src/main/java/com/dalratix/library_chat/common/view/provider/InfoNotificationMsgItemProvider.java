/*
 * Displays a group notice as one line of text taken from its content, inflated from a layout, with
 * portrait, progress and warning turned off by its ProviderTag.
 */
package com.dalratix.library_chat.common.view.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsavan.library_chat.R;
import com.dalratix.library_chat.common.message.InformationNotificationMessage;
import com.dalratix.library_chat.common.message.MessageContent;
import com.dalratix.library_chat.common.message.ProviderTag;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.view.IContainerItemProvider;

/**
 * Grey centred line of a group notice (joined, left, muted...).
 */
@ProviderTag(
        messageContent = InformationNotificationMessage.class,
        showProgress = false,
        showWarning = false,
        showSummaryWithName = false,
        centerInHorizontal = true,
        showPortrait = false
)
public class InfoNotificationMsgItemProvider extends IContainerItemProvider.MessageProvider {

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflating with a null root means the layout parameters of the layout's own root are not
        // applied here.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);
        // The tag stores the message TextView so bindView can set the text without a lookup.
        view.setTag(view.findViewById(R.id.rc_msg));
        return view;
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        ((TextView) v.getTag()).setText(((InformationNotificationMessage) content).getContent());
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        // Null data or null content gives no summary; otherwise the content text is wrapped as it
        // is.
        return data == null || ((InformationNotificationMessage) data).getContent() == null ? null : new SpannableString(((InformationNotificationMessage) data).getContent());
    }

    /**
     * Taps on a notice are ignored.
     */
    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
    }
}
