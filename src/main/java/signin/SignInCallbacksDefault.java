/*
 * Concrete SignInCallbacksStub with an empty onSignInComplete, so a code 8 transaction is
 * acknowledged with no further effect.
 */
package signin;

import com.google.android.gms.signin.internal.zak;

public class SignInCallbacksDefault extends SignInCallbacksStub {
    // Ignores the sign-in response.
    @Override
    public void onSignInComplete(zak response) {
    }
}
