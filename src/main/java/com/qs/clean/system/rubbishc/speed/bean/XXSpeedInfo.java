package com.qs.clean.system.rubbishc.speed.bean;

/**
 * The figures of one speed test: delay in ms, speeds in KB/s.
 */
public class XXSpeedInfo {
    private long netDelay;
    private long maxSpeed;
    private long averageSpeed;

    public long getNetDelay() { return netDelay; }
    public void setNetDelay(long netDelay) { this.netDelay = netDelay; }
    public void setNetDelay(int netDelay) { this.netDelay = netDelay; }
    public long getMaxSpeed() { return maxSpeed; }
    public void setMaxSpeed(long maxSpeed) { this.maxSpeed = maxSpeed; }
    public long getAverageSpeed() { return averageSpeed; }
    public void setAverageSpeed(long averageSpeed) { this.averageSpeed = averageSpeed; }
}
