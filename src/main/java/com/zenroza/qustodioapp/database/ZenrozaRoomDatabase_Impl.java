package com.zenroza.qustodioapp.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.installed.InstalledAppDao;
import app.installed.InstalledAppDaoImpl;
import app.location.db.LocationDao;
import app.location.db.LocationDaoImpl;
import app.reporter.dao.ContactDao;
import app.reporter.dao.ContactDaoImpl;
import app.reporter.dao.ScreenTimeDao;
import app.reporter.dao.ScreenTimeDaoImpl;
import app.reporter.dao.SiteDao;
import app.reporter.dao.SiteDaoImpl;
import app.reporter.dao.SocialEventDao;
import app.reporter.dao.SocialEventDaoImpl;

import dao.EventDao;
import dao.EventDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of ZenrozaRoomDatabase, in the form its annotation processor writes.
 * Room.databaseBuilder finds it by name. Each DAO is built once, on first use.
 */
public final class ZenrozaRoomDatabase_Impl extends ZenrozaRoomDatabase {
  private static final String[] TABLES = {"AndroidContact", "DBScreenTimeInfo", "Site", "SocialEvent",
      "InstalledAppState", "LocationEntity", "ApplicationDailyUsage"};

  private volatile ContactDao _contactDao;

  private volatile ScreenTimeDao _screenTimeDao;

  private volatile SiteDao _siteDao;

  private volatile SocialEventDao _socialEventDao;

  private volatile InstalledAppDao _installedAppDao;

  private volatile LocationDao _locationDao;

  private volatile EventDao _eventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AndroidContact` (`id` TEXT NOT NULL, `name` TEXT, `photo` TEXT, `dataVersion` INTEGER NOT NULL, `isRegistered` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBScreenTimeInfo` (`timestamp` INTEGER NOT NULL, `seconds` INTEGER NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Site` (`hostname` TEXT NOT NULL, `isIgnored` INTEGER NOT NULL, `whitelisted` INTEGER NOT NULL, `blacklisted` INTEGER NOT NULL, `sslManuallyInserted` INTEGER NOT NULL, `categories` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`hostname`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SocialEvent` (`id` TEXT NOT NULL, `social_network` INTEGER NOT NULL, `social_message_type` INTEGER NOT NULL, `receiver_id` TEXT, `sender_id` TEXT, `social_account_id` TEXT, `social_friend_id` TEXT, `text` TEXT, `timestamp` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `InstalledAppState` (`isReported` INTEGER NOT NULL, `isUninstalled` INTEGER NOT NULL, `isDetectedByUse` INTEGER NOT NULL, `isSystemApp` INTEGER, `appInstalledInSeconds` INTEGER, `appUpdatedInSeconds` INTEGER, `packageName` TEXT NOT NULL, `name` TEXT, `version` TEXT, `fileIcon` TEXT, PRIMARY KEY(`packageName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocationEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `address` TEXT, `location_type` INTEGER NOT NULL, `utc_timestamp_seconds` INTEGER NOT NULL, `repeated_still` INTEGER NOT NULL, `reported` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ApplicationDailyUsage` (`packageName` TEXT NOT NULL, `isRegistered` INTEGER NOT NULL, `version` TEXT NOT NULL, `totalUsage` INTEGER NOT NULL, PRIMARY KEY(`packageName`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "zenroza-room-1", "zenroza-room-1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ContactDao.class, ContactDaoImpl.getDependencies());
    _typeConvertersMap.put(ScreenTimeDao.class, ScreenTimeDaoImpl.getDependencies());
    _typeConvertersMap.put(SiteDao.class, SiteDaoImpl.getDependencies());
    _typeConvertersMap.put(SocialEventDao.class, SocialEventDaoImpl.getDependencies());
    _typeConvertersMap.put(EventDao.class, EventDaoImpl.getDependencies());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public ContactDao contactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized (this) {
        if (_contactDao == null) {
          _contactDao = new ContactDaoImpl(this);
        }
        return _contactDao;
      }
    }
  }

  @Override
  public ScreenTimeDao getSmsDao() {
    if (_screenTimeDao != null) {
      return _screenTimeDao;
    } else {
      synchronized (this) {
        if (_screenTimeDao == null) {
          _screenTimeDao = new ScreenTimeDaoImpl(this);
        }
        return _screenTimeDao;
      }
    }
  }

  @Override
  public SiteDao getUsageDao() {
    if (_siteDao != null) {
      return _siteDao;
    } else {
      synchronized (this) {
        if (_siteDao == null) {
          _siteDao = new SiteDaoImpl(this);
        }
        return _siteDao;
      }
    }
  }

  @Override
  public SocialEventDao socialEventDao() {
    if (_socialEventDao != null) {
      return _socialEventDao;
    } else {
      synchronized (this) {
        if (_socialEventDao == null) {
          _socialEventDao = new SocialEventDaoImpl(this);
        }
        return _socialEventDao;
      }
    }
  }

  @Override
  public InstalledAppDao installedAppDao() {
    if (_installedAppDao != null) {
      return _installedAppDao;
    } else {
      synchronized (this) {
        if (_installedAppDao == null) {
          _installedAppDao = new InstalledAppDaoImpl(this);
        }
        return _installedAppDao;
      }
    }
  }

  @Override
  public LocationDao locationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized (this) {
        if (_locationDao == null) {
          _locationDao = new LocationDaoImpl(this);
        }
        return _locationDao;
      }
    }
  }

  @Override
  public EventDao eventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized (this) {
        if (_eventDao == null) {
          _eventDao = new EventDaoImpl(this);
        }
        return _eventDao;
      }
    }
  }
}
