/*
 * Shows a result screen after a network check, with its texts chosen by the "from_statu" intent
 * extra, which defaults to 1. Value 6 reads the measured speed from the shared XXSourceConfig
 * instance and shows it next to the band computed by net. Value 5 shows fixed safety-check texts,
 * and any other value leaves the layout's texts as they are. Each of those two cases also stores a
 * string in pos. A vertical RecyclerView is wired to an XXFinishAdapter, and both the back arrow
 * and the hardware back key close the activity.
 */
package com.qs.clean.system.rubbishc.ui.netspeed

import android.os.Bundle
import android.view.KeyEvent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.adapter.XXFinishAdapter
import com.qs.clean.system.rubbishc.bean.XXFinishBean
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.util.StatusBarUtil

import kotlinx.android.synthetic.main.activity_finish_xx.*

import speedtest.lib.core.net.speed.config.XXSourceConfig

class FinishActivityXX : XXBaseActivity() {
    /**
     * Created in initView; its item-child listener reads the clicked item's data only when the
     * clicked view is item_details.
     */
    var cSFinishAdapter: XXFinishAdapter? = null
    var pos:String?=null

    // Maps the measured speed to an approximate bandwidth in MB
    private val net: Int
        get() {
            // Each band takes its lower bound; zero or below gives 0. For example, 10 gives 100,
            // 35 gives 200 and 150 gives 1000.
            val bandwidth: Int
            val speed = XXSourceConfig.getInstance().speed
            if (speed > 0 && speed < 10) {
                bandwidth = 50
            } else if (speed >= 10 && speed < 20) {
                bandwidth = 100
            } else if (speed >= 20 && speed < 50) {
                bandwidth = 200
            } else if (speed >= 50 && speed < 100) {
                bandwidth = 500
            } else if (speed >= 100) {
                bandwidth = 1000
            } else {
                bandwidth = 0
            }
            return bandwidth
        }


    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_com_title)
        val statu = intent.getIntExtra("from_statu", 1)
        when (statu) {
            5 -> {
                tv_common_title.text = "安全测试"
                tv_finish_context.text = "检测完成"
                tv_style_ok.text = "该网络未发生安全隐患"
                pos = "XzS/IMBFzLtVeP9RvrJveg=="
            }
            6 -> {
                tv_common_title.text = "网络测速"
                // The raw speed is shown unconverted with a unit suffix, while the next line shows
                // the banded value from net.
                tv_finish_context.text = XXSourceConfig.getInstance().speed.toString() + "MB/S"
                tv_style_ok.text = "相当于" + net + "MB带宽"
                pos = "w6USpPRuAQBoJbsfyFpfsg=="
            }
        }

        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        recycle_view.layoutManager = mLayoutManager
        cSFinishAdapter = XXFinishAdapter(ArrayList())
        recycle_view.adapter = cSFinishAdapter
        cSFinishAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val infoBean = adapter.data[position] as XXFinishBean
            if (view.id == R.id.item_details) {
                when (infoBean.itemId) {
                }
            }
        }
        iv_com_back.setOnClickListener { finish() }
        val list = ArrayList<XXFinishBean>()
        cSFinishAdapter?.addData(list)

    }

    override fun initData() {
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_finish_xx
    }

    /**
     * The back key is handled before normal dispatch: it closes the screen and returns true so the
     * event goes no further. Every other key goes through the default dispatch, and that result is
     * returned.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        var rc = true
        when (event.keyCode) {
            KeyEvent.KEYCODE_BACK -> finish()
            else -> rc = super.dispatchKeyEvent(event)
        }
        return rc
    }

}
