/*
 * Index strip that draws one label per row inside a circle, highlights the touched row, and maps
 * touches back to list positions. One of three setters fills the label list and resizes the
 * layout. When the size changes, onSizeChanged splits the height evenly among the rows, and onDraw
 * and onTouchEvent both depend on that row height. Touches pass the chosen label to the listener.
 * setmTouchIndex works the other way, picking the label that covers a given list position. Each
 * label keeps its row index in width and its source list position in height.
 */
package cn.telleto.android.digitize.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.app.BookIndexInfo
import welderex.app.LabelInfo
import welderex.app.IndexViewModel
import welderex.app.WordSectionInfo

class QuickIndexBar : View {
    private var viewWidth: Int = 0
    /**
     * Row height in pixels: the measured height divided by the label count. It stays zero until
     * the first size change after labels exist.
     */
    private var itemHeight: Float = 0.0f
    private var items: ArrayList<LabelInfo>? = null
    private var paint: Paint? = null
    private var fontSize: Int = 0
    /**
     * Row drawn as selected. Touch handling compares it with the row under the finger, so staying
     * on one row does not notify again.
     */
    private var touchIndex: Int = 0
    private var indexWidth: Float = 0.0f
    private var defaultItemHeight: Float = 0.0f
    private var circleRadius: Float = 0.0f
    private var selectedColor: Int = 0
    private var unselectedColor: Int = 0
    private var pressedColor: Int = 0
    private var normalColor: Int = 0
    private val textBounds: Rect = Rect()
    private var listener: LetterUpdateListener? = null
    private var vibrator: Vibrator? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initResources(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initResources(context)
    }

