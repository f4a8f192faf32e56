package cn.telleto.android.digitize.pojo

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

/**
 * What a screen's toolbar shows, bound by its layout: the title, the first drawable button (icon,
 * click and visibility), a progress value, and the back button's click.
 */
class BaseToolbarConfig {
    val title = ObservableField<String>()
    val drawableBtnOne = MutableLiveData<Drawable?>()
    val drawableBtnOneClick = MutableLiveData<View.OnClickListener?>()
    val drawableBtnOneVisible = ObservableBoolean(false)
    val progress = MutableLiveData<Float>()
    val backClick = MutableLiveData<View.OnClickListener?>()

    fun setBackClickListener(listener: View.OnClickListener?) {
        backClick.value = listener
    }
}
