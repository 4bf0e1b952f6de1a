package com.dalratix.library_chat.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.galsavan.library_chat.R;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.ReplyInfo;
import com.dalratix.library_chat.common.utils.PictureSelectorUtils;
import com.dalratix.library_chat.common.view.emoticon.IEmoticonTab;
import com.dalratix.library_chat.common.view.moreclick.MoreClickAdapter;
import com.dalratix.library_chat.common.view.plugin.CameraPlugin;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The input panel of a chat. From top to bottom: the boards (reply, forward, customer-service
 * questions), the black board that replaces the input while sending is not allowed, the input bar
 * (voice toggle, text or hold-to-talk, self-destruct timer, emoticon and plugin toggles, send),
 * the row of multi-select actions, and the expandable emoticon or plugin panel. The plugin panel
 * holds the album and the plugins of the registered extension modules; their activity results come
 * back through onActivityPluginResult.
 */
public class RongExtension extends LinearLayout {
    private static final int IMAGE_MAX = 9;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private Activity activity;
    private IExtensionClickListener listener;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private final MoreClickAdapter moreClickAdapter = new MoreClickAdapter();

    private final LinearLayout boards, inputBar, moreActions, bottom;
    private final View blackBoard;
    private final EditText editText;
    private final TextView voiceToggle, talkButton, alarm, sendButton;
    private View boardView, questionBoard;
    private HorizontalScrollView pluginBoard;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = dp(8);
        boards = new LinearLayout(context);
        boards.setOrientation(VERTICAL);
        addView(boards, match());

        TextView cancelShield = text(context, "解除屏蔽");
        cancelShield.setId(R.id.cancel_shield);
        cancelShield.setGravity(Gravity.CENTER);
        cancelShield.setPadding(pad, pad * 2, pad, pad * 2);
        cancelShield.setOnClickListener(v -> {
            if (listener != null)
                listener.onBlackBoradClick();
        });
        blackBoard = cancelShield;
        blackBoard.setVisibility(GONE);
        addView(blackBoard, match());

