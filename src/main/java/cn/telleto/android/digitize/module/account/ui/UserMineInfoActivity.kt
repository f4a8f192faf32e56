package cn.telleto.android.digitize.module.account.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.telleto.android.digitize.module.home.fragment.HomeTabMineFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * The "mine" page the home menu opens: member centre, settings, sharing, help and about, as the
 * mine fragment shows them.
 */
class UserMineInfoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_mine_info)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_user_mine_content, HomeTabMineFragment())
                .commit()
        }
    }
}
