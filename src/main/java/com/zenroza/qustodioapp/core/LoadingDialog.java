package com.zenroza.qustodioapp.core;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One modal "loading" message at a time, shown over the screen that asked for it until dismissed.
 */
public class LoadingDialog {

    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        dismiss(context);
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
