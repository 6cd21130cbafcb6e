package com.qs.clean.system.rubbishc.ui.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.adapter.XXVideoPhotoAdapter
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.ui.clean.bean.FileBean
import com.qs.clean.system.rubbishc.ui.clean.dialog.DeleteDialog
import com.qs.clean.system.rubbishc.ui.clean.manager.FileManager
import com.qs.clean.system.rubbishc.util.RxUtils
import com.qs.clean.system.rubbishc.util.StatusBarUtil

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Photo (file_type 2) or short-video (file_type 3) clean: scan, select, delete.
 */
class VideoPhotoActivityXX : XXBaseActivity() {
    private var fileType = 2
    private var files: List<FileBean> = ArrayList()
    private var adapter: XXVideoPhotoAdapter? = null
    private var scanDisposable: Disposable? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_video_photo
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this)

        fileType = intent.getIntExtra("file_type", 2)
        findViewById<TextView>(R.id.tv_title).text = if (fileType == 3) "短视频清理" else "图片清理"

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // Goes through onBackPressed so that a running scan is cancelled too.
            onBackPressed()
        }
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_delete), object : RxUtils.OnEvent {
            override fun onEventClick() {
                removeFiles(adapter?.data?.filter { it.isSelected })
            }
        })
        updateSelectCount()
        loadFiles()
    }

    override fun initData() {
    }

    private fun loadFiles() {
        // The scan runs on the io thread; the list is read on the main thread after onComplete.
        scanDisposable = Flowable.create<Int>({
            files = FileManager.getInstance(this@VideoPhotoActivityXX).getFilesByType(fileType)
            it.onComplete()
        }, BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                    initRecyclerView()
                }
                .subscribe()
    }

    private fun initRecyclerView() {
        adapter = XXVideoPhotoAdapter(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.adapter = adapter
        // After the adapter is attached: the empty view is inflated into the RecyclerView.
        adapter!!.setEmptyView(R.layout.empty_no_data)
        adapter!!.setList(files)
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as FileBean
            bean.isSelected = !bean.isSelected
            adapter.notifyItemChanged(position)
            updateSelectCount()
        }
        updateSelectCount()
    }

    private fun removeFiles(selected: List<FileBean>?) {
        if (selected == null || selected.isEmpty()) {
            return
        }
        selected.forEach {
            // Files that could not be deleted stay in the list, still selected.
            if (FileManager.getInstance(this).deleteFile(it)) {
                adapter?.data?.remove(it)
            }
        }
        adapter?.notifyDataSetChanged()
        updateSelectCount()
        DeleteDialog(this).show()
    }

    private fun updateSelectCount() {
        val count = adapter?.data?.count { it.isSelected } ?: 0
        findViewById<TextView>(R.id.tv_select_count).text = "已选择${count}个"
        findViewById<TextView>(R.id.tv_delete).isEnabled = count > 0
    }

    override fun onBackPressed() {
        // Disposing the scan stops doOnComplete from touching views after leaving.
        scanDisposable?.dispose()
        super.onBackPressed()
    }
}
