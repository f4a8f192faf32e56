package welderex.app

import cn.telleto.android.digitize.module.base.BaseViewModel

/**
 * The view model of the course list page (UnitListActivity); the page keeps no state of its own.
 */
class SchoolBooksViewModel : BaseViewModel()
