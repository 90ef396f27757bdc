/*
 * Room drives this class. createOpenHelper builds a RoomOpenHelper delegate that creates,
 * validates and opens the file. createInvalidationTracker names the tables whose writes notify
 * observers. serviceDao builds the DAO lazily over the same database. On open, the identity hash
 * stored in room_master_table is compared with the expected one, so a schema change without a
 * version change is detected.
 */
package com.dravilor.sgmarkets.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room's implementation of SoGeDatabase: schema version 2, a single services table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SoGeDatabase_Impl extends SoGeDatabase {
  // Written only under the lock in serviceDao. It is volatile so that a thread reading it outside
  // the lock sees the fully built DAO.
  private volatile ServiceDao _serviceDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares this version with the file's version to decide whether to create the
    // file, migrate it, or apply the configured fallback.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The same table Migration_1_2 leaves behind, so a migrated file and a new one validate
        // alike.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `services` (`serviceKey` TEXT NOT NULL, `category` TEXT NOT NULL, `hasPictureUrl` INTEGER NOT NULL, `imgUrl` TEXT, `initials` TEXT NOT NULL, `isBookmarked` INTEGER NOT NULL, `isInternal` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `descriptionFr` TEXT NOT NULL, `descriptionEn` TEXT NOT NULL, `infoUrl` TEXT NOT NULL, `visibilityMessageFr` TEXT, `visibilityMessageEn` TEXT, PRIMARY KEY(`serviceKey`))");
        // Room's bookkeeping table. Its single row, id 42, holds the identity hash that later
        // opens check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5bc6320f3d98a0d1cf4d8ccf00525d4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only services. When the file is recreated, createAllTables rebuilds the table, and
        // INSERT OR REPLACE rewrites the existing master row.
        _db.execSQL("DROP TABLE IF EXISTS `services`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered on the builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker starts and before user callbacks
        // run, because both may query through this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears full-text-search sync triggers before migrating. The empty shadow table map shows
        // this schema has no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      /**
       * Runs after a migration and on a non-empty file at creation. Any difference in a column's
       * name, affinity, NOT NULL flag or primary key position fails the check.
       */
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 15 matches the fifteen columns put below.
        final HashMap<String, TableInfo.Column> _columnsServices = new HashMap<String, TableInfo.Column>(15);
        // The fourth argument is the primary key position: 1 for serviceKey, 0 for every other
        // column. The third argument is NOT NULL, which leaves imgUrl and the two visibility
        // messages as the only nullable columns.
        _columnsServices.put("serviceKey", new TableInfo.Column("serviceKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("hasPictureUrl", new TableInfo.Column("hasPictureUrl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("initials", new TableInfo.Column("initials", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("isInternal", new TableInfo.Column("isInternal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("descriptionFr", new TableInfo.Column("descriptionFr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("descriptionEn", new TableInfo.Column("descriptionEn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("infoUrl", new TableInfo.Column("infoUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("visibilityMessageFr", new TableInfo.Column("visibilityMessageFr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("visibilityMessageEn", new TableInfo.Column("visibilityMessageEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServices = new TableInfo("services", _columnsServices, _foreignKeysServices, _indicesServices);
        // Reads the table as it exists in the file, so it can be compared field by field with the
        // expected TableInfo.
        final TableInfo _existingServices = TableInfo.read(_db, "services");
        if (! _infoServices.equals(_existingServices)) {
          // The message prints both table descriptions so the differing column can be found. Room
          // fails the open when the result is not valid.
          return new RoomOpenHelper.ValidationResult(false, "services(com.dravilor.sgmarkets.data.db.DbService).\n"
                  + " Expected:\n" + _infoServices + "\n"
                  + " Found:\n" + _existingServices);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f5bc6320f3d98a0d1cf4d8ccf00525d4", "f5bc6320f3d98a0d1cf4d8ccf00525d4");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper factory from the configuration chooses the SQLite implementation. A null name
    // gives an in-memory database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only services is observed. There are no shadow tables or views, so both maps are empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "services");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, since a DELETE followed
    // by VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `services`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Reclaims the freed pages; VACUUM cannot run inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If the caller holds an outer transaction, it is still open after endTransaction, and
      // VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Created on first use and then shared; the double check keeps a single DAO per database.
   */
  @Override
  public ServiceDao serviceDao() {
    // Fast path with no locking once the DAO exists.
    if (_serviceDao != null) {
      return _serviceDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, because another thread may have built the DAO after the
        // first check.
        if(_serviceDao == null) {
          _serviceDao = new ServiceDao_Impl(this);
        }
        return _serviceDao;
      }
    }
  }
}
