/*
 * Schema migration from version 4 to 5 that adds two integer delay columns to workspec, so every
 * existing row gets -1 in both.
 */
package androidx.work.impl

import migration.Migration
import sqlite.SupportSQLiteDatabase

/**
 * Add `trigger_content_update_delay`, `trigger_max_content_delay` columns.
 */
object Migration4To5 : Migration(4, 5) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1"
        )
        db.execSQL(
            "ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1"
        )
    }
}
