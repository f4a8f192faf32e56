package welderex.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.lib.ocr.OcrHistoryActivity
import com.welderex.lib.ocr.bean.OcrTranslationInfo

/**
 * The photos of the OCR history, one cell each (item type 1). In edit mode each shows whether it
 * is ticked. A tap goes to [itemClickHandler] with the photo view, the entry and its position; the
 * photo's transition name is "imageTransition<position>".
 */
class OcrHistoryAdapter(private val activity: OcrHistoryActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemClickHandler: ((View, OcrTranslationInfo, Int) -> Unit)? = null

    var dataList: List<OcrTranslationInfo>? = null

    var isEditMode: Boolean = false

    override fun getItemCount(): Int = dataList?.size ?: 0

    override fun getItemViewType(position: Int): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_ocr_history, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val info = dataList?.getOrNull(position) ?: return
        val image = holder.itemView.findViewById<ImageView>(R.id.iv_ocr_image)
        image.transitionName = "imageTransition$position"
        WelderexAppUiApi.loadFileImage(image, info.path, R.drawable.retry_btn_default)
        val check = holder.itemView.findViewById<ImageView>(R.id.iv_ocr_check)
        check.visibility = if (isEditMode) View.VISIBLE else View.GONE
        check.setImageResource(if (info.checked) R.drawable.ic_select_circle else R.drawable.ic_unselect_circle)
        holder.itemView.setOnClickListener {
            itemClickHandler?.invoke(image, info, holder.bindingAdapterPosition)
        }
    }
}
