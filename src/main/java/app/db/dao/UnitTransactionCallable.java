package app.db.dao;

import d2.n_2;

import d2.t_2;

import h2.f_2;

import j4.D_2;

import java.util.concurrent.Callable;

public final class UnitTransactionCallable implements Callable {
    public final ServerDao_Impl database;

    public UnitTransactionCallable(ServerDao_Impl serverDao_Impl) {
        this.database = serverDao_Impl;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        ServerDao_Impl serverDao_Impl = this.database;
        t_2 sharedStatement = serverDao_Impl.clearAdapter;
        n_2 database = serverDao_Impl.database;
        f_2 acquire = sharedStatement.a();
        // The nested finally blocks make database.j() run whenever database.c() returned, and
        // sharedStatement.d(acquire) run in every case.
        try {
            database.c();
            try {
                acquire.q();
                // Reached only if acquire.q() did not throw.
                database.p();
                return D_2.a;
            } finally {
                database.j();
            }
        } finally {
            sharedStatement.d(acquire);
        }
    }
}
