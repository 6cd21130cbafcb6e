/*
 * Binds each audio entry to an xx_item_audio row, showing the entry's size passed through format()
 * and copying its selection flag onto the select icon.
 */
package com.qs.clean.system.rubbishc.adapter

import android.content.Context
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qs.clean.system.rubbishc.R
import core.clean.data.scan.file.entity.XXAudioBean
import core.clean.data.scan.file.entity.format

class XXAudioAdapter(context: Context) : BaseQuickAdapter<XXAudioBean, BaseViewHolder>(
    R.layout.xx_item_audio, null
) {
    public override fun convert(holder: BaseViewHolder, item: XXAudioBean) {
        holder.also {
            val imageView:ImageView=it.getView(R.id.iv_select)
            it.setText(R.id.tv_install_size,item.size.format().toString())
            // The flag is written on every bind, true or false, so a recycled row never keeps the
            // previous item's check state.
            imageView.isSelected=item.isSelected
        }
    }

}
