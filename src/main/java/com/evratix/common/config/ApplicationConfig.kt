/*
 * Holds a context that throws until assigned, and the base URL that ApiService.create reads.
 */
package com.evratix.common.config

import android.content.Context

object ApplicationConfig {
    lateinit var context: Context

    var baseUrl = "http://localhost:8080/"
}
