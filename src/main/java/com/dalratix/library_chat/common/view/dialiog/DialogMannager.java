/*
 * Static helpers that build and show the chat module's popups. The conversation menu is a plain
 * bottom Dialog; the confirm, delete and timer pickers are anonymous BasePopupWindow instances
 * that wrap an inflated view. Each working helper shows its popup before returning. Callers
 * receive the user's choice through a View.OnClickListener or one of the two listener interfaces
 * declared at the end.
 */
package com.dalratix.library_chat.common.view.dialiog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.galsavan.library_chat.R;
import com.vondear.rxtool.RxDeviceTool;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_datebase.model.ConversationEntity;

import java.util.Arrays;

import razerdp.basepopup.BasePopupWindow;

/**
 * 描述： 弹窗管理
 */
public class DialogMannager {


    /**
     * The sheet spans the display width at the bottom, and its labels reflect the entity's pinned
     * state and whether its type value is GROUP. Each button calls the listener before dismissing,
     * so the listener must be non-null.
     */
    public static void showConversationDialog(Context context, ConversationEntity conversationEntity, ConversationClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(R.layout.dialog_conversation);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        dialogWindow.setLayout(d.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView top = dialog.findViewById(R.id.top);
        top.setText(conversationEntity.getIsTop() ? "取消置顶" : "置顶");
        TextView clear = dialog.findViewById(R.id.clear);
        TextView delete = dialog.findViewById(R.id.delete);
        delete.setText(conversationEntity.getConversationType() == Conversation.ConversationType.GROUP.getValue() ? "删除并离开" : "删除");
        dialog.show();

        top.setOnClickListener(v -> {
            listener.clickTop();
            dialog.dismiss();
        });

        clear.setOnClickListener(v -> {
            listener.clickClear();
            dialog.dismiss();
        });

        delete.setOnClickListener(v -> {
            listener.clickDelete();
            dialog.dismiss();
        });
    }

    /**
     * Outside taps are turned off after the popup is shown, so confirm is the only way out; it
     * dismisses first and then calls the listener.
     */
    public static void showOtherDeviceLoginDialog(Context context, View.OnClickListener listener) {
        View view = View.inflate(context, R.layout.dialog_device_login, null);
        view.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        BasePopupWindow basePopup = new BasePopupWindow(context) {
            @Override
            public View onCreateContentView() {
                return view;
            }
        };
        view.findViewById(R.id.confirm).setOnClickListener(v -> {
            basePopup.dismiss();
            listener.onClick(v);
        });
        basePopup.setPopupGravity(Gravity.CENTER);
        basePopup.showPopupWindow();
        basePopup.setOutSideDismiss(false);
    }

    /**
     * Same pattern as the device-login popup, plus a cancel button that only dismisses and never
     * calls the listener.
     */
    public static void showClearAllTipDialog(Context context, View.OnClickListener listener) {
        View view = View.inflate(context, R.layout.dialog_clear_all_tip, null);
        view.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        BasePopupWindow basePopup = new BasePopupWindow(context) {
            @Override
            public View onCreateContentView() {
                return view;
            }
        };
        view.findViewById(R.id.confirm).setOnClickListener(v -> {
            basePopup.dismiss();
            listener.onClick(v);
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> basePopup.dismiss());
        basePopup.setPopupGravity(Gravity.CENTER);
        basePopup.showPopupWindow();
        basePopup.setOutSideDismiss(false);
    }


    /**
     * Returns the shown popup so the caller can dismiss it later; name is substituted into the
     * delete_other format string.
     */
    public static BasePopupWindow showDeleteLocalDialog(Context context, String name, View.OnClickListener deleteLocal, View.OnClickListener deleteOther) {
        View view = View.inflate(context, R.layout.dialog_delete_local, null);
        view.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        TextView deleteOtherTv = view.findViewById(R.id.delete_other);
        deleteOtherTv.setText(String.format(context.getResources().getString(R.string.delete_other), name));
        BasePopupWindow basePopup = new BasePopupWindow(context) {
            @Override
            public View onCreateContentView() {
                return view;
            }
        };
        view.findViewById(R.id.delete_local).setOnClickListener(v -> {
            basePopup.dismiss();
            deleteLocal.onClick(v);
        });
        deleteOtherTv.setOnClickListener(v -> {
            // Disabling the view before dismissing stops a second tap from running the other-side
            // delete twice.
            deleteOtherTv.setEnabled(false);
            basePopup.dismiss();
            deleteOther.onClick(v);
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> basePopup.dismiss());
        basePopup.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        basePopup.setWidth(RxDeviceTool.getScreenWidth(context));
        basePopup.showPopupWindow();
        basePopup.setOutSideDismiss(false);
        return basePopup;
    }

    public static void showDestoryDialog(Context context, int destoryTime, SelectPositionListener selectPositionListener) {
        // The wheel row index is mapped straight into this table, so the destroy_time entries must
        // line up with it. Rows 0 to 30 map to 0 to 30, row 31 to 60, row 32 to 60*60, row 33 to
        // 60*60*24 and row 34 to 60*60*24*7.
        int[] times = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 60, 60 * 60, 60 * 60 * 24, 60 * 60 * 24 * 7};
        View view = View.inflate(context, R.layout.dialog_destory_time, null);
        String[] destroyStr = context.getResources().getStringArray(R.array.destroy_time);
        WheelView wheelView = view.findViewById(R.id.wheel);
        TextView complete = view.findViewById(R.id.complete);
        wheelView.setAdapter(new ArrayWheelAdapter(Arrays.asList(destroyStr)));
        BasePopupWindow basePopup = new BasePopupWindow(context) {
            @Override
            public View onCreateContentView() {
                return view;
            }
        };
        // Pre-selects the row whose value equals destoryTime; for a destoryTime of 3600 the loop
        // stops at i = 32. A value not in the table leaves row 0 selected.
        int position = 0;
        for (int i = 0; i < times.length; i++) {
            if (destoryTime == times[i]) {
                position = i;
                break;
            }
        }
        wheelView.setCurrentItem(position);

        basePopup.setWidth(RxDeviceTool.getScreenWidth(context));
        basePopup.setPopupGravity(Gravity.BOTTOM);
        basePopup.showPopupWindow();
        basePopup.setOutSideDismiss(true);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basePopup.dismiss();
                // The listener gets the table value of the selected row, not the row index; for
                // example, row 31 reports 60.
                selectPositionListener.position(times[wheelView.getCurrentItem()]);
            }
        });

    }

    public static void showPrivateDialog(Context context, View.OnClickListener refuseListener, View.OnClickListener confirmListener) {
    }


    /**
     * Callback for the three conversation menu buttons; each method is called before its sheet is
     * dismissed.
     */
    public interface ConversationClickListener {
        void clickTop();

        void clickClear();

        void clickDelete();
    }

    /**
     * Receives a value from the times table of showDestoryDialog.
     */
    public interface SelectPositionListener {
        void position(int time);
    }

}
