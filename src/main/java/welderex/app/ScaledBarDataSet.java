package welderex.app;

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * 缩放柱状图数据集
 *
 * 在 BarDataSet 基础上增加 barWidthRatio 字段
 */
public final class ScaledBarDataSet extends BarLineScatterCandleBubbleData<IBarDataSet> {

    /**
     * 柱宽比例，固定为 0.85f
     */
    public final float barWidthRatio = 0.85f;

    /**
     * barWidthRatio is final, so every instance uses 0.85f.
     */
    public ScaledBarDataSet() {
    }
}
