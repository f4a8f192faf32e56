/*
 * Compose screens of the AI reading feature. AiReadingContent is the reading page: it edits the
 * text, starts AiReadingState.read, and shows the reading, words, sentences and translation as the
 * state fills them in. AiReadingApp is the history page, reached by AI_READING_HISTORY_ROUTE. Both
 * pages read the state's history LiveData through rememberHistory, which keeps a Compose copy of
 * it while they are on screen.
 */
package welderex.app

import android.app.Activity
import android.view.MotionEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Observer
import androidx.navigation.NavHostController
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppClipboardApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.lib.ocr.bean.AiTranslationInfo
import com.welderex.lib.ocr.bean.TranslateWordDefInfo

/** The AI reading screens' routes: the reading page (start) and the history page. */
const val AI_READING_ROUTE = "ai_reading"
/**
 * AiReadingContent navigates to the history page by this exact string.
 */
const val AI_READING_HISTORY_ROUTE = "ai_reading_history"

/** The user's texts read before, as the state's history holds them. */
@Composable
private fun rememberHistory(state: AiReadingState): List<AiTranslationInfo> {
    // Seeded with the LiveData's current value, or an empty list if none was set yet, so the first
    // frame needs no observer callback.
    var history by remember { mutableStateOf(state.historyLiveData.value.orEmpty()) }
    // Keyed on state, so a new state removes the old observer and adds one to the new LiveData.
    // observeForever is not tied to a lifecycle, so onDispose must remove the observer or it would
    // outlive the composition.
    DisposableEffect(state) {
        val observer = Observer<List<AiTranslationInfo>> { history = it }
        state.historyLiveData.observeForever(observer)
        onDispose { state.historyLiveData.removeObserver(observer) }
    }
    return history
}

/**
 * The history page: the texts read before, newest first; a tapped one goes to [navigationState]
 * (read again), and the page closes.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AiReadingApp(
    state: AiReadingState,
    onTouch: ((Boolean, MotionEvent) -> Unit)? = null,
    navigationState: ClickHandler2?,
    navigationController: NavHostController?,
) {
    val history = rememberHistory(state)
    // The interop filter returns false, which leaves each event unconsumed so the rows below still
    // get their taps; onTouch gets true only for ACTION_DOWN.
    Column(
        Modifier.fillMaxSize().background(Color.White)
            .pointerInteropFilter { onTouch?.invoke(it.action == MotionEvent.ACTION_DOWN, it); false }
    ) {
        Row(Modifier.padding(12.dp)) {
            // Without a controller there is no back arrow, and tapping a row leaves the page open.
            if (navigationController != null) {
                Text("<", fontSize = 18.sp, modifier = Modifier.clickable(onClick = PopBackStackAction(navigationController)).padding(end = 12.dp))
            }
            Text(stringResource(R.string.ai_reading_history), fontSize = 18.sp)
        }
        LazyColumn {
            items(history) { info ->
                Text(info.content, Modifier.fillMaxWidth().clickable {
                    // The tapped text goes to navigationState first; then the page is popped,
                    // returning to the page below it on the back stack.
                    AiTranslationResultHandler(navigationState)(info)
                    navigationController?.popBackStack()
                }.padding(12.dp))
            }
        }
    }
}

/**
 * The reading page: the English text (typed in through [LimitedTextInputHandler]), "read", then
 * the AI's reading and translation of it as they arrive, its sentences (a tapped one goes to
 * [onReadingItemClick]) and words; below, the latest texts read before ([onTranslationItemClick]).
 */
@Composable
fun AiReadingContent(
    state: AiReadingState,
    navController: NavHostController,
    onTranslationItemClick: (AiTranslationInfo) -> Unit,
    onReadingItemClick: (String) -> Unit,
) {
    val activity = LocalContext.current as? Activity
    // Seeded once from the state's text. Afterwards the field shows only what is written into
    // input, since onValueChange does not set it directly.
    val input = remember { mutableStateOf(TextFieldValue(state.content.value)) }
    val inputHandler = remember(activity) { LimitedTextInputHandler(state, activity, input) }
    val history = rememberHistory(state)
    // Remembered so the same lambda is passed on each recomposition; the toast shows only when the
    // copy succeeds.
    val copy = remember {
        { text: String -> if (WelderexAppClipboardApi.copy(text)) WelderexAppUiApi.showToast(R.string.copy_text_finish) }
    }
    Column(Modifier.fillMaxSize().background(Color.White).verticalScroll(rememberScrollState()).padding(12.dp)) {
        Row {
            Text(stringResource(R.string.ai_reading_title), fontSize = 18.sp, modifier = Modifier.weight(1f))
            Box(Modifier.clickable { navController.navigate(AI_READING_HISTORY_ROUTE) }) { buttonRow() }
        }
        OutlinedTextField(
            value = input.value,
            onValueChange = { inputHandler(it, true) },
            placeholder = { Text(stringResource(R.string.ai_reading_hint)) },
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        )
        Button(onClick = { state.read() }) { Text(stringResource(R.string.ai_reading_start)) }
        // read() clears reading to empty before streaming, so this block hides while a new request
        // starts and reappears with the first slice.
        if (state.reading.value.isNotEmpty()) {
            Text(state.reading.value, modifier = Modifier.padding(vertical = 8.dp))
            // Words come from splitting on single spaces and dropping blank pieces, so "Hi  you."
            // gives Hi and you. with the stop kept; -1 selects no word.
            TranslateWordListComposable(
                state.content.value.split(' ').filter { it.isNotBlank() }.map { TranslateWordDefInfo(it) }, -1
            )
            Text(stringResource(R.string.ai_reading_sentences), fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 8.dp))
            state.sentences().forEach { sentence ->
                Text(sentence, Modifier.fillMaxWidth().clickable { onReadingItemClick(sentence) }.padding(vertical = 6.dp))
            }
        }
        // The translation row appears only after its first slice arrives; read() sets it back to
        // null.
        state.translation.value?.let { info ->
            Row(Modifier.padding(vertical = 8.dp)) {
                Text(info.content, modifier = Modifier.weight(1f))
                Text(stringResource(R.string.ai_reading_copy), modifier = Modifier.clickable(onClick = TranslationTextSupplier(copy, info)))
            }
        }
        if (history.isNotEmpty()) {
            Text(stringResource(R.string.ai_reading_history), fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 8.dp))
            // The history is newest first, so these are the three latest texts.
            history.take(3).forEach { info ->
                Text(info.content, Modifier.fillMaxWidth().clickable { onTranslationItemClick(info) }.padding(vertical = 6.dp))
            }
        }
    }
}

/** The words of a text in a row; the one at [selectedIndex] (none when out of range) in bold. */
@Composable
fun TranslateWordDefList(words: List<TranslateWordDefInfo>, selectedIndex: Int) {
    LazyRow {
        // Each index is compared with selectedIndex, so -1 or any index past the end bolds
        // nothing.
        itemsIndexed(words) { index, info ->
            Text(
                info.word,
                fontWeight = if (index == selectedIndex) FontWeight.Bold else FontWeight.Normal,
                modifier = Modifier.padding(end = 8.dp),
            )
        }
    }
}
