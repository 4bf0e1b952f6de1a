/*
 * Search screen for one content category. The caller passes a type code and a parent classify id,
 * and the screen shows that type's saved search history. Once a keyword is searched, it switches
 * to a two-column grid of results fetched from the server. Searching from the keyboard or the
 * search button saves the keyword to that type's history, while tapping a history tag fills the
 * box and searches without saving. keyWord is set only by startSearchData; the refresh handler and
 * the request read it.
 */
package com.dalratix.motorke.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.internal.FlowLayout;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library_datebase.model.SearchHistory;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.callback.OnCenterHitMessageListener;
import com.dalratix.motorke.common.dialog.CenterHitMessageDialog;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.KeyboardUtils;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.widget.GridSpacingItemDecoration;
import com.dalratix.motorke.home.adapter.SecondHandCarListAdapter;
import com.dalratix.motorke.home.callback.OnHistoryItemClickListener;
import com.dalratix.motorke.home.db.DaoManagerUtils;
import com.dalratix.motorke.home.model.SecondHandCarList;
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondHandCarSearchActivity extends BaseLibActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.editEnterContent)
    EditText editEnterContent;
    @BindView(R.id.flHistoryList)
    FlowLayout flHistoryList;
    @BindView(R.id.llHistoryListLayout)
    LinearLayout llHistoryListLayout;
    @BindView(R.id.tvSearchLabel)
    TextView tvSearchLabel;
    @BindView(R.id.searchRecyclerView)
    RecyclerView searchRecyclerView;
    @BindView(R.id.llSearchResultLayout)
    LinearLayout llSearchResultLayout;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Category code from the "type" extra, or -1 when the extra is absent. It selects the label,
     * the history bucket and the detail-screen code.
     */
    private int fromClassType;
    /**
     * Replaced by the response list after each successful search; each new adapter is built over
     * whatever this holds at that moment.
     */
    private List<SecondHandCarList> secondHandCarList = new ArrayList<>();
    private SecondHandCarListAdapter secondHandCarListAdapter;
    private List<SearchHistory> searchHistories = new ArrayList<>();
    /**
     * oneClassifyId comes from the "pid" extra and is sent as one_classify_id. keyWord holds the
     * trimmed text of the last search attempt and may be empty.
     */
    private String oneClassifyId, keyWord;

    /**
     * Both extras are read back in initView. Only types 1, 2, 3, 5 and 6 get a search label there.
     */
    public static void start(Context context, int type, String pid) {
        Intent intent = new Intent(context, SecondHandCarSearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_second_hand_car_search;
    }

    @Override
    public void initView() {
        // -1 matches no case below, so the label keeps its layout text and taps on results do
        // nothing.
        fromClassType = getIntent().getIntExtra("type", -1);
        oneClassifyId = getIntent().getStringExtra("pid");
        editEnterContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false lets the editor handle any
                // other action in its usual way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearchData();
                    // Empty input is not saved, and startSearchData has already shown a prompt for
                    // it.
                    if (!TextUtils.isEmpty(keyWord)) {
                        DaoManagerUtils.insertHistoryDao(keyWord, fromClassType);
                    }
                    KeyboardUtils.hideSoftInput(editEnterContent);
                    return true;
                }
                return false;
            }
        });
        // Type 4 has no label case here, although taps on results do handle it.
        switch (fromClassType) {
            case 1:  //二手车
                tvSearchLabel.setText(mContext.getString(R.string.Second_hand_car));
                break;
            case 2:
                tvSearchLabel.setText(mContext.getString(R.string.Evaluation));
                break;
            case 3:
                tvSearchLabel.setText(mContext.getString(R.string.play_talent));
                break;
            case 5:
                tvSearchLabel.setText(mContext.getString(R.string.Same_city));
                break;
            case 6:
                tvSearchLabel.setText(mContext.getString(R.string.Idle_items));
                break;
        }
        // Pulling to refresh re-runs the request only when a keyword exists. The spinner is
        // stopped at once rather than when the response arrives, while the request shows its own
        // loading dialog.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!TextUtils.isEmpty(keyWord)) {
                    searchForumList();
                }
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void initData() {
        queryHistoryData();
    }

    private void queryHistoryData() {
        // History is read per type, so each category keeps its own list.
        searchHistories = DaoManagerUtils.getHistoryDataByType(fromClassType);
        if (searchHistories != null && !searchHistories.isEmpty()) {
            // Each history entry becomes a tag. Tapping a tag searches its text but does not add
            // it to history again.
            SetTagsToViewHelper.setSearchResultDataToView(mContext, flHistoryList, searchHistories, new OnHistoryItemClickListener() {
                @Override
                public void onItemClick(String title) {
                    editEnterContent.setText(title);
                    editEnterContent.setSelection(title.length());
                    startSearchData();
                }
            });
        } else {
            tvDelete.setVisibility(View.GONE);
            flHistoryList.setVisibility(View.GONE);
        }
    }

    /**
     * @Describe 获取搜索结果列表数据
     */
    private void searchForumList() {
        // All parameters are serialized into one JSON string. Page and size come from the
        // currentPage and pageNumber members as they stand when this runs.
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/forum/search_forum");
        map.put("words", keyWord);
        map.put("one_classify_id", oneClassifyId);
        map.put("page", String.valueOf(currentPage));
        map.put("size", String.valueOf(pageNumber));
        String param = GsonUtils.toJson(map);
        GsonUtils.LogTag(param);
        // The loading dialog is dismissed in both callbacks.
        showLoadDialog();
        HttpRequest.searchForumList(this, UserInfo.getUserToken(), param, new HttpCallBack<BasePageList<SecondHandCarList>>() {
            @Override
            public void onSuccess(BasePageList<SecondHandCarList> secondHandCarListBasePageList) {
                dismissLoadDialog();
                if (secondHandCarListBasePageList != null) {
                    // The whole response replaces the list; pages are never appended here.
                    secondHandCarList = secondHandCarListBasePageList.getData();
                    // A null or empty page clears the grid and sets the placeholder. A null
                    // response only sets the placeholder and leaves any earlier items in place.
                    if (secondHandCarList == null || secondHandCarList.isEmpty()) {
                        secondHandCarListAdapter.setNewData(new ArrayList<>());
                        createEmptyView();
                    } else {
                        secondHandCarListAdapter.setNewData(secondHandCarList);
                    }
                } else {
                    createEmptyView();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // On failure the current grid stays as it is and the server's message is shown.
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    private void createEmptyView() {
        // A new placeholder is inflated on every call and sized to full width by 400dp.
        View emptyView = View.inflate(mContext, R.layout.include_empty_view_layout, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(400f));
        emptyView.setLayoutParams(layoutParams);
        ImageView ivHitImage = emptyView.findViewById(R.id.ivHitImage);
        TextView tvHitText = emptyView.findViewById(R.id.tvHitText);
        secondHandCarListAdapter.setEmptyView(emptyView);
    }

    /**
     * The binding class wires these clicks. The back arrow calls finishActivity() on the app-wide
     * ActivityManager, and tvDelete asks for confirmation before anything is deleted.
     */
    @OnClick({R.id.ivSearchReturnBack, R.id.tvSearch, R.id.tvDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSearchReturnBack:
                ActivityManager.getAppInstance().finishActivity();
                break;
            case R.id.tvSearch:   //搜索
                startSearchData();
                // The keyword is saved only when it is not empty; unlike the keyboard path, this
                // path does not hide the soft keyboard.
                if (!TextUtils.isEmpty(keyWord)) {              //保存关键词数据
                    DaoManagerUtils.insertHistoryDao(keyWord, fromClassType);
                }
                break;
            case R.id.tvDelete:            //删除所有历史数据显示弹框
                showDeleteHistoryDialog();
                break;
            default:
                break;
        }
    }

    private void showDeleteHistoryDialog() {
        String title = mContext.getString(R.string.Are_you_sure_you_want_to_clear_history);
        CenterHitMessageDialog centerHitMessageDialog = new CenterHitMessageDialog(mContext, title);
        centerHitMessageDialog.setOnCenterHitMessageListener(new OnCenterHitMessageListener() {
            @Override
            public void onNegativeClick(Dialog dialog) {

            }

            @Override
            public void onPositiveClick(Dialog dialog) {
                // After this type's history is cleared, the history is read again, so with no
                // entries left the tag area and delete button are hidden.
                DaoManagerUtils.deleteAllDataByType(fromClassType);
                queryHistoryData();
            }
        });
        centerHitMessageDialog.show();
    }

    /**
     * @Describe 开启搜索
     */
    private void startSearchData() {
        // The text is trimmed, so input of only spaces counts as empty: the history shows again
        // along with a prompt.
        keyWord = editEnterContent.getText().toString().trim();
        if (TextUtils.isEmpty(keyWord)) {
            llHistoryListLayout.setVisibility(View.VISIBLE);
            llSearchResultLayout.setVisibility(View.GONE);
            ToastUtils.showLong(mContext.getString(R.string.Enter_search_content));
        } else {
            searchForumList();
            llHistoryListLayout.setVisibility(View.GONE);
            llSearchResultLayout.setVisibility(View.VISIBLE);
            // Each non-empty search builds a fresh adapter over the current secondHandCarList, so
            // the grid shows the previous results until a response replaces them.
            setSearchResultDataToView();
        }
    }

    private void setSearchResultDataToView() {
        secondHandCarListAdapter = new SecondHandCarListAdapter(secondHandCarList);
        secondHandCarListAdapter.setFromClassType(fromClassType);
        // Two vertical columns, where items of different heights can pack unevenly.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        searchRecyclerView.setLayoutManager(gridLayoutManager);
        // add the spacing only once, repeated searches would stack it
        if (searchRecyclerView.getItemDecorationCount() == 0) {
            searchRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(8f), false));
        }
        searchRecyclerView.setAdapter(secondHandCarListAdapter);
        // Taps on child views inside an item, such as its root or photo, are sent to this
        // activity's handler.
        secondHandCarListAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.llItemRootView:
            case R.id.rivCarPhoto:
                // All three values come from the tapped item. The last argument to
                // setListItemOnClick depends on the type: 2 for type 1, 4 for type 6, and 1 for
                // types 2 to 5. Any other type makes no call.
                int pictureType = secondHandCarListAdapter.getItem(position).getBg_image_type();
                int itemType = secondHandCarListAdapter.getItem(position).getType();
                int contentId = secondHandCarListAdapter.getItem(position).getId();
                switch (fromClassType) {
                    case 1:  //二手车
                        SetTagsToViewHelper.setListItemOnClick(mContext, pictureType, itemType, contentId, 2);
                        break;
                    case 6:  //闲置物品
                        SetTagsToViewHelper.setListItemOnClick(mContext, pictureType, itemType, contentId, 4);
                        break;
                    case 2: //测评
                    case 3:  //技能
                    case 4:
                    case 5:  //同城
                        SetTagsToViewHelper.setListItemOnClick(mContext, pictureType, itemType, contentId, 1);
                        break;
                }
                break;
        }
    }
}
