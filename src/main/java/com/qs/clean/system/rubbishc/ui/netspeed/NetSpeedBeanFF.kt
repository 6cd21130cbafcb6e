/*
 * Serializable holder of display strings for one speed-test record, all defaulting to empty.
 */
package com.qs.clean.system.rubbishc.ui.netspeed

import java.io.Serializable

class NetSpeedBeanFF : Serializable {
    var wifiName: String = ""
    var deviceName: String = ""
    var downSpeed: String = ""
    var upSpeed: String = ""
    var nds: String = ""
    var createTime: String = ""
}
