/*
 * Lists topic search results as "#title#" rows with a counter button on the right. A result of
 * type 1 turns the button into a borderless create action that passes the title to an optional
 * CreateTopicListener. Every other type shows a bordered white usage count with no click handler.
 * The host registers the callback with setCreateTopicListener.
 */
package com.dalratix.motorke.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.library.radius.delegate.RadiusTextViewDelegate;
import com.dalratix.motorke.R;
import com.dalratix.motorke.home.model.SearchTopicBean;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<SearchTopicBean, BaseViewHolder> {

    public SearchResultAdapter(List<SearchTopicBean> data) {
        super(R.layout.item_search_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchTopicBean item) {
        RadiusTextView count = helper.getView(R.id.count);
        helper.setText(R.id.text, "#" + item.getTitle() + "#");
        RadiusTextViewDelegate delegate = count.getDelegate();
        // Each branch sets the background, the stroke, the text and the listener, so a recycled
        // view keeps nothing from the other style.
        if (item.getType() == 1) {
            delegate.setBackgroundColor(mContext.getResources().getColor(R.color.color_f3f3f3));
            delegate.setStrokeWidth(0);
            count.setText("创建并使用");
            // The listener field is read at click time, so it can be set after rows are bound. If
            // it is still null, the tap does nothing.
            count.setOnClickListener(view -> {
                if (createTopicListener != null) {
                    createTopicListener.create(item.getTitle());
                }
            });
        } else {
            delegate.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            delegate.setStrokeWidth(1);
            delegate.setStrokeColor(mContext.getResources().getColor(R.color.color_999));
            count.setText(item.getTimes() + "次使用");
            // Removes the handler a recycled type 1 row may have left, so a usage-count button
            // never triggers create.
            count.setOnClickListener(null);
        }

    }

    /**
     * Package-private and optional. It stays null until setCreateTopicListener is called.
     */
    CreateTopicListener createTopicListener;

    public void setCreateTopicListener(CreateTopicListener createTopicListener) {
        this.createTopicListener = createTopicListener;
    }

    public interface CreateTopicListener {
        void create(String title);
    }
}
