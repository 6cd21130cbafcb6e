package com.qs.clean.system.rubbishc

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qs.clean.system.rubbishc.ui.MainActivityXX
import com.qs.clean.system.rubbishc.ui.splash.SplashActivityZs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val api = StubServerRule()

    @Test
    fun launcherAgreementThenMainWithFourTabs() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivityZs::class.java.name, intent.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java, intent).setup().get()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_agreement_agree).performClick()
        idle(5000)

        val main = startedBy(splash, MainActivityXX::class.java).get()
        assertTrue(splash.isFinishing)
        val tabs = listOf(R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_five)
        assertEquals(4, tabs.count { main.findViewById<TextView>(it).isShown })
        assertTrue(main.findViewById<LinearLayout>(R.id.ll_one).isSelected)
        assertTrue(main.supportFragmentManager.fragments.isNotEmpty())
    }
}
