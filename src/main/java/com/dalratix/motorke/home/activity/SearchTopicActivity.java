/*
 * Lets the user pick a topic and hands it back to the calling screen as a "data" extra with
 * RESULT_OK. Two lists share the screen: one shows hot topics fetched on start, under a header of
 * saved topic search history, and the other shows search results for the typed text, with text
 * changes switching which list is visible. Each search request gets a sequence number so that only
 * the newest response fills the results. Every filled result list begins with a type 1 row that
 * offers to create a topic from the query. Creating a topic posts the text, then returns a bean
 * built from the returned id and that text.
 */
package com.dalratix.motorke.home.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.internal.FlowLayout;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.library.radius.delegate.RadiusTextViewDelegate;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.SearchHistory;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.home.adapter.SearchResultAdapter;
import com.dalratix.motorke.home.adapter.TopicAdapter;
import com.dalratix.motorke.home.db.DaoManagerUtils;
import com.dalratix.motorke.home.model.SearchTopicBean;

import java.util.ArrayList;
import java.util.List;

public class SearchTopicActivity extends BaseLibActivity {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.search)
    TextView mSearch;
    @BindView(R.id.resultRecycler)
    RecyclerView mResultRecycler;
    @BindView(R.id.back)
    ImageView mBack;

    /**
     * Hot topics backing the history-headed list; filled once from the hot topic request.
     */
    ArrayList<SearchTopicBean> datas = new ArrayList<>();
    TopicAdapter adapter;
    /**
     * Search results; after each successful search, index 0 holds the create-topic row.
     */
    ArrayList<SearchTopicBean> searchDatas = new ArrayList<>();

    SearchResultAdapter searchResultAdapter;
    /**
     * Neither value changes, so every search asks for page 1 with up to 1000 items, both sent as
     * strings.
     */
    int page = 1;
    int size = 1000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_topic;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        adapter = new TopicAdapter(datas);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);

        adapter.bindToRecyclerView(mRecycler);

        searchResultAdapter = new SearchResultAdapter(searchDatas);
        mResultRecycler.setLayoutManager(new LinearLayoutManager(this));
        mResultRecycler.setAdapter(searchResultAdapter);

        searchResultAdapter.bindToRecyclerView(mResultRecycler);


        // The history header is built first; hot topics are appended to the same adapter when the
        // request returns.
        querySearchHistory();

        HttpRequest.hotTopic(mContext, new HttpCallBack<List<SearchTopicBean>>() {
            @Override
            public void onSuccess(List<SearchTopicBean> objects) {
                datas.addAll(objects);
                adapter.notifyDataSetChanged();
            }

            // On failure the hot topic list stays empty, and only the history header, if any, is
            // shown.
            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false leaves other
                // actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(mEtSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box goes back to hot topics and rebuilds the header, which picks up
                // history saved since it was last built. Typing runs a live search on each change
                // without saving history; history is saved only on an explicit search, a create,
                // or picking a result.
                if (TextUtils.isEmpty(editable)) {
                    mRecycler.setVisibility(View.VISIBLE);
                    mResultRecycler.setVisibility(View.GONE);

                    querySearchHistory();
                } else {
                    searchTopic(editable.toString(), true);

                    mRecycler.setVisibility(View.GONE);
                    mResultRecycler.setVisibility(View.VISIBLE);
                }
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("data", datas.get(position));
            setResult(RESULT_OK, intent);
            finish();
        });

        searchResultAdapter.setCreateTopicListener(new SearchResultAdapter.CreateTopicListener() {
            @Override
            public void create(String content) {
                addSearchHistory(content);

                createTopic(content);
            }
        });

        searchResultAdapter.setOnItemClickListener(((adapter, view, position) -> {
            // type 1 is the "create topic" row, handled by the create listener
            if (searchDatas.get(position).getType() != 1) {
                // Saves the raw text in the box, not trimmed and not the chosen result's title.
                addSearchHistory(mEtSearch.getText().toString());
                Intent intent = new Intent();
                intent.putExtra("data", searchDatas.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }

        }));
    }


    FlowLayout flowLayout;
    View head;

    Handler handler = new Handler();

    /**
     * Rebuilds the history header from stored type 10 entries, or drops all headers when there are
     * none. The header view and its flow layout are inflated once and reused. Each call clears and
     * refills the chips, then re-adds the header after a short delay.
     */
    private void querySearchHistory() {
        if (head != null) {
            adapter.removeHeaderView(head);
        }
        // 10 is the search history type used for topics
        List<SearchHistory> historys = ManagerFactory.getInstance().getSearchHistoryManager().queryAllByType(10);
        if (historys == null || historys.size() <= 0) {
            adapter.removeAllHeaderView();
            return;
        }

        if (head == null) {
            head = View.inflate(mContext, R.layout.head_search_topic, null);
            flowLayout = head.findViewById(R.id.flow);
            // The delete button removes the header and wipes stored type 10 history; the reused
            // chips are cleared on the next rebuild.
            head.findViewById(R.id.delete).setOnClickListener((view) -> {
                adapter.removeAllHeaderView();

                ManagerFactory.getInstance().getSearchHistoryManager().cleanAllByType(10);
            });
        }

        // Needed because the header is reused, so old chips would otherwise pile up with the new
        // ones.
        flowLayout.removeAllViews();
        for (int i = 0; i < historys.size(); i++) {
            RadiusTextView tv = new RadiusTextView(this);
            // Padding is in raw pixels, while the corner radius below is converted from 18 dp.
            tv.setPadding(28, 10, 28, 10);
            tv.setText(historys.get(i).getTitle());
            tv.setMaxEms(10);
            tv.setSingleLine();
            tv.setTextColor(getResources().getColor(R.color.color_666));
            RadiusTextViewDelegate delegate = tv.getDelegate();
            flowLayout.addView(tv);
            delegate.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
            delegate.setRadius(RxImageTool.dip2px(18.0F));
            // Tapping a chip searches its text directly, without saving it to history again.
            tv.setOnClickListener((view) -> {
                mRecycler.setVisibility(View.GONE);
                mResultRecycler.setVisibility(View.VISIBLE);
                searchTopic(tv.getText().toString(), true);
            });
        }

        // The header removed at the top is added back 50 ms later, and the list scrolls to
        // position 0 so the header shows at the top.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.addHeaderView(head);

                ((LinearLayoutManager) mRecycler.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        }, 50);


    }

    private void addSearchHistory(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // Stored under type 10, the same type that querySearchHistory reads and clears.
        DaoManagerUtils.insertHistoryDao(title, 10);
    }

    /**
     * Explicit search from the keyboard or the search button. An empty trimmed keyword only shows
     * a prompt toast; otherwise it saves history, starts the request and shows the result list.
     */
    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            RxToast.normal("请输入搜索内容");
            return;
        }

        addSearchHistory(keyword);

        searchTopic(keyword, true);

        mRecycler.setVisibility(View.GONE);
        mResultRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * The back button closes with no result; search uses the trimmed box text.
     */
    @OnClick({R.id.back, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                search(mEtSearch.getText().toString().trim());
                break;
        }
    }

    /**
     * Counts search requests; the newest value marks the only response allowed to update the
     * results.
     */
    int searchSeq;

    private void searchTopic(final String content, final boolean isSearch) {
        // Example: typing "a" then "ab" sends requests 1 and 2; if reply 1 arrives after reply 2,
        // searchSeq is 2, so reply 1 is dropped.
        final int seq = ++searchSeq;
        HttpRequest.searchTopic(mContext, content, page + "", size + "", new HttpCallBack<BasePageList<SearchTopicBean>>() {
            @Override
            public void onSuccess(BasePageList<SearchTopicBean> pageList) {
                // Only the latest request may update the results.
                if (seq != searchSeq) {
                    return;
                }
                // Every caller shown passes true, so each search replaces the previous results.
                if (isSearch) {
                    searchDatas.clear();
                }
                searchDatas.addAll(pageList.getData());
                // first row offers creating a topic from the typed text
                SearchTopicBean searchTopicBean = new SearchTopicBean();
                searchTopicBean.setType(1);
                searchTopicBean.setTitle(content);
                // Inserted even when the server returns nothing, so a successful search always
                // shows at least the create row.
                searchDatas.add(0, searchTopicBean);

                searchResultAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // The server message is shown and the current results stay as they are.
                RxToast.normal(errorMsg);
            }
        });
    }

    private void createTopic(final String content){
        HttpRequest.createTopic(mContext, content, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String str) {
                // A null reply leaves the user on this screen with no message.
                if(str == null){
                    return;
                }

                SearchTopicBean searchTopicBean = new SearchTopicBean();
                // Expects the reply to be the new topic's numeric id; any other text makes
                // parseInt throw.
                searchTopicBean.setId(Integer.parseInt(str));
                searchTopicBean.setTitle(content);
                Intent intent = new Intent();
                intent.putExtra("data", searchTopicBean);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                RxToast.normal(errorMsg);
            }
        });
    }
}
