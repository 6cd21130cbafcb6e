/*
 * A plain holder for a charger connect or disconnect, carrying the connection type and the
 * battery's level, health and temperature alongside. The one-argument constructor sets only
 * connected, and every other field stays 0 or null until its setter is called.
 */
package com.qs.clean.system.rubbishc.ui.multifun.battery;

/**
 * Whether a charger is connected, and how, with the battery figures known at that moment.
 */
public class XXBatteryConnectEvent {
    private boolean connected;
    private int conncectType;
    private int percent;
    private int batteryHealth;
    private String batteryTem;

    public XXBatteryConnectEvent() {
    }

    public XXBatteryConnectEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() { return connected; }
    public void setConnected(boolean connected) { this.connected = connected; }
    public int getConncectType() { return conncectType; }
    public void setConncectType(int conncectType) { this.conncectType = conncectType; }
    public int getPercent() { return percent; }
    public void setPercent(int percent) { this.percent = percent; }
    public int getBatteryHealth() { return batteryHealth; }
    public void setBatteryHealth(int batteryHealth) { this.batteryHealth = batteryHealth; }
    public String getBatteryTem() { return batteryTem; }
    public void setBatteryTem(String batteryTem) { this.batteryTem = batteryTem; }
}
