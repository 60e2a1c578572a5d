/*
 * Carries a version string and a list of AdPlans across a Parcel by hand. writeToParcel writes the
 * version, then a 0 or 1 flag for whether the list exists, then the list's size and each plan.
 * PlanBeanCreator must read in that same order, so a change on one side needs the matching change
 * on the other.
 */
package com.transsion.wrapperad.non

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class NonAdPlanBean(val version: String?=null, val adPlans: List<AdPlans>?=null):
    Parcelable {


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.version)
        if (this.adPlans == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.adPlans.size)
            val iterator = this.adPlans.iterator()

            while (iterator.hasNext()) {
                iterator.next().writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class PlanBeanCreator : Parcelable.Creator<NonAdPlanBean> {


        public override fun createFromParcel(parcel: Parcel): NonAdPlanBean {
            val version = parcel.readString()
            var adPlans: ArrayList<AdPlans>? = null
            // Example: a bean with two plans is read back as the version, flag 1, count 2, then
            // two AdPlans records. Flag 0 restores a null list, not an empty one.
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                adPlans = ArrayList(count)

                for (i in 0 until count) {
                    adPlans.add(AdPlans.CREATOR.createFromParcel(parcel))
                }
            }

            return NonAdPlanBean(version, adPlans)
        }

        public override fun newArray(size: Int): Array<NonAdPlanBean?> {
            return arrayOfNulls<NonAdPlanBean>(size)
        }
    }

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<NonAdPlanBean> = PlanBeanCreator()
    }
}
