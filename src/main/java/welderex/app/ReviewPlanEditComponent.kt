/*
 * Builds a Compose form for setting up a word-review plan: the order words are studied in, daily
 * study time, and optionally a learning mode with practice switches. Every composable here holds
 * no state of its own. Each current selection comes in as a parameter and each change goes out
 * through a callback, so the caller keeps the state and recomposes with new values.
 * StudyPlanSettings stacks the sections in a scrollable column inside a rounded white card and
 * lays the action buttons over its bottom edge. StudyTimeOptions asks ReviewPlanApi for an end
 * date per option, using that option's minutes and the book's word count.
 */
package welderex.app

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedTextField
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.telleto.android.digitize.pojo.BackMethod
import cn.telleto.android.digitize.pojo.LearningMode
import cn.telleto.android.digitize.pojo.PracticeOptions
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.framework.api.WelderexAppEnvApi

/**
 * Top-level plan editor. dailyWords only decides whether the book-order option is offered (it must
 * be above 0). isCustom, value, placeholder and onValueChange go to the order section's text
 * field. wordCount and customMinutes feed the end-date estimates. showDelete controls whether the
 * delete button appears beside confirm.
 */
@Composable
fun StudyPlanSettings(
    bookId: String,
    wordCount: Int,
    dailyWords: Int = 0,
    isCustom: Boolean = false,
    value: String = "",
    placeholder: String = "",
    onValueChange: (String) -> Unit =  {},
    backMethod: BackMethod,
    onBackMethodChanged: (BackMethod) -> Unit,
    studyTime: StudyTime,
    customMinutes: Int?,
    onStudyTimeChanged: (StudyTime) -> Unit,
    learningMode: LearningMode,
    onLearningModeChanged: (LearningMode) -> Unit,
    options: PracticeOptions,
    onOptionsUpdated: (PracticeOptions) -> Unit,
    onCustomChange : (Int) -> Unit,
    showDelete: Boolean,
    onDelete: () -> Unit,
    onConfirm: () -> Unit
) {
    // One scroll state, remembered across recompositions, so the scroll position survives each
    // callback-driven redraw.
    val scrollState = rememberScrollState()

    // This is true only when WelderexAppEnvApi.gtypeId is 10032, because both branches test that
    // same value. For any other gtypeId the learning mode section is left out, whatever bookId is.
    val showPractice = if (WelderexAppEnvApi.gtypeId == 10032) {
        true
    } else {
        val isbook = DictCatalogConfig.emptyDtypes.contains(bookId)
        isbook && WelderexAppEnvApi.gtypeId == 10032
    }

    // Children of a Box are stacked in order, so the title, the scrolling column and the buttons
    // share one area and the later ones draw on top.
    Box (
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            //设置圆角和白色背景
            .clip(shape = RoundedCornerShape(12.dp))
            .background(
                color = Color.White
            )
    ){
        // The title is pinned to the top of the card and is not inside the scrolling column, so it
        // stays in place while the sections scroll.
        Text(
            text = "请制订背单词计划",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
                .align(Alignment.TopCenter),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium.copy(
                fontWeight = FontWeight.Bold
            )
        )

        // The padding is applied before verticalScroll, so it stays fixed around the scrolling
        // area. The 24dp top padding clears the title, and the 52dp bottom padding keeps the last
        // section from ending up under the overlaid buttons when scrolled to the end.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .padding(top = 24.dp, bottom = 52.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top
        ) {
            // Arguments are passed by position. The second one becomes hasBookOption, so with the
            // default dailyWords of 0 the book-order card is hidden.
            BackMethodSelector(
                backMethod,
                dailyWords > 0,
                isCustom,
                value,
                placeholder,
                onValueChange,
                onBackMethodChanged,
            )
            StudyTimeSelector(
                studyTime,
                wordCount,
                customMinutes,
                onCustomChange,
                onStudyTimeChanged
            )

            // When the flag is false the learning mode and its switches are not composed at all,
            // so the caller's mode and options are neither shown nor changed here.
            if (showPractice) {
                LearningModeSelector(learningMode, onLearningModeChanged, options, onOptionsUpdated)
            }
        }

        // Aligned to the bottom of the Box and declared last, so the buttons draw over the column
        // instead of taking space in it.
        ActionButtons(
            modifier = Modifier.align(Alignment.BottomCenter),
            showFirst = showDelete,
            onFirstClick = onDelete,
            onSecondClick = onConfirm
        )
    }
}

