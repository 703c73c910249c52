/*
 * Reads the signal level of the registered cell from the telephony service and returns it as a
 * label string, or null. The permission check comes first, and the cell list is read only when it
 * passes. levelToLabel turns the numeric level into a label.
 */
package app.util2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

fun getSignalStrength(context: Context): String? {
    var level: String? = null
    // Without ACCESS_FINE_LOCATION the cell list is not read and the function returns null.
    if (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    ) {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // allCellInfo can be null, and then the function returns null.
        val cellInfoList = tm.allCellInfo
        if (cellInfoList != null) {
            // The loop does not stop at the first match, so the last registered WCDMA, GSM, LTE or
            // CDMA cell sets the result. A registered LTE cell followed by a registered GSM cell
            // yields the GSM level.
            for (i in cellInfoList.indices) {
                if (cellInfoList[i].isRegistered) {
                    if (cellInfoList[i] is CellInfoWcdma) {
                        val wcdma = cellInfoList[i] as CellInfoWcdma
                        level = levelToLabel(wcdma.cellSignalStrength.level)
                    } else if (cellInfoList[i] is CellInfoGsm) {
                        val gsm = cellInfoList[i] as CellInfoGsm
                        level = levelToLabel(gsm.cellSignalStrength.level)
                    } else if (cellInfoList[i] is CellInfoLte) {
                        val lte = cellInfoList[i] as CellInfoLte
                        level = levelToLabel(lte.cellSignalStrength.level)
                    } else if (cellInfoList[i] is CellInfoCdma) {
                        val cdma = cellInfoList[i] as CellInfoCdma
                        level = levelToLabel(cdma.cellSignalStrength.level)
                    }
                }
            }
        }
    }
    // Stays null when no registered cell is one of the four handled types.
    return level
}

/**
 * Only levels 0 to 4 have labels; any other level throws RuntimeException out of
 * getSignalStrength.
 */
private fun levelToLabel(level: Int): String {
    return when (level) {
        0 -> "SIGNAL_STRENGTH_NONE_OR_UNKNOWN"
        1 -> "SIGNAL_STRENGTH_POOR"
        2 -> "SIGNAL_STRENGTH_MODERATE"
        3 -> "SIGNAL_STRENGTH_GOOD"
        4 -> "SIGNAL_STRENGTH_GREAT"
        else -> throw RuntimeException("Unsupported level $level")
    }
}
