/*
 * Builds and shows centered message dialogs with the DialogPlus library. Each of the three methods
 * inflates the same dialog_message layout with a 40dp side margin and a bordered background. It
 * then fills in the close control, message text, icon and buttons, and calls show last so the
 * dialog appears fully set up. The success variant fixes the icon, hides the close control and
 * closes on its single button. The general variants let the caller choose the close control, the
 * icon and whether each button dismisses after its callback. Every call creates its own dialog, so
 * no state is shared between calls.
 */
package com.pelnenia.LyxBus.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.views.TntIconText;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

public class DialogUtils {

    /**
     * Callback for a dialog button; it runs inside the button's click handler, before any dismiss
     * the dialog performs.
     */
    public interface BtnListener{
        void onBtn();
    }

    public interface AutoDismissListener{
        void onAutoDismiss();
    }

    /**
     * Shows a one-button success dialog; the icon always comes from the icon_succuss string
     * resource, and clicking the button always dismisses.
     */
    public static void showDialogSucc(Context context, boolean cancelable, String msg, String btn_title, BtnListener btnListenner) {
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setMargin(SizeUtils.dp2px(40), 0, SizeUtils.dp2px(40), 0)
                .setContentHolder(new ViewHolder(R.layout.dialog_message))
                .setContentBackgroundResource(R.drawable.shape_dialog_border)
                .setGravity(Gravity.CENTER)
                .setCancelable(cancelable)
                .create();
        // INVISIBLE rather than GONE keeps the close control's space in the layout, so the header
        // stays the same size as when the control is visible.
        dialogPlus.getHolderView().findViewById(R.id.dialog_close).setVisibility(View.INVISIBLE);
        TextView tv = (TextView) dialogPlus.getHolderView().findViewById(R.id.dialog_msg);
        tv.setText(msg);
        TntIconText icon_text = (TntIconText) dialogPlus.getHolderView().findViewById(R.id.dialog_icon);
        icon_text.setIconText(context.getString(R.string.icon_succuss));
        Button btn1 = (Button) dialogPlus.getHolderView().findViewById(R.id.dialog_btn1);
        btn1.setText(btn_title);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with null the button only dismisses.
                if (btnListenner != null) {
                    btnListenner.onBtn();
                }
                // Dismissing after the callback means the listener runs while the dialog is still
                // showing.
                dialogPlus.dismiss();
            }
        });
        dialogPlus.show();
    }

    /**
     * One-button dialog with a choice of close control and icon; with auto_close false a button
     * click runs only the listener, and the dialog stays up until the close control or a cancel
     * closes it.
     */
    public static void showDialog(Context context, boolean cancelable,
                                  boolean show_close, String msg,
                                  String iconText,
                                  String button_text, boolean auto_close, BtnListener btnListenner) {
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setMargin(SizeUtils.dp2px(40), 0, SizeUtils.dp2px(40), 0)
                .setContentHolder(new ViewHolder(R.layout.dialog_message))
                .setContentBackgroundResource(R.drawable.shape_dialog_border)
                .setGravity(Gravity.CENTER)
                .setCancelable(cancelable)
                .create();
        // The close control gets a click handler only when shown; when hidden it has no handler in
        // this method.
        if (show_close) {
            dialogPlus.getHolderView().findViewById(R.id.dialog_close).setVisibility(View.VISIBLE);
            dialogPlus.getHolderView().findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPlus.dismiss();
                }
            });
        } else {
            dialogPlus.getHolderView().findViewById(R.id.dialog_close).setVisibility(View.INVISIBLE);
        }
        TextView tv = (TextView) dialogPlus.getHolderView().findViewById(R.id.dialog_msg);
        tv.setText(msg);

        // TextUtils.isEmpty is true for both null and an empty string, and either one removes the
        // icon with GONE so no blank space remains above the message.
        if (TextUtils.isEmpty(iconText)) {
            dialogPlus.getHolderView().findViewById(R.id.dialog_icon).setVisibility(View.GONE);
        } else {
            dialogPlus.getHolderView().findViewById(R.id.dialog_icon).setVisibility(View.VISIBLE);
            TntIconText icon_text = (TntIconText) dialogPlus.getHolderView().findViewById(R.id.dialog_icon);
            icon_text.setIconText(iconText);
        }

        Button btn1 = (Button) dialogPlus.getHolderView().findViewById(R.id.dialog_btn1);
        btn1.setText(button_text);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnListenner != null) {
                    btnListenner.onBtn();
                }
                if (auto_close) {
                    dialogPlus.dismiss();
                }
            }
        });
        dialogPlus.show();
    }

    /**
     * Two-button form: each button is shown only when its text is non-empty, so passing null for
     * btn2_text gives a one-button dialog, and passing null for both gives a dialog with no
     * buttons.
     */
    public static void showDialog(Context context, boolean cancelable,
                                  boolean show_close,
                                  String msg,
                                  String iconText,
                                  String btn1_text,
                                  boolean btn1_auto_close,
                                  BtnListener btn1Listenner,
                                  String btn2_text,
                                  boolean btn2_auto_close,
                                  BtnListener btn2Listenner) {
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setMargin(SizeUtils.dp2px(40), 0, SizeUtils.dp2px(40), 0)
                .setContentHolder(new ViewHolder(R.layout.dialog_message))
                .setContentBackgroundResource(R.drawable.shape_dialog_border)
                .setGravity(Gravity.CENTER)
                .setCancelable(cancelable)
                .create();
        if (show_close) {
            dialogPlus.getHolderView().findViewById(R.id.dialog_close).setVisibility(View.VISIBLE);
            dialogPlus.getHolderView().findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPlus.dismiss();
                }
            });
        } else {
            dialogPlus.getHolderView().findViewById(R.id.dialog_close).setVisibility(View.INVISIBLE);
        }
        TextView tv = (TextView) dialogPlus.getHolderView().findViewById(R.id.dialog_msg);
        tv.setText(msg);

        if (TextUtils.isEmpty(iconText)) {
            dialogPlus.getHolderView().findViewById(R.id.dialog_icon).setVisibility(View.GONE);
        } else {
            dialogPlus.getHolderView().findViewById(R.id.dialog_icon).setVisibility(View.VISIBLE);
            TntIconText icon_text = (TntIconText) dialogPlus.getHolderView().findViewById(R.id.dialog_icon);
            icon_text.setIconText(iconText);
        }

        Button btn1 = (Button) dialogPlus.getHolderView().findViewById(R.id.dialog_btn1);
        // An empty label hides the button with GONE and attaches no handler, so its listener and
        // auto-close flag are ignored.
        if (!TextUtils.isEmpty(btn1_text)) {
            btn1.setVisibility(View.VISIBLE);
            btn1.setText(btn1_text);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btn1Listenner != null) {
                        btn1Listenner.onBtn();
                    }
                    if (btn1_auto_close) {
                        dialogPlus.dismiss();
                    }
                }
            });
        } else {
            btn1.setVisibility(View.GONE);
        }
        Button btn2 = (Button) dialogPlus.getHolderView().findViewById(R.id.dialog_btn2);
        // Same rule as the first button, with its own listener and auto-close flag.
        if (!TextUtils.isEmpty(btn2_text)) {
            btn2.setVisibility(View.VISIBLE);
            btn2.setText(btn2_text);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btn2Listenner != null) {
                        btn2Listenner.onBtn();
                    }
                    if (btn2_auto_close) {
                        dialogPlus.dismiss();
                    }
                }
            });
        } else {
            btn2.setVisibility(View.GONE);
        }
        dialogPlus.show();
    }
}
