// Stand-in for the kotlin-android-extensions synthetic views, which do not load in
// kotlin-maven-plugin: the views of layout/activity_note_add_xx.xml, each found by its id.
package kotlinx.android.synthetic.main.activity_note_add_xx

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextClock
import android.widget.TextView
import com.qs.clean.system.rubbishc.R

val Activity.rl_top: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_top)!!
val Activity.iv_back: ImageView get() = findViewById<ImageView>(R.id.iv_back)!!
val Activity.tv_title: TextView get() = findViewById<TextView>(R.id.tv_title)!!
val Activity.tv_add: TextView get() = findViewById<TextView>(R.id.tv_add)!!
val Activity.et_title: EditText get() = findViewById<EditText>(R.id.et_title)!!
val Activity.et_content: EditText get() = findViewById<EditText>(R.id.et_content)!!
val Activity.tc_create_time: TextClock get() = findViewById<TextClock>(R.id.tc_create_time)!!
