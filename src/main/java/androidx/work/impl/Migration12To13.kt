package androidx.work.impl

import migration.Migration
import sqlite.SupportSQLiteDatabase

/**
 * Ensure that content uri triggers and the required network type are not null.
 */
object Migration12To13 : Migration(12, 13) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // Existing rows with a null network type become 0.
        db.execSQL(
            "UPDATE workspec SET required_network_type = 0 WHERE required_network_type IS NULL "
        )
        // x'' is an empty blob literal, so null triggers become an empty value instead of null.
        db.execSQL(
            "UPDATE workspec SET content_uri_triggers = x'' WHERE content_uri_triggers is NULL"
        )
    }
}
