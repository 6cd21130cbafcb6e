/*
 * Runs the main screen, which holds four tab fragments in the main_contain container and a bottom
 * bar of four tabs (ll_one, ll_two, ll_three, ll_five). Tapping a tab builds one transaction that
 * hides every fragment created so far, resets all tab visuals to the unselected look, then adds
 * the tab's fragment on its first visit or shows it on later ones, and highlights that tab before
 * committing. The home fragment is created and added in initView, and the other three are created
 * only when first tapped. Each tab layout's isSelected flag records which tab is current, and a
 * tap on the current tab does nothing. Back navigation needs two presses within 2000 ms to close
 * the activity.
 */
package com.qs.clean.system.rubbishc.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentTransaction

import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.ui.home.HomeFragmentXX
import com.qs.clean.system.rubbishc.ui.multifun.MultifunFragmentXX
import com.qs.clean.system.rubbishc.ui.netspeed.NetSpeedFragmentXX
import com.qs.clean.system.rubbishc.ui.slim.SlimFragmentXX
import com.umeng.analytics.MobclickAgent

import com.qs.clean.system.rubbishc.util.StatusBarUtil

class MainActivityXX : XXBaseActivity() {

    /**
     * Each fragment field stays null until its tab first needs it; once set, the fragment has been
     * added to main_contain, so hideFragment can hide it.
     */
    private var homeFragment: HomeFragmentXX? = null
    private var multifunFragment: MultifunFragmentXX? = null
    private var slimFragment: SlimFragmentXX? = null
    private var netSpeedFragment: NetSpeedFragmentXX? = null
    /**
     * Time in milliseconds of the last back press that showed the toast. It starts at 0, so the
     * first press always gives a difference far above 2000 and never exits.
     */
    private var firstTime: Long = 0
    /**
     * In this class the handler is only cleared in onDestroy.
     */
    val handler = Handler()

    override fun setLayoutId(): Int {
        return R.layout.activity_main_x
    }

