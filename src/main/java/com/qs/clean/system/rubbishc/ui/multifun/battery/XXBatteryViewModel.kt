/*
 * Listens for system battery and power broadcasts and turns them into LiveData events for the
 * battery screen. The receiver is registered on the Application in init and unregistered in
 * onCleared, so it lives as long as this view model. A battery-changed broadcast builds a full
 * change event and a connect event. Power-connected builds a connect event from the stored percent
 * plus health and temperature read from the sticky battery intent. Power-disconnected posts a bare
 * disconnected event.
 */
package com.qs.clean.system.rubbishc.ui.multifun.battery

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.text.DecimalFormat

class XXBatteryViewModel(mApp: Application) : AndroidViewModel(mApp) {

    private val mApp: Application = mApp

    /**
     * Last battery level in percent. Only the battery-changed branch writes it, and both
     * connect-event builders read it. It stays 0 until the first battery-changed broadcast
     * arrives.
     */
    var percent = 0

    val batteryBrodcastReceiver = BatteryBrodcastReceiver()

    /**
     * Gets one full battery snapshot per battery-changed broadcast. If several posts land before
     * the main thread runs, observers see only the last.
     */
    val batteryChangeEventMutableLiveData: MutableLiveData<XXBatteryChangeEvent> =
        MutableLiveData<XXBatteryChangeEvent>()

    /**
     * Fed by three branches (battery-changed, power-connected and power-disconnected), so a value
     * here does not imply a plug event.
     */
    val batteryConnectEventMutableLiveData: MutableLiveData<XXBatteryConnectEvent> =
        MutableLiveData<XXBatteryConnectEvent>()

    /**
     * Only ever posted true, from the power-connected branch.
     */
    val chargeEventLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()


    init {
        registerReceiver(mApp)
    }

