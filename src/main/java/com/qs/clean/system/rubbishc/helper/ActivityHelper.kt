package com.qs.clean.system.rubbishc.helper

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.qs.clean.system.rubbishc.ad.AdLoader

/**
 * The gates that the screens pass before they open a job: the storage permissions, then the ad
 * step.
 */
object ActivityHelper {

    private const val REQUEST_PERMISSIONS = 1001

    private var pendingBlock: (() -> Unit)? = null

    /**
     * The storage permissions that the cleaning screens scan and delete with.
     */
    fun getPermissions(): Array<String> = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Runs the block at once when every permission is granted; otherwise asks for the missing ones
     * and runs it once they all are. With no permissions given it runs at once.
     */
    fun runWithPermissions(activity: Activity, vararg permissions: String, block: () -> Unit) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            block()
            return
        }
        pendingBlock = block
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_PERMISSIONS)
    }

    /**
     * Called by the activity with the answer to runWithPermissions' request.
     */
    fun onPermissionsResult(activity: Activity, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_PERMISSIONS) return
        val block = pendingBlock
        pendingBlock = null
        if (block != null && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            block()
        }
    }

    /**
     * The gate before each job: the ad layer's step, then the block.
     */
    fun runWithAd(activity: Activity, block: () -> Unit) {
        AdLoader.confirm(activity, block)
    }
}
