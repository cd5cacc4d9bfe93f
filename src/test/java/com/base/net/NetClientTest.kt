/*
 * Runs ApiRepository calls against a MockWebServer that each test starts and stops, with
 * NetClient's base URL setting pointed at that server. Each test checks the ApiResult the call
 * returns along with the request the server recorded. Calls run blocking under a 20 second
 * timeout, so a hang fails the test instead of stalling the run.
 */
package com.base.net

import com.base.net.sandwich.handler.ApiResult
import com.base.net.sandwich.handler.ApiResultFailure
import com.base.net.sandwich.handler.ApiResultSuccess
import com.common.game.data.model.ShieldConfigResponse
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ApiRepository
import java.util.concurrent.TimeUnit

/** NetClient and ApiResult through the app's ApiRepository, against a local server. */
@RunWith(RobolectricTestRunner::class)
class NetClientTest {
    private val server = MockWebServer()

    @Before
    fun start() {
        server.start()
        // Every request built afterwards goes to this server rather than a real host.
        System.setProperty(NetClient.BASE_URL_SETTING, server.url("/").toString())
    }

    @After
    fun stop() = server.shutdown()

    private fun <T> call(block: suspend () -> T): T = runBlocking { withTimeout(20_000) { block() } }

    @Test
    fun successCarriesTheParsedBody() {
        server.enqueue(MockResponse().setBody("""{"code":0,"data":{"advertShield":true,"storeCheckHide":true}}"""))
        val result: ApiResult<ShieldConfigResponse> = call { ApiRepository().getShieldConfig() }
        val bean = (result as ApiResultSuccess).data.data!!
        assertTrue(bean.advertShield && bean.storeCheckHide)
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/callshow-account/api/feature/shieldConfig", request.path)
        // The body must carry the common header values, here pversion 103.
        assertTrue(request.body.readUtf8().contains("\"pversion\":\"103\""))
    }

    @Test
    fun absoluteUrlsReachTheSettingsServer() {
        server.enqueue(MockResponse().setBody("""{"code":0,"data":{"accessToken":"t1"}}"""))
        val result = call { ApiRepository().weChatLogin("u", "n", "o", "1", "a") }
        assertEquals("t1", (result as ApiResultSuccess).data.data!!.accessToken)
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        // weChatLogin uses an absolute URL, yet the request still lands on the local server with
        // that URL's path, so the base URL setting must redirect absolute URLs too.
        assertEquals("/cdhunt-account/api/user/login/weChat", request.path)
        assertTrue(request.body.readUtf8().contains("\"unionId\":\"u\""))
    }

    @Test
    fun httpErrorAndExceptionAreFailures() {
        server.enqueue(MockResponse().setResponseCode(500).setBody("down"))
        // A 500 response becomes a Failure that carries the HTTP code and the raw body as its
        // message.
        val http = call { ApiRepository().submitFeedback("c", null) } as ApiResultFailure
        assertEquals(500, http.code)
        assertEquals("down", http.message)
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        val broken = call { ApiRepository().getCommonFilter(12) } as ApiResultFailure
        // A dropped connection gives a Failure with code -1 and the thrown exception.
        assertEquals(-1, broken.code)
        assertNotNull(broken.throwable)
    }
}
