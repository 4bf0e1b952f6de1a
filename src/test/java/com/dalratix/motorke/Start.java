package com.dalratix.motorke;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.server.AccountApi;
import com.dalratix.motorke.server.MotorServer;

import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the replacement server and the app under Robolectric the way Android does, from the manifest's
 * Application and launcher activity, following the activities the app starts; prints each screen and saves its
 * screenshot into target/screenshots/. Run with: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 * (-Dstart.login=MOBILE starts with a stored login of that seed user; -Dstart.taps="STEP;STEP..." then does what a user
 * does on the screen on top, step by step, following the activities each step starts: see tap).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MotorServer server = new MotorServer().start();
        System.setProperty("motorke.server", server.base());
        System.setProperty("motorke.wechat.api", server.base() + "wx/");
        setDefault("motorke.location.lat", "30.2741");
        setDefault("motorke.location.lng", "120.1551");
        setDefault("motorke.location.city", "杭州市");
        setDefault("motorke.location.province", "浙江省");
        setDefault("motorke.location.address", "浙江省杭州市西湖区");
        setDefault("motorke.device.number", "13800000001");
        System.out.println("server " + server.base());
        Application app = RuntimeEnvironment.getApplication();
        String login = System.getProperty("start.login");
        if (login != null && !login.isEmpty()) {
            UserInfo.setUserInfo(GsonUtils.fromJson(GsonUtils.toJson(AccountApi.login(server.store.byMobile(login))), UserInfo.class));
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        follow(app, launcher.setClassName(app, info.activityInfo.name));
        for (String step : System.getProperty("start.taps", "").split(";")) {
            if (step.isEmpty()) continue;
            Activity top = running.get(running.size() - 1).get();
            System.out.println("tap " + step);
            if (!tap(top, step.trim())) break;
            Intent next = idle(app, 4000);
            if (release() && next == null) next = idle(app, 4000);
            shot(top);
            follow(app, next);
        }
        server.stop();
    }

    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    private final Map<ActivityController<? extends Activity>, Intent> started = new HashMap<>();
    private int shots;

    /** Starts each activity that the app starts, as Android does, until the app starts none. */
    void follow(Application app, Intent next) throws Exception {
        while (next != null) {
            ActivityController<? extends Activity> below = running.isEmpty() ? null : running.get(running.size() - 1);
            if (below != null && !below.get().isFinishing() && stopped.add(below)) below.pause().stop();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            running.add(controller);
            started.put(controller, next);
            next = idle(app, 4000);
            if (release() && next == null) next = idle(app, 4000);
            shot(controller.get());
        }
    }

    /**
     * Lets go of the activities that finished, handing each one's result to the activity that asked for it and bringing
     * the one below back to the front as Android does; tells whether one came back.
     */
    boolean release() {
        boolean back = false;
        for (ActivityController<? extends Activity> c : new ArrayList<>(running)) {
            if (!c.get().isFinishing()) continue;
            boolean top = c == running.get(running.size() - 1);
            (stopped.remove(c) ? c : c.pause().stop()).destroy();
            running.remove(c);
            ActivityController<? extends Activity> below = top && !running.isEmpty() ? running.get(running.size() - 1) : null;
            if (below == null || !stopped.remove(below)) continue;
            below.restart();
            Object asked = ReflectionHelpers.callInstanceMethod(Shadow.extract(InstrumentationRegistry.getInstrumentation()),
                    "getTargetAndRequestCodeForIntent", ReflectionHelpers.ClassParameter.from(Intent.class, started.get(c)));
            if ((int) ReflectionHelpers.getField(asked, "requestCode") >= 0) {
                shadowOf(below.get()).receiveResult(started.get(c), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
            }
            below.resume();
            back = true;
        }
        return back;
    }

    /** Prints and saves the screen on top (this activity when none is left). */
    void shot(Activity activity) throws Exception {
        if (!running.isEmpty()) activity = running.get(running.size() - 1).get();
        System.out.println("screen " + ++shots + ": " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        screenshot(activity, shots);
    }

    /**
     * What a user does on the screen on top: "back", "NAME=TEXT" types into the field of that id, "NAME" or "NAME#K"
     * taps the first (or K-th) shown view of that id, any other word taps the shown text that reads it. A view that
     * isn't shown, or has no size once scrolled into the window, can't be tapped: the run stops there.
     */
    static boolean tap(Activity top, String step) {
        Object over = over(top);
        View root = over != null ? window(over) : top.getWindow().getDecorView();
        if (step.equals("back")) {
            if (over == null) top.onBackPressed(); else if (over instanceof Dialog) ((Dialog) over).dismiss(); else ((PopupWindow) over).dismiss();
            return true;
        }
        String[] typed = step.split("=", 2);
        String[] nth = typed[0].split("#", 2);
        int id = top.getResources().getIdentifier(nth[0], "id", top.getPackageName());
        List<View> found = new ArrayList<>();
        find(root, id, nth[0], found);
        found.sort((a, b) -> Boolean.compare(b.isShown(), a.isShown()));
        int k = nth.length > 1 ? Integer.parseInt(nth[1]) : 0;
        View v = k < found.size() ? found.get(k) : null;
        if (v != null && v.isShown()) {
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            ShadowLooper.idleMainLooper();
        }
        if (v == null || !v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            System.out.println("  can't tap " + step + ": " + (v == null ? "no such view" : v.isShown() ? "no size" : "not shown"));
            return false;
        }
        // a finger lands on the view that takes the tap: the view or text, or the row or tab that holds it
        for (View p = v; typed.length == 1 && p != null && !v.isClickable(); p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable()) v = p;
        }
        if (typed.length > 1) {
            ((TextView) v).setText(typed[1]);
        } else if (v instanceof AdapterView && v != found.get(k)) { // a finger on a list's item: the list takes it as that item's tap
            AdapterView<?> list = (AdapterView<?>) v;
            int position = list.getPositionForView(found.get(k));
            list.performItemClick(found.get(k), position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        return true;
    }

    private static void find(View v, int id, String text, List<View> found) {
        if (id != 0 ? v.getId() == id : v instanceof TextView && text.contentEquals(((TextView) v).getText())) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, text, found);
        }
    }

    /** Idles the main looper for up to ms, or until the app starts another activity, which it returns. */
    static Intent idle(Application app, long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the app's clock goes on as a device's does
            if (shadowOf(app).peekNextStartedActivity() != null) break;
        }
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    static void screenshot(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // a dialog or popup that shows over the screen is drawn over it, in the middle
        Object shown = over(activity);
        if (shown != null) {
            View over = window(shown);
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((root.getWidth() - over.getWidth()) / 2f, (root.getHeight() - over.getHeight()) / 2f);
            over.draw(canvas);
            canvas.restore();
        }
        File png = new File("target/screenshots/" + n + "-" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("  screenshot " + png);
    }

    /** The dialog or popup of this activity that shows over its window, if any. */
    static Object over(Activity top) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (dialog != null && dialog.isShowing() && owner(dialog.getContext()) == top) return dialog;
        return popup != null && popup.isShowing() && owner(popup.getContentView().getContext()) == top ? popup : null;
    }

    /** The view that holds the whole window of a dialog or popup. */
    static View window(Object over) {
        return over instanceof Dialog ? ((Dialog) over).getWindow().getDecorView() : ((PopupWindow) over).getContentView().getRootView();
    }

    static Context owner(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return c;
    }

    static void setDefault(String key, String value) {
        if (System.getProperty(key) == null) System.setProperty(key, value);
    }
}
