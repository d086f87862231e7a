/*
 * Base activity whose onCreate sets the layout and title and obtains the view model. It then calls
 * inflateId and init in that order, so both can use mViewModel.
 */
package com.evratix.baseproject.baselib.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.evratix.baseproject.baselib.app.SwipeBackActivity
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

abstract class BaseToolBarActivity<VM : BaseViewModel>(private val layoutId: Int) : SwipeBackActivity() {
    lateinit var mViewModel: VM

    abstract fun setTitle(): String

    open fun inflateId() {}

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        title = setTitle()
        // The concrete activity must extend this class directly with a concrete view model type,
        // or this cast fails.
        mViewModel = ViewModelProvider(this).get((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>)
        inflateId()
        init()
    }
}
