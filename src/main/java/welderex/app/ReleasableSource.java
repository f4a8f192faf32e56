package welderex.app;

/**
 * 可释放数据源接口。
 */
public interface ReleasableSource {

    /** 返回数据源是否已准备好可用 */
    boolean isReady();

    /** 释放资源 */
    void release();
}
