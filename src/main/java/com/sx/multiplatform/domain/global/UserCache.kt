package com.sx.multiplatform.domain.global

import com.sx.multiplatform.domain.model.user.User

import java.util.concurrent.atomic.AtomicReference

/**
 * UserCache is a singleton object that manages the caching of user information in a thread-safe manner.
 * It provides methods to set, retrieve, and clear user data, as well as check if a user is logged in.
 */
object UserCache {
    /**
     * Lazy initialization of the atomic reference to the user object, initialized with null.
     */
    val mUser: AtomicReference<User?> by lazy { AtomicReference<User?>(null) }

    /**
     * Clears the cached user data.
     */
    fun clearUser() = mUser.set(null)

    /**
     * Retrieves the currently cached user.
     *
     * @return The cached User object, or null if no user is cached.
     */
    fun getUser(): User? = mUser.get()

    /**
     * Checks if a user is currently cached.
     *
     * @return True if a user is cached, false otherwise.
     */
    fun isLoggedIn(): Boolean = mUser.get() != null

    /**
     * Sets the cached user data.
     *
     * @param user The user object to be cached.
     */
    fun setUser(user: User) = mUser.set(user)
}
