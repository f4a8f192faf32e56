/*
 * Shows a quick-search panel as an activity with no title bar, pinned to the top of the screen and
 * spanning its width. Taps on its views open robot chat, handwriting search or word search, and a
 * tap on the blank area closes the panel. The tab strip is registered for callbacks but hidden,
 * and its callbacks do nothing.
 */
package cn.telleto.android.digitize.module.set

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.dict.ui.WordSearchActivity
import cn.telleto.android.digitize.module.robot.ui.RobotChatActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.google.android.material.tabs.TabLayout

import welderex.app.PreferenceDelegate

import kotlinx.android.synthetic.main.activity_quick_seearch.*

/*
* 快捷搜索
* */
class QuickSearchActivity : BaseActivity(), View.OnClickListener,
    TabLayout.OnTabSelectedListener {

    private val appTypeDtype: Int by PreferenceDelegate("095", 10032)

    override fun getLayoutId(): Int {
        // Setting the layout id also changes the window. It is pinned to the top and spans the
        // screen.
        window?.apply {
            attributes = attributes.apply {
                gravity = Gravity.TOP
                width = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
        return R.layout.activity_quick_seearch
    }

    override fun initView() {
        // The blank area outside the panel closes it.
        view_blank.setOnClickListener(this)
        iv_robot.setOnClickListener(this)
        iv_write.setOnClickListener(this)
        tv_search_content.setOnClickListener(this)
        tv_search_content_en.setOnClickListener(this)
        include_input_en.setOnClickListener(this)
        tl_quick_tab.addOnTabSelectedListener(this)
        // Hidden at start, so the tabs never show unless something makes them visible.
        tl_quick_tab.visibility = View.GONE
    }

    override fun initData2() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_blank -> {
                finishActivity()
            }
            R.id.iv_robot -> {//机器人对话界面
                startActivity(Intent(activeActivity, RobotChatActivity::class.java))
            }
            R.id.iv_write -> {//手写识别
                val intent = Intent(activeActivity, WordSearchActivity::class.java)
                // Search type 2 asks WordSearchActivity for handwriting input. The plain search
                // entries below send no type.
                intent.putExtra("extra_search_type", 2)
                startActivity(intent)
            }
            R.id.tv_search_content -> {
                startActivity(Intent(activeActivity, WordSearchActivity::class.java))
            }
            // Both English entries open the same search screen as the Chinese one.
            R.id.tv_search_content_en, R.id.include_input_en->{
                startActivity(Intent(activeActivity, WordSearchActivity::class.java))
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //去除标题栏
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
    }
}
