/*
 * Callback that receives the clicked view when a settings control is pressed.
 */
package com.dalratix.library_chat.common.view.emoticon;

import android.view.View;

public interface IEmoticonSettingClickListener {

    void onSettingClick(View v);
}
