/*
 * Runs a prepared query and collects the first column of every row as a Long, in cursor order.
 * Unlike the entity readers, it releases its query in finally after each call, so the query must
 * not be used again once call returns.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ServerIdListCallable implements Callable<List<Long>> {
    public final ServerDao_Impl database;
    public final RoomSQLiteQuery query;

    public ServerIdListCallable(ServerDao_Impl serverDao_Impl, RoomSQLiteQuery sqlQuery) {
        this.database = serverDao_Impl;
        this.query = sqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final List<Long> call() throws Exception {
        Cursor query = this.database.database.query(this.query, null);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Column 0 is read by position, so the query must select the wanted long value
                // first; a NULL there reads as 0.
                arrayList.add(Long.valueOf(query.getLong(0)));
            }
            return arrayList;
        } finally {
            query.close();
            // query.release() runs after every call, once the cursor is closed.
            this.query.release();
        }
    }
}
