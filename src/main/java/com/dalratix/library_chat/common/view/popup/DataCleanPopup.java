/*
 * Shows a bottom popup that offers to clear the app cache; the clean button's label ends with the
 * current cache size. Clean calls DataCleanManager.clearAllCache, reports true and then dismisses;
 * cancel reports false and then dismisses. Unlike BottomPopup, the callback runs before dismiss
 * here.
 */
package com.dalratix.library_chat.common.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galsavan.library_chat.R;
import com.dalratix.library_chat.common.utils.DataCleanManager;

import razerdp.basepopup.BasePopupWindow;

public class DataCleanPopup extends BasePopupWindow {
    private TextView clean  ;
    private TextView cancle ;
    private View mView ;
    private CountrySelCallBack<Boolean> callBack ;
    public DataCleanPopup(Context context, CountrySelCallBack<Boolean> callBack) {
        super(context);
        this.callBack =  callBack ;
        // BOTTOM pins the popup to the lower edge and CENTER_HORIZONTAL centers it across the
        // width.
        setPopupGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setOutSideDismiss(false);
    }

    @Override
    public View onCreateContentView() {
        mView = createPopupById(R.layout.layout_popup_data_clean);
        clean =  mView.findViewById(R.id.clean);
        cancle =  mView.findViewById(R.id.cancle);
        // If the size lookup throws, the error is printed and the button keeps the layout's own
        // text, so the popup still shows.
        try {
            String cleanInterval = getContext().getResources().getString(R.string.data_clean);
            // The label is the data_clean string followed by the size in parentheses.
            clean.setText(cleanInterval + " ("+ DataCleanManager.getTotalCacheSize(getContext()) +")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing is called before the callback, so a callback that refreshes a size
                // display runs after clearAllCache has returned.
                DataCleanManager.clearAllCache(getContext());
                if (null != callBack){
                    callBack.getCountry(true);
                }
                dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callBack){
                    callBack.getCountry(false);
                }
                dismiss();

            }
        });

        return mView;
    }

}
