// Stand-in for the kotlin-android-extensions synthetic views, which do not load in
// kotlin-maven-plugin: the views of layout/activity_we_chat_anim.xml, each found by its id.
package kotlinx.android.synthetic.main.activity_we_chat_anim

import android.app.Activity
import android.widget.RelativeLayout
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.view.NumberAnimTextView

val Activity.rl_we_chat_clear: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_we_chat_clear)!!
val Activity.natv: NumberAnimTextView get() = findViewById<NumberAnimTextView>(R.id.natv)!!
