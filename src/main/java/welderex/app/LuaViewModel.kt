/*
 * A view model that lazily creates a Lua runtime with itself as that runtime's local-file
 * listener, and answers file requests from the app's assets. isLoading and toolbarConfig are
 * LiveData starting at false and a default toolbar config.
 */
package welderex.app

import android.content.Context
import androidx.lifecycle.MutableLiveData
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.BaseToolbarConfig
import com.welderex.log.api.WelderexLogApi
import com.welderex.lua.api.WelderexLuaApi
import com.welderex.lua.listener.OnWelderexLocalFileLoadListener
import java.io.File
import java.io.InputStream
import com.welderex.framework.api.WelderexAppFileApi

internal class LuaViewModel : BaseViewModel(), OnWelderexLocalFileLoadListener {

    val isLoading = MutableLiveData(false)
    val toolbarConfig = MutableLiveData(BaseToolbarConfig())
    private val welderexLua by lazy {
        WelderexLuaApi.createWelderexLua(
            BaseApplication.instance,
            this
        )
    }

    override fun onLocalFileLoad(context: Context, dir: String, fileName: String): InputStream? {
        try {
            // An empty file name returns null without logging.
            if (fileName.length > 0) {
                WelderexLogApi.error(BaseViewModel.getTag(), "dir: $dir fileName: $fileName")
                // HTML files of any name are served, plus three fixed Lua file names; every other
                // name returns null.
                if (fileName.endsWith(".html")) {
                    return WelderexAppFileApi.getAssetFileBytes("$dir/$fileName")?.inputStream()
                } else if (fileName == "json.lua" || fileName == "main4Android.lua" || fileName == "template.lua") {
                    return WelderexAppFileApi.getAssetFileBytes("$dir${File.separator}$fileName")?.inputStream()
                }
            }
        } catch (e: Exception) {
            // Asset errors are logged and fall through to return null, as do missing bytes through
            // the safe call.
            WelderexLogApi.exception(BaseViewModel.getTag(), e)
        }
        return null
    }
}
