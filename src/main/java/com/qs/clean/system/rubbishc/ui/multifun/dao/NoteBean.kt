package com.qs.clean.system.rubbishc.ui.multifun.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = NoteBean.TABLE_NAME)
class NoteBean {

    companion object{
        const val TABLE_NAME = "note"
    }

    /**
     * If left at 0, Room assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id:Int = 0; //自增id,可用于区分每条数据

    //标题
    var title = "";
    //添加时间
    var createTime = "";
    //用户笔记内容
    var content = "";
    //是否添加为收藏
    var isTop = false;
}
