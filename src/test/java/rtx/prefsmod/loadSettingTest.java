/*
 * Serves a chosen JSON body from a local HTTP server and checks the m3u8_link preference that
 * loadSetting.loadsetting stores. serve repoints rtx_api_config.mApi at the server before each
 * test; load pumps the main looper until the queue finishes a request.
 */
package rtx.prefsmod;

import static org.junit.Assert.*;
import android.preference.PreferenceManager;
import com.android.volley.RequestQueue;
import com.rtxSetup.rtx_api_config;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class loadSettingTest {
    HttpServer server;
    byte[] body;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/RTXDashVideo.json", x -> { x.sendResponseHeaders(200, body.length); x.getResponseBody().write(body); x.close(); });
        server.start();
        rtx_api_config.mApi = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    String load(String json) throws Exception {
        // Single quotes keep the Java literals readable and become JSON double quotes here.
        body = json.replace('\'', '"').getBytes();
        loadSetting.loadsetting(RuntimeEnvironment.getApplication());
        boolean[] done = {false};
        loadSetting.mQueue.addRequestEventListener((r, e) -> done[0] |= e == RequestQueue.RequestEvent.REQUEST_FINISHED);
        // Idling the main looper runs queued callbacks; the loop exits only after a
        // REQUEST_FINISHED event.
        while (!done[0]) { ShadowLooper.idleMainLooper(); Thread.sleep(10); }
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("m3u8_link", null);
    }

    @Test
    public void loadsettingStoresTheServedLink() throws Exception {
        assertEquals("http://host/a.m3u8", load("{'RTX_MODE':[{'video_url':'http://host/a.m3u8'}]}"));
    }

    @Test
    public void answersOfTheServer() throws Exception {
        assertEquals("b", load("{'RTX_MODE':[{'video_url':'a'},{'video_url':'b'}]}"));
        Object q = loadSetting.mQueue;
        // RTX_MODE given as a string that holds JSON is expected to yield its video_url too.
        assertEquals("s", load("{'RTX_MODE':'[{\\'video_url\\':\\'s\\'}]'}"));
        // An empty array is expected to leave the link stored by the previous load.
        assertEquals("s", load("{'RTX_MODE':[]}"));
        assertEquals("https://stream.example/smarters/tv", load("{}"));
        // Repeated loads are expected to reuse one request queue.
        assertSame(q, loadSetting.mQueue);
    }

    @Test
    public void networkFailureStoresTheDefaultLink() throws Exception {
        server.stop(0);
        assertEquals("https://stream.example/smarters/tv", load("{}"));
    }
}
