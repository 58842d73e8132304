/*
 * Copies a push message's extras into WorkManager Data and schedules HandlePushDataMessageJob to
 * process them as background work.
 */
package app.push

import android.os.Bundle
import androidx.work.Data
import com.zenroza.qustodioapp.service.messaging.HandlePushDataMessageJob
import com.zenroza.qustodioapp.workers.base.WorkScheduler

object PushDataEnqueuer {
    fun enqueue(extra: Bundle) {
        val data = Data.Builder()
                .copyExtrasInto(extra)
                .build()
        WorkScheduler.schedule(HandlePushDataMessageJob::class.java, data = data)
    }
}
