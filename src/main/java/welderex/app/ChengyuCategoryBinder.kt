/*
 * Binds each string item of a category list into its generated row binding.
 */
package welderex.app

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.databinding.LayoutChengyuCategoryItemBinding
import cn.telleto.android.digitize.module.fulu.ui.FuluClasifyActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

class ChengyuCategoryBinder(mContext: FuluClasifyActivity) : DataBindingItemAdapter(mContext, R.layout.layout_chengyu_category_item) {

    /**
     * Both casts throw if the binding or item has another type, and a null item also fails the
     * String cast.
     */
    override fun onBindItem(binding: ViewDataBinding?, item: Any?, holder: RecyclerView.ViewHolder) {
        (binding as LayoutChengyuCategoryItemBinding).item = item as String
    }
}
