/* Stand-in for the client-auth library's access token model (see ClientAuth two folders up). */
package com.dalbenex.clientauth.models.response

class AccessTokenData(val accessToken: String)
