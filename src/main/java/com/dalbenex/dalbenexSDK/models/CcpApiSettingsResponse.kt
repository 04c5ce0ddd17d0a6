/*
 * Top-level body of the settings call, whose settings may be absent.
 */
package com.dalbenex.dalbenexSDK.models

data class CcpApiSettingsResponse(
    val settings: CcpApiSettings?
)
