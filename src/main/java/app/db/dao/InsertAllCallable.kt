package app.db.dao

import d2.n_2
import h2.f_2
import java.util.concurrent.Callable
import xyz.belrovia.app.data.local.database.entity.ServerEntity

class InsertAllCallable(
    val database: ServerDao_Impl,
    val entities: List<ServerEntity>
) : Callable<Unit> {

    /**
     * The statement is released even if binding fails; db.p() runs only after every entity
     * succeeds.
     */
    @Throws(Exception::class)
    override fun call() {
        val db: n_2 = database.database

        db.c()
        try {
            val insertionAdapter = database.insertionAdapter
            val statement: f_2 = insertionAdapter.a()
            try {
                // An empty list still reaches db.p() with nothing inserted.
                for (entity in entities) {
                    insertionAdapter.e(statement, entity)
                    statement.C0()
                }
            } finally {
                insertionAdapter.d(statement)
            }
            db.p()
        } finally {
            db.j()
        }
    }

}
