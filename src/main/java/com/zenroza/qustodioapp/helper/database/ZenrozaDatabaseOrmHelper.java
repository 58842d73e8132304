/*
 * OrmLite helper for the SQLite file qorm.db at schema version 1, holding four tables: trusted
 * contacts, their combined statuses, and their SMS and email statuses. Callers share one helper
 * through getInstance. onCreate builds the tables the first time the file is created, and
 * clearAllTables empties their rows but keeps the schema, as ZenrozaApp.wipeAppData needs.
 */
package com.zenroza.qustodioapp.helper.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zenroza.qustodioapp.model.TrustedContact;
import com.zenroza.qustodioapp.model.TrustedContactStatus;
import com.zenroza.qustodioapp.model.TrustedEmailStatus;
import com.zenroza.qustodioapp.model.TrustedSmsStatus;

import org.slf4j.LoggerFactory;

import java.sql.SQLException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.slf4j.Logger;

public class ZenrozaDatabaseOrmHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Set on the first getInstance call and reused afterwards.
     */
    private static ZenrozaDatabaseOrmHelper INSTANCE;
    private static final Logger log = LoggerFactory.getLogger(ZenrozaDatabaseOrmHelper.class);
    private static final String DATABASE_FILE_NAME = "qorm.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file to choose between
     * onCreate and onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Tasks given to this executor run one at a time, in the order submitted, on a single thread.
     */
    public static final Executor backgroundExecutor = Executors.newSingleThreadExecutor();

    public ZenrozaDatabaseOrmHelper(Context context)
    {
        super(context, DATABASE_FILE_NAME, null, DATABASE_VERSION);
    }

    public static ZenrozaDatabaseOrmHelper getInstance(Context context) {
        if (INSTANCE == null) {
            // The application context is stored so the shared helper does not keep a shorter-lived
            // context alive.
            INSTANCE = new ZenrozaDatabaseOrmHelper(context.getApplicationContext());
        }

        return INSTANCE;
    }

    /**
     * Clear data in all tables.
     * @throws SQLException
     */
    public void clearAllTables() throws SQLException {
        // The status table, whose rows refer to the other three tables, is emptied first.
        TableUtils.clearTable(getConnectionSource(), TrustedContactStatus.class);
        TableUtils.clearTable(getConnectionSource(), TrustedContact.class);
        TableUtils.clearTable(getConnectionSource(), TrustedSmsStatus.class);
        TableUtils.clearTable(getConnectionSource(), TrustedEmailStatus.class);
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, TrustedContactStatus.class);
            TableUtils.createTable(connectionSource, TrustedContact.class);
            TableUtils.createTable(connectionSource, TrustedSmsStatus.class);
            TableUtils.createTable(connectionSource, TrustedEmailStatus.class);
        } catch (SQLException e) {
            e.printStackTrace();
            log.error("Error during database table creation", e);
            // Rethrown unchecked so that opening the database fails instead of going on without
            // tables.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }
}
