/*
 * Holds a chat's rows in display order and builds each row in code through ViewHolder: a checkbox,
 * a time line, then the left portrait, the content frame and the right portrait. The content view
 * comes from the provider that RongContext registers for the content's class, and a reused row
 * keeps its content view while the provider stays the same. The list mutators do not notify, so
 * callers must call notifyDataSetChanged after changing rows; toggle is the one path here that
 * changes a check, and it notifies itself. Checks live on the UIMessage objects, so they survive
 * rebinding.
 */
package com.dalratix.library_chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsavan.library_chat.R;
import com.dalratix.baselibrary.utils.SizeUtils;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.ProviderTag;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.net.bean.LoginBean;
import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_chat.common.utils.TimeDateUtils;
import com.dalratix.library_chat.common.view.IContainerItemProvider;
import com.dalratix.library_chat.common.view.ImageTextView;
import com.dalratix.library_datebase.model.GroupMemberEntity;
import com.dalratix.library_datebase.model.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a chat: the time when more than three minutes passed since the row before, the
 * sender's portrait on the left (received) or the user's on the right (sent), and the content
 * drawn by the provider registered for its type. In multi-select mode each row has a checkbox.
 */
public class MessageListAdapter extends BaseAdapter {
    /**
     * Cap on checked rows: toggle refuses to check another row once this many are checked, while
     * unchecking always works.
     */
    private static final int MAX_CHECKED = 100;
    private final Context context;
    private final List<UIMessage> collection = new ArrayList<>();
    private boolean showCheckbox;
    private OnMessageCheckedChanged messageCheckedChanged;
    private OnSelectedCountDidExceed selectedCountDidExceed;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void add(UIMessage message) {
        collection.add(message);
    }

    /**
     * index follows List.add: from 0 to the current size; any other value throws.
     */
    public void add(UIMessage message, int index) {
        collection.add(index, message);
    }

    public void addCollection(List<UIMessage> messages) {
        collection.addAll(messages);
    }

    /**
     * Inserts the messages in their given order starting at index, shifting later rows back.
     */
    public void addAllCollection(int index, List<UIMessage> messages) {
        collection.addAll(index, messages);
    }

    /**
     * Returns the live list rather than a copy, so changes made through it also skip notification.
     */
    public List<UIMessage> getCollection() {
        return collection;
    }

    public void clear() {
        collection.clear();
    }

    public void remove(int position) {
        collection.remove(position);
    }

    /**
     * The position of the row with this message id, or -1.
     */
    public int findPosition(long messageId) {
        // Linear scan; with duplicate ids the first match wins.
        for (int i = 0; i < collection.size(); i++)
            if (collection.get(i).getMessageId() == messageId)
                return i;
        return -1;
    }

    /**
     * Id of the first row, or -1 when the list is empty.
     */
    public long getFirstMsgId() {
        return collection.isEmpty() ? -1 : collection.get(0).getMessageId();
    }

    public long getLastMsgId() {
        // Same rule as getFirstMsgId, read from the other end of the list.
        return collection.isEmpty() ? -1 : collection.get(collection.size() - 1).getMessageId();
    }

    /**
     * Takes effect on the next getView, so callers must notify for visible rows to gain or lose
     * their checkboxes.
     */
    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    public void setMessageCheckedChanged(OnMessageCheckedChanged messageCheckedChanged) {
        this.messageCheckedChanged = messageCheckedChanged;
    }

    public void setSelectedCountDidExceed(OnSelectedCountDidExceed selectedCountDidExceed) {
        this.selectedCountDidExceed = selectedCountDidExceed;
    }

    public List<UIMessage> getCheckedUiMessage() {
        List<UIMessage> checked = new ArrayList<>();
        // Scans the whole list on each call; toggle calls it up to twice per tap.
        for (UIMessage message : collection)
            if (message.isChecked())
                checked.add(message);
        return checked;
    }

    public List<Message> getCheckedMessage() {
        List<Message> checked = new ArrayList<>();
        // Keeps the order of the rows.
        for (UIMessage message : getCheckedUiMessage())
            checked.add(message.getMessage());
        return checked;
    }

