/*
 * Lets the user add a new note or edit an existing one, with the mode chosen in initView from the
 * "note_id" intent extra. When the id is -1, save builds a new NoteBean and inserts it. Otherwise
 * NoteUtils.queryNote loads the note, and its callback fills the fields and sets noteBean and
 * queryNote. save runs through RxUtils.doubleClick on tv_add and in edit mode updates that loaded
 * bean in place. Both insert and update close the screen from their completion callbacks.
 */
package com.qs.clean.system.rubbishc.ui.multifun.note

import android.os.Bundle
import android.text.Editable

import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.ui.multifun.dao.NoteBean
import com.qs.clean.system.rubbishc.util.RxUtils
import com.qs.clean.system.rubbishc.util.StatusBarUtil
import com.qs.clean.system.rubbishc.util.ToastUtils

import kotlinx.android.synthetic.main.activity_note_add_xx.*

class NoteListAddActivityXX:XXBaseActivity(){

    // Note loaded by queryNote in edit mode; stays null until the callback runs, or if the
    // callback delivers no note.
    private var noteBean:NoteBean?=null
    // Set true by the query callback even when no note comes back, so save can tell "not loaded
    // yet" apart from "loaded but missing".
    private var queryNote:Boolean=false
    var adapter: NoteListAdapter?=null
    // -1 selects add mode; any other value is the id of the note being edited.
    private var noteId:Int?=-1
    override fun onStart() {
        super.onStart()
    }

    private fun save(){
        // Only emptiness is checked, so a title or content made only of spaces still passes.
        if (et_title.text.toString().isEmpty()){
            ToastUtils.showShort("请输入标题！")
            return
        }
        if (et_content.text.toString().isEmpty()){
            ToastUtils.showShort("请输入内容！")
            return
        }
        if(noteId==-1){
            val noteBean =
                NoteBean()
            noteBean.title=et_title.text.toString()
            noteBean.content=et_content.text.toString()
            // The creation time is copied from the text currently shown in tc_create_time rather
            // than computed here.
            noteBean.createTime=tc_create_time.text.toString()
            NoteUtils.getInstance().insertNote(noteBean
            ) { finish() }
        }else{
            if(!queryNote){
                ToastUtils.showShort("请稍后再试")
                return
            }
            if(noteBean==null){
                ToastUtils.showShort("未知异常，请退出重试")
                return
            }
            noteBean!!.title=et_title.text.toString()
            noteBean!!.content=et_content.text.toString()
            noteBean!!.createTime=tc_create_time.text.toString()
            NoteUtils.getInstance().updateNote(noteBean!!
            ) { finish() }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_top)
        StatusBarUtil.darkMode(this)
        iv_back.setOnClickListener { finish() }
        noteId=intent?.getIntExtra("note_id", -1)
        if(noteId==-1){
            tv_title.setText("添加便签")
        }else{
            tv_title.setText("编辑便签")
            NoteUtils.getInstance().queryNote(noteId!!) { t->
                queryNote=true
                noteBean = t
                noteBean?.let {
                    et_title.setText(Editable.Factory.getInstance().newEditable(noteBean!!.title))
                    et_content.setText(Editable.Factory.getInstance().newEditable(noteBean!!.content))
                }
            }
        }

        RxUtils.doubleClick(
            tv_add,
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    save()
                }
            })
    }

    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_note_add_xx
    }
}
