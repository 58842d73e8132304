// Stand-in for the q-proxy, the native local proxy engine the VPN hands browsers' traffic to, which
// this host lacks. A plain HTTP proxy on 127.0.0.1, on the port the service's getConfig() gives,
// that asks the service about each request through IHttpVpnService as the engine does: a CONNECT
// to a domain that shouldBlockDomain blocks is refused, others are tunnelled as they are (no
// interception); a plain request goes to onWebEvent with its URL and User-Agent and is redirected
// to the block page it returns, or forwarded to its host and the answer handed back.
package com.zenroza.stubs.qproxy

import com.zenroza.vpn.IHttpVpnService
import com.zenroza.vpn.report.event.UserAgent
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.net.URI
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking

class QProxy(private val service: IHttpVpnService) {

    @Volatile
    private var serverSocket: ServerSocket? = null

    suspend fun start() {
        val config = service.getConfig()
        val server = ServerSocket(config.proxyConfig.serverPorts.begin, 50, InetAddress.getLoopbackAddress())
        serverSocket = server
        thread(isDaemon = true, name = "qproxy") {
            while (!server.isClosed) {
                try {
                    val client = server.accept()
                    thread(isDaemon = true, name = "qproxy-client") { serve(client) }
                } catch (e: SocketException) {
                    break
                }
            }
        }
    }

    fun stop() {
        serverSocket?.close()
        serverSocket = null
    }

    private fun serve(client: Socket) = client.use {
        try {
            client.soTimeout = TIMEOUT_MS
            val input = BufferedInputStream(client.getInputStream())
            val lines = readHead(input)
            val request = lines.firstOrNull()?.split(" ")
            if (request == null || request.size != 3) {
                answer(client.getOutputStream(), "400 Bad Request")
            } else if (request[0] == "CONNECT") {
                connect(request[1], input, client)
            } else {
                forward(request, lines.drop(1), input, client.getOutputStream())
            }
        } catch (e: Exception) {
            // A request the stand-in can't read, or a browser or site that went away, ends the exchange.
        }
    }

    private fun connect(target: String, input: InputStream, client: Socket) {
        val address = URI("//$target")
        if (ask { service.shouldBlockDomain(address.host) } == true) {
            answer(client.getOutputStream(), "403 Forbidden")
            return
        }
        val site = open(address.host, address.port) ?: return answer(client.getOutputStream(), "502 Bad Gateway")
        client.soTimeout = 0
        site.use {
            client.getOutputStream().apply { write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray()); flush() }
            val upstream = thread(isDaemon = true, name = "qproxy-tunnel") { copy(input, site.getOutputStream()); site.shutdownOutput() }
            copy(site.getInputStream(), client.getOutputStream())
            client.shutdownOutput()
            upstream.join()
        }
    }

    private fun forward(request: List<String>, headers: List<String>, input: InputStream, output: OutputStream) {
        val url = URI(request[1])
        if (url.host == null) return answer(output, "400 Bad Request")
        val userAgent = header(headers, "User-Agent") ?: ""
        val blockPage = ask { service.onWebEvent(request[1], UserAgent(userAgent)) }
        if (blockPage != null) {
            return answer(output, "302 Found", "Location: $blockPage\r\n")
        }
        val port = if (url.port == -1) 80 else url.port
        val site = open(url.host, port) ?: return answer(output, "502 Bad Gateway")
        site.use {
            site.soTimeout = TIMEOUT_MS
            val path = (url.rawPath.ifEmpty { "/" }) + (url.rawQuery?.let { "?$it" } ?: "")
            val head = StringBuilder("${request[0]} $path ${request[2]}\r\n")
            headers.filterNot { it.substringBefore(':').trim().lowercase() in HOP_HEADERS }
                .forEach { head.append(it).append("\r\n") }
            head.append("Connection: close\r\n\r\n")
            site.getOutputStream().write(head.toString().toByteArray())
            val length = header(headers, "Content-Length")?.toLongOrNull() ?: 0L
            if (length > 0) copy(input, site.getOutputStream(), length)
            site.getOutputStream().flush()
            copy(site.getInputStream(), output)
        }
    }

    /** Calls a suspending IHttpVpnService member; its failure goes to the service as a handler exception. */
    private fun <T> ask(call: suspend () -> T): T? = try {
        runBlocking { call() }
    } catch (e: Exception) {
        service.onHandlerException(e)
        null
    }

    private fun open(host: String, port: Int): Socket? = try {
        Socket().apply { connect(InetSocketAddress(host, port), TIMEOUT_MS) }
    } catch (e: IOException) {
        null
    }

    private fun readHead(input: InputStream): List<String> {
        val lines = mutableListOf<String>()
        val line = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b == -1) return lines
            if (b == '\n'.code) {
                val text = line.toString(Charsets.ISO_8859_1.name()).trimEnd('\r')
                if (text.isEmpty()) return lines
                lines.add(text)
                line.reset()
            } else {
                line.write(b)
            }
        }
    }

    private fun header(headers: List<String>, name: String): String? =
        headers.firstOrNull { it.substringBefore(':').trim().equals(name, ignoreCase = true) }
            ?.substringAfter(':')?.trim()

    private fun answer(output: OutputStream, status: String, extra: String = "") {
        output.write("HTTP/1.1 $status\r\n${extra}Content-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
        output.flush()
    }

    private fun copy(from: InputStream, to: OutputStream, limit: Long = Long.MAX_VALUE) {
        val buffer = ByteArray(8192)
        var left = limit
        try {
            while (left > 0) {
                val n = from.read(buffer, 0, minOf(buffer.size.toLong(), left).toInt())
                if (n == -1) break
                to.write(buffer, 0, n)
                to.flush()
                left -= n
            }
        } catch (e: IOException) {
            // One side closed: the exchange ends.
        }
    }

    companion object {
        private const val TIMEOUT_MS = 15_000
        private val HOP_HEADERS = setOf("proxy-connection", "connection", "keep-alive")
    }
}
