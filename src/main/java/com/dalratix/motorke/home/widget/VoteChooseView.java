/*
 * Compound view for one vote option that inflates a layout with a text field, a delete icon and a
 * view tagged "word". It exposes the text field and the icon so callers can wire them up. The icon
 * and the tagged view are always shown or hidden together.
 */
package com.dalratix.motorke.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalratix.motorke.R;

/**
 * 投票选项
 */
public class VoteChooseView extends LinearLayout {

    LinearLayout mRootView;
    EditText mContent;
    ImageView mDelete;
    private boolean showDelete;

    public VoteChooseView(Context context) {
        super(context);
        init(context);
    }

    public VoteChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.VoteChooseView);
        // Reads the styleable's attribute at index 0, and when it is absent the delete icon starts
        // hidden.
        showDelete = mTypedArray.getBoolean(0, false);
        mTypedArray.recycle();

        // init runs only after showDelete has been read, so the first visibility follows the XML
        // value, while the one-argument constructor leaves it false.
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot set to true, inflate returns this view itself, so mRootView is this
        // LinearLayout and the layout's children are added to it.
        mRootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_vote_choose, this, true);
        mContent = (EditText) mRootView.findViewById(R.id.content);
        mDelete = (ImageView) mRootView.findViewById(R.id.delete);

        setShowDelete(showDelete);
    }

    public void setShowDelete(boolean showDelete){
        // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift when it is
        // toggled.
        mDelete.setVisibility(showDelete ? VISIBLE : INVISIBLE);
        // Copies the icon's visibility onto the view tagged "word", so the inflated layout must
        // contain a view with that tag.
        mRootView.findViewWithTag("word").setVisibility(mDelete.getVisibility());
    }

    public EditText getmContent(){
        return mContent;
    }

    public ImageView getmDelete(){
        return mDelete;
    }
}
