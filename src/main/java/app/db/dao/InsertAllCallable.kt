package app.db.dao

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import xyz.belrovia.app.data.local.database.entity.ServerEntity

class InsertAllCallable(
    val database: ServerDao_Impl,
    val entities: List<ServerEntity>
) : Callable<Unit> {

    /**
     * The statement is released even if binding fails; setTransactionSuccessful runs only after
     * every entity succeeds.
     */
    @Throws(Exception::class)
    override fun call() {
        val db: RoomDatabase = database.database

        db.beginTransaction()
        try {
            val insertionAdapter = database.insertionAdapter
            val statement: SupportSQLiteStatement = insertionAdapter.acquire()
            try {
                // An empty list still reaches setTransactionSuccessful with nothing inserted.
                for (entity in entities) {
                    insertionAdapter.bind(statement, entity)
                    statement.executeInsert()
                }
            } finally {
                insertionAdapter.release(statement)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

}
