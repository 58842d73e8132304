/*
 * A shared, stateless no-argument callback that does nothing and returns Unit; it serves as the
 * dismiss action of the expired code alert.
 */
package com.zenroza.qustodioapp.ui.onboarding.autologin.code;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class ExpiredDismissAction extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {

  public static final ExpiredDismissAction INSTANCE = new ExpiredDismissAction();

  ExpiredDismissAction() {
    super(0);
  }

  public final void doNothing() {
  }

  public Unit invoke() {
    doNothing();
    return Unit.INSTANCE;
  }
}
