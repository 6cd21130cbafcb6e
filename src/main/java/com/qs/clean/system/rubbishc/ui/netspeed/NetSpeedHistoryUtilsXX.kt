/*
 * Keeps the speed history as one Gson JSON array stored through MmkvUtil, with the newest entry
 * first. Each read decodes the whole list, and each add rewrites all of it.
 */
package com.qs.clean.system.rubbishc.ui.netspeed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qs.clean.system.rubbishc.util.MmkvUtil

object NetSpeedHistoryUtilsXX {

    private const val NET_SPEED_HISTORY = "net_speed_history_list"

    fun addNetSpeed(bean: NetSpeedBeanFF) {
        val historyList = getHistoryList()
        // Keeps at most 20 entries: with 20 stored, the last and oldest entry is dropped before
        // the new one goes in at index 0.
        if (historyList.size >= 20) {
            historyList.removeAt(historyList.size - 1)
            historyList.add(0, bean)
        } else {
            historyList.add(0, bean)
        }
        val toJson = Gson().toJson(historyList)
        MmkvUtil.set(NET_SPEED_HISTORY, toJson)
    }


    fun getHistoryList(): MutableList<NetSpeedBeanFF> {
        val json = MmkvUtil.getString(NET_SPEED_HISTORY)
        if (json != null && json.isNotEmpty()) {
            val infos = Gson().fromJson<MutableList<NetSpeedBeanFF>>(
                json,
                object : TypeToken<MutableList<NetSpeedBeanFF>>() {}.type
            )
            if (infos != null && infos.isNotEmpty()) return infos
        }
        return mutableListOf<NetSpeedBeanFF>()
    }



    fun removeAll() {
        // getHistoryList treats an empty string as no history.
        MmkvUtil.set(NET_SPEED_HISTORY, "")
    }

}
