// Serves `import kotlinx.android.synthetic.main.activity_shufa_category.*` (the removed Kotlin
// Android Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.activity_shufa_category

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

val Activity.word_index_list: RecyclerView get() = findViewById(R.id.word_index_list)
val Activity.word_intro_list: RecyclerView get() = findViewById(R.id.word_intro_list)
