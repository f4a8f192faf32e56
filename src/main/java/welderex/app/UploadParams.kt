/*
 * Fills upload request JSON with a timestamped filename, the data's MD5 and dtype, and a style for
 * images only.
 */
package welderex.app

import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppStringApi
import org.json.JSONObject

class UploadParams(private val isImage:Boolean,private val data:ByteArray,private val dtype:String,private val style:Int):(JSONObject)->Unit  {

    override fun invoke(cdata: JSONObject) {
        if(isImage) cdata.put("style",style)
        // The extension is .png for images and .mp3 otherwise.
        cdata.put("filename", "${WelderexAppEnvApi.ts}${if (isImage) ".png" else ".mp3"}")
        cdata.put("md5", WelderexAppStringApi.getMD5String(data))
        cdata.put("dtype",dtype)
    }
}
