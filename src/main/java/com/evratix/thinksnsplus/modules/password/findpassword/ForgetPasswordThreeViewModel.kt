/*
 * Resets a password by email code and keeps the address and new password for a later step.
 * findPasswordByEmail saves both values, then asks PasswordRepository in a coroutine and posts its
 * result to mFinishedLiveData. login only does work once those saved values are present, and then
 * refreshes auth through AuthRepository. The DAOs are created when the view model is built.
 */
package com.evratix.thinksnsplus.modules.password.findpassword

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.common.config.ApplicationConfig
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.data.source.newRepository.PasswordRepository
import com.evratix.thinksnsplus.data.source.newRepository.UserInfoRepository
import app.core.data.source.store.local.AccountBeanGreenDao
import app.core.data.source.store.local.UserInfoBeanGreenDao
import app.core.data.source.store.local.WalletBeanGreenDao
import app.core.data.source.store.repository.LoginRepository
import kotlinx.coroutines.launch

class ForgetPasswordThreeViewModel :BaseViewModel(){

    /**
     * Both are set only by findPasswordByEmail, so login does nothing unless that has run with
     * non-empty values.
     */
    var email : String? =null
    var psw : String?=null


    val mPasswordRepository by lazy {
        PasswordRepository()
    }
    val mLoginRepository by lazy{
        LoginRepository()
    }
    val mUserInfoRepository by lazy {
        UserInfoRepository()
    }
    val mAuthRepository by lazy {
        AuthRepository()
    }
    lateinit var mUserInfoBeanGreenDao: UserInfoBeanGreenDao

    lateinit var mWalletBeanGreenDao: WalletBeanGreenDao

    lateinit var mAccountBeanGreenDao: AccountBeanGreenDao

    val mFinishedLiveData = EventLiveData<Any>()

    val mLoginLiveData = EventLiveData<Boolean>()

    private fun verifyAuth(){
        mAuthRepository.refreshAuth()
    }


    init {
        // ApplicationConfig.context must be an Application here, or the cast throws
        // ClassCastException and the view model can't be built.
        mUserInfoBeanGreenDao = UserInfoBeanGreenDao(ApplicationConfig.context as Application)
        mWalletBeanGreenDao = WalletBeanGreenDao(ApplicationConfig.context as Application)
        mAccountBeanGreenDao = AccountBeanGreenDao(ApplicationConfig.context as Application)
    }

    fun findPasswordByEmail(email: String, verifyCode:String, newPassword: String){
        this.email = email
        this.psw = newPassword

        viewModelScope.launch {
            // Runs in viewModelScope, so nothing is posted if the view model is cleared before the
            // repository returns.
            mFinishedLiveData.postValue(mPasswordRepository.findPasswordByEmail(email, verifyCode, newPassword))
        }
    }

    fun login(){
        // Returns early when either saved value is null or empty, e.g. before any
        // findPasswordByEmail call.
        if(email.isNullOrEmpty()||psw.isNullOrEmpty()) return
        viewModelScope.launch {
            verifyAuth()
        }
    }

}
