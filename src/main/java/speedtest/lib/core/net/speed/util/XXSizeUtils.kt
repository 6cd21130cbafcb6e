package speedtest.lib.core.net.speed.util

import java.util.Locale

object XXSizeUtils {

    class SizeEntry(val value: Double)

    /**
     * A speed in KB/s as MB/s: 2048 gives 2.0.
     */
    fun formatKbSize(kb: Long): SizeEntry = SizeEntry(kb / 1024.0)

    /**
     * Two decimals, with a dot whatever the locale: 2.0 gives "2.00".
     */
    fun formatDouble(value: Double): String = String.format(Locale.US, "%.2f", value)
}
