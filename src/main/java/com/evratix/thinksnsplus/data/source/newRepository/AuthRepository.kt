/*
 * Sends the token stored in the auth preferences as the Authorization header, asynchronously, and
 * saves the token in the reply. A network failure changes nothing.
 */
package com.evratix.thinksnsplus.data.source.newRepository

import com.evratix.common.config.ApplicationConfig
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AuthRepository {
    fun refreshAuth() {
        val prefs = ApplicationConfig.context.getSharedPreferences("auth", 0)
        ApiService.create().refreshAuth(prefs.getString("token", null)).enqueue(object : Callback<Map<String, String>> {
            override fun onResponse(call: Call<Map<String, String>>, response: Response<Map<String, String>>) =
                prefs.edit().putString("token", response.body()?.get("token")).apply()

            override fun onFailure(call: Call<Map<String, String>>, t: Throwable) {}
        })
    }
}