    /**
     * Converts dp sizes to pixels with +0.5 rounding. At density 2 the circle radius is (26+0.5)/2
     * = 13.25 px, the strip is 40.5 px wide and a default row is 32.5 px tall.
     */
    private fun initResources(context: Context) {
        val scale = context.resources.displayMetrics.density
        circleRadius = (13 * scale + 0.5f) / 2
        indexWidth = (20 * scale + 0.5f)
        defaultItemHeight = (16 * scale + 0.5f)
        fontSize = 10
        selectedColor = ContextCompat.getColor(context, R.color.color_text_index_indicator_select)
        unselectedColor = ContextCompat.getColor(context, R.color.color_text_index_indicator_unselect)
        pressedColor = ContextCompat.getColor(context, R.color.color_index_indicator_pressed)
        normalColor = ContextCompat.getColor(context, R.color.base_transparent)
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint?.color = unselectedColor
        val scaleFont = context.resources.displayMetrics.scaledDensity
        // Text size is 10 sp rounded down to whole pixels after adding 0.5. At scaled density 3
        // that gives 30.5, so 30 px.
        paint!!.textSize = (fontSize * scaleFont + 0.5f).toInt().toFloat()
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Builds labels from header entries only. touchIndex is reset even when the list is null, but
     * in that case the existing labels are kept.
     */
    fun setIndexEntries(indexViewModel: IndexViewModel, indexEntries: List<BookIndexInfo>?) {
        touchIndex = 0
        indexEntries ?: return
        if (items == null) {
            items = ArrayList()
        } else {
            items?.clear()
        }

        // Running row counter; a range label advances it by its expanded count. For example,
        // headers "A", "1—3" and "B" at positions 0, 4 and 9 give rows A=0, 1=1, 2=2, 3=3 and B=4,
        // and all three numbered rows point at position 4.
        var headerIndex = 0
        for (i in indexEntries.indices) {
            val entry = indexEntries[i]
            if (entry.isHeader) {
                val label = entry.index ?: continue
                if (label.contains("—")) {
                    // a range label such as "1—5" expands to one entry per number
                    val term = entry.index!!
                    val entries = ArrayList<String>()
                    if (term.isNotEmpty()) {
                        if (term.contains("—")) {
                            val numberRange = term.split("—")
                            // Both sides must parse as integers. If the split yields any other
                            // number of parts, the whole term stays a single label.
                            if (numberRange.size == 2) {
                                val start = numberRange[0].toInt()
                                val end = numberRange[1].toInt()
                                for (number in start..end) {
                                    entries.add(number.toString())
                                }
                            } else {
                                entries.add(term)
                            }
                        } else {
                            entries.add(term)
                        }
                    }
                    for (innerIndex in entries) {
                        val mPoint = LabelInfo()
                        mPoint.width = headerIndex + entries.indexOf(innerIndex)
                        mPoint.title = innerIndex
                        mPoint.content = entry.header
                        mPoint.height = i
                        items?.add(mPoint)
                    }
                    headerIndex += entries.size
                } else {
                    val mPoint = LabelInfo()
                    mPoint.width = headerIndex
                    mPoint.title = label
                    mPoint.content = entry.header
                    mPoint.height = i
                    items?.add(mPoint)
                    headerIndex++
                }
            }
        }

        invalidate()

        // The height gives each row the default height. Assigning layoutParams requests a layout,
        // and a resulting size change recomputes itemHeight.
        val lp = layoutParams
        lp.width = indexWidth.toInt()
        lp.height = (defaultItemHeight * (items?.size ?: 0)).toInt()
        layoutParams = lp
    }

    /**
     * Each label is centered horizontally. Its baseline sits half the text-bounds height below the
     * row middle, so the glyphs look vertically centered. Labels with a null title, which
     * setBookIndexHeadersForWord produces, take up a row but draw nothing.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        items ?: return
        for (i in items?.indices ?: return) {
            val item = items!![i].title
            item?.let {
                val xPos = (viewWidth / 2f - paint!!.measureText(it) / 2f).toInt()
                paint!!.getTextBounds(it, 0, it.length, textBounds)
                val yPos = (itemHeight * i + (itemHeight / 2f + textBounds.height() / 2f)).toInt()
                paint!!.color = if (touchIndex == i) pressedColor else normalColor
                canvas.drawCircle(
                        viewWidth / 2f, itemHeight * i + itemHeight / 2f
                        , circleRadius, paint!!
                )
                paint!!.color = if (touchIndex == i) selectedColor else unselectedColor
                canvas.drawText(it, xPos.toFloat(), yPos.toFloat(), paint!!)
            }

        }
    }

    /**
     * Labels must exist, otherwise itemHeight keeps its old value. For example, a measured height
     * of 400 with 10 labels gives 40 px rows.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        items ?: return
        viewWidth = measuredWidth
        itemHeight = measuredHeight * 1.0f / items!!.size
    }

    /**
     * The row under the finger is y / itemHeight truncated, so y 95 with 40 px rows is row 2. The
     * listener receives the row's bottom edge, 40 × 3 = 120. The vibration and callback happen
     * only when the row changes and a listener exists. Returning true keeps the whole gesture
     * here, even when there are no labels.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        items ?: return true
        val yPosition: Float = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val index = (yPosition / itemHeight).toInt()
                if (index in 0 until items!!.size && touchIndex != index) {
                    touchIndex = index
                    listener?.run {
                        vibrator!!.vibrate(25L)
                        onLetterSelected(items!![touchIndex], itemHeight * (touchIndex + 1), true)
                    }
                    invalidate()
                }
                // Keeps ancestors from taking over the drag until release or cancel.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Rows outside 0 until size, such as when the finger drags above or below the
                // strip, are ignored.
                val index = (yPosition / itemHeight).toInt()
                if (index in 0 until items!!.size && touchIndex != index) {
                    touchIndex = index
                    listener?.run {
                        vibrator!!.vibrate(25L)
                        onLetterSelected(items!![touchIndex], itemHeight * (touchIndex + 1), true)
                    }
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                listener?.onTouchReleased()
            }
        }
        return true
    }

    /**
     * Each header becomes one row whose position equals its index. The strip is sized at
     * indexWidth per row and capped at 20 rows, so longer lists get smaller rows.
     */
    fun setBookIndexHeadersForList(headers: List<String>?) {
        touchIndex = 0
        headers ?: return
        if (items == null) {
            items = ArrayList()
        } else {
            items?.clear()
        }

        headers.forEachIndexed { index, header ->
            val mPoint = LabelInfo()
            mPoint.width = index
            mPoint.title = header
            mPoint.content = header
            mPoint.height = index
            items?.add(mPoint)
        }

        invalidate()

        val lp = layoutParams
        lp.width = indexWidth.toInt()
        val maxHeaderNum = 20
        lp.height = (indexWidth * (if ((items?.size ?: 0) > maxHeaderNum) maxHeaderNum else items?.size
                ?: 0)).toInt()
        // If the height stays the same, no size change follows, so itemHeight is recomputed here
        // for the new label count.
        val sizeUnchanged = lp.height == height
        layoutParams = lp
        if (sizeUnchanged && items!!.isNotEmpty()) {
            itemHeight = measuredHeight * 1.0f / items!!.size
        }
    }

    /**
     * Only header sections become rows. Each has a null title, so nothing is drawn, and its
     * content holds the section header that setmTouchIndexSimple compares against.
     */
    fun setBookIndexHeadersForWord(headers: List<WordSectionInfo>?) {
        touchIndex = 0
        headers ?: return
        if (items == null) {
            items = ArrayList()
        } else {
            items?.clear()
        }

        var itemIndex = 0

        headers.forEachIndexed { index, wordSectionInfo ->
            if (wordSectionInfo.isHeader) {
                val mPoint = LabelInfo()
                mPoint.width = itemIndex
                mPoint.title = null
                mPoint.content = wordSectionInfo.header
                mPoint.height = index
                items?.add(mPoint)

                itemIndex++
            }
        }

        invalidate()

        val lp = layoutParams
        lp.width = indexWidth.toInt()
        // Allows indexWidth per row, with no cap on the row count.
        lp.height = (indexWidth * (items?.size ?: 0)).toInt()
        layoutParams = lp
    }

    /**
     * Uses the same rounding as initResources. For example, 12 sp at scaled density 3 gives 36.5,
     * so 36 px.
     */
    fun setFontSize(fontSize: Int) {
        this.fontSize = fontSize
        val scale = resources.displayMetrics.scaledDensity
        paint!!.textSize = (fontSize * scale + 0.5f).toInt().toFloat()
        invalidate()
    }

    fun setOnLetterUpdateListener(listener: LetterUpdateListener) {
        this.listener = listener
    }

    /**
     * Selects the last label whose height is at or below index while the next label's height is
     * above it, then notifies with position -1 and doScroll false. With heights 0, 5, 12, index 7
     * selects the label at 5 and index 20 selects the last one. Within a run of equal heights, the
     * last label of the run wins. An index below the first height changes nothing except the
     * redraw.
     */
    fun setmTouchIndex(index: Int) {
        items ?: return
        val size = items!!.size
        for (i in 0 until size) {
            val point = items!![i]
            if (i == size - 1) {
                if (point.height <= index) {
                    touchIndex = point.width
                    listener?.onLetterSelected(point, -1f, false)
                    break
                }
            } else if (point.height <= index) {
                if (items!![i + 1].height > index) {
                    touchIndex = point.width
                    listener?.onLetterSelected(point, -1f, false)
                    break
                }
            }
        }
        invalidate()
    }

    /**
     * Falls back to row 0 when no label's content equals section or when no labels are set.
     */
    fun setmTouchIndexSimple(section: String) {
        touchIndex = items?.firstOrNull {
            it.content == section
        }?.width ?: 0
        invalidate()
    }

    /**
     * position is a pixel offset when a touch triggers the call, or -1 when setmTouchIndex does.
     * doScroll is true only for touches.
     */
    interface LetterUpdateListener {
        fun onLetterSelected(label: LabelInfo, position: Float, doScroll: Boolean)

        fun onTouchReleased()
    }
}
