/*
 * Schema migration from version 7 to 8 that indexes workspec by period_start_time.
 */
package androidx.work.impl

import migration.Migration
import sqlite.SupportSQLiteDatabase

/**
 * Adds an index on `period_start_time` to `WorkSpec`.
 */
object Migration7To8 : Migration(7, 8) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets this step run again without failing when the index is already
        // present.
        db.execSQL(
            "\n    CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec`(`period_start_time`)\n    "
        )
    }
}
