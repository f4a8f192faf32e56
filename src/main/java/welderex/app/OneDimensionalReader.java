package welderex.app;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/** A {@link Reader} that decodes a barcode from single image rows. */
public abstract class OneDimensionalReader implements Reader {

  @Override
  public DecodeResult decode(BinaryBitmap image) throws NotFoundException, FormatException {
    // With null hints there is no TRY_HARDER, so at most 15 rows are tried and no rotated retry
    // happens.
    return decodeWithHints(image, null);
  }

    /**
     * Scales the pattern to the measured total width and returns the average deviation per pixel,
     * or infinity when a single run deviates by more than tolerance unit widths. For example, runs
     * {3,4,2} against pattern {1,2,1} give unit 2.25, deviations 0.75+0.5+0.25 and a result of
     * 1.5/9.
     */
    public static float sumAbsoluteError(int[] moduleSizes,
                                int[] patternSizePairs,
                                float tolerance) {
      // Sum up total width of detected pattern's features
	  float result = 0;
	  int detectedSum = 0;
	  int patternSum = 0;
      for (int i = 0; i < moduleSizes.length; i++) {
        detectedSum += moduleSizes[i];
        patternSum += patternSizePairs[i];
      }
      
      // A measured total below the pattern total would mean runs narrower than one module.
      if (detectedSum < patternSum) {
        // Cannot possibly match; give up
        return Float.POSITIVE_INFINITY;
      }
      
      // Scale the pattern to the detected total width
      float unitBarWidth = detectedSum / (float) patternSum;
      float maxIndividualVariance = tolerance * unitBarWidth;
      for (int i = 0; i < moduleSizes.length; i++) {
        int count = moduleSizes[i];
        float expectedVariance = patternSizePairs[i] * unitBarWidth;
        float variance = count > expectedVariance ? count - expectedVariance : expectedVariance - count;
        if (variance > maxIndividualVariance) {
          return Float.POSITIVE_INFINITY;
        }
        result += variance;
      }
      return result / detectedSum;
    }

  /**
   * Fills runCounts with the lengths of consecutive alternating-color runs starting at x,
   * beginning with the color of pixel x. It throws when x is not inside the row, or when the row
   * ends before the last counter is started.
   */
  public static void countRuns(int x,
      BitMatrixRow row,
      int[] runCounts) throws NotFoundException {
    final var runLen = runCounts.length;
    final var fillVal = 0;
    Arrays.fill(runCounts, 0, runLen, fillVal);
    final var width = row.size;
    if (x >= width) {
      throw NotFoundException.INSTANCE;
    }
    boolean isWhite = !row.get(x);
    int runCounter = 0;
    var k = x;
    while (k < width) {
      if (row.get(k) != isWhite) {
        // Pixel matches the current run's color, so that run grows.
        runCounts[runCounter]++;
      }
      else {
        runCounter++;
        if (runCounter == runLen) {
          // k is left on the first pixel of the run after the last counter.
          break;
        }
        runCounts[runCounter] = 1;
        isWhite = !isWhite;
      }
      k++;
    }
    // If we read fully the last section of pixels and filled up our counters -- or filled
    // the last counter but ran off the side of the image, OK. Otherwise, a problem.
    if (!(runCounter == runLen || runCounter == runLen - 1 && k == width)) {
      throw NotFoundException.INSTANCE;
    }
  }

  /**
   * Records the result.length runs that come right before the run starting at start, in
   * left-to-right order. It throws when the row begins before enough color changes are found.
   */
  public static void recordRunsBackward(int start,
      BitMatrixRow row,
      int[] result) throws NotFoundException {
    var k = start;
    var runLen = result.length;
    boolean isWhite = row.get(start);
    // Walk back from start until one more color change than there are counters has been seen.
    while (k > 0 && runLen >= 0) {
      k--;
      if (row.get(k) != isWhite) {
        runLen--;
        isWhite = !isWhite;
      }
    }
    // One change more than counters has been seen, so k + 1 is the first pixel of the earliest
    // run.
    if (runLen < 0) {
      countRuns(k + 1, row, result);
    }
    else {
      throw NotFoundException.INSTANCE;
    }
  }

  @Override
  public void reset() {
    // do nothing
  }

