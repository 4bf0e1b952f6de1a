/*
 * Renders a chat message that carries a VideoAudioMessage as a call-record row. newView inflates
 * the row layout, collects its child views into a ViewHolder and stores that holder as the view's
 * tag. bindView reads the tag back and fills the row in three steps: the bubble background and
 * time colour by message direction, then the call-type icon and the status text, arrow and time by
 * the status code, and last the send-state indicator. The two-argument getContentSummary gives a
 * short text label for the kind of call.
 */
package com.dalratix.library_chat.common.view.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galsavan.library_chat.R;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.MessageContent;
import com.dalratix.library_chat.common.message.ProviderTag;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.message.VideoAudioMessage;
import com.dalratix.library_chat.common.utils.TimeDateUtils;
import com.dalratix.library_chat.common.view.IContainerItemProvider;

/**
 * 音视频通话项目提供程序
 *
 */

@ProviderTag(messageContent = VideoAudioMessage.class)
public class VoipAudioMessageItemProvider extends IContainerItemProvider.MessageProvider {

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        // The cast expects content to be the VideoAudioMessage class named in ProviderTag, and any
        // other content type throws ClassCastException here.
        final VideoAudioMessage voipAudioMessage = (VideoAudioMessage) content;
        // The holder is present only when v was made by newView, which set it as the tag; for any
        // other view this is null and the first holder access fails.
        ViewHolder holder = (ViewHolder) v.getTag();
        // Outgoing calls use the right-hand bubble, green icons and wording from the caller's
        // side, such as the other party having rejected. The incoming branch below uses the left
        // bubble, blue icons and wording from the receiver's side.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.rootView.setBackgroundResource(R.mipmap.chat_bubble);
            holder.tvSendTime.setTextColor(v.getResources().getColor(R.color.color_2da32f));


