// Stand-in for the kotlin-android-extensions synthetic views, which do not load in
// kotlin-maven-plugin: the views of layout/activity_finish_xx.xml, each found by its id.
package kotlinx.android.synthetic.main.activity_finish_xx

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qs.clean.system.rubbishc.R

val Activity.rl_com_title: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_com_title)!!
val Activity.iv_com_back: ImageView get() = findViewById<ImageView>(R.id.iv_com_back)!!
val Activity.tv_common_title: TextView get() = findViewById<TextView>(R.id.tv_common_title)!!
val Activity.tv_finish_context: TextView get() = findViewById<TextView>(R.id.tv_finish_context)!!
val Activity.tv_style_ok: TextView get() = findViewById<TextView>(R.id.tv_style_ok)!!
val Activity.recycle_view: RecyclerView get() = findViewById<RecyclerView>(R.id.recycle_view)!!
