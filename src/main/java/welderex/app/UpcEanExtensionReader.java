/*
 * Reads a five-digit extension from a row, starting at the end of the range it is given. It
 * returns the digits and, for most codes, a suggested price. For each digit slot it gets a match
 * value: the value's last decimal digit is appended, and a value of 10 or more sets a parity bit.
 * The parity mask must equal a CHECK_PATTERNS entry, and that entry's index must equal a weighted
 * checksum of the digits. The builder and counters are instance fields reused by every call, so
 * one reader handles one decode at a time.
 */
package welderex.app;

import java.util.EnumMap;

/**
 * Decodes extensions to EAN/UPC barcodes.
 */
public final class UpcEanExtensionReader {

    /**
     * The index of the entry equal to the parity mask is the check value the digits must produce.
     */
    public static final int[] CHECK_PATTERNS = {
            // 0  1   2   3   4   5   6   7   8   9
            0x18, 0x14, 0x12, 0x11, 0x0C, 0x06, 0x03, 0x0A, 0x09, 0x05
    };

    public final StringBuilder resultBuilder = new StringBuilder();
    public final int[] counters = new int[4];

    public final pw2 decodeRow(int rowNumber, uv row, int[] extensionStartRange)
            throws mb2 {
        StringBuilder result = resultBuilder;
        // Reset because both buffers outlive each call, and leftover digits would break the
        // five-character check.
        result.setLength(0);
        int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;

        int end = row.b;
        int rowOffset = extensionStartRange[1];
        int checkParity = 0;

        // Stops after five slots or at the row end, whichever comes first; stopping early leaves
        // fewer than five characters, and that throws below.
        for (int x = 0; x < 5 && rowOffset < end; x++) {
            int bestMatch = wj3.j(row, counters, rowOffset, wj3.h);
            result.append((char) ('0' + bestMatch % 10));
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // Slot x sets bit 4 - x, so the first slot is the highest bit; match values 3, 12,
                // 5, 17, 0 give mask binary 01010.
                checkParity |= 1 << (4 - x);
            }
            if (x != 4) {
                // Read off separator if not last
                rowOffset = row.g(row.f(rowOffset));
            }
        }

        if (result.length() != 5) {
            throw mb2.c;
        }

        for (int i = 0; i < 10; i++) {
            if (checkParity == CHECK_PATTERNS[i]) {
                String resultString = result.toString();
                // Check digit over the decoded digits must match the parity pattern index
                int length = resultString.length();
                int sum = 0;
                // Digits at indexes 3 and 1 are summed and tripled, then indexes 4, 2 and 0 are
                // added; for 12345 that is (4+2)*3 + 5+3+1 = 27, and 27*3 = 81, so i must be 1.
                for (int j = length - 2; j >= 0; j -= 2) {
                    sum += resultString.charAt(j) - '0';
                }
                sum *= 3;
                for (int j = length - 1; j >= 0; j -= 2) {
                    sum += resultString.charAt(j) - '0';
                }
                if (sum * 3 % 10 != i) {
                    throw mb2.c;
                }
                EnumMap<rw2, Object> extensionData = null;
                if (resultString.length() == 5) {
                    String currency;
                    switch (resultString) {
                        case "90000":
                            // No suggested retail price
                            resultString = null;
                            break;
                        case "99991":
                            resultString = "0.00";
                            break;
                        case "99990":
                            resultString = "Used";
                            break;
                        default:
                            // The first digit picks the currency prefix; 9 and any digit other
                            // than 0 or 5 get none.
                            switch (resultString.charAt(0)) {
                                case '0':
                                    currency = "\u00A3"; // British pounds
                                    break;
                                case '5':
                                    currency = "$"; // US dollars
                                    break;
                                case '9':
                                    currency = "";
                                    break;
                                default:
                                    currency = "";
                                    break;
                            }
                            // The last four digits count hundredths: 51234 gives 1234, shown as
                            // $12.34, and 00705 gives £7.05, with hundredths below 10 given a
                            // leading 0.
                            int rawAmount = Integer.parseInt(resultString.substring(1));
                            String unitsString = String.valueOf(rawAmount / 100);
                            int hundredths = rawAmount % 100;
                            String hundredthsString = hundredths < 10 ? StringConcat.concat("0", hundredths) : String.valueOf(hundredths);
                            resultString = currency + unitsString + '.' + hundredthsString;
                            break;
                    }
                    if (resultString != null) {
                        extensionData = new EnumMap<>(rw2.class);
                        extensionData.put(rw2.SUGGESTED_PRICE, resultString);
                    }
                }
                // The result text is the raw five digits, not the price; its two points are the
                // midpoint of the start range and the final offset, both on rowNumber.
                pw2 decodeResult = new pw2(result.toString(),
                        null,
                        new sw2[]{
                                new sw2((extensionStartRange[0] + extensionStartRange[1]) / 2.0f, rowNumber),
                                new sw2(rowOffset, rowNumber)
                        },
                        dt.UPC_EAN_EXTENSION);
                if (extensionData != null) {
                    decodeResult.a(extensionData);
                }
                return decodeResult;
            }
        }
        throw mb2.c;
    }


}
