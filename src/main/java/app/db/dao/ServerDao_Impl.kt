package app.db.dao

import R5.A0_2
import R5.c0_2
import U5.Q_2
import android.os.CancellationSignal
import d2.n_2
import d2.p_2
import d2.r_2
import d2.u_2
import d2.w_2
import java.util.concurrent.Callable
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import xyz.belrovia.app.data.local.database.AppDatabase_Impl
import xyz.belrovia.app.data.local.database.entity.ServerEntity

class ServerDao_Impl(
    __db: AppDatabase_Impl
) : ServerDao {
    val database: AppDatabase_Impl

    val insertionAdapter: ServerInsertionAdapter

    val deletionAdapter: ServerDeletionAdapter

    val clearAdapter: ServerClearAdapter

    /**
     * insertionAdapter must be set here because InsertAllCallable reads it from this instance.
     */
    init {
        this.database = __db
        insertionAdapter = ServerInsertionAdapter(__db)
        ServerEntityAdapter(__db)
        deletionAdapter = ServerDeletionAdapter(__db)
        ServerStatementAdapter(__db, 0)
        clearAdapter = ServerClearAdapter(__db, 0)
    }

    /**
     * Rows come back in ascending id order. getFavorites below sets no order.
     */
    override fun getAll(): Q_2<List<ServerEntity>> {
        val _sql: String = "SELECT * FROM servers ORDER BY id ASC"
        val _statement: r_2 = r_2.h(0, _sql)
        val _tables: Array<String> = arrayOf("servers")
        val _callable: Callable<List<ServerEntity>> = ServerEntityListCallable(this, _statement)
        return Q_2(d2.b_2(database, _tables, _callable, null))
    }

    override fun getFavorites(): Q_2<List<ServerEntity>> {
        val _sql: String = "SELECT * FROM servers WHERE isFavorite = 1"
        val _statement: r_2 = r_2.h(0, _sql)
        val _tables: Array<String> = arrayOf("servers")
        val _callable: Callable<List<ServerEntity>> = ServerEntityListCallable_1(this, _statement)
        return Q_2(d2.b_2(database, _tables, _callable, null))
    }

    override suspend fun insertAll(servers: List<ServerEntity>) {
        // insert and getAllIds below go through the same B1.a_2.l path.
        B1.a_2.l(database, InsertAllCallable(this, servers))
    }

    override suspend fun insert(server: ServerEntity) {
        B1.a_2.l(database, InsertCallable(this, server))
    }

    /**
     * An empty result is an empty list, which makes replaceAll skip its remapping.
     */
    override suspend fun getFavoriteIds(): List<Long> {
        val _sql: String = "SELECT id FROM servers WHERE isFavorite = 1"
        val _statement: r_2 = r_2.h(0, _sql)
        val _cancellationSignal = CancellationSignal()
        val _callable: Callable<List<Long>> = FavoriteIdListCallable(this, _statement)
        val db: n_2 = database
        // Inside an open transaction the query runs on the calling thread.
        if (db.l() && db.g().P().k0()) {
            return _callable.call()
        }
        // An ambient transaction element's dispatcher is reused. Otherwise one is derived from the
        // database.
        val transactionElement: u_2? = coroutineContext[u_2.c]
        val dispatcher = if (transactionElement != null) transactionElement.a else B3.a_2.o(db)
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            val cancellable = R5.k_2<List<Long>>(1, B0.e_2.z(continuation))
            cancellable.p()
            val job: A0_2 = R5.f_2.b(c0_2.a, dispatcher, null, d2.e_2(_callable, cancellable, null), 2)
            cancellable.s(d2.d_2(_cancellationSignal, job))
            // The lambda yields either the ready result or the suspension marker, per
            // suspendCoroutineUninterceptedOrReturn.
            cancellable.n()
        }
    }

    override suspend fun replaceAll(servers: ArrayList<ServerEntity>) {
        // super runs the interface's default replaceAll, so favourite restoring happens inside the
        // transaction block.
        val body: suspend () -> Unit = { super.replaceAll(servers) }
        val transactionBlock = p_2(database, body, null)
        val transactionElement: u_2? = coroutineContext[u_2.c]
        val transactionDispatcher = if (transactionElement != null) transactionElement.a else null
        // Already inside a transaction: run the block on that dispatcher rather than starting
        // another.
        if (transactionDispatcher != null) {
            R5.f_2.d(transactionDispatcher, transactionBlock)
        } else {
            // No transaction yet: start one on the database's transaction executor.
            val context = coroutineContext
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                val cancellable = R5.k_2<Any?>(1, B0.e_2.z(continuation))
                cancellable.p()
                try {
                    val executor: w_2 = database.c
                    executor.execute(d2.o_2(context, cancellable, database, transactionBlock))
                } catch (e: RejectedExecutionException) {
                    // The rejection is wrapped as IllegalStateException, keeping the original
                    // exception as its cause.
                    cancellable.w(IllegalStateException("Unable to acquire a thread to perform the database transaction.", e))
                }
                cancellable.n()
            }
        }
    }

    override suspend fun getAllIds() {
        B1.a_2.l(database, UnitTransactionCallable(this))
    }

}
