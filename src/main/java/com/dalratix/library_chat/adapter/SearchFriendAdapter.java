/*
 * Binds user search results into rows with a phone number, avatar, display name and an add-friend
 * button, and sends a friend request when that button is tapped. The audit value decides two
 * things: whether the add button or the added label is shown, and whether note names may replace
 * the user's own name. A row whose mobile matches the logged-in user's shows neither the button
 * nor the label. A successful request switches the row to the added state in place.
 */
package com.dalratix.library_chat.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsavan.library_chat.R;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library_chat.bean.AddBlackBean;
import com.dalratix.library_chat.common.net.bean.LoginBean;
import com.dalratix.library_chat.common.net.bean.UserInfoBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.view.ImageTextView;
import com.dalratix.library_http.HttpCallBack;

import java.util.List;

/**
 * @Declare 搜索好友
 */
public class SearchFriendAdapter extends BaseQuickAdapter<UserInfoBean.DataBean, BaseViewHolder> {

    private BaseLibActivity mActivity;
    private ImageTextView mImageTextView;

    public SearchFriendAdapter(BaseLibActivity mActivity, List<UserInfoBean.DataBean> data) {
        super(R.layout.item_search_friend, data);
        this.mActivity = mActivity;
    }



    @Override
    protected void convert(BaseViewHolder helper, UserInfoBean.DataBean item) {
        // Keeps everything after the first "-": "x-123" shows "123". With no "-", indexOf returns
        // -1, the start becomes 0, and the whole number is shown.
        helper.setText(R.id.phone, item.getMobile().substring(item.getMobile().indexOf("-") + 1, item.getMobile().length()));
        // Audit 2 shows the added label and hides the button; every other value shows the button
        // and hides the label.
        if (item.getAudit() == 2){
            helper.setGone(R.id.added, true);
            helper.setGone(R.id.agree, false);
        }else{
            helper.setGone(R.id.agree, true);
            helper.setGone(R.id.added, false);
        }
        // Runs after the audit check, so a row matching the logged-in user's mobile hides both
        // views whatever its audit value.
        if (item.getMobile().equals(LoginBean.getUserInfo().getMobile())){
            helper.setGone(R.id.agree, false);
            helper.setGone(R.id.added, false);
        }

        mImageTextView = helper.getView(R.id.photo);

        // Note names are considered only for audit 2 or 5. For those, either note field being set
        // switches to the note pair, joined by a space when the surname is present. Every other
        // audit value always uses nickname and note_surname.
        if (item.getAudit() == 2 || item.getAudit() == 5){
            if (TextUtils.isEmpty(item.getNote()) && TextUtils.isEmpty(item.getU_note_surname())) {
                mImageTextView.setRes(mActivity, item.getAvatar(), item.getNickname(), item.getNote_surname());
                if (TextUtils.isEmpty(item.getNote_surname())){
                    helper.setText(R.id.name, item.getNickname());
                }else{
                    helper.setText(R.id.name, item.getNickname()+ " " +item.getNote_surname());
                }
            } else {
                mImageTextView.setRes(mActivity, item.getAvatar(), item.getNote(), item.getU_note_surname());
                if (TextUtils.isEmpty(item.getU_note_surname())){
                    helper.setText(R.id.name, item.getNote());
                }else{
                    helper.setText(R.id.name, item.getNote()+ " " +item.getU_note_surname());
                }
            }
        }else{
            mImageTextView.setRes(mActivity, item.getAvatar(), item.getNickname(),item.getNote_surname());
            if (TextUtils.isEmpty(item.getNote_surname())){
                helper.setText(R.id.name, item.getNickname());
            }else{
                helper.setText(R.id.name, item.getNickname()+ " " +item.getNote_surname());
            }
        }

        helper.setOnClickListener(R.id.agree, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is read by layout position at tap time, not from the bound item, so
                // it follows the data as it is then. The callbacks change this holder directly:
                // success shows the added label without a rebind, and failure toasts the error
                // message as received.
                ChatRequest.addFriend(mActivity, "" + getData().get(helper.getLayoutPosition()).getUserid(), new HttpCallBack<AddBlackBean>() {
                    @Override
                    public void onSuccess(AddBlackBean s) {
                        helper.setGone(R.id.added, true);
                        helper.setGone(R.id.agree, false);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        RxToast.showToast( errorMsg);
                    }
                });
            }
        });
    }
}
