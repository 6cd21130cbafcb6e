/*
 * Shows full images for preview, loading each path string into the row's image view with Glide.
 */
package com.qs.clean.system.rubbishc.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qs.clean.system.rubbishc.R

class XXPhotoPreviewAdapter  : BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Must be set before the first bind, because convert hands it to Glide and reading an unset
     * lateinit throws.
     */
    lateinit var mContext: Context
    constructor():super(R.layout.xx_item_photo_preview)
    public override fun convert(holder: BaseViewHolder, item: String) {
        holder.also {
            var iv:ImageView=it.getView(R.id.item_photo_preview_iv)
            Glide.with(mContext).load(item).into(iv)
        }
    }


}
