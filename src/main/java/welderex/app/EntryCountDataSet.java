package welderex.app;

import com.github.mikephil.charting.data.Entry;

/**
 * 在 ChartDataSet 基础上扩展的数据集接口
 *
 * @param <T> 入口类型
 */
public interface EntryCountDataSet<T extends Entry> extends ChartDataSet<T> {

    /**
     * Number of entries currently held by this data set.
     */
    int getEntryCount();
}
