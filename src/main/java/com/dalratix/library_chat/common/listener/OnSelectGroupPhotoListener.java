/*
 * Two callbacks, one for each way of picking a group photo.
 */
package com.dalratix.library_chat.common.listener;

public interface OnSelectGroupPhotoListener {

    void selectPhotoAcquisition();

    void selectAlbumSelection();
}
