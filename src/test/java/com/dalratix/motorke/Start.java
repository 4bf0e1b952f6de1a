package com.dalratix.motorke;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.server.AccountApi;
import com.dalratix.motorke.server.MotorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the replacement server and the app under Robolectric the way Android does, from the manifest's
 * Application and launcher activity, following the activities the app starts; prints each screen and saves its
 * screenshot into target/screenshots/. Run with: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 * (-Dstart.login=MOBILE starts with a stored login of that seed user).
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
        setDefault("motorke.location.address", "浙江省杭州市西湖区");
        setDefault("motorke.device.number", "13800000001");
        System.out.println("server " + server.base());
        Application app = RuntimeEnvironment.getApplication();
        String login = System.getProperty("start.login");
        if (login != null && !login.isEmpty()) {
            UserInfo.setUserInfo(GsonUtils.fromJson(GsonUtils.toJson(AccountApi.login(server.store.byMobile(login))), UserInfo.class));
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        Intent next = launcher.setClassName(app, info.activityInfo.name);
        List<ActivityController<? extends Activity>> running = new ArrayList<>();
        for (int n = 1; next != null; n++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            running.add(controller);
            Activity activity = controller.get();
            next = idle(app, 4000);
            System.out.println("screen " + n + ": " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
            screenshot(activity, n);
            for (ActivityController<? extends Activity> c : new ArrayList<>(running)) {
                if (c.get().isFinishing()) {
                    c.pause().stop().destroy();
                    running.remove(c);
                }
            }
        }
        server.stop();
    }

    /** Idles the main looper for up to ms, or until the app starts another activity, which it returns. */
    static Intent idle(Application app, long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
            if (shadowOf(app).peekNextStartedActivity() != null) break;
        }
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    static void screenshot(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/" + n + "-" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("  screenshot " + png);
    }

    static void setDefault(String key, String value) {
        if (System.getProperty(key) == null) System.setProperty(key, value);
    }
}
