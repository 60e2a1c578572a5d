/*
 * Turns the sign-up privacy sentence into text with two tappable links, one for the privacy policy
 * and one for the user agreement. setupPrivacyText finds each link phrase inside the full string,
 * places a ClickableSpan over it and installs LinkMovementMethod so taps reach the spans. Each
 * span opens a fixed page through the "/web/web" route and draws its phrase underlined in the
 * shared text_icon_01 color.
 */
package com.galviza.login

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter

object PrivacyTextHelper {

    fun setupPrivacyText(context: Context, tvPrivacy: AppCompatTextView) {
        val resStr = context.getString(R.string.login_sign_up_privacy)
        val privacy = context.getString(R.string.login_privacy)
        val user = context.getString(R.string.login_user_agreement)
        val spannableString = SpannableString(resStr)
        val privacySpan = PrivacySpan(context)
        val userAgreementSpan = UserAgreementSpan(context)
        // The search ignores case, so a phrase still matches if its casing in the sentence
        // differs; -1 means the phrase was not found.
        var p_s = resStr.indexOf(privacy, 0, true)
        var ua_s = resStr.indexOf(user, 0, true)
        if (p_s < 0) p_s = 0
        if (ua_s < 0) ua_s = 0
        // A span covers start to start plus the phrase length; for example, a 14-character phrase
        // at index 20 covers 20 to 34. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out
        // of the link.
        spannableString.setSpan(privacySpan, p_s, p_s + privacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(userAgreementSpan, ua_s, ua_s + user.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvPrivacy.text = spannableString
        // Without this movement method the spans still draw, but taps on them do nothing.
        tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
    }

    private class PrivacySpan(private val context: Context) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            ARouter.getInstance().build("/web/web")
                .withString("url", "https://h5-static.app.example/spa/html/shortPrivacy.html")
                .navigation()
        }

        override fun updateDrawState(ds: TextPaint) {
            // The superclass applies the default link styling first; the color, underline and
            // shadow set below then override it.
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(context, com.tn.lib.widget.R.color.text_icon_01)
            ds.isUnderlineText = true
            ds.clearShadowLayer()
        }
    }

    private class UserAgreementSpan(private val context: Context) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            ARouter.getInstance().build("/web/web")
                .withString("url", "https://h5-static.app.example/spa/html/short-userAgreement.html")
                .navigation()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(context, com.tn.lib.widget.R.color.text_icon_01)
            ds.isUnderlineText = true
            ds.clearShadowLayer()
        }
    }
}
