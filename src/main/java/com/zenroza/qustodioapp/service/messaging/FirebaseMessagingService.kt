package com.zenroza.qustodioapp.service.messaging

import android.os.Bundle
import app.push.PushDataEnqueuer
import app.push.RegistrarHolder
import app.di.Injector
import app.state.AppStateManager
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class FirebaseMessagingService(ioDispatcher: CoroutineDispatcher = Dispatchers.IO) :
    com.google.firebase.messaging.FirebaseMessagingService() {

    companion object {
        internal val TAG = FirebaseMessagingService::class.java.simpleName
    }

    @Inject
    lateinit var appStateRepository: AppStateManager

    @Inject
    lateinit var pushMessageRegisterProxyWrapper: RegistrarHolder

    /**
     * SupervisorJob keeps one failed token upload from cancelling the scope. onDestroy cancels the
     * job, so pending launches stop with the service.
     */
    private val job: CompletableJob = SupervisorJob()
    private val exceptionHandler: CoroutineExceptionHandler = FirebaseExceptionLogger(CoroutineExceptionHandler.Key)
    private val scope = CoroutineScope(ioDispatcher + exceptionHandler + job)

    init {
        Injector.component.serviceComponent().inject(this)
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages with an empty data map are dropped. Every data pair is copied as a string into
        // the bundle handed to PushDataEnqueuer.
        if (remoteMessage.data.isNotEmpty()) {
            val bundle = Bundle()
            for (entry in remoteMessage.data.entries) {
                bundle.putString(entry.key, entry.value)
            }
            PushDataEnqueuer.enqueue(bundle)
        }
    }

    override fun onNewToken(token: String) {
        // The token is sent only after basic onboarding. A token arriving earlier is not sent or
        // kept here.
        scope.launch {
            if (appStateRepository.isBasicOnboardingCompleted()) {
                pushMessageRegisterProxyWrapper.sendToken(token, "FCM")
            }
        }
    }
}
