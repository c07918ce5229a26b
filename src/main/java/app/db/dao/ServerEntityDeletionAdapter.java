package app.db.dao;

import d2.h_2;

import d2.n_2;

public final class ServerEntityDeletionAdapter extends h_2 {
    public ServerEntityDeletionAdapter(n_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String c() {
        // Rows are matched on id alone; other fields never affect which row is deleted.
        return "DELETE FROM `servers` WHERE `id` = ?";
    }
}
