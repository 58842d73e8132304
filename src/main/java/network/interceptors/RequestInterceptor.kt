/*
 * Hands each request on through a copy of the chain that carries an exchange taken from the call,
 * so every later interceptor works with that exchange.
 */
package network.interceptors

import java.io.IOException
import net.jalvovia.Interceptor
import net.jalvovia.Interceptor.Chain
import net.jalvovia.Response
import net.jalvovia.chain.RealInterceptorChain

internal object RequestInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Chain): Response {
        // The cast requires a RealInterceptorChain; any other Chain implementation throws
        // ClassCastException here.
        val realChain = chain as RealInterceptorChain
        val exchange = realChain.call.initExchange(realChain)
        return realChain.copy(exchange = exchange).proceed(realChain.request())
    }
}
