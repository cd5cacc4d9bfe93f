package com.common.game.data.model

/** The common filter of a type; data.filter is what the game is told. */
class CommonFilterResponse(val code: Int = -1, val message: String? = null, val data: DataBean? = null) {
    class DataBean(val filter: Int = 0)
}