/**
 * Shows one or two full-width buttons. Each button has weight 1, so confirm fills the row alone,
 * or each button takes half the row when the first is shown.
 */
@Composable
fun ActionButtons(
    modifier :Modifier,
    showFirst: Boolean = false,
    onFirstClick: () -> Unit,
    onSecondClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // 左侧按钮（条件显示）
        if (showFirst) {
            // The delete-style button exists only when showFirst is true. With the default of
            // false it is never composed and onFirstClick can never fire.
            Button(
                onClick = onFirstClick,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 6.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFF4504F)
                )
            ) {
                Text(text = stringResource(R.string.title_delete))
            }
        }

        // 右侧按钮（始终显示）
        Button(
            onClick = onSecondClick,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 6.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFFFF833C)
            )
        ) {
            Text(text = stringResource(R.string.title_confirm))
        }
    }
}

/**
 * Section header with a fixed icon and the given title. The end padding is applied after
 * size(30.dp), so it comes out of those 30dp and leaves the image about 22dp wide with an 8dp gap
 * before the text.
 */
@Composable
fun SectionTitle(title: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(bottom = 8.dp)
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_memo_plan_title),
            contentDescription = "标题图标",
            modifier = Modifier
                .size(30.dp)
                .padding(end = 8.dp)  // 图标与文字之间的间距
        )
        Text(text = title, style = MaterialTheme.typography.titleMedium)
    }
}

/**
 * Picks the word order, or, when isCustom is set, shows a single number field instead of the
 * option cards.
 */
@Composable
fun BackMethodSelector(
    method: BackMethod,
    hasBookOption: Boolean = false,
    isCustom: Boolean = false,
    value: String = "",
    placeholder: String = "",
    onValueChange: (String) -> Unit =  {},
    onMethodChange: (BackMethod) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitle("怎么背?")

        // In custom mode no BackMethod card is drawn, so onMethodChange cannot fire until isCustom
        // turns false.
        if (isCustom) {
            // The typed text goes to onValueChange exactly as entered. The number keyboard is only
            // a hint to the input method, so any parsing or rejection of non-digits must happen in
            // the caller.
            OutlinedTextField(
                value = value,
                onValueChange = {
                    onValueChange(it)
                },
                modifier = Modifier.fillMaxWidth(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                label = { Text(text = placeholder, color = HintColor) },
                singleLine = true
            )
        } else {
            // The four order options form a two-by-two grid. Each card has weight 1, so the two
            // cards in a row split the width evenly.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                OptionCard("随机", method == BackMethod.Random, { onMethodChange(BackMethod.Random) }, Modifier.weight(1f))
                OptionCard("A>Z", method == BackMethod.AtoZ, { onMethodChange(BackMethod.AtoZ) }, Modifier.weight(1f))
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                OptionCard("Z > A", method == BackMethod.ZtoA, { onMethodChange(BackMethod.ZtoA) }, Modifier.weight(1f))
                // When the book option is hidden, an empty weighted Box fills its place, so Z > A
                // keeps half the row instead of stretching across it.
                if (hasBookOption) {
                    OptionCard("原书", method == BackMethod.Book, { onMethodChange(BackMethod.Book) }, Modifier.weight(1f))
                } else Box(Modifier.weight(1f))
            }
        }
    }
}

/**
 * A selectable tile. The caller's modifier (usually a weight) goes first, so the size comes from
 * the parent row, and the selected flag only switches the colours.
 */