  /**
   * Examines rows from the middle outward, alternating after and before the middle and
   * farther out each time. rowStep is the number of rows between successive attempts;
   * it grows with the image height but is always at least 1.
   */
  public final DecodeResult scanRows(BinaryBitmap image, Map<DecodeHint, ?> hints) throws NotFoundException {
    // Replaced by a copy when it must change, so the caller's map is never modified.
    Map<DecodeHint, ?> newHints = hints;
    var binarizer = image.binarizer;
    var source = binarizer.source;
    final var width = source.width;
    final var height = source.height;
    var row = new BitMatrixRow(width);
    final var tryHarder = hints != null && hints.containsKey(DecodeHint.TRY_HARDER);
    // For example, height 480 gives a step of 15 rows normally and 1 row with TRY_HARDER.
    final var rowStep = Math.max(1, height >> (tryHarder ? 8 : 5));
    final var maxLines = tryHarder ? height : 15;
    final var middle = height / 2;
    for (var x = 0; x < maxLines; x++) {
      // With middle 240 and step 15 the rows go 240, 225, 255, 210, 270 and so on.
      final var n = (x + 1) / 2;
      // Even attempts go after the middle row, odd ones before it.
      int rowNumber = middle + rowStep * ((x & 0x01) == 0 ? n : -n);
      // Ends the whole scan at the first row outside the image.
      if (rowNumber < 0 || rowNumber >= height) {
        break;
      }
      try {
        // Load the black/white values of this row:
        row = binarizer.getBlackRow(rowNumber, row);
      }
      catch (NotFoundException e) {
        // A row the binarizer cannot produce is skipped, not retried.
        continue;
      }
      // Two attempts per row, the second one with the row reversed.
      int attempt = 0;
      while (attempt < 2) {
        if (attempt == 1) { // Reverse the row and drop the result point callback.
          row.reverse();
          if (newHints != null && newHints.containsKey(DecodeHint.NEED_RESULT_POINT_CALLBACK)) {
            // Copied only once: after the key is removed, later reversed attempts reuse this map.
            final var newHintsCopy = new EnumMap<DecodeHint, Object>(DecodeHint.class);
            newHintsCopy.putAll(newHints);
            newHintsCopy.remove(DecodeHint.NEED_RESULT_POINT_CALLBACK);
            newHints = newHintsCopy;
          }
        }
        try {
          var result = decodeRow(rowNumber, row, newHints);
          if (attempt == 1) { // The row was reversed: record the orientation and mirror the points
            result.putMetadata(ResultMetadataType.ORIENTATION, 180);
            final var points = result.resultPoints;
            if (points != null) {
              // Mirrors x across the row; width 640 maps x 100 to 539. Only the first two points
              // are changed.
              points[0] = new PatternPoint(width - points[0].x - 1, points[0].y);
              points[1] = new PatternPoint(width - points[1].x - 1, points[1].y);
            }
          }
          return result;
        }
        catch (ReaderException e) {
          // A failed attempt falls through to the reversed one, and then to the next row.
          attempt++;
        }
      }
    }
    throw NotFoundException.INSTANCE;
  }

  @Override
  public DecodeResult decodeWithHints(BinaryBitmap image,
      Map<DecodeHint, ?> hints) throws NotFoundException, FormatException {
    try {
      return scanRows(image, hints);
    }
    catch (NotFoundException nfe) {
      var tryHarder = hints != null && hints.containsKey(DecodeHint.TRY_HARDER);
      // The rotated retry needs TRY_HARDER and a source that can rotate; otherwise the original
      // exception is rethrown.
      if (tryHarder && image.binarizer.source.isRotateSupported()) {
        var binarizer = image.binarizer;
        var rotatedImage = binarizer.createBinarizer(binarizer.source.rotateCounterClockwise());
        var bitmap = new BinaryBitmap(rotatedImage);
        // If this scan fails too, its own NotFoundException propagates.
        var result = scanRows(bitmap, hints);
        final var m = result.resultMetadata;
        if (!(m != null && m.containsKey(ResultMetadataType.ORIENTATION))) {
          result.putMetadata(ResultMetadataType.ORIENTATION, (270));
        }
        else {
          // Adds 270 to an orientation already set, for example 180 from a reversed row becomes
          // 90.
          final var newValue = (((Integer) m.get(ResultMetadataType.ORIENTATION)) + 270) % 360;
          result.putMetadata(ResultMetadataType.ORIENTATION, newValue);
        }
        var points = result.resultPoints;
        if (points != null) {
          final var height = rotatedImage.source.height;
          for (var i = 0; i < points.length; i++) {
            // Maps a point back from the rotated image; with a rotated height of 640, (50, 100)
            // becomes (539, 50).
            points[i] = new PatternPoint(height - points[i].y - 1, points[i].x);
          }
        }
        return result;
      }
      throw nfe;
    }
  }

  /**
   * The row may be the reversed copy on the second attempt for each row.
   */
  public abstract DecodeResult decodeRow(int rowNumber,
      BitMatrixRow row,
      Map<DecodeHint, ?> hints) throws NotFoundException, ChecksumException, FormatException;
}
