package com.transsion.home.operate.data

import androidx.annotation.Keep
import com.transsion.moviedetailapi.bean.Subject

/** An upcoming title of the appointment row; appointmentDate is "yyyy-MM-dd". */
@Keep
class AppointSubject : Subject() {
    var appointmentDate: String? = null
}
