/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.evratix.thinksnsplus.data.source.newRepository

class UserInfoRepository
