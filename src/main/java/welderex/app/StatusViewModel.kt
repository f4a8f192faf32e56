/*
 * Exposes six MutableLiveData fields, each carrying values wrapped in Event: three Bundle
 * channels, an Int, a pair of Ints and a Boolean. The class declares no logic of its own.
 */
package welderex.app

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import cn.telleto.android.digitize.module.base.BaseViewModel

class StatusViewModel : BaseViewModel() {
    val navigationBundle: MutableLiveData<Event<android.os.Bundle>> = MutableLiveData()

    val resultBundle: MutableLiveData<Event<Bundle>> = MutableLiveData()

    val intValue: MutableLiveData<Event<Int>> = MutableLiveData()

    val sizeValue = MutableLiveData<Event<Pair<Int, Int>>>()

    val flagValue = MutableLiveData<Event<Boolean>>()

    val runtimeBundle: MutableLiveData<Event<Bundle>> = MutableLiveData()
}
