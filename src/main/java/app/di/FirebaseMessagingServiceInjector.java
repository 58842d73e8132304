package app.di;

import com.zenroza.qustodioapp.service.messaging.FirebaseMessagingService;

/**
 * Declares one member-injection method, which fills the fields of a FirebaseMessagingService
 * instance that already exists.
 */
public interface FirebaseMessagingServiceInjector {

    void inject(FirebaseMessagingService firebaseMessagingService);
}