    @Override
    public int getCount() {
        return collection.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return collection.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The message id serves as the row id.
        return collection.get(position).getMessageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows carry their ViewHolder as tag; a missing tag gets a fresh holder, and the
        // passed view is then not reused.
        ViewHolder holder = convertView == null ? new ViewHolder(context) : (ViewHolder) convertView.getTag();
        if (holder == null)
            holder = new ViewHolder(context);
        UIMessage message = collection.get(position);
        // Looked up by the content's runtime class; null when no provider is registered, which
        // leaves the row without content.
        IContainerItemProvider.MessageProvider provider = RongContext.getMessageProvider(message.getContent().getClass());
        ProviderTag tag = RongContext.getMessageProviderTag(message.getContent().getClass());
        // The content view is rebuilt only when the reused row's provider differs, so rows of the
        // same type keep the inflated view and bindView just refills it.
        if (holder.provider != provider) {
            holder.content.removeAllViews();
            holder.contentView = provider == null ? null : provider.newView(context, holder.content);
            if (holder.contentView != null)
                holder.content.addView(holder.contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.provider = provider;
        }
        // Example: a previous row sent at 1000000 ms and this one at 1180001 ms differ by 180001,
        // over 180000, so the time shows; exactly three minutes hides it. Row 0 compares with 0,
        // so its time shows for any positive sent time.
        long before = position == 0 ? 0 : collection.get(position - 1).getSentTime();
        holder.time.setVisibility(message.getSentTime() - before > 3 * 60 * 1000 ? View.VISIBLE : View.GONE);
        // Text is set even when the time is hidden, so a recycled row never keeps another
        // message's time.
        holder.time.setText(TimeDateUtils.chatTimes(message.getSentTime(), context));

        // A missing tag means an ordinary row: placed by direction and shown with a portrait.
        boolean center = tag != null && tag.centerInHorizontal();
        boolean send = message.getMessageDirection() == Message.MessageDirection.SEND;
        boolean portrait = tag == null || tag.showPortrait();
        // Centred rows sit in the middle; other rows go to the end when sent and to the start when
        // received.
        if (holder.contentView != null)
            ((FrameLayout.LayoutParams) holder.contentView.getLayoutParams()).gravity = center ? Gravity.CENTER_HORIZONTAL : send ? Gravity.END : Gravity.START;
        // At most one portrait shows, on the sender's side; centred rows and rows without
        // portraits show neither.
        holder.left.setVisibility(!center && portrait && !send ? View.VISIBLE : View.GONE);
        holder.right.setVisibility(!center && portrait && send ? View.VISIBLE : View.GONE);
        if (!center && portrait)
            setPortrait(send ? holder.right : holder.left, message, send);

        // Centred rows never get a checkbox and cannot be toggled by tapping the row.
        holder.check.setVisibility(showCheckbox && !center ? View.VISIBLE : View.GONE);
        holder.check.setChecked(message.isChecked());
        // Listeners are set on every bind because rows are recycled; each lambda captures this
        // position's message.
        holder.check.setOnClickListener(v -> toggle(message));
        // Null clears a listener left over from select mode.
        holder.root.setOnClickListener(showCheckbox && !center ? v -> toggle(message) : null);

        if (holder.contentView != null) {
            View contentView = holder.contentView;
            // provider is non-null here, since contentView only ever comes from provider.newView.
            contentView.setOnClickListener(v -> {
                if (showCheckbox)
                    toggle(message);
                else
                    provider.onItemClick(v, position, message.getContent(), message);
            });
            contentView.setOnLongClickListener(v -> {
                if (!showCheckbox)
                    provider.onItemLongClick(v, position, message.getContent(), message);
                // The long press is consumed even in select mode, so it never turns into a click
                // as well.
                return true;
            });
            // Bound after the listeners are set, so a provider may replace them on inner views,
            // and before the resend check, which reads the state bindView leaves on send_status.
            provider.bindView(contentView, position, message);
            // A failed message's status icon sends it again: its word shows beside it while it takes a tap.
            View status = contentView.findViewById(R.id.send_status), resend = contentView.findViewById(R.id.resend);
            if (resend != null) {
                resend.setVisibility(status.getVisibility() == View.VISIBLE && status.hasOnClickListeners() ? View.VISIBLE : View.GONE);
                resend.setOnClickListener(v -> status.performClick());
            }
        }
        return holder.root;
    }

    private void toggle(UIMessage message) {
        // At the cap, checking is refused and reported instead; unchecking is never refused.
        if (!message.isChecked() && getCheckedUiMessage().size() >= MAX_CHECKED) {
            if (selectedCountDidExceed != null)
                selectedCountDidExceed.onSelectedCountDidExceed();
        } else {
            // The callback receives whether at least one row is still checked after the change.
            message.setChecked(!message.isChecked());
            if (messageCheckedChanged != null)
                messageCheckedChanged.onCheckedEnable(!getCheckedUiMessage().isEmpty());
        }
        // Runs in both branches: a refused tap on the CheckBox has already flipped it on screen,
        // and rebinding sets it back from the message.
        notifyDataSetChanged();
    }

    private void setPortrait(ImageTextView view, UIMessage message, boolean send) {
        String path = null, name = null, surname = null;
        if (send) {
            // Sent rows show the logged-in user; without a login the portrait gets null names and
            // an empty path.
            LoginBean.DataBean user = LoginBean.getUserInfo();
            if (user != null) {
                path = user.getAvatar();
                name = user.getNickname();
                surname = user.getNote_surname();
            }
        } else if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            // Group members are cached per group under the key targetId#senderUserId.
            GroupMemberEntity member = RongContext.groupMemberCache.get(message.getTargetId() + "#" + message.getSenderUserId());
            if (member != null) {
                path = member.getUserImage();
                name = member.getUserName();
            }
        } else {
            // A missing sender id skips the cache lookup and leaves the portrait without a name.
            UserInfoEntity user = message.getSenderUserId() == null ? null : RongContext.userCache.get(message.getSenderUserId());
            if (user != null) {
                path = user.getUserIcon();
                name = user.getUserName();
                surname = user.getSurName();
            }
        }
        // An empty path passes an empty string; otherwise the path is appended to ChatConfig's
        // getQiniu prefix.
        view.setRes(context, TextUtils.isEmpty(path) ? "" : ChatConfig.getChatConfig().getQiniu() + path, name, surname);
    }

