package com.obraren.antiaddictionsdk.net.decode;

/**
 * Login request body: phone and password, or user and device ID for a silent login.
 */
public class GameAccountLoginRequest {
    private String phone;
    private String password;
    private String deviceId;

    public GameAccountLoginRequest(String phone, String password, String deviceId) {
        this.phone = phone;
        this.password = password;
        this.deviceId = deviceId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
