package welderex.app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * One instance for the whole app (the application's view-model store): pages post here what
 * other pages must reload.
 */
class SharedViewModel : ViewModel() {
    /**
     * Page name ("home_main_activity", "suggestion_activity") to true when that page must reload
     * its word history; the page sets its entry back to false.
     */
    val historyUpdates = MutableLiveData<HashMap<String, Boolean>>()

    /** True once the home page's data is loaded. */
    val homeLoaded = MutableLiveData<Boolean>()

    /** True when the account state should be checked again. */
    val checkAccountStatusAsync = MutableLiveData<Boolean>()

    /** True when the home study columns must be refreshed. */
    val refreshLiveData = MutableLiveData<Boolean>()

    /** True while a study page is loading and shows its tips. */
    val pageLoadingTips = MutableLiveData<Boolean>()

    /** The result of the last data sync. */
    val syncResult = MutableLiveData<String>()

    /** True when the home structure (column order) has changed. */
    val structLiveData = MutableLiveData<Boolean>()

    /** True when the home page's daily image must be reloaded. */
    val imageUpdateLiveData = MutableLiveData<Boolean>()

    /** True when the home study columns were added, deleted or moved and must be rebuilt. */
    val columnLiveData = MutableLiveData<Boolean>()

    /** True when the learning progress shown on the home columns must be recomputed. */
    val progressLiveData = MutableLiveData<Boolean>()

    /** A column's dtype to true when one of its entry pages was opened. */
    val pageOpened = MutableLiveData<Pair<String, Boolean>>()

    /** True when an entry of a daily-study column was read, so the home page shows it as studied. */
    val dailyStudyChanged = MutableLiveData<Boolean>()

    /** Posted when a search in a column was done, so the column's reading progress is recomputed. */
    val searchEvent = MutableLiveData<Boolean>()

    /** True when the page of a column was switched. */
    val pageSwitched = MutableLiveData<Boolean>()
}
