package com.dalratix.motorke.mine.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.library_datebase.model.PostDraft;
import com.dalratix.motorke.R;

import java.util.List;

/**
 * Locally saved post drafts.
 */
public class PostDraftAdapter extends BaseQuickAdapter<PostDraft, BaseViewHolder> {

    public PostDraftAdapter(List<PostDraft> data) {
        super(R.layout.item_post_draft, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostDraft item) {
        helper.setText(R.id.title, TextUtils.isEmpty(item.getTitle()) ? "无标题" : item.getTitle())
                .setText(R.id.content, item.getContent());
    }
}
