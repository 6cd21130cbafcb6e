/*
 * Lists saved notes and lets the user pin, delete, edit or add them. initView sets up the
 * RecyclerView with a NoteListAdapter, routes row button clicks by view id and loads the first
 * data. Every change goes through NoteUtils, and in its completion callback getDataList reloads
 * the whole list from NoteUtils into the adapter. Adding and editing open NoteListAddActivityXX
 * under request code 999, and coming back from it reloads the list.
 */
package com.qs.clean.system.rubbishc.ui.multifun.note

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.ui.multifun.dao.NoteBean
import com.qs.clean.system.rubbishc.util.RxUtils
import com.qs.clean.system.rubbishc.util.StatusBarUtil

class NoteListActivityXX : XXBaseActivity() {

    var adapter: NoteListAdapter? = null


    override fun setLayoutId(): Int {
        return R.layout.activity_note_list
    }


    override fun initView(savedInstanceState: Bundle?) {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this, rl_top)
        StatusBarUtil.darkMode(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = linearLayoutManager

        adapter = NoteListAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // The adapter shows this whenever its data list is empty, including when the load returns
        // null.
        adapter!!.setEmptyView(R.layout.empty_view_note_list)
        adapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val bean = adapter.data[position] as NoteBean
                when (view.id) {
                    R.id.tv_notelist_top -> {
                        // The flag is flipped on the bean that is shown and then saved; the list
                        // is reloaded only after the update completes.
                        bean.isTop = !bean.isTop
                        NoteUtils.getInstance().updateNote(bean) { getDataList() }
                    }
                    R.id.tv_notelist_delete -> {

                        // Deletion waits for confirmation: deletePass runs only from the dialog's
                        // confirm button.
                        val dialog = DeleteNoteDialog(this@NoteListActivityXX)
                        dialog.setOnSelectButtonListener(object : DeleteNoteDialog.OnSelectButtonListener {
                            override fun sure() {
                                deletePass(bean)
                            }
                        })
                        dialog.show()

                    }
                    R.id.tv_notelist_edit -> {
                        // The editor receives this note's id, while the add button below passes -1
                        // instead of an id.
                        startActivityForResult(NoteListAddActivityXX::class.java, 999, "note_id" to bean.id)
                    }
                }
            }
        })
        getDataList()
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_notelist_add), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivityForResult(NoteListAddActivityXX::class.java, 999, "note_id" to -1)
            }
        })

    }


    private fun getDataList() {
        NoteUtils.getInstance().getTopList {
            // A null result is replaced by an empty list, so the empty view appears instead of the
            // previous rows.
            if (it != null) {
                adapter!!.setNewInstance(it)
            } else {
                adapter!!.setNewInstance(ArrayList())
            }
        }
    }

    private fun deletePass(bean: NoteBean) {
        NoteUtils.getInstance().deleteNote(bean) {
            getDataList()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from the editor, including a cancel, triggers a reload because resultCode is
        // not checked.
        if (requestCode == 999) {
            getDataList()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun initData() {

    }

}
