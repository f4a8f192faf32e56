// Stand-in for com.huawei.hms.mlsdk.text.MLTextAnalyzer of Huawei HMS Core ML Kit, which no package registry serves.
// No recogniser runs here: the text of a picture is the text its PNG file carries in its own metadata
// (a tEXt or uncompressed iTXt chunk with the keyword "Description"), one block per line, each as wide
// as the picture and a line's share of its height. A frame made from a bitmap alone (a camera frame, no
// file) reads the text the picture carries in its top pixel row instead: a first pixel of RGB "OCR",
// a second whose RGB is the text's length in bytes, then the text's UTF-8 bytes three to a pixel
// (R, G, B). A picture without such text has no blocks; a frame with neither fails.
package com.huawei.hms.mlsdk.text;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Recognises text in images. */
public class MLTextAnalyzer {
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    public Task<MLText> asyncAnalyseFrame(MLFrame frame) {
        byte[] file = frame.getFileBytes();
        if (file == null && frame.getPreviewBitmap() != null) {
            Bitmap bitmap = frame.getPreviewBitmap();
            return Tasks.fromResult(new MLText(blocks(pixelText(bitmap), bitmap.getWidth(), bitmap.getHeight())));
        }
        if (file == null || file.length < 8 || !Arrays.equals(Arrays.copyOf(file, 8), PNG)) {
            return Tasks.fromException(new IllegalArgumentException("not a PNG picture file"));
        }
        ByteBuffer png = ByteBuffer.wrap(file, 8, file.length - 8);
        int width = 0;
        int height = 0;
        String text = null;
        while (png.remaining() >= 12 && text == null) {
            int length = png.getInt();
            byte[] type = new byte[4];
            png.get(type);
            byte[] data = new byte[length];
            png.get(data);
            png.getInt(); // CRC
            String name = new String(type, StandardCharsets.US_ASCII);
            if (name.equals("IHDR")) {
                ByteBuffer header = ByteBuffer.wrap(data);
                width = header.getInt();
                height = header.getInt();
            } else if (name.equals("tEXt") || name.equals("iTXt")) {
                text = description(name, data);
            }
        }
        return Tasks.fromResult(new MLText(blocks(text, width, height)));
    }

    /** Releases the analyzer; this stand-in holds nothing to release. */
    public void stop() {
    }

    /** One block per line of [text], each as wide as the picture and a line's share of its height. */
    private static List<MLText.Block> blocks(String text, int width, int height) {
        List<MLText.Block> blocks = new ArrayList<>();
        if (text != null) {
            String[] lines = text.split("\n");
            int lineHeight = height / lines.length;
            for (int i = 0; i < lines.length; i++) {
                blocks.add(new MLText.Block(new Rect(0, i * lineHeight, width, (i + 1) * lineHeight), lines[i]));
            }
        }
        return blocks;
    }

    /** The text a picture carries in its top pixel row, or null without the "OCR" mark. */
    private static String pixelText(Bitmap bitmap) {
        int width = bitmap.getWidth();
        if (width < 2 || (bitmap.getPixel(0, 0) & 0xFFFFFF) != 0x4F4352) {
            return null;
        }
        int length = bitmap.getPixel(1, 0) & 0xFFFFFF;
        if (length > (width - 2) * 3) {
            return null;
        }
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int pixel = bitmap.getPixel(2 + i / 3, 0);
            bytes[i] = (byte) (pixel >> (16 - 8 * (i % 3)));
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The text of a "Description" chunk, or null for another keyword or a compressed iTXt. */
    private static String description(String type, byte[] data) {
        int end = 0;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        if (!new String(data, 0, end, StandardCharsets.ISO_8859_1).equals("Description")) {
            return null;
        }
        if (type.equals("tEXt")) {
            return new String(data, end + 1, data.length - end - 1, StandardCharsets.ISO_8859_1);
        }
        // iTXt: keyword 0, compression flag, method, language tag 0, translated keyword 0, UTF-8 text
        if (data[end + 1] != 0) {
            return null;
        }
        int at = end + 3;
        for (int zeros = 0; zeros < 2; at++) {
            if (data[at] == 0) {
                zeros++;
            }
        }
        return new String(data, at, data.length - at, StandardCharsets.UTF_8);
    }
}
