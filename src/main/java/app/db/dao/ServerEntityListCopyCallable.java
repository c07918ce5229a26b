/*
 * Maps the rows of a prepared Room query to ServerEntity objects, producing the same list as
 * ServerEntityListCallable from the same 37 columns. call gets a cursor from the DAO's database,
 * resolves each column index by name before reading any row, and builds one entity per row with
 * the arguments in table column order. Required columns are read directly. Nullable ones are
 * tested with isNull so that NULL survives as null. The cursor is closed in finally whatever
 * happens.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import xyz.belrovia.app.data.local.database.entity.ServerEntity;

public final class ServerEntityListCopyCallable implements Callable<List<ServerEntity>> {
    /**
     * The DAO whose database field executes the query each time call runs.
     */
    public final ServerDao_Impl database;
    /**
     * A prepared query with its arguments bound; call uses it as it is.
     */
    public final RoomSQLiteQuery query;

    public ServerEntityListCopyCallable(ServerDao_Impl serverDao_Impl, RoomSQLiteQuery sqlQuery) {
        this.database = serverDao_Impl;
        this.query = sqlQuery;
    }

    /**
     * Only here is query.release() invoked, so repeated calls to call() reuse the same query.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }

    @Override // java.util.concurrent.Callable
    public final List<ServerEntity> call() throws Exception {
        ServerDao_Impl serverDao_Impl = this.database;
        // Passing null runs the query without a cancellation signal.
        Cursor query = serverDao_Impl.database.query(this.query, null);
        try {
            // Each lookup is by column name, so the column order in the SELECT does not matter. A
            // column absent from the result throws here and aborts the whole call.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "region");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "host");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "overrideCustomPort");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "port");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "protocol");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "country");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "countryCode");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "flagUrl");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "isOnline");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "latency");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "load");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "isFavorite");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "serverType");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "supportedModes");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "v2rayHostType");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "serverHostType");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "subProtocol");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "isTorrent");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "isGaming");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "bypassVpn");
            int columnIndex23 = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
            int columnIndex24 = CursorUtil.getColumnIndexOrThrow(query, "updatedAt");
            int columnIndex25 = CursorUtil.getColumnIndexOrThrow(query, "customAuthEnabled");
            int columnIndex26 = CursorUtil.getColumnIndexOrThrow(query, "customUsername");
            int columnIndex27 = CursorUtil.getColumnIndexOrThrow(query, "customPassword");
            int columnIndex28 = CursorUtil.getColumnIndexOrThrow(query, "customPrivateKey");
            int columnIndex29 = CursorUtil.getColumnIndexOrThrow(query, "customV2rayUuid");
            int columnIndex30 = CursorUtil.getColumnIndexOrThrow(query, "customHysteriaAuth");
            int columnIndex31 = CursorUtil.getColumnIndexOrThrow(query, "customHysteriaObfs");
            int columnIndex32 = CursorUtil.getColumnIndexOrThrow(query, "customWgPublicKey");
            int columnIndex33 = CursorUtil.getColumnIndexOrThrow(query, "certIndex");
            int columnIndex34 = CursorUtil.getColumnIndexOrThrow(query, "customCert");
            int columnIndex35 = CursorUtil.getColumnIndexOrThrow(query, "useCustomCert");
            int columnIndex36 = CursorUtil.getColumnIndexOrThrow(query, "configText");
            int columnIndex37 = CursorUtil.getColumnIndexOrThrow(query, "ovpnProto");
            // Sized from getCount; when the query matches nothing, the loop never runs and an
            // empty list comes back.
            ArrayList arrayList = new ArrayList(query.getCount());
            // moveToNext advances from before the first row, so each row is read once and the loop
            // stops after the last.
            while (query.moveToNext()) {
                long j2 = query.getLong(columnIndex);
                String string = query.getString(columnIndex2);
                String string2 = query.getString(columnIndex3);
                String string3 = query.getString(columnIndex4);
                // z exists only as the false branch when useCustomCert is turned into a Boolean
                // below.
                boolean z = false;
                // Stored flags are compared with 0, so 1, 2 or any other nonzero value all read as
                // true.
                boolean z2 = query.getInt(columnIndex5) != 0;
                // port is tested with isNull first because getInt would return 0 for NULL, turning
                // a missing port into port 0.
                Integer valueOf = query.isNull(columnIndex6) ? null : Integer.valueOf(query.getInt(columnIndex6));
                String string4 = query.getString(columnIndex7);
                String string5 = query.getString(columnIndex8);
                String string6 = query.getString(columnIndex9);
                String string7 = query.getString(columnIndex10);
                boolean z3 = query.getInt(columnIndex11) != 0;
                // latency is read with getLong and load with getInt, matching the types passed to
                // the constructor in those positions.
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
                // From customUsername to ovpnProto every column may be NULL, and each is checked
                // with isNull so the entity gets a real null instead of a default.
                String string13 = query.isNull(columnIndex26) ? null : query.getString(columnIndex26);
                String string14 = query.isNull(columnIndex27) ? null : query.getString(columnIndex27);
                String string15 = query.isNull(columnIndex28) ? null : query.getString(columnIndex28);
                String string16 = query.isNull(columnIndex29) ? null : query.getString(columnIndex29);
                String string17 = query.isNull(columnIndex30) ? null : query.getString(columnIndex30);
                String string18 = query.isNull(columnIndex31) ? null : query.getString(columnIndex31);
                String string19 = query.isNull(columnIndex32) ? null : query.getString(columnIndex32);
                Integer valueOf2 = query.isNull(columnIndex33) ? null : Integer.valueOf(query.getInt(columnIndex33));
                String string20 = query.isNull(columnIndex34) ? null : query.getString(columnIndex34);
                // useCustomCert keeps three states: NULL becomes null, 0 becomes false, and any
                // other value, such as 1, becomes true.
                Integer valueOf3 = query.isNull(columnIndex35) ? null : Integer.valueOf(query.getInt(columnIndex35));
                Boolean valueOf4 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0 ? true : z);
                String string21 = query.isNull(columnIndex36) ? null : query.getString(columnIndex36);
                String string22 = query.isNull(columnIndex37) ? null : query.getString(columnIndex37);
                // str is only another name for string15, the customPrivateKey value, passed in
                // that argument position.
                String str = string15;
                // The argument order must match both the constructor and the adapter's column
                // order; a swap between two arguments of the same type would compile unnoticed.
                arrayList.add(new ServerEntity(j2, string, string2, string3, z2, valueOf, string4, string5, string6, string7, z3, j3, i2, z4, string8, string9, string10, string11, string12, z5, z6, z7, j4, j5, z8, string13, string14, str, string16, string17, string18, string19, valueOf2, string20, valueOf4, string21, string22));
            }
            return arrayList;
        }
        finally {
            // The cursor is closed on both success and failure, while the query is kept for
            // further calls.
            query.close();
        }
    }
}
