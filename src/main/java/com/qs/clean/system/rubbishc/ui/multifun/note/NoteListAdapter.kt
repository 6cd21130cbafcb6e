/*
 * Binds each NoteBean to a list row, showing its title, content and creation time, and sets the
 * pin button text from isTop.
 */
package com.qs.clean.system.rubbishc.ui.multifun.note

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ui.multifun.dao.NoteBean

class NoteListAdapter(private val activity: Activity) : BaseQuickAdapter<NoteBean, BaseViewHolder>(R.layout.item_note_list) {


    init {
        // Registering these ids lets the activity's item child click listener receive taps on the
        // pin, delete and edit buttons.
        addChildClickViewIds(R.id.tv_notelist_delete, R.id.tv_notelist_edit, R.id.tv_notelist_top)
    }


    override fun convert(holder: BaseViewHolder, item: NoteBean) {
        holder.setText(R.id.title, item.title)      //标题
        holder.setText(R.id.tv_note, item.content)   //内容
        holder.setText(R.id.date, item.createTime)
        // The pin button reads as an unpin action when the note is already pinned.
        if(item.isTop){
            holder.setText(R.id.tv_notelist_top, "取消置顶")
        }else{
            holder.setText(R.id.tv_notelist_top, "置顶")
        }


        val flAdContainer = holder.getView<View>(R.id.fl_ad_container)


    }
}
