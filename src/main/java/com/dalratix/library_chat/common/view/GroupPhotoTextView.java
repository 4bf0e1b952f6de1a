/*
 * A frame layout that shows a round image from a URL, optionally with a short text laid over it,
 * for group or contact avatars. Construction inflates the layout into this view and caches the
 * inner frame, the circle image and the text. setGroupPhotoImage chooses the mode from a numeric
 * status, while setRes chooses it from which of URL, surname and name are non-empty. Both load
 * images through GlideUtils. setFrameLayoutWidth resizes the inner frame independently of either.
 */
package com.dalratix.library_chat.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galsavan.library_chat.R;
import com.dalratix.baselibrary.utils.SizeUtils;
import com.dalratix.library_chat.common.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupPhotoTextView extends FrameLayout {

    private View rootView;
    private FrameLayout flGroupPhotoLayout;
    private CircleImageView civGroupPhoto;
    private TextView tvGroupNickName;

    public GroupPhotoTextView(@NonNull Context context) {
        this(context, null);
    }

    public GroupPhotoTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GroupPhotoTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        rootView = View.inflate(context, R.layout.include_group_photo_text_view_layout, this);
        flGroupPhotoLayout = (FrameLayout) rootView.findViewById(R.id.flGroupPhotoLayout);
        civGroupPhoto = (CircleImageView) rootView.findViewById(R.id.civGroupPhoto);
        tvGroupNickName = (TextView) rootView.findViewById(R.id.tvGroupNickName);
    }

    /**
     * Makes the inner frame a square of the given size in dp, converted to pixels, so 40 gives a
     * 40dp by 40dp frame. The cast expects FrameLayout.LayoutParams, the type a child of a
     * FrameLayout carries.
     */
    public void setFrameLayoutWidth(int width) {
        ViewGroup.LayoutParams layoutParams = flGroupPhotoLayout.getLayoutParams();
        LayoutParams params = (LayoutParams) layoutParams;
        params.width = SizeUtils.dp2px(width);
        params.height = SizeUtils.dp2px(width);
        flGroupPhotoLayout.setLayoutParams(params);
    }

    /**
     * 设置图像
     *
     * @param context
     * @param avatarStatus 1：显示头像并叠加群昵称首字；2：只显示头像；其他值不处理
     * @param imageUrl
     * @param groupNickName
     */
    public void setGroupPhotoImage(Context context, int avatarStatus, String imageUrl, String groupNickName) {
        // With status 1 and an empty nickname, the text is made visible but keeps its previous
        // content. Otherwise the text is a single character, e.g. "Dev" gives "D", with no case
        // change.
        switch (avatarStatus) {
            case 1:
                civGroupPhoto.setVisibility(VISIBLE);
                tvGroupNickName.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(groupNickName)) {
                    String temp = groupNickName.substring(0, 1);
                    tvGroupNickName.setText(temp);
                }
                GlideUtils.loadObjectImage(context, imageUrl, civGroupPhoto);
                break;
            case 2:
                civGroupPhoto.setVisibility(VISIBLE);
                tvGroupNickName.setVisibility(GONE);
                GlideUtils.loadObjectImage(context, imageUrl, civGroupPhoto);
                break;
            default:
                break;
        }
    }

    /**
     * 显示名称 或者图片
     *
     * @param context
     * @param url
     * @param name
     * @param surname
     */
    public void setRes(Context context, String url, String name, String surname) {
        // A non-empty URL wins and hides the text. Otherwise initials are built: name "ada" with
        // surname "lovelace" gives "AL", a surname alone gives its initial, and a name alone gives
        // its initial. If all three are empty, nothing changes.
        if (!TextUtils.isEmpty(url)) {
            civGroupPhoto.setVisibility(VISIBLE);
            tvGroupNickName.setVisibility(GONE);
            GlideUtils.loadObjectImage(context, url, civGroupPhoto);
        } else if (!TextUtils.isEmpty(surname)) {
            if (TextUtils.isEmpty(name)) {
                setTexts(surname.substring(0, 1).toUpperCase());
            } else {
                setTexts(name.substring(0, 1).toUpperCase() + surname.substring(0, 1).toUpperCase());
            }
        } else if (!TextUtils.isEmpty(name)) {
            setTexts(name.substring(0, 1).toUpperCase());
        }
    }

    /**
     * Strings of up to two characters are shown whole; longer ones keep the first and last
     * character, e.g. "ABC" becomes "AC". Callers in this class pass one or two characters.
     */
    private void setSubText(String s) {
        if (s.length() <= 2) {
            tvGroupNickName.setText(s);
        } else {
            String temp = s.substring(0, 1) + s.substring(s.length() - 1);
            tvGroupNickName.setText(temp);
        }
    }

    /**
     * The image stays visible beneath the initials, unlike the URL branch of setRes, which hides
     * the text.
     */
    private void setTexts(String s) {
        civGroupPhoto.setVisibility(VISIBLE);
        tvGroupNickName.setVisibility(VISIBLE);
        setSubText(s);
    }
}
