package androidx.work.impl

import app.db.callback.DatabaseCallback
import sqlite.SupportSQLiteDatabase

/**
 * Helper callback class to make sure that a `last_enqueue_time` of 0 is reset to -1 on all WorkSpecs.
 */
class ResetEnqueueTimeCallback : DatabaseCallback {
    /**
     * Runs on every open; once no row holds 0, the WHERE clause matches nothing and the update
     * changes no rows.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
        db.execSQL(
            "UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0"
        )
    }
}
