/*
 * Serves a local media URL that records request headers and replies with an empty video/mp4
 * response, runs main against it, then checks that the single request carried a Referer and a
 * browser User-Agent.
 */
import java.net.InetSocketAddress

import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import kotlin.test.Test
import kotlin.test.assertTrue

class AgentIT {
    @Test
    fun mediaRequestCarriesRefererAndUserAgent() {
        val requests = mutableListOf<Headers>()
        // Port 0 lets the system pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") {
            requests.add(it.requestHeaders)
            it.responseHeaders.add("Content-Type", "video/mp4")
            it.sendResponseHeaders(200, -1)
        }
        server.start()
        try {
            main(arrayOf("http://127.0.0.1:${server.address.port}/a.mp4"))
        } finally {
            server.stop(0)
        }
        // single() fails if no request arrived or more than one did.
        val headers = requests.single()
        assertTrue(headers.getFirst("Referer").startsWith("https://www."))
        assertTrue(headers.getFirst("User-Agent").startsWith("Mozilla/5.0 (Windows NT 10.0"))
    }
}
