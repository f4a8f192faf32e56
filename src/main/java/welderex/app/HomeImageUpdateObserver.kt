/*
 * Watches the shared image update flag and logs every change. When the flag is true, it has the
 * scene image view model post scene info, then resets the flag to false so each request refreshes
 * only once.
 */
package welderex.app

import androidx.lifecycle.Observer
import cn.telleto.android.digitize.module.home.ui.HomeColumnFragment
import cn.telleto.android.digitize.module.oxford.vm.SceneImageViewModel
import com.welderex.log.api.WelderexLogApi

class HomeImageUpdateObserver(private val fragment: HomeColumnFragment) : Observer<Boolean> {
    override fun onChanged(o: Boolean) {
        WelderexLogApi.error(fragment.TAG, "SharedVM:homeImageViewUpdate:$o")
        if (o) {
            fragment.sceneImageVm.postSceneInfo()
            fragment.sharedModel?.imageUpdateLiveData?.setValue(false)
        }
    }
}
