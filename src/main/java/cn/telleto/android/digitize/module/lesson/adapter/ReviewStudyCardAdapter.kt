/*
 * Binds a fixed word list given at construction. Each card position shows the word at that index,
 * and the count is the list's size, so an empty list shows no cards.
 */
package cn.telleto.android.digitize.module.lesson.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/** One card per word of the review: the word, its pinyin and its definition. */
class ReviewStudyCardAdapter(private val words: List<DictWord>) : RecyclerView.Adapter<ReviewStudyCardAdapter.CardHolder>() {

    /** The card on show. */
    var currentPosition: Int = 0

    /**
     * Each holder inflates its card from the parent's context without attaching it, because
     * RecyclerView adds the view itself.
     */
    class CardHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_review_study_card, parent, false)
    ) {
        /**
         * Looked up once per holder, then reused each time the holder is bound to another word.
         */
        val word: TextView = itemView.findViewById(R.id.tv_review_card_word)
        val pinyin: TextView = itemView.findViewById(R.id.tv_review_card_pinyin)
        val def: TextView = itemView.findViewById(R.id.tv_review_card_def)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CardHolder(parent)

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val word = words[position]
        holder.word.text = word.word
        holder.pinyin.text = word.pinyin
        holder.def.text = word.def
    }

    override fun getItemCount(): Int = words.size
}
