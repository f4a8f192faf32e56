/*
 * Compose slots for the reading-history icon and a 32dp icon whose inner 5dp padding leaves a 22dp
 * drawing area, plus an empty row body and a row built from the history icon.
 */
package welderex.app

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * The reading history's icon, named by its word for accessibility services.
 */
internal val historyIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_history),
        contentDescription = stringResource(R.string.ai_reading_history),
    )
}

internal val moreIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_translate_delete),
        contentDescription = "更多功能",
        modifier = Modifier
            .size(32.dp)
            .padding(5.dp)
    )
}

/**
 * Invoked inside a RowScope, this draws nothing.
 */
internal val rowContent: @Composable RowScope.() -> Unit = {}
/**
 * Only historyIcon is placed in this Row; moreIcon and rowContent are not used by it.
 */
internal val buttonRow: @Composable () -> Unit = {
    Row(content = { historyIcon() })
}
