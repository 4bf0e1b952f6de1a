/*
 * Renders the shared-links screen as month sections. Each head shows the year, a zero-padded month
 * and a link count. Each entry shows optional message text, a title with a one-letter badge and a
 * nested list of its links. An entry's links arrive as a JSON array string and are parsed into a
 * list, which feeds both a non-scrolling inner RecyclerView and a click handler that opens the
 * tapped link through an ACTION_VIEW intent.
 */
package com.dalratix.library_chat.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsavan.library_chat.R;
import com.dalratix.library_chat.bean.SharedMediaLink;
import com.dalratix.library_chat.bean.SharedMediaLinkBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SharedMediaLinkAdapter extends BaseSectionQuickAdapter<SharedMediaLink, BaseViewHolder> {
    private Activity activity;
    /**
     * These two fields hold the objects made for the entry bound most recently; each convert call
     * replaces them.
     */
    private LinearLayoutManager linearLayoutManager;
    boolean isEdit;
    private SharedMediaLinkItemAdapter sharedMediaLinkItemAdapter;

    public SharedMediaLinkAdapter(Activity activity, int layoutResId, int sectionHeadResId,
                                  List<SharedMediaLink> data) {
        super(layoutResId, sectionHeadResId, data);
        this.activity = activity;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SharedMediaLink item) {
        String month = item.getMonth();
        // A one-digit month gets a leading zero, so "3" shows as "03". getNumber must hold a
        // decimal integer, or parseInt throws.
        if (month.length() == 1) {
            month = "0" + month;
        }
        helper.setText(R.id.time, String.format(activity.getResources().getString(R.string.shared_media_time), item.header, month));
        helper.setText(R.id.number, String.format(activity.getResources().getString(R.string.shared_media_link_number), Integer.parseInt(item.getNumber())));
    }

    @Override
    protected void convert(BaseViewHolder helper, SharedMediaLink item) {
        // The checkbox appears only in edit mode, ticked or not according to isSelect().
        helper.setGone(R.id.selected, isEdit)
                .setImageResource(R.id.selected, item.isSelect() ? R.mipmap.rc_ic_checkbox_full : R.mipmap.rc_ic_checkbox_none);
        SharedMediaLinkBean sharedMediaLinkBean = item.t;

        if (!TextUtils.isEmpty(sharedMediaLinkBean.getContent())) {
            helper.setText(R.id.msg, sharedMediaLinkBean.getContent());
            helper.setGone(R.id.msg, true);
        } else {
            helper.setGone(R.id.msg, false);
        }

        //注意这个链接的是final类型 item只能存字符串
        final List<String> links = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(sharedMediaLinkBean.getLinks());
            for (int z = 0; z < jsonArray.length(); z++) {
                links.add((String) jsonArray.get(z));
            }

            // Vertical scrolling is turned off so the inner list does not scroll by itself inside
            // the outer list.
            linearLayoutManager = new LinearLayoutManager(activity) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            sharedMediaLinkItemAdapter = new SharedMediaLinkItemAdapter(links);
            ((RecyclerView) helper.getView(R.id.recycle)).setLayoutManager(linearLayoutManager);
            ((RecyclerView) helper.getView(R.id.recycle)).setAdapter(sharedMediaLinkItemAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (links.size() > 0) {
            // Take "x/y.foo.bar" as an example. Dropping the text after the last dot gives
            // "x/y.foo", the part after the remaining last dot gives "foo", and capitalising gives
            // the title "Foo" and the badge "F". With no dot left, the part after the last slash
            // is used, so "a/b" gives "B".
            int lastDot = links.get(0).lastIndexOf(".");
            String url = lastDot >= 0 ? links.get(0).substring(0, lastDot) : links.get(0);
            if (url.contains(".")) {
                url = url.substring(url.lastIndexOf(".") + 1, url.length());
            } else if (url.contains("/")) {
                url = url.substring(url.lastIndexOf("/") + 1, url.length());
            }
            if (!url.isEmpty()) {
                url = url.substring(0, 1).toUpperCase() + url.substring(1, url.length());
            }

            helper.setText(R.id.title, url);
            helper.setText(R.id.photo, url.isEmpty() ? "" : url.substring(0, 1).toUpperCase());
        }

        sharedMediaLinkItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes the same links list that was handed to the inner adapter. If no
                // app handles the view intent, the exception is printed and nothing opens.
                Uri uri = Uri.parse(links.get(position));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * This only stores the flag; rows show or hide their checkbox the next time they are bound.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;

    }
}
