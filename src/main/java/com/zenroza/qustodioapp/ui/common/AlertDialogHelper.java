package com.zenroza.qustodioapp.ui.common;

import android.content.Context;

import dialog.ConfirmDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An alert that showAlertDialog sets up and show() shows: a title, a message, a button that runs
 * its action and, when given, a second button. onDismiss runs when the alert goes away.
 */
public final class AlertDialogHelper {

  private final ConfirmDialog builder;

  public AlertDialogHelper(Context context) {
    this.builder = new ConfirmDialog(context);
  }

  public final void showAlertDialog(String title, String message, int positiveText, Function0<Unit> onPositive,
      int negativeText, Function0<Unit> onDismiss) {
    builder.configure(title, message, positiveText, onPositive, negativeText, negativeText == 0 ? null : onDismiss, onDismiss);
  }

  /**
   * Kotlin's form with defaults: the bits of mask mark the arguments left out (4: the button text,
   * OK; 16: no second button; 32: no dismiss action).
   */
  public static void showAlertDialog$default(AlertDialogHelper helper, String title, String message, int positiveText,
      Function0<Unit> onPositive, int negativeText, Function0<Unit> onDismiss, int mask, Object marker) {
    helper.showAlertDialog(title, message, (mask & 4) != 0 ? android.R.string.ok : positiveText, onPositive,
        (mask & 16) != 0 ? 0 : negativeText, (mask & 32) != 0 ? null : onDismiss);
  }

  public final void show() {
    builder.show();
  }
}
