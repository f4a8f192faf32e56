package welderex.app

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.module.home.vm.HomeModelViewModel
import cn.telleto.android.digitize.module.lesson.ui.StudyReviewActivity
import cn.telleto.android.digitize.module.lesson.ui.StudyWordsIndexActivity
import cn.telleto.android.digitize.module.lesson.ui.UserReviewIndexActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * One card per review plan (dtypes): the book's title, the words per day, the word count and the
 * days learned and still scheduled, as loaded into the activity's review view model; a tap opens
 * the book's word list, its button the plan's study page.
 */
class ReviewIndexPagerAdapter(
    private val activity: UserReviewIndexActivity,
    private val homeViewModel: HomeModelViewModel,
) : RecyclerView.Adapter<ReviewIndexPagerAdapter.PlanHolder>() {

    var dtypes: List<String>? = null

    class PlanHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_review_book_title)
        val info: TextView = view.findViewById(R.id.tv_review_plan_info)
        val study: View = view.findViewById(R.id.btn_review_plan_study)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanHolder =
        PlanHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_review_index_page, parent, false))

    override fun onBindViewHolder(holder: PlanHolder, position: Int) {
        val dtype = dtypes?.get(position) ?: return
        val unitInfo = activity.reviewViewModel.dataMap.value?.get(dtype)
        holder.title.text = unitInfo?.book?.title ?: unitInfo?.reviewPlanCategory?.title ?: dtype
        val plan = unitInfo?.reviewPlanCategory
        holder.info.text = activity.getString(
            R.string.review_plan_card_info,
            plan?.limit ?: 0,
            unitInfo?.wordIds?.size ?: 0,
            unitInfo?.dayCount ?: 0,
            unitInfo?.surplusCount ?: 0
        )
        // The card opens the book's word list, by learning state.
        holder.itemView.setOnClickListener {
            activity.startActivity(Intent(activity, StudyWordsIndexActivity::class.java)
                .putExtra("extra_source_key", dtype)
                .putExtra("extra_source_name", holder.title.text.toString())
                .putExtra("extra_source_count", unitInfo?.wordIds?.size ?: 0)
                .putExtra("extra_default_select", TabType.TAB_ALL)
                .putExtra("extra_source_plan", plan?.limit ?: 0))
        }
        // "Study" opens the plan's study page (today's words, review, plan editor).
        holder.study.setOnClickListener {
            activity.startActivity(Intent(activity, StudyReviewActivity::class.java).putExtra("extra_source_key", dtype))
        }
    }

    override fun getItemCount(): Int = dtypes?.size ?: 0
}
