/*
 * Binds a list of sticker entries to a grid and shows each one as a square image loaded through
 * GlideUtils from its resource id; the side of each cell is the itemWidth the caller passes in.
 */
package com.dalratix.library_chat.common.view.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalratix.library_chat.common.utils.GlideUtils;
import com.dalratix.library_chat.common.view.emoticon.StickerEmojiInfo;

import java.util.List;

/**
 * Square cells of one sticker page.
 */
public class StickerTabAdapter extends BaseAdapter {
    private final Context context;
    private final List<StickerEmojiInfo> list;
    private final int itemWidth;

    public StickerTabAdapter(Context context, List<StickerEmojiInfo> list, int itemWidth) {
        this.context = context;
        this.list = list;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public StickerEmojiInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay tied to entries only while the list keeps
        // its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, and only its parameters and image are reset; the cast
        // holds because this adapter returns nothing but ImageViews.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideUtils.loadGifDrawable(context, list.get(position).getResId(), imageView);
        return imageView;
    }
}
