/*
 * An avatar view that shows either an image loaded from a URL or up to two initials over one of
 * three background images. Construction inflates the layout and picks a background at random once,
 * so later text displays on the same instance reuse that background. setRes, setResGroup and
 * setGroup decide between image and text from which inputs are empty. They route into setImages or
 * setTexts, which toggle the two views' visibility.
 */
package com.dalratix.library_chat.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.galsavan.library_chat.R;
import com.dalratix.library_chat.common.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 头像图片或者文字控件
 */

public class ImageTextView extends RelativeLayout {

    private View mRootView;
    private ImageView mImageView;
    private TextView mTextView;

    /**
     * Three background drawables; imgIndex holds the random pick, from 0 to 2, made at
     * construction.
     */
    private List<Integer> imgList = new ArrayList<>();
    private int imgIndex;

    public ImageTextView(Context context) {
        super(context);
        initView(context);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the layout to this view, so mRootView is this view and the lookups search its
        // children.
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_textimage_view, this, true);

        mTextView = mRootView.findViewById(R.id.text);
        mImageView = mRootView.findViewById(R.id.img);

        imgList.add(R.mipmap.headportrait_bg1);
        imgList.add(R.mipmap.headportrait_bg2);
        imgList.add(R.mipmap.headportrait_bg3);
        // The pick is made per instance, so the same person may get different backgrounds in
        // different views.
        imgIndex = new Random().nextInt(imgList.size());
        mTextView.setBackgroundResource(imgList.get(imgIndex));
    }

    /**
     * 将文字设置成s，当s的长度大于两位时，只显示头和尾
     *
     * @param s
     */
    private void setSubText(String s) {
        // An empty string is shown as empty, and "XYZ" is shown as "XZ".
        if (s.length() <= 2) {
            mTextView.setText(s);
        } else {
            String temp = s.substring(0, 1) + s.substring(s.length() - 1);
            mTextView.setText(temp);
        }
    }

    /**
     * 设置文字
     *
     * @param s
     */
    public void setTexts(String s) {
        mTextView.setVisibility(VISIBLE);
        // Restores the chosen background, which setGroup with isColor replaces with a transparent
        // colour.
        mTextView.setBackgroundResource(imgList.get(imgIndex));
        mImageView.setVisibility(GONE);
        setSubText(s);
    }

    /**
     * 设置图片
     *
     * @param context
     * @param url
     */
    public void setImages(Context context, String url) {
        mTextView.setVisibility(GONE);
        mImageView.setVisibility(VISIBLE);
        // Loads directly through Glide with no default image, unlike the GlideUtils call in
        // setGroup.
        Glide.with(context).load(url).into(mImageView);
    }

    /**
     * 设置资源
     */
    public void setRes(Context context, String url, String name, String surname) {
        // URL first, then initials from name plus surname, then a single initial; e.g. name "li"
        // with surname "wang" gives "LW". If all three are empty, the view is left unchanged.
        if (!TextUtils.isEmpty(url)) {
            setImages(context, url);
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
     * 设置群资源
     */
    public void setResGroup(Context context, String url, String name){
        // With no URL, the name must be non-empty, since its first character is taken; e.g. "book
        // club" shows "B".
        if (!TextUtils.isEmpty(url)) {
            setImages(context, url);
        }else{
            setTexts(name.substring(0, 1).toUpperCase());
        }
    }

    /**
     * 设置群资源
     */
    public void setGroup(Context context, String url, String name, boolean isColor){
        if (!TextUtils.isEmpty(url)){
            // isColor shows the name's first character, not upper-cased, in white over the image
            // on a transparent background. Later setTexts calls restore the background; the
            // colour stays on this instance.
            if (isColor){
                mTextView.setVisibility(VISIBLE);
                mTextView.setBackgroundColor(Color.argb(0,0,0,0));
                mTextView.setTextColor(context.getResources().getColor(R.color.white));
                mImageView.setVisibility(VISIBLE);
                // Loads through GlideUtils with a default image, then again directly with Glide
                // into the same view.
                GlideUtils.loadUrlWithDefault(context,url,R.mipmap.login_user,mImageView);
                Glide.with(context).load(url).into(mImageView);
                mTextView.setText(name.substring(0, 1));
            }else{
                setImages(context, url);
            }
        }else{
            // As in setResGroup, the name must be non-empty here, e.g. "team" shows "T".
            setTexts(name.substring(0, 1).toUpperCase());
        }
    }

    public void setTextSize(float size) {
        // The size is in sp, so the initials follow the user's font scale.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
