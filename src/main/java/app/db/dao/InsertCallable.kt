package app.db.dao

import java.util.concurrent.Callable
import xyz.belrovia.app.data.local.database.entity.ServerEntity

/** Inserts one server row (INSERT OR REPLACE) in a transaction, like InsertAllCallable. */
class InsertCallable(
    val database: ServerDao_Impl,
    val entity: ServerEntity
) : Callable<Unit> {

    override fun call() {
        val db = database.database
        db.beginTransaction()
        try {
            database.insertionAdapter.insert(entity)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
