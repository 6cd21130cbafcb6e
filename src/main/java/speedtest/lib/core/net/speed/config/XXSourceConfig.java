package speedtest.lib.core.net.speed.config;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.qs.clean.system.rubbishc.app.XXMyApplication;

/**
 * The last measured speed in MB/s, and the name of the Wi-Fi the test runs on.
 */
public class XXSourceConfig {
    private static final XXSourceConfig INSTANCE = new XXSourceConfig();

    private float speed;

    public static XXSourceConfig getInstance() {
        return INSTANCE;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * The SSID without its quotes, or "" when Wi-Fi is off or its name is hidden.
     */
    public String getWifiName() {
        WifiManager manager = (WifiManager) XXMyApplication.CONTEXT.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID)) {
            return "";
        }
        return ssid.replace("\"", "");
    }
}
