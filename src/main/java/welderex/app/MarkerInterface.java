package welderex.app;

/**
 * Marker标记接口
 */
public interface MarkerInterface {
    
}
