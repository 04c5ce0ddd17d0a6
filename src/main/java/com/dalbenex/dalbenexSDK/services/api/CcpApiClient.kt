/*
 * Builds the settings API proxy once, when the client is constructed.
 */
package com.dalbenex.dalbenexSDK.services.api

class CcpApiClient {

    private val TAG = CcpApiClient::class.java.simpleName

    val ccpApiDefinition: CcpApiDefinition = CcpApiDefinitionBuilder().buildCcpApiDefinition()
}