    override fun initData() {}
    /**
     * Hides every fragment created so far, including the one about to be shown, which the caller
     * shows again in the same transaction. Null fields are skipped because those fragments were
     * never added.
     */
    private fun hideFragment(fragmentTransaction: FragmentTransaction) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment!!)
        }
        if (slimFragment != null) {
            fragmentTransaction.hide(slimFragment!!)
        }
        if (multifunFragment != null) {
            fragmentTransaction.hide(multifunFragment!!)
        }
        if (netSpeedFragment != null) {
            fragmentTransaction.hide(netSpeedFragment!!)
        }
    }

    /**
     * Needs homeFragment to be non-null because of the !!, so initView creates it first. Marking
     * ll_one as selected here makes later taps on the home tab return early.
     */
    private fun setDefaultFragment() {
        StatusBarUtil.darkMode(this@MainActivityXX, true)
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.add(R.id.main_contain, homeFragment!!).commit()
        findViewById<LinearLayout>(R.id.ll_one).isSelected = true
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.app_f))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.ic_main_home_select)
    }

    /**
     * Resets all four tabs to not selected, the app_6 text colour and the _nor icons. Each click
     * handler then highlights only its own tab, so exactly one tab looks active.
     */
    private fun updateDefault() {
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_two).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<LinearLayout>(R.id.ll_five).isSelected = false
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.app_6))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.app_6))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.app_6))
        findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.app_6))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.ic_main_home_nor)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.ic_main_multifunc_nor)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.ic_main_slim_nor)
        findViewById<ImageView>(R.id.iv_five).setImageResource(R.mipmap.ic_main_netspeed_nor)
    }

    /**
     * Builds the home fragment only when the field is still null, then shows it as the default tab
     * and wires the four tab listeners.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (homeFragment == null) {
            homeFragment = HomeFragmentXX()
        }
        setDefaultFragment()
        // All four listeners follow the same steps. They hide the fragments, reset the visuals,
        // add or show their own fragment, highlight their tab and commit last, so the hide and
        // show calls take effect together.
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The isSelected flag guards against reselection. Without it, tapping the current
                // tab would hide and then show the same fragment and send the analytics event
                // again.
                if (findViewById<LinearLayout>(R.id.ll_one).isSelected) {
                    return
                }
                val manager = supportFragmentManager
                val transaction = manager.beginTransaction()
                hideFragment(transaction)
                updateDefault()
                StatusBarUtil.darkMode(this@MainActivityXX, true)
                // Every tab sends the same event id, "qlzq", so the event count cannot tell the
                // tabs apart.
                MobclickAgent.onEvent(this@MainActivityXX, "qlzq");
                // initView has already set homeFragment, so this handler normally takes the show
                // branch. The add branch runs only if the field is null.
                if (homeFragment == null) {
                    homeFragment = HomeFragmentXX()
                    transaction.add(R.id.main_contain, homeFragment!!)
                } else {
                    transaction.show(homeFragment!!)
                }
                findViewById<TextView>(R.id.tv_one).setTextColor(
                        resources.getColor(R.color.app_f))
                findViewById<ImageView>(R.id.iv_one).setImageResource(
                        R.mipmap.ic_main_home_select)
                findViewById<LinearLayout>(R.id.ll_one).isSelected = true
                transaction.commit()
            }
        })
        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<LinearLayout>(R.id.ll_two).isSelected) {
                    return
                }
                val manager = supportFragmentManager
                val transaction = manager.beginTransaction()
                hideFragment(transaction)
                updateDefault()
                StatusBarUtil.darkMode(this@MainActivityXX, true)
                MobclickAgent.onEvent(this@MainActivityXX, "qlzq");
                // On the first tap the fragment is created and added. Later taps show the same
                // instance, so its view and state stay in place between visits.
                if (multifunFragment == null) {
                    multifunFragment = MultifunFragmentXX()
                    transaction.add(R.id.main_contain, multifunFragment!!)
                } else {
                    transaction.show(multifunFragment!!)
                }
                findViewById<TextView>(R.id.tv_two).setTextColor(
                        resources.getColor(R.color.app_f))
                findViewById<ImageView>(R.id.iv_two).setImageResource(
                        R.mipmap.ic_main_multifunc_select)
                findViewById<LinearLayout>(R.id.ll_two).isSelected = true
                transaction.commit()
            }
        })
        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<LinearLayout>(R.id.ll_three).isSelected) {
                    return
                }
                val manager = supportFragmentManager
                val transaction = manager.beginTransaction()
                hideFragment(transaction)
                updateDefault()
                StatusBarUtil.darkMode(this@MainActivityXX, true)
                MobclickAgent.onEvent(this@MainActivityXX, "qlzq");
                if (slimFragment == null) {
                    slimFragment = SlimFragmentXX()
                    transaction.add(R.id.main_contain, slimFragment!!)
                } else {
                    transaction.show(slimFragment!!)
                }
                findViewById<TextView>(R.id.tv_three).setTextColor(
                        resources.getColor(R.color.app_f))
                findViewById<ImageView>(R.id.iv_three).setImageResource(
                        R.mipmap.ic_main_slim_select)
                findViewById<LinearLayout>(R.id.ll_three).isSelected = true
                transaction.commit()
            }
        })
        findViewById<LinearLayout>(R.id.ll_five).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<LinearLayout>(R.id.ll_five).isSelected) {
                    return
                }
                val manager = supportFragmentManager
                val transaction = manager.beginTransaction()
                hideFragment(transaction)
                updateDefault()
                StatusBarUtil.darkMode(this@MainActivityXX, true)
                MobclickAgent.onEvent(this@MainActivityXX, "qlzq");
                if (netSpeedFragment == null) {
                    netSpeedFragment = NetSpeedFragmentXX()
                    transaction.add(R.id.main_contain, netSpeedFragment!!)
                } else {
                    transaction.show(netSpeedFragment!!)
                }
                findViewById<TextView>(R.id.tv_five).setTextColor(
                        resources.getColor(R.color.app_f))
                findViewById<ImageView>(R.id.iv_five).setImageResource(
                        R.mipmap.ic_main_netspeed_select)
                findViewById<LinearLayout>(R.id.ll_five).isSelected = true
                transaction.commit()
            }
        })
    }

    /**
     * Writes nothing into outState and does not call the superclass. The annotation keeps lint
     * from reporting the missing super call.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // For example, with firstTime at 0 a press at 10000 gives a difference of 10000, shows the
        // toast and sets firstTime to 10000. A press at 11500 gives 1500 and finishes the
        // activity, while a press at 12500 gives 2500 and shows the toast again.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = secondTime
            return
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null as the token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }
}
