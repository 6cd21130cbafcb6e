/*
 * Holds the app's single Room database of notes. A synchronized accessor creates it lazily, so
 * concurrent first callers get the same instance.
 */
package com.qs.clean.system.rubbishc.ui.multifun.dao

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.qs.clean.system.rubbishc.app.XXMyApplication

@Database(entities = [NoteBean::class],version = 1)
abstract class AppDatabase:RoomDatabase() {


    abstract fun noteDao():NoteDao


    companion object{

        //单例
        private var instance:AppDatabase? = null


        //同步代码块，定义同步锁
        @Synchronized
        fun getInstance():AppDatabase{

            //当没有单例对象的话，那就去创建本对象
            if (instance == null) {
                // Uses the application-wide context and a fixed file name. With destructive
                // fallback, raising the version without a migration drops all stored notes.
                instance = Room.databaseBuilder(
                    XXMyApplication.CONTEXT, AppDatabase::class.java, "_APP_DATABASE"
                )
                    //添加数据库创建时的辅助方法
                    .addCallback(object : Callback(){
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)
                        }
                    })
                    .fallbackToDestructiveMigration()   // 升级版本缺少迁移时清空数据库，防止数据库崩溃
                    .build()
            }

            return instance!!
        }
    }
}
