/*
 * Two callbacks for a popup that offers to share or to save to the album.
 */
package com.dalratix.library_chat.common.listener;

public interface OnShareOrSavePopupListener {

    void onShare();

    void onSaveToAlbum();
}
