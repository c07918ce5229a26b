/*
 * Implements ServerDao over AppDatabase_Impl. The two list queries become Flows through
 * CoroutinesRoom.createFlow and re-run when the servers table changes. Writes run callables
 * through CoroutinesRoom.execute with the transaction flag set. The adapters are built once in
 * init and shared with callables such as InsertAllCallable. replaceAll wraps the interface's
 * default body in withTransaction, so reading favourites and inserting happen as one unit.
 */
package app.db.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import xyz.belrovia.app.data.local.database.AppDatabase_Impl
import xyz.belrovia.app.data.local.database.entity.ServerEntity

class ServerDao_Impl(
    __db: AppDatabase_Impl
) : ServerDao {
    /**
     * Exposed as a field because InsertAllCallable reads it to begin and end its transaction.
     */
    @JvmField val database: AppDatabase_Impl

    /**
     * InsertAllCallable acquires, binds and releases statements from this adapter.
     */
    @JvmField val insertionAdapter: ServerEntityInsertionAdapter

    @JvmField val deletionAdapter: ServerEntityDeletionAdapter

    @JvmField val clearAdapter: ServerClearAdapter

    init {
        this.database = __db
        insertionAdapter = ServerEntityInsertionAdapter(__db)
        deletionAdapter = ServerEntityDeletionAdapter(__db)
        clearAdapter = ServerClearAdapter(__db)
    }

    override fun getAll(): Flow<List<ServerEntity>> {
        val _sql: String = "SELECT * FROM servers ORDER BY id ASC"
        // Zero bind arguments, since the SQL has no placeholders.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _tables: Array<String> = arrayOf("servers")
        val _callable: Callable<List<ServerEntity>> = ServerEntityListCallable(this, _statement)
        // false leaves the query outside a transaction; the flow queries again whenever the
        // servers table is invalidated.
        return CoroutinesRoom.createFlow(database, false, _tables, _callable)
    }

    override fun getFavorites(): Flow<List<ServerEntity>> {
        val _sql: String = "SELECT * FROM servers WHERE isFavorite = 1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _tables: Array<String> = arrayOf("servers")
        val _callable: Callable<List<ServerEntity>> = ServerEntityListCopyCallable(this, _statement)
        return CoroutinesRoom.createFlow(database, false, _tables, _callable)
    }

    override suspend fun insertAll(servers: List<ServerEntity>) {
        // insert and getAllIds below go through the same CoroutinesRoom.execute path.
        CoroutinesRoom.execute(database, true, InsertAllCallable(this, servers))
    }

    override suspend fun insert(server: ServerEntity) {
        // true runs the single insert inside a transaction on the database's transaction
        // dispatcher.
        CoroutinesRoom.execute(database, true, InsertCallable(this, server))
    }

    override suspend fun getFavoriteIds(): List<Long> {
        val _sql: String = "SELECT id FROM servers WHERE isFavorite = 1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // Lets the running query be cancelled when the calling coroutine is cancelled.
        val _cancellationSignal = CancellationSignal()
        val _callable: Callable<List<Long>> = ServerIdListCallable(this, _statement)
        // Inside an open transaction the query runs on the calling thread, otherwise on the
        // database's query dispatcher.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable)
    }

    override suspend fun replaceAll(servers: ArrayList<ServerEntity>) {
        // super runs the interface's default replaceAll, so favourite restoring happens inside the
        // transaction block.
        // Already inside a transaction, withTransaction runs the block in it rather than
        // starting another.
        database.withTransaction { super.replaceAll(servers) }
    }

    override suspend fun getAllIds() {
        CoroutinesRoom.execute(database, true, UnitTransactionCallable(this))
    }

}
