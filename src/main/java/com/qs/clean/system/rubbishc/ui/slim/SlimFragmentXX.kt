/*
 * Shows how much of the internal data partition is free and wires three rows to open cleaning
 * screens. initView reads the partition through StatFs twice, fills a percentage label and a "free
 * (total)" GB label, then attaches a handler to each row with RxUtils.doubleClick. The two media
 * rows launch inside ActivityHelper.runWithPermissions and then runWithAd, while the chat row uses
 * runWithAd only. initData is empty and onResume adds nothing, so the figures are set only when
 * the view is built.
 */
package com.qs.clean.system.rubbishc.ui.slim

import android.os.Environment
import android.os.StatFs
import android.widget.LinearLayout
import android.widget.TextView

import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ui.base.XXBaseFragment
import com.qs.clean.system.rubbishc.ui.home.VideoPhotoActivityXX
import com.qs.clean.system.rubbishc.ui.home.WeChatClearActivityXX
import com.qs.clean.system.rubbishc.util.RxUtils
import com.qs.clean.system.rubbishc.util.StatusBarUtil

import java.io.File
import java.text.DecimalFormat

import com.qs.clean.system.rubbishc.helper.ActivityHelper
import org.jetbrains.anko.support.v4.startActivity

class SlimFragmentXX : XXBaseFragment() {

    override fun setLayoutResId(): Int {
        return R.layout.fragment_slim
    }

    override fun initData() {

    }

    override fun initView() {
        val mActivity = requireActivity()
        requireView().findViewById<LinearLayout>(R.id.ll_top).let {
            StatusBarUtil.setPaddingSmart(mActivity, it)
        }
        // Kept in bytes and divided by gbMemorySize only when formatted below, while the available
        // size is converted to GiB right away.
        val totalInternalMemorySize = getTotalInternalMemorySize() * 1.0f
        // 1024³ = 1,073,741,824 bytes, so both labels read in binary gigabytes.
        val gbMemorySize = 1024f * 1024 * 1024
        val availableInternalMemorySize = getAvailableInternalMemorySize() * 1.0f / gbMemorySize

        // Share of internal storage that is still free, in percent
        val progress = (getAvailableInternalMemorySize() * 1.0f / getTotalInternalMemorySize() * 1.0f * 100).toInt()
        // Shows the free share from above, truncated by toInt: 16 GiB free of 64 GiB gives 25.
        requireView().findViewById<TextView>(R.id.tv_used_space).apply {
            text = progress.toString()
        }
        requireView().findViewById<TextView>(R.id.tv_av_tot_memory).apply {
            // The "#.0" pattern keeps one decimal and drops a leading zero, so 12.34 shows as 12.3
            // and 0.5 as .5.
            text = "手机空间还剩" + DecimalFormat("#.0").format(availableInternalMemorySize) + "GB" + "(${DecimalFormat("#.0").format(totalInternalMemorySize / gbMemorySize)}GB)"
        }
        requireView().findViewById<LinearLayout>(R.id.ll_tpql).let {
            RxUtils.doubleClick(it, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    ActivityHelper.runWithPermissions(requireActivity(), *ActivityHelper.getPermissions()) {
                        ActivityHelper.runWithAd(requireActivity()) {
                            // Both media rows open the same activity and differ only in the
                            // file_type extra, 2 here and 3 below.
                            startActivity<VideoPhotoActivityXX>("file_type" to 2)
                        }
                    }
                }
            })
        }

        requireView().findViewById<LinearLayout>(R.id.ll_dspql).let {
            RxUtils.doubleClick(it, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    ActivityHelper.runWithPermissions(requireActivity(), *ActivityHelper.getPermissions()) {
                        ActivityHelper.runWithAd(requireActivity()) {
                            startActivity<VideoPhotoActivityXX>("file_type" to 3)
                        }
                    }
                }
            })
        }
        requireView().findViewById<LinearLayout>(R.id.ll_wxzq).let {
            RxUtils.doubleClick(it, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    // Unlike the two media rows, this launch is not wrapped in runWithPermissions.
                    ActivityHelper.runWithAd(requireActivity()) {
                        startActivity<WeChatClearActivityXX>()

                    }
                }
            })
        }

    }

    /**
     * Block size and count are widened to Long before multiplying, since 16,000,000 blocks of 4096
     * bytes, about 65.5 billion, would overflow Int.
     */
    private fun getTotalInternalMemorySize(): Long {
        val file = Environment.getDataDirectory()
        val stat = StatFs(file.path)
        val blockSize = stat.blockSize.toLong()
        val totalBlocks = stat.blockCount.toLong()
        return totalBlocks * blockSize
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * Uses availableBlocks rather than freeBlocks, so blocks reserved from apps are left out of
     * the free figure.
     */
    private fun getAvailableInternalMemorySize(): Long {
        val path: File = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSize.toLong()
        val availableBlocks = stat.availableBlocks.toLong()
        return availableBlocks * blockSize
    }
}
