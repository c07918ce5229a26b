package xyz.belrovia.app.data.local.database;

import android.content.Context;

import d2.f_2;
import d2.k_2;
import d2.n_2;
import d2.q_2;

import app.db.dao.ConnectionLogDao;
import app.db.dao.ServerDao;
import app.db.dao.ServerDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database with two tables, servers and connection_logs. The CREATE statements in a and the
 * expected columns in f describe the same schema and must be changed together.
 */
public final class AppDatabase_Impl extends AppDatabase {
  public volatile ServerDao_Impl _serverDao;

  @Override
  public final h2.c_2 e(final f_2 config) {
    final q_2.a_2 _openCallback = new q_2.a_2(11) {
      @Override
      public final void a(final i2.c_2 db) {
        // Column order, types and NOT NULL flags here must agree with the entries built in f, or
        // the check in f fails on a fresh database.
        db.k("CREATE TABLE IF NOT EXISTS `servers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `region` TEXT NOT NULL, `host` TEXT NOT NULL, `overrideCustomPort` INTEGER NOT NULL, `port` INTEGER, `protocol` TEXT NOT NULL, `country` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `flagUrl` TEXT NOT NULL, `isOnline` INTEGER NOT NULL, `latency` INTEGER NOT NULL, `load` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `serverType` TEXT NOT NULL, `supportedModes` TEXT NOT NULL, `v2rayHostType` TEXT NOT NULL, `serverHostType` TEXT NOT NULL, `subProtocol` TEXT NOT NULL, `isTorrent` INTEGER NOT NULL, `isGaming` INTEGER NOT NULL, `bypassVpn` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `customAuthEnabled` INTEGER NOT NULL, `customUsername` TEXT, `customPassword` TEXT, `customPrivateKey` TEXT, `customV2rayUuid` TEXT, `customHysteriaAuth` TEXT, `customHysteriaObfs` TEXT, `customWgPublicKey` TEXT, `certIndex` INTEGER, `customCert` TEXT, `useCustomCert` INTEGER, `configText` TEXT, `ovpnProto` TEXT)");
        db.k("CREATE TABLE IF NOT EXISTS `connection_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `serverName` TEXT NOT NULL, `protocol` TEXT NOT NULL, `connectedAt` INTEGER NOT NULL, `disconnectedAt` INTEGER, `bytesReceived` INTEGER NOT NULL, `bytesSent` INTEGER NOT NULL, `duration` INTEGER NOT NULL)");
        db.k("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must be the same string passed first to q_2 below.
        db.k("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f162eb7d29a4cfa460b7f6fd6fa2784e')");
      }

      @Override
      public final void b(final i2.c_2 db) {
        // Both tables are dropped. Each callback's getClass call only throws NullPointerException
        // on a null entry.
        db.k("DROP TABLE IF EXISTS `servers`");
        db.k("DROP TABLE IF EXISTS `connection_logs`");
        final ArrayList _callbacks = AppDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (n_2.b_2 _callback : (ArrayList<n_2.b_2>) _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void c(final i2.c_2 db) {
        final ArrayList _callbacks = AppDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (n_2.b_2 _callback : (ArrayList<n_2.b_2>) _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void d(final i2.c_2 db) {
        // The database is stored in field a before k and the callbacks run, so they see the same
        // database.
        AppDatabase_Impl.this.a = db;
        AppDatabase_Impl.this.k(db);
        final ArrayList _callbacks = AppDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (n_2.b_2 _callback : (ArrayList<n_2.b_2>) _callbacks) {
            _callback.a(db);
          }
        }
      }

      @Override
      public final void e(final i2.c_2 db) {
        f2.b_2.a(db);
      }

      @Override
      public final q_2.b_2 f(final i2.c_2 db) {
        // Capacity 37 equals the number of columns in servers. In every entry, the second argument
        // is 1 only for id, the primary key, and the last is true exactly for the NOT NULL
        // columns, such as name, and false for nullable ones, such as port.
        final HashMap<String, f2.c_2.a_2> _columnsServers = new HashMap<String, f2.c_2.a_2>(37);
        _columnsServers.put("id", new f2.c_2.a_2("id", 1, "INTEGER", null, 1, true));
        _columnsServers.put("name", new f2.c_2.a_2("name", 0, "TEXT", null, 1, true));
        _columnsServers.put("region", new f2.c_2.a_2("region", 0, "TEXT", null, 1, true));
        _columnsServers.put("host", new f2.c_2.a_2("host", 0, "TEXT", null, 1, true));
        _columnsServers.put("overrideCustomPort", new f2.c_2.a_2("overrideCustomPort", 0, "INTEGER", null, 1, true));
        _columnsServers.put("port", new f2.c_2.a_2("port", 0, "INTEGER", null, 1, false));
        _columnsServers.put("protocol", new f2.c_2.a_2("protocol", 0, "TEXT", null, 1, true));
        _columnsServers.put("country", new f2.c_2.a_2("country", 0, "TEXT", null, 1, true));
        _columnsServers.put("countryCode", new f2.c_2.a_2("countryCode", 0, "TEXT", null, 1, true));
        _columnsServers.put("flagUrl", new f2.c_2.a_2("flagUrl", 0, "TEXT", null, 1, true));
        _columnsServers.put("isOnline", new f2.c_2.a_2("isOnline", 0, "INTEGER", null, 1, true));
        _columnsServers.put("latency", new f2.c_2.a_2("latency", 0, "INTEGER", null, 1, true));
        _columnsServers.put("load", new f2.c_2.a_2("load", 0, "INTEGER", null, 1, true));
        _columnsServers.put("isFavorite", new f2.c_2.a_2("isFavorite", 0, "INTEGER", null, 1, true));
        _columnsServers.put("serverType", new f2.c_2.a_2("serverType", 0, "TEXT", null, 1, true));
        _columnsServers.put("supportedModes", new f2.c_2.a_2("supportedModes", 0, "TEXT", null, 1, true));
        _columnsServers.put("v2rayHostType", new f2.c_2.a_2("v2rayHostType", 0, "TEXT", null, 1, true));
        _columnsServers.put("serverHostType", new f2.c_2.a_2("serverHostType", 0, "TEXT", null, 1, true));
        _columnsServers.put("subProtocol", new f2.c_2.a_2("subProtocol", 0, "TEXT", null, 1, true));
        _columnsServers.put("isTorrent", new f2.c_2.a_2("isTorrent", 0, "INTEGER", null, 1, true));
        _columnsServers.put("isGaming", new f2.c_2.a_2("isGaming", 0, "INTEGER", null, 1, true));
        _columnsServers.put("bypassVpn", new f2.c_2.a_2("bypassVpn", 0, "INTEGER", null, 1, true));
        _columnsServers.put("createdAt", new f2.c_2.a_2("createdAt", 0, "INTEGER", null, 1, true));
        _columnsServers.put("updatedAt", new f2.c_2.a_2("updatedAt", 0, "INTEGER", null, 1, true));
        _columnsServers.put("customAuthEnabled", new f2.c_2.a_2("customAuthEnabled", 0, "INTEGER", null, 1, true));
        _columnsServers.put("customUsername", new f2.c_2.a_2("customUsername", 0, "TEXT", null, 1, false));
        _columnsServers.put("customPassword", new f2.c_2.a_2("customPassword", 0, "TEXT", null, 1, false));
        _columnsServers.put("customPrivateKey", new f2.c_2.a_2("customPrivateKey", 0, "TEXT", null, 1, false));
        _columnsServers.put("customV2rayUuid", new f2.c_2.a_2("customV2rayUuid", 0, "TEXT", null, 1, false));
        _columnsServers.put("customHysteriaAuth", new f2.c_2.a_2("customHysteriaAuth", 0, "TEXT", null, 1, false));
        _columnsServers.put("customHysteriaObfs", new f2.c_2.a_2("customHysteriaObfs", 0, "TEXT", null, 1, false));
        _columnsServers.put("customWgPublicKey", new f2.c_2.a_2("customWgPublicKey", 0, "TEXT", null, 1, false));
        _columnsServers.put("certIndex", new f2.c_2.a_2("certIndex", 0, "INTEGER", null, 1, false));
        _columnsServers.put("customCert", new f2.c_2.a_2("customCert", 0, "TEXT", null, 1, false));
        _columnsServers.put("useCustomCert", new f2.c_2.a_2("useCustomCert", 0, "INTEGER", null, 1, false));
        _columnsServers.put("configText", new f2.c_2.a_2("configText", 0, "TEXT", null, 1, false));
        _columnsServers.put("ovpnProto", new f2.c_2.a_2("ovpnProto", 0, "TEXT", null, 1, false));
        // servers has no foreign keys or indices, so both sets stay empty and must also be empty
        // in the existing table.
        final HashSet _foreignKeysServers = new HashSet<>(0);
        final HashSet _indicesServers = new HashSet<>(0);
        final f2.c_2 _infoServers = new f2.c_2("servers", _columnsServers, _foreignKeysServers, _indicesServers);
        final f2.c_2 _existingServers = f2.c_2.a(db, "servers");
        // On a mismatch it returns at once with a false result and both descriptions, so
        // connection_logs is not checked.
        if (!_infoServers.equals(_existingServers)) {
          return new q_2.b_2("servers(xyz.belrovia.app.data.local.database.entity.ServerEntity).\n"
                  + " Expected:\n" + _infoServers + "\n"
                  + " Found:\n" + _existingServers, false);
        }
        // Capacity 9 equals the number of columns in connection_logs. Only disconnectedAt is
        // nullable.
        final HashMap<String, f2.c_2.a_2> _columnsConnectionLogs = new HashMap<String, f2.c_2.a_2>(9);
        _columnsConnectionLogs.put("id", new f2.c_2.a_2("id", 1, "INTEGER", null, 1, true));
        _columnsConnectionLogs.put("serverId", new f2.c_2.a_2("serverId", 0, "INTEGER", null, 1, true));
        _columnsConnectionLogs.put("serverName", new f2.c_2.a_2("serverName", 0, "TEXT", null, 1, true));
        _columnsConnectionLogs.put("protocol", new f2.c_2.a_2("protocol", 0, "TEXT", null, 1, true));
        _columnsConnectionLogs.put("connectedAt", new f2.c_2.a_2("connectedAt", 0, "INTEGER", null, 1, true));
        _columnsConnectionLogs.put("disconnectedAt", new f2.c_2.a_2("disconnectedAt", 0, "INTEGER", null, 1, false));
        _columnsConnectionLogs.put("bytesReceived", new f2.c_2.a_2("bytesReceived", 0, "INTEGER", null, 1, true));
        _columnsConnectionLogs.put("bytesSent", new f2.c_2.a_2("bytesSent", 0, "INTEGER", null, 1, true));
        _columnsConnectionLogs.put("duration", new f2.c_2.a_2("duration", 0, "INTEGER", null, 1, true));
        final HashSet _foreignKeysConnectionLogs = new HashSet<>(0);
        final HashSet _indicesConnectionLogs = new HashSet<>(0);
        final f2.c_2 _infoConnectionLogs = new f2.c_2("connection_logs", _columnsConnectionLogs, _foreignKeysConnectionLogs, _indicesConnectionLogs);
        final f2.c_2 _existingConnectionLogs = f2.c_2.a(db, "connection_logs");
        if (!_infoConnectionLogs.equals(_existingConnectionLogs)) {
          return new q_2.b_2("connection_logs(xyz.belrovia.app.data.local.database.entity.ConnectionLogEntity).\n"
                  + " Expected:\n" + _infoConnectionLogs + "\n"
                  + " Found:\n" + _existingConnectionLogs, false);
        }
        // Reached only when both tables match their expected descriptions.
        return new q_2.b_2(null, true);
      }
    };
    // The first string is the same hash stored in room_master_table by a.
    final q_2 _openHelper = new q_2(config, _openCallback, "f162eb7d29a4cfa460b7f6fd6fa2784e", "25e7961fa53fae0038fdfb7e51137cd9");
    final Context _context = config.a;
    final h2.c_2.b_2 _sqliteConfig = new h2.c_2.b_2(_context, config.b, _openHelper, false, false);
    return config.c.a(_sqliteConfig);
  }

  @Override
  public final k_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the two tables by name. The maps are empty because there are no shadow tables or
    // views.
    return new k_2(this, _shadowTablesMap, _viewTables, "servers","connection_logs");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> i() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Neither DAO declares type converters, so both map to empty lists.
    _typeConvertersMap.put(ServerDao.class, Collections.emptyList());
    _typeConvertersMap.put(ConnectionLogDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<Object>> h() {
    // There are no auto-migration specs, so the set is empty.
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List f(final LinkedHashMap autoMigrationSpecs) {
    // No auto-migrations are returned, whatever specs are passed.
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  /**
   * Returns the single ServerDao_Impl for this database, created on first call.
   */
  @Override
  public final ServerDao connectionDao() {
    // Double-checked locking on this instance. The volatile field lets the fast path skip the lock
    // once the DAO exists.
    if (_serverDao != null) {
      return _serverDao;
    } else {
      synchronized(this) {
        if(_serverDao == null) {
          _serverDao = new ServerDao_Impl(this);
        }
        return _serverDao;
      }
    }
  }
}
