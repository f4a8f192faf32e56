// Stand-in for com.huawei.hms.mlsdk.text.MLTextAnalyzer of Huawei HMS Core ML Kit, which no package registry serves.
// Text recognition needs HMS Core ML Kit, which this stand-in has not: every analysis fails.
package com.huawei.hms.mlsdk.text;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.mlsdk.common.MLFrame;

/** Recognises text in images. */
public class MLTextAnalyzer {
    public Task<MLText> asyncAnalyseFrame(MLFrame frame) {
        return Tasks.fromException(new UnsupportedOperationException("HMS ML Kit text recognition is not available here"));
    }
}
