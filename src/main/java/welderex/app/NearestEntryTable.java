/*
 * Holds an optional TableEntry for each index in an inclusive range, and findNearest returns the
 * entry for an index or the closest filled slot within 4 positions. For a range of 10..14, the
 * array has 14 - 10 + 1 = 5 slots, and index 12 maps to slot 2.
 */
package welderex.app;

import java.util.Formatter;

/**
 * 最近条目表
 *
 * 功能:
 * - 查找指定下标的条目，如果不存在则返回前后 4 个位置以内最近的条目。
 */
public class NearestEntryTable {

    public final EntryRange range;
    public final TableEntry[] entries;

    public NearestEntryTable(EntryRange entryIndexRange) {
        // The range is copied, so later changes to the caller's range object do not move this
        // table's offsets.
        this.range = new EntryRange(entryIndexRange);
        this.entries = new TableEntry[entryIndexRange.end - entryIndexRange.start + 1];
    }

    public final TableEntry findNearest(int index) {
        // An index outside the range throws ArrayIndexOutOfBoundsException rather than returning
        // null.
        TableEntry entry = this.entries[index - this.range.start];
        if (entry != null) {
            return entry;
        }
        // Distances 1 to 4 are tried in turn, the lower slot before the higher one, so ties go to
        // the lower index. With slots 2 and 4 filled, a lookup at slot 3 returns slot 2, and
        // nothing within 4 slots gives null.
        for (int i = 1; i < 5; i++) {
            int i2 = index - this.range.start;
            if ((i2 - i) >= 0 && this.entries[i2 - i] != null) {
                return this.entries[index - this.range.start - i];
            }
            if (((index - this.range.start) + i < this.entries.length) && (this.entries[(index - this.range.start) + i] != null)) {
                return this.entries[(index - this.range.start) + i];
            }
        }
        return null;
    }

    @Override
    public String toString() {
        Formatter formatter = new Formatter();
        try {
            TableEntry[] allEntries = this.entries;
            int length = allEntries.length;
            int i = 0;
            for (int i2 = 0; i2 < length; i2++) {
                TableEntry entry = allEntries[i2];

                if (entry == null) {
                    formatter.format("%3d:    |   %n", new Object[]{Integer.valueOf(i)});
                    i++;
                } else {
                    // Each row prints its slot offset, then rowNumber and value; an empty slot
                    // prints blanks after the bar.
                    formatter.format("%3d: %3d|%3d%n", new Object[]{Integer.valueOf(i), Integer.valueOf(entry.rowNumber), Integer.valueOf(entry.value)});
                    i++;
                }
            }
            return formatter.toString();
        } finally {
            formatter.close();
        }
    }
}
