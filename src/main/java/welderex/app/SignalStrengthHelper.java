/*
 * Returns only the LTE entries from a SignalStrength's per-cell readings, as a raw List that is
 * empty when none are reported.
 */
package welderex.app;

import android.telephony.CellSignalStrengthLte;
import android.telephony.SignalStrength;

import java.util.List;

public final class SignalStrengthHelper {

    public static List getLteCellSignalStrengths(SignalStrength signalStrength) {
        return signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class);
    }
}
