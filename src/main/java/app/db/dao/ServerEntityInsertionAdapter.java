/*
 * Writes a ServerEntity into the servers table through Room's insertion machinery: createQuery
 * supplies an INSERT OR REPLACE statement with 37 placeholders, and bind fills them from the
 * entity's getters. The position in each bind call must match the column's place in the query's
 * column list, so adding or reordering a column means changing both together and also the cursor
 * readers that rebuild ServerEntity. Booleans are stored as 1 or 0. Fields that can be null are
 * bound as SQL NULL instead of being passed to bindString or bindLong.
 */
package app.db.dao;

import xyz.belrovia.app.data.local.database.entity.ServerEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The adapter is declared without a type argument, so bind receives a plain Object and must cast
 * it itself.
 */
public final class ServerEntityInsertionAdapter extends EntityInsertionAdapter {
    public ServerEntityInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL for the id column; OR REPLACE replaces a
        // conflicting row instead of failing the insert.
        return "INSERT OR REPLACE INTO `servers` (`id`,`name`,`region`,`host`,`overrideCustomPort`,`port`,`protocol`,`country`,`countryCode`,`flagUrl`,`isOnline`,`latency`,`load`,`isFavorite`,`serverType`,`supportedModes`,`v2rayHostType`,`serverHostType`,`subProtocol`,`isTorrent`,`isGaming`,`bypassVpn`,`createdAt`,`updatedAt`,`customAuthEnabled`,`customUsername`,`customPassword`,`customPrivateKey`,`customV2rayUuid`,`customHysteriaAuth`,`customHysteriaObfs`,`customWgPublicKey`,`certIndex`,`customCert`,`useCustomCert`,`configText`,`ovpnProto`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Anything other than a ServerEntity passed here fails with ClassCastException before any
        // value is bound.
        ServerEntity serverEntity = (ServerEntity) obj;
        // Bound as a plain long with no null branch; a nonzero id is stored as given, while 0
        // becomes NULL through the query's nullif.
        supportSQLiteStatement.bindLong(1, serverEntity.getId());
        supportSQLiteStatement.bindString(2, serverEntity.getName());
        supportSQLiteStatement.bindString(3, serverEntity.getRegion());
        supportSQLiteStatement.bindString(4, serverEntity.getHost());
        // true becomes 1L and false 0L; the list readers turn the column back into a boolean by
        // testing it against 0.
        supportSQLiteStatement.bindLong(5, serverEntity.getOverrideCustomPort() ? 1L : 0L);
        Integer num = serverEntity.getPort();
        // port is a nullable Integer: null is bound as SQL NULL, otherwise its int value is
        // widened to long, so 443 is stored as 443.
        if (num == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindLong(6, num.intValue());
        }
        // These string columns, like name, region and host above, go straight to bindString with
        // no null branch, and the readers fetch them with getString and no isNull check.
        supportSQLiteStatement.bindString(7, serverEntity.getProtocol());
        supportSQLiteStatement.bindString(8, serverEntity.getCountry());
        supportSQLiteStatement.bindString(9, serverEntity.getCountryCode());
        supportSQLiteStatement.bindString(10, serverEntity.getFlagUrl());
        supportSQLiteStatement.bindLong(11, serverEntity.isOnline() ? 1L : 0L);
        // latency and load are both bound as longs; the readers fetch latency with getLong and
        // load with getInt.
        supportSQLiteStatement.bindLong(12, serverEntity.getLatency());
        supportSQLiteStatement.bindLong(13, serverEntity.getLoad());
        supportSQLiteStatement.bindLong(14, serverEntity.isFavorite() ? 1L : 0L);
        supportSQLiteStatement.bindString(15, serverEntity.getServerType());
        supportSQLiteStatement.bindString(16, serverEntity.getSupportedModes());
        supportSQLiteStatement.bindString(17, serverEntity.getV2rayHostType());
        supportSQLiteStatement.bindString(18, serverEntity.getServerHostType());
        supportSQLiteStatement.bindString(19, serverEntity.getSubProtocol());
        // The int literals 1 and 0 are widened to long by bindLong, so the stored values match the
        // 1L/0L branches above.
        supportSQLiteStatement.bindLong(20, serverEntity.isTorrent() ? 1 : 0);
        supportSQLiteStatement.bindLong(21, serverEntity.isGaming() ? 1 : 0);
        supportSQLiteStatement.bindLong(22, serverEntity.getBypassVpn() ? 1 : 0);
        // createdAt and updatedAt are stored as raw long values with no conversion.
        supportSQLiteStatement.bindLong(23, serverEntity.getCreatedAt());
        supportSQLiteStatement.bindLong(24, serverEntity.getUpdatedAt());
        supportSQLiteStatement.bindLong(25, serverEntity.getCustomAuthEnabled() ? 1L : 0L);
        // Columns 26 through 37 are the nullable group: each getter result is tested, and a null
        // is bound as NULL, so it never reaches bindString or bindLong.
        String str = serverEntity.getCustomUsername();
        if (str == null) {
            supportSQLiteStatement.bindNull(26);
        } else {
            supportSQLiteStatement.bindString(26, str);
        }
        String str2 = serverEntity.getCustomPassword();
        if (str2 == null) {
            supportSQLiteStatement.bindNull(27);
        } else {
            supportSQLiteStatement.bindString(27, str2);
        }
        String str3 = serverEntity.getCustomPrivateKey();
        if (str3 == null) {
            supportSQLiteStatement.bindNull(28);
        } else {
            supportSQLiteStatement.bindString(28, str3);
        }
        String str4 = serverEntity.getCustomV2rayUuid();
        if (str4 == null) {
            supportSQLiteStatement.bindNull(29);
        } else {
            supportSQLiteStatement.bindString(29, str4);
        }
        String str5 = serverEntity.getCustomHysteriaAuth();
        if (str5 == null) {
            supportSQLiteStatement.bindNull(30);
        } else {
            supportSQLiteStatement.bindString(30, str5);
        }
        String str6 = serverEntity.getCustomHysteriaObfs();
        if (str6 == null) {
            supportSQLiteStatement.bindNull(31);
        } else {
            supportSQLiteStatement.bindString(31, str6);
        }
        String str7 = serverEntity.getCustomWgPublicKey();
        if (str7 == null) {
            supportSQLiteStatement.bindNull(32);
        } else {
            supportSQLiteStatement.bindString(32, str7);
        }
        // certIndex follows the same null-or-long rule as port.
        Integer num2 = serverEntity.getCertIndex();
        if (num2 == null) {
            supportSQLiteStatement.bindNull(33);
        } else {
            supportSQLiteStatement.bindLong(33, num2.intValue());
        }
        String str8 = serverEntity.getCustomCert();
        if (str8 == null) {
            supportSQLiteStatement.bindNull(34);
        } else {
            supportSQLiteStatement.bindString(34, str8);
        }
        Boolean bool = serverEntity.getUseCustomCert();
        // useCustomCert has three stored states: null stays NULL, true becomes 1 and false becomes
        // 0. The readers map NULL back to null and any nonzero value to true.
        Integer valueOf = bool == null ? null : Integer.valueOf(bool.booleanValue() ? 1 : 0);
        if (valueOf == null) {
            supportSQLiteStatement.bindNull(35);
        } else {
            supportSQLiteStatement.bindLong(35, valueOf.intValue());
        }
        String str9 = serverEntity.getConfigText();
        if (str9 == null) {
            supportSQLiteStatement.bindNull(36);
        } else {
            supportSQLiteStatement.bindString(36, str9);
        }
        // ovpnProto fills placeholder 37, the last column in the query's list, so the count of
        // bind calls matches the 37 question marks.
        String str10 = serverEntity.getOvpnProto();
        if (str10 == null) {
            supportSQLiteStatement.bindNull(37);
        } else {
            supportSQLiteStatement.bindString(37, str10);
        }
    }
}
