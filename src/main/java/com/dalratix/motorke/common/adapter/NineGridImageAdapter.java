/*
 * Shows a list of image urls as ImageView cells that are built in code and loaded through
 * GlideUtils. A tap reports the cell's current position and its url to the listener. setImageList
 * swaps in a new list and redraws every cell, and a null list shows no cells.
 */
package com.dalratix.motorke.common.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.motorke.common.callback.OnNineItemClickListener;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.SizeUtils;

import java.util.List;

/**
 * Grid of image urls. type 1: square cells of a 3-column feed grid; other types: 80dp thumbnails
 * in a row.
 */
public class NineGridImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> imageList;
    private final Context mContext;
    private final int type;
    private OnNineItemClickListener onNineItemClickListener;

    public NineGridImageAdapter(List<String> imageList, Context mContext, int type) {
        this.imageList = imageList;
        this.mContext = mContext;
        this.type = type;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    public void setOnNineItemClickListener(OnNineItemClickListener onNineItemClickListener) {
        this.onNineItemClickListener = onNineItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // For type 1 the width spec is also passed as the height spec, so each cell is
                // exactly as tall as its column is wide; other types keep their own height spec.
                super.onMeasure(widthMeasureSpec, type == 1 ? widthMeasureSpec : heightMeasureSpec);
            }
        };
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int margin = SizeUtils.dp2px(2);
        int size = SizeUtils.dp2px(80);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. A type 1 cell fills the column width, other
        // types get a fixed 80dp square, and every cell gets 2dp margins.
        RecyclerView.LayoutParams params = type == 1 ? new RecyclerView.LayoutParams(-1, -2) : new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String url = imageList.get(position);
        GlideUtils.loadObjectImage(mContext, url, (ImageView) holder.itemView);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it follows later inserts and removals, while
            // the url is the one captured when the cell was bound.
            if (onNineItemClickListener != null) onNineItemClickListener.onNineItemClick(holder.getAdapterPosition(), url);
        });
    }

    @Override
    public int getItemCount() {
        return imageList == null ? 0 : imageList.size();
    }
}
