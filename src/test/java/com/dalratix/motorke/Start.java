package com.dalratix.motorke;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.server.AccountApi;
import com.dalratix.motorke.server.MotorServer;

import androidx.core.view.ScrollingView;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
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
        album(app);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        follow(app, launcher.setClassName(app, info.activityInfo.name));
        for (String step : System.getProperty("start.taps", "").split(";")) {
            if (step.isEmpty()) continue;
            Activity top = running.get(running.size() - 1).get();
            System.out.println("tap " + step);
            if (!tap(top, step.trim())) break;
            Intent next = settle(app);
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
            boolean capture = MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction());
            if (capture || Intent.ACTION_GET_CONTENT.equals(next.getAction())) { // the device's camera takes a plain picture, its files app picks one
                below.pause().stop();
                Intent picked = null;
                if (capture) {
                    Uri taken = next.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    System.out.println("camera: a picture into " + taken);
                    try (OutputStream os = app.getContentResolver().openOutputStream(taken)) {
                        picture(0xFF8E6BBF).compress(Bitmap.CompressFormat.PNG, 100, os);
                    }
                    if (MediaStore.AUTHORITY.equals(taken.getAuthority())) app.getContentResolver().update(taken, new ContentValues(), null, null);
                } else { // the album's first picture, DCIM/Camera/IMG_1.png
                    picked = new Intent().setData(ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), 1));
                    System.out.println("files: picked " + picked.getData());
                }
                below.restart();
                shadowOf(below.get()).receiveResult(next, Activity.RESULT_OK, picked);
                below.resume();
                next = settle(app);
                shot(below.get());
                continue;
            }
            if (below != null && !below.get().isFinishing() && stopped.add(below)) below.pause().stop();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            running.add(controller);
            started.put(controller, next);
            next = settle(app);
            shot(controller.get());
        }
    }

    /** Idles until the app starts an activity or the screen on top stays: one that finishes on a result lets the next come back. */
    Intent settle(Application app) throws InterruptedException {
        Intent next = idle(app, 4000);
        while (release() && next == null) next = idle(app, 4000);
        return next;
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
     * What a user does on the screen on top: "back", "NAME=TEXT" types into the field of that id (or the text field inside
     * it), "NAME" or "NAME#K" taps the first (or K-th) view of that id that shows, any other word taps the shown text that
     * reads it; views on the screen come first, then those that a list on the screen scrolls to. A view that isn't shown,
     * or isn't on the screen once scrolled into the window, can't be tapped: the run stops there. A tap lands as a finger's
     * does, at the middle of the view's part on the screen, and goes to the view the window hands that touch to.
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
        found.sort(Comparator.comparing((View f) -> !f.isShown()).thenComparing(f -> !f.getGlobalVisibleRect(new Rect()))
                .thenComparing(f -> !inList(f)));
        int k = nth.length > 1 ? Integer.parseInt(nth[1]) : 0;
        View v = k < found.size() ? found.get(k) : null;
        if (v != null && v.isShown()) {
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            ShadowLooper.idleMainLooper();
        }
        Rect seen = new Rect();
        if (v == null || !v.isShown() || !v.getGlobalVisibleRect(seen)) {
            System.out.println("  can't tap " + step + ": " + (v == null ? "no such view" : !v.isShown() ? "not shown"
                    : v.getWidth() == 0 || v.getHeight() == 0 ? "no size" : "not on the screen"));
            return false;
        }
        if (typed.length > 1) {
            List<View> fields = new ArrayList<>();
            if (v instanceof TextView) fields.add(v); else findFields(v, fields); // an editor types into the text field inside it
            if (fields.isEmpty()) System.out.println("  can't type into " + typed[0] + ": it has no text field");
            else ((TextView) fields.get(0)).setText(typed[1]);
            return !fields.isEmpty();
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY(), 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, seen.exactCenterX(), seen.exactCenterY(), 0);
        down.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        up.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        if (!root.dispatchTouchEvent(down)) {
            System.out.println("  can't tap " + step + ": nothing at (" + seen.centerX() + ", " + seen.centerY() + ") takes a tap");
            return false;
        }
        root.dispatchTouchEvent(up);
        return true;
    }

    /**
     * Whether a list that shows on the screen holds v, which brings it into the window: one that scrolls, or a nested
     * scrolling one under a collapsing header, which moves instead (a pager's other page isn't on the screen).
     */
    static boolean inList(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            View list = (View) p;
            boolean scrolls = list instanceof ScrollingView || list.canScrollVertically(1) || list.canScrollVertically(-1);
            if (scrolls && list.getGlobalVisibleRect(new Rect())) return true;
        }
        return false;
    }

    private static void findFields(View v, List<View> fields) {
        if (v instanceof EditText && v.isShown()) fields.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) findFields(((ViewGroup) v).getChildAt(i), fields);
        }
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

    /**
     * The dialog or popup of this activity that shows on top, if any: the last added of them, as each lies over the
     * activity's own window, even one shown before that window was added (in onCreate).
     */
    static Object over(Activity top) {
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = windows.size() - 1; i >= 0; i--) {
            View w = windows.get(i);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.getWindow().getDecorView() == w && owner(dialog.getContext()) == top) return dialog;
            }
            if (w.getClass().getName().equals("android.widget.PopupWindow$PopupDecorView")) {
                PopupWindow popup = ReflectionHelpers.getField(w, "this$0");
                if (popup.isShowing() && owner(popup.getContentView().getContext()) == top) return popup;
            }
        }
        return null;
    }

    /** The view that holds the whole window of a dialog or popup. */
    static View window(Object over) {
        return over instanceof Dialog ? ((Dialog) over).getWindow().getDecorView() : ((PopupWindow) over).getContentView().getRootView();
    }

    static Context owner(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return c;
    }

    /**
     * The device's pictures: its album holds a few plain pictures and the files that -Dstart.pictures names (',' between),
     * in the media store that a picture picker reads; its camera app answers a capture with a plain picture, its files app
     * a pick with the first of them (follow).
     */
    static void album(Application app) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera"); // where a device keeps it
        dir.mkdirs();
        List<File> files = new ArrayList<>();
        int[] colors = {0xFF4F86C6, 0xFFD9823B, 0xFF5BA55B};
        for (int i = 0; i < colors.length; i++) {
            files.add(new File(dir, "IMG_" + (i + 1) + ".png"));
            try (FileOutputStream os = new FileOutputStream(files.get(i))) {
                picture(colors[i]).compress(Bitmap.CompressFormat.PNG, 100, os);
            }
        }
        for (String name : System.getProperty("start.pictures", "").split(",")) {
            if (name.trim().isEmpty()) continue;
            File file = new File(dir, new File(name.trim()).getName());
            Files.copy(new File(name.trim()).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            files.add(file);
        }
        for (File file : files) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getPath());
            app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
        }
    }

    static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The device's media store: a row for each picture file, with the columns of MediaStore, and the file by the row's URI. */
    public static class Media extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT, media_type INTEGER,"
                    + " width INTEGER, height INTEGER, orientation INTEGER DEFAULT 0, _size INTEGER, duration INTEGER DEFAULT 0,"
                    + " bucket_id INTEGER, bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
            if (uri.getPath().contains("thumbnails")) return null; // it keeps no thumbnails
            String where = args == null ? null : args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION);
            List<String> values = new ArrayList<>();
            if (row(uri) != null) {
                where = "_id = ?" + (where == null ? "" : " AND (" + where + ")");
                values.add(row(uri));
            }
            if (args != null && args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS) != null) {
                values.addAll(Arrays.asList(args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS)));
            }
            String sort = args == null ? null : args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER);
            String limit = args == null ? null : args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
            return db.rawQuery("SELECT " + (projection == null ? "*" : String.join(", ", projection)) + " FROM files"
                    + (where == null ? "" : " WHERE " + where) + (sort == null ? "" : " ORDER BY " + sort) + (limit == null ? "" : " LIMIT " + limit),
                    values.toArray(new String[0]));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return query(uri, projection, ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), null);
        }

        /** A new picture: the file is the one named, or one of the name given in the folder given, and is read when it is there. */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String data = values.getAsString(MediaStore.MediaColumns.DATA);
            File file = data != null ? new File(data) : new File(new File(Environment.getExternalStorageDirectory(),
                    values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            file.getParentFile().mkdirs();
            ContentValues row = scan(file, values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
            row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            return ContentUris.withAppendedId(uri, db.insert("files", null, row));
        }

        /** Reads a picture's file again once it is written, as the media scanner does. */
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            try (Cursor c = query(uri, new String[] {"_data", "mime_type"}, null, null, null)) {
                if (!c.moveToFirst()) return 0;
                return db.update("files", scan(new File(c.getString(0)), c.getString(1)), "_id = ?", new String[] {row(uri)});
            }
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try (Cursor c = query(uri, new String[] {"_data"}, null, null, null)) {
                if (row(uri) == null || !c.moveToFirst()) throw new FileNotFoundException(uri.toString());
                return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
            }
        }

        @Override
        public String getType(Uri uri) {
            try (Cursor c = query(uri, new String[] {"mime_type"}, null, null, null)) {
                return row(uri) != null && c.moveToFirst() ? c.getString(0) : null;
            }
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return row(uri) == null ? 0 : db.delete("files", "_id = ?", new String[] {row(uri)});
        }

        private static String row(Uri uri) {
            String last = uri.getLastPathSegment();
            return last != null && last.matches("\\d+") ? last : null;
        }

        private static ContentValues scan(File file, String mime) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bounds);
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DATA, file.getPath());
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            row.put(MediaStore.MediaColumns.MIME_TYPE, bounds.outMimeType != null ? bounds.outMimeType : mime);
            row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            row.put(MediaStore.MediaColumns.WIDTH, bounds.outWidth);
            row.put(MediaStore.MediaColumns.HEIGHT, bounds.outHeight);
            row.put(MediaStore.MediaColumns.SIZE, file.length());
            row.put(MediaStore.MediaColumns.BUCKET_ID, file.getParent().toLowerCase().hashCode());
            row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
            row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
            return row;
        }
    }

    static void setDefault(String key, String value) {
        if (System.getProperty(key) == null) System.setProperty(key, value);
    }
}
