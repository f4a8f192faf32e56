/*
 * Shows a study source's words in tabbed pages, first making sure each word has a row in the word
 * cache. initData2 reads the intent extras and shows a progress overlay. preLoadWords then gathers
 * the source's word ids in one of three ways: grouped by course, grouped by sub-book for a
 * bookType 3 collection, or as one flat filtered list. It splits those ids into per-level lists on
 * the shared WordCacheViewModel and counts how many ids already have rows in table_word_cache. If
 * some are missing it launches caching and calls loadWordCache when that finishes; otherwise it
 * calls loadWordCache at once. Each wordCacheLiveData emission then runs initPageChange, which
 * builds the pager and tabs and hides the overlay.
 */
package cn.telleto.android.digitize.module.lesson.ui

import android.database.Cursor
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.home.vm.HomeModelViewModel
import cn.telleto.android.digitize.pojo.WordCacheInfo
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.android.material.tabs.TabLayoutMediator
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.log.api.WelderexLogApi
import welderex.app.ActionDispatcher
import welderex.app.ProgressTouchListener
import welderex.app.StudyWordsPagerAdapter
import welderex.app.TabType
import welderex.app.WordCacheViewModel
import welderex.app.WordIdStore
import welderex.app.cacheGroupedWords
import welderex.app.cacheWords
import kotlinx.coroutines.launch
import org.sqlite.database.sqlite.SQLiteDatabase

/**
 * 首次加载词语开启异步加载缓存,后续访问直接从缓存中拿数据
 * 词语索引页面
 *
 */
class StudyWordsIndexActivity: BaseActivity() {

    /**
     * If this extra is missing, initData2 returns before preloading and before registering
     * observers, so the tabs are never built and the overlay stays shown.
     */
    private var sourceKey : String? = null
    private var sourceName : String? = null
    private var sourceCount: Int = 0
    /**
     * Passed to ReviewPlanApi.groupUwidsByLevel as the plan.
     */
    private var sourcePlan: Int = 0
    //选择默认tab
    private var selectedTab = TabType.TAB_ALL

    /**
     * A new adapter is created on every wordCacheLiveData emission.
     */
    private var pagerAdapter : StudyWordsPagerAdapter? = null

    //tab标题
    var tabTitles: Array<String>? = null

    /** The source's words per course (or per sub-book), when it has courses. */
    private var groupedUwids: Map<String, List<String>>? = null

    /**
     * The first access fetches the WordCacheViewModel scoped to this activity; this activity reads
     * and writes the word-id lists on it.
     */
    private val viewModel : WordCacheViewModel by lazy { ViewModelProvider(this).get(WordCacheViewModel::class.java) }


    override fun getLayoutId() = R.layout.activity_review_words_list

    override fun initView() {
        // initPageChange hands these titles to the pager adapter.
        tabTitles = resources.getStringArray(R.array.array_review_tabs)
    }

    override fun initData2() {
        sourceKey = intent.getStringExtra("extra_source_key")
        sourceName = intent.getStringExtra("extra_source_name")
        sourceCount = intent.getIntExtra("extra_source_count", 0)
        // The extra must be present, because a null value fails the non-null cast; its ordinal
        // later picks the starting page.
        selectedTab = intent.getSerializableExtra("extra_default_select") as TabType
        sourcePlan = intent.getIntExtra("extra_source_plan", 0)
        //页面设置数量及标题
        findViewById<TextView>(R.id.tv_toolbar_title).text = getString(R.string.review_title_count, sourceName, sourceCount)
        //加载进度框展示
        findViewById<LinearLayout>(R.id.ll_progress_content).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_progress_content).setOnTouchListener(ProgressTouchListener())

        // Observers are registered after preloading starts; LiveData still delivers its latest
        // value to an observer once it becomes active, so a result set synchronously is not lost.
        preLoadWords(sourceKey ?: return, sourcePlan)
        //加载进度
        viewModel.progressLiveData.observe(this, object: Observer<Int> {
            override fun onChanged(value: Int) {
                findViewById<ProgressBar>(R.id.progressBar).progress = value
            }
        })

