/*
 * Renders a file message as a bubble row holding a send-status icon, a file icon, and the name
 * above the size. newView builds the views in code and keeps them in a ViewHolder on the layout's
 * tag, and bindView fills them for each message. onItemClick either opens the local copy through a
 * FileProvider URI or, for an HTTP URL, posts a DownLoadEvent on the default EventBus.
 */
package com.dalratix.library_chat.common.view.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.galsavan.library_chat.R;
import com.dalratix.library_chat.common.event.DownLoadEvent;
import com.dalratix.library_chat.common.event.ResendFileMessage;
import com.dalratix.library_chat.common.message.FileMessage;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.MessageContent;
import com.dalratix.library_chat.common.message.ProviderTag;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.utils.DeviceUtils;
import com.dalratix.library_chat.common.view.IContainerItemProvider;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * File message: icon, name, size and the upload or download progress. A tap opens the downloaded
 * file or asks for the download (DownLoadEvent); the FAILED icon sends the file again.
 */
@ProviderTag(messageContent = FileMessage.class, showReadState = true)
public class FileMessageItemProvider extends IContainerItemProvider.MessageProvider {

    private static class ViewHolder {
        TextView name, size;
        ImageView sendStatus;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // This is ten density-independent pixels: at density 3.0 it is 30 px, which also caps the
        // name at 600 px wide below.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        ViewHolder holder = new ViewHolder();
        holder.sendStatus = new ImageView(context);
        layout.addView(holder.sendStatus);
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.mipmap.file_icon);
        layout.addView(icon);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        holder.name = new TextView(context);
        holder.name.setMaxWidth(pad * 20);
        holder.size = new TextView(context);
        holder.size.setTextSize(12);
        texts.addView(holder.name);
        texts.addView(holder.size);
        layout.addView(texts);
        layout.setTag(holder);
        return layout;
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        FileMessage fileMessage = (FileMessage) content;
        ViewHolder holder = (ViewHolder) v.getTag();
        v.setBackgroundResource(message.getMessageDirection() == Message.MessageDirection.SEND ? R.drawable.chat_bubble : R.drawable.chat_bubble_left);
        holder.name.setText(fileMessage.getName());
        String size = Formatter.formatFileSize(v.getContext(), fileMessage.getSize());
        // Progress is appended only when it lies strictly between 0 and 100, so a finished or
        // unstarted transfer shows the size alone; at 45 the text reads the size, two spaces, then
        // 45%.
        if (fileMessage.getProgress() > 0 && fileMessage.getProgress() < 100)
            size += "  " + fileMessage.getProgress() + "%";
        holder.size.setText(size);
        // The same row view can be bound again for another message, so the old resend listener and
        // the hidden state are reset before the status is chosen.
        holder.sendStatus.setOnClickListener(null);
        holder.sendStatus.setVisibility(View.VISIBLE);
        // Received messages never show a status; sent ones show an icon for SENT, RECEIVED or
        // FAILED, and any other status hides it.
        if (message.getMessageDirection() != Message.MessageDirection.SEND) {
            holder.sendStatus.setVisibility(View.GONE);
        } else if (message.getSentStatus() == Message.SentStatus.SENT) {
            holder.sendStatus.setImageResource(R.mipmap.send_status_send);
        } else if (message.getSentStatus() == Message.SentStatus.RECEIVED) {
            holder.sendStatus.setImageResource(R.mipmap.send_status_read);
        } else if (message.getSentStatus() == Message.SentStatus.FAILED) {
            holder.sendStatus.setImageResource(R.mipmap.send_fail);
            // Tapping the failure icon posts a ResendFileMessage carrying this UI message, and
            // whoever subscribes to that event does the resend.
            holder.sendStatus.setOnClickListener(view -> {
                ResendFileMessage resend = new ResendFileMessage();
                resend.uiMessage = message;
                resend.type = 3;
                EventBus.getDefault().post(resend);
            });
        } else {
            holder.sendStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        // No summary is built without a Context; the overload below gives the bracketed label
        // followed by the file name.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, MessageContent data) {
        return new SpannableString("[" + context.getString(R.string.file) + "] " + ((FileMessage) data).getName());
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        FileMessage fileMessage = (FileMessage) content;
        Context context = view.getContext();
        // A recorded local path counts only if the file still exists on disk; otherwise the tap
        // falls through to the download branch.
        if (fileMessage.getLocalPath() != null && new File(fileMessage.getLocalPath()).exists()) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(fileMessage.getLocalPath()));
            // The wildcard type lets the system offer any viewer, and the read grant lets that app
            // read the provider URI.
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "*/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Starting only when some activity resolves the intent avoids a crash when no app can
            // open the file.
            if (intent.resolveActivity(context.getPackageManager()) != null)
                context.startActivity(intent);
        } else if (DeviceUtils.isHttpUrl(fileMessage.getContent())) {
            DownLoadEvent event = new DownLoadEvent();
            event.uiMessage = message;
            event.fileMessage = fileMessage;
            event.url = fileMessage.getContent();
            EventBus.getDefault().post(event);
        }
    }
}
