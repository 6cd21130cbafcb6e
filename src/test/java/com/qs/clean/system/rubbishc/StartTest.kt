/*
 * Drives the app's start and settings flows through its real screens. Each test gets a fresh copy
 * of the stub's data directory, served by the rule, and may rewrite its files to change what the
 * stub answers. The app's own stores (MmkvUtil, AppConfig, XXAC) carry state from one launch to
 * the next within a test, which is how remembered choices are checked. Waits on network answers go
 * through waitFor, and the timed steps advance the clock by exact milliseconds so both sides of
 * each delay are checked.
 */
package com.qs.clean.system.rubbishc

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.qs.clean.system.rubbishc.bean.XXFeedBackBean
import com.qs.clean.system.rubbishc.bean.base.ResulthData
import com.qs.clean.system.rubbishc.config.AppConfig
import com.qs.clean.system.rubbishc.config.XXAC
import com.qs.clean.system.rubbishc.data.FeedbackRepository
import com.qs.clean.system.rubbishc.dialog.VersionDialog
import com.qs.clean.system.rubbishc.ui.MainActivityXX
import com.qs.clean.system.rubbishc.ui.mine.*
import com.qs.clean.system.rubbishc.ui.splash.*
import com.qs.clean.system.rubbishc.util.AppSizeUtils
import com.qs.clean.system.rubbishc.util.MmkvUtil
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.Feedback

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /** The stub's data, copied for each test to change. */
    private val data = Files.createTempDirectory("stub").toFile().also { File("stubs/server/data").copyRecursively(it) }
    /**
     * The rule serves this test's data copy, and tests read what it received through
     * api.server.feedbacks.
     */
    @get:Rule val api = StubServerRule(data)
    /**
     * Runs after every test so that one test's rewritten files never reach the next.
     */
    @After fun clean() { data.deleteRecursively() }

    /**
     * Checks that the manifest's launcher is SplashActivityZs, so a change there fails here rather
     * than in a later step.
     */
    private fun splash(): SplashActivityZs {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivityZs::class.java.name, intent.component!!.className)
        return launch(SplashActivityZs::class.java, intent).get()
    }

    /**
     * These helpers throw a NullPointerException when the id is not in the layout, which makes a
     * wrong id fail loudly.
     */
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun Dialog.tap(id: Int) = findViewById<View>(id).performClick()
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Declining finishes the splash and leaves the agreement off, so the second launch asks again.
     * Agreeing then starts main exactly 5000 ms later. A third launch shows no dialog at all.
     */
    @Test fun firstLaunchAsksOnceThenMain() {
        val declined = splash()
        ShadowDialog.getLatestDialog().tap(R.id.tv_agreement_disagree)
        assertTrue(declined.isFinishing)
        assertFalse(AppConfig.agreementStatus)

        val splash = splash()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val keys = listOf("privacy_agreement", "user_agreement", "sdk_list_agreement", "detailed_list_agreement")
        // The four agreement URLs come from the stub's agreements.json and are saved
        // asynchronously, so the test waits for all of them.
        waitFor { keys.all { MmkvUtil.getString(it) != null } }
        assertEquals(listOf("privacy", "user", "sdk-list", "detailed-list").map { "https://www.example.com/rubbishc/$it.html" },
            keys.map { MmkvUtil.getString(it) })
        dialog.tap(R.id.tv_agreement_agree)
        assertTrue(AppConfig.agreementStatus)
        assertEquals("official", MmkvUtil.getString("dst_chl"))
        // After 4900 ms nothing has started yet, and 100 ms more starts main, which pins the
        // splash delay at 5000 ms.
        idle(4900)
        assertNull(shadowOf(splash).peekNextStartedActivity())
        idle(100)
        startedBy(splash, MainActivityXX::class.java)
        assertTrue(splash.isFinishing)

        val again = splash()
        // Two dialogs come from the first two launches, so a count of 3 would mean the accepted
        // agreement was asked again.
        assertEquals(2, ShadowDialog.getShownDialogs().count { it is AgreementDialogXX })
        idle(5000)
        startedBy(again, MainActivityXX::class.java)
    }

    /**
     * Tab 3 is tapped twice in a row, so reselecting the current tab must keep exactly one tab
     * selected and one page visible. The final count of 4 fragments shows each page is created
     * once and reused. The first back press only shows a toast; the second finishes the activity.
     */
    @Test fun tabsSwitchAndBackTwiceLeaves() {
        val main = launch(MainActivityXX::class.java).get()
        val tabs = listOf(R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_five)
        val pages = listOf("Home", "Multifun", "Slim", "NetSpeed")
        for (i in listOf(0, 1, 2, 3, 3, 0)) {
            main.tap(tabs[i])
            idle()
            assertEquals(listOf(i), tabs.indices.filter { main.findViewById<View>(tabs[it]).isSelected })
            assertEquals(listOf(pages[i] + "FragmentXX"), main.supportFragmentManager.fragments.filter { !it.isHidden }.map { it.javaClass.simpleName })
        }
        assertEquals(4, main.supportFragmentManager.fragments.size)

        main.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /** Home's warning icon opens the settings page. */
    private fun protect(): Pair<Activity, Activity> {
        // Returns main as well, because the unregister test checks that both activities close.
        val main = launch(MainActivityXX::class.java).get()
        main.tap(R.id.iv_main_warn)
        return main to startedBy(main, ProtectActivityXX::class.java).get()
    }

    /**
     * The protection check is stored: a newly launched settings page shows it as still selected.
     */
    @Test fun protectionKeptAndAboutUs() {
        val (_, p) = protect()
        assertFalse(p.findViewById<View>(R.id.iv_check).isSelected)
        p.tap(R.id.iv_check)
        assertTrue(launch(ProtectActivityXX::class.java).get().findViewById<View>(R.id.iv_check).isSelected)
        p.tap(R.id.rl_gywm)
        val about = startedBy(p, AboutUsActivityXX::class.java).get()
        assertEquals("V1.0.2", about.findViewById<TextView>(R.id.tv_version).text)
    }

    /**
     * The stub's config.json offers 1.0.3 against the app's 1.0.2, so a dialog appears, and its
     * update button opens the APK URL. Each of the three configs that follows must instead lead to
     * the "already latest" toast.
     */
    @Test fun updateCheckAsksTheStub() {
        val (_, p) = protect()
        p.tap(R.id.rl_update1)
        waitFor { ShadowDialog.getLatestDialog() is VersionDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本 V1.0.3", dialog.text(R.id.tv_version_title))
        dialog.tap(R.id.tv_version_update)
        assertEquals("https://www.example.com/rubbishc/rubbishc-1.0.3.apk", shadowOf(p).nextStartedActivity.dataString)
        // same version, switched off, unknown config (code 404)
        val stub = File(data, "config.json").readText()
        for (config in listOf(stub.replace("1.0.3", "1.0.2"), stub.replace("\"status\": 1", "\"status\": 0"), "{}")) {
            File(data, "config.json").writeText(config)
            // The count is taken before the tap so that waitFor sees this tap's toast and not an
            // earlier one.
            val shown = ShadowToast.shownToastCount()
            idle(1000)
            p.tap(R.id.rl_update1)
            waitFor { ShadowToast.shownToastCount() > shown }
            assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
        }
    }

    /**
     * Types 1, 2, 7 and 8 fill the four agreement rows, and type 3 is stored nowhere. The second
     * type-1 entry, p2, wins over the first because it comes later in the array. Each row opens a
     * web dialog with its own title and URL.
     */
    @Test fun agreementTypesAndRows() {
        val u = "https://a.example/"
        File(data, "agreements.json").writeText(listOf(1 to "p", 2 to "u", 7 to "s", 8 to "d", 3 to "x", 1 to "p2")
            .joinToString(",", "[", "]") { "{\"protocolType\":${it.first},\"protocolUrl\":\"$u${it.second}\"}" })
        launch(SplashActivityZs::class.java)
        waitFor { MmkvUtil.getString("privacy_agreement") == u + "p2" }
        // MmkvUtil's values are read back from the "mmkv" SharedPreferences file, and none of them
        // may be the type-3 URL.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("mmkv", Context.MODE_PRIVATE).all.containsValue(u + "x"))
        val p = launch(ProtectActivityXX::class.java).get()
        for ((row, title, page) in listOf(Triple(R.id.rl_ys, "隐私协议", "p2"), Triple(R.id.rl_invite1, "用户协议", "u"),
                Triple(R.id.rl_sdk, "第三方SDK列表", "s"), Triple(R.id.rl_detailed, "收集个人信息明示清单", "d"))) {
            p.tap(row)
            val web = ShadowDialog.getLatestDialog()
            assertEquals(title, web.text(R.id.tv_web_title))
            assertEquals(u + page, shadowOf(web.findViewById<WebView>(R.id.wv_web)).lastLoadedUrl)
        }
    }

    /**
     * The stub keeps exactly one feedback with the fixed appSource "xtljqlds", the app shows the
     * success toast and the screen closes.
     */
    @Test fun feedbackReachesTheStub() {
        val (_, p) = protect()
        p.tap(R.id.rl_yjfk)
        val f = startedBy(p, FeedbackActivityXX::class.java).get()
        f.findViewById<EditText>(R.id.et_content).setText("清理太慢")
        f.findViewById<EditText>(R.id.et_contact).setText("qq 1")
        f.tap(R.id.tv_submit)
        waitFor { f.isFinishing }
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(Feedback("清理太慢", "qq 1", "xtljqlds")), api.server.feedbacks)
        // the stub answers code 400 to an empty one
        assertTrue(runBlocking { FeedbackRepository().feedback(XXFeedBackBean("", "")) } is ResulthData.Error)
        assertEquals(1, api.server.feedbacks.size)
    }

    /**
     * Runs both paths in one test. Revoking needs one confirmation; unregistering needs two, the
     * second titled "确认注销". Either way both activities are still open at 2999 ms, both finish at
     * 3000 ms, and the protected flag is cleared.
     */
    @Test fun unregisterAndRevokeCloseAllAfter3s() {
        for (revoke in listOf(false, true)) {
            val (main, p) = protect()
            // The flag is set before each round, so its reset is seen on both paths.
            XXAC.getInstance().protected = true
            if (revoke) {
                p.tap(R.id.rl_delete_user)
                ShadowDialog.getLatestDialog().tap(R.id.tv_delete_user_sure)
            } else {
                p.tap(R.id.rl_account_unregist)
                ShadowDialog.getLatestDialog().tap(R.id.tv_unregist_sure)
                val second = ShadowDialog.getLatestDialog()
                assertEquals("确认注销", second.text(R.id.tv_unregist_title))
                second.tap(R.id.tv_unregist_sure)
            }
            idle(2999)
            assertFalse(main.isFinishing || p.isFinishing)
            idle(1)
            assertTrue(main.isFinishing && p.isFinishing)
            assertFalse(XXAC.getInstance().protected)
        }
    }

    /**
     * The sheet sits at the bottom of the window, and after 400 ms its animation is running on a
     * different frame.
     */
    @Test fun usageSheetAnimates() {
        val sheet = launch(UsageDialogActivityXX::class.java).get()
        assertEquals(Gravity.BOTTOM, sheet.window.attributes.gravity)
        val anim = sheet.findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable
        val first = anim.current
        idle(400)
        assertTrue(anim.isRunning && anim.current !== first)
    }

    /**
     * Parts are compared as numbers and missing parts count as zero: "1.0.10" is newer than
     * "1.0.9", "1.1" equals "1.1.0", and "1.0" is older than "1.0.1".
     */
    @Test fun versionCompare() {
        val newer = listOf("1.0.2" to "1.0.3", "1.0.9" to "1.0.10", "1.0" to "1.0.1", "1.9.9" to "2.0")
        val notNewer = listOf("1.0.2" to "1.0.2", "1.1" to "1.1.0", "1.2.0" to "1.1.9", "1.0.10" to "1.0.9")
        assertTrue(newer.all { AppSizeUtils.isUpdata(it.first, it.second) })
        assertTrue(notNewer.none { AppSizeUtils.isUpdata(it.first, it.second) })
    }
}
