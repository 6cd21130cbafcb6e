/*
 * Binds FileBean entries to video/photo cells. tv_name shows the size formatted by
 * DataCleanManager, and img_select's selected state mirrors item.isSelected. Glide center-crops
 * item.path into img_pic.
 */
package com.qs.clean.system.rubbishc.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qs.clean.system.rubbishc.ui.clean.bean.FileBean
import com.qs.clean.system.rubbishc.util.DataCleanManager
import com.qs.clean.system.rubbishc.R

class XXVideoPhotoAdapter(context: Context) :
    BaseQuickAdapter<FileBean, BaseViewHolder>(R.layout.xx_item_video_photo_layout) {
  override fun convert(holder: BaseViewHolder, item: FileBean) {
    val img = holder.getView<ImageView>(R.id.img_select)
    val picImg = holder.getView<ImageView>(R.id.img_pic)
    holder.setText(
            R.id.tv_name,
        DataCleanManager.getFormatSize(item.size.toDouble())
    )
    // Set on every bind, so a reused cell never keeps another file's selection. The adapter only
    // reads isSelected and never changes it.
    img.isSelected = item.isSelected
    // Type 3 gets the video placeholder and type 2 the image one; any other type does not load
    // anything, so the picture view keeps whatever it showed before.
    when (item.type) {
      3 -> {
        // The placeholder is also used as the error image, so a file that fails to load still
        // shows the video icon.
        Glide.with(context).load(item.path)
          .placeholder(R.drawable.ic_video_def)
          .error(R.drawable.ic_video_def)
          .centerCrop()
          .into(picImg)
      }
      2 -> {
        Glide.with(context).load(item.path)
          .placeholder(R.drawable.ic_img_def)
          .error(R.drawable.ic_img_def)
          .centerCrop()
          .into(picImg)
      }
    }
  }
}
