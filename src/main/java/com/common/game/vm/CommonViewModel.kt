/*
 * Posts user feedback through GameRepository on the IO dispatcher and passes each result the flow
 * emits to feedbackLiveData for observers.
 */
package com.common.game.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.common.game.data.repository.GameRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CommonViewModel : ViewModel() {
    val feedbackLiveData = MutableLiveData<Boolean>()

    /**
     * Built on first access, which here happens only inside postFeedback.
     */
    private val gameRepository by lazy {
        GameRepository()
    }

    fun postFeedback(content: String, contact: String) = viewModelScope.launch(Dispatchers.IO) {
        // postValue is needed because collection runs on an IO thread rather than the main thread.
        gameRepository.postFeedback(content,contact).collect {
            feedbackLiveData.postValue(it)
        }
    }
}
