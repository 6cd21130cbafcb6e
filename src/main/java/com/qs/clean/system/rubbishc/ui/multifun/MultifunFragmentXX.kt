package com.qs.clean.system.rubbishc.ui.multifun

import android.widget.ImageView
import android.widget.LinearLayout

import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ui.base.XXBaseFragment
import com.qs.clean.system.rubbishc.ui.multifun.battery.BatteryActivityXX
import com.qs.clean.system.rubbishc.ui.multifun.note.NoteListActivityXX
import com.qs.clean.system.rubbishc.util.RxUtils
import com.qs.clean.system.rubbishc.util.StatusBarUtil

import kotlin.Pair

import org.jetbrains.anko.internals.AnkoInternals

/**
 * Tool launcher screen. Each tappable view below starts one activity through requireActivity(),
 * which throws if the fragment is not attached when the tap arrives.
 */
class MultifunFragmentXX : XXBaseFragment() {
    override fun onStart() {
        super.onStart()
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_multifun
    }

    /**
     * The view!! calls require this to run after the fragment's view is created; called earlier,
     * they throw NullPointerException.
     */
    override fun initView() {
        StatusBarUtil.setPaddingSmart(
            requireActivity(), view!!.findViewById<LinearLayout>(R.id.rl_main_top)
        )

        RxUtils.doubleClick(view!!.findViewById<ImageView>(R.id.iv_note), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The empty Pair array means the target activity starts with no extras. Every
                // launcher in this method does the same, so add pairs here to pass arguments.
                AnkoInternals.internalStartActivity(
                    requireActivity(), NoteListActivityXX::class.java, arrayOf<Pair<String, Any?>>()
                )
            }
        })

        RxUtils.doubleClick(view!!.findViewById<ImageView>(R.id.iv_compass), object : RxUtils.OnEvent {
            override fun onEventClick() {
                AnkoInternals.internalStartActivity(
                    requireActivity(), CompassActivityXX::class.java, arrayOf<Pair<String, Any?>>()
                )
            }
        })

        RxUtils.doubleClick(view!!.findViewById<ImageView>(R.id.iv_ruler), object : RxUtils.OnEvent {
            override fun onEventClick() {
                AnkoInternals.internalStartActivity(
                    requireActivity(), RulerActivityXX::class.java, arrayOf<Pair<String, Any?>>()
                )
            }
        })

        RxUtils.doubleClick(view!!.findViewById<LinearLayout>(R.id.ll_battery), object : RxUtils.OnEvent {
            override fun onEventClick() {
                AnkoInternals.internalStartActivity(
                    requireActivity(), BatteryActivityXX::class.java, arrayOf<Pair<String, Any?>>()
                )
            }
        })

        RxUtils.doubleClick(view!!.findViewById<LinearLayout>(R.id.ll_phone_state), object : RxUtils.OnEvent {
            override fun onEventClick() {
                AnkoInternals.internalStartActivity(
                    requireActivity(), PhoneStateActivityXX::class.java, arrayOf<Pair<String, Any?>>()
                )
            }
        })

        RxUtils.doubleClick(view!!.findViewById<LinearLayout>(R.id.ll_dpsz), object : RxUtils.OnEvent {
            override fun onEventClick() {
                AnkoInternals.internalStartActivity(
                    requireActivity(), BigClockXXActivity::class.java, arrayOf<Pair<String, Any?>>()
                )
            }
        })

        RxUtils.doubleClick(view!!.findViewById<LinearLayout>(R.id.ll_dpzm), object : RxUtils.OnEvent {
            override fun onEventClick() {
                AnkoInternals.internalStartActivity(
                    requireActivity(), BigSubtitleXXActivity::class.java, arrayOf<Pair<String, Any?>>()
                )
            }
        })
    }

    /**
     * Nothing to load; all wiring happens in initView.
     */
    override fun initData() {

    }


}
