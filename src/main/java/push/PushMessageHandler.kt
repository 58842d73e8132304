package push

import app.params.Message

/**
 * Takes the push messages whose method it knows; canHandle is asked before handleMessage.
 */
interface PushMessageHandler {

    fun canHandle(message: Message): Boolean

    fun handleMessage(message: Message)
}
