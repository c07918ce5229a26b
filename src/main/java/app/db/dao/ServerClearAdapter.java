package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** The statement replaceAll runs (through getAllIds) to empty the table before the new list goes in. */
public final class ServerClearAdapter extends SharedSQLiteStatement {
    public ServerClearAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM servers";
    }
}
