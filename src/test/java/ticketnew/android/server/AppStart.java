package ticketnew.android.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ticketnew.android.commonui.CommonUiTestSupport;

/**
 * The start command (README): runs the app in its host, Robolectric, against the backend
 * stand-in. The host does a device's part only: it launches the manifest's launcher activity,
 * runs the main looper, starts each activity the app asks for, hands results back to the activity
 * that asked, answers the system's permission screen as a user allowing, and gives the device a
 * location and Play services. Each screen reached is saved under target/screens/ and named on the output.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /** Where the device is: Chennai. */
    private static final double LATITUDE = 13.0604;
    private static final double LONGITUDE = 80.2496;
    private static final long SETTLE_MILLIS = 4000;
    /** The looper's clock moves on with the real one, so delayed messages run as on a device. */
    private static final long STEP_MILLIS = 50;
    private static final int MAX_SCREENS = 12;
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    private final Application application = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The activity that started each one, with the intent and request code, for its result. */
    private final Map<Activity, Object[]> callers = new HashMap<>();

    /** Before Robolectric creates the application, so its first requests reach the stand-in. */
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void start() throws Exception {
        BackendServer.start();
        LocationManager locations = CommonUiTestSupport.locateDevice(application, LocationManager.GPS_PROVIDER, LATITUDE, LONGITUDE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        launch(launcher);
        List<String> reached = new ArrayList<>();
        while (reached.size() < MAX_SCREENS) {
            Activity top = settle();
            if (top != null) {
                reached.add(save(top, reached.size() + 1));
            }
            ShadowActivity.IntentForResult next = shadowOf(application).getNextStartedActivityForResult();
            shadowOf(application).getNextStartedActivity();
            if (next == null) {
                break;
            }
            if (REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                allow(top, next.intent);
            } else if (resolve(next.intent) == null) {
                System.out.println("[start] no activity takes " + next.intent);
                break;
            } else {
                callers.put(launch(next.intent), new Object[]{top, next.intent, next.requestCode});
            }
        }
        System.out.println("[start] screens reached: " + reached);
        deliverPush();
    }

    /**
     * The push service's part: hands the stand-in's message (data.json "push") to the app's
     * messaging service, runs the services the app starts, and names the notifications shown.
     */
    private void deliverPush() throws Exception {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(application.getPackageName());
        for (Map.Entry<String, JsonElement> field : BackendServer.start().data.getAsJsonObject("push").entrySet()) {
            push.putExtra(field.getKey(), field.getValue().getAsString());
        }
        run(push);
        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        long end = System.currentTimeMillis() + SETTLE_MILLIS;
        while (System.currentTimeMillis() < end && shadowOf(notifications).size() == 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
            Thread.sleep(STEP_MILLIS);
        }
        for (Notification shown : shadowOf(notifications).getAllNotifications()) {
            System.out.println("[start] notification: " + shadowOf(shown).getContentTitle());
        }
    }

    /** Starts the service the intent names, then each service the app starts in turn. */
    private void run(Intent intent) throws ClassNotFoundException {
        for (Intent next = intent; next != null; next = shadowOf(application).getNextStartedService()) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(
                    application.getPackageManager().resolveService(next, 0).serviceInfo.name);
            Robolectric.buildService(type, next).create().startCommand(0, 1);
            System.out.println("[start] runs " + type.getSimpleName());
        }
    }

    /**
     * Runs the main looper until the app asks for another activity, SETTLE_MILLIS pass or no
     * activity is left, closing the activities that finish; returns the activity on top.
     */
    private Activity settle() throws InterruptedException {
        long end = System.currentTimeMillis() + SETTLE_MILLIS;
        while (System.currentTimeMillis() < end && shadowOf(application).peekNextStartedActivity() == null && !stack.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
            for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
                if (controller.get().isFinishing()) {
                    close(controller);
                }
            }
            Thread.sleep(STEP_MILLIS);
        }
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private Activity launch(Intent intent) throws ClassNotFoundException {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(resolve(intent).activityInfo.name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        System.out.println("[start] opens " + type.getSimpleName());
        return controller.get();
    }

    /** Closes a finished activity, hands its result to the one that asked, resumes the one below. */
    private void close(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        boolean wasTop = stack.indexOf(controller) == stack.size() - 1;
        stack.remove(controller);
        controller.pause().stop().destroy();
        Object[] caller = callers.remove(activity);
        if (caller != null && caller[0] != null && (Integer) caller[2] >= 0) {
            shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1],
                    shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) {
            stack.get(stack.size() - 1).resume();
        }
    }

    /** The system's permission screen, with a user allowing what the activity asks for. */
    private void allow(Activity activity, Intent request) {
        String[] permissions = request.getStringArrayExtra(PERMISSION_NAMES);
        shadowOf(application).grantPermissions(permissions);
        Intent result = new Intent().putExtra(PERMISSION_NAMES, permissions)
                .putExtra(PERMISSION_RESULTS, new int[permissions.length]);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        System.out.println("[start] allows " + String.join(", ", permissions));
    }

    private ResolveInfo resolve(Intent intent) {
        return application.getPackageManager().resolveActivity(intent, 0);
    }

    /** Saves the screen, with the dialog it shows, as target/screens/NN-Name.png. */
    private static String save(Activity activity, int number) throws IOException {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String name = activity.getClass().getSimpleName();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            name += "+dialog";
        }
        File file = new File("target/screens", String.format("%02d-%s.png", number, name));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screen " + number + ": " + name + " -> " + file);
        return name;
    }
}