    private fun registerReceiver(application: Application) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW)
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY)
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        intentFilter.addAction(Intent.ACTION_POWER_USAGE_SUMMARY)

        // Registered on the Application context, so onCleared must unregister it on that same
        // object. ACTION_BATTERY_CHANGED is sticky, so the current battery intent is delivered
        // right after registration, which fills percent early.
        application.registerReceiver(batteryBrodcastReceiver, intentFilter)
    }


    override fun onCleared() {
        super.onCleared()
        try {
            // Any exception from unregistering, for example when the receiver is not registered,
            // is caught and dropped.
            mApp.unregisterReceiver(batteryBrodcastReceiver)
        } catch (e: Exception) {
        }
    }


    inner class BatteryBrodcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ConnectivityManager.CONNECTIVITY_ACTION -> {
                    Log.d("ConnectivityManager", "receiver")
                }
                Intent.ACTION_BATTERY_CHANGED -> {

                    val batteryChangeEvent = XXBatteryChangeEvent()
                    //获取电池当前的电压  1000 mv =1v
                    val batteryVoltage1 = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
                    // Voltage arrives in millivolts and is divided by 1000, then given one decimal
                    // place. For example, 4123 becomes "4.1V", and a missing extra gives "0.0V".
                    val df = DecimalFormat("#0.0")
                    val batteryVoltage =
                        df.format(batteryVoltage1.toDouble() / 1000) + "V"

                    batteryChangeEvent.setBatteryVoltage(batteryVoltage)
                    //电池类型 锂电池
                    val technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
                    Log.d("BatteryState", "technology=$technology")
                    batteryChangeEvent.setTechnology(technology)
                    //获取电池当前的温度 10： 1摄氏度
                    val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                    Log.d("BatteryState", "temperature=$temperature")
                    // Temperature arrives in tenths of a degree Celsius. Integer division
                    // truncates toward zero, so 325 gives "32" and -15 gives "-1", with no unit
                    // added.
                    val batteryTem: String = temperature.div(10).toString()

                    batteryChangeEvent.setBatteryTem(batteryTem)
                    //获取电池当前的状态
                    val status = intent.getIntExtra(
                        BatteryManager.EXTRA_STATUS,
                        BatteryManager.BATTERY_STATUS_UNKNOWN
                    )

                    batteryChangeEvent.setStatus(status)
                    Log.d("BatteryState", "status=$status")
                    //获取电池当前的电量
                    val levelCurrent =
                        intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    Log.d("BatteryState", "level=$levelCurrent")
                    //获取电池量的最大值
                    val levelTotal =
                        intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0)
                    Log.d("BatteryState", "scale=$levelTotal")

                    // For example, level 57 of scale 100 gives 57, and level 2 of scale 3 gives
                    // 66.66, truncated to 66. With both extras missing, 0/0 is NaN, which toInt
                    // turns into 0.
                    val levelPercent =
                        (levelCurrent.toFloat() / levelTotal * 100).toInt()
                    percent = levelPercent
                    Log.d("BatteryState", "levelPercent=" + levelPercent + "%")


                    val batteryHealth = intent.getIntExtra(
                        BatteryManager.EXTRA_HEALTH,
                        BatteryManager.BATTERY_HEALTH_UNKNOWN
                    )
                    batteryChangeEvent.setPercent(levelPercent)
                    batteryChangeEvent.setBatteryPercent("${levelPercent}%")

                    batteryChangeEvent.setBatteryHealth(batteryHealth)
                    // This block only logs. Values not listed, such as BATTERY_HEALTH_UNKNOWN, log
                    // nothing, but the health is still stored on the event above.
                    when (batteryHealth) {
                        BatteryManager.BATTERY_HEALTH_GOOD -> {
                            Log.d("BatteryState", "BATTERY_HEALTH_GOOD")
                        }
                        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> {
                            Log.d("BatteryState", "BATTERY_HEALTH_UNSPECIFIED_FAILURE")
                        }
                        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> {
                            Log.d("BatteryState", "BATTERY_HEALTH_OVER_VOLTAGE")
                        }
                        BatteryManager.BATTERY_HEALTH_OVERHEAT -> {
                            Log.d("BatteryState", "BATTERY_HEALTH_OVERHEAT")
                        }
                        BatteryManager.BATTERY_HEALTH_DEAD -> {
                            Log.d("BatteryState", "BATTERY_HEALTH_DEAD")
                        }
                        BatteryManager.BATTERY_HEALTH_COLD -> {
                            Log.d("BatteryState", "BATTERY_HEALTH_COLD")
                        }
                    }
                    batteryChangeEventMutableLiveData.postValue(batteryChangeEvent)

                    val connectEvent = XXBatteryConnectEvent()
                    // Connection is inferred from the charging status, not the plugged extra. A
                    // plugged device reporting not charging is posted as disconnected.
                    connectEvent.setConnected(
                        status == BatteryManager.BATTERY_STATUS_CHARGING ||
                                status == BatteryManager.BATTERY_STATUS_FULL
                    )
                    // A missing plugged extra defaults to AC. The value 0, meaning on battery, is
                    // passed through unchanged.
                    connectEvent.setConncectType(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC))
                    connectEvent.setPercent(percent)
                    connectEvent.setBatteryHealth(batteryHealth)
                    connectEvent.setBatteryTem(batteryTem)
                    batteryConnectEventMutableLiveData.postValue(connectEvent)
                }


                // Like the low and usage-summary branches, this branch only logs and posts no
                // event.
                Intent.ACTION_BATTERY_OKAY -> {
                    Log.d("BatteryState", "ACTION_BATTERY_OKAY")
                }

                Intent.ACTION_POWER_CONNECTED -> {
                    Log.d("BatteryState", "ACTION_POWER_CONNECTED")
                    // Values other than AC, USB or wireless are still passed to the event, just
                    // not logged.
                    val pulgged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                    when (pulgged) {
                        BatteryManager.BATTERY_PLUGGED_AC -> {
                            Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_AC")
                        }
                        BatteryManager.BATTERY_PLUGGED_USB -> {
                            Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_USB")
                        }
                        BatteryManager.BATTERY_PLUGGED_WIRELESS -> {
                            Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_WIRELESS")
                        }
                    }

                    // This broadcast carries no battery extras: health and temperature come from
                    // the sticky battery-changed intent.
                    val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: intent
                    //获取电池的健康状态
                    val health= battery.getIntExtra(
                        BatteryManager.EXTRA_HEALTH,
                        BatteryManager.BATTERY_HEALTH_UNKNOWN
                    )

                    //获取电池当前的温度 10： 1摄氏度
                    val temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)

                    // With no battery state known yet, the value is 0 and the text is "0".
                    val batteryTem: String = temperature.div(10).toString()

                    // Connection is forced to true regardless of status. Percent is 0 if no
                    // battery-changed broadcast has arrived yet.
                    val connectEvent = XXBatteryConnectEvent()
                    connectEvent.setConnected(true)
                    connectEvent.setConncectType(pulgged)
                    connectEvent.setPercent(percent)
                    connectEvent.setBatteryHealth(health)
                    connectEvent.setBatteryTem(batteryTem)
                    batteryConnectEventMutableLiveData.postValue(connectEvent)

                    chargeEventLiveData.postValue(true)
                }
                Intent.ACTION_POWER_DISCONNECTED -> {
                    Log.d("BatteryState", "ACTION_POWER_DISCONNECTED")

                    // Only the disconnected flag is supplied; this branch sets no percent, health
                    // or temperature.
                    batteryConnectEventMutableLiveData.postValue(XXBatteryConnectEvent(false))
                }
                Intent.ACTION_BATTERY_LOW -> {
                    Log.d("BatteryState", "ACTION_BATTERY_LOW")
                }

                Intent.ACTION_POWER_USAGE_SUMMARY -> {
                    Log.d("BatteryState", "ACTION_POWER_USAGE_SUMMARY")
                }

            }
        }
    }
}
