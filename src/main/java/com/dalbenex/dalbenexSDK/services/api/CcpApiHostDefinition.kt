/*
 * Resolves the API, client-auth and image base URLs for one environment. The environment name is
 * read from SdkState's web view data at construction and defaults to prod. Each URL is then looked
 * up in its map, and an unknown name gives null. The production image host is built from the web
 * view data's host with an https prefix.
 */
package com.dalbenex.dalbenexSDK.services.api

import com.dalbenex.dalbenexSDK.db.SdkState

class CcpApiHostDefinition {
    private val hostnameFormat = "https://%s"

    private val hostMap: Map<String, String> = mapOf(
        "prod"  to "https://api.gateway.example",
        "dev"   to "https://latest-services-proxy.dev.cloud.example",
        "qc"    to "https://latest-services-proxy.qc.cloud.example"
    )

    /**
     * getProdImageHostname runs inside this initializer, so hostnameFormat must stay declared
     * above it or it would still be null.
     */
    private val imageHostMap: Map<String, String?> = mapOf(
        "prod" to getProdImageHostname(),
        "dev" to "https://latest-images.dev.cloud.example",
        "qc"  to "https://latest-images.qc.cloud.example"
    )

    private val clientAuthHostMap: Map<String, String?> = mapOf(
        "prod"  to "https://api.gateway.example/",
        "dev"   to "https://stable-api.dev.cloud.example/",
        "qc"    to "https://stable-api.qc.cloud.example/"
    )

    val env: String = SdkState.getwebViewData()?.env ?: "prod"
    val host: String? = hostMap[env]
    val clientAuthHost: String? = clientAuthHostMap[env]
    val imageHost: String? = imageHostMap[env]

    private fun getProdImageHostname() : String? {

        var prodImageHostname = String()

        if(null != SdkState.getwebViewData()){
            prodImageHostname = "${SdkState.getwebViewData()?.host}"
            prodImageHostname = String.format(hostnameFormat,prodImageHostname)
        }
        return prodImageHostname
    }

}
