/*
 * Carries three sizes of logo string plus alt text, each nullable and mapped by Gson from its own
 * JSON key.
 */
package com.dalbenex.dalbenexSDK.models

import com.google.gson.annotations.SerializedName

data class CcpApiSiteLogos (
     @SerializedName(CcpApiSiteLogos.Fields.LARGE)
     val largeLogo: String?,
     @SerializedName(CcpApiSiteLogos.Fields.MEDIUM)
     val mediumLogo: String?,
     @SerializedName(CcpApiSiteLogos.Fields.SMALL)
     val smallLogo: String?,
     @SerializedName(CcpApiSiteLogos.Fields.ALT)
     val alt: String?

) {
    object Fields {
        const val LARGE = "LARGE"
        const val MEDIUM = "MEDIUM"
        const val SMALL = "SMALL"
        /**
         * Unlike the uppercase size keys this key is lowercase, and Gson matches key case exactly.
         */
        const val ALT = "alt"
    }
}
