/*
 * Hashes strings with MessageDigest and renders the bytes as text. digest2 maps each byte through
 * the 16-entry table via toHex and byteToHex. md5Hex formats the digest as a base-16 BigInteger
 * padded to 32 characters. Both return their input unchanged when the digest step throws.
 */
package app.digest

import android.annotation.SuppressLint
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest

abstract class HashUtil {

    companion object {

        private val hexDigits = arrayOf(
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        )

        @SuppressLint("GetInstance")
        fun digest2(data: String): String {
            // Starts as the input, so that a failure returns data itself.
            var re: String = data
            try {
                val md: MessageDigest = MessageDigest.getInstance("")
                val b = md.digest(data.toByteArray())
                re = toHex(b)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return re

        }

        fun toHex(b: ByteArray): String {

            val sb = StringBuffer()
            for (i in b.indices) {
                sb.append(byteToHex(b[i]))
            }
            return sb.toString()
        }

        fun byteToHex(b: Byte): String {
            var b: Int = b.toInt()
            if (b < 0) {
                // Moves a negative byte into 0..255, e.g. -1 becomes 255, so the high and low
                // halves, here 15 and 15, both index the 16-entry table.
                b += 256
            }

            val d1 = b / 16
            val d2 = b % 16
            return hexDigits[d1] + hexDigits[d2]

        }

        fun md5Hex(buf: String): String {
            try {
                val messageDigest = MessageDigest.getInstance("")
                val utf8 = Charset.forName("UTF-8")
                val arrayOfBytes = buf.toByteArray(utf8)
                messageDigest.update(arrayOfBytes)
                // Signum 1 reads the bytes as a positive number; toString(16) drops leading zero
                // digits, which the loop below restores.
                var md5Hex = BigInteger(1, messageDigest.digest()).toString(16)
                if (md5Hex.length < 32) {
                    val bits = 32 - md5Hex.length
                    for (i in 0 until bits) {
                        md5Hex = "0$md5Hex"
                    }
                }
                return md5Hex
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return buf
        }
    }

}
