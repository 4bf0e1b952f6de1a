/*
 * Binds saved drafts into item_post_draft rows. On every bind the draft's content is parsed from
 * JSON into editor blocks. The non-empty blocks of type 0 are joined with newlines to form the
 * preview under the title.
 */
package com.dalratix.motorke.mine.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.library_datebase.model.PostDraft;
import com.dalratix.motorke.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ns.yc.yccustomtextlib.edit.bean.DataResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Locally saved post drafts. The content is the editor's blocks as JSON; the row shows their text.
 */
public class PostDraftAdapter extends BaseQuickAdapter<PostDraft, BaseViewHolder> {

    public PostDraftAdapter(List<PostDraft> data) {
        super(R.layout.item_post_draft, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostDraft item) {
        List<DataResultBean> blocks = new Gson().fromJson(item.getContent(), new TypeToken<List<DataResultBean>>() {
        }.getType());
        List<String> texts = new ArrayList<>();
        for (DataResultBean block : blocks) {
            // Only type 0 blocks with text are kept; for example, blocks type 0 "a", another type,
            // type 0 "b" give "a" and "b" on two lines.
            if (block.getType() == 0 && !TextUtils.isEmpty(block.getContent())) texts.add(block.getContent());
        }
        // A null or empty title shows a fixed placeholder instead.
        helper.setText(R.id.title, TextUtils.isEmpty(item.getTitle()) ? "无标题" : item.getTitle())
                .setText(R.id.content, TextUtils.join("\n", texts));
    }
}
