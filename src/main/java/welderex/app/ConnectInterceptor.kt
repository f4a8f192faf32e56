/*
 * Finds a healthy connection for the call and wraps its codec in an Exchange saved on the call. It
 * then proceeds down the chain with that exchange. Body-open flags are checked and set under the
 * call's lock.
 */
package welderex.app

import java.io.IOException

/** Opens a connection to the target server and proceeds to the next interceptor.  */
object ConnectInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: RealInterceptorChain): Response {
        val call = chain.call
        synchronized(call) {
            // Fails if the call is released or if an earlier exchange still has a body open.
            check(call.expectMoreExchanges) { "released" }
            check(!call.responseBodyOpen)
            check(!call.requestBodyOpen)
        }

        val exchangeFinder = call.exchangeFinder!!
        val client = call.client
        val codec: ExchangeCodec
        try {
            codec = exchangeFinder.findHealthyConnection(
                chain.connectTimeoutMillis,
                chain.readTimeoutMillis,
                chain.writeTimeoutMillis,
                client.pingIntervalMillis,
                client.retryOnConnectionFailure,
                chain.request.method != "GET"
            ).newCodec(client, chain)
        } catch (e: RouteException) {
            // Each connect failure is reported to the finder before rethrowing; plain IOExceptions
            // are wrapped as RouteException.
            exchangeFinder.trackFailure(e.lastConnectException)
            throw e
        } catch (e: IOException) {
            exchangeFinder.trackFailure(e)
            throw RouteException(e)
        }

        val exchange = Exchange(call, call.eventListener, exchangeFinder, codec)
        call.interceptorScopedExchange = exchange
        call.exchange = exchange
        synchronized(call) {
            call.requestBodyOpen = true
            call.responseBodyOpen = true
        }
        // Checked after the exchange is installed, so a cancel during connect still stops the call
        // before it proceeds.
        if (call.canceled) {
            throw IOException("Canceled")
        }

        return chain.copy(exchange = exchange).proceed(chain.request)
    }
}
