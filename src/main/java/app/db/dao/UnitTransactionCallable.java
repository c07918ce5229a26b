/*
 * Runs the DAO's shared clearAdapter statement as an update or delete inside one transaction and
 * returns Unit.INSTANCE, so Kotlin callers get a Unit result. The statement is acquired before the
 * transaction begins and released only after it ends.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UnitTransactionCallable implements Callable {
    public final ServerDao_Impl database;

    public UnitTransactionCallable(ServerDao_Impl serverDao_Impl) {
        this.database = serverDao_Impl;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        ServerDao_Impl serverDao_Impl = this.database;
        SharedSQLiteStatement sharedStatement = serverDao_Impl.clearAdapter;
        RoomDatabase database = serverDao_Impl.database;
        SupportSQLiteStatement acquire = sharedStatement.acquire();
        // The nested finally blocks make database.endTransaction() run whenever beginTransaction returned, and
        // sharedStatement.release(acquire) run in every case.
        try {
            database.beginTransaction();
            try {
                // The returned count of affected rows is discarded.
                acquire.executeUpdateDelete();
                // Reached only if executeUpdateDelete did not throw.
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                // If setTransactionSuccessful was not reached because the statement threw,
                // endTransaction rolls the work back.
                database.endTransaction();
            }
        } finally {
            sharedStatement.release(acquire);
        }
    }
}
