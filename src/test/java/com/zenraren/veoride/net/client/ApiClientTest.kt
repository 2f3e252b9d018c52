/*
 * Runs the real RideApi client against a JDK HttpServer on a loopback port to check two error
 * paths. The server's one handler records the Authorization header and answers with HTTP 200 but a
 * nonzero code in the body. The first test expects apiData() to turn that into an ApiException.
 * The second removes the active network and expects NoInternetException with no request reaching
 * the server.
 */
package com.zenraren.veoride.net.client

import android.content.Context
import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import api.RideApi
import com.sun.net.httpserver.HttpServer
import com.zenraren.veoride.base.ApiException
import com.zenraren.veoride.base.NoInternetException
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiClientTest {

    /**
     * Port 0 lets the system pick a free port, which is read back through server.address when the
     * base URL is set.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Stays null unless the handler ran, which is how the no-network test shows that no request
     * was sent.
     */
    private var seenAuth: String? = null

    @Before
    fun startServer() {
        server.createContext("/api/customers/memberships/subscriptions/terms") { ex ->
            seenAuth = ex.requestHeaders.getFirst("Authorization")
            val body = """{"msg":"promo expired","code":4009,"data":null}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        // System properties are JVM-wide, so stopServer clears this one again.
        System.setProperty("veoride.api.url", "http://127.0.0.1:${server.address.port}/")
        ApiClient.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty("veoride.api.url")
    }

    @Test
    fun serverErrorCodeBecomesApiExceptionWithItsCode() {
        // The call itself returns normally despite the error code; only apiData() throws.
        val response = runBlocking { RideApi().membershipTerms("Bearer t") }
        assertEquals("Bearer t", seenAuth)
        try {
            response.apiData()
            fail("a nonzero code must throw")
        } catch (e: ApiException) {
            assertEquals(4009, e.code)
            assertEquals("promo expired", e.message)
        }
    }

    @Test(expected = NoInternetException::class)
    fun noNetworkThrowsNoInternetExceptionBeforeAnyRequest() {
        val context: Context = RuntimeEnvironment.getApplication()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Passing null makes the shadowed ConnectivityManager report no active network.
        shadowOf(cm).setActiveNetworkInfo(null)
        // The finally check runs while the expected exception is still propagating, so the test
        // also fails if the server was reached.
        try {
            runBlocking { RideApi().membershipTerms("Bearer t") }
        } finally {
            assertEquals(null, seenAuth)
        }
    }
}
