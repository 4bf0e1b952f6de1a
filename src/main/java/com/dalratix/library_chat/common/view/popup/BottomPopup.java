/*
 * Shows a bottom-anchored popup with two text buttons. A tap on either one dismisses the popup and
 * reports true for the clean button or false for the cancel button to the CountrySelCallBack.
 */
package com.dalratix.library_chat.common.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galsavan.library_chat.R;

import razerdp.basepopup.BasePopupWindow;

public class BottomPopup extends BasePopupWindow {
    private TextView clean  ;
    private TextView cancle ;
    private View mView ;
    /**
     * May be null; each click handler checks it before calling.
     */
    private CountrySelCallBack<Boolean> callBack ;

    public BottomPopup(Context context, CountrySelCallBack<Boolean> callBack) {
        super(context);
        this.callBack =  callBack ;
        setPopupGravity(Gravity.BOTTOM);
        // Taps outside the popup do not close it, so the user has to pick one of the two buttons.
        setOutSideDismiss(false);
    }

    @Override
    public View onCreateContentView() {
        mView = createPopupById(R.layout.layout_popup_bottom);
        clean =  mView.findViewById(R.id.clean);
        cancle =  mView.findViewById(R.id.cancle);

        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal starts before the callback runs, so the callback sees a popup that is
                // already closing.
                dismiss();
                if (null != callBack){
                    callBack.getCountry(true);

                }
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != callBack){
                    callBack.getCountry(false);
                }
            }
        });

        return mView;
    }

}
