package com.qs.clean.system.rubbishc.ui.clean.manager

import android.content.Context
import android.os.Environment
import com.qs.clean.system.rubbishc.ui.clean.bean.FileBean
import java.io.File

/**
 * Finds files of one kind on external storage and deletes them.
 */
class FileManager private constructor(private val context: Context) {

    companion object {
        private val IMAGE_EXTS = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp")
        private val VIDEO_EXTS = setOf("mp4", "3gp", "mkv", "avi", "mov", "flv", "wmv", "webm")

        @Volatile
        private var instance: FileManager? = null

        fun getInstance(context: Context): FileManager {
            return instance ?: synchronized(this) {
                instance ?: FileManager(context.applicationContext).also { instance = it }
            }
        }
    }

    /**
     * type 1: APK files, 2: images, 3: videos, matched by extension. Folders that cannot be
     * listed are skipped (walkTopDown passes over them).
     */
    fun getFilesByType(type: Int): List<FileBean> {
        val root = Environment.getExternalStorageDirectory()
        if (root == null || !root.isDirectory) {
            return ArrayList()
        }
        return root.walkTopDown()
            .filter { it.isFile && matches(it, type) }
            .map { toBean(it, type) }
            .toList()
    }

    /**
     * Returns true when the file is no longer on disk.
     */
    fun deleteFile(bean: FileBean): Boolean {
        val file = File(bean.path)
        file.delete()
        return !file.exists()
    }

    private fun matches(file: File, type: Int): Boolean {
        val ext = file.extension.lowercase()
        return when (type) {
            1 -> ext == "apk"
            2 -> ext in IMAGE_EXTS
            3 -> ext in VIDEO_EXTS
            else -> false
        }
    }

    private fun toBean(file: File, type: Int): FileBean {
        if (type != 1) {
            return FileBean(file.name, file.path, file.length(), type)
        }
        return FileBean(file.name, file.path, file.length(), type, apkLabel(file), file.path)
    }

    // The archive's label when the package parses, else the file name.
    private fun apkLabel(file: File): String {
        val pm = context.packageManager
        val appInfo = pm.getPackageArchiveInfo(file.path, 0)?.applicationInfo ?: return file.name
        // Without these paths the label cannot be read from the archive's resources.
        appInfo.sourceDir = file.path
        appInfo.publicSourceDir = file.path
        return appInfo.loadLabel(pm).toString()
    }
}
