/*
 * Shows album pictures as rows. Glide loads each item's path into the thumbnail, and a second
 * image shows a chosen or not-chosen mark from isChoose.
 */
package com.qs.clean.system.rubbishc.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.bean.XXPhotoAlbumBean

class XXChoosePictureAdapter  : BaseQuickAdapter<XXPhotoAlbumBean, BaseViewHolder> {
    /**
     * Must be assigned before the first bind, because convert hands it to Glide and reading an
     * unset lateinit throws.
     */
    lateinit var mContext: Context
    constructor():super(R.layout.xx_item_choose_picture)
    public override fun convert(holder: BaseViewHolder, item: XXPhotoAlbumBean) {
        holder.also {
            var imageView:ImageView=it.getView(R.id.item_choose_pic_iv)
            Glide.with(mContext).load(item.path).into(imageView)
            // Both branches set the mark, so a recycled row never shows the last item's chosen
            // icon.
            if(item.isChoose){
                it.setImageResource(R.id.item_choose_pic_iv2, R.mipmap.xx_icon_take_img_br)
            }else{
                it.setImageResource(R.id.item_choose_pic_iv2, R.mipmap.xx_icon_take_img_nom)
            }
        }
    }

}
