package com.common.game.vm

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.common.game.data.model.AuthResponse
import com.common.game.data.repository.GameRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {

    var isGameLoaded = false

    private val gameRepository by lazy {
        GameRepository()
    }

    val needGoHome = ObservableBoolean(false)
    var isFirstInto = true

    fun postSetDeviceInfo() = viewModelScope.launch(Dispatchers.IO) {
        gameRepository.postSetDeviceInfo()
    }


    val bindWeChatLiveData = MutableLiveData<AuthResponse>()

    /**
     * Each response from the flow is posted to bindWeChatLiveData from the IO thread.
     */
    fun postBindWeChat(
        uid: String,
        nickname: String,
        openid: String,
        gender: String,
        iconUrl: String
    ) = viewModelScope.launch(Dispatchers.IO) {
        gameRepository.postBindWeChat(uid,nickname,openid,gender,iconUrl).collect {
            bindWeChatLiveData.postValue(it)
        }
    }

    fun getCommonFilter() = viewModelScope.launch(Dispatchers.IO) {
        // Each item goes to CommonFilterCollector, which sets needShowAnti, and a null item resets
        // it to empty text.
        gameRepository.getCommonFilter(12).collect(CommonFilterCollector(this@MainViewModel))
    }

    // Filter flag as text, empty when no filter data was received
    val needShowAnti = ObservableField("")

    fun postUploadVideoAdEcpm(ecpm: Double) = viewModelScope.launch(Dispatchers.IO) {
        gameRepository.uploadVideoAdEcpm(ecpm)
    }


    /**
     * Runs on viewModelScope's Main dispatcher, not IO like the other calls, and ShieldConfigCollector
     * sets needGoHome whether or not config arrives.
     */
    fun postShieldConfig() = viewModelScope.launch {
        gameRepository.getShieldConfig().collect(ShieldConfigCollector(this@MainViewModel))
    }
}
