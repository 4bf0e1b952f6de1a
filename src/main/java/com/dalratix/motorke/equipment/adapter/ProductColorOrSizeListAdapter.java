/*
 * Shows the options of one specification group as rounded text chips built in code, for a grid set
 * up by the parent adapter. On each bind, an option is marked selected if its id appears in
 * defaultGoodSkuIds, and is then coloured by its stock and selection. A tap clears every selection
 * and the default ids, selects the tapped option, reports its parent id, id and new state to the
 * listener, and redraws all chips. Selection is stored on the shared ProductSkuChildrenList
 * objects, so the parent adapter reads it back from its own data.
 */
package com.dalratix.motorke.equipment.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.equipment.callback.OnProductColorOrSizeClickListener;
import com.dalratix.motorke.equipment.model.ProductSkuChildrenList;

import java.util.List;
import java.util.regex.Pattern;

public class ProductColorOrSizeListAdapter extends RecyclerView.Adapter<ProductColorOrSizeListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The same option objects the parent adapter holds, so selection flags written here are
     * visible to it.
     */
    private List<ProductSkuChildrenList> productLists;
    /**
     * Ids of the options to show as chosen; the first tap clears it to "" so later binds stop
     * forcing those options on.
     */
    private String defaultGoodSkuIds;
    private OnProductColorOrSizeClickListener onProductColorOrSizeClickListener;

    public ProductColorOrSizeListAdapter(Context context, List<ProductSkuChildrenList> productLists) {
        mContext = context;
        this.productLists = productLists;
    }
    
    /**
     * Swaps in a new list and redraws every chip.
     */
    public void setProductLists(List<ProductSkuChildrenList> productLists) {
        this.productLists = productLists;
        notifyDataSetChanged();
    }

    /**
     * This must be non-null before the first bind. onBindViewHolder looks in it for each option
     * id as a whole run of digits.
     */
    public void setDefaultGoodSkuIds(String defaultGoodSkuIds) {
        this.defaultGoodSkuIds = defaultGoodSkuIds;
    }

    public void setOnProductColorOrSizeClickListener(OnProductColorOrSizeClickListener onProductColorOrSizeClickListener) {
        this.onProductColorOrSizeClickListener = onProductColorOrSizeClickListener;
    }

    /**
     * True when id appears in ids with no digit directly before or after it. So ids "12,305" match
     * "12" and "305" but not "3" or "30". Pattern.quote keeps the id literal.
     */
    private static boolean containsId(String ids, String id) {
        return Pattern.compile("(?<!\\d)" + Pattern.quote(id) + "(?!\\d)").matcher(ids).find();
    }

    @Override
    public ProductColorOrSizeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each chip is a RadiusTextView made in code, starting with the unselected grey
        // background, 5dp corners and dark text; onBindViewHolder recolours it per option.
        RadiusTextView radiusTextView = new RadiusTextView(mContext);
        radiusTextView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_f5f5f5));
        radiusTextView.getDelegate().setRadius(SizeUtils.dp2px(5));
        radiusTextView.getDelegate().setTextColor(mContext.getResources().getColor(R.color.color_3f3f3f));
        //设置字体大小
        radiusTextView.setTextSize(13);
        //设置字体居中
        radiusTextView.setGravity(Gravity.CENTER);
        //前后各添加6的内边距
        radiusTextView.setPadding(SizeUtils.dp2px(6), 0, SizeUtils.dp2px(6), 0);
        //设置右间隔为8，上下为4
        LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,SizeUtils.dp2px(30));
        // Width fills the grid cell and height is fixed at 30dp; all margins are converted from
        // dp.
        LayoutParams.setMargins(SizeUtils.dp2px(0), SizeUtils.dp2px(4), SizeUtils.dp2px(8), SizeUtils.dp2px(4));
        radiusTextView.setLayoutParams(LayoutParams);
        return new ViewHolder(radiusTextView);
    }

    @Override
    public void onBindViewHolder(ProductColorOrSizeListAdapter.ViewHolder holder, int position) {
        RadiusTextView tvItemView = holder.tvItemView;
        ProductSkuChildrenList productColorOrSizeItem = productLists.get(position);
        String itemId = String.valueOf(productColorOrSizeItem.getId());
        // A match only sets the flag and never clears it, so until the first tap a default option
        // is selected again on every bind.
        if (containsId(defaultGoodSkuIds, itemId)){
            productColorOrSizeItem.setSelect(true);
        }

        // In stock, the chip is enabled: red with white text when selected, grey with dark text
        // otherwise, with pressed colours equal to the normal ones. Out of stock, it is disabled
        // and uses the disabled colours, and a disabled view does not pass taps to the listener
        // set below.
        if (productColorOrSizeItem.isHaveStock()){
            tvItemView.setEnabled(true);
            if (productColorOrSizeItem.isSelect()){
                tvItemView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_e53d3d));
                tvItemView.getDelegate().setBackgroundPressedColor(mContext.getResources().getColor(R.color.color_e53d3d));
                tvItemView.getDelegate().setTextColor(mContext.getResources().getColor(R.color.color_white));
                tvItemView.getDelegate().setTextPressedColor(mContext.getResources().getColor(R.color.color_white));
            }else{
                tvItemView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_f5f5f5));
                tvItemView.getDelegate().setBackgroundPressedColor(mContext.getResources().getColor(R.color.color_f5f5f5));
                tvItemView.getDelegate().setTextColor(mContext.getResources().getColor(R.color.color_3f3f3f));
                tvItemView.getDelegate().setTextPressedColor(mContext.getResources().getColor(R.color.color_3f3f3f));
            }

        }else{
            tvItemView.setEnabled(false);
            tvItemView.getDelegate().setBackgroundDisabledColor(mContext.getResources().getColor(R.color.color_e8e8e8));
            tvItemView.getDelegate().setTextDisabledColor(mContext.getResources().getColor(R.color.color_ccc));

        }
        tvItemView.setText(productColorOrSizeItem.getName());
        tvItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every option, this one included, and the default ids. Since this option
                // was just cleared, isSelect below is always true, so a tap selects and never
                // deselects.
                for (ProductSkuChildrenList skuItem : productLists) {
                    skuItem.setSelect(false);
                    defaultGoodSkuIds = "";
                }
                boolean isSelect = !productColorOrSizeItem.isSelect();
                productColorOrSizeItem.setSelect(isSelect);
                // The listener gets the option's parent group id, its own id and the new selection
                // state.
                if (onProductColorOrSizeClickListener != null) {
                    int itemPid = productColorOrSizeItem.getPid();
                    int itemId = productColorOrSizeItem.getId();
                    onProductColorOrSizeClickListener.onProductItemClick(itemPid,itemId,isSelect);
                }
                // Redraws all chips so the previously chosen one turns grey.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list gives 0, the same as its size.
        return productLists.isEmpty() ? 0 : productLists.size();
    }

    /**
     * Holds the chip made in onCreateViewHolder, which is the whole item view, hence the cast.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RadiusTextView tvItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvItemView = (RadiusTextView) itemView;
        }

    }

}
