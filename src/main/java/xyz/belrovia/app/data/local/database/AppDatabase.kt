/*
 * Room database base class whose single DAO, of type ServerDao, is reached through connectionDao.
 */
package xyz.belrovia.app.data.local.database

import androidx.room.RoomDatabase
import app.db.dao.ServerDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun connectionDao(): ServerDao
}
