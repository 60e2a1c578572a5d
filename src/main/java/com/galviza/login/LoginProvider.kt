package com.galviza.login

import android.content.Context
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.Utils
import com.galviza.loginapi.ILoginApi
import com.galviza.loginapi.bean.UserInfo
import com.google.android.gms.auth.api.signin.GoogleSignIn
import java.util.concurrent.CopyOnWriteArrayList
import user.listener.UserListener

/**
 * The login service behind ILoginApi. ARouter makes its own instance; the user and the listeners
 * are shared with [instance].
 */
@Route(path = "/loginapi/LoginProvider")
class LoginProvider : ILoginApi {

    override fun init(context: Context?) {
    }

    fun getUserMMKV(): UserMMKV = userMMKV

    override fun getUserInfo(): UserInfo? = userMMKV.getUserInfo()

    override fun isLogin(): Boolean = getUserInfo() != null

    /**
     * Signs in with the device's Google account: its ID token is exchanged for the app's user,
     * which the listeners then hear of through onLogin. Call on the main thread.
     */
    override fun login(context: Context?) {
        val idToken = GoogleSignIn.getLastSignedInAccount(context ?: Utils.getApp())?.idToken ?: return
        val model = LoginViewModel()
        model.loginResult.observeForever(object : Observer<UserInfo?> {
            override fun onChanged(value: UserInfo?) {
                model.loginResult.removeObserver(this)
                // Null is a failed login, which LoginViewModel has already told the user of.
                val user = value ?: return
                listeners.forEach { it.onLogin(user) }
            }
        })
        model.loginWithGoogle(idToken)
    }

    override fun logout() {
        userMMKV.clear()
        listeners.forEach { it.onLogout() }
    }

    override fun addUserListener(listener: UserListener) {
        listeners.addIfAbsent(listener)
    }

    override fun removeUserListener(listener: UserListener) {
        listeners.remove(listener)
    }

    companion object {
        val instance: LoginProvider by lazy { LoginProvider() }

        private val userMMKV = UserMMKV()
        private val listeners = CopyOnWriteArrayList<UserListener>()
    }
}
