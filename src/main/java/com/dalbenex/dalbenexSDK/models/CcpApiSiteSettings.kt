/*
 * Site record within the settings: a numeric id and its asset group.
 */
package com.dalbenex.dalbenexSDK.models

data class CcpApiSiteSettings (
    val id: Int?,
    val assets: CcpApiSiteAssets?
)
