package com.zenroza.qustodioapp.service.messaging.interpreter

import android.content.Context
import android.os.Bundle

/**
 * Runs the command a push carries; one implementation per message format ("version" extra).
 */
interface MessageInterpreter {

    fun interpret(context: Context, bundle: Bundle)
}
