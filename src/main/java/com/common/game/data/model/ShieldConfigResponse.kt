package com.common.game.data.model

/** The channel's shield config: ads shielded, store check hidden. */
class ShieldConfigResponse(val code: Int = -1, val message: String? = null, val data: Bean? = null) {
    class Bean(val advertShield: Boolean = false, val storeCheckHide: Boolean = false)
}
