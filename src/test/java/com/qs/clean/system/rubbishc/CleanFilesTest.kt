/*
 * Robolectric tests of the deep clean (APK) and photo/video clean screens. Each test writes files
 * to external storage, grants or answers the storage permission, and opens the screen directly or
 * through a link. The helpers wait for the background scan to hide its progress view and lay the
 * list out by hand before tapping rows. The tests then check the selection counter, the files left
 * on disk, the row count and the delete dialog.
 */
package com.qs.clean.system.rubbishc

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS
import android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES
import android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qs.clean.system.rubbishc.ui.MainActivityXX
import com.qs.clean.system.rubbishc.ui.clean.InstallPkgActivityFF
import com.qs.clean.system.rubbishc.ui.clean.dialog.DeleteDialog
import com.qs.clean.system.rubbishc.ui.home.FinishActivityXX
import com.qs.clean.system.rubbishc.ui.home.VideoPhotoActivityXX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CleanFilesTest {
    /**
     * Both storage permissions are granted or denied together, and answer() requires that the
     * request names READ_EXTERNAL_STORAGE.
     */
    private val perms = arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /**
     * Creates the parent folders and writes 2048 zero bytes, so each listed file shows a size of
     * "2.00KB".
     */
    private fun file(name: String) =
        File(Environment.getExternalStorageDirectory(), name).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }

    // Waits for the background scan, lays the list out and returns it.
    private fun list(a: Activity): RecyclerView {
        // The scan runs off the main thread, so this polls in real time until the scanning view is
        // GONE.
        waitFor { a.findViewById<View>(R.id.rl_scaning).visibility == View.GONE }
        // Without a measure and layout pass the RecyclerView has no attached children for
        // findViewHolderForAdapterPosition or texts() to read.
        return a.findViewById<RecyclerView>(R.id.recycler_view).apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
    }

    private fun tap(rv: RecyclerView, pos: Int) {
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        // The list is laid out again after the click so the rows rebound by the adapter are
        // attached before the next read.
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun deepCleanFromFinishScreenDeletesSelectedApks() {
        // b.APK sits at the storage root with an upper-case extension and notes.txt sits beside
        // a.apk, so the scan must match .apk in any case and folder and skip other types.
        val a = file("Download/a.apk"); val b = file("b.APK"); val note = file("Download/notes.txt")
        app.grantPermissions(*perms)
        val finish = launch(FinishActivityXX::class.java).get()
        finish.findViewById<View>(R.id.ll_sdql).performClick()
        val pkg = startedBy(finish, InstallPkgActivityFF::class.java).get()
        val rv = list(pkg)
        assertEquals(listOf("a.apk", "b.APK"), texts(rv).filter { it.endsWith("apk", true) }.sorted())
        assertFalse(texts(rv).contains("notes.txt"))
        assertTrue(texts(rv).contains("2.00KB"))
        assertNotNull(rv.getChildAt(0).findViewById<ImageView>(R.id.iv_icon).drawable)
        assertEquals("已选择0个", text(pkg, R.id.tv_select_count))
        // The row order comes from the scan, so a.apk's position is found among the APK names
        // rather than assumed.
        val pos = texts(rv).filter { it.endsWith("apk", true) }.indexOf("a.apk")
        tap(rv, pos)
        assertEquals("已选择1个", text(pkg, R.id.tv_select_count))
        pkg.findViewById<View>(R.id.tv_clear).performClick()
        // Only the selected file is deleted; the other APK and the text file stay on disk.
        assertFalse(a.exists()); assertTrue(b.exists()); assertTrue(note.exists())
        assertEquals(1, rv.adapter!!.itemCount)
        assertEquals("已选择0个", text(pkg, R.id.tv_select_count))
        // After deleting, the screen resets the counter to 0 and shows a DeleteDialog.
        assertTrue(ShadowDialog.getLatestDialog().let { it is DeleteDialog && it.isShowing })
    }

    // Answers the platform's permission request the way the permission screen does.
    private fun answer(a: Activity, granted: Boolean) {
        // The permission request is a started activity with ACTION_REQUEST_PERMISSIONS, which the
        // shadow records in place of showing a screen.
        val request = shadowOf(a).nextStartedActivity
        assertEquals(ACTION_REQUEST_PERMISSIONS, request.action)
        val names = request.getStringArrayExtra(EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        assertTrue(names.contains(READ_EXTERNAL_STORAGE))
        // Permissions are granted before the result arrives, so checks made while handling the
        // result see the new state.
        if (granted) app.grantPermissions(*perms)
        // Sends back the names with a matching results array, in the form the platform returns to
        // onRequestPermissionsResult.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { if (granted) PERMISSION_GRANTED else PERMISSION_DENIED }))
    }

    @Test
    fun homeDeepCleanAsksPermissionAndWaitsForIt() {
        app.denyPermissions(*perms)
        val main = launch(MainActivityXX::class.java).get()
        main.findViewById<View>(R.id.rl_sdql).performClick()
        answer(main, false)
        // A denial must not open the deep clean screen.
        assertNull(shadowOf(main).nextStartedActivity)
        // Lets a second of main-looper time pass before the second tap.
        idle(1000)
        main.findViewById<View>(R.id.rl_sdql).performClick()
        answer(main, true)
        startedBy(main, InstallPkgActivityFF::class.java)
    }

    @Test
    fun atMostTenSelected() {
        // Creates 11 files, p0.apk to p10.apk, one more than the selection limit.
        repeat(11) { file("p$it.apk") }
        app.grantPermissions(*perms)
        val pkg = launch(InstallPkgActivityFF::class.java).get()
        val rv = list(pkg)
        assertEquals(11, rv.adapter!!.itemCount)
        (0 until 11).forEach { tap(rv, it) }
        // Of the 11 taps, the eleventh is refused, leaving 10 selected and showing the limit
        // toast.
        assertEquals("已选择10个", text(pkg, R.id.tv_select_count))
        assertEquals("一次最多删除10个文件", ShadowToast.getTextOfLatestToast())
        // Tapping a selected row again deselects it, which drops the counter from 10 to 9.
        tap(rv, 0)
        assertEquals("已选择9个", text(pkg, R.id.tv_select_count))
    }

    @Test
    fun photoAndVideoCleanDeleteSelectedFiles() {
        // The photo screen should list only the .jpg and .PNG files, in any folder, and skip the
        // .mp4 and .txt files.
        val jpg = file("DCIM/a.jpg"); val png = file("b.PNG"); val mp4 = file("DCIM/c.mp4"); file("d.txt")
        app.grantPermissions(*perms)
        val finish = launch(FinishActivityXX::class.java).get()
        finish.findViewById<View>(R.id.ll_tpzq).performClick()
        val photos = startedBy(finish, VideoPhotoActivityXX::class.java).get()
        val rv = list(photos)
        assertEquals(2, rv.adapter!!.itemCount)
        assertTrue(texts(rv).contains("2.00KB"))
        tap(rv, 0)
        assertTrue(rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.img_select).isSelected)
        assertEquals("已选择1个", text(photos, R.id.tv_select_count))
        photos.findViewById<View>(R.id.tv_delete).performClick()
        // Which image sits at row 0 depends on the scan order, so the test only checks that
        // exactly one of the two images was deleted.
        assertEquals(1, listOf(jpg, png).count { it.exists() })
        assertEquals(1, rv.adapter!!.itemCount)
        assertTrue(ShadowDialog.getLatestDialog().let { it is DeleteDialog && it.isShowing })

        // file_type 3 opens the same activity as the short-video cleaner, with its own title and
        // only the .mp4 listed.
        val videos = launch(VideoPhotoActivityXX::class.java, Intent().putExtra("file_type", 3)).get()
        val vrv = list(videos)
        assertEquals("短视频清理", text(videos, R.id.tv_title))
        assertEquals(1, vrv.adapter!!.itemCount)
        tap(vrv, 0)
        videos.findViewById<View>(R.id.tv_delete).performClick()
        assertFalse(mp4.exists())
    }
}
