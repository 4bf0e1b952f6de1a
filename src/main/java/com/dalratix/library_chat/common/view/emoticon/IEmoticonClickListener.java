/*
 * Callback that receives the clicked view when an add control is pressed.
 */
package com.dalratix.library_chat.common.view.emoticon;

import android.view.View;

public interface IEmoticonClickListener {

    void onAddClick(View v);
}
