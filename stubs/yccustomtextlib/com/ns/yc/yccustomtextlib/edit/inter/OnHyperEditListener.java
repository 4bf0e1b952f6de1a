// Stands in for YCCustomText's OnHyperEditListener: clicks on the editor's image and video blocks.
package com.ns.yc.yccustomtextlib.edit.inter;

import android.view.View;

public interface OnHyperEditListener {
    void onImageClick(View view, String imagePath, int type);

    void onRtImageDelete(String imagePath);

    void onImageCloseClick(View view);

    void onImagePlayClick(String imagePath);
}
