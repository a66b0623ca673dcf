/*
 * Tests the app's Firebase push handling under Robolectric. Each push test builds a
 * messaging-event intent, starts the messaging service with it and waits for the service to stop
 * itself. It then reads the shadow notification manager and the message list that
 * MessagesTest.stored() returns. The tap test follows the notification's content intent to the
 * home screen and its first action to dismissal. The token test follows an instance-id event
 * through the registration service to the backend's token map. The server, await and started
 * helpers are inherited from ProfileSupport.
 */
package ticketnew.android.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ticketnew.android.business.push.FcmRegistrationService;
import ticketnew.android.business.push.TnInstanceIdService;
import ticketnew.android.business.push.TnMessagingService;
import ticketnew.android.infrastructure.app.AppFlags;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest extends ProfileSupport {

    /** Delivers one message to the app's messaging service, as the push service does. */
    static TnMessagingService deliver(boolean withLink) throws Exception {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("Title", "Late show added")
                .putExtra("Message", "Thunder Beat at 23:30");
        if (withLink) {
            push.putExtra("Scheme", "partnerapp://partnerapps.example/profile");
        }
        // create() followed by startCommand(0, 1) passes flags 0 and start id 1, as the system
        // would for a first start.
        TnMessagingService service = Robolectric.buildService(TnMessagingService.class, push).create().startCommand(0, 1).get();
        // The tests treat the service stopping itself as the end of handling, so every check after
        // this sees the finished result.
        await(() -> shadowOf(service).isStoppedBySelf());
        return service;
    }

    @Test
    public void aPushIsShownAndStoredItsTapFollowsTheLinkAndDismissClearsIt() throws Exception {
        deliver(true);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 is the only notification this test posts.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Late show added", shadowOf(shown).getContentTitle().toString());
        // The stored message keeps the push's Scheme link, and it is read back through
        // getImageUrl.
        assertEquals("partnerapp://partnerapps.example/profile", MessagesTest.stored().get(0).getImageUrl());

        shown.contentIntent.send();
        // Sending the PendingIntent only queues the activity start; idling the main looper runs it
        // so started() can return it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = started();
        assertEquals("ticketnew.android.ui.activity.TicketNewActivity", home.getComponent().getClassName());
        // The home screen is asked to open the tab named by AppFlags.codeTwo.
        assertEquals(AppFlags.codeTwo, home.getStringExtra("tab"));

        // actions[0] is the dismiss action, so after the looper runs the manager holds no
        // notifications.
        shown.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void aPushWithAPictureIsShownAndStoredThoughACollectionRunsWhileThePictureLoads() throws Exception {
        // A picture no other test loads, so Picasso fetches it instead of answering from its memory cache.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("Title", "Late show added")
                .putExtra("Message", "Thunder Beat at 23:30").putExtra("ImageURL", "http://img.cdn.example/tn/push/late-show-" + System.nanoTime() + ".png");
        // ImageURL is set instead of Scheme, so the service has to load a picture before it can
        // post.
        TnMessagingService service = Robolectric.buildService(TnMessagingService.class, push).create().startCommand(0, 1).get();
        // Polls in 10 ms steps until the service has stopped itself.
        while (!shadowOf(service).isStoppedBySelf()) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Forces a garbage collection while the picture may still be loading, which is the case
        // the test name describes. The notification must still arrive afterwards.
        System.gc();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted once the picture has loaded, which can happen after the
        // service has stopped, so this waits for a count of exactly 1.
        await(() -> shadowOf(manager).size() == 1);
        assertEquals("Late show added", MessagesTest.stored().get(0).getTitle());
    }

    @Test
    public void aNewTokenGoesToTheServer() throws Exception {
        // An instance-id event is expected to make the token service start FcmRegistrationService.
        Robolectric.buildService(TnInstanceIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        // Each getNextStartedService call takes the next recorded intent off the queue, so the
        // loop consumes them in order.
        Intent register = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (register.getComponent() == null) { // the stand-in's own announcement of the token made at start
            register = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(FcmRegistrationService.class.getName(), register.getComponent().getClassName());
        // handleIntent runs the registration synchronously on this thread.
        Robolectric.buildIntentService(FcmRegistrationService.class, register).create().handleIntent();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The server stores tokens Base64-encoded, so the check encodes the same way.
        // Base64.DEFAULT ends its output with a newline, and both sides must use the same flags to
        // match.
        await(() -> server.firebaseTokens.containsValue(Base64.encodeToString(token.getBytes(), Base64.DEFAULT)));
    }
}
