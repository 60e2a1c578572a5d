package com.transsion.baselib.db.mcc

import androidx.room.Entity

/** One mobile country code of a country (table local_mcc); a country may have several. */
@Entity(tableName = "local_mcc", primaryKeys = ["country", "mcc"])
class LocalMcc(val country: String, val mcc: String)