        inputBar = new LinearLayout(context);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        inputBar.setPadding(pad, pad, pad, pad);
        addView(inputBar, match());
        voiceToggle = button(context, "语音");
        editText = new EditText(context);
        editText.setId(R.id.rc_edit_text);
        editText.setMaxLines(4);
        inputBar.addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        talkButton = button(context, "按住 说话");
        talkButton.setGravity(Gravity.CENTER);
        talkButton.setVisibility(GONE);
        inputBar.removeView(talkButton);
        inputBar.addView(talkButton, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        alarm = button(context, "0");
        alarm.setVisibility(GONE);
        TextView emoticonToggle = button(context, "表情");
        TextView pluginToggle = button(context, "+");
        sendButton = button(context, "发送");
        sendButton.setVisibility(GONE);

        moreActions = new LinearLayout(context);
        addView(moreActions, match());
        bottom = new LinearLayout(context);
        bottom.setOrientation(VERTICAL);
        bottom.setVisibility(GONE);
        addView(bottom, match());

        voiceToggle.setOnClickListener(v -> {
            boolean voice = talkButton.getVisibility() != VISIBLE;
            talkButton.setVisibility(voice ? VISIBLE : GONE);
            editText.setVisibility(voice ? GONE : VISIBLE);
            voiceToggle.setText(voice ? "键盘" : "语音");
            sendButton.setVisibility(!voice && editText.length() > 0 ? VISIBLE : GONE);
            collapseExtension();
            if (listener != null)
                listener.onSwitchToggleClick(v, bottom);
        });
        talkButton.setOnTouchListener(new OnTouchListener() {
            private boolean out;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (listener == null)
                    return true;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    out = false;
                    talkButton.setText("松开 发送");
                    listener.onVoiceInputToggleTouch(v, 1, 1f);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    boolean outside = event.getY() < -v.getHeight();
                    if (outside != out) {
                        out = outside;
                        talkButton.setText(out ? "松开手指 取消发送" : "松开 发送");
                        listener.onVoiceInputToggleTouch(v, out ? 5 : 4, 1f);
                    } else {
                        listener.onVoiceInputToggleTouch(v, 2, 1f);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    talkButton.setText("按住 说话");
                    listener.onVoiceInputToggleTouch(v, out || event.getAction() == MotionEvent.ACTION_CANCEL ? 5 : 3, 1f);
                }
                return true;
            }
        });
        emoticonToggle.setOnClickListener(v -> {
            togglePanel(true);
            if (listener != null)
                listener.onEmoticonToggleClick(v, bottom);
        });
        pluginToggle.setOnClickListener(v -> {
            togglePanel(false);
            if (listener != null)
                listener.onPluginToggleClick(v, bottom);
        });
        sendButton.setOnClickListener(v -> {
            if (listener != null)
                listener.onSendToggleClick(v, editText.getText().toString());
            editText.setText("");
        });
        editText.setOnClickListener(v -> {
            collapseExtension();
            if (listener != null)
                listener.onEditTextClick(editText);
        });
        editText.setOnKeyListener((v, keyCode, event) -> listener != null && listener.onKey(v, keyCode, event));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (listener != null)
                    listener.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sendButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (listener != null)
                    listener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null)
                    listener.afterTextChanged(s);
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private static LayoutParams match() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        return view;
    }

    private TextView button(Context context, String text) {
        TextView view = text(context, text);
        view.setPadding(dp(8), dp(6), dp(8), dp(6));
        inputBar.addView(view);
        return view;
    }

    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        plugins.clear();
        pluginBoard = null;
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            plugins.addAll(module.getPluginModules(conversationType));
            module.onAttachedToExtension(this);
        }
        alarm.setVisibility(conversationType == Conversation.ConversationType.DISCUSSION ? VISIBLE : GONE);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setFragment(Activity activity) {
        this.activity = activity;
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        this.listener = listener;
    }

    public EditText getInputEditText() {
        return editText;
    }

    /**
     * Opens the emoticon panel (emoticon true) or the plugin panel, or closes it when it is open.
     */
    private void togglePanel(boolean emoticon) {
        Object shown = bottom.getTag();
        if (bottom.getVisibility() == VISIBLE && Boolean.valueOf(emoticon).equals(shown)) {
            collapseExtension();
            return;
        }
        bottom.removeAllViews();
        bottom.setTag(emoticon);
        if (emoticon) {
            for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules())
                for (IEmoticonTab tab : module.getEmoticonTabs())
                    bottom.addView(tab.obtainTabPager(getContext()));
        } else if (pluginBoard != null) {
            bottom.addView(pluginBoard);
        } else {
            GridLayout grid = new GridLayout(getContext());
            grid.setColumnCount(4);
            addPluginItem(grid, getResources().getDrawable(android.R.drawable.ic_menu_gallery), getContext().getString(R.string.image), v -> {
                collapseExtension();
                PictureSelectorUtils.selectImageOfMore(activity, IMAGE_MAX, false, null);
            });
            for (int i = 0; i < plugins.size(); i++) {
                IPluginModule plugin = plugins.get(i);
                int position = i;
                addPluginItem(grid, plugin.obtainDrawable(getContext()), plugin.obtainTitle(getContext()), v -> {
                    if (listener != null)
                        listener.onPluginClicked(plugin, position);
                    plugin.onClick(activity, this);
                });
            }
            pluginBoard = new HorizontalScrollView(getContext());
            pluginBoard.addView(grid);
            bottom.addView(pluginBoard);
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        bottom.setVisibility(VISIBLE);
        bottom.post(() -> {
            if (listener != null)
                listener.onExtensionExpanded(bottom.getHeight());
        });
    }

    private void addPluginItem(GridLayout grid, Drawable icon, String title, OnClickListener click) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        item.setPadding(dp(12), dp(12), dp(12), dp(12));
        ImageView image = new ImageView(getContext());
        image.setImageDrawable(icon);
        item.addView(image, new LayoutParams(dp(48), dp(48)));
        item.addView(text(getContext(), title), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        item.setOnClickListener(click);
        grid.addView(item);
    }

    public void collapseExtension() {
        if (bottom.getVisibility() != VISIBLE)
            return;
        bottom.setVisibility(GONE);
        bottom.removeAllViews();
        if (listener != null)
            listener.onExtensionCollapsed();
    }

    /**
     * Starts a plugin's activity; the request code carries the plugin's place so that the result
     * finds it again.
     */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        activity.startActivityForResult(intent, ((plugins.indexOf(plugin) + 1) << 8) + (requestCode & 0xff));
    }

    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginRequestPermissionResultCallback callback) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public void showRequestPermissionFailedAlter(String content) {
        new AlertDialog.Builder(activity).setMessage(content).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Results of the album (picked images go to onImageResult) and of the plugins; a photo taken
     * by the camera plugin is sent like a picked image.
     */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == Activity.RESULT_OK && listener != null) {
                List<String> paths = new ArrayList<>();
                for (LocalMedia media : PictureSelector.obtainMultipleResult(data))
                    paths.add(PictureSelectorUtils.getPath(media));
                listener.onImageResult(paths, false);
            }
            return;
        }
        int position = (requestCode >> 8) - 1;
        if (position < 0 || position >= plugins.size())
            return;
        IPluginModule plugin = plugins.get(position);
        plugin.onActivityResult(requestCode & 0xff, resultCode, data);
        if (plugin instanceof CameraPlugin && resultCode == Activity.RESULT_OK && listener != null) {
            List<String> paths = new ArrayList<>();
            paths.add(((CameraPlugin) plugin).getPath());
            listener.onImageResult(paths, true);
        }
    }

    public View getBlackBorad() {
        return blackBoard;
    }

    public void showBlackBorad() {
        blackBoard.setVisibility(VISIBLE);
        inputBar.setVisibility(GONE);
        collapseExtension();
    }

    public void hideBlackBorad() {
        blackBoard.setVisibility(GONE);
        inputBar.setVisibility(moreClickAdapter.isMoreActionShown() ? GONE : VISIBLE);
    }

    /**
     * Shows one board (reply or forward) above the input; its close button hides it and calls close.
     */
    private void showBoard(String text, OnClickListener close) {
        if (boardView != null)
            boards.removeView(boardView);
        LinearLayout board = new LinearLayout(getContext());
        board.setGravity(Gravity.CENTER_VERTICAL);
        board.setPadding(dp(12), dp(6), dp(12), dp(6));
        board.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        TextView content = text(getContext(), text);
        content.setSingleLine(true);
        content.setEllipsize(TextUtils.TruncateAt.END);
        board.addView(content, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView closeButton = text(getContext(), "×");
        closeButton.setPadding(dp(8), 0, 0, 0);
        closeButton.setOnClickListener(v -> {
            boards.removeView(board);
            boardView = null;
            if (close != null)
                close.onClick(v);
        });
        board.addView(closeButton);
        boards.addView(board, 0, match());
        boardView = board;
    }

    private void hideBoard() {
        if (boardView != null)
            boards.removeView(boardView);
        boardView = null;
    }

    public void setReplyMsgBord(ReplyInfo replyInfo, OnClickListener close) {
        String content = replyInfo.getMessageType() == 0 ? replyInfo.getContent() : replyInfo.getMessageType() == 1 ? "[" + getContext().getString(R.string.image) + "]"
                : replyInfo.getMessageType() == 2 ? "[" + getContext().getString(R.string.voice) + "]" : "[" + getContext().getString(R.string.sticker) + "]";
        showBoard(replyInfo.getUserName() + ": " + content, close);
        editText.requestFocus();
    }

    public void hideReplyMsgBord() {
        hideBoard();
    }

    /**
     * The send button shows with the board, so the forwards can go without a text.
     */
    public void setForwardMsgBord(List<Message> messages, OnClickListener close) {
        showBoard(getContext().getString(R.string.forward_message) + " (" + messages.size() + ")", v -> {
            sendButton.setVisibility(editText.length() > 0 ? VISIBLE : GONE);
            if (close != null)
                close.onClick(v);
        });
        sendButton.setVisibility(VISIBLE);
    }

    public void hideForwardMsgBord() {
        hideBoard();
        sendButton.setVisibility(editText.length() > 0 ? VISIBLE : GONE);
    }

    /**
     * The customer-service board: common questions and feedback.
     */
    public void setQuestionBord(OnClickListener questions, OnClickListener feedback) {
        if (questionBoard != null)
            boards.removeView(questionBoard);
        LinearLayout board = new LinearLayout(getContext());
        board.setPadding(dp(12), dp(6), dp(12), dp(6));
        TextView question = text(getContext(), "常见问题");
        question.setOnClickListener(questions);
        board.addView(question, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView advice = text(getContext(), "意见反馈");
        advice.setOnClickListener(feedback);
        board.addView(advice, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        boards.addView(board, match());
        questionBoard = board;
    }

    public void setAlarmClickListener(OnClickListener listener) {
        alarm.setOnClickListener(listener);
    }

    public void setAlarmData(String text) {
        alarm.setText(text);
    }

    public void showMoreActionLayout(List<MoreClickAdapter.IClickActions> actions) {
        collapseExtension();
        inputBar.setVisibility(GONE);
        blackBoard.setVisibility(GONE);
        moreClickAdapter.bindView(moreActions, activity, actions);
        moreClickAdapter.setMoreActionEnable(true);
    }

    public void hideMoreActionLayout() {
        moreClickAdapter.hideMoreActionLayout();
        inputBar.setVisibility(VISIBLE);
    }

    /**
     * Hides the action row but leaves the input bar as it is (it stays covered by the black board).
     */
    public void hideMoreMoreAction() {
        moreClickAdapter.hideMoreActionLayout();
    }

    public void setMoreActionEnable(boolean enable) {
        moreClickAdapter.setMoreActionEnable(enable);
    }

    public void onDestroy() {
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules())
            module.onDetachedFromExtension();
        listener = null;
    }

    public interface IExtensionClickListener extends TextWatcher {
        void onSendToggleClick(View v, String text);

        void onImageResult(List<String> list, boolean isSelectedOriginal);

        void onLocationResult(double latitude, double longitude, String poi, Uri uri);

        void onSwitchToggleClick(View v, ViewGroup bottomContainer);

        /**
         * event: 1 down, 2 move, 3 up (send), 4 back inside, 5 moved out or cancelled (discard).
         */
        void onVoiceInputToggleTouch(View v, int event, float visiabilityPercent);

        void onEmoticonToggleClick(View v, ViewGroup bottomContainer);

        void onPluginToggleClick(View v, ViewGroup bottomContainer);

        void onMenuClick(int containerId, int position);

        void onEditTextClick(EditText editText);

        boolean onKey(View v, int keyCode, KeyEvent event);

        void onExtensionCollapsed();

        void onExtensionExpanded(int height);

        void onPluginClicked(IPluginModule module, int position);

        void onBlackBoradClick();
    }

    public interface IPluginModule {
        Drawable obtainDrawable(Context context);

        String obtainTitle(Context context);

        void onClick(Activity activity, RongExtension extension);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public interface IPluginRequestPermissionResultCallback {
        boolean onRequestPermissionResult(Activity activity, RongExtension extension, int requestCode, String[] permissions, int[] grantResults);
    }
}
