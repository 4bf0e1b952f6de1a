/*
 * A header strip drawn above a chat message, with two modes: a forward label followed by "from："
 * and a bold sender name, or a reply quote with a side line, the quoted sender, and a preview of
 * the original message. Both constructors inflate the same layout and then cache its five child
 * views in initView. setContent and setReply each set the visibility of all five children on every
 * call, so one instance can be rebound and switched between modes, as happens when list rows are
 * reused.
 */
package com.dalratix.library_chat.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galsavan.library_chat.R;
import com.dalratix.library_chat.common.message.ReplyInfo;
import com.dalratix.library_chat.common.utils.GlideUtils;

public class MessageTopView extends LinearLayout {

    private TextView mName;
    private TextView forward;
    private TextView from;
    private View line;
    private ImageView image;

    public MessageTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated children become children of this LinearLayout, and
        // initView can find them with findViewById on this view.
        LayoutInflater.from(context).inflate(R.layout.view_message_top, this, true);
        initView();
    }

    public MessageTopView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_message_top, this, true);
        initView();
    }

    private void initView() {
        mName = findViewById(R.id.name);
        forward = findViewById(R.id.forward);
        from = findViewById(R.id.from);
        line = findViewById(R.id.line);
        image = findViewById(R.id.top_image);
    }

    /**
     * Forward mode: the reply line and image are hidden, and the name follows the localized "from"
     * label plus a full-width colon. A messageType of 0 or 1 applies tx_color to all three texts;
     * any other value keeps whatever colours an earlier call set.
     */
    public void setContent(String name, int messageType) {
        mName.setVisibility(VISIBLE);
        forward.setVisibility(VISIBLE);
        from.setVisibility(VISIBLE);
        image.setVisibility(GONE);
        line.setVisibility(GONE);
        forward.setText(getContext().getResources().getString(R.string.forward_message));
        from.setText(getContext().getResources().getString(R.string.from) + "：");
        mName.setText(name);
        mName.getPaint().setFakeBoldText(true);
        // Bold is reset explicitly because setReply makes forward bold, and a reused view would
        // otherwise keep that style.
        forward.getPaint().setFakeBoldText(false);
        if (messageType == 0) {
            forward.setTextColor(getContext().getResources().getColor(R.color.tx_color));
            from.setTextColor(getContext().getResources().getColor(R.color.tx_color));
            mName.setTextColor(getContext().getResources().getColor(R.color.tx_color));
        } else if (messageType == 1) {
            forward.setTextColor(getContext().getResources().getColor(R.color.tx_color));
            from.setTextColor(getContext().getResources().getColor(R.color.tx_color));
            mName.setTextColor(getContext().getResources().getColor(R.color.tx_color));
        }
    }

    /**
     * Reply mode: mName is hidden and forward shows the quoted sender's name instead. info must be
     * non-null because its type is read straight away.
     */
    public void setReply(ReplyInfo info, String name, int messageType) {
        mName.setVisibility(GONE);
        forward.setVisibility(VISIBLE);
        from.setVisibility(VISIBLE);
        line.setVisibility(VISIBLE);
        forward.setText(name);
        // The image is hidden before the type switch, so only a type 1 reply (an image) makes it
        // visible again.
        image.setVisibility(GONE);
        // The preview depends on info's type: 0 shows the text content, 1 loads content as an
        // image with an "image" label, and 2, 3 and 23 show voice, file and sticker labels. Any
        // other type leaves from's text as the previous binding set it.
        if (info.getMessageType() == 0) {
            from.setText(info.getContent());
        } else if (info.getMessageType() == 1) {
            image.setVisibility(VISIBLE);
            GlideUtils.loadObjectImage(getContext(), info.getContent(), image);
            from.setText(getResources().getString(R.string.image));
        } else if (info.getMessageType() == 2) {
            from.setText(getResources().getString(R.string.voice));
        } else if (info.getMessageType() == 3) {
            from.setText(getResources().getString(R.string.file));
        } else if (info.getMessageType() == 23) {
            from.setText(getResources().getString(R.string.sticker));
        }
        forward.getPaint().setFakeBoldText(true);
        // For messageType 0 the preview text is black; for 1 it shares tx_color with the sender
        // name. Other values keep the earlier colours.
        if (messageType == 0) {
            line.setBackgroundResource(R.color.tx_color);
            forward.setTextColor(getContext().getResources().getColor(R.color.tx_color));
            from.setTextColor(getContext().getResources().getColor(R.color.black));
        } else if (messageType == 1) {
            line.setBackgroundResource(R.color.tx_color);
            forward.setTextColor(getContext().getResources().getColor(R.color.tx_color));
            from.setTextColor(getContext().getResources().getColor(R.color.tx_color));
        }
    }
}
