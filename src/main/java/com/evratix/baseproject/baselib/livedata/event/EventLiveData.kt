/*
 * A MutableLiveData subclass adding no behaviour; BaseViewModel uses it for loading.
 */
package com.evratix.baseproject.baselib.livedata.event

import androidx.lifecycle.MutableLiveData

class EventLiveData<T> : MutableLiveData<T>()
