package app.db.dao;

import xyz.belrovia.app.data.local.database.entity.ServerEntity;

import d2.h_2;

import d2.n_2;

import h2.f_2;

public final class ServerEntityInsertionAdapter extends h_2 {
    public ServerEntityInsertionAdapter(n_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String c() {
        // nullif(?, 0) turns a serverId of 0 into NULL for the id column; OR REPLACE replaces a
        // conflicting row instead of failing the insert.
        return "INSERT OR REPLACE INTO `servers` (`id`,`name`,`region`,`host`,`overrideCustomPort`,`port`,`protocol`,`country`,`countryCode`,`flagUrl`,`isOnline`,`latency`,`load`,`isFavorite`,`serverType`,`supportedModes`,`v2rayHostType`,`serverHostType`,`subProtocol`,`isTorrent`,`isGaming`,`bypassVpn`,`createdAt`,`updatedAt`,`customAuthEnabled`,`customUsername`,`customPassword`,`customPrivateKey`,`customV2rayUuid`,`customHysteriaAuth`,`customHysteriaObfs`,`customWgPublicKey`,`certIndex`,`customCert`,`useCustomCert`,`configText`,`ovpnProto`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void e(f_2 supportSQLiteStatement, Object obj) {
        ServerEntity serverEntity = (ServerEntity) obj;
        // Bound into nullif, so 0 here never reaches the id column as 0.
        supportSQLiteStatement.F(1, serverEntity.serverId);
        supportSQLiteStatement.l(2, serverEntity.name);
        supportSQLiteStatement.l(3, serverEntity.region);
        supportSQLiteStatement.l(4, serverEntity.host);
        // Booleans are written as 1 or 0, matching the readers, which treat any nonzero value as
        // true.
        supportSQLiteStatement.F(5, serverEntity.overrideCustomPort ? 1L : 0L);
        Integer num = serverEntity.port;
        // Each nullable field takes the d0 path at its index when null and otherwise goes to F or
        // l.
        if (num == null) {
            supportSQLiteStatement.d0(6);
        } else {
            supportSQLiteStatement.F(6, num.intValue());
        }
        supportSQLiteStatement.l(7, serverEntity.protocol);
        supportSQLiteStatement.l(8, serverEntity.country);
        supportSQLiteStatement.l(9, serverEntity.countryCode);
        supportSQLiteStatement.l(10, serverEntity.flagUrl);
        supportSQLiteStatement.F(11, serverEntity.isOnline ? 1L : 0L);
        supportSQLiteStatement.F(12, serverEntity.latency);
        supportSQLiteStatement.F(13, serverEntity.load);
        supportSQLiteStatement.F(14, serverEntity.isFavorite ? 1L : 0L);
        supportSQLiteStatement.l(15, serverEntity.serverType);
        supportSQLiteStatement.l(16, serverEntity.supportedModes);
        supportSQLiteStatement.l(17, serverEntity.v2rayHostType);
        supportSQLiteStatement.l(18, serverEntity.serverHostType);
        supportSQLiteStatement.l(19, serverEntity.subProtocol);
        supportSQLiteStatement.F(20, serverEntity.isTorrent ? 1 : 0);
        supportSQLiteStatement.F(21, serverEntity.isGaming ? 1 : 0);
        supportSQLiteStatement.F(22, serverEntity.bypassVpn ? 1 : 0);
        supportSQLiteStatement.F(23, serverEntity.createdAt);
        supportSQLiteStatement.F(24, serverEntity.updatedAt);
        supportSQLiteStatement.F(25, serverEntity.customAuthEnabled ? 1L : 0L);
        String str = serverEntity.customUsername;
        if (str == null) {
            supportSQLiteStatement.d0(26);
        } else {
            supportSQLiteStatement.l(26, str);
        }
        String str2 = serverEntity.customPassword;
        if (str2 == null) {
            supportSQLiteStatement.d0(27);
        } else {
            supportSQLiteStatement.l(27, str2);
        }
        String str3 = serverEntity.customPrivateKey;
        if (str3 == null) {
            supportSQLiteStatement.d0(28);
        } else {
            supportSQLiteStatement.l(28, str3);
        }
        String str4 = serverEntity.customV2rayUuid;
        if (str4 == null) {
            supportSQLiteStatement.d0(29);
        } else {
            supportSQLiteStatement.l(29, str4);
        }
        String str5 = serverEntity.customHysteriaAuth;
        if (str5 == null) {
            supportSQLiteStatement.d0(30);
        } else {
            supportSQLiteStatement.l(30, str5);
        }
        String str6 = serverEntity.customHysteriaObfs;
        if (str6 == null) {
            supportSQLiteStatement.d0(31);
        } else {
            supportSQLiteStatement.l(31, str6);
        }
        String str7 = serverEntity.customWgPublicKey;
        if (str7 == null) {
            supportSQLiteStatement.d0(32);
        } else {
            supportSQLiteStatement.l(32, str7);
        }
        // A null certIndex is kept distinct from 0 so the readers' isNull check can tell them
        // apart.
        Integer num2 = serverEntity.certIndex;
        if (num2 == null) {
            supportSQLiteStatement.d0(33);
        } else {
            supportSQLiteStatement.F(33, num2.intValue());
        }
        String str8 = serverEntity.customCert;
        if (str8 == null) {
            supportSQLiteStatement.d0(34);
        } else {
            supportSQLiteStatement.l(34, str8);
        }
        Boolean bool = serverEntity.useCustomCert;
        // useCustomCert keeps three states: null stays null, true becomes 1 and false 0, so
        // reading it back gives the same Boolean.
        Integer valueOf = bool == null ? null : Integer.valueOf(bool.booleanValue() ? 1 : 0);
        if (valueOf == null) {
            supportSQLiteStatement.d0(35);
        } else {
            supportSQLiteStatement.F(35, valueOf.intValue());
        }
        String str9 = serverEntity.configText;
        if (str9 == null) {
            supportSQLiteStatement.d0(36);
        } else {
            supportSQLiteStatement.l(36, str9);
        }
        String str10 = serverEntity.ovpnProto;
        if (str10 == null) {
            supportSQLiteStatement.d0(37);
        } else {
            supportSQLiteStatement.l(37, str10);
        }
    }
}
