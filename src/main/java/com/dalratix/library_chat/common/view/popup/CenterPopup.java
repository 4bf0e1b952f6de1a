/*
 * Builds a centered confirm dialog. Its header shows either a title with content or a single
 * notice, and its footer shows either a no/yes pair with a divider or a single right button. Each
 * setter first hides its whole region, so within a region the last setter called wins. Any button
 * tap dismisses the dialog and reports to the callback: no gives false, yes and right both give
 * true. The setters write to views bound in onCreateContentView, so they need that method to have
 * run first.
 */
package com.dalratix.library_chat.common.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.galsavan.library_chat.R;

import razerdp.basepopup.BasePopupWindow;

public class CenterPopup extends BasePopupWindow {
    /**
     * View references bound in onCreateContentView; they stay null until it runs.
     */
    private TextView title, contents, tx_no, tx_yes, tx_right, notice;
    private View line;
    /**
     * Copies of the last texts passed to the setters, stored alongside the view updates.
     */
    private String mTitle, mContents, mNo, mYes, mRight, mNotice;
    private CountrySelCallBack<Boolean> callBack;
    private View mView ;
    public CenterPopup(Context context, CountrySelCallBack<Boolean> callBack) {
        super(context);
        this.callBack = callBack;
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
    }

    @Override
    public View onCreateContentView() {
        mView = createPopupById(R.layout.layout_popup_center);
        title =  mView.findViewById(R.id.title);
        contents =  mView.findViewById(R.id.contents);
        notice =  mView.findViewById(R.id.notice);
        tx_no =  mView.findViewById(R.id.tx_no);
        tx_yes =  mView.findViewById(R.id.tx_yes);
        tx_right =  mView.findViewById(R.id.tx_right);
        line = mView.findViewById(R.id.line);
        // Only this button reports false.
        tx_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != callBack) {
                    callBack.getCountry(false);
                }
            }
        });

        tx_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != callBack) {
                    callBack.getCountry(true);
                }
            }
        });
        // Reports true like the yes button, so the callback cannot tell the right button and yes
        // apart.
        tx_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != callBack) {
                    callBack.getCountry(true);
                }
            }
        });


        return mView;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Fades in on show; onCreateDismissAnimation passes false for the matching fade-out.
        return super.getDefaultAlphaAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return super.getDefaultAlphaAnimation(false);
    }

    public void setTitles(String titles, String contentss) {
        // Hiding all header views first keeps the two header layouts exclusive: setNotices after
        // setTitles leaves only the notice visible.
        cleanHeadState();
        title.setText(titles);
        this.mTitle = titles;
        contents.setText(contentss);
        this.mContents = contentss;
        title.setVisibility(View.VISIBLE);
        contents.setVisibility(View.VISIBLE);
    }

    public void setNotices(String notices) {
        cleanHeadState();
        notice.setText(notices);
        this.mNotice = notices;
        notice.setVisibility(View.VISIBLE);
    }

    public void setNo(String txNo, String txYes) {
        // Example: setRights called after setNo hides no, yes and the divider, leaving the single
        // right button.
        cleanBottomState();
        tx_no.setText(txNo);
        this.mNo = txNo;
        tx_yes.setText(txYes);
        this.mYes = txYes;
        tx_no.setVisibility(View.VISIBLE);
        tx_yes.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
    }

    public void setRights(String txRight) {
        cleanBottomState();
        tx_right.setText(txRight);
        this.mRight = txRight;
        tx_right.setVisibility(View.VISIBLE);
    }

    /**
     * The value goes straight to TextView.setTextColor, so it must be a resolved ARGB color such
     * as 0xFFFF0000, not a color resource id; the same holds for the two setters below.
     */
    public void setNoColor(int resource) {
        tx_no.setTextColor(resource);
    }

    public void setYesColor(int resource) {
        tx_yes.setTextColor(resource);
    }

    public void setRightColor(int resource) {
        tx_right.setTextColor(resource);
    }

    private void cleanHeadState() {
        title.setVisibility(View.GONE);
        contents.setVisibility(View.GONE);
        notice.setVisibility(View.GONE);
    }

    private void cleanBottomState() {
        tx_no.setVisibility(View.GONE);
        tx_yes.setVisibility(View.GONE);
        tx_right.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

}
