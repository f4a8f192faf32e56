/*
 * Initializes the Aliyun token, passing true only when the environment channel is "ydt".
 */
package welderex.app

import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppRequestApi

class AliyunTokenInitializer : () -> Unit{

    override fun invoke() {
        WelderexAppRequestApi.initAliyunToken("ydt" == WelderexAppEnvApi.channel)
    }

}