@Composable
fun OptionCard(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifiers apply from the outside in. The outer padding sits outside clickable, so the gap
    // between tiles does not respond to taps. The background is drawn in the tapped area, and the
    // final 9dp padding sits inside the coloured shape around the text.
    Box(
        modifier = modifier
            .padding(horizontal = 8.dp, vertical = 6.dp)
            .clickable(
                onClick = onClick
            )
            .background(
                color = if (selected) AccentColor else OptionBackgroundColor,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(9.dp) // 使用Padding控制内边距
    ) {
        Text(
            text = title,
            style = TextStyle(fontSize = 15.sp),
            modifier = Modifier.align(Alignment.Center), // 对齐中心
            color = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface
        )
    }
}

/**
 * Puts a section title above the study-time option list and passes every argument through
 * unchanged.
 */
@Composable
fun StudyTimeSelector(
    studyTime: StudyTime,
    wordCount: Int,
    customMinutes: Int?,
    onCustomChange: (Int) -> Unit,
    onStudyTimeChanged: (StudyTime) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitle("每天背多长时间?")
        StudyTimeOptions(
            studyTime,
            wordCount,
            customMinutes,
            onCustomChange,
            onStudyTimeChanged
        )
    }
}

/**
 * One study-time tile. When showDetail is set it shows an editable number and the deadline text in
 * place of the plain description, and the text colours turn white on the accent background when
 * isSelected.
 */
@Composable
fun StudyTimeCard(
    title: String,
    description: String,
    isSelected: Boolean,
    showDetail: Boolean,
    dailyWords: Int?,
    deadline: String = "2025-07-28",
    onWordsChange: (String) -> Unit = {},
    onDeadlineChange: (String) -> Unit = {},
    onClick: () -> Unit
) {
    // Built in the same padding, clickable, background order as OptionCard, so only the coloured
    // card area takes taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp)
            .clickable(
                onClick = onClick)
            .background(
                color = if (isSelected) AccentColor else OptionBackgroundColor,
                shape = RoundedCornerShape(12.dp))
            .padding(10.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.bodyLarge,
                    color = if (isSelected) Color.White else MaterialTheme.colorScheme.onSurface
                )
                // Only the detail branch contains an input. Tiles with showDetail off are plain
                // text and only respond to onClick.
                if (showDetail) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp)
                    ) {
                        Text(
                            text = "每日学词约",
                            fontSize = 12.sp,
                            color = if (isSelected) { Color.White }
                                else { MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f) }
                        )
                        // A new TextFieldValue is built on every recomposition from dailyWords,
                        // with the cursor at the end of the number. For example, 25 gives the text
                        // "25" with the cursor at 2. The shown value changes only when the caller
                        // passes a new dailyWords back.
                        BasicTextField(
                            value = TextFieldValue(
                                dailyWords?.toString() ?: "",
                                TextRange(dailyWords.toString().length)
                            ),
                            onValueChange = { newText ->
                                onWordsChange(newText.text)
                            },
                            modifier = Modifier.width(IntrinsicSize.Min),
                            textStyle = TextStyle(
                                color = if (isSelected) Color.White else MaterialTheme.colorScheme.onSurface,
                                fontSize = 13.sp
                            ),
                            decorationBox = { innerTextField -> innerTextField() }
                        )

                        Text(
                            text = "词，预计完成时间：",
                            fontSize = 12.sp,
                            color = if (isSelected) {
                                Color.White
                            } else {
                                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                            }
                        )
                        // The deadline is display text only, underlined to set it apart. Nothing
                        // in this card calls onDeadlineChange.
                        Text(
                            text = deadline,
                            color = if (isSelected) {
                                Color.White
                            } else {
                                AccentColor
                            },
                            textDecoration = TextDecoration.Underline,
                            maxLines = 1,
                            style = TextStyle()
                        )
                    }
                } else {
                    Text(
                        text = description,
                        style = MaterialTheme.typography.bodyMedium,
                        color = if (isSelected) Color.White else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
            }
    }
}

