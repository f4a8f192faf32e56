/*
 * Unit list activity that pairs SchoolBooksViewModel with ActivitySchoolBooksBinding through
 * BaseVmDbActivity and supplies activity_school_books as its layout, with all three initialisation
 * hooks left empty.
 */
package cn.telleto.android.digitize.module.home.ui

import cn.telleto.android.digitize.databinding.ActivitySchoolBooksBinding
import cn.telleto.android.digitize.module.base.BaseVmDbActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import welderex.app.SchoolBooksViewModel

class UnitListActivity : BaseVmDbActivity<SchoolBooksViewModel, ActivitySchoolBooksBinding>() {
    override fun initData2() {

    }

    override fun initView() {

    }

    override fun bindLayoutId(): Int {
        return R.layout.activity_school_books
    }

    override fun initViews() {

    }
}
