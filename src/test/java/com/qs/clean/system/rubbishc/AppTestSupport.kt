package com.qs.clean.system.rubbishc

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.ApiStubServer
import java.io.File
import java.time.Duration

/**
 * Runs the API stub server on loopback for one test and points the app at it.
 */
class StubServerRule(private val dataDir: File = File("stubs/server/data")) : ExternalResource() {
    lateinit var server: ApiStubServer

    override fun before() {
        server = ApiStubServer(dataDir).start()
        System.setProperty("rubbishc.api.host", server.baseUrl)
    }

    override fun after() {
        server.stop()
        System.clearProperty("rubbishc.api.host")
    }
}

/** Lets the main looper run the tasks due within the next ms milliseconds. */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Idles the main looper, with real time passing too, until the check holds (work on other threads). */
fun waitFor(timeoutMs: Long = 10000, check: () -> Boolean) {
    val end = System.nanoTime() + timeoutMs * 1_000_000
    while (!check()) {
        if (System.nanoTime() > end) throw AssertionError("timed out")
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The activity that this one started last, launched and resumed. */
fun <T : Activity> startedBy(activity: Activity, cls: Class<T>): ActivityController<T> {
    val intent = shadowOf(activity).nextStartedActivity
        ?: throw AssertionError("${activity.javaClass.simpleName} started nothing")
    if (intent.component?.className != cls.name) {
        throw AssertionError("started ${intent.component?.className}, not ${cls.name}")
    }
    return Robolectric.buildActivity(cls, intent).setup()
}

fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
    Robolectric.buildActivity(cls, intent).setup()

/** Every visible text under the view, in order. */
fun texts(view: View): List<String> {
    if (view.visibility != View.VISIBLE) return emptyList()
    val own = if (view is TextView && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
    if (view !is ViewGroup) return own
    return own + (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
}
