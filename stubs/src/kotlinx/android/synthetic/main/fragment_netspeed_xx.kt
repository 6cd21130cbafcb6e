// Stand-in for the kotlin-android-extensions synthetic views, which do not load in
// kotlin-maven-plugin: the views of layout/fragment_netspeed_xx.xml, each found by its id.
package kotlinx.android.synthetic.main.fragment_netspeed_xx

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.view.NumberAnimTextView

/**
 * Each read goes through requireView(), which throws IllegalStateException before onCreateView or
 * after onDestroyView. The plugin uses getView() and gives null then.
 */
val Fragment.rl_main_top: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_main_top)!!
val Fragment.iv_history: ImageView get() = requireView().findViewById<ImageView>(R.id.iv_history)!!
val Fragment.tv_wifi_name: TextView get() = requireView().findViewById<TextView>(R.id.tv_wifi_name)!!
val Fragment.tv_speed: TextView get() = requireView().findViewById<TextView>(R.id.tv_speed)!!
val Fragment.tv_start: TextView get() = requireView().findViewById<TextView>(R.id.tv_start)!!
val Fragment.tv_down_speed: NumberAnimTextView get() = requireView().findViewById<NumberAnimTextView>(R.id.tv_down_speed)!!
val Fragment.tv_up_speed: NumberAnimTextView get() = requireView().findViewById<NumberAnimTextView>(R.id.tv_up_speed)!!
val Fragment.tv_nds: NumberAnimTextView get() = requireView().findViewById<NumberAnimTextView>(R.id.tv_nds)!!
