/*
 * Schema migration from version 11 to 12 that adds one integer column to the workspec table,
 * filling existing rows with 0.
 */
package androidx.work.impl

import migration.Migration
import sqlite.SupportSQLiteDatabase

/**
 * Adds `out_of_quota_policy` column to the `WorkSpec` table.
 */
object Migration11To12 : Migration(11, 12) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0"
        )
    }
}