            //设置音视频类型 1语音    2视频
            switch (voipAudioMessage.getAudioType()) {
                // Type codes are compared as strings, and a null type throws NullPointerException
                // in a String switch. A code other than "1" or "2" matches no case, so ivAudioType
                // keeps whatever image it already had.
                case "1":
                    holder.ivAudioType.setImageResource(R.mipmap.phone_green_icon);
                    break;
                case "2":
                    holder.ivAudioType.setImageResource(R.mipmap.video_green_icon);
                    break;
            }
            //设置音视频状态
            //1取消    2拒绝   3通话   4未接听
            switch (voipAudioMessage.getAudioStatus()) {
                // Each status branch sets tvCallTime visibility itself, so a row bound first as a
                // connected call and then as a cancelled one hides the duration again. A status
                // code outside 1 to 4 skips every one of these settings.
                case "1":
                    holder.tvCallTime.setVisibility(View.GONE);
                    holder.tvAudioStatus.setText(v.getContext().getResources().getString(R.string.Cancelled));
                    // Every branch shows the received time as hours and minutes, so a message
                    // received at 14:05 shows "14:05" whatever its status.
                    holder.tvSendTime.setText(TimeDateUtils.formatDate(message.getReceivedTime(), "HH:mm"));
                    holder.ivCallDirection.setImageResource(R.mipmap.arrow_red_icon2);
                    break;
                case "2":
                    holder.tvCallTime.setVisibility(View.GONE);
                    holder.tvAudioStatus.setText(v.getContext().getResources().getString(R.string.The_other_party_has_rejected));
                    holder.tvSendTime.setText(TimeDateUtils.formatDate(message.getReceivedTime(), "HH:mm"));
                    holder.ivCallDirection.setImageResource(R.mipmap.arrow_green_icon);
                    break;
                case "4":
                    holder.tvCallTime.setVisibility(View.GONE);
                    holder.tvAudioStatus.setText(v.getContext().getResources().getString(R.string.The_other_party_did_not_agree));
                    holder.tvSendTime.setText(TimeDateUtils.formatDate(message.getReceivedTime(), "HH:mm"));
                    holder.ivCallDirection.setImageResource(R.mipmap.arrow_red_icon2);
                    break;
                // Only a connected call shows a duration. getCallTime must hold a decimal integer
                // string such as "75", because Integer.parseInt throws NumberFormatException on
                // anything else, and the parsed int is then formatted by FormatMiss.
                case "3":
                    holder.tvCallTime.setVisibility(View.VISIBLE);
                    holder.tvAudioStatus.setText(v.getContext().getResources().getString(R.string.call_time));
                    holder.tvCallTime.setText(TimeDateUtils.FormatMiss(Integer.parseInt(voipAudioMessage.getCallTime())));
                    holder.tvSendTime.setText(TimeDateUtils.formatDate(message.getReceivedTime(), "HH:mm"));
                    holder.ivCallDirection.setImageResource(R.mipmap.arrow_green_icon);
                    break;
            }
        } else {
            // The incoming side uses its own grey time colour and mirrored arrow icons, so the
            // same status code reads differently here than for outgoing calls.
            holder.rootView.setBackgroundResource(R.mipmap.chat_bubble_left);
            holder.tvSendTime.setTextColor(v.getResources().getColor(R.color.color_979798));
            //设置音视频类型 1语音    2视频
            switch (voipAudioMessage.getAudioType()) {
                case "1":
                    holder.ivAudioType.setImageResource(R.mipmap.phone_blue_icon);
                    break;
                case "2":
                    holder.ivAudioType.setImageResource(R.mipmap.video_blue_icon);
                    break;
            }
            //设置音视频状态
            //1取消    2拒绝   3通话   4未接听
            switch (voipAudioMessage.getAudioStatus()) {
                // For the receiver, status "1" means the caller cancelled, and it is shown with
                // the red arrow variant used for incoming calls.
                case "1":
                    holder.tvCallTime.setVisibility(View.GONE);
                    holder.tvAudioStatus.setText(v.getContext().getResources().getString(R.string.the_other_party_has_cancelled));
                    holder.tvSendTime.setText(TimeDateUtils.formatDate(message.getReceivedTime(), "HH:mm"));
                    holder.ivCallDirection.setImageResource(R.mipmap.arrow_red_icon);
                    break;
                case "2":
                    holder.tvCallTime.setVisibility(View.GONE);
                    holder.tvAudioStatus.setText(v.getContext().getResources().getString(R.string.rejected));
                    holder.tvSendTime.setText(TimeDateUtils.formatDate(message.getReceivedTime(), "HH:mm"));
                    holder.ivCallDirection.setImageResource(R.mipmap.arrow_green_icon2);
                    break;
                // For the receiver, status "4" is shown as a missed call, while the sender side
                // shows the same code as the other party not answering.
                case "4":
                    holder.tvCallTime.setVisibility(View.GONE);
                    holder.tvAudioStatus.setText(v.getContext().getResources().getString(R.string.missed_call));
                    holder.tvSendTime.setText(TimeDateUtils.formatDate(message.getReceivedTime(), "HH:mm"));
                    holder.ivCallDirection.setImageResource(R.mipmap.arrow_red_icon);
                    break;
                case "3":
                    holder.tvCallTime.setVisibility(View.VISIBLE);
                    holder.tvAudioStatus.setText(v.getContext().getResources().getString(R.string.call_time));
                    holder.tvCallTime.setText(TimeDateUtils.FormatMiss(Integer.parseInt(voipAudioMessage.getCallTime())));
                    holder.tvSendTime.setText(TimeDateUtils.formatDate(message.getReceivedTime(), "HH:mm"));
                    holder.ivCallDirection.setImageResource(R.mipmap.arrow_green_icon2);
                    break;
            }
        }

        // The send indicator depends only on the sent status, not on direction or call status:
        // failed shows the failure icon, sending shows an animated loader, and any other state
        // hides both. Every branch sets the visibility of both views, so a row reused from another
        // state does not keep an old indicator.
        if (message.getSentStatus() == Message.SentStatus.FAILED) {
            //消息发送失败
            holder.tvSendStatus.setVisibility(View.VISIBLE);
            holder.loading.setVisibility(View.GONE);
            holder.tvSendStatus.setImageResource(R.mipmap.send_fail);
        } else if (message.getSentStatus() == Message.SentStatus.SENDING) {
            //消息发送中
            holder.tvSendStatus.setVisibility(View.GONE);
            holder.loading.setVisibility(View.VISIBLE);
            // The refresh resource is loaded as a GIF into the loading view again each time a
            // message that is still sending is bound.
            Glide.with(v.getContext()).asGif().load(R.mipmap.refresh).into(holder.loading);
        } else {
            holder.tvSendStatus.setVisibility(View.GONE);
            holder.loading.setVisibility(View.GONE);
        }
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        // This overload has no Context, so it returns null rather than a label; the two-argument
        // overload below builds the actual text.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, MessageContent messageContent) {
        final VideoAudioMessage voipAudioMessage = (VideoAudioMessage) messageContent;
        SpannableString spannableString;
        // TextUtils.equals accepts null, so only an exact "1" gives the voice-call label. "2",
        // null or any other value falls through to the video-call label.
        if (TextUtils.equals("1", voipAudioMessage.getAudioType())) {
            spannableString = new SpannableString(context.getString(R.string.voice_call));
        } else {
            spannableString = new SpannableString(context.getString(R.string.video_call));
        }
        return spannableString;
    }

    @Override
    public void onItemClick(View v, int position, MessageContent content, UIMessage message) {
        final VideoAudioMessage voipAudioMessage = (VideoAudioMessage) content;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // The layout is inflated without a parent, so group is not used. The returned view carries
        // its holder as the tag that bindView depends on.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_voip_audio_message_item, null);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.loading = (ImageView) view.findViewById(R.id.loading);
        viewHolder.name = (TextView) view.findViewById(R.id.name);
        viewHolder.rootView = (RelativeLayout) view.findViewById(R.id.rc_layout);
        viewHolder.tvAudioStatus = (TextView) view.findViewById(R.id.tvAudioStatus);
        viewHolder.tvCallTime = (TextView) view.findViewById(R.id.tvCallTime);
        viewHolder.ivCallDirection = (ImageView) view.findViewById(R.id.ivCallDirection);
        viewHolder.tvSendTime = (TextView) view.findViewById(R.id.tvSendTime);
        viewHolder.ivAudioType = (ImageView) view.findViewById(R.id.ivAudioType);
        // tvSendStatus is an ImageView, and the generic findViewById return type lets this
        // assignment go without an explicit cast.
        viewHolder.tvSendStatus = view.findViewById(R.id.tvSendStatus);
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Holds child view references so bindView does not search the hierarchy on every bind. It is
     * filled only in newView and reached through the row's tag.
     */
    private class ViewHolder {
        RelativeLayout rootView;
        TextView name;
        // 音频
        TextView tvAudioStatus;
        TextView tvCallTime;
        ImageView ivCallDirection;
        TextView tvSendTime;
        ImageView ivAudioType;
        ImageView loading;
        ImageView tvSendStatus;
    }

}
