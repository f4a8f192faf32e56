package cn.telleto.android.digitize.module.home.fragment

// Kept out of the build (listed in excluded-sources.txt): the case of HomeTabMineFragment.onClick
// whose target, module.set.ui.SettingActivity (the settings screens), is not in the tree. Its lines
// stand as they were in HomeTabMineFragment.kt.

import android.content.Intent

import cn.telleto.android.digitize.module.set.ui.SettingActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

            R.id.tv_setting -> {//设置
                val intent = Intent(context, SettingActivity::class.java)
                startActivity(intent)
            }
