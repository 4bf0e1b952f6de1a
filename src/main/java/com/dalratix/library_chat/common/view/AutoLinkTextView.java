/*
 * Shows chat message text with web addresses turned into links, swaps each link span for a
 * clickable span of its own, and stores the found URLs and the leftover text in a UrlEntity.
 * Clicking a group invite link asks the server for that group's info, then either offers to join
 * it or opens its chat. Any other link is handed to whatever app can view it. stripUnderlines only
 * works after the text is set, and setMessageInfo must be called first so that a click can tell
 * whether the link points at the group already open.
 */
package com.dalratix.library_chat.common.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.provider.Browser;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwner;

import com.galsavan.library_chat.R;
import com.google.gson.Gson;
import com.dalratix.baselibrary.utils.LogUtils;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.library_chat.activity.ChatActivity;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.common.listener.OnButtonStatusListener;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.view.dialiog.EntryValidationToGroupPopup;
import com.dalratix.library_chat.common.view.provider.TextMessageItemProvider;
import com.dalratix.library_datebase.model.UrlEntity;
import com.dalratix.library_http.HttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class AutoLinkTextView extends AppCompatTextView {

    /**
     * Maximum width in pixels read from the RCMaxWidth attribute; 0 means onMeasure applies no
     * cap.
     */
    private int mMaxWidth;
    private String groupid = null;
    private UIMessage message;
    private int position;
    /**
     * Holds the URLs and stripped text from the last stripUnderlines run that found at least one
     * link.
     */
    UrlEntity urlEntity;
    /**
     * Set by setMessageInfo and compared in the group-info callback, so a link to the group
     * already shown does not reopen it.
     */
    Conversation.ConversationType conversationType;
    String targetId;

    /**
     * Built from code, this constructor reads no attributes and sets no auto-link mask, so
     * mMaxWidth stays 0.
     */
    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidth(context, attrs);
        // With WEB_URLS set, later setText calls wrap web addresses in URLSpans, which
        // stripUnderlines then finds.
        setAutoLinkMask(Linkify.WEB_URLS);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWidth(context, attrs);
        setAutoLinkMask(Linkify.WEB_URLS);
    }

    public void setUIMessage(int position, UIMessage message) {
        this.position = position;
        this.message = message;
    }

    private void initWidth(Context context, AttributeSet attrs) {
        // The attribute defaults to 0 when absent, and the TypedArray is recycled once the value
        // is read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoLinkTextView);
        mMaxWidth = a.getDimensionPixelSize(R.styleable.AutoLinkTextView_RCMaxWidth, 0);
        setMaxWidth(mMaxWidth);
        a.recycle();
    }

    /**
     * Adapt max width of Layout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is narrowed to the widest laid-out line plus compound padding, kept at least as
        // wide as the background, capped at mMaxWidth, and the height is left as measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final Layout layout = getLayout();
        float width = 0;
        for (int index = 0; index < layout.getLineCount(); index++) {
            width = Math.max(width, layout.getLineWidth(index));
        }
        width = width + getCompoundPaddingLeft() + getCompoundPaddingRight();
        if (getBackground() != null) {
            width = Math.max(width, getBackground().getIntrinsicWidth());
        }
        if (mMaxWidth != 0) {
            width = Math.min(width, mMaxWidth);
        }
        // The float width is rounded up so a fractional line width is never cut off.
        setMeasuredDimension((int) Math.ceil(width), getMeasuredHeight());

    }

    /**
     * 识别消息正文里的所有URL，添加点击事件
     */
    public void stripUnderlines() {
        // Only Spannable text can hold the URLSpans made by the auto-link mask; other text is left
        // as it is.
        if (getText() instanceof Spannable) {
            Spannable s = (Spannable) getText();
            String content = getText().toString();
            LogUtils.i("urls.size()  content:" + content);
            URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
            ArrayList<String> urls = new ArrayList<String>();
            for (URLSpan span : spans) {
                int start = s.getSpanStart(span);
                int end = s.getSpanEnd(span);
                // The old span is removed and a URLSpanNoUnderline is set on the same start and
                // end, so its onClick handles the tap.
                s.removeSpan(span);
                urls.add(span.getURL());
                span = new URLSpanNoUnderline(span.getURL());
                s.setSpan(span, start, end, 0);
                content = content.replace(getText().subSequence(start, end).toString(), "");
            }
            // With no links found, urlEntity keeps whatever value it had before.
            if (urls.size() != 0) {
                LogUtils.i("urls.size():" + urls.size() + "  " + new Gson().toJson(urls) + "    content:" + content);
                UrlEntity urlEntity = new UrlEntity();
                urlEntity.setUrl(new Gson().toJson(urls));
                urlEntity.setContent(content);
                setUrlEntity(urlEntity);
            }
        }
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setUrlEntity(UrlEntity urlEntity) {
        this.urlEntity = urlEntity;
    }

    public UrlEntity getUrlEntity() {
        return urlEntity;
    }

    /**
     * An inner class rather than a nested static one, so onClick can call getGroupDataInfoMessage
     * on the enclosing view.
     */
    public class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The parent draw state is kept and underlining is switched on.
            ds.setUnderlineText(true);
        }

        public boolean isNumeric(String string) {
            // The pattern allows zero digits, so an empty string also counts as numeric.
            Pattern p = Pattern.compile("[0-9]*");
            return p.matcher(string).matches();
        }

        @Override
        public void onClick(View widget) {
            // A long press on the message sets this shared flag; the click that follows is
            // swallowed once and the flag is reset.
            if (TextMessageItemProvider.ONLONGCLICK) {
                TextMessageItemProvider.ONLONGCLICK = false;
            } else {
                String str = getURL();

                // 群邀请链接：.../<host>/joinchat/<群号>
                String[] content = str.split("/");
                boolean isnum = isNumeric(content[content.length - 1]);
                boolean joinch = content[content.length - 2].equals("joinchat");
                boolean isChatLinkHost = content[content.length - 3].equals("chatlink.example");

                // All four checks must hold for the link to be treated as a group invite;
                // otherwise it opens as a normal link.
                if (str.contains("http") && isnum && joinch && isChatLinkHost) {
                    getGroupDataInfoMessage(widget, content[content.length - 1]);
                } else {
                    Uri uri = Uri.parse(getURL());
                    Context context = widget.getContext();
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Passing the package name lets a browser reuse one window for links from this
                    // app.
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.w("URLSpan", "Actvity was not found for intent, " + intent.toString());
                    }
                }
            }
        }
    }

    /**
     * 根据群号拉取群信息
     */
    private void getGroupDataInfoMessage(View widget, String groupNumber) {
        // The request body is a JSON object naming the API method and the group number taken from
        // the link.
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/groups/info");
        map.put("group_id", groupNumber);
        String s = new Gson().toJson(map);
        // The view's context is cast to LifecycleOwner, so the view must be hosted in such a
        // context, such as an activity.
        ChatRequest.createGroupOrGetGroupInformation((LifecycleOwner) widget.getContext(), s, new HttpCallBack<GroupMessage>() {
            @Override
            public void onSuccess(GroupMessage groupMessage) {
                if (groupMessage != null) {
                    // A user level of -1 leads to the join popup, and confirming it sends the join
                    // request.
                    if (groupMessage.getUser_level() == -1) {
                        EntryValidationToGroupPopup entryValidationToGroupPopup = new EntryValidationToGroupPopup(widget.getContext(), new OnButtonStatusListener() {
                            @Override
                            public void onCancelClick() {
                            }

                            @Override
                            public void onDetermineClick() {
                                setAddContactsGroupRequest(widget, groupMessage);
                            }
                        });
                        entryValidationToGroupPopup.setPopupData(groupMessage);
                        entryValidationToGroupPopup.showPopupWindow();
                    } else if (AutoLinkTextView.this.conversationType != Conversation.ConversationType.GROUP || !groupNumber.equals(AutoLinkTextView.this.targetId)) {
                        ((Activity) widget.getContext()).finish();
                        Intent intent = new Intent(widget.getContext(), ChatActivity.class);
                        intent.putExtra("targetId", groupMessage.getId());
                        intent.putExtra("conversationType", 3);
                        widget.getContext().startActivity(intent);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // On failure the server's error message is shown as a toast.
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * 添加群聊
     */
    private void setAddContactsGroupRequest(View widget, GroupMessage groupMessage) {
        // The join request sends the group id and an empty uids value.
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/group_member/join");
        map.put("group_id", groupMessage.getId() + "");
        map.put("uids", "");
        String s = new Gson().toJson(map);
        ChatRequest.requestResultIsObject((LifecycleOwner) widget.getContext(), s, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                // When auto_confirm_invite is 0 the join waits for approval and no chat opens;
                // otherwise the group chat opens without finishing the current activity.
                if (groupMessage.getAuto_confirm_invite() == 0) {
                    ToastUtils.showToast(widget.getContext().getString(R.string.Added_successfully_waiting_for_audit));
                } else {
                    ToastUtils.showToast(widget.getContext().getString(R.string.Has_joined_the_group));

                    Intent intent = new Intent(widget.getContext(), ChatActivity.class);
                    intent.putExtra("targetId", groupMessage.getId());
                    intent.putExtra("conversationType", 3);
                    widget.getContext().startActivity(intent);

                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * Must be called with the conversation being shown before links are clicked, or the same-group
     * check compares against null.
     */
    public void setMessageInfo(String targetId,Conversation.ConversationType conversationType){
        this.targetId=targetId;
        this.conversationType=conversationType;
    }
}
