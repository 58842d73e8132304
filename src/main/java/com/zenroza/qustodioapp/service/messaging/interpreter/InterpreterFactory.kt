package com.zenroza.qustodioapp.service.messaging.interpreter

object InterpreterFactory {

    /**
     * The interpreter for a message format, or null for a version this app does not know.
     */
    fun create(version: String?): MessageInterpreter? = when (version) {
        "1" -> MessageV1Interpreter()
        else -> null
    }
}