/**
 * Lists one tile per StudyTime value in declaration order. Each tile gets its own end date, and
 * all the custom-value editing flows through onCustomChange.
 */
@Composable
fun StudyTimeOptions(
    selectedTime: StudyTime,
    wordCount: Int,
    customMinutes: Int?,
    onCustomChange: (Int) -> Unit,
    onTimeSelected: (StudyTime) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StudyTime.values().forEach { time ->
            val minutes = if (time == StudyTime.Custom) {
                customMinutes ?: 20
            } else {
                time.count
            }

            // Recomputed for every option on each recomposition, so the dates follow changes to
            // customMinutes or wordCount right away.
            val endDate = ReviewPlanApi.getEndDateString(minutes, wordCount)

            // The minutes and word figures in these strings are fixed text and are not derived
            // from time.count. Only the end date is computed. The Custom text is not displayed,
            // because its tile shows the detail row instead.
            val desc = when (time) {
                StudyTime.Leisure -> "5分钟/天，约10词，预计完成时间：$endDate"
                StudyTime.Standard -> "8分钟/天，约15词，预计完成时间：$endDate"
                StudyTime.GoodLearner -> "10分钟/天，约20词，预计完成时间：$endDate"
                StudyTime.StudyMaster -> "15分钟/天，约30词，预计完成时间：$endDate"
                StudyTime.Custom -> "每日学词约XXX 词，预计完成时间：XXXX-XX-XX"
            }
            // Only the Custom tile shows the detail row, and every tile is given customMinutes as
            // its editable number and its own endDate as the deadline.
            StudyTimeCard(
                title = time.label,
                description = desc,
                isSelected = selectedTime == time,
                showDetail = time == StudyTime.Custom,
                dailyWords = customMinutes,
                deadline = endDate,
                onWordsChange = { input ->
                    onCustomChange(
                        input.toIntOrNull() ?: 0
                    )
                },
                onDeadlineChange = {},
                onClick = {
                    onTimeSelected(time)
                }
            )
        }
    }
}

/**
 * Chooses between the two learning modes. The practice switches appear only while Practice is the
 * selected mode.
 */
@Composable
fun LearningModeSelector(
    mode: LearningMode,
    onModeChange: (LearningMode) -> Unit,
    options: PracticeOptions,
    onOptionsChange: (PracticeOptions) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitle("学习模式")
        // A fixed, ordered list of label-to-mode pairs. Their order decides both the display order
        // and the numbers 1 and 2 shown beside them.
        val modes = listOf("经典单词卡片" to LearningMode.Classic,
            "做题模式" to LearningMode.Practice)
        // The index + 1 gives one-based numbering. The divider check leaves out the one after the
        // last entry, so the two modes get exactly one divider between them.
        modes
            .forEachIndexed { index, (text, value) ->
                RadioButtonRow(text, mode == value, index + 1) { onModeChange(value) }
            // 除最后一个元素外，每个元素之后都加分割线
                if (index < modes.lastIndex) {
                    Divider(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = MaterialTheme.colorScheme.outline.copy(alpha = 0.2f),
                        thickness = 0.8.dp
                    )
                }
            }

        // The switches are not composed outside Practice mode, so the caller's options keep their
        // values while hidden.
        if (mode == LearningMode.Practice) {
            SwitchOptions(options = options, onOptionsChange = onOptionsChange)
        }
    }
}

/**
 * A tappable row with a round number badge, the label and a check icon. The selected flag sets the
 * label colour and picks the icon.
 */
