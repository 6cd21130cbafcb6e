package com.qs.clean.system.rubbishc.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cleaner.scan.media.file.model.Formatter
import com.cleaner.scan.media.file.model.LongHandler
import com.qs.clean.system.rubbishc.R

class XXVideoPhotoAdapter(context: Context) :
    BaseQuickAdapter<LongHandler, BaseViewHolder>(R.layout.xx_item_video_photo_layout) {
  override fun convert(holder: BaseViewHolder, item: LongHandler) {
    val img = holder.getView<ImageView>(R.id.img_select)
    val picImg = holder.getView<ImageView>(R.id.img_pic)
    holder.setText(
            R.id.tv_name,
        Formatter.format(item.size).toString()
    )
    // Set on every bind so that a recycled row does not keep the selection of another item.
    img.isSelected = item.selected
    // Type 1 gets the video placeholder and type 2 the image one; any other type does not load
    // anything, so the picture view keeps whatever it showed before.
    when (item.type) {
      1 -> {
        Glide.with(context).load(item.icon)
          .placeholder(R.drawable.ic_video_def)
          .error(R.drawable.ic_video_def)
          .centerCrop()
          .into(picImg)
      }
      2 -> {
        Glide.with(context).load(item.icon)
          .placeholder(R.drawable.ic_img_def)
          .error(R.drawable.ic_img_def)
          .centerCrop()
          .into(picImg)
      }
    }
  }
}
