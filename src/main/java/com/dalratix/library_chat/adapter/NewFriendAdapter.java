package com.dalratix.library_chat.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;
import com.galsavan.library_chat.R;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library_chat.common.net.bean.AddFriendBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.TimeDateUtils;
import com.dalratix.library_chat.common.view.ImageTextView;
import com.dalratix.library_http.HttpCallBack;

import java.util.List;

/**
 * Binds friend-request rows. Audit 2 means added, 3 means denied, and any other value is pending,
 * which shows the agree and refuse buttons.
 */
public class NewFriendAdapter extends BaseQuickAdapter<AddFriendBean.DataBean, BaseViewHolder> {

    private BaseLibActivity mActivity;
    private ImageTextView mImageTextView;

    public NewFriendAdapter(BaseLibActivity mActivity, List<AddFriendBean.DataBean> data) {
        super(R.layout.item_new_friend, data);
        this.mActivity = mActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddFriendBean.DataBean item) {
        // The divider is hidden only on the last row.
        if (helper.getLayoutPosition() == this.getData().size() - 1){
            helper.setGone(R.id.line, false);
        }else{
            helper.setGone(R.id.line, true);
        }
        //Agreed 就显示出"已添加"
        if (item.getAudit() == 2) {
            helper.setText(R.id.added, mActivity.getResources().getString(R.string.new_friend_added));
            helper.setGone(R.id.added, true);
            helper.setGone(R.id.agree, false);
            helper.setGone(R.id.refuse, false);
        } else if(item.getAudit() == 3){ // Denied 就显示出"已拒绝"
            helper.setText(R.id.added, mActivity.getResources().getString(R.string.new_friend_denied));
            helper.setGone(R.id.added, true);
            helper.setGone(R.id.agree, false);
            helper.setGone(R.id.refuse, false);
        }else{
            helper.setGone(R.id.added, false);
            helper.setGone(R.id.agree, true);
            helper.setGone(R.id.refuse, true);
        }

        mImageTextView = helper.getView(R.id.photo);

        // Note names win. Only when both note and o_note_surname are empty does the row fall back
        // to nickname and note_surname.
        if (TextUtils.isEmpty(item.getNote()) && TextUtils.isEmpty(item.getO_note_surname())) {
            mImageTextView.setRes(mActivity, item.getAvatar(), item.getNickname(),item.getNote_surname());
            if (TextUtils.isEmpty(item.getNote_surname())){
                helper.setText(R.id.name, item.getNickname());
            }else{
                helper.setText(R.id.name, item.getNickname()+ " " +item.getNote_surname());
            }
        } else {
            mImageTextView.setRes(mActivity, item.getAvatar(), item.getNote(), item.getO_note_surname());
            if (TextUtils.isEmpty(item.getO_note_surname())){
                helper.setText(R.id.name, item.getNote());
            }else{
                helper.setText(R.id.name, item.getNote()+ " " +item.getO_note_surname());
            }
        }
        //1 = 在线
        if (item.getOnline() == 1) {
            helper.setText(R.id.time, mActivity.getResources().getString(R.string.state_online));
            helper.setTextColor(R.id.time, mActivity.getResources().getColor(R.color.tx_color));
        } else {
            helper.setTextColor(R.id.time, mActivity.getResources().getColor(R.color.tx_hint));
            if (item.getLast_login_time() == 0) { //离线
                helper.setText(R.id.time, mActivity.getResources().getString(R.string.state_offline));
            } else {//换成时间戳
                helper.setText(R.id.time, TimeDateUtils.onlineTimes(item.getLast_login_time(), mActivity));
            }
        }

        // Agree and refuse go to the adapter's child-click listener, while delete is handled here.
        helper.addOnClickListener(R.id.agree);
        helper.addOnClickListener(R.id.refuse);
        helper.setOnClickListener(R.id.delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server delete is keyed by user id. The row is removed only on success, and
                // on failure the server's message is shown as a toast.
                ChatRequest.deleteAddFriendList(mActivity, "" + item.getUserid(), new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        SwipeLayout swipeLayout = (SwipeLayout) helper.getView(R.id.swipeLayout);
                        swipeLayout.close();
                        // The index is read when the response arrives, not when delete was tapped.
                        // notifyDataSetChanged then rebinds every row, so the new last row loses
                        // its divider.
                        getData().remove(helper.getLayoutPosition());
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        RxToast.normal(mActivity, errorMsg);
                    }
                });
            }
        });
    }
}
