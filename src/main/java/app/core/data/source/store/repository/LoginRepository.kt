/*
 * Declares an empty class with no members or constructor parameters.
 */
package app.core.data.source.store.repository

class LoginRepository
