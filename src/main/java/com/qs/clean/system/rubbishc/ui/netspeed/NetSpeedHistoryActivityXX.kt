/*
 * Shows the saved network speed test history in a vertical list and lets the user clear it.
 * initView sets up the back and delete buttons, attaches the adapter with its empty layout, and
 * then loads the data. getDataList is the only path that reads NetSpeedHistoryUtilsXX, and it must
 * run after the adapter exists because it pushes the list into it.
 */
package com.qs.clean.system.rubbishc.ui.netspeed

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.util.RxUtils
import com.qs.clean.system.rubbishc.util.StatusBarUtil
import com.qs.clean.system.rubbishc.ui.multifun.note.DeleteNoteDialog

class NetSpeedHistoryActivityXX : XXBaseActivity() {

    @JvmField
    var adapter: NetSpeedHistoryAdapterXX? = null

    override fun setLayoutId(): Int = R.layout.activity_net_speed_history

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<LinearLayout>(R.id.rl_main_top))
        StatusBarUtil.darkMode(this, false)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_delete), object : RxUtils.OnEvent {
            override fun onEventClick() {
                val dialog = DeleteNoteDialog(this@NetSpeedHistoryActivityXX)
                dialog.setOnSelectButtonListener(object : DeleteNoteDialog.OnSelectButtonListener {
                    override fun sure() {
                        // Clearing storage alone would leave the old rows on screen, so the list
                        // is reloaded right after, which empties the adapter and hides the delete
                        // icon.
                        NetSpeedHistoryUtilsXX.removeAll()
                        getDataList()
                    }
                })
                dialog.show()
            }

        })

        adapter = NetSpeedHistoryAdapterXX(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        // The adapter shows this layout while its data list is empty, such as after a clear.
        adapter!!.setEmptyView(R.layout.empty_no_data)
        getDataList()
    }

    private fun getDataList() {
        // Hides the delete icon when there is nothing to delete, so the confirm dialog can only be
        // opened while rows exist.
        NetSpeedHistoryUtilsXX.getHistoryList().run {
            if (isEmpty()) {
                findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE

            } else {
                findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE

            }
            adapter?.setNewInstance(this)
        }
    }

    override fun initData() {
    }
}
