package welderex.app

import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet

/**
 * The pie data of the home memorize card: its one data set, with the values formatted as percents
 * and styled the card's way (white, 12 sp, bold) by the no-argument setters.
 */
class PieValueData(dataSet: IPieDataSet) : PieData(dataSet) {
    var formatter: PercentValueFormatter? = null
        private set
    var textColor: Int = Color.BLACK
        private set
    var textSizeSp: Float = 10f
        private set
    var textStyle: Typeface = Typeface.DEFAULT
        private set

    fun setValueFormatter(valueFormatter: PercentValueFormatter) {
        formatter = valueFormatter
    }

    fun setValueTextColor() {
        textColor = Color.WHITE
    }

    fun setValueTextSize() {
        textSizeSp = 12f
    }

    fun setValueTextStyle() {
        textStyle = Typeface.DEFAULT_BOLD
    }
}
