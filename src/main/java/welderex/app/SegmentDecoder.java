/*
 * Reads the row-format fields spread across one side's row-indicator codewords and collects the
 * votes for each field in a ValueTally, then clears units that disagree with the result. decode
 * sets each unit's rowNumber before calling filter, which relies on that value. Units are nulled
 * in place in this.units. The left flag shifts the three-way field cycle by two for the right
 * side.
 */
package welderex.app;

public final class SegmentDecoder extends SegmentBase {
    public final boolean left;

    public SegmentDecoder(BoundingRegion region, boolean isOnTheLeft) {
        super(region);
        this.left = isOnTheLeft;
    }

    public final RowLayout decode() {
        ValueTally columnCounts = new ValueTally();
        ValueTally upperCounts = new ValueTally();
        ValueTally lowerCounts = new ValueTally();
        ValueTally levels = new ValueTally();
        CodeUnit[] results = this.units;
        for (CodeUnit result : results) {
            if (result != null) {
                int index = result.value;
                // Row number combines the codeword's group of 30 with its bucket. For example,
                // value 95 with bucket 4 gives 95/30*3 + 4/3 = 9 + 1 = 10, and xIndex is 95 % 30 =
                // 5.
                int y = (index / 30 * 3) + (result.bucket / 3);
                result.rowNumber = y;
                int xIndex = index % 30;
                int t = y + (this.left ? 0 : 2);
                // Each row indicator carries one of three values, chosen by row number
                int i = t % 3;
                // Continuing the example: on the left side t=10 gives residue 1, so level 5/3 = 1
                // and lower count 5%3 = 2 are tallied. On the right side t=12 gives residue 0, and
                // upper count 5*3+1 = 16 is tallied.
                if (i == 0) {
                    upperCounts.add((xIndex * 3) + 1);
                } else if (i == 1) {
                    levels.add(xIndex / 3);
                    lowerCounts.add(xIndex % 3);
                } else if (i == 2) {
                    columnCounts.add(xIndex + 1);
                }
            }
        }
        // Rejects the result when any field got no votes, the column count is not positive, or
        // upper plus lower count falls outside 3 to 90. The null return tells the caller that no
        // layout was found.
        if (columnCounts.getValues().length == 0 || upperCounts.getValues().length == 0 || lowerCounts.getValues().length == 0 || levels.getValues().length == 0 || columnCounts.getValues()[0] <= 0 || upperCounts.getValues()[0] + lowerCounts.getValues()[0] < 3 || upperCounts.getValues()[0] + lowerCounts.getValues()[0] > 90) {
            return null;
        }
        // Each field takes the first value its tally reports.
        RowLayout layout = new RowLayout(columnCounts.getValues()[0], upperCounts.getValues()[0], lowerCounts.getValues()[0], levels.getValues()[0]);
        filter(results, layout);
        return layout;
    }

    public final void filter(CodeUnit[] adjustedResults, RowLayout decodeFormat) {
        for (int i = 0; i < adjustedResults.length; i++) {
            CodeUnit x = adjustedResults[i];
            if (x != null) {
                int xIndex = x.value % 30;
                int t = x.rowNumber;
                // Units whose row number exceeds the layout's rowCount are dropped before any
                // field check.
                if (t > decodeFormat.rowCount) {
                    adjustedResults[i] = null;
                } else {
                    int shifted = t + (this.left ? 0 : 2);
                    int residue = shifted % 3;
                    if (residue == 0) {
                        if ((xIndex * 3) + 1 != decodeFormat.upperCount) {
                            adjustedResults[i] = null;
                        }
                    } else if (residue != 1) {
                        if (residue == 2 && xIndex + 1 != decodeFormat.columnCount) {
                            adjustedResults[i] = null;
                        }
                    } else if (xIndex / 3 != decodeFormat.level || xIndex % 3 != decodeFormat.lowerCount) {
                        adjustedResults[i] = null;
                    }
                }
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IsLeft: ");
        sb.append(this.left);
        sb.append("\n");
        sb.append(super.toString());
        return sb.toString();
    }

}
