/*
 * Binds each PhoneOptimizeListBean to an xx_item_result row. Glide loads the icon into img_icon,
 * and the message and title fill two text views. Taps on tv_close pass the row's item to
 * clickListener. The adapter never removes the row itself.
 */
package com.qs.clean.system.rubbishc.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.bean.PhoneOptimizeListBean
import com.qs.clean.system.rubbishc.util.RxUtils

class XXResultAdapter : BaseQuickAdapter<PhoneOptimizeListBean, BaseViewHolder>(R.layout.xx_item_result) {
    /**
     * Null by default, so close taps do nothing until a listener is set. It is read when the tap
     * happens, so it can be assigned after rows are bound.
     */
    var clickListener: ((PhoneOptimizeListBean) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: PhoneOptimizeListBean) {
        with(holder) {
            with(itemView) {
                Glide
                    .with(context)
                    .load(item.phoneOptimizeIcon)
                    .into(getView<ImageView>(R.id.img_icon))
                setText(R.id.tv_message, item.phoneOptimizeMessage)
                setText(R.id.tv_title, item.phoneOptimizeTitle)
                // Registered again on every bind, capturing the item bound at that moment.
                RxUtils.doubleClick(getView(R.id.tv_close), object : RxUtils.OnEvent {
                    override fun onEventClick() {
                        clickListener?.invoke(item)
                    }
                })
            }
        }
    }

}
