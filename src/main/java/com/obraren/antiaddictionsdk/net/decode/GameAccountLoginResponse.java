/*
 * Holds the account server's login answer as a mutable bean that is filled through its setters and
 * read through its getters. Until they are set, the token and device ID stay null, the hour limit
 * stays 0 and the adult flag stays false, following Java's field defaults.
 */
package com.obraren.antiaddictionsdk.net.decode;

/**
 * The account server's login answer.
 */
public class GameAccountLoginResponse {
    private String token;
    private String deviceId;
    private long juvenilesPlayGameMaxHour;
    private boolean isAdult;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getJuvenilesPlayGameMaxHour() {
        return juvenilesPlayGameMaxHour;
    }

    public void setJuvenilesPlayGameMaxHour(long juvenilesPlayGameMaxHour) {
        this.juvenilesPlayGameMaxHour = juvenilesPlayGameMaxHour;
    }

    public boolean getIsAdult() {
        return isAdult;
    }

    public void setIsAdult(boolean isAdult) {
        this.isAdult = isAdult;
    }
}