    /**
     * Row views built in code; root carries the holder as its tag so getView can reuse it.
     */
    private static class ViewHolder {
        LinearLayout root, line;
        CheckBox check;
        TextView time;
        ImageTextView left, right;
        FrameLayout content;
        View contentView;
        IContainerItemProvider.MessageProvider provider;

        ViewHolder(Context context) {
            // Rows use 8dp padding (halved top and bottom) and square 40dp portraits.
            int pad = SizeUtils.dp2px(8), size = SizeUtils.dp2px(40);
            root = new LinearLayout(context);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(pad, pad / 2, pad, pad / 2);
            check = new CheckBox(context);
            // Not focusable, so the list still receives clicks on the row.
            check.setFocusable(false);
            root.addView(check);
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            // Weight 1 with zero width gives the column all the width left after the checkbox.
            root.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            time = new TextView(context);
            time.setGravity(Gravity.CENTER);
            time.setTextColor(Color.GRAY);
            time.setTextSize(12);
            column.addView(time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            line = new LinearLayout(context);
            column.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            left = new ImageTextView(context);
            line.addView(left, new LinearLayout.LayoutParams(size, size));
            content = new FrameLayout(context);
            content.setPadding(pad, 0, pad, 0);
            // Weight 1 lets the content take the space between the two portraits.
            line.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            right = new ImageTextView(context);
            line.addView(right, new LinearLayout.LayoutParams(size, size));
            root.setTag(this);
        }
    }

    /**
     * isChecked is true while at least one row is checked.
     */
    public interface OnMessageCheckedChanged {
        void onCheckedEnable(boolean isChecked);
    }

    /**
     * Called when a check is refused because MAX_CHECKED rows are already checked.
     */
    public interface OnSelectedCountDidExceed {
        void onSelectedCountDidExceed();
    }
}
