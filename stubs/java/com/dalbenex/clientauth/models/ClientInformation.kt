/* Stand-in for the client-auth library's client model (see ClientAuth in this folder). */
package com.dalbenex.clientauth.models

class ClientInformation(val clientToken: String?, val clientId: String?)
