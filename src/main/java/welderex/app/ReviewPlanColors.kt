package welderex.app

import androidx.compose.ui.graphics.Color

/** Colour of the selected option, checked switch and selected mode in the review plan editor. */
val AccentColor = Color(0xFF2F80ED)

/** Colour of the placeholder text of the editor's input fields. */
val HintColor = Color(0xFF999999)

/** Background of an option card that is not selected. */
val OptionBackgroundColor = Color(0xFFF2F3F5)
