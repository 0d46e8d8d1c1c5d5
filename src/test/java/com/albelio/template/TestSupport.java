/*
 * Shared setup for the Robolectric tests. server() starts a MockWebServer that answers the list
 * path with JSON, any /missing path with 404 and every other path with one PNG, and stores its
 * root as the base_url preference. images() builds Image objects that point at that server, and
 * waitUntil() polls the main looper. server() must run before an activity reads base_url. It calls
 * asOnADevice() first so that Retrofit picks its platform before anything else loads it.
 */
package com.albelio.template;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.albelio.template.model.Image;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** Test helpers: a local server for the wallpaper list and its images, and waiting on the main looper. */
final class TestSupport {
    /**
     * Compared exactly with the request path, so a query string would miss it and get the PNG.
     */
    static final String LIST_PATH = "/example-user/popitwalls/main/api/wallpapers.json";

    /** Serves a list of count images (or the given error status) and a PNG at each /img/N.png (404 under /missing); base_url points at it. */
    static MockWebServer server(int count, int listStatus) throws Exception {
        asOnADevice();
        // Resolved against the working directory; readAllBytes throws if the tests run from
        // another folder.
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/images/blue.png"));
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Checked first, so /missing paths get 404 even though they would otherwise fall
                // to the PNG branch.
                if (request.getPath().startsWith("/missing")) {
                    return new MockResponse().setResponseCode(404);
                }
                if (!LIST_PATH.equals(request.getPath())) {
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png));
                }
                StringBuilder json = new StringBuilder("{\"images\":[");
                for (int i = 0; i < count; i++) {
                    // Items are comma-joined; count 2 gives
                    // {"images":[{...,"link":".../img/0.png"},{...,"link":".../img/1.png"}]}.
                    json.append(i > 0 ? "," : "").append("{\"isFresh\":true,\"price\":0,\"link\":\"").append(link(server, i)).append("\"}");
                }
                // An error listStatus still sends the JSON body.
                return new MockResponse().setResponseCode(listStatus).setBody(json + "]}");
            }
        });
        server.start();
        // commit() writes synchronously, so the preference is there before any activity starts;
        // the stored URL ends in "/".
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("base_url", server.url("/").toString()).commit();
        return server;
    }

    /**
     * Retrofit chooses its platform once, from java.vm.name, which under Robolectric names a JVM: show it the
     * device's, so that its callbacks come on the main thread as they do on Android.
     */
    static void asOnADevice() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        // The original name is kept and restored in finally, so later code sees the real VM name.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // initialize=true runs Platform's static initializer; this has effect only if nothing
            // in this class loader has loaded the class yet.
            Class.forName("retrofit2.Platform", true, TestSupport.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    static String link(MockWebServer server, int i) {
        return server.url("/img/" + i + ".png").toString();
    }

    static ArrayList<Image> images(MockWebServer server, int count) {
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Image image = new Image();
            image.setLink(link(server, i));
            images.add(image);
        }
        return images;
    }

    /** Runs the main looper until the condition holds, for up to 10 s. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of idle plus a 20 ms sleep make at least 10 s; the sleeps let Glide and
        // OkHttp threads progress, and fail() throws AssertionError on timeout.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
