/*
 * Opens the app's SQLite database through Room, creates both tables on first use, and checks that
 * the stored tables match the expected columns. createOpenHelper attaches a delegate of table
 * callbacks to a RoomOpenHelper, and the actual helper comes from the configured factory. The
 * invalidation tracker lets observers follow writes to both tables. clearAllTables empties both
 * tables in one transaction, and connectionDao hands out a single DAO that is built the first time
 * it is asked for.
 */
package xyz.belrovia.app.data.local.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.dao.ConnectionLogDao;
import app.db.dao.ServerDao;
import app.db.dao.ServerDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database with two tables, servers and connection_logs. The CREATE statements in createAllTables and
 * the expected columns in onValidateSchema describe the same schema and must be changed together.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO that connectionDao builds once; volatile, so a thread that skips the lock still
   * sees a fully built instance.
   */
  public volatile ServerDao_Impl _serverDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 11 given here becomes the helper's schema version, so a database stored at a lower
    // version goes through the upgrade path instead of createAllTables.
    final RoomOpenHelper.Delegate _openCallback = new RoomOpenHelper.Delegate(11) {
      @Override
      public final void createAllTables(final SupportSQLiteDatabase db) {
        // Column order, types and NOT NULL flags here must agree with the entries built in
        // onValidateSchema, or its check fails on a fresh database.
        db.execSQL("CREATE TABLE IF NOT EXISTS `servers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `region` TEXT NOT NULL, `host` TEXT NOT NULL, `overrideCustomPort` INTEGER NOT NULL, `port` INTEGER, `protocol` TEXT NOT NULL, `country` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `flagUrl` TEXT NOT NULL, `isOnline` INTEGER NOT NULL, `latency` INTEGER NOT NULL, `load` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `serverType` TEXT NOT NULL, `supportedModes` TEXT NOT NULL, `v2rayHostType` TEXT NOT NULL, `serverHostType` TEXT NOT NULL, `subProtocol` TEXT NOT NULL, `isTorrent` INTEGER NOT NULL, `isGaming` INTEGER NOT NULL, `bypassVpn` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `customAuthEnabled` INTEGER NOT NULL, `customUsername` TEXT, `customPassword` TEXT, `customPrivateKey` TEXT, `customV2rayUuid` TEXT, `customHysteriaAuth` TEXT, `customHysteriaObfs` TEXT, `customWgPublicKey` TEXT, `certIndex` INTEGER, `customCert` TEXT, `useCustomCert` INTEGER, `configText` TEXT, `ovpnProto` TEXT)");
        // connection_logs stores serverId and a copy of serverName with no foreign key, which
        // agrees with the empty foreign-key set that onValidateSchema checks for this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `connection_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `serverName` TEXT NOT NULL, `protocol` TEXT NOT NULL, `connectedAt` INTEGER NOT NULL, `disconnectedAt` INTEGER, `bytesReceived` INTEGER NOT NULL, `bytesSent` INTEGER NOT NULL, `duration` INTEGER NOT NULL)");
        // room_master_table keeps the identity hash that Room compares on later opens, to catch a
        // schema that changed while the version number stayed the same.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must be the same string passed first to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f162eb7d29a4cfa460b7f6fd6fa2784e')");
      }

      @Override
      public final void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the two app tables are dropped; room_master_table stays, and createAllTables
        // overwrites its row with INSERT OR REPLACE.
        db.execSQL("DROP TABLE IF EXISTS `servers`");
        db.execSQL("DROP TABLE IF EXISTS `connection_logs`");
        final List _callbacks = AppDatabase_Impl.this.mCallbacks;
        // mCallbacks is null when no callbacks were registered, so each loop is guarded.
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>) _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void onCreate(final SupportSQLiteDatabase db) {
        final List _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>) _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void onOpen(final SupportSQLiteDatabase db) {
        // The database is stored in mDatabase before the tracker and the callbacks run, so they see the same
        // database.
        AppDatabase_Impl.this.mDatabase = db;
        // The tracker is prepared on this database before any callback's onOpen runs, so a
        // callback that queries here already has the tracker in place.
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        final List _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>) _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public final void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes full-text sync triggers before migrations touch the tables; this schema declares
        // no shadow tables, as createInvalidationTracker shows.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Capacity 37 equals the number of columns in servers. In every entry, the primary-key position
        // is 1 only for id, and notNull is true exactly for the NOT NULL columns, such as name,
        // and false for nullable ones, such as port.
        final HashMap<String, TableInfo.Column> _columnsServers = new HashMap<String, TableInfo.Column>(37);
        _columnsServers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("region", new TableInfo.Column("region", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("host", new TableInfo.Column("host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("overrideCustomPort", new TableInfo.Column("overrideCustomPort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Worked case: if a stored servers table declared port NOT NULL, the table read back would
        // mark it notNull true, equals would fail against this false entry, and validation would
        // fail for the whole table.
        _columnsServers.put("port", new TableInfo.Column("port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("protocol", new TableInfo.Column("protocol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("flagUrl", new TableInfo.Column("flagUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("latency", new TableInfo.Column("latency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("load", new TableInfo.Column("load", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("serverType", new TableInfo.Column("serverType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("supportedModes", new TableInfo.Column("supportedModes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("v2rayHostType", new TableInfo.Column("v2rayHostType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("serverHostType", new TableInfo.Column("serverHostType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("subProtocol", new TableInfo.Column("subProtocol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("isTorrent", new TableInfo.Column("isTorrent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("isGaming", new TableInfo.Column("isGaming", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("bypassVpn", new TableInfo.Column("bypassVpn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("customAuthEnabled", new TableInfo.Column("customAuthEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("customUsername", new TableInfo.Column("customUsername", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("customPassword", new TableInfo.Column("customPassword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("customPrivateKey", new TableInfo.Column("customPrivateKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("customV2rayUuid", new TableInfo.Column("customV2rayUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("customHysteriaAuth", new TableInfo.Column("customHysteriaAuth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("customHysteriaObfs", new TableInfo.Column("customHysteriaObfs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("customWgPublicKey", new TableInfo.Column("customWgPublicKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("certIndex", new TableInfo.Column("certIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("customCert", new TableInfo.Column("customCert", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("useCustomCert", new TableInfo.Column("useCustomCert", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("configText", new TableInfo.Column("configText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("ovpnProto", new TableInfo.Column("ovpnProto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty foreign-key set means any foreign key on the stored servers table makes the
        // equality check below fail.
        final HashSet _foreignKeysServers = new HashSet<>(0);
        final HashSet _indicesServers = new HashSet<>(0);
        final TableInfo _infoServers = new TableInfo("servers", _columnsServers, _foreignKeysServers, _indicesServers);
        // TableInfo.read builds the same kind of description from the live database, so equals
        // compares the expected and the stored column entries one by one.
        final TableInfo _existingServers = TableInfo.read(db, "servers");
        // Validation stops at the first table that does not match, so connection_logs is not
        // checked when servers already fails.
        if (!_infoServers.equals(_existingServers)) {
          // The message names the table and its entity class, then prints the expected and the
          // found layouts one after the other, so the differing column can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "servers(xyz.belrovia.app.data.local.database.entity.ServerEntity).\n"
                  + " Expected:\n" + _infoServers + "\n"
                  + " Found:\n" + _existingServers);
        }
        // Capacity 9 equals the nine connection_logs columns; only id has primary-key position 1,
        // and disconnectedAt is the only column marked nullable.
        final HashMap<String, TableInfo.Column> _columnsConnectionLogs = new HashMap<String, TableInfo.Column>(9);
        _columnsConnectionLogs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectionLogs.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectionLogs.put("serverName", new TableInfo.Column("serverName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectionLogs.put("protocol", new TableInfo.Column("protocol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectionLogs.put("connectedAt", new TableInfo.Column("connectedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectionLogs.put("disconnectedAt", new TableInfo.Column("disconnectedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectionLogs.put("bytesReceived", new TableInfo.Column("bytesReceived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectionLogs.put("bytesSent", new TableInfo.Column("bytesSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectionLogs.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysConnectionLogs = new HashSet<>(0);
        final HashSet _indicesConnectionLogs = new HashSet<>(0);
        final TableInfo _infoConnectionLogs = new TableInfo("connection_logs", _columnsConnectionLogs, _foreignKeysConnectionLogs, _indicesConnectionLogs);
        final TableInfo _existingConnectionLogs = TableInfo.read(db, "connection_logs");
        if (!_infoConnectionLogs.equals(_existingConnectionLogs)) {
          return new RoomOpenHelper.ValidationResult(false, "connection_logs(xyz.belrovia.app.data.local.database.entity.ConnectionLogEntity).\n"
                  + " Expected:\n" + _infoConnectionLogs + "\n"
                  + " Found:\n" + _existingConnectionLogs);
        }
        // Reached only when both tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    };
    // The first string is the same hash stored in room_master_table by createAllTables.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, _openCallback, "f162eb7d29a4cfa460b7f6fd6fa2784e", "25e7961fa53fae0038fdfb7e51137cd9");
    final Context _context = config.context;
    // The two false arguments turn off the no-backup-directory and data-loss-on-recovery options
    // of the SQLite configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, config.name, _openHelper, false, false);
    // Nothing is opened here; the database opens when the returned helper is first asked for a
    // readable or writable database.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables and no views, so the tracker watches
    // only the two named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created in createAllTables; observers can register only
    // for tables named here.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "servers","connection_logs");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Both DAO classes map to empty lists, so neither needs a type converter supplied through the
    // builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ServerDao.class, Collections.emptyList());
    _typeConvertersMap.put(ConnectionLogDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because there are no auto-migrations and so no spec classes to provide.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist, so moving past an older version relies only on migrations added to
    // the database builder.
    final List<Migration> _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  public final void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, because the deletes below
    // block until they finish.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so the two tables are emptied together or, if either
      // statement throws, neither is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `servers`");
      _db.execSQL("DELETE FROM `connection_logs`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws; if setTransactionSuccessful was not reached, ending the
      // transaction rolls back both deletes.
      super.endTransaction();
    }
  }

  @Override
  public final ServerDao connectionDao() {
    // Fast path with no locking once the DAO exists.
    if (_serverDao != null) {
      return _serverDao;
    } else {
      // Locks on the database instance and checks again, so callers racing on the first request
      // all share one ServerDao_Impl.
      synchronized(this) {
        if(_serverDao == null) {
          _serverDao = new ServerDao_Impl(this);
        }
        return _serverDao;
      }
    }
  }
}
