/*
 * Contract for one emoticon tab: it builds its tab icon and its pager view from a context, and is
 * told the selected position.
 */
package com.dalratix.library_chat.common.view.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface IEmoticonTab {

    Drawable obtainTabDrawable(Context context);

    View obtainTabPager(Context context);

    void onTableSelected(int pos);
}
