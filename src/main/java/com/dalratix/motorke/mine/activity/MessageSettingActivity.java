/*
 * Shows four on/off message-notice switches (comment, praise, private chat, new fans) as images
 * and toggles them through the server. initData fetches the current settings into setBean, and
 * setData paints them. A click on a switch sends the opposite value of that one key. Only after
 * the server reports success does the matching field in setBean flip and the images repaint. Until
 * the first fetch succeeds, clicks do nothing.
 */
package com.dalratix.motorke.mine.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.mine.model.MessageSetBean;

import java.util.HashMap;
import java.util.Map;

// 消息设置
public class MessageSettingActivity extends BaseLibActivity {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.comment)
    ImageView mComment;
    @BindView(R.id.praise)
    ImageView mPraise;
    @BindView(R.id.private_chat)
    ImageView mPrivateChat;
    @BindView(R.id.new_fans)
    ImageView mNewFans;
    /**
     * Holds the last settings the server confirmed. It stays null until the fetch in initData
     * returns a non-null bean.
     */
    MessageSetBean setBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_setting;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        HttpRequest.messageSet(mContext, new HttpCallBack<MessageSetBean>() {
            @Override
            public void onSuccess(MessageSetBean object) {
                // A null result leaves setBean null, and every switch click is then ignored.
                if (object != null) {
                    setBean = object;
                    setData(setBean);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                RxToast.normal(msg);
            }
        });
    }

    private void setData(MessageSetBean bean) {
        // A value of 0 shows the off icon, and any other value shows the on icon.
        mComment.setImageResource(bean.getComment() == 0 ? R.mipmap.broadcast_icon_off : R.mipmap.broadcast_btn_on);
        mPraise.setImageResource(bean.getZan() == 0 ? R.mipmap.broadcast_icon_off : R.mipmap.broadcast_btn_on);
        mPrivateChat.setImageResource(bean.getPrivate_msg() == 0 ? R.mipmap.broadcast_icon_off : R.mipmap.broadcast_btn_on);
        mNewFans.setImageResource(bean.getNew_fans() == 0 ? R.mipmap.broadcast_icon_off : R.mipmap.broadcast_btn_on);
    }

    @OnClick({R.id.comment, R.id.praise, R.id.private_chat, R.id.new_fans})
    public void onViewClicked(View view) {
        // The new value is computed from setBean, so clicks before the settings have loaded are
        // dropped.
        if (setBean == null) return;
        switch (view.getId()) {
            case R.id.new_fans:
                // The third argument selects which setBean field modifyMessageSet flips on
                // success: 0 comment, 1 zan, 2 private_msg, 3 new_fans. Example: with new_fans
                // currently 0, this sends new_fans=1 with type 3.
                modifyMessageSet("new_fans", setBean.getNew_fans() == 0 ? 1 : 0, 3);
                break;
            case R.id.private_chat:
                modifyMessageSet("private_msg", setBean.getPrivate_msg() == 0 ? 1 : 0, 2);
                break;
            case R.id.praise:
                modifyMessageSet("zan", setBean.getZan() == 0 ? 1 : 0, 1);
                break;
            case R.id.comment:
                modifyMessageSet("comment", setBean.getComment() == 0 ? 1 : 0, 0);
                break;
        }
    }

    /**
     * Posts one key with its new value to api/ucenter/set_notice. value is what goes over the
     * wire, while type only selects which local field to flip afterwards.
     */
    private void modifyMessageSet(String key, int value, int type) {
        showLoadDialog();
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/ucenter/set_notice");
        map.put(key, value + "");
        String json = GsonUtils.toJson(map);
        GsonUtils.LogTag(json);
        HttpRequest.resultObjectData(this, UserInfo.getUserToken(), json, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Flips the current local field rather than assigning value. The two agree as long
                // as the field has not changed since the click.
                if (type == 0) {
                    setBean.setComment(setBean.getComment() == 0 ? 1 : 0);
                } else if (type == 1) {
                    setBean.setZan(setBean.getZan() == 0 ? 1 : 0);
                } else if (type == 2) {
                    setBean.setPrivate_msg(setBean.getPrivate_msg() == 0 ? 1 : 0);
                } else if (type == 3) {
                    setBean.setNew_fans(setBean.getNew_fans() == 0 ? 1 : 0);
                }
                setData(setBean);
                dismissLoadDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                RxToast.normal(msg);
                dismissLoadDialog();
            }
        });
    }
}
