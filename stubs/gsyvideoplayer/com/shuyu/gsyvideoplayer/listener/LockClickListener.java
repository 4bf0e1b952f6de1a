// Stands in for GSYVideoPlayer's LockClickListener (com.shuyu.gsyvideoplayer).
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
