package welderex.app;

import java.util.HashMap;

/*
 * 接口——根据字符串内容、格式、宽高和附加参数生成 BitMatrix。
 */
public interface RequestFactory {

    /**
     * Failures are reported as EncodeException; hints carry extra encoder parameters.
     */
    BitMatrix createRequest(
            String contents, CodeFormat format, int width, int height, HashMap hints) throws EncodeException;

}
