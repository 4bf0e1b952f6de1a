/*
 * Bottom sheet that lets the user pick what kind of post to create and then opens the matching
 * publish screen. On construction it inflates its layout, binds views with ButterKnife, builds six
 * entries from the parallel titles and ress arrays, and shows them in a three-column grid. A grid
 * tap first checks the current user's posting permission, then dismisses the sheet and starts the
 * activity for that position. The two separate meet and question buttons open PublishMeetActivity
 * with a type extra instead.
 */
package com.dalratix.motorke.home.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.home.activity.PublishArticleActivity;
import com.dalratix.motorke.home.activity.PublishForwardActivity;
import com.dalratix.motorke.home.activity.PublishIdleActivity;
import com.dalratix.motorke.home.activity.PublishMeetActivity;
import com.dalratix.motorke.home.activity.PublishSecondCarActivity;
import com.dalratix.motorke.home.activity.PublishTrendActivity;
import com.dalratix.motorke.home.activity.PublishVoteActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 发布
 * </pre>
 */
public class PublishDialog extends BottomSheetDialog {

    /**
     * Set from the constructor's context. It is needed because startActivity(Class, Bundle), used
     * for the meet and question buttons, comes from BaseLibActivity and not from Context.
     */
    BaseLibActivity activity;

    @BindView(R.id.question)
    RadiusTextView mQuestion;
    @BindView(R.id.meet)
    RadiusTextView mMeet;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    List<PublishBean> datas = new ArrayList<>();

    PublishAdapter adapter;

    /**
     * Icon for each entry, index-aligned with titles. Position i in the grid shows titles[i] with
     * ress[i] and opens the activity in branch i of the click listener, so all three must be
     * reordered together.
     */
    int[] ress = {R.mipmap.publish_trend, R.mipmap.publish_article, R.mipmap.publish_forward, R.mipmap.publish_vote, R.mipmap.publish_second_car, R.mipmap.publish_idle};
    String[] titles = {"动态", "文章", "转载", "投票", "二手车", "闲置"};

    /**
     * Binds each PublishBean into item_publish, setting the image view from res and the text view
     * from title.
     */
    public class PublishAdapter extends BaseQuickAdapter<PublishBean, BaseViewHolder> {

        public PublishAdapter(List<PublishBean> data) {
            super(R.layout.item_publish, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PublishBean item) {
            helper.setImageResource(R.id.image, item.res)
                    .setText(R.id.text, item.title);
        }
    }

    /**
     * One grid entry: its label and an image resource id.
     */
    public class PublishBean {
        public String title;
        public int res;

        public PublishBean(String title, int res) {
            this.title = title;
            this.res = res;
        }
    }

    public PublishDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        // The cast throws ClassCastException unless the dialog is created with a BaseLibActivity,
        // so an application context or a wrapped context will not work here.
        this.activity = (BaseLibActivity) context;
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.dialog_publish, null);
        setContentView(view);
        // Binding has to follow setContentView and come before mRecycler is used below, because
        // the bound fields stay null until this call.
        ButterKnife.bind(this, view);


        // The loop runs over titles.length, so ress needs at least as many entries. With 6 titles
        // it adds 6 beans, which the 3-column grid lays out as 2 rows of 3.
        for (int i = 0; i < titles.length; i++) {
            datas.add(new PublishBean(titles[i], ress[i]));
        }
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new PublishAdapter(datas);
        mRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view1, position) -> {
            // TextUtils.equals is null-safe, so a null allow_forum value does not block posting.
            // Only the exact string "0" stops here; it shows the toast and leaves the sheet open.
            if (TextUtils.equals(UserInfo.getUserInfo().getAllow_forum(), "0")) {
                RxToast.normal("您已被限制发帖，请联系客服");
                return;
            }
            // The sheet is dismissed before anything is launched. A position outside 0 to 5 would
            // dismiss it without opening anything.
            dismiss();
            if (position == 0) {
                Intent intent = new Intent(getContext(), PublishTrendActivity.class);
                getContext().startActivity(intent);
            } else if (position == 1) {
                Intent intent = new Intent(getContext(), PublishArticleActivity.class);
                getContext().startActivity(intent);
            } else if (position == 2) {
                Intent intent = new Intent(getContext(), PublishForwardActivity.class);
                getContext().startActivity(intent);
            } else if (position == 3) {
                Intent intent = new Intent(getContext(), PublishVoteActivity.class);
                getContext().startActivity(intent);
            } else if (position == 4) {
                Intent intent = new Intent(getContext(), PublishSecondCarActivity.class);
                getContext().startActivity(intent);
            } else if (position == 5) {
                Intent intent = new Intent(getContext(), PublishIdleActivity.class);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Close only dismisses. Meet and question both open PublishMeetActivity and are told apart by
     * the "type" extra: 0 for meet, 1 for question. These buttons do not apply the allow_forum
     * check used by the grid.
     */
    @OnClick({R.id.close, R.id.question, R.id.meet})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.meet:
                dismiss();
                bundle.putInt("type", 0);
                activity.startActivity(PublishMeetActivity.class, bundle);
                break;
            case R.id.question:
                dismiss();
                bundle.putInt("type", 1);
                activity.startActivity(PublishMeetActivity.class, bundle);
                break;
        }
    }
}
