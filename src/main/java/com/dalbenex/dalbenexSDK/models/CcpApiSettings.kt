/*
 * Holds the site settings nested in a settings response; may be null.
 */
package com.dalbenex.dalbenexSDK.models

data class CcpApiSettings (
    val site: CcpApiSiteSettings?
)
