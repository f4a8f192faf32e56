package welderex.app

import com.welderex.account.repo.network.pojo.AccountLoginBean
import org.json.JSONObject

/**
 * The grant check right after a sign-in is made for the account just signed in: its uid and
 * auth from the sign-in answer replace those of the account signed in before.
 */
class VerifyBindJsonBuilder(private val loginResult: AccountLoginBean) : (JSONObject) -> Unit {
    override fun invoke(cdata: JSONObject) {
        cdata.put("uid", loginResult.user?.uid)
        cdata.put("auth", loginResult.user?.auth)
    }
}
