/*
 * Login, profile-update and logout callbacks; every method defaults to doing nothing.
 */
package user.listener

import com.galviza.loginapi.bean.UserInfo

interface UserListener {

    fun onLogin(user: UserInfo) {}

    fun onUserUpdated(user: UserInfo) {}

    fun onLogout() {}
}
