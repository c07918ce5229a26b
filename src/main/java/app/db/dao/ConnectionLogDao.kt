package app.db.dao

/** The DAO of the connection_logs table; AppDatabase_Impl names it among its DAOs. */
interface ConnectionLogDao