@Composable
fun RadioButtonRow(
    text: String,
    selected: Boolean,
    index: Int,
    onClick: () -> Unit
) {
    // Here clickable comes before the 8dp padding, so the padded margin also responds to taps,
    // unlike OptionCard.
    Row(
        modifier = Modifier
            .clickable(
                onClick = onClick)
            .padding(8.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // 自定义序号组件 ---------------------------------
        Box(
            modifier = Modifier
                .size(24.dp) // 控制序号标记大小
                .background(
                    color = Color(0xFFE3F2FD),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // 序号文本
            Text(
                text = "$index", // 传入的序号参数
                style = MaterialTheme.typography.labelMedium,
                color = Color(0xFF1976D2)
            )
        }

        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 8.dp)
                .weight(1f),
            style = TextStyle(fontSize = 15.sp),
            color = if (selected) AccentColor else MaterialTheme.colorScheme.onSurface,
        )

        // The icon swaps between the two drawables, and the content description changes with it
        // for accessibility services.
        Image(
            painter = painterResource(id = if (selected) R.drawable.ic_check_circle_green else R.drawable.circle_border),
            contentDescription = if (selected) "已选中" else "未选中",
            modifier = Modifier.size(24.dp)
        )

    }
}

/**
 * Four practice toggles. Each one sends a copy of options with a single flag changed, so the other
 * three flags are kept.
 */
@Composable
fun SwitchOptions(
    options: PracticeOptions,
    onOptionsChange: (PracticeOptions) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ken and ken2 are reused for the title and hint of each row in turn. Each SwitchRow reads
        // them at the moment it is called, so later reassignments do not change rows already
        // called.
        var ken = stringResource(R.string.exam_name_two)
        var ken2 = stringResource(R.string.exam_name_two_hint)
               // The meaning switch is passed enabled = false, so the user cannot toggle it and it
               // only shows the current options.meaning value.
               SwitchRow(
            title = ken,
            subtitle = ken2,
            enabled = false,
            checked = options.meaning,
            onCheckedChange = { onOptionsChange(options.copy(meaning = it))}
        )

        ken = stringResource(R.string.exam_name_three)
        ken2 = stringResource(R.string.exam_name_three_hint)
        SwitchRow(
            title = ken,
            subtitle = ken2,
            checked = options.spelling,
            onCheckedChange = { onOptionsChange(options.copy(spelling = it))}
        )
        ken = stringResource(R.string.exam_name_four)
        ken2 = stringResource(R.string.exam_name_four_hint)
        SwitchRow(
            title = ken,
            subtitle = ken2,
            checked = options.listening,
            onCheckedChange = { onOptionsChange(options.copy(listening = it))}
        )
        ken = stringResource(R.string.exam_name_five)
        ken2 = stringResource(R.string.exam_name_five_hint)
        SwitchRow(
            title = ken,
            subtitle = ken2,
            checked = options.writing,
            onCheckedChange = { onOptionsChange(options.copy(writing = it))}
        )
    }
}

/**
 * A title-and-subtitle row with a trailing switch. The switch is controlled: it shows the checked
 * value and reports taps without changing anything itself.
 */
@Composable
fun SwitchRow(
    title: String,
    subtitle: String,
    enabled: Boolean = true,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // The Row and the Divider after it are both placed into the caller's Column, so every
    // SwitchRow, including the last one, is followed by a divider.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 lets the texts take all the width the switch leaves, which keeps the switch
        // against the end edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 15.sp) // 调整字体大小
            )
            Text(
                text = subtitle,
                modifier = Modifier.padding(top = 4.dp),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), // 调整透明度
                style = MaterialTheme.typography.bodySmall
            )
        }

        // The disabled colours repeat the accent colour, so a disabled switch that is on still
        // looks on, as the meaning row does.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = SwitchDefaults.colors(
                checkedTrackColor = AccentColor, // 设置选中时轨道颜色
                checkedBorderColor = AccentColor,
                uncheckedThumbColor = Color.White,
                uncheckedTrackColor = Color(0xFFE9E9EA),
                uncheckedBorderColor = Color(0xFFE9E9EA),
                disabledCheckedTrackColor = AccentColor,
                disabledCheckedBorderColor = AccentColor
            )
        )
    }

    // 分割线
    Divider(
        modifier = Modifier.padding(horizontal = 16.dp),
        color = MaterialTheme.colorScheme.outline.copy(alpha = 0.2f),
        thickness = 0.8.dp
    )

}
