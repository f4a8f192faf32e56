// Serves `import kotlinx.android.synthetic.main.activity_word_search.*` (the removed Kotlin
// Android Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.activity_word_search

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

val Activity.search_view: EditText get() = findViewById(R.id.search_view)
val Activity.iv_input_del: ImageView get() = findViewById(R.id.iv_input_del)
val Activity.iv_back_home: ImageView get() = findViewById(R.id.iv_back_home)
val Activity.iv_user_collection: ImageView get() = findViewById(R.id.iv_user_collection)
