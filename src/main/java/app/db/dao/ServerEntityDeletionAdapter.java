/*
 * Builds the Room DELETE statement for the servers table and binds only the entity's id, so one
 * call removes the row whose id matches.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import xyz.belrovia.app.data.local.database.entity.ServerEntity;

public final class ServerEntityDeletionAdapter extends EntityDeletionOrUpdateAdapter<ServerEntity> {
    public ServerEntityDeletionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `servers` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ServerEntity entity) {
        // The id is the query's single placeholder; every other field of the entity is ignored
        // when deciding what to delete.
        statement.bindLong(1, entity.getId());
    }
}
