package xyz.belrovia.app.data.local.database

import d2.n_2
import app.db.dao.ServerDao

/**
 * connectionDao returns a ServerDao, so the function name and the type it returns do not match.
 */
abstract class AppDatabase : n_2() {
    abstract fun connectionDao(): ServerDao
}
