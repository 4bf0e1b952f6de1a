/*
 * Bottom popup that previews a group the user may join, showing its avatar, name and member count.
 * It reports join or cancel through an OnButtonStatusListener. Views are bound in
 * onCreateContentView and filled later by setPopupData, whose GroupMessage is kept for getGroupID.
 * Outside taps do not close it.
 */
package com.dalratix.library_chat.common.view.dialiog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.galsavan.library_chat.R;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.common.listener.OnButtonStatusListener;
import com.dalratix.library_chat.common.view.GroupPhotoTextView;

import razerdp.basepopup.BasePopupWindow;

public class EntryValidationToGroupPopup extends BasePopupWindow implements View.OnClickListener {

    private Context mContext;
    /**
     * Holds the whole GroupMessage last passed to setPopupData, not only an id; it is null until
     * that call.
     */
    private GroupMessage groupID;

    private GroupPhotoTextView tvGroupBackground;
    private TextView tvContactName;
    private TextView tvTheNumberOfGroup;
    private TextView tvCancel;
    private TextView tvJumpNumber;
    private TextView tvAddJoinTheGroup;

    private OnButtonStatusListener onButtonStatusListener;

    /**
     * The listener may be null, in which case clicks only dismiss the popup.
     */
    public EntryValidationToGroupPopup(Context context, OnButtonStatusListener onButtonStatusListener) {
        super(context);
        mContext = context;
        setPopupGravity(Gravity.BOTTOM);
        setOutSideDismiss(false);
        this.onButtonStatusListener = onButtonStatusListener;
    }

    @Override
    public View onCreateContentView() {
        View rootView = createPopupById(R.layout.include_entry_validation_to_group_layout);
        tvGroupBackground = (GroupPhotoTextView) rootView.findViewById(R.id.tvGroupBackground);
        tvGroupBackground.setFrameLayoutWidth(75);

        tvContactName = (TextView) rootView.findViewById(R.id.tvContactName);
        tvTheNumberOfGroup = (TextView) rootView.findViewById(R.id.tvTheNumberOfGroup);
        tvJumpNumber = (TextView) rootView.findViewById(R.id.tvJumpNumber);
        tvAddJoinTheGroup = (TextView) rootView.findViewById(R.id.tvAddJoinTheGroup);
        tvAddJoinTheGroup.setOnClickListener(this::onClick);

        tvCancel = (TextView) rootView.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(this::onClick);
        return rootView;
    }

    /**
     * Needs the views bound by onCreateContentView; a null message is ignored and the previous
     * data stays on screen.
     */
    public void setPopupData(GroupMessage groupMessage) {
        if (groupMessage != null) {
            groupID = groupMessage;
            // The avatar URL is the configured qiniu prefix plus the message's avatar path; the
            // avatar status and group name also go to the view.
            tvGroupBackground.setGroupPhotoImage(mContext, groupMessage.getAvatar_status(), ChatConfig.getChatConfig().getQiniu() + groupMessage.getAvatar(), groupMessage.getGroup_name());
            tvContactName.setText(groupMessage.getGroup_name());
            tvTheNumberOfGroup.setText(mContext.getString(R.string.the_number_of_group_two, String.valueOf(groupMessage.getNum())));
            // For a member count of 5 this shows "+5".
            tvJumpNumber.setText("+" + groupMessage.getNum());
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvAddJoinTheGroup) {
            if (onButtonStatusListener != null) {
                onButtonStatusListener.onDetermineClick();
            }
        } else if (id == R.id.tvCancel) {
            if (onButtonStatusListener != null) {
                onButtonStatusListener.onCancelClick();
            }
        }
        // Every click routed here dismisses the popup after the listener runs, whichever button it
        // came from.
        this.dismiss();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The show animation runs for 500 ms from offset 1 to 0, and the dismiss animation runs
        // for 200 ms from 0 to 1.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }

    public GroupMessage getGroupID() {
        return groupID;
    }
}