        //缓存加载完成刷新
        viewModel.wordCacheLiveData.observe(this, object: Observer<HashMap<String, WordCacheInfo>> {
            override fun onChanged(value: HashMap<String, WordCacheInfo>) {
                // Each emission rebuilds the adapter and reattaches the tab mediator.
                initPageChange()
            }
        })
    }

    /**
     * 预加载词语:统计已缓存的词语数量,未全部缓存时异步加载缓存
     */
    private fun preLoadWords(sourceKey: String, plan: Int) {
        val entity = DBStudyBookApi.getStudyBook(sourceKey)
        val uwids: ArrayList<String>?
        if (entity != null && !entity.hy.isNullOrEmpty()) {
            //按课程分组
            groupedUwids = ReviewPlanApi.loadCourseWords(sourceKey, entity)
            uwids = collectGroupedUwids()
        } else if (entity?.bookType != 3) {
            // A null entity also reaches this branch, because null?.bookType is not 3; in that
            // case there is no grouping and only the flat list is used.
            if (entity != null) {
                groupedUwids = ReviewPlanApi.loadCourseWords(sourceKey, entity)
            }
            // The flat list is filtered by HomeModelViewModel's current gtype before it becomes
            // the pending list.
            uwids = ReviewPlanApi.loadReviewWords(sourceKey, false, isSingleCourse = false)
                    ?.let { ArrayList(ViewModelProvider(this).get(HomeModelViewModel::class.java).filterUwidsByCurrentGtype(it)) }
        } else {
            //合集:按子书分组
            val groups = LinkedHashMap<String, List<String>>()
            // Reached only when the entity has bookType 3 and no hy, so the book is loaded again
            // and its type checked a second time.
            val book = DBStudyBookApi.getStudyBook(sourceKey)
            if (book != null && book.bookType == 3) {
                val subBooks = book.list?.mapNotNull { DBStudyBookApi.getStudyBook(it) }
                subBooks?.forEach { subBook ->
                    val dtype = subBook.dtype ?: subBook.bookId
                    val subUwids = WordIdStore.loadWordIds(dtype, "10032", 8)
                    // Sub-books with no stored ids are left out of the groups.
                    if (subUwids != null) {
                        // Groups are keyed by title, so a later sub-book with the same title
                        // replaces the earlier one.
                        groups[subBook.title.toString()] = subUwids
                    }
                }
            }
            // With no book, groupedUwids stays null and collectGroupedUwids returns an empty list.
            groupedUwids = if (book == null) null else groups
            uwids = collectGroupedUwids()
        }
        viewModel.pendingWordUwids = uwids

        //按学习计划分级
        val levelUwids = uwids?.let { ReviewPlanApi.groupUwidsByLevel(plan, it, sourceKey) }
        // Map keys 1, 2 and 3 feed the recent, favorite and marked lists.
        viewModel.recentUwids = levelUwids?.get(1)
        viewModel.markedUwids = levelUwids?.get(3)
        val levelTwoUwids = levelUwids?.get(2)
        viewModel.favoriteUwids = levelTwoUwids
        val levelThreeUwids = viewModel.markedUwids
        if (levelThreeUwids != null && levelTwoUwids != null) {
            // levelTwoUwids is the same list object stored in the view model, so this removal also
            // changes viewModel.favoriteUwids; a word in both levels stays only under level three.
            levelTwoUwids.removeAll(levelThreeUwids)
        }

        // A null list is treated as an empty list, so the cache is still reported loaded and the
        // tabs are built.
        val pendingUwids = viewModel.pendingWordUwids ?: ArrayList<String>().also { viewModel.pendingWordUwids = it }
        //统计已缓存的词语数量
        var cachedCount = 0
        // An empty list skips the query; cachedCount stays 0, matches size 0, and loadWordCache
        // runs directly.
        if (pendingUwids.isNotEmpty()) {
            // Builds an IN list; for example, ids 5 and 9 give "(5,9);".
            val stringBuffer = StringBuilder("(")
            for (uwid in pendingUwids) {
                stringBuffer.append(uwid)
                stringBuffer.append(",")
            }
            // Drops the trailing comma left by the loop.
            stringBuffer.deleteCharAt(stringBuffer.length - 1)
            val inClause = stringBuffer.toString() + ");"
            // If no database is returned, cachedCount stays 0 and the caching path is taken.
            val database: SQLiteDatabase? = BaseApplication.getDatabase(false)
            var cursor: Cursor? = null
            try {
                if (database != null) {
                    cursor = database.rawQuery("select count(uwid) from table_word_cache where uwid in $inClause", arrayOf<String>())
                    if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                        cursor!!.moveToFirst()
                        cachedCount = cursor.getInt(0)
                    }
                }
            } catch (e: Exception) {
                // Any query error is logged and leaves cachedCount at 0, which also leads to
                // caching.
                WelderexLogApi.exception(logTag(), e)
            } finally {
                WelderexAppDBApi.closeCursor(cursor)
            }
        }

        // For example, 10 pending ids with 7 cached rows gives 7 != 10, so caching starts.
        if (cachedCount != (viewModel.pendingWordUwids?.size ?: 0)) {
            //未全部缓存,异步加载缓存
            if (entity?.bookType != 3) {
                // Without groups the flat pending list is cached; otherwise caching goes group by
                // group.
                if (groupedUwids.isNullOrEmpty()) {
                    viewModel.pendingWordUwids?.let { list ->
                        viewModel.viewModelScope.launch { viewModel.cacheWords(list) }
                                .invokeOnCompletion { viewModel.loadWordCache() }
                    }
                } else {
                    groupedUwids?.let { groups ->
                        viewModel.viewModelScope.launch { viewModel.cacheGroupedWords(groups) }
                                .invokeOnCompletion { viewModel.loadWordCache() }
                    }
                }
            } else {
                // For a collection this branch is reached only with a non-empty pending list,
                // which requires groupedUwids to be non-null.
                groupedUwids?.let { groups ->
                    viewModel.viewModelScope.launch { viewModel.cacheGroupedWords(groups) }
                            .invokeOnCompletion { viewModel.loadWordCache() }
                }
            }
        } else {
            // Every id is already cached, so the cache is loaded without launching any work.
            viewModel.loadWordCache()
        }
    }

    /**
     * 合并各分组的词语并去重
     */
    private fun collectGroupedUwids(): ArrayList<String> {
        // A LinkedHashSet keeps first-seen order and drops repeats; for example, groups [a,b] and
        // [b,c] give [a,b,c].
        val uwidSet = LinkedHashSet<String>()
        groupedUwids?.values?.forEach { uwidSet.addAll(it) }
        return ArrayList(uwidSet)
    }

    /**
     * 词语列表页Tab显示
     */
    private fun initPageChange() {

        // sourceKey is non-null here, because initData2 returns early when it is null.
        pagerAdapter = StudyWordsPagerAdapter(this@StudyWordsIndexActivity, sourceKey.toString(), tabTitles)
        findViewById<ViewPager2>(R.id.words_view_pager).adapter = pagerAdapter

        // Keeps up to three pages on either side of the current page alive.
        findViewById<ViewPager2>(R.id.words_view_pager).offscreenPageLimit = 3
        TabLayoutMediator(findViewById(R.id.tab_review_words), findViewById(R.id.words_view_pager), ActionDispatcher(this, 1))
                .attach()

        //加载进度框隐藏
        findViewById<LinearLayout>(R.id.ll_progress_content).visibility = View.GONE
        //开始设置tab
        findViewById<ViewPager2>(R.id.words_view_pager).currentItem = selectedTab.ordinal
        //页面设置数量
        findViewById<TextView>(R.id.tv_toolbar_title).text = getString(R.string.review_title_count,
                sourceName, viewModel.pendingWordUwids?.size)
    }
}
