package identity;

import android.os.Build;

import accountauth.AccountAuthenticationRepository;
import accountauth.AccountSetupRepository;
import app.account.data.AccountSetup;
import com.zenroza.qustodioapp.BuildConfig;

import dagger.Lazy;

/**
 * The app's User-Agent: app and version, Android release and model, then the account and the
 * device once they are known. The repositories are read on each request.
 */
public class ClientIdentification implements client.ClientIdentification {

    private final Lazy<AccountAuthenticationRepository> authenticationRepository;
    private final Lazy<AccountSetupRepository> setupRepository;

    public ClientIdentification(Lazy<AccountAuthenticationRepository> authenticationRepository,
                                Lazy<AccountSetupRepository> setupRepository) {
        this.authenticationRepository = authenticationRepository;
        this.setupRepository = setupRepository;
    }

    @Override
    public String getUserAgent() {
        StringBuilder agent = new StringBuilder()
                .append(BuildConfig.APPLICATION_ID).append('/').append(BuildConfig.VERSION_NAME)
                .append(" (Android ").append(Build.VERSION.RELEASE).append("; ").append(Build.MODEL).append(')');
        String accountUid = authenticationRepository.get().getAccount().getDisplayUid();
        if (accountUid != null) {
            agent.append(" account/").append(accountUid);
        }
        AccountSetup setup = setupRepository.get().getAccountState();
        if (setup.getDevice() != null) {
            agent.append(" device/").append(setup.getDevice().getUid());
        }
        return agent.toString();
    }
}
