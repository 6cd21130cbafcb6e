/*
 * Binds APK file entries to rows showing an icon, name, formatted size and selection state. A
 * cached icon on the item is used first. Otherwise the icon is parsed from the archive at
 * sourceDir, with a default image when parsing fails.
 */
package com.qs.clean.system.rubbishc.adapter

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ui.clean.bean.FileBean
import com.qs.clean.system.rubbishc.util.DataCleanManager

class XXInstallPkgAdapter : BaseQuickAdapter<FileBean, BaseViewHolder> {
    constructor(context: Context) : super(R.layout.xx_item_install, null)


    public override fun convert(holder: BaseViewHolder, item: FileBean) {
        holder.also {
            var iv_icon = it.getView<ImageView>(R.id.iv_icon)
            var iv_select = it.getView<ImageView>(R.id.iv_select)
            // The loaded drawable is not stored back on the item, so every rebind of such a row
            // parses the archive again.
            if (item.icon!=null) {

                iv_icon.setImageDrawable(item.icon)
            } else{
                // Here context is the inherited adapter member, not the constructor argument,
                // which is not kept.
                var draw:  Drawable? = loadApkIcon(context, item.sourceDir)
                if(draw!=null){
                    iv_icon.setImageDrawable(draw)
                }else{
                    iv_icon.setImageResource(R.mipmap.xx_icon_default_apk)
                }
            }
            it.setText(R.id.tv_name,item.appName)
            // The byte count is converted to Double because that is the type
            // DataCleanManager.getFormatSize takes.
            it.setText(R.id.tv_install_size,DataCleanManager.getFormatSize(item.size.toDouble()))
            iv_select.isSelected=item.isSelected
        }
    }
    //获取apk文件的icon
    fun loadApkIcon(context: Context, sourceDir: String?): Drawable? {
        val pm: PackageManager = context.packageManager



        // getPackageArchiveInfo reads the package file directly, without installing it, and
        // returns null for a path it cannot parse.
        val info: PackageInfo? =
            pm.getPackageArchiveInfo(sourceDir, PackageManager.GET_ACTIVITIES)


        if (info != null) {
            val appInfo: ApplicationInfo = info.applicationInfo

            // Info read from an archive does not point at the file itself. Setting both source
            // paths lets loadIcon read the icon from the archive's resources.
            appInfo.sourceDir=sourceDir

            appInfo.publicSourceDir=sourceDir

           try {
               return appInfo.loadIcon(pm)

           }catch (e: OutOfMemoryError){
               return null
           }
        }
        return null
    }
}
