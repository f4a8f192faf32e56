package welderex.app;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import java.util.HashMap;

/*
 * 接口——根据字符串内容、格式、宽高和附加参数生成 BitMatrix。
 */
public interface RequestFactory {

    /**
     * Failures are reported as WriterException; hints carry extra encoder parameters.
     */
    BitMatrix createRequest(
            String contents, BarcodeFormat format, int width, int height, HashMap hints) throws WriterException;

}
