/*
 * Tests OkHttpRequest against a MockWebServer that is started before each test and shut down after
 * it. Each request reports through a listener that appends its callbacks to a thread-safe list,
 * marking any call made off the main thread, so every test compares that list against the expected
 * order. The tests cover the HTTP methods and how parameters are sent, error status codes,
 * timeouts with retry, cancellation by tag or of everything, and a download that resumes and
 * checks its MD5. shortTimeout replaces the library's static config by reflection, so requests
 * made after it use the shorter timeout.
 */
package com.prirarex.request;

import static com.zensavia.SdkTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prirarex.request.config.HttpConfig;
import com.prirarex.request.listener.OnDownloadListener;
import com.prirarex.request.listener.OnHttpListener;
import com.prirarex.request.mode.DownloadInfo;
import com.prirarex.request.mode.HttpParams;
import com.prirarex.request.request.BaseRequest;
import com.zensavia.SdkTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class OkHttpRequestTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own server and
     * responses queued in one test cannot leak into the next.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * A CopyOnWriteArrayList because callbacks may be added from worker threads while the test
     * thread reads the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * One tag shared by the requests in a test, so cancelTag can reach them; a fresh new Object()
     * never matches it.
     */
    private final Object tag = new Object();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** A listener asking for JSON, as the configured handler parses it; records the order and thread of the calls. */
    private OnHttpListener<JSONObject> listener() {
        return new OnHttpListener<JSONObject>() {
            private String thread() {
                // An empty suffix on the main thread keeps the expected strings short; any call
                // made on a worker thread appends "(not main)" and breaks the equality checks.
                return Looper.myLooper() == Looper.getMainLooper() ? "" : "(not main)";
            }

            @Override
            public void onStart(Call call) {
                events.add("start" + thread());
            }

            @Override
            public void onSucceed(JSONObject result) {
                // Records the value of v, or null if nothing was parsed; optInt returns 0 when v
                // is missing.
                events.add("ok:" + (result == null ? null : result.optInt("v")) + thread());
            }

            @Override
            public void onError(int code, Exception e) {
                events.add("error:" + code + thread());
            }

            @Override
            public void onEnd(Call call) {
                events.add("end" + thread());
            }
        };
    }

    /**
     * The port is chosen by the server when it starts, so the address is read from the server
     * instead of being fixed.
     */
    private String url() {
        return server.url("/api").toString();
    }

    private static HttpParams params() {
        // The put with a null value is dropped: every expected request carries only a=1&b=x%20y,
        // with the space encoded as %20.
        return new HttpParams().put("a", 1).put("b", "x y").put("skipped", null);
    }

    /**
     * Clears the log, sends the request asynchronously with the shared params, and waits until
     * three entries exist: start, one outcome and end.
     */
    private void send(BaseRequest<?> request) throws Exception {
        events.clear();
        request.url(url()).params(params()).async(listener());
        waitFor(() -> events.size() == 3);
    }

    @Test
    public void eachMethodSendsParamsAndParsesTheAnswer() throws Exception {
        // The context is declared as Object, and other tests pass a plain Object as the tag, so
        // these factory methods accept any object.
        Object context = RuntimeEnvironment.getApplication();
        // Six replies for six requests, each carrying its index as v, so GET gets 0 and PATCH, the
        // sixth, gets 5, which the last assertion checks.
        for (int i = 0; i < 6; i++) {
            server.enqueue(new MockResponse().setBody("{\"v\":" + i + "}"));
        }
        send(OkHttpRequest.get(context));
        assertEquals("[start, ok:0, end]", events.toString());
        RecordedRequest get = server.takeRequest();
        // GET sends the params in the query string, with the space encoded as %20.
        assertEquals("GET /api?a=1&b=x%20y", get.getMethod() + " " + get.getPath());

        send(OkHttpRequest.head(context));
        // HEAD and DELETE also put the params in the query; only the request line is compared,
        // with the protocol version trimmed off.
        assertEquals("HEAD /api?a=1&b=x%20y", server.takeRequest().getRequestLine().replace(" HTTP/1.1", ""));
        send(OkHttpRequest.delete(context));
        assertEquals("DELETE /api?a=1&b=x%20y", server.takeRequest().getRequestLine().replace(" HTTP/1.1", ""));
        // POST, PUT and PATCH send the same params as a form-encoded body instead of in the query.
        for (BaseRequest<?> request : Arrays.<BaseRequest<?>>asList(OkHttpRequest.post(context), OkHttpRequest.put(context), OkHttpRequest.patch(context))) {
            send(request);
            RecordedRequest recorded = server.takeRequest();
            assertEquals("a=1&b=x%20y", recorded.getBody().readUtf8());
        }
        assertEquals("[start, ok:5, end]", events.toString());
    }

    @Test
    public void errorStatusGivesItsCodeThenEnd() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        // A 500 reply calls onError with the status code and still ends with onEnd; onSucceed is
        // not called.
        send(OkHttpRequest.post(tag));
        assertEquals("[start, error:500, end]", events.toString());
    }

    /** Reads time out after 300 ms; a retry waits this long first. */
    private static void shortTimeout(long retryInterval) throws Exception {
        HttpConfig config = OkHttpRequest.getHttpConfig();
        Field field = OkHttpRequest.class.getDeclaredField("mHttpConfig");
        field.setAccessible(true);
        field.set(null, new HttpConfig.Builder().setHttpClient(config.getOkHttpClient().newBuilder().readTimeout(300, TimeUnit.MILLISECONDS).build())
                .setRequestHandler(config.getRequestHandler()).setRetry(0, retryInterval, config.getRetryCondition()).build(config.getContext()));
    }

    @Test
    public void timeoutIsRetriedAsThePolicySaysOtherFailuresAreNot() throws Exception {
        shortTimeout(100L);
        // NO_RESPONSE makes the first try hit the 300 ms read timeout; the retry, sent 100 ms
        // later, gets the second reply, so the result is v 7.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        server.enqueue(new MockResponse().setBody("{\"v\":7}"));
        send(OkHttpRequest.post(tag).retry(1));
        assertEquals("[start, ok:7, end]", events.toString());
        // Two requests reached the server: the try that timed out and its retry.
        assertEquals(2, server.getRequestCount());

        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        // Without retry the same timeout ends in error -1, the code reported when there is no HTTP
        // status to pass on.
        send(OkHttpRequest.post(tag));
        assertEquals("[start, error:-1, end]", events.toString());

        // The address is kept before shutdown, so the next request targets a port nothing listens
        // on. Even with retry(2), the refused connection is reported as a single error -1 followed
        // by end.
        String refused = url();
        server.shutdown();
        events.clear();
        OkHttpRequest.post(tag).url(refused).retry(2).async(listener());
        waitFor(() -> events.size() == 3);
        assertEquals("[start, error:-1, end]", events.toString());
    }

    @Test
    public void cancelByTagOrAllEndsWithoutAnswer() throws Exception {
        // Both replies hold back their headers for 2 s, so each call is still in flight when it is
        // cancelled.
        server.enqueue(new MockResponse().setBody("{}").setHeadersDelay(2, TimeUnit.SECONDS));
        server.enqueue(new MockResponse().setBody("{}").setHeadersDelay(2, TimeUnit.SECONDS));
        OkHttpRequest.get(tag).url(url()).async(listener());
        waitFor(() -> server.getRequestCount() == 1);
        // A tag that matches no request cancels nothing; the shared tag then cancels the first
        // call.
        OkHttpRequest.cancelTag(new Object());
        OkHttpRequest.cancelTag(tag);
        // The second call has a fresh tag that nothing else holds, so only cancelAll can stop it.
        OkHttpRequest.get(new Object()).url(url()).async(listener());
        waitFor(() -> server.getRequestCount() == 2);
        OkHttpRequest.cancelAll();
        // Sleeps past the 2 s delay, so any call that had not been cancelled would already have
        // delivered its answer before the check.
        Thread.sleep(2500);
        waitFor(() -> true);
        // Only the two starts are recorded: cancelled calls report neither a result nor onEnd.
        assertEquals("[start, start]", events.toString());
    }

    @Test
    public void cancelByTagWhileARetryWaitsSendsItNoMore() throws Exception {
        // A 1.5 s retry interval leaves a window in which the first try has failed but its retry
        // has not yet been sent.
        shortTimeout(1500L);
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        server.enqueue(new MockResponse().setBody("{\"v\":7}"));
        OkHttpRequest.post(tag).url(url()).retry(1).async(listener());
        waitFor(() -> server.getRequestCount() == 1);
        // the first try times out after 300 ms; its retry waits until 1.8 s
        Thread.sleep(800);
        // Cancelling at about 0.8 s lands inside that window, so the retry still waiting must be
        // dropped.
        OkHttpRequest.cancelTag(tag);
        // Sleeps until after 1.8 s, so a retry that was still scheduled would have reached the
        // server, then runs any pending main-thread callbacks.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.getRequestCount());
        // Only start is recorded: the cancelled request gets no error or end callback, even though
        // its first try had failed.
        assertEquals("[start]", events.toString());
    }

    /**
     * Starts a download that resumes from the file's current length and checks the MD5 when done,
     * logging the callbacks. The result comes back in a one-element array because the anonymous
     * listener cannot assign a local variable of this method.
     */
    private DownloadInfo[] download(File file, String md5) throws Exception {
        DownloadInfo[] result = new DownloadInfo[1];
        events.clear();
        OkHttpRequest.download(tag).url(url()).file(file).md5(md5).breakpoint(file.length(), true).start(new OnDownloadListener() {
            @Override
            public void onStart(Call call) {
                events.add("start");
            }

            @Override
            public void onProgress(DownloadInfo info) {
            }

            @Override
            public void onComplete(DownloadInfo info) {
                result[0] = info;
                events.add("complete");
            }

            @Override
            public void onError(DownloadInfo info, Exception e) {
                events.add("error:" + e.getMessage());
            }

            @Override
            public void onEnd(Call call) {
                events.add("end");
            }
        });
        // Waits for end rather than counting entries, because progress calls are not logged and
        // either complete or error comes before end.
        waitFor(() -> events.contains("end"));
        return result;
    }

    @Test
    public void downloadResumesFromBreakpointAndChecksMd5() throws Exception {
        byte[] content = new byte[10000];
        // A seeded Random, so the 10000 bytes are the same on every run.
        new java.util.Random(1).nextBytes(content);
        File file = File.createTempFile("game", ".apk");
        // The file already holds the first 4000 bytes, so the request should ask for bytes=4000-
        // and the 206 reply supplies the remaining 6000.
        Files.write(file.toPath(), Arrays.copyOf(content, 4000));
        server.enqueue(new MockResponse().setResponseCode(206).setBody(new Buffer().write(Arrays.copyOfRange(content, 4000, 10000))));
        // The expected MD5 is that of all 10000 bytes, so passing the check shows the resumed part
        // was joined correctly to the bytes already in the file.
        DownloadInfo info = download(file, SdkTestSupport.md5(content))[0];
        assertEquals("bytes=4000-", server.takeRequest().getHeader("Range"));
        assertTrue(info.isFinish());
        // Progress reads 100 once all bytes have been written.
        assertEquals(100, info.getDownloadProgress());
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));

        // Emptying the file makes the next download start from 0 and fetch the whole content in a
        // plain reply; the MD5 given does not match that content, so the check fails.
        Files.write(file.toPath(), new byte[0]);
        server.enqueue(new MockResponse().setBody(new Buffer().write(content)));
        download(file, "0123456789abcdef0123456789abcdef");
        assertEquals("[start, error:文件校验失败, end]", events.toString());
        // After a failed check the file is deleted, so no unverified download is left on disk.
        assertFalse(file.exists());
    }
}
