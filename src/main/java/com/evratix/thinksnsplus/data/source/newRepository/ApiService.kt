/*
 * Retrofit declarations for the server's endpoints, with bodies converted by Gson. The suspend
 * methods throw HttpException on a non-2xx reply; refreshAuth returns a Call instead. create()
 * builds a new client from baseUrl on every call, so a changed URL applies to later calls.
 */
package com.evratix.thinksnsplus.data.source.newRepository

import com.evratix.common.config.ApplicationConfig
import com.evratix.thinksnsplus.data.beans.community.TopLabelBean
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.*

interface ApiService {
    @POST("files")
    suspend fun upload(@Body file: RequestBody): Int

    @POST("posts")
    suspend fun createPost(@Body post: Map<String, @JvmSuppressWildcards Any?>)

    @POST("topics")
    suspend fun createTopic(@Query("name") name: String): TopLabelBean

    @GET("topics")
    suspend fun getTopics(@Query("name") name: String, @Query("page") page: Int): List<TopLabelBean>

    @GET("labels")
    suspend fun getLabels(@Query("type") type: Int): List<TopLabelBean>

    @POST("password")
    suspend fun findPasswordByEmail(@Body body: Map<String, String>)

    @POST("auth/refresh")
    fun refreshAuth(@Header("Authorization") token: String?): Call<Map<String, String>>

    companion object {
        fun create(): ApiService = Retrofit.Builder().baseUrl(ApplicationConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
    }
}
