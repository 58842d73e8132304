package androidx.work.impl

import migration.Migration
import sqlite.SupportSQLiteDatabase

/**
 * Add a new column to the `WorkSpec` table - `run_in_foreground`.
 */
object Migration8To9 : Migration(8, 9) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // Existing rows get 0, which the NOT NULL column requires.
        db.execSQL(
            "ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0"
        )
    }
}
