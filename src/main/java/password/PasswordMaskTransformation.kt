package password

import android.text.method.PasswordTransformationMethod
import android.view.View

class PasswordMaskTransformation : PasswordTransformationMethod() {
    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        return MaskedCharSequence(source)
    }

    // Shows every character as '*' while keeping the source's length.
    inner class MaskedCharSequence(private val source: CharSequence) : CharSequence {
        override val length: Int
            get() = source.length

        /**
         * Index is not checked against length, so any index yields '*'.
         */
        override fun get(index: Int): Char {
            return '*'
        }

        /**
         * Returns the range with every character shown as '*'.
         */
        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            return MaskedCharSequence(source.subSequence(startIndex, endIndex))
        }
    }
}
