/*
 * Request body for registering a device: version numbers, device name and id, the hint, bucket and
 * key balances, and the transaction count. Its fields have setters only and are read when the
 * object is serialised.
 */
package com.jalsario.relax.color.api.body;

public class RegistrationBody {

    private int sdkVersion;
    private int appVersion;
    private String deviceName;
    private String deviceId;
    private int hints;
    private int buckets;
    private int keys;
    private long transactionCount;

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHints(int hints) {
        this.hints = hints;
    }

    public void setBuckets(int buckets) {
        this.buckets = buckets;
    }

    public void setKeys(int keys) {
        this.keys = keys;
    }

    public void setTransactionCount(long transactionCount) {
        this.transactionCount = transactionCount;
    }
}
