/*
 * Shows a panel of tool entries and opens a separate screen for each one. setLayoutResId supplies
 * the layout resource. initView pads the top bar and wires seven views, through
 * RxUtils.doubleClick, to activity launches. The fragment keeps no state of its own, initData is
 * empty, and each handler does nothing but start its activity.
 */
package com.qs.clean.system.rubbishc.ui.multifun

import android.widget.ImageView
import android.widget.LinearLayout

import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ui.base.XXBaseFragment
import com.qs.clean.system.rubbishc.ui.multifun.battery.BatteryActivityXX
import com.qs.clean.system.rubbishc.ui.multifun.note.NoteListActivityXX
import com.qs.clean.system.rubbishc.util.RxUtils
import com.qs.clean.system.rubbishc.util.StatusBarUtil

import org.jetbrains.anko.support.v4.startActivity

class MultifunFragmentXX : XXBaseFragment() {
    override fun onStart() {
        super.onStart()
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_multifun
    }

    /**
     * Every lookup here uses view!!, so this must only run once the fragment's view exists;
     * otherwise the first lookup throws NullPointerException.
     */
    override fun initView() {
        // requireActivity() throws IllegalStateException if the fragment is not attached to an
        // activity at this point.
        StatusBarUtil.setPaddingSmart(
            requireActivity(), view!!.findViewById<LinearLayout>(R.id.rl_main_top)
        )

        RxUtils.doubleClick(view!!.findViewById<ImageView>(R.id.iv_note), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The target activity starts with no extras, as every launcher in this method does.
                startActivity<NoteListActivityXX>()
            }
        })

        // CompassActivityXX and the other targets below that have no import resolve from this same
        // package.
        RxUtils.doubleClick(view!!.findViewById<ImageView>(R.id.iv_compass), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity<CompassActivityXX>()
            }
        })

        RxUtils.doubleClick(view!!.findViewById<ImageView>(R.id.iv_ruler), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity<RulerActivityXX>()
            }
        })

        // From here on the targets are LinearLayout rows rather than ImageView icons, and the
        // generic type given to findViewById must match the layout's actual view class or the cast
        // fails at runtime.
        RxUtils.doubleClick(view!!.findViewById<LinearLayout>(R.id.ll_battery), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity<BatteryActivityXX>()
            }
        })

        RxUtils.doubleClick(view!!.findViewById<LinearLayout>(R.id.ll_phone_state), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity<PhoneStateActivityXX>()
            }
        })

        RxUtils.doubleClick(view!!.findViewById<LinearLayout>(R.id.ll_dpsz), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity<BigClockXXActivity>()
            }
        })

        RxUtils.doubleClick(view!!.findViewById<LinearLayout>(R.id.ll_dpzm), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity<BigSubtitleXXActivity>()
            }
        })
    }

    override fun initData() {

    }


}
