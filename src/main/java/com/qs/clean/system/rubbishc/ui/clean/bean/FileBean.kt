package com.qs.clean.system.rubbishc.ui.clean.bean

import android.graphics.drawable.Drawable

/**
 * One scanned file. type: 1 APK, 2 image, 3 video (the codes of FileManager.getFilesByType).
 */
class FileBean(
    val name: String,
    val path: String,
    // bytes
    val size: Long,
    val type: Int,
    val appName: String? = null,
    val sourceDir: String? = null,
    val icon: Drawable? = null
) {
    var isSelected = false
}
