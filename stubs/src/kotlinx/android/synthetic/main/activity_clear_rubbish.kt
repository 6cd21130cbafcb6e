// Stand-in for the kotlin-android-extensions synthetic views, which do not load in
// kotlin-maven-plugin: the views of layout/activity_clear_rubbish.xml, each found by its id.
package kotlinx.android.synthetic.main.activity_clear_rubbish

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.view.NumberAnimTextView

/**
 * These views are looked up by id again on every read, and a missing one throws
 * NullPointerException right away. The kotlin-android-extensions plugin instead caches each view
 * it finds and gives null for a missing one.
 */
val Activity.rl_waste: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_waste)!!
val Activity.tv_stop: TextView get() = findViewById<TextView>(R.id.tv_stop)!!
val Activity.tv_rubbish_size: NumberAnimTextView get() = findViewById<NumberAnimTextView>(R.id.tv_rubbish_size)!!
val Activity.tv_scan_finish1: TextView get() = findViewById<TextView>(R.id.tv_scan_finish1)!!
val Activity.tv_scan_finish2: TextView get() = findViewById<TextView>(R.id.tv_scan_finish2)!!
val Activity.ll_hclj: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_hclj)!!
val Activity.ll_gglj: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_gglj)!!
val Activity.ll_wyazb: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_wyazb)!!
val Activity.ll_qtlj: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_qtlj)!!
val Activity.iv_progress_complate_1: ImageView get() = findViewById<ImageView>(R.id.iv_progress_complate_1)!!
val Activity.iv_progress_complate_3: ImageView get() = findViewById<ImageView>(R.id.iv_progress_complate_3)!!
val Activity.iv_progress_complate_4: ImageView get() = findViewById<ImageView>(R.id.iv_progress_complate_4)!!
val Activity.iv_progress_complate_5: ImageView get() = findViewById<ImageView>(R.id.iv_progress_complate_5)!!
val Activity.progressbar_1: ProgressBar get() = findViewById<ProgressBar>(R.id.progressbar_1)!!
val Activity.progressbar_3: ProgressBar get() = findViewById<ProgressBar>(R.id.progressbar_3)!!
val Activity.progressbar_4: ProgressBar get() = findViewById<ProgressBar>(R.id.progressbar_4)!!
val Activity.progressbar_5: ProgressBar get() = findViewById<ProgressBar>(R.id.progressbar_5)!!
