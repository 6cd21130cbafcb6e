// Stand-in for the kotlin-android-extensions synthetic views, which do not load in
// kotlin-maven-plugin: the views of layout/activity_battery_opt_x_x.xml, each found by its id.
package kotlinx.android.synthetic.main.activity_battery_opt_x_x

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.view.NumberAnimTextView

val Activity.rl_waste: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_waste)!!
val Activity.tv_stop: TextView get() = findViewById<TextView>(R.id.tv_stop)!!
val Activity.tv_battery: NumberAnimTextView get() = findViewById<NumberAnimTextView>(R.id.tv_battery)!!
