package cn.telleto.android.digitize.base.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import cn.telleto.android.digitize.module.base.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * A dialog whose content is drawn with Compose ([setComposeContent]) over a view model of the type
 * the subclass names (VM, made in this dialog's own store). [loadData] runs once the content view
 * exists; [onDialogShown] and [onDialogHidden] follow the dialog being started and stopped.
 */
abstract class BaseVMComposeDialogFragment<VM : BaseViewModel> : DialogFragment() {

    @Suppress("UNCHECKED_CAST")
    val viewModel: VM by lazy {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        ViewModelProvider(this).get(type)
    }

    abstract fun onDialogShown()

    abstract fun onDialogHidden()

    abstract fun loadData()

    /** Formats the values the content shows; null when the content formats them itself. */
    abstract fun createValueFormatter(): Any?

    @Composable
    abstract fun setComposeContent()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { setComposeContent() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
    }

    override fun onStart() {
        super.onStart()
        onDialogShown()
    }

    override fun onStop() {
        onDialogHidden()
        super.onStop()
    }
}
