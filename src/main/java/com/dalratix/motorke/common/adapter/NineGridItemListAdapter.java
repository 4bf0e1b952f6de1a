/*
 * Shows and trims a post's picked media. Each cell is a square FrameLayout built in code and bound
 * in one of two ways: as a media thumbnail with a delete button, or, in the last slot, as the add
 * cell. The delete button edits the adapter's list in place and sends fine-grained change
 * notifications. getLocalMediaList returns that same edited list, and taps go to the
 * OnNineGridItemClickListener.
 */
package com.dalratix.motorke.common.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.motorke.common.callback.OnNineGridItemClickListener;
import com.dalratix.motorke.common.pictureSelect.PictureSelectorUtils;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Picked images/videos of a post, each with a delete button, followed by an "add" cell while
 * fewer than selectMax are picked.
 */
public class NineGridItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private List<LocalMedia> localMediaList = new ArrayList<>();
    /**
     * The grid shows up to this many media; getItemCount drops the add cell once the list reaches
     * this size.
     */
    private int selectMax = 9;
    private OnNineGridItemClickListener onNineGridItemClickListener;

    public NineGridItemListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setNewDataList(List<LocalMedia> list) {
        // The given list is kept as it is, so later deletions also remove entries from the
        // caller's list.
        localMediaList = list;
        notifyDataSetChanged();
    }

    public List<LocalMedia> getLocalMediaList() {
        return localMediaList;
    }

    public void setOnNineGridItemClickListener(OnNineGridItemClickListener listener) {
        onNineGridItemClickListener = listener;
    }

    private boolean isAddItem(int position) {
        // The add cell sits right after the last media item, at index size; with 3 items picked,
        // it is at position 3.
        return position == localMediaList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout layout = new FrameLayout(mContext) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Passing the width spec as the height spec makes every cell square.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        int margin = SizeUtils.dp2px(4);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -2);
        params.setMargins(margin, margin, margin, margin);
        layout.setLayoutParams(params);
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(image, new FrameLayout.LayoutParams(-1, -1));
        ImageView delete = new ImageView(mContext);
        delete.setImageResource(android.R.drawable.ic_delete);
        layout.addView(delete, new FrameLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20), Gravity.END));
        // The add cell's word under its "+"; a tap on it lands on the cell.
        TextView addWord = new TextView(mContext);
        addWord.setText("添加图片");
        layout.addView(addWord, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return new RecyclerView.ViewHolder(layout) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FrameLayout layout = (FrameLayout) holder.itemView;
        // Children are read back by index, so they must stay in the order they were added: image
        // at 0, delete at 1, word at 2.
        ImageView image = (ImageView) layout.getChildAt(0);
        ImageView delete = (ImageView) layout.getChildAt(1);
        layout.getChildAt(2).setVisibility(isAddItem(position) ? android.view.View.VISIBLE : android.view.View.GONE);
        if (isAddItem(position)) {
            // CENTER shows the add icon at its own size instead of cropping it like a photo.
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(android.R.drawable.ic_input_add);
            delete.setVisibility(android.view.View.GONE);
            // Holders are recycled between media cells and the add cell, so every bind resets the
            // scale type, the delete button's visibility and the cell's click listener.
            layout.setOnClickListener(v -> {
                if (onNineGridItemClickListener != null) onNineGridItemClickListener.onAddPictureClick();
            });
        } else {
            LocalMedia media = localMediaList.get(position);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The compressed copy is shown when one exists; otherwise the path comes from
            // PictureSelectorUtils.
            GlideUtils.loadObjectImage(mContext, media.isCompressed() ? media.getCompressPath() : PictureSelectorUtils.getPath(media), image);
            delete.setVisibility(android.view.View.VISIBLE);
            delete.setOnClickListener(v -> {
                // The position is taken at tap time, since earlier deletions may have shifted this
                // cell.
                int index = holder.getAdapterPosition();
                localMediaList.remove(index);
                notifyItemRemoved(index);
                // A full grid had no add cell; it comes back at the end.
                if (localMediaList.size() == selectMax - 1) notifyItemInserted(localMediaList.size());
                // Rebinds every cell from the removed index through the add cell, so the shifted
                // cells and their listeners match their new positions.
                notifyItemRangeChanged(index, localMediaList.size() + 1);
            });
            layout.setOnClickListener(v -> {
                if (onNineGridItemClickListener != null) onNineGridItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            });
        }
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 4 picked items give 5 cells (the 4 items plus the add cell), and 9
        // picked items give 9 cells with no add cell.
        return localMediaList.size() < selectMax ? localMediaList.size() + 1 : localMediaList.size();
    }
}
