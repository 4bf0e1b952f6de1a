/*
 * Searches the stored messages of one conversation as the user types and lists the matches. Each
 * change to the search field runs a DbModel content query for the group id taken from the intent.
 * Hits replace the adapter data along with the keywords. No hits clear the list and show an empty
 * view whose message colours the typed text. Tapping a result opens ChatActivity at that message
 * through the messageId, targetId and conversationType extras, which ChatActivity reads in
 * initView.
 */
package com.dalratix.library_chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsavan.library_chat.R;
import com.gyf.immersionbar.ImmersionBar;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library_chat.adapter.FindChatRecordAdapter;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.utils.EditTextHelper;
import com.dalratix.library_chat.common.view.ClearEditText;
import com.dalratix.library_datebase.LocalDataListener;
import com.dalratix.library_datebase.model.MessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找聊天纪录
 */
public class FindChatRecordsActivity extends BaseLibActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private FindChatRecordAdapter findChatRecordAdapter;
    private ClearEditText clearEditText;
    private RecyclerView FindChatRecordRecyclerView;
    private String groupID;

    /**
     * Starts empty and serves only as the adapter's first list; later results go in through
     * setNewData.
     */
    private List<MessageEntity> conversationMessage = new ArrayList<>();

    /**
     * Only the group id is put in the intent, so onItemClick falls back to conversation type 3
     * when the screen is launched this way.
     */
    public static void start(Context mContext, String group_id) {
        Intent intent = new Intent(mContext, FindChatRecordsActivity.class);
        intent.putExtra("group_id", group_id);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_chat_records;
    }

    @Override
    public void initView() {
        clearEditText = get(R.id.clearEditText);
        get(R.id.tvCancel).setOnClickListener(this);
        FindChatRecordRecyclerView = get(R.id.FindChatRecordRecyclerView);
    }

    @Override
    public void initData() {
        // Read before the adapter and listener are set up, since every search passes it as the
        // target id.
        groupID = getIntent().getStringExtra("group_id");
        initAdapterToRecyclerView();
    }


    private void initAdapterToRecyclerView() {
        findChatRecordAdapter = new FindChatRecordAdapter(conversationMessage, this);
        FindChatRecordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        FindChatRecordRecyclerView.setAdapter(findChatRecordAdapter);
        findChatRecordAdapter.setOnItemClickListener(this);
        EditTextHelper editTextHelper = new EditTextHelper(mContext);
        editTextHelper.editInputLengthListener(clearEditText, new EditTextHelper.OnEditTextLengthListener() {
            @Override
            public void onEditLength(String s, int length) {
                // Clearing the field empties the list without querying.
                if (!TextUtils.isEmpty(s)) {
                    queryContactMessage(groupID, s);
                } else {
                    findChatRecordAdapter.setNewData(null);
                }
            }
        });
    }

    private void queryContactMessage(String targetId, String keyWords) {
        DbModel.queryMessageByContent(3, targetId, keyWords, new LocalDataListener<List<MessageEntity>>() {
            @Override
            public void success(List<MessageEntity> MessageEntity) {
                if (MessageEntity != null && !MessageEntity.isEmpty()) {
                    // Keywords are set before the data, so rows bound by setNewData see the
                    // current search term.
                    findChatRecordAdapter.setKeyWords(keyWords);
                    findChatRecordAdapter.setNewData(MessageEntity);
                } else {
                    // Uses the field's current text rather than keyWords. The span runs from the
                    // first place that text appears in the formatted title to that index plus its
                    // length, so with abc found at index 5, indices 5 up to 8 take tx_color.
                    String title = String.format(getResources().getString(R.string.single_chat_records_no), clearEditText.getText().toString());
                    SpannableStringBuilder styledText = new SpannableStringBuilder(title);
                    styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_color)), title.indexOf(
                            clearEditText.getText().toString()), title.indexOf(clearEditText.getText().toString())
                            + clearEditText.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    findChatRecordAdapter.setNewData(null);
                    findChatRecordAdapter.setEmptyView(getEmptyView(0, styledText));
                }
            }
        });
    }

    //设置状态栏颜色
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0f)
                .init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Default 3 applies when the launching intent has no conversationType extra, as with
        // start().
        bundle.putInt("conversationType", getIntent().getIntExtra("conversationType", 3));
        // The entity id becomes ChatActivity's starting message id.
        bundle.putLong("messageId", findChatRecordAdapter.getItem(position).getId());
        bundle.putString("targetId", findChatRecordAdapter.getItem(position).getTargetId());
        startActivity(ChatActivity.class, bundle);
    }

    /**
     * 空页面
     */
    public View getEmptyView(int imageResId, CharSequence emptyText) {
        View mEmptyView = View.inflate(this, R.layout.view_empty, null);
        ImageView iv = mEmptyView.findViewById(R.id.image);
        TextView tv = mEmptyView.findViewById(R.id.text);
        if(imageResId != 0) iv.setImageResource(imageResId);
        if(!TextUtils.isEmpty(emptyText)) tv.setText(emptyText);
        return mEmptyView;
    }

}
