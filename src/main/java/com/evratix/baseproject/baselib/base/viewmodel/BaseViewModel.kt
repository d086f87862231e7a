/*
 * Signals loading UI through one LiveData: a message means show and null means dismiss. postValue
 * lets either be called from any thread.
 */
package com.evratix.baseproject.baselib.base.viewmodel

import androidx.lifecycle.ViewModel
import com.evratix.baseproject.baselib.livedata.event.EventLiveData

open class BaseViewModel : ViewModel() {
    val loading = EventLiveData<String?>()

    fun showLoading(message: String) = loading.postValue(message)

    fun dismissLoading() = loading.postValue(null)
}
