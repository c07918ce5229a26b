/*
 * Turns every row returned by a prepared Room query into a ServerEntity and returns them as a
 * list. call runs the query on the DAO's database and finds the index of each of the 37 server
 * columns by name once. It then walks the cursor row by row and passes the values to the
 * ServerEntity constructor in the same order that the insertion adapter binds them. The cursor is
 * closed in a finally block, so it is released even when a column lookup or a read throws.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import xyz.belrovia.app.data.local.database.entity.ServerEntity;

public final class ServerEntityListCallable implements Callable<List<ServerEntity>> {
    /**
     * The DAO; call reads its database field to run the query.
     */
    public final ServerDao_Impl database;
    /**
     * Its arguments must already be bound before call runs, because call passes it to the database
     * unchanged.
     */
    public final RoomSQLiteQuery query;

    public ServerEntityListCallable(ServerDao_Impl serverDao_Impl, RoomSQLiteQuery sqlQuery) {
        this.database = serverDao_Impl;
        this.query = sqlQuery;
    }

    /**
     * query.release() is invoked only here and never by call(), so call() can run more than once on the
     * same query.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }

    @Override // java.util.concurrent.Callable
    public final List<ServerEntity> call() throws Exception {
        ServerDao_Impl serverDao_Impl = this.database;
        // The null second argument means the query runs with no cancellation signal.
        Cursor query = serverDao_Impl.database.query(this.query, null);
        try {
            // Columns are looked up by name, so the query may select them in any order or add
            // extra ones. A missing column throws before any row is read, and no partial list is
            // returned.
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
            // Presized to the cursor's row count; a query with no rows returns an empty list, not
            // null.
            ArrayList list = new ArrayList(query.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once
            // and returns false after the last.
            while (query.moveToNext()) {
                long long1 = query.getLong(columnIndex);
                // name, region, host and the other required strings are read with getString and no
                // isNull check, mirroring the adapter's bindString calls.
                String string = query.getString(columnIndex2);
                String string2 = query.getString(columnIndex3);
                String string3 = query.getString(columnIndex4);
                // z only supplies the false operand of the useCustomCert conversion further down.
                boolean z = false;
                // Integer flags become booleans by comparing against 0, so any nonzero value reads
                // as true, not only 1.
                boolean b = query.getInt(columnIndex5) != 0;
                // isNull is checked first because getInt returns 0 for a NULL column, which would
                // turn a missing port into port 0.
                Integer valueOf = query.isNull(columnIndex6) ? null : Integer.valueOf(query.getInt(columnIndex6));
                String string4 = query.getString(columnIndex7);
                String string5 = query.getString(columnIndex8);
                String string6 = query.getString(columnIndex9);
                String string7 = query.getString(columnIndex10);
                boolean b2 = query.getInt(columnIndex11) != 0;
                long long2 = query.getLong(columnIndex12);
                // load is read as an int, while latency, createdAt and updatedAt are read as
                // longs.
                int int2 = query.getInt(columnIndex13);
                boolean b3 = query.getInt(columnIndex14) != 0;
                String string8 = query.getString(columnIndex15);
                String string9 = query.getString(columnIndex16);
                String string10 = query.getString(columnIndex17);
                String string11 = query.getString(columnIndex18);
                String string12 = query.getString(columnIndex19);
                boolean b4 = query.getInt(columnIndex20) != 0;
                boolean b5 = query.getInt(columnIndex21) != 0;
                boolean b6 = query.getInt(columnIndex22) != 0;
                long long3 = query.getLong(columnIndex23);
                long long4 = query.getLong(columnIndex24);
                boolean b7 = query.getInt(columnIndex25) != 0;
                // The columns from customUsername through ovpnProto are each tested with isNull,
                // so a stored NULL becomes a Java null rather than a default value.
                String string13 = query.isNull(columnIndex26) ? null : query.getString(columnIndex26);
                String string14 = query.isNull(columnIndex27) ? null : query.getString(columnIndex27);
                String string15 = query.isNull(columnIndex28) ? null : query.getString(columnIndex28);
                String string16 = query.isNull(columnIndex29) ? null : query.getString(columnIndex29);
                String string17 = query.isNull(columnIndex30) ? null : query.getString(columnIndex30);
                String string18 = query.isNull(columnIndex31) ? null : query.getString(columnIndex31);
                String string19 = query.isNull(columnIndex32) ? null : query.getString(columnIndex32);
                Integer value2 = query.isNull(columnIndex33) ? null : Integer.valueOf(query.getInt(columnIndex33));
                String string20 = query.isNull(columnIndex34) ? null : query.getString(columnIndex34);
                Integer value3 = query.isNull(columnIndex35) ? null : Integer.valueOf(query.getInt(columnIndex35));
                // useCustomCert is decoded in two steps: NULL gives null; otherwise 0 gives false
                // and any other int gives true, so 1 gives true.
                Boolean value4 = value3 == null ? null : Boolean.valueOf(value3.intValue() != 0 ? true : z);
                String string21 = query.isNull(columnIndex36) ? null : query.getString(columnIndex36);
                String string22 = query.isNull(columnIndex37) ? null : query.getString(columnIndex37);
                // The arguments follow the table's column order, the same order as the insertion
                // adapter's placeholders. Swapping two arguments of the same type here would still
                // compile but would put values into the wrong fields.
                list.add(new ServerEntity(long1, string, string2, string3, b, valueOf, string4, string5, string6,
                        string7, b2, long2, int2, b3, string8, string9, string10, string11, string12, b4, b5, b6,
                        long3, long4, b7, string13, string14, string15, string16, string17, string18, string19,
                        value2, string20, value4, string21, string22));
            }
            return list;
        } finally {
            // Closing in finally frees the cursor on both the normal and the exceptional path; the
            // query object itself is left intact for later calls.
            query.close();
        }
    }
}
