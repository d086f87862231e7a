/*
 * On start, stores itself as ApplicationConfig.context, which throws if read before this.
 */
package com.evratix.baseproject.baselib.app

import android.app.Application
import com.evratix.common.config.ApplicationConfig

class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        ApplicationConfig.context = this
    }
}
