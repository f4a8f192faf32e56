// Stand-in for com.huawei.hms.mlsdk.text.MLText of Huawei HMS Core ML Kit, which no package registry serves.
// Only the members the app calls. The app stores results as JSON (Gson) and reads them back.
package com.huawei.hms.mlsdk.text;

import android.graphics.Rect;

import java.util.Collections;
import java.util.List;

/** Recognised text, in blocks. */
public class MLText {
    private List<Block> blocks;

    MLText(List<Block> blocks) {
        this.blocks = blocks;
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    /** One block of text with where it is in the image. */
    public static class Block {
        private Rect border;
        private String stringValue;

        Block(Rect border, String stringValue) {
            this.border = border;
            this.stringValue = stringValue;
        }

        public Rect getBorder() {
            return border;
        }

        /** The text of the block. */
        public String getStringValue() {
            return stringValue;
        }

        /** The block's lines: here each block is one line, itself. */
        public List<Block> getContents() {
            return Collections.singletonList(this);
        }
    }
}
