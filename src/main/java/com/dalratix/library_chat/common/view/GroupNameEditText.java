/*
 * A relative layout that switches a group name between a read-only label and an editing row.
 * Construction inflates the layout into this view, looks up the label, edit row and edit field,
 * then starts in label mode without setting a name. setEditStatus picks the mode and fills
 * whichever widget is shown. setTvGroupName updates only the label, and getEditGroupName reads the
 * field.
 */
package com.dalratix.library_chat.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.galsavan.library_chat.R;

public class GroupNameEditText extends RelativeLayout {

    private View rootView;
    private TextView tvGroupName;
    private LinearLayout llEditGroupLayout;
    private AppCompatEditText editGroupName;

    public GroupNameEditText(Context context) {
        this(context, null);
    }

    public GroupNameEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GroupNameEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below search them.
        rootView = View.inflate(context, R.layout.include_group_name_edit_text_layout, this);

        tvGroupName = (TextView) rootView.findViewById(R.id.tvGroupName);
        llEditGroupLayout = (LinearLayout) rootView.findViewById(R.id.llEditGroupLayout);
        editGroupName = (AppCompatEditText) rootView.findViewById(R.id.editGroupName);
        // An empty name leaves the label text unchanged, so the view starts with the label shown
        // and the edit row hidden.
        setEditStatus(true, "");
    }

    /**
     * 设置编辑状态
     */
    public void setEditStatus(boolean isEditStatus, String groupName) {
        // true shows the label and hides the edit row; false does the reverse. An empty or null
        // name keeps whatever text the target widget already holds.
        if (isEditStatus) {
            tvGroupName.setVisibility(VISIBLE);
            llEditGroupLayout.setVisibility(GONE);
            if (!TextUtils.isEmpty(groupName)) {
                tvGroupName.setText(groupName);
            }
        } else {
            tvGroupName.setVisibility(GONE);
            llEditGroupLayout.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(groupName)) {
                editGroupName.setText(groupName);
                // Puts the cursor after the last character, e.g. after setting "Team" it sits at
                // offset 4.
                editGroupName.setSelection(groupName.length());
            }
        }
    }

    public void setTvGroupName(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        tvGroupName.setText(groupName);
    }

    public String getEditGroupName() {
        // Reads the field even while it is hidden; surrounding whitespace is removed, so "  Team "
        // gives "Team".
        return editGroupName.getText().toString().trim();
    }


}
