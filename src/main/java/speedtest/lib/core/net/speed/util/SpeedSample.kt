package speedtest.lib.core.net.speed.util

/**
 * One speed-test sample: type 3 the delay in ms, 5 a live speed and 6 the average, both in KB/s.
 */
data class SpeedSample(val type: Int, val value: Long)
