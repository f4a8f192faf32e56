package welderex.app

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import com.welderex.shop.pojo.AddressListRspInfo

/** The signed-in user's delivery addresses on the mall server. */
class AddressViewModel : ViewModel() {
    val addresses = mutableStateListOf<AddressListRspInfo.AddressInfo>()
}
