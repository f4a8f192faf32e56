/*
 * Shows a bottom sheet whose content is one vertical LinearLayout, padded 10dp at the sides and
 * bottom, on a transparent sheet background. onCreateDialog builds the layout once, places it in a
 * BottomSheetDialog and expands the sheet after layout, and onStart sets the dim to 0.5. A tapped
 * view with a tag runs the listener stored under that tag and then closes the sheet. onDestroy
 * detaches the layout, and parceling keeps only defaultColor.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welderex.framework.api.WelderexAppUiApi

@SuppressLint("ValidFragment")
class BottomMenuDialog() : BottomSheetDialogFragment(), View.OnClickListener, Parcelable {

    private var defaultColor = Color.parseColor("#888888")

    /**
     * Click actions keyed by a view tag's string; onClick casts each value to
     * View.OnClickListener, so any other type stored here throws ClassCastException.
     */
    private val listeners = HashMap<String, Any>()

    init {
        //返回值未使用
        Color.parseColor("#E4504F")
    }

    private var contentLayout: LinearLayout? = null
    private var bottomSheetDialog: BottomSheetDialog? = null

    private var context: Context? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null


    constructor(parcel: Parcel) : this() {
        defaultColor = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onClick(v: View) {
        // An untagged view returns here without running an action and without dismissing.
        val tag = v.tag ?: return
        val tagName = tag.toString()
        listeners[tagName]?.let {
            val action = it as View.OnClickListener
            action.onClick(v)
        }
        // The sheet closes after every tagged click, whether or not a listener matched the tag.
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.transparent_dialog)
        // The layout is built only once per fragment, so a recreated dialog reuses it.
        if (contentLayout == null) {
            contentLayout = LinearLayout(context).also {
                it.orientation = LinearLayout.VERTICAL
                it.setPadding(WelderexAppUiApi.dip2px(10f), 0, WelderexAppUiApi.dip2px(10f), WelderexAppUiApi.dip2px(10f))
            }
        }
        bottomSheetDialog?.setContentView(contentLayout!!)

        //设置完全透明
        val view = contentLayout!!.parent as View
        // from() only accepts a view whose layout params carry a BottomSheetBehavior, which is the
        // sheet parent that setContentView placed the layout in.
        bottomSheetBehavior = BottomSheetBehavior.from(view)
        (contentLayout!!.parent as View).setBackgroundColor(Color.TRANSPARENT)

        // Posting waits until the layout has been laid out before expanding the sheet.
        contentLayout!!.post {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return bottomSheetDialog!!
    }

    /**
     * The kept layout must be detached here, because it can't be added to a later dialog's sheet
     * while it still has a parent.
     */
    override fun onDestroy() {
        super.onDestroy()
        (contentLayout!!.parent as ViewGroup).removeView(contentLayout)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window!!
        val lp = window.attributes
        //背景变暗程度
        lp.dimAmount = 0.5f
        window.attributes = lp
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(defaultColor)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<BottomMenuDialog> {
            override fun createFromParcel(parcel: Parcel): BottomMenuDialog {
                return BottomMenuDialog(parcel)
            }

            override fun newArray(size: Int): Array<BottomMenuDialog?> {
                return arrayOfNulls(size)
            }
        }
    }

}
