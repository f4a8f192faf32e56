/*
 * UPC-A reader built on an EAN-13 decoder. Each decode path runs the delegate, then toUpcA checks
 * that the result starts with 0, strips that digit and reports the format as UPC-A.
 */
package welderex.app;

import java.util.Map;

public final class UpcAWrapperReader extends UpcEanDecoder {
    public final Ean13Decoder delegate = new Ean13Decoder();

    public static DecodeResult toUpcA(DecodeResult result) throws InvalidFormatException {
        String upcaText = result.text;
        // Only EAN-13 codes with a leading 0 are accepted; for example 0123456789012 becomes
        // 123456789012, while a code starting with 1 throws. Empty text would throw
        // StringIndexOutOfBoundsException here.
        if (upcaText.charAt(0) != '0') {
            throw InvalidFormatException.create();
        }
        // The raw bytes are dropped as null, while the result points are kept.
        return new DecodeResult(upcaText.substring(1), null, result.points, CodeFormat.UPC_A);
    }

    @Override
    public final DecodeResult decode(BarcodeBitmap image) throws BarcodeNotFoundException, InvalidFormatException {
        return toUpcA(this.delegate.decodeWithHints(image, null));
    }

    @Override
    public final DecodeResult decodeWithHints(BarcodeBitmap image, Map<DecodeHint, ?> hints)
            throws BarcodeNotFoundException, InvalidFormatException {
        return toUpcA(this.delegate.decodeWithHints(image, hints));
    }

    @Override
    public final DecodeResult decodeRow(int rowNumber, BitMatrixRow row, Map<DecodeHint, ?> hints)
            throws BarcodeNotFoundException, InvalidFormatException, ChecksumMismatchException {
        return toUpcA(this.delegate.decodeRow(rowNumber, row, hints));
    }

    @Override
    public final int decodeMiddle(BitMatrixRow row, int[] countersLen, StringBuilder decodeRowStringBuffer)
            throws BarcodeNotFoundException {
        // Middle decoding passes straight through with no UPC-A check, because it returns an end
        // offset rather than a result.
        return this.delegate.decodeMiddle(row, countersLen, decodeRowStringBuffer);
    }

    @Override
    public final DecodeResult decodeRowFrom(int rowNumber, BitMatrixRow row, int[] decodeStart, Map<DecodeHint, ?> hints)
            throws BarcodeNotFoundException, InvalidFormatException, ChecksumMismatchException {
        return toUpcA(this.delegate.decodeRowFrom(rowNumber, row, decodeStart, hints));
    }

    @Override
    public final CodeFormat getFormat() {
        return CodeFormat.UPC_A;
    }
}
