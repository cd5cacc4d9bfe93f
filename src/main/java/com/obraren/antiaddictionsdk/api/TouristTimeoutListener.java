/*
 * Callback for the tourist timeout; the manager's default implementation exits the app.
 */
package com.obraren.antiaddictionsdk.api;

public interface TouristTimeoutListener {
    void onTouristTimeoutAndExitApp();
}
