/*
 * A TextView that owns a RadiusTextViewDelegate for both its background and its text colours;
 * nothing changes until a delegate setter runs, and the view can be built from code or inflated
 * from XML.
 */
package com.dalratix.library.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalratix.library.radius.delegate.RadiusTextViewDelegate;

public class RadiusTextView extends TextView {

    private final RadiusTextViewDelegate delegate = new RadiusTextViewDelegate(this);

    public RadiusTextView(Context context) {
        super(context);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusTextViewDelegate getDelegate() {
        return delegate;
    }
}
