/*
 * Hosts the code-based auto-login screen and turns each auto-login result published by the view
 * model into navigation or an alert. onCreate creates the dialog helper, observes the result
 * LiveData and adds the code fragment on first creation. Every observed result passes through
 * handleAutoLoginResult. Success opens the welcome screen, while the error cases reset the view
 * model state and show an alert whose action leads to the login screen.
 */
package com.zenroza.qustodioapp.ui.onboarding.autologin.code;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.activities.LoginActivity;
import com.zenroza.qustodioapp.ui.login.auto.result.AutoLoginError;
import com.zenroza.qustodioapp.ui.login.auto.result.AutoLoginResult;
import com.zenroza.qustodioapp.ui.login.auto.result.AutoLoginSuccess;
import com.zenroza.qustodioapp.ui.common.AlertDialogHelper;
import com.zenroza.qustodioapp.ui.common.FragmentNavigator;
import com.zenroza.qustodioapp.ui.onboarding.welcomeautologin.WelcomeAutoLoginActivity;
import com.zenroza.qustodioapp.databinding.CodeAutoLoginBinding;

import dagger.android.support.DaggerAppCompatActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class CodeAutoLoginActivity extends DaggerAppCompatActivity {

  public dagger.Lazy<CodeAutoLoginFragment> fragmentProvider;
  public CodeAutoLoginViewModel viewModel;
  /**
   * Created in onCreate before the result observer is attached, so the alert methods find it set.
   */
  private AlertDialogHelper dialog;
  private CodeAutoLoginBinding binding;

  /**
   * Called from the LiveData observer for every emitted value, including null.
   */
  public final void onAutoLoginResult(final AutoLoginResult autoLoginResult) {
    handleAutoLoginResult(autoLoginResult);
    
  }

  /**
   * Reached from the action of each alert built below.
   */
  public final void onLoginRequested() {
    navigateToLogin();
  }

  private final void showAlreadyUsedDialog() {
    // The view model state is reset before the alert is built, and every error alert in this class
    // does the same.
    CodeAutoLoginViewModel model = this.viewModel;
    if (model != null) {
      model.resetState();
      AlertDialogHelper alertDialog = this.dialog;
      if (alertDialog != null) {
        String title = getString(R.string.code_auto_login_alert_already_used_title);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.code_…alert_already_used_title)");
        String message = getString(R.string.code_auto_login_alert_message);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.code_auto_login_alert_message)");
        final class AlreadyUsedAlertAction extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
          AlreadyUsedAlertAction() {
            super(0);
          }

          public final void openLogin() {
            onLoginRequested();
          }

          @Override
          public Unit invoke() {
            openLogin();
            return Unit.INSTANCE;
          }
        }
        // Mask 16 selects the default for the fifth argument, so the 0 given there is not used;
        // the login button label, the login action and the no-op dismiss action are passed
        // explicitly.
        AlertDialogHelper.showAlertDialog$default(alertDialog, title, message, R.string.code_auto_login_alert_login_button, new AlreadyUsedAlertAction(), 0, AlreadyUsedDismissAction.INSTANCE, 16, null);
      }
      // Showing is a separate step from configuring the helper.
      AlertDialogHelper shownDialog = this.dialog;
      if (shownDialog != null) {
        shownDialog.show();
      }
    } else {
      // The throw helper always throws, so throw null is never reached.
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
  }

  private final void showExpiredDialog() {
    CodeAutoLoginViewModel model = this.viewModel;
    if (model != null) {
      model.resetState();
      AlertDialogHelper alertDialog = this.dialog;
      if (alertDialog != null) {
        String title = getString(R.string.code_auto_login_alert_expired_title);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.code_…ogin_alert_expired_title)");
        String message = getString(R.string.code_auto_login_alert_message);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.code_auto_login_alert_message)");
        final class ExpiredAlertAction extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
          ExpiredAlertAction() {
            super(0);
          }

          public final void openLogin() {
            onLoginRequested();
          }

          @Override
          public Unit invoke() {
            openLogin();
            return Unit.INSTANCE;
          }
        }
        // Same layout as the already-used alert, with the expired title and its own no-op dismiss
        // action.
        AlertDialogHelper.showAlertDialog$default(alertDialog, title, message, R.string.code_auto_login_alert_login_button, new ExpiredAlertAction(), 0, ExpiredDismissAction.INSTANCE, 16, null);
      }
      AlertDialogHelper shownDialog = this.dialog;
      if (shownDialog != null) {
        shownDialog.show();
      }
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
  }

  /**
   * The status code of an error selects the alert: 409 shows the already-used alert, 410 the
   * expired alert, 404 shows nothing, and any other code shows the generic alert. A null result
   * also shows the generic alert, while a non-null result that is neither a success nor an error
   * is ignored. For example, an error with code 500 fails the 409 and 410 checks and passes the
   * 404 check, so showGenericErrorDialog runs.
   */
  private final void handleAutoLoginResult(AutoLoginResult autoLoginResult) {
    boolean isSuccess = autoLoginResult instanceof AutoLoginSuccess;
    if (autoLoginResult == null || !isSuccess) {
      boolean isError = autoLoginResult instanceof AutoLoginError;
      if (autoLoginResult != null && isError) {
        int statusCode = ((AutoLoginError) autoLoginResult).getStatusCode();
        if (statusCode == 409) {
          showAlreadyUsedDialog();
        } else if (statusCode != 410) {
          if (((AutoLoginError) autoLoginResult).getStatusCode() != 404) {
            showGenericErrorDialog();
          }
        } else {
          showExpiredDialog();
        }
      } else if (autoLoginResult == null) {
        showGenericErrorDialog();
      }
    } else {
      navigateToWelcome((AutoLoginSuccess) autoLoginResult);
    }
  }

  private final void showGenericErrorDialog() {
    CodeAutoLoginViewModel model = this.viewModel;
    if (model != null) {
      model.resetState();
      AlertDialogHelper alertDialog = this.dialog;
      if (alertDialog != null) {
        String title = getString(R.string.code_auto_login_alert_title);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.code_auto_login_alert_title)");
        String message = getString(R.string.code_auto_login_alert_message);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.code_auto_login_alert_message)");
        final class ErrorAlertAction extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
          ErrorAlertAction() {
            super(0);
          }

          public final void openLogin() {
            onLoginRequested();
          }

          @Override
          public Unit invoke() {
            openLogin();
            return Unit.INSTANCE;
          }
        }
        // Mask 52 (bits 2, 4 and 5) leaves the button label, the fifth argument and the dismiss
        // action at their defaults, so only the title, the message and the login action are
        // supplied.
        AlertDialogHelper.showAlertDialog$default(alertDialog, title, message, 0, new ErrorAlertAction(), 0, null, 52, null);
      }
      AlertDialogHelper shownDialog = this.dialog;
      if (shownDialog != null) {
        shownDialog.show();
      }
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
  }

  private final void navigateToWelcome(AutoLoginSuccess autoLoginSuccess) {
    // The success object travels as an extra under the welcome screen's data key, so
    // AutoLoginSuccess must be a type that Intent extras accept.
    Intent intent = new Intent(getBaseContext(), WelcomeAutoLoginActivity.class);
    intent.putExtra("com.zenroza.qustodioapp.ui.onboarding.welcomeautologin.WELCOME_AUTO_LOGIN_DATA_KEY", autoLoginSuccess);
    startActivity(intent);
    // finishAffinity closes this activity and the ones below it in the task with the same
    // affinity, so back does not return to onboarding.
    finishAffinity();
  }

  private final void navigateToLogin() {
    startActivity(new Intent(getBaseContext(), LoginActivity.class));
    // Only this activity is finished here, unlike the welcome path.
    finish();
  }

  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ViewDataBinding dataBinding = DataBindingUtil.setContentView(this, R.layout.code_autologin_activity);
    Intrinsics.checkNotNullExpressionValue(dataBinding, "DataBindingUtil.setConte….code_autologin_activity)");
    binding = (CodeAutoLoginBinding) dataBinding;
    this.dialog = new AlertDialogHelper(this);
    CodeAutoLoginViewModel model = this.viewModel;
    if (model != null) {
      // The observer is bound to this activity's lifecycle, so results arrive only while the
      // activity is at least started, and the observer is removed when the activity is destroyed.
      model.getAutoLoginResult().observe(this, new Observer<AutoLoginResult>() {
        @Override
        public final void onChanged(AutoLoginResult result) {
          onAutoLoginResult(result);
        }
      });
      FragmentManager fragmentManager = getSupportFragmentManager();
      CodeAutoLoginBinding codeAutoLoginBinding = this.binding;
      if (codeAutoLoginBinding != null) {
        // The fragment is added only when the container is empty, so one restored after recreation
        // is reused.
        if (fragmentManager.findFragmentById(codeAutoLoginBinding.loginTokenFragment.getId()) == null) {
          dagger.Lazy<CodeAutoLoginFragment> provider = this.fragmentProvider;
          if (provider != null) {
            CodeAutoLoginFragment codeAutoLoginFragment = (CodeAutoLoginFragment) provider.get();
            Intrinsics.checkNotNullExpressionValue(codeAutoLoginFragment, "fragment.get()");
            Fragment fragment = codeAutoLoginFragment;
            CodeAutoLoginBinding currentBinding = this.binding;
            if (currentBinding != null) {
              FragmentNavigator.addFragment(this, fragment, currentBinding.loginTokenFragment.getId());
            } else {
              Intrinsics.throwUninitializedPropertyAccessException("binding");
              throw null;
            }
          } else {
            Intrinsics.throwUninitializedPropertyAccessException("fragment");
            throw null;
          }
        }
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
  }
}
