/*
 * Converts between sp and dp for a font scale. It uses Compose's non-linear scale converter when
 * that is active and not disabled, and plain multiplication or division otherwise. The two
 * extension functions only pass their receiver to these converters.
 */
package welderex.app

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.DisableNonLinearFontScalingInCompose
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.FontScaling
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory
import androidx.compose.ui.unit.sp

object FontScalingUtils {

    @Stable
    fun spToDp(fontScaling: FontScaling, textUnit: TextUnit): Dp {
        // Only sp units pass here; any other TextUnit type makes check throw
        // IllegalStateException.
        check(textUnit.type == TextUnitType.Sp) { "Only Sp can convert to Px" }

        val fontScaleConverterFactory = FontScaleConverterFactory
        return if (
            fontScaleConverterFactory.isNonLinearFontScalingActive(fontScaling.fontScale) &&
            !DisableNonLinearFontScalingInCompose
        ) {
            val scaleConverter = fontScaleConverterFactory.forScale(fontScaling.fontScale)
            // If no converter exists for this scale, the linear formula is used instead; for
            // example, 10 sp at fontScale 1.5 gives 15 dp.
            if (scaleConverter != null) {
                scaleConverter.convertSpToDp(textUnit.value).dp
            } else {
                (textUnit.value * fontScaling.fontScale).dp
            }
        } else {
            (textUnit.value * fontScaling.fontScale).dp
        }
    }

    @Stable
    fun dpToSp(fontScaling: FontScaling, dp: Float): TextUnit {
        val fontScaleConverterFactory = FontScaleConverterFactory
        return if (
            fontScaleConverterFactory.isNonLinearFontScalingActive(fontScaling.fontScale) &&
            !DisableNonLinearFontScalingInCompose
        ) {
            val scaleConverter = fontScaleConverterFactory.forScale(fontScaling.fontScale)
            if (scaleConverter != null) {
                // This is the inverse of spToDp: on the linear path, 15 dp at fontScale 1.5 gives
                // 10 sp; no unit check is needed because dp arrives as a raw Float.
                scaleConverter.convertDpToSp(dp).sp
            } else {
                (dp / fontScaling.fontScale).sp
            }
        } else {
            (dp / fontScaling.fontScale).sp
        }
    }

    fun FontScaling.spToDpCompat(textUnit: TextUnit): Dp = spToDp(this, textUnit)

    fun FontScaling.dpToSpCompat(dp: Float): TextUnit = dpToSp(this, dp)
}
