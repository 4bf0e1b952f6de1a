/*
 * Lists locally saved post drafts and reopens one in the article publishing screen when it is
 * tapped. The drafts are read from the database manager inside an Observable. The list, its
 * divider and its click handler are set up only once the query's result reaches the subscriber.
 */
package com.dalratix.motorke.mine.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.PostDraft;
import com.dalratix.library_http.RxSchedulers;
import com.dalratix.motorke.R;
import com.dalratix.motorke.home.activity.PublishArticleActivity;
import com.dalratix.motorke.mine.adapter.PostDraftAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

/**
 * 帖子草稿箱
 */
public class PostDraftActivity extends BaseLibActivity {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_draft;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        Observable.create((ObservableOnSubscribe<List<PostDraft>>) emitter -> {
            // Reads only drafts stored with type 1, and emits them as a single list.
            List<PostDraft> list = ManagerFactory.getInstance().getPostDraftManager().queryAllByType(1);
            emitter.onNext(list);
        })
                .compose(RxSchedulers.io_main())
                .subscribe(drafts -> {
                    // Built inside the subscriber, so the RecyclerView has no layout manager or
                    // adapter until the query returns.
                    mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                    dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.decoration_bg));
                    mRecycler.addItemDecoration(dividerItemDecoration);
                    PostDraftAdapter postDraftAdapter = new PostDraftAdapter(drafts);
                    mRecycler.setAdapter(postDraftAdapter);
                    postDraftAdapter.setOnItemClickListener((adapter, view, position) -> {
                        Bundle bundle = new Bundle();
                        // The tapped draft is passed whole as a Parcelable under "data", looked up
                        // by position in the adapter's own data list.
                        bundle.putParcelable("data", postDraftAdapter.getData().get(position));
                        startActivity(PublishArticleActivity.class, bundle);
                    });
                }, throwable -> {
                    // Errors and completion only print to standard output.
                    System.out.print("error");
                }, () -> {
                    System.out.print("complete");
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after the base onCreate returns.
        ButterKnife.bind(this);
    }
}
