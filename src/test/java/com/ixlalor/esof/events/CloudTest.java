/*
 * Checks the cloud sync against the events server. It covers the stores filled for both languages
 * at start, the refresh of an open programme list, and the status codes SyncJsonRequester gives
 * for error replies, a lost network and a cut-short body. It also checks the push registration
 * kept in the gcm preferences and reading the Danish store on a Danish device.
 */
package com.ixlalor.esof.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ixlalor.esof.App;
import com.ixlalor.esof.AppTestCase;
import com.ixlalor.esof.EventsServerStandIn;
import com.ixlalor.esof.MainActivity;
import com.ixlalor.esof.R;
import com.ixlalor.esof.utils.DeviceUtils;
import com.ixlalor.esof.utils.GcmRegistrar;
import com.ixlalor.esof.utils.JsonRecord;
import com.ixlalor.esof.utils.JsonRequest;
import com.ixlalor.esof.utils.JsonResponse;
import com.ixlalor.esof.utils.SyncJsonRequester;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.ClassRule;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Runs against the events server stand-in of stubs/server. */
public class CloudTest extends AppTestCase {

    @ClassRule
    public static final EventsServerStandIn SERVER = new EventsServerStandIn();

    /**
     * Clearing the active network makes the app see itself offline for the rest of the test.
     */
    static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    static String firstTitle(ListView list) {
        // Position 1 is used because position 0 of the programme list holds a date header.
        View row = list.getAdapter().getView(1, null, list);
        return ProgrammeTest.text(row, R.id.textEventName);
    }

    @Test
    public void syncAtStartReplacesTheProgrammeInBothLanguagesAndRefreshesAnOpenList() {
        EventModel model = App.instance.getEventsManager();
        // The sync that App started has already stored server events, since the base class awaits
        // it before each test. Index 0 is the English store and 1 the Danish one.
        assertEquals("Gravitational waves live", model.getEvent("srv1", 0).getString("title"));
        assertEquals("Tyngdebølger live", model.getEvent("srv1", 1).getString("title"));
        assertEquals("<p>Listening to the universe.</p>", model.getDescription("srv1", 0));
        // The built-in event ev1 is gone after the sync, and a missing event reads as a record
        // with an empty id.
        assertEquals("", model.getEvent("ev1", 0).getId());

        ListView list = ProgrammeTest.list(launch());
        assertEquals("Gravitational waves live", firstTitle(list));
        // Putting the built-in programme back and letting the main looper run shows that the open
        // list refreshes from the store without a relaunch.
        model.installBuiltins(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Opening ceremony", firstTitle(list));
        assertTrue(model.loadFromCloud());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gravitational waves live", firstTitle(list));
    }

    @Test
    public void syncThatGetsNo200LeavesTheStoresAsTheyWere() {
        goOffline();
        EventModel model = App.instance.getEventsManager();
        // Offline, the load reports failure and keeps the server events stored at start.
        assertFalse(model.loadFromCloud());
        assertEquals("Gravitational waves live", model.getEvent("srv1", 0).getString("title"));
        assertEquals("Tyngdebølger live", model.getEvent("srv1", 1).getString("title"));
    }

    @Test
    public void requesterGives503OfflineAndTheServersErrorBodyOnAnErrorStatus() {
        SyncJsonRequester requester = new SyncJsonRequester(App.instance);
        // On a 404 the server's error body becomes the message, for a GET and for a POST alike.
        JsonResponse response = requester.execute(new JsonRequest("http://events.example/api/missing", null));
        assertEquals(404, response.status);
        assertEquals("Not found: /api/missing", response.message);
        response = requester.execute(new JsonRequest("http://events.example/api/posted", new JsonRecord("{\"a\":1}")));
        assertEquals(404, response.status);
        assertEquals("Not found: /api/posted", response.message);

        goOffline();
        response = requester.execute(new JsonRequest("http://events.example/api/events/en", null));
        // Offline, the requester reports 503 with a fixed message.
        assertEquals(503, response.status);
        assertEquals("Not online", response.message);
    }

    @Test
    public void requesterGivesNo200WhenTheBodyIsCutShort() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            Thread reply = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Reads the request header lines up to the blank line that ends them before
                    // replying.
                    while (!request.readLine().isEmpty()) { }
                    // The chunk header announces 0x40, that is 64, bytes, but only 13 follow
                    // before the socket closes, so the body ends early.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n40\r\n[{\"id\":\"a\"},\n".getBytes("UTF-8"));
                } catch (IOException e) { }
            });
            reply.start();
            JsonResponse response = new SyncJsonRequester(App.instance).execute(new JsonRequest("http://127.0.0.1:" + server.getLocalPort() + "/", null));
            reply.join();
            // A body cut short gives status -1 rather than the 200 in the status line.
            assertEquals(-1, response.status);
        }
    }

    @Test
    public void pushRegistrationStoresTheIdWithTheVersionAndRenewsItAfterAnUpgrade() {
        SharedPreferences gcm = App.instance.getSharedPreferences("gcm", Context.MODE_PRIVATE);
        // Registration at start has stored an id together with the current app version code.
        String id = gcm.getString("gcmRegId", "");
        assertFalse(id.isEmpty());
        assertEquals(DeviceUtils.getAppVersionCode(App.instance), gcm.getInt("gcmAppVersion", -1));
        // With the version unchanged, registering again keeps the same id.
        assertTrue(GcmRegistrar.registerWithCloud(App.instance));
        assertEquals(id, gcm.getString("gcmRegId", ""));

        // Storing an older version makes the next registration fetch a new id and store the
        // version again.
        gcm.edit().putInt("gcmAppVersion", 0).commit();
        assertTrue(GcmRegistrar.registerWithCloud(App.instance));
        assertNotEquals(id, gcm.getString("gcmRegId", ""));
        assertEquals(1, gcm.getInt("gcmAppVersion", -1));
    }

    @Test
    @Config(qualifiers = "da")
    public void danishDeviceReadsTheDanishStores() {
        MainActivity activity = launch();
        assertEquals("Tyngdebølger live", firstTitle(ProgrammeTest.list(activity)));
        EventDetail detail = ProgrammeTest.openRow(activity, 1);
        assertEquals("Vi lytter til universet.", ProgrammeTest.text(detail.findViewById(R.id.detailAbout), R.id.textDetail).trim());
    }
}
