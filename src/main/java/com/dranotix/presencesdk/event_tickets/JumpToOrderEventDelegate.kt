/*
 * Passes response messages for jumping to an order through a swappable handler whose LiveData
 * observers get the latest message.
 */
package com.dranotix.presencesdk.event_tickets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

internal object JumpToOrderEventDelegate {

    /**
     * Replaceable, so another HandlerResponse can take over sending and observing.
     */
    var handler: HandlerResponse = HandlerImpl()

    interface HandlerResponse {
        fun sendResponseMessage(message: String)
        fun getResponseMessage(): LiveData<String>
    }

    private class HandlerImpl : HandlerResponse {
        private val responseMessage = MutableLiveData<String>()
        override fun sendResponseMessage(message: String) {
            // Setting value must happen on the main thread; observers see only the newest message.
            responseMessage.value = message
        }

        override fun getResponseMessage(): LiveData<String> {
            return responseMessage
        }
    }
}
