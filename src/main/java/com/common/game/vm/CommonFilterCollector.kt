/*
 * Turns each filter response from a flow into text stored on MainViewModel.needShowAnti.
 */
package com.common.game.vm

import com.common.game.data.model.CommonFilterResponse
import kotlinx.coroutines.flow.FlowCollector

class CommonFilterCollector(private val model: MainViewModel) : FlowCollector<CommonFilterResponse.DataBean?> {
    override suspend fun emit(value: CommonFilterResponse.DataBean?) {
        // A null response clears the field to an empty string.
        if (value == null) {
            model.needShowAnti.set("")
            return
        }
        model.needShowAnti.set(value.filter.toString())
    }
}
