/*
 * Groups site assets; Gson reads the logo set from the JSON key LOGO.
 */
package com.dalbenex.dalbenexSDK.models

import com.google.gson.annotations.SerializedName

data class CcpApiSiteAssets (
    @SerializedName(CcpApiSiteAssets.Fields.LOGO)
    val logos: CcpApiSiteLogos?
) {
    object Fields {
        const val LOGO = "LOGO"
    }
}
