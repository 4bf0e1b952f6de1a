/*
 * A clickable text span that carries an id, a type and a text. Clicking it shows that text as a
 * short toast and makes the host's selection highlight transparent. It draws with no underline and
 * no shadow.
 */
package com.dalratix.motorke.common.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class RichClickSpan extends ClickableSpan {
    public String id;
    public String contnet;
    public int type;

    public RichClickSpan(String id, int type, String contnet) {
        this.id = id;
        this.type = type;
        this.contnet = contnet;
    }

    @Override
    public void onClick(View widget) {
        // Shows the stored text. The host widget must be an EditText, because the next line casts
        // it; that line then sets a transparent highlight color so the tap leaves no visible
        // selection.
        Toast.makeText(widget.getContext(), contnet, Toast.LENGTH_SHORT).show();
        ((EditText) widget).setHighlightColor(widget.getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        //false代表不加下划线
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }

    public String getId_2() {
        return id;
    }
}
