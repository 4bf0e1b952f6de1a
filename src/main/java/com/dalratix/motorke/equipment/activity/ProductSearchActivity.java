/*
 * Runs a product search screen. On each resume it reloads the saved search history of type 21 from
 * the local database and asks the server for hot keywords, showing both as tappable tags. Tapping
 * a tag, the search button or the keyboard's search key all end in startSearchData, which trims
 * the box text, saves it to history and opens the result screen with it. Clearing history first
 * asks for confirmation, then calls the database delete for this type and queries again.
 */
package com.dalratix.motorke.equipment.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.internal.FlowLayout;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library.radius.RadiusEditText;
import com.dalratix.library_datebase.model.SearchHistory;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.callback.OnCenterHitMessageListener;
import com.dalratix.motorke.common.dialog.CenterHitMessageDialog;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.KeyboardUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.equipment.model.HotSearchResult;
import com.dalratix.motorke.home.callback.OnHistoryItemClickListener;
import com.dalratix.motorke.home.db.DaoManagerUtils;
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品搜索界面
 */
public class ProductSearchActivity extends BaseLibActivity {

    /**
     * Opens the screen with no extras, since its lists are loaded from the database and server on
     * resume.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ProductSearchActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.ivReturnBack)
    ImageView ivReturnBack;
    @BindView(R.id.editSearchKey)
    RadiusEditText editSearchKey;
    @BindView(R.id.tvSearchText)
    TextView tvSearchText;
    @BindView(R.id.tvDeleteHistory)
    TextView tvDeleteHistory;
    @BindView(R.id.flHistoryList)
    FlowLayout flHistoryList;
    @BindView(R.id.hotHistoryList)
    FlowLayout hotHistoryList;
    @BindView(R.id.llHistoryListLayout)
    LinearLayout llHistoryListLayout;


    /**
     * Last trimmed text used for a search; only startSearchData writes it.
     */
    private String keyWord;
    /**
     * Replaced on each history query by the database result, which may be null.
     */
    private List<SearchHistory> searchHistories = new ArrayList<>();
    // 商品搜索历史的类型
    private int searchType = 21;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_search;
    }

    /**
     * Makes the keyboard's search action behave like the search button; returning true consumes
     * that action, while any other action returns false so default handling still runs.
     */
    @Override
    public void initView() {
        editSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearchData();
                    KeyboardUtils.hideSoftInput(editSearchKey);//隐藏键盘
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Both lists reload on every resume, so history written by a search or a clear shows after
     * coming back from another screen; the hot list costs a network call and a loading dialog each
     * time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        queryHistoryData();
        hotSearchKeyword();
    }

    /**
     * 查询历史数据，刷新界面
     */
    private void queryHistoryData() {
        searchHistories = DaoManagerUtils.getHistoryDataByType(searchType);
        // A null or empty result hides the section; flHistoryList is only redrawn when there is
        // data, so old tags stay in it but are hidden.
        if (searchHistories == null || searchHistories.isEmpty()) {
            llHistoryListLayout.setVisibility(View.GONE);
        } else {
            llHistoryListLayout.setVisibility(View.VISIBLE);
            SetTagsToViewHelper.setSearchResultDataToView(mContext, flHistoryList, searchHistories, new OnHistoryItemClickListener() {
                @Override
                public void onItemClick(String title) {
                    // The box is filled first because startSearchData reads the keyword from
                    // editSearchKey, not from the tapped title; the caret is moved to the end of
                    // the text.
                    editSearchKey.setText(title);
                    editSearchKey.setSelection(title.length());
                    startSearchData();
                }
            });
        }
    }


    /**
     * 热门搜索关键字
     */
    private void hotSearchKeyword() {
        // The map is sent as JSON in param; its only entry names the hot-keyword API.
        Map<String, String> hotSearchParam = new HashMap<>();
        hotSearchParam.put("method", "api/keyword/hot");
        String param = GsonUtils.toJson(hotSearchParam);
        GsonUtils.LogTag(param);
        // The dialog is dismissed in both onSuccess and onFail, so each path must keep its dismiss
        // call.
        showLoadDialog();
        HttpRequest.getHotSearchGoodResult(this, param, new HttpCallBack<List<HotSearchResult>>() {
            @Override
            public void onSuccess(List<HotSearchResult> searchHistories) {
                dismissLoadDialog();
                // A null or empty reply leaves any hot tags already shown in place.
                if (searchHistories != null && !searchHistories.isEmpty()) {
                    SetTagsToViewHelper.setSearchGoodResultData(mContext, hotHistoryList, searchHistories
                    , title -> {
                        editSearchKey.setText(title);
                        editSearchKey.setSelection(title.length());
                        startSearchData();
                    });
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }


    /**
     * Handles the three ids listed; any other id falls through the switch with no action.
     */
    @OnClick({R.id.ivReturnBack, R.id.tvSearchText, R.id.tvDeleteHistory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivReturnBack://返回
                // Closing goes through ActivityManager's finishActivity rather than this
                // activity's own finish.
                ActivityManager.getAppInstance().finishActivity();
                break;
            case R.id.tvSearchText://搜索
                startSearchData();
                KeyboardUtils.hideSoftInput(editSearchKey);//隐藏键盘
                break;
            case R.id.tvDeleteHistory://删除历史
                showDeleteHistoryDialog();
                break;
        }
    }


    /**
     * 开始搜索数据
     */
    private void startSearchData() {
        // Trimming makes whitespace-only input, for example three spaces, count as empty, so it
        // only shows a toast and nothing is stored or opened.
        keyWord = editSearchKey.getText().toString().trim();
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.showLong(mContext.getString(R.string.Enter_search_content));
        } else {
            //插入本地数据库
            DaoManagerUtils.insertHistoryDao(keyWord, searchType);
            // The insert runs before the result screen opens, so the new entry is already in the
            // database when onResume queries again on return.
            ProductSearchResultActivity.start(mContext, keyWord);
        }
    }


    /**
     * 显示删除历史的弹框
     */
    private void showDeleteHistoryDialog() {
        String title = mContext.getString(R.string.Are_you_sure_you_want_to_clear_history);
        CenterHitMessageDialog centerHitMessageDialog = new CenterHitMessageDialog(mContext, title);
        centerHitMessageDialog.setOnCenterHitMessageListener(new OnCenterHitMessageListener() {
            @Override
            public void onNegativeClick(Dialog dialog) {

            }

            @Override
            public void onPositiveClick(Dialog dialog) {
                // 更新DB
                DaoManagerUtils.deleteAllDataByType(searchType);
                // Queries again after the delete so an empty result hides the history section at
                // once.
                queryHistoryData();
            }
        });
        centerHitMessageDialog.show();
    }


}
