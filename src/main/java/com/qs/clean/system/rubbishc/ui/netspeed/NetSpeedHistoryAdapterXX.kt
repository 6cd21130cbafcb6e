/*
 * Binds each stored speed test entry to one row of item_net_speed_list, copying its time, download
 * and upload speeds and nds value into the matching text views as they are.
 */
package com.qs.clean.system.rubbishc.ui.netspeed

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qs.clean.system.rubbishc.R

class NetSpeedHistoryAdapterXX(val activity: Activity) :
    BaseQuickAdapter<NetSpeedBeanFF, BaseViewHolder>(R.layout.item_net_speed_list) {
    override fun convert(holder: BaseViewHolder, item: NetSpeedBeanFF) {

        holder.setText(R.id.tv_time, item.createTime)
        holder.setText(R.id.tv_down_speed, item.downSpeed)
        holder.setText(R.id.tv_up_speed, item.upSpeed)
        holder.setText(R.id.tv_nds, item.nds)


    }
}
