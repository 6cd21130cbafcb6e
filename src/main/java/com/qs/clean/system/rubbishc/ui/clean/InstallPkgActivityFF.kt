/*
 * Scans storage for files of type 1 on an IO thread, then replaces the scanning panel with a
 * selectable list of the results. The scan writes the files field, and its completion on the main
 * thread builds the adapter from it. From then on, the adapter's data is the only source for the
 * selection count, the label and whether the clear button is enabled. Deleting goes through
 * AdLoader.confirm and AdLoader.confirmWithCount callbacks before removeFiles runs. The scan's
 * Disposable is kept so that leaving the screen can cancel it.
 */
package com.qs.clean.system.rubbishc.ui.clean

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ad.AdLoader
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.adapter.XXInstallPkgAdapter
import com.qs.clean.system.rubbishc.ui.clean.dialog.DeleteDialog
import com.qs.clean.system.rubbishc.ui.clean.manager.FileManager
import com.qs.clean.system.rubbishc.util.RxUtils
import com.qs.clean.system.rubbishc.util.StatusBarUtil
import com.qs.clean.system.rubbishc.util.ToastUtils

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import com.qs.clean.system.rubbishc.ui.clean.bean.FileBean

class InstallPkgActivityFF : XXBaseActivity() {
    /**
     * Written on the IO thread before onComplete is signalled, so it is filled by the time
     * initRecyclerView reads it on the main thread.
     */
    private var files:List<FileBean> = ArrayList()
    /**
     * Stays null until the scan completes, which is why its readers use safe calls.
     */
    private var adapter:XXInstallPkgAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this,findViewById<RelativeLayout>(R.id.rl_waste))
        StatusBarUtil.darkMode(this, false)
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_waste), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The back row's tap goes through onBackPressed, so it also cancels a running scan.
                onBackPressed()
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_clear), object : RxUtils.OnEvent {
            override fun onEventClick() {
                AdLoader.confirm(this@InstallPkgActivityFF,{
                    // The selection is taken when the first confirmation calls back, and the same
                    // list is later passed to removeFiles; a null adapter gives a count of 0.
                    var selectedFiles = adapter?.data?.filter { it.isSelected}
                    AdLoader.confirmWithCount(this@InstallPkgActivityFF,selectedFiles?.size?: 0,{
                        removeFiles(selectedFiles)
                    })
                })
            }
        })
        loadApkFiles()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_install_pkg
    }

    override fun initData() {
    }

    /**
     * Kept so that onBackPressed and onDestroy can cancel a scan that is still running.
     */
    private var scanDisposable:Disposable? = null


    private fun loadApkFiles() {
        // No items are ever emitted, only completion, so the backpressure strategy has nothing to
        // act on.
        scanDisposable = Flowable.create<Int>({
            // type 1: APK files
            files = FileManager.getInstance(this@InstallPkgActivityFF).getFilesByType(1)
            it.onComplete()
        }, BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                    initRecyclerView()
                }
                .subscribe()
    }

    private fun initRecyclerView() {
        AdLoader.load(this,findViewById<FrameLayout>(R.id.fl_g_a),0){}
        adapter = XXInstallPkgAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // The empty layout appears when the scan found no files.
        adapter!!.setEmptyView(R.layout.empty_no_data)
        adapter!!.setList(files)
        adapter!!.setOnItemClickListener { adapter, view, position ->
            var bean = adapter.data[position] as FileBean
            var selectCount = this@InstallPkgActivityFF.adapter?.data?.filter {
                it.isSelected
            }
            // at most 10 files can be selected at once
            if(selectCount != null && selectCount.size >= 10 && !bean.isSelected){
                ToastUtils.showShort("一次最多删除10个文件")
                return@setOnItemClickListener
            }
            bean.isSelected = !bean.isSelected
            adapter.notifyItemChanged(position)
            updateSelectCount()
        }
        // Sets the label and button from the selection flags the scanned beans carry.
        updateSelectCount()
    }

    private fun removeFiles(files: List<FileBean>?) {
        if(files== null || files.isEmpty()){
            return
        }

        // A file whose deletion fails stays in the list and stays selected, so the recount below
        // still includes it.
        files.forEach {
            if(FileManager.getInstance(this).deleteFile(it)){
                adapter?.data?.remove(it)
            }
        }
        // A full refresh is used because removals can hit any positions.
        adapter?.notifyDataSetChanged()
        updateSelectCount()
        DeleteDialog(this).show()
    }

    fun updateSelectCount() {
        var selectCount = adapter?.data?.filter {
            it.isSelected
        }?.size

        // A null count means the adapter has not been built yet, and it is handled like no
        // selection.
        if(selectCount == null || selectCount <= 0){
            findViewById<TextView>(R.id.tv_select_count).text = "已选择0个"
            findViewById<TextView>(R.id.tv_clear).isEnabled = false
            findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.clear_btn_text))
            return
        }

        findViewById<TextView>(R.id.tv_select_count).text = "已选择${selectCount}个"
        findViewById<TextView>(R.id.tv_clear).isEnabled = true
        findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.clear_btn_text))
    }

    override fun onBackPressed() {
        // Disposing before the activity finishes stops doOnComplete from touching the views
        // afterwards.
        scanDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        scanDisposable?.dispose()
        super.onDestroy()
    }
}
