/*
 * Filters a list of groups, passed in through the intent, by the text typed into the search box,
 * and opens the chat of the tapped group. start packs the list as a parcelable extra under
 * "group_list", and initView reads it back and wires the text listener. initData builds the
 * adapter over searchResultGroupList; the listener uses that adapter, so initData must run before
 * the first text change. Each change reruns editTextSearch, which refills searchResultGroupList in
 * place, and empty text or no match shows the empty view. A tapped item opens ChatActivity as a
 * group conversation after a storage permission check, then closes this screen.
 */
package com.dalratix.library_chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsavan.library_chat.R;
import com.gyf.immersionbar.ImmersionBar;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.view.RxToast;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library_chat.adapter.SearchGroupAdapter;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.common.utils.EditTextHelper;
import com.dalratix.library_chat.common.utils.EmptyViewUtils;
import com.dalratix.library_chat.common.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupActivity extends BaseLibActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private ClearEditText clearEditText;
    private RecyclerView searchGroupRecyclerView;
    private SearchGroupAdapter searchGroupAdapter;
    private List<GroupMessage> allGroupMessageList = new ArrayList<>();
    private List<GroupMessage> searchResultGroupList = new ArrayList<>();
    private TextView tvGroupTitle;

    public static void start(Context context, List<GroupMessage> groupMessageList) {
        Intent starter = new Intent(context, SearchGroupActivity.class);
        // The cast requires the passed list to be an ArrayList at runtime, or it throws
        // ClassCastException.
        starter.putParcelableArrayListExtra("group_list", (ArrayList<? extends Parcelable>) groupMessageList);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_search_group;
    }

    @Override
    public void initView() {
        // Replaces the empty default list with the passed one; it becomes null if the extra is
        // absent, which editTextSearch checks for.
        allGroupMessageList = getIntent().getParcelableArrayListExtra("group_list");
        Log.e("xy", "groupMessageListSize=" + allGroupMessageList.size());
        get(R.id.tvCancel).setOnClickListener(this::onClick);
        tvGroupTitle = (TextView) get(R.id.tvGroupTitle);
        clearEditText = (ClearEditText) get(R.id.clearEditText);
        searchGroupRecyclerView = (RecyclerView) get(R.id.searchGroupRecyclerView);
        clearEditText.setHint(mContext.getString(R.string.search_group));
        // The keyboard opens right away so the user can type without tapping the field.
        RxKeyboardTool.showSoftInput(mContext, clearEditText);
        EditTextHelper editTextHelper = new EditTextHelper(mContext);
        editTextHelper.editInputLengthListener(clearEditText, new EditTextHelper.OnEditTextLengthListener() {
            @Override
            public void onEditLength(String etContent, int editTextLength) {
                // Any non-empty text, even only spaces, runs a search; clearing the field hides
                // the title and shows the empty view.
                if (!TextUtils.isEmpty(etContent)) {
                    editTextSearch();
                } else {
                    tvGroupTitle.setVisibility(View.GONE);
                    searchResultGroupList.clear();
                    searchGroupAdapter.setNewData(null);
                    EmptyViewUtils.bindEmptyView(mContext, searchGroupAdapter, mContext.getString(R.string.Didn_find_the_group_you_wanted));
                }
            }
        });

    }

    /**
     * 搜索条件改变
     */
    private void editTextSearch() {
        // With no groups to search, the method returns without touching the current results.
        if (allGroupMessageList == null || allGroupMessageList.isEmpty()) {
            return;
        }
        if (searchResultGroupList.size() > 0) {
            searchResultGroupList.clear();
        }
        // The match is a case-sensitive substring test on the trimmed text: "Dev" matches "Dev
        // Team" but not "dev team", and text of only spaces trims to an empty string, which every
        // group name contains.
        for (GroupMessage groupMessage : allGroupMessageList) {
            if (groupMessage.getGroup_name().contains(clearEditText.getText().toString().trim())) {
                searchResultGroupList.add(groupMessage);
            }
        }
        // No match hides the title and shows the not-found empty view instead of an empty list.
        if (searchResultGroupList == null || searchResultGroupList.isEmpty()) {
            tvGroupTitle.setVisibility(View.GONE);
            searchResultGroupList.clear();
            searchGroupAdapter.setNewData(null);
            EmptyViewUtils.bindEmptyView(mContext, searchGroupAdapter, mContext.getString(R.string.Didn_find_the_group_you_wanted));
            return;
        }
        tvGroupTitle.setVisibility(View.VISIBLE);
        // The adapter gets the same list object that the next search clears and refills.
        searchGroupAdapter.setNewData(searchResultGroupList);
    }


    @Override
    public void initData() {
        // The adapter starts on the result list, which stays empty until the first search.
        searchGroupAdapter = new SearchGroupAdapter(searchResultGroupList);
        searchGroupRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        searchGroupRecyclerView.setAdapter(searchGroupAdapter);
        searchGroupAdapter.setOnItemClickListener(this::onItemClick);
        // The empty view is bound up front so the not-found hint shows before any text is typed.
        EmptyViewUtils.bindEmptyView(mContext, searchGroupAdapter, mContext.getString(R.string.Didn_find_the_group_you_wanted));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {
            RxKeyboardTool.hideSoftInput(this);
            finish();
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0f)
                .init();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Below Android 6.0 the same steps run without asking, so both paths must be kept in step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            RxKeyboardTool.hideSoftInput(SearchGroupActivity.this);
                            // The id comes from the adapter's current data at the tapped position,
                            // that is, the filtered list and not the full group list.
                            String groupID = searchGroupAdapter.getItem(position).getId();
                            Bundle bundle = new Bundle();
                            bundle.putString("targetId", groupID);
                            // Conversation type 3 is the same value ScanQRCodeActivity passes when
                            // opening a group chat.
                            bundle.putInt("conversationType", 3);
                            startActivity(ChatActivity.class, bundle);
                            // Closes the search, so going back from the chat skips this screen.
                            finish();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            RxToast.normal(SearchGroupActivity.this, getResources().getString(R.string.toast_pression));
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .start();
        } else {
            RxKeyboardTool.hideSoftInput(SearchGroupActivity.this);
            String groupID = searchGroupAdapter.getItem(position).getId();
            Bundle bundle = new Bundle();
            bundle.putString("targetId", groupID);
            bundle.putInt("conversationType", 3);
            startActivity(ChatActivity.class, bundle);
            finish();
        }
    }


}
