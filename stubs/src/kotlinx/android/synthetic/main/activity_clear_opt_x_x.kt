// Stand-in for the kotlin-android-extensions synthetic views, which do not load in
// kotlin-maven-plugin: the views of layout/activity_clear_opt_x_x.xml, each found by its id.
package kotlinx.android.synthetic.main.activity_clear_opt_x_x

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.view.NumberAnimTextView

/**
 * Every read calls findViewById again and throws NullPointerException for a missing id; the
 * kotlin-android-extensions plugin instead caches each view it finds and gives null.
 */
val Activity.rl_waste: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_waste)!!
val Activity.tv_stop: TextView get() = findViewById<TextView>(R.id.tv_stop)!!
val Activity.tv_opt_score: NumberAnimTextView get() = findViewById<NumberAnimTextView>(R.id.tv_opt_score)!!
val Activity.tv_progress_name_1: TextView get() = findViewById<TextView>(R.id.tv_progress_name_1)!!
val Activity.tv_progress_name_2: TextView get() = findViewById<TextView>(R.id.tv_progress_name_2)!!
val Activity.tv_progress_name_3: TextView get() = findViewById<TextView>(R.id.tv_progress_name_3)!!
val Activity.iv_progress_complate_1: ImageView get() = findViewById<ImageView>(R.id.iv_progress_complate_1)!!
val Activity.iv_progress_complate_2: ImageView get() = findViewById<ImageView>(R.id.iv_progress_complate_2)!!
val Activity.iv_progress_complate_3: ImageView get() = findViewById<ImageView>(R.id.iv_progress_complate_3)!!
val Activity.progressbar_1: ProgressBar get() = findViewById<ProgressBar>(R.id.progressbar_1)!!
val Activity.progressbar_2: ProgressBar get() = findViewById<ProgressBar>(R.id.progressbar_2)!!
val Activity.progressbar_3: ProgressBar get() = findViewById<ProgressBar>(R.id.progressbar_3)!!
