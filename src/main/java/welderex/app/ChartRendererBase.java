package welderex.app;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 图表渲染器基类，封装图表绘制框架的渲染流程和高亮绘制。
 *
 * 基类维护3个核心Paint对象：
 * 1. fillPaint    -- 填充绘制（如柱状图填充），FILL模式
 * 2. textPaint    -- 文字绘制（值标签），灰色居中
 * 3. highlightPaint -- 高亮描边，STROKE橙色
 *
 * applyTextStyle(dataSet) 提供统一文字样式应用入口。
 *
 * 子类必须实现的抽象方法：
 * - initBuffers()：初始化缓冲区
 * - drawData(Canvas)：绘制数据
 * - drawValues(Canvas)：绘制值标签
 * - drawExtras(Canvas)：绘制额外图形
 * - drawHighlighted(Canvas, Highlight[])：高亮绘制
 *
 * 抽象类——不允许直接实例化。
 */
public abstract class ChartRendererBase extends ChartRenderer {

    /** 图表控制器引用 */
    public final ChartController chart;

    /** 填充绘制Paint -- FILL模式 */
    public final Paint fillPaint;
    /** 文字绘制Paint -- 灰色 */
    public final Paint textPaint;
    /** 高亮描边Paint -- STROKE类型，橙色 */
    public Paint highlightPaint;

    /**
     * 构造函数，接收图表控制器和视图区域，初始化3个Paint。
     *
     * @param chart 图表控制器
     * @param view  视图区域处理器
     */
    public ChartRendererBase(ChartController chart, ViewportHandler view) {
        // The parent is built from the viewport handler before the chart reference and paints are
        // set up.
        super(view);

        this.chart = chart;

        // 填充Paint -- FILL模式，抗锯齿开启
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        // 抖动Paint，创建后未保存引用
        new Paint(Paint.DITHER_FLAG);

        // 文字Paint -- 灰色文字，居中对齐
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.rgb(63, 63, 63));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // This 9dp default size is replaced whenever applyTextStyle runs with a data set.
        textPaint.setTextSize(Dimens.dpToPx(9f));

        // 高亮Paint -- STROKE描边，橙色边框
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(2f);
        highlightPaint.setColor(Color.rgb(255, 187, 115));
    }

    /**
     * 应用统一的文字样式到textPaint。
     * 设置字体（系统默认）和字号。
     *
     * @param dataSet 包含文字样式的数据集
     */
    public final void applyTextStyle(ChartDataSet dataSet) {
        // 读取数据集字体，结果未使用
        dataSet.getValueTypeface();
        // The typeface is always reset to the system default, whatever the data set specifies.
        textPaint.setTypeface(null);
        textPaint.setTextSize(dataSet.getValueTextSize());
    }

    /**
     * 判断数据提供者是否在可见边界内。
     * 条件：数据条目数 < 最大可见数 * 视口水平缩放。
     *
     * @param dataProvider 数据提供者
     * @return true=在边界内
     */
    public boolean isInBounds(ChartDataProvider dataProvider) {
        // Strict comparison: with maxVisibleCount 100 and scaleX 1.5, 149 entries are in bounds
        // and 150 are not.
        return dataProvider.getData().getEntryCount() < dataProvider.getMaxVisibleCount() * ((ViewportHandler) viewportHandler).scaleX;
    }

    // ==================== 抽象方法（5个）====================

    /** 初始化缓冲区 */
    public abstract void initBuffers();

    /** 绘制数据 */
    public abstract void drawData(Canvas c);

    /** 绘制值标签 */
    public abstract void drawValues(Canvas c);

    /** 绘制额外图形 */
    public abstract void drawExtras(Canvas c);

    /** 高亮绘制 */
    public abstract void drawHighlighted(Canvas c, Highlight[] indices);
}
