/*
 * Starts the app as a launcher would and reports its first screen. It resolves the manifest's
 * launch intent to an activity class, builds that activity through its whole setup, lets 1000 ms
 * pass, then prints every text on the window and on a dialog that is still showing. Finally it
 * draws the window, with the dialog centred over it, into a bitmap and saves that as a PNG.
 */
package com.qs.clean.system.rubbishc

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The README's start command: does the host's part of a launch (the application from the
 * manifest, then the launcher activity), prints what the screen shows and writes
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Fails with a NullPointerException if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val cls = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(cls, launch).setup().get()
        idle(1000)
        val screen = activity.window.decorView
        // Only the newest dialog is checked, and only while it is still showing, so a dialog that
        // has been dismissed adds no texts.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        println("Screen: ${cls.simpleName}")
        texts(screen).forEach { println("  $it") }
        if (dialog != null) {
            println("Dialog:")
            texts(dialog).forEach { println("  $it") }
        }
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        // A dialog has its own window, so the screen's draw leaves it out. It is drawn again here,
        // centred: with a 1080 px screen and a 900 px dialog, x = (1080 - 900) / 2 = 90.
        if (dialog != null) draw(canvas, dialog, (screen.width - dialog.width) / 2f, (screen.height - dialog.height) / 2f)
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    /**
     * The save and restore keep the translation from shifting anything drawn on the canvas later.
     */
    private fun draw(canvas: Canvas, view: View, x: Float, y: Float) {
        canvas.save()
        canvas.translate(x, y)
        view.draw(canvas)
        canvas.restore()
    }
}
