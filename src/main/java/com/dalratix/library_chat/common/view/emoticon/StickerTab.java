/*
 * Builds a swipeable sticker picker. The StickerEmoji list is cut into pages of up to 15, each
 * page becomes a 5-column GridView, and a row of dots under the pager marks the current page.
 * obtainTabPager rebuilds all of this on every call, and mIndicator and mContext keep the latest
 * build. A tap on a sticker goes to the listener set through setiStickerEmoticonClickListener. The
 * page listener and initPoint share the selected index to move the enabled dot.
 */
package com.dalratix.library_chat.common.view.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.galsavan.library_chat.R;
import com.dalratix.baselibrary.utils.SizeUtils;
import com.dalratix.library_chat.common.view.StickerGridView;
import com.dalratix.library_chat.common.view.emoji.EmotionPagerAdapter;
import com.dalratix.library_chat.common.view.emoji.StickerTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class StickerTab implements IEmoticonTab {

    /**
     * Index of the page whose dot is enabled. It starts at 0 to match the first dot that initPoint
     * enables, and a rebuild of the view does not reset it.
     */
    private int selected = 0;
    private Context mContext;
    /**
     * Stickers per page. With 5 columns this gives 3 rows, which the grid height formula in
     * initView assumes.
     */
    private int emoJiPageNumber = 15;
    /**
     * Column count of each grid, and also the divisor in the item width formula.
     */
    private int EmojilNumber = 5;
    /**
     * Dot row of the most recently inflated layout. The page listener indexes its children by page
     * position, so it needs one child per page.
     */
    private LinearLayout mIndicator;

    private IStickerEmoticonClickListener iStickerEmoticonClickListener;

    /**
     * Can be set before or after the pager is built, because the item click handler reads this
     * field when the tap happens.
     */
    public void setiStickerEmoticonClickListener(IStickerEmoticonClickListener iStickerEmoticonClickListener) {
        this.iStickerEmoticonClickListener = iStickerEmoticonClickListener;
    }

    @Override
    public Drawable obtainTabDrawable(Context context) {
        return context.getResources().getDrawable(R.mipmap.nnx_1);
    }

    @Override
    public View obtainTabPager(Context context) {
        return initView(context);
    }

    @Override
    public void onTableSelected(int pos) {
    }

    /**
     * Inflates the pager layout, pages the stickers into grids, sizes the pager to one grid, adds
     * the dots and returns the inflated root.
     */
    private View initView(Context context) {
        mContext = context;
        View pagerView = LayoutInflater.from(context).inflate(R.layout.rc_ext_emoji_pager, null);
        ViewPager viewPager = pagerView.findViewById(R.id.rc_view_pager);
        mIndicator = pagerView.findViewById(R.id.rc_indicator);
        // Sizes come from the screen width. For a 1080 px screen where 6 dp is 18 px, itemWidth =
        // (1080 − 18 × 8) / 5 = 187 after integer division. gvHeight = 187 × 3 + 18 × 4 = 633,
        // which is three rows plus top and bottom padding and two row gaps.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int pagePadding = SizeUtils.dp2px(6);
        int itemWidth = (width - pagePadding * (EmojilNumber + 3)) / EmojilNumber;
        int gvHeight = itemWidth * 3 + pagePadding * 2 * 2;
        List<GridView> gvs = new ArrayList<>();
        List<StickerEmojiInfo> icons = new ArrayList<>();
        // Fills a page until it holds emoJiPageNumber stickers, then turns it into a grid and
        // starts a new list. For example, 32 stickers fill two grids of 15 and leave 2 behind.
        for (StickerEmojiInfo emojiInfo : StickerEmoji.getEmojiList()) {
            icons.add(emojiInfo);
            if (icons.size() == emoJiPageNumber) {
                GridView gv = createEmotionGridView(icons, width, pagePadding, itemWidth, gvHeight);
                gvs.add(gv);
                icons = new ArrayList<>();
            }
        }
        //the left emojicons don't have a full page.
        if (icons.size() > 0) {
            // The partial last page becomes its own grid, so 32 stickers give 3 pages. An empty
            // sticker list gives no pages and no dots.
            GridView gv = createEmotionGridView(icons, width, pagePadding, itemWidth, gvHeight);
            gvs.add(gv);
        }

        EmotionPagerAdapter emotionPagerGvAdapter = new EmotionPagerAdapter(gvs);
        // The pager gets a fixed size of width × gvHeight, so it is exactly one grid tall.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, gvHeight);
        viewPager.setLayoutParams(params);
        viewPager.setAdapter(emotionPagerGvAdapter);
        // One dot per grid, added before any page change can index into mIndicator.
        initPoint(gvs.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Disables the old dot, then enables the new one and stores its index.
                // getChildAt(position) needs a dot for every page.
                mIndicator.getChildAt(selected).setEnabled(false);
                mIndicator.getChildAt(position).setEnabled(true);
                selected = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return pagerView;
    }

    private GridView createEmotionGridView(List<StickerEmojiInfo> icons, int gvWidth, int padding, int itemWidth, int gvHeight) {
        // emojicon GridView's caculations are strange: if only padding GridView,
        //item horizontal spacing include the padding.
        StickerGridView gv = new StickerGridView(mContext);
        // A transparent selector hides the press highlight on sticker cells.
        gv.setSelector(R.color.transparent);
        gv.setNumColumns(EmojilNumber);
        // Padding and both spacings use the same value that the width and height formulas in
        // initView are built on, so changing one means changing those formulas too.
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(padding);
        gv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(gvWidth, gvHeight);
        gv.setLayoutParams(params);
        // Each grid has its own adapter over its own page list, so positions count from the start
        // of that page.
        StickerTabAdapter adapter = new StickerTabAdapter(mContext, icons, itemWidth);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is read from the parent, so position indexes that page's list.
                StickerTabAdapter emotionAdapter = (StickerTabAdapter) parent.getAdapter();
                StickerEmojiInfo stickerEmojiItem = emotionAdapter.getItem(position);
                if (iStickerEmoticonClickListener != null) {
                    String code = stickerEmojiItem.getCode();
                    int resId = stickerEmojiItem.getResId();
                    // The sticker's resource id is passed as a decimal string in the path
                    // argument.
                    iStickerEmoticonClickListener.onStickerEmojiClick(code, String.valueOf(resId));
                }
            }
        });
        return gv;
    }

    /**
     * Adds one 8 dp dot per page with a 5 dp right margin. Only the first dot starts enabled,
     * which matches selected = 0.
     */
    private void initPoint(int size) {
        for (int i = 0; i < size; i++) {
            ImageView point = new ImageView(mContext);
            point.setImageResource(R.drawable.select_sticker_indicatior);
            int dx = SizeUtils.dp2px(8);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dx, dx);
            layoutParams.rightMargin = SizeUtils.dp2px(5);
            point.setLayoutParams(layoutParams);
            if (i == 0) {
                point.setEnabled(true);
            } else {
                point.setEnabled(false);
            }
            mIndicator.addView(point);
        }
    }

}
