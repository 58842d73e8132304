package com.zenroza.qustodioapp.ui.onboarding.autologin.code;

import g.b0.d.n;
import g.u;

/**
 * Shared no-op callback run when the expired code alert is dismissed.
 */
final class ExpiredDismissAction extends n implements g.b0.c.a {

  public static final ExpiredDismissAction INSTANCE = new ExpiredDismissAction();

  ExpiredDismissAction() {
    super(0);
  }

  public final void doNothing() {
  }

  public Object invoke() {
    doNothing();
    return u.a;
  }
}
