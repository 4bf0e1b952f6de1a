/*
 * Renders a chat item that shows a product card (image, name and price) with a send button, which
 * posts that product into the same conversation as a GoodsMessage. newView inflates the layout and
 * stores a ViewHolder as the view's tag. bindView reads that tag back, so it expects views that
 * newView produced. The chat summary is the product name, cut to 100 characters.
 */
package com.dalratix.library_chat.common.view.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsavan.library_chat.R;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.message.GoodsMessage;
import com.dalratix.library_chat.common.message.GoodsSendMessage;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.MessageContent;
import com.dalratix.library_chat.common.message.ProviderTag;
import com.dalratix.library_chat.common.message.TextMessage;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.utils.GlideUtils;
import com.dalratix.library_chat.common.view.IContainerItemProvider;
import com.dalratix.library_chat.common.view.emoticon.AndroidEmoji;

/**
 * Binds this provider to GoodsSendMessage content and asks for the read state to be shown on these
 * items.
 */
@ProviderTag(messageContent = GoodsSendMessage.class, showReadState = true)
public class GoodsSendMessageItemProvider extends IContainerItemProvider.MessageProvider {


    public static boolean ONLONGCLICK = false;


    private static final String TAG = "TextMessageItemProvider";

    /**
     * Caches the child views found in newView so that each bind can skip the findViewById lookups.
     */
    private static class ViewHolder {
        ImageView mIcon;
        TextView mTitle;
        TextView mPrice;
        TextView mSendGoods;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_goods_send_message, null);
        ViewHolder holder = new ViewHolder();
        holder.mTitle = (TextView) view.findViewById(R.id.title);
        holder.mPrice = (TextView) view.findViewById(R.id.price);
        holder.mIcon = (ImageView) view.findViewById(R.id.icon);
        holder.mSendGoods = (TextView) view.findViewById(R.id.send_goods);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View v, int position, final MessageContent content, final UIMessage data) {
        // The tag is the holder set in newView; a view not created there would give a null or
        // wrongly typed holder.
        ViewHolder holder = (ViewHolder) v.getTag();
        // The cast throws ClassCastException for any content that is not a GoodsSendMessage.
        final GoodsSendMessage goodsMessage = (GoodsSendMessage) content;

        /*
         * 展示消息气泡
         */
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            v.setBackgroundResource(R.drawable.chat_bubble);
        } else {
            v.setBackgroundResource(R.drawable.chat_bubble_left);
        }
        holder.mTitle.setText(goodsMessage.getName());
        GlideUtils.loadObjectImage(v.getContext(), goodsMessage.getIcon(), holder.mIcon);
        // The price is shown after a yuan sign and a space, so a price of 12.5 shows as "¥ 12.5".
        holder.mPrice.setText("¥ " + goodsMessage.getPrice());
        // The listener is replaced on every bind, so a recycled view always sends the card it
        // currently shows.
        holder.mSendGoods.setOnClickListener(sendView -> {
            // Appending "" turns the id into a String, so id 42 becomes "42". The message goes to
            // the bound item's target and conversation type, with no send callback.
            GoodsMessage customMessage = new GoodsMessage(goodsMessage.getId() + "",
                    goodsMessage.getName(),
                    goodsMessage.getPrice(),
                    goodsMessage.getIcon());
            DbModel.sendMessage(Message.obtain(data.getTargetId(), data.getConversationType(), customMessage), null);
        });
    }


    @Override
    public Spannable getContentSummary(MessageContent data) {
        // The one-argument summary gives nothing; the Context overload below supplies the text.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, MessageContent data) {
        if (data == null) {
            return null;
        }
        String content = ((GoodsSendMessage) data).getName();
        if (content != null) {
            // Long names are cut so a 150-character name keeps its first 100 characters before it
            // goes through AndroidEmoji.ensure.
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(content));
        }
        return null;
    }

    /**
     * Tapping the item itself does nothing; only the send button acts.
     */
    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {

    }
}
