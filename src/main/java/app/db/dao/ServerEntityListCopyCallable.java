package app.db.dao;

import android.database.Cursor;

import d2.r_2;

import f2.a_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import xyz.belrovia.app.data.local.database.entity.ServerEntity;

/**
 * Same mapping as ServerEntityListCallable: each cursor row becomes one ServerEntity in the
 * returned ArrayList, which is empty if the query yields no rows.
 */
public final class ServerEntityListCopyCallable implements Callable {
    public final ServerDao_Impl database;
    public final r_2 query;

    public ServerEntityListCopyCallable(ServerDao_Impl serverDao_Impl, r_2 sqlQuery) {
        this.database = serverDao_Impl;
        this.query = sqlQuery;
    }

    /**
     * Only here is query.y() invoked, so repeated calls to call() reuse the same query.
     */
    @Override
    public final void finalize() {
        this.query.y();
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        ServerDao_Impl serverDao_Impl = this.database;
        Cursor query = serverDao_Impl.database.m(this.query, null);
        try {
            // All 37 indices are resolved by column name before the first row is read.
            int columnIndex = a_2.a(query, "id");
            int columnIndex2 = a_2.a(query, "name");
            int columnIndex3 = a_2.a(query, "region");
            int columnIndex4 = a_2.a(query, "host");
            int columnIndex5 = a_2.a(query, "overrideCustomPort");
            int columnIndex6 = a_2.a(query, "port");
            int columnIndex7 = a_2.a(query, "protocol");
            int columnIndex8 = a_2.a(query, "country");
            int columnIndex9 = a_2.a(query, "countryCode");
            int columnIndex10 = a_2.a(query, "flagUrl");
            int columnIndex11 = a_2.a(query, "isOnline");
            int columnIndex12 = a_2.a(query, "latency");
            int columnIndex13 = a_2.a(query, "load");
            int columnIndex14 = a_2.a(query, "isFavorite");
            int columnIndex15 = a_2.a(query, "serverType");
            int columnIndex16 = a_2.a(query, "supportedModes");
            int columnIndex17 = a_2.a(query, "v2rayHostType");
            int columnIndex18 = a_2.a(query, "serverHostType");
            int columnIndex19 = a_2.a(query, "subProtocol");
            int columnIndex20 = a_2.a(query, "isTorrent");
            int columnIndex21 = a_2.a(query, "isGaming");
            int columnIndex22 = a_2.a(query, "bypassVpn");
            int columnIndex23 = a_2.a(query, "createdAt");
            int columnIndex24 = a_2.a(query, "updatedAt");
            int columnIndex25 = a_2.a(query, "customAuthEnabled");
            int columnIndex26 = a_2.a(query, "customUsername");
            int columnIndex27 = a_2.a(query, "customPassword");
            int columnIndex28 = a_2.a(query, "customPrivateKey");
            int columnIndex29 = a_2.a(query, "customV2rayUuid");
            int columnIndex30 = a_2.a(query, "customHysteriaAuth");
            int columnIndex31 = a_2.a(query, "customHysteriaObfs");
            int columnIndex32 = a_2.a(query, "customWgPublicKey");
            int columnIndex33 = a_2.a(query, "certIndex");
            int columnIndex34 = a_2.a(query, "customCert");
            int columnIndex35 = a_2.a(query, "useCustomCert");
            int columnIndex36 = a_2.a(query, "configText");
            int columnIndex37 = a_2.a(query, "ovpnProto");
            // Sized from getCount() so the list needs no growth while filling.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Columns without an isNull check are read as they are; the booleans among them
                // are true for any nonzero int.
                long j2 = query.getLong(columnIndex);
                String string = query.getString(columnIndex2);
                String string2 = query.getString(columnIndex3);
                String string3 = query.getString(columnIndex4);
                boolean z = false;
                boolean z2 = query.getInt(columnIndex5) != 0;
                // port, certIndex and useCustomCert go through isNull first because getInt yields
                // 0 for NULL, which would make an unset value look like 0.
                Integer valueOf = query.isNull(columnIndex6) ? null : Integer.valueOf(query.getInt(columnIndex6));
                String string4 = query.getString(columnIndex7);
                String string5 = query.getString(columnIndex8);
                String string6 = query.getString(columnIndex9);
                String string7 = query.getString(columnIndex10);
                boolean z3 = query.getInt(columnIndex11) != 0;
                long j3 = query.getLong(columnIndex12);
                int i2 = query.getInt(columnIndex13);
                boolean z4 = query.getInt(columnIndex14) != 0;
                String string8 = query.getString(columnIndex15);
                String string9 = query.getString(columnIndex16);
                String string10 = query.getString(columnIndex17);
                String string11 = query.getString(columnIndex18);
                String string12 = query.getString(columnIndex19);
                boolean z5 = query.getInt(columnIndex20) != 0;
                boolean z6 = query.getInt(columnIndex21) != 0;
                boolean z7 = query.getInt(columnIndex22) != 0;
                long j4 = query.getLong(columnIndex23);
                long j5 = query.getLong(columnIndex24);
                boolean z8 = query.getInt(columnIndex25) != 0;
                // The custom credential and key columns, customCert, configText and ovpnProto keep
                // NULL as a null String.
                String string13 = query.isNull(columnIndex26) ? null : query.getString(columnIndex26);
                String string14 = query.isNull(columnIndex27) ? null : query.getString(columnIndex27);
                String string15 = query.isNull(columnIndex28) ? null : query.getString(columnIndex28);
                String string16 = query.isNull(columnIndex29) ? null : query.getString(columnIndex29);
                String string17 = query.isNull(columnIndex30) ? null : query.getString(columnIndex30);
                String string18 = query.isNull(columnIndex31) ? null : query.getString(columnIndex31);
                String string19 = query.isNull(columnIndex32) ? null : query.getString(columnIndex32);
                Integer valueOf2 = query.isNull(columnIndex33) ? null : Integer.valueOf(query.getInt(columnIndex33));
                String string20 = query.isNull(columnIndex34) ? null : query.getString(columnIndex34);
                Integer valueOf3 = query.isNull(columnIndex35) ? null : Integer.valueOf(query.getInt(columnIndex35));
                // NULL stays null, 0 becomes false and any other value true; z is never anything
                // but false.
                Boolean valueOf4 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0 ? true : z);
                String string21 = query.isNull(columnIndex36) ? null : query.getString(columnIndex36);
                String string22 = query.isNull(columnIndex37) ? null : query.getString(columnIndex37);
                // str is the customPrivateKey value under another name and is passed in that same
                // position.
                String str = string15;
                // The argument list must match ServerEntity's constructor order, which follows the
                // columns looked up above.
                arrayList.add(new ServerEntity(j2, string, string2, string3, z2, valueOf, string4, string5, string6, string7, z3, j3, i2, z4, string8, string9, string10, string11, string12, z5, z6, z7, j4, j5, z8, string13, string14, str, string16, string17, string18, string19, valueOf2, string20, valueOf4, string21, string22));
            }
            return arrayList;
        }
        finally {
            // Closing in finally releases the cursor also when a read or the constructor throws.
            query.close();
        }
    }
}
