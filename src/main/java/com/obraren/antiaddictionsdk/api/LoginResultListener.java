/*
 * Single no-argument callback that the manager hands to the host's logout dialog.
 */
package com.obraren.antiaddictionsdk.api;

public interface LoginResultListener {
    void onResult();
}
