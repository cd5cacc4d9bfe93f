package com.base.ext

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.base.other.Resource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * ViewModel块来启动安全的协程，并增加一层异常处理包装。
 *
 * @param block 需要执行的逻辑块，里面是一个suspend函数
 * @param onError 错误时的回调
 * @param onComplete 完成时的回调
 */
fun ViewModel.launchSafely(
    block: suspend CoroutineScope.() -> Unit,
    onError: (Throwable) -> Unit = {},
    onComplete: () -> Unit = {}
) {
    // Exceptions from block reach this handler, and cancellation never calls it.
    this.viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
        onError.invoke(throwable)
    }) {
        block.invoke(this)
    }.invokeOnCompletion {
        // Once block has finished, failed (after onError) or been cancelled.
        onComplete.invoke()
    }
}


/**
 * ViewModel块来启动安全的协程，并增加一层异常处理包装。
 *
 * @param block 需要执行的逻辑块，里面是一个suspend函数
 * @param resultLiveData 结果的LiveData，此函数不会向其设置值
 * @param onError 错误时的回调
 * @param onComplete 完成时的回调
 */
fun <T> ViewModel.launchToLiveData(
    resultLiveData: MutableLiveData<Resource<T>>,
    block: suspend CoroutineScope.() -> Unit,
    onError: (Throwable) -> Unit = {},
    onComplete: () -> Unit = {}
) {
    this.viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
        onError.invoke(throwable)
    }) {
        block.invoke(this)
    }.invokeOnCompletion { onComplete.invoke() }
}

/**
 * ViewModel块来启动安全的协程，并将状态（开始、成功、失败）设置给LiveData。
 *
 * @param block 需要执行的逻辑块，里面是一个suspend函数返回Resource
 * @param resultLiveData 结果的LiveData
 * @param extra 附加数据，会随状态一起设置
 * @param onError 错误时的回调
 * @param onComplete 完成时的回调
 */
fun <T> ViewModel.launchWithResultState(
    resultLiveData: MutableLiveData<Resource<T>>,
    block: suspend CoroutineScope.() -> Resource<T>,
    extra: HashMap<String, Any>? = null,
    onError: (Throwable) -> Unit = {},
    onComplete: () -> Unit = {}
) {
    val tag = this@launchWithResultState::class.java.simpleName
    // Posts a Success tagged with the ViewModel class name as the starting state, and assigning
    // value requires the main thread.
    resultLiveData.value = Resource.Success(tag, extra)
    this.viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
        onError.invoke(throwable)
        // The Failure carries the same extra as the starting state.
        resultLiveData.value = Resource.Failure(null, throwable.message, throwable, extra)
    }) {
        // Replaces the starting state with whatever Resource block returns.
        resultLiveData.value = block.invoke(this)
    }.invokeOnCompletion { onComplete.invoke() }
}

/**
 * ViewModel块来启动安全的协程，并将block返回的Resource交给onComplete。
 */
fun <T> ViewModel.launchAndCollect(
    block: suspend CoroutineScope.() -> Resource<T>,
    onError: (Throwable) -> Unit = {},
    onComplete: (Resource<T>) -> Any = {},
) {
    try {
        this.viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            onError.invoke(throwable)
        }) {
            onComplete(block.invoke(this))
        }
    }catch (e:Exception){
        // Only catches a failure of launch itself, because errors thrown by block go to the
        // handler above.
        onError.invoke(e)
    }

}
