/*
 * Starts loadData for the view model on the IO dispatcher inside viewModelScope and returns
 * without waiting.
 */
package welderex.app

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewModelIoLaunchLambda(private val viewModel: BaseViewModel) {

    suspend fun invoke() {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            loadData(viewModel)
        }
    }
}
