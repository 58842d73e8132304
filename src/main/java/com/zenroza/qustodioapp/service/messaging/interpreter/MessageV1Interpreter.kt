package com.zenroza.qustodioapp.service.messaging.interpreter

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.core.UpdateManager
import app.di.Injector
import app.params.Message
import app.params.UpdateApplicationMessage
import com.google.gson.Gson
import com.google.gson.JsonParseException
import push.PushMessageHandler
import javax.inject.Inject

/**
 * Version 1 pushes: the data pairs form one message, named by its "method"; a value holding a JSON
 * object or array (such as "extras") is read as one. An update message, built from its extras, goes
 * to the update manager, any other to each handler that takes its method.
 */
class MessageV1Interpreter : MessageInterpreter {

    @Inject
    lateinit var pushMessageHandlers: Set<@JvmSuppressWildcards PushMessageHandler>

    init {
        Injector.component.injectMessageV1Interpreter(this)
    }

    override fun interpret(context: Context, bundle: Bundle) {
        val method = bundle.getString(KEY_METHOD)
        if (method.isNullOrEmpty()) {
            Log.e(TAG, "Push message without method dropped")
            return
        }
        val message = Message()
        for (key in bundle.keySet()) {
            bundle.get(key)?.let { message[key] = parseValue(it) }
        }

        // The update's version and page are its extras; the pair "version" names the push format.
        if (method == METHOD_UPDATE_APPLICATION) {
            UpdateManager().onMessage(UpdateApplicationMessage().apply { putAll(message.copyExtras()) })
            return
        }
        val handlers = pushMessageHandlers.filter { it.canHandle(message) }
        if (handlers.isEmpty()) {
            Log.w(TAG, "No handler for push method $method")
        }
        handlers.forEach { it.handleMessage(message) }
    }

    private fun parseValue(value: Any): Any {
        val text = value as? String ?: return value
        val trimmed = text.trim()
        if (!trimmed.startsWith("{") && !trimmed.startsWith("[")) return text
        return try {
            gson.fromJson(trimmed, Any::class.java) ?: text
        } catch (e: JsonParseException) {
            text
        }
    }

    companion object {
        private val TAG = MessageV1Interpreter::class.java.simpleName
        private const val KEY_METHOD = "method"
        private const val METHOD_UPDATE_APPLICATION = "update_application"
        private val gson = Gson()
    }
}
