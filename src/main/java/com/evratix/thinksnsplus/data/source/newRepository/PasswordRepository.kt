/*
 * Sends the email, code and new password; any exception, including a refused request, yields
 * false.
 */
package com.evratix.thinksnsplus.data.source.newRepository

class PasswordRepository {
    suspend fun findPasswordByEmail(email: String, code: String, password: String) = runCatching {
        ApiService.create().findPasswordByEmail(mapOf("email" to email, "code" to code, "password" to password))
    }.isSuccess
}
