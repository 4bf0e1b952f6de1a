/*
 * Shows a group's invite link, built from a fixed join-chat address plus the group id from the
 * "groupID" extra. Copy asks for confirmation in a centred popup before placing the link on the
 * clipboard. Share opens ShareQrCodeToGroupsActivity with the link text and the group id.
 */
package com.dalratix.library_chat.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galsavan.library_chat.R;
import com.galsavan.library_chat.R2;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library_chat.common.view.popup.CenterPopup;
import com.dalratix.library_chat.common.view.popup.CountrySelCallBack;

public class InviteLinkActivity extends BaseLibActivity implements View.OnClickListener {
    @BindView(R2.id.copy_link)
    TextView copy_link;
    private String groupID;
    @BindView(R2.id.share_link)
    TextView share_link;
    @BindView(R2.id.txt_link_address)
    TextView txt_link_address;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_link;
    }

    @Override
    public void initView() {
        groupID = getIntent().getStringExtra("groupID");
        // The group id is appended to the address as is.
        txt_link_address.setText("http://chatlink.example/joinchat/" + groupID);

        copy_link.setOnClickListener(this);
        share_link.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.copy_link) {
            // The popup callback gets true when the confirm button is chosen; only then is the
            // displayed link copied.
            CenterPopup centerPopup = new CenterPopup(InviteLinkActivity.this, new CountrySelCallBack<Boolean>() {
                @Override
                public void getCountry(Boolean aBoolean) {
                    if (aBoolean) {// 确定
                        copyText(InviteLinkActivity.this,txt_link_address.getText().toString());
                    }
                }
            });
            centerPopup.setNotices(getResources().getString(R.string.copyed_link));
            centerPopup.setRights(getResources().getString(R.string.about_yes));
            centerPopup.setYesColor(getResources().getColor(R.color.tx_color));
            centerPopup.showPopupWindow();
        } else if (viewId == R.id.share_link) {// 分享连接
            // The link is read back from the text view, so it is the same string that copy uses.
            ShareQrCodeToGroupsActivity.start(mContext, txt_link_address.getText().toString(), groupID);
        }
    }
    /**
     * Puts the text on the system clipboard as a plain-text clip labelled "Label", replacing the
     * current primary clip.
     */
    public static void copyText(Context mContext, String text) {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData mClipData = ClipData.newPlainText("Label", text);
        cm.setPrimaryClip(mClipData);
    }
}
