/*
 * Carries a response id, a PlanOrder and a PlanSpecification across Android parcels. writeToParcel
 * writes them in that order and createFromParcel reads them back in the same order, so both must
 * change together.
 */
package com.cyrolix.bikeapp.pojos

import android.os.Parcel
import android.os.Parcelable
import com.cyrolix.bikeapp.api.backend.PlanOrder

data class NavigationMetadata(
    val responseId: String,
    val planOrder: PlanOrder,
    val planSpec: PlanSpecification,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(responseId)
        out.writeParcelable(planOrder, flags)
        // Written inline with no class header, so the reader must call PlanSpecification.CREATOR
        // directly rather than readParcelable.
        planSpec.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<NavigationMetadata> {
        override fun createFromParcel(parcel: Parcel): NavigationMetadata {
            return NavigationMetadata(
                parcel.readString()!!,
                parcel.readParcelable<PlanOrder>(NavigationMetadata::class.java.classLoader)!!,
                PlanSpecification.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<NavigationMetadata?> {
            return arrayOfNulls(size)
        }
    }
}
