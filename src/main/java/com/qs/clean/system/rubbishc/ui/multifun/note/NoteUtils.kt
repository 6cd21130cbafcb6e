/*
 * Runs note database calls in coroutines started on the main dispatcher and reports each result
 * through an optional callback. Write methods invoke their callback whether the DAO call succeeds
 * or throws, so callers cannot tell the two apart, while queries pass null on failure. The
 * database reference is nullable; when it is null the safe-call chain skips the DAO call but the
 * callback still fires. getTopList merges pinned and unpinned notes, each sorted newest first.
 */
package com.qs.clean.system.rubbishc.ui.multifun.note

import com.qs.clean.system.rubbishc.ui.multifun.dao.AppDatabase
import com.qs.clean.system.rubbishc.ui.multifun.dao.NoteBean
import com.qs.clean.system.rubbishc.util.DateUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoteUtils {

    /**
     * Fetched on the first method call, then reused by every later call on this instance.
     */
    private val database by lazy {
        AppDatabase.getInstance()
    }

    //添加笔记
    fun insertNote(bean: NoteBean,then: (() -> Unit)? = null) {
        // Room runs the suspend DAO calls off the main thread; the callback runs on the main one.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                database?.noteDao()?.insertNote(bean)
                then?.invoke()
            } catch (e: Exception) {
                // The callback also runs after a failure, so the caller carries on just as it
                // would after a success.
                then?.invoke()
            }
        }
    }


    //更新笔记内容
    fun updateNote(bean: NoteBean,then: (() -> Unit)? = null) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                database?.noteDao()?.updateNote(bean)
                then?.invoke()
            } catch (e: Exception) {
                then?.invoke()
            }
        }
    }

    //查询内容
    fun queryNote(id: Int,then: ((NoteBean?) -> Unit)? = null) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val query = database?.noteDao()?.queryNote(id)
                then?.invoke(query)
            } catch (e: Exception) {
                then?.invoke(null)
            }
        }
    }

    //删除笔记
    fun deleteNote(bean: NoteBean,then: (() -> Unit)? = null){
        CoroutineScope(Dispatchers.Main).launch {
            try {
                database?.noteDao()?.deleteNote(bean)
                then?.invoke()
            } catch (e: Exception) {
                then?.invoke()
            }
        }
    }

    //查询笔记(置顶/非置顶)
    fun getTopList(then: ((MutableList<NoteBean>?) -> Unit)? = null) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val topAll = database?.noteDao()?.queryTopAll(true)
                val queryTopAll = database?.noteDao()?.queryTopAll(false)

                // Sorts in place by createTime, latest first, by comparing t2 against t1; a note
                // created at 10:05 comes before one created at 09:30 on the same day.
                topAll?.sortWith { t1, t2 ->
                    DateUtil.strToDate(t2.createTime, "yyyy-MM-dd HH:mm:ss")
                        .compareTo(DateUtil.strToDate(t1.createTime, "yyyy-MM-dd HH:mm:ss"))
                }

                queryTopAll?.sortWith { t1, t2 ->
                    DateUtil.strToDate(t2.createTime, "yyyy-MM-dd HH:mm:ss")
                        .compareTo(DateUtil.strToDate(t1.createTime, "yyyy-MM-dd HH:mm:ss"))
                }
                // Pinned notes go first, so an older pinned note still precedes a newer unpinned
                // one.
                val list = ArrayList<NoteBean>()
                if (!topAll.isNullOrEmpty() && topAll.isNotEmpty()) {
                    list.addAll(topAll)
                }

                if (!queryTopAll.isNullOrEmpty() && queryTopAll.isNotEmpty()) {
                    list.addAll(queryTopAll)
                }

                then?.invoke(list)
            } catch (e: Exception) {
                // Any exception thrown while querying or sorting gives null instead of a partial
                // list.
                then?.invoke(null)
            }
        }
    }

    companion object {
        private var instance: NoteUtils? = null

        /**
         * Synchronized so that concurrent first calls share a single instance.
         */
        @Synchronized
        fun getInstance(): NoteUtils {
            if (instance == null) {
                instance = NoteUtils()
            }
            return instance!!
        }
    }
}
