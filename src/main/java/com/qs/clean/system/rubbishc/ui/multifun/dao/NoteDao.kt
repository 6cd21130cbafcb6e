/*
 * Suspending Room queries and writes for note rows, to be called from coroutines off the main
 * thread.
 */
package com.qs.clean.system.rubbishc.ui.multifun.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface NoteDao {


    /**
     * Returns either all favorites or all non-favorites, depending on the flag passed.
     */
    @Query("SELECT * FROM note WHERE isTop = :isTop")
    suspend fun queryTopAll(isTop:Boolean):MutableList<NoteBean>




    @Query("SELECT * FROM note WHERE id = :id")
    suspend fun queryNote(id:Int):NoteBean




    /*
    * 数据更新方法
    *
    * -------任何写数据库的操作都要放在子线程去执行，这里就可以使用协程
    * */

    //插入数据
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertNote(oneNote:NoteBean):Long


    //数据更新
    @Update
    suspend fun updateNote(note:NoteBean)

    /**
     * Matches the row by its primary key id.
     */
    @Delete
    suspend fun deleteNote(note:NoteBean)

}
