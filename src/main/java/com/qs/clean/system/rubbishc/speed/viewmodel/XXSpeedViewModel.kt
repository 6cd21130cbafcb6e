package com.qs.clean.system.rubbishc.speed.viewmodel

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.qs.clean.system.rubbishc.api.NEW_URL
import com.qs.clean.system.rubbishc.api.getHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import speedtest.lib.core.net.speed.util.SpeedSample
import java.util.concurrent.TimeUnit

/**
 * Measures against the speed-test URL: the delay of a HEAD request (type 3, ms), the download
 * speed every ~250 ms (type 5, KB/s), then the average of the whole download (type 5 and type 6, KB/s).
 */
class XXSpeedViewModel(mApp: Application) : AndroidViewModel(mApp) {

    val speedData: MutableLiveData<SpeedSample> = MutableLiveData<SpeedSample>()

    private val client = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .build()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mainHandler = Handler(Looper.getMainLooper())
    private var job: Job? = null

    @Volatile
    private var call: Call? = null

    fun start() {
        // A second start while a test runs is ignored.
        if (job?.isActive == true) return
        // Clears the last test's value, which LiveData would replay to a new observer.
        speedData.value = null
        job = scope.launch {
            val url = getHost(NEW_URL) + "speedtest/download"

            // Delay: the HEAD round trip, rounded up so that 0 only means it failed.
            var delay = 0L
            try {
                val begin = System.nanoTime()
                execute(Request.Builder().url(url).head().build()).use {
                    if (it.isSuccessful) delay = (System.nanoTime() - begin + 999_999) / 1_000_000
                }
            } catch (e: Exception) {
            }
            if (!isActive) return@launch
            post(SpeedSample(3, delay))

            var total = 0L
            val begin = System.nanoTime()
            try {
                execute(Request.Builder().url(url).build()).use { response ->
                    if (!response.isSuccessful) return@use
                    val input = response.body!!.byteStream()
                    val buffer = ByteArray(16 * 1024)
                    var mark = begin
                    var markTotal = 0L
                    while (isActive) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        total += n
                        val now = System.nanoTime()
                        if (now - mark >= 250_000_000L) {
                            post(SpeedSample(5, kbPerSecond(total - markTotal, now - mark)))
                            mark = now
                            markTotal = total
                        }
                        if (now - begin >= 8_000_000_000L) break
                    }
                }
            } catch (e: Exception) {
            }
            // The screens keep the last type-5 value as the result: it is the speed over the whole
            // download, as type 6 (0 when nothing came).
            val average = kbPerSecond(total, System.nanoTime() - begin)
            if (isActive) {
                post(SpeedSample(5, average))
                post(SpeedSample(6, average))
            }
        }
    }

    private fun execute(request: Request) = client.newCall(request).also { call = it }.execute()

    private fun kbPerSecond(bytes: Long, nanos: Long): Long =
        (bytes / 1024.0 / (maxOf(nanos, 1L) / 1e9)).toLong()

    /** postValue would keep only the last of several samples: each one is set on the main thread. */
    private fun post(value: SpeedSample) {
        mainHandler.post { speedData.value = value }
    }

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
        // Breaks a blocking read of the running test.
        call?.cancel()
    }
}
