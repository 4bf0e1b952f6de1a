/*
 * Renders a list of FollowMemBean entries as removable chips in a TagFlowLayout. Depending on
 * type, each chip shows the nickname as a mention or as a topic. Each chip's close button removes
 * its entry from the list, hides the layout once the list is empty, and asks the adapter to
 * redraw.
 */
package com.dalratix.motorke.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalratix.motorke.R;
import com.dalratix.motorke.home.model.FollowMemBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class AltAdapter extends TagAdapter<FollowMemBean> {

    AppCompatActivity mContext;
    TagFlowLayout mFlowLayout;
    List<FollowMemBean> datas;
    int type;

    public AltAdapter(AppCompatActivity context, TagFlowLayout tagFlowLayout, List<FollowMemBean> datas, int type) {
        super(datas);
        mContext = context;
        mFlowLayout = tagFlowLayout;
        this.datas = datas;
        this.type = type;
    }

    @Override
    public View getView(FlowLayout parent, int position, FollowMemBean followMemBean) {
        View inflate = mContext.getLayoutInflater().inflate(R.layout.item_tag_alt, mFlowLayout, false);
        TextView text = inflate.findViewById(R.id.text);
        if (type == 0) {
            text.setText("@" + followMemBean.getNickname());
        } else if (type == 1) {
            text.setText("# " + followMemBean.getNickname() + " #");
        }
        TextView close = inflate.findViewById(R.id.close);
        close.setOnClickListener(v -> {
            // Removes the entry at the position captured when this chip was built, from the list
            // this adapter was created with. notifyDataChanged then redraws the chips from that
            // list.
            datas.remove(position);
            if (datas.size() == 0) mFlowLayout.setVisibility(View.GONE);
            notifyDataChanged();
        });
        return inflate;
    }

}
