/*
 * Exposes the host object that handles login for its owner.
 */
package com.obraren.antiaddictionsdk.api;

import unnamed.AntiAddictionHost;

public interface LoginManagerHolder {
    AntiAddictionHost getLoginManager();
}
