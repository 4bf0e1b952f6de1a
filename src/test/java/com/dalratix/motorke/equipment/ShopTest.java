package com.dalratix.motorke.equipment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.motorke.ServerTest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static org.robolectric.Shadows.shadowOf;

/** Signs in the seed user 1001 and offers the small steps that the shop tests share. */
public abstract class ShopTest extends ServerTest {

    @Before
    public void signIn() throws Exception {
        // ButterKnife ignores clicks until the main looper runs the runnable that its last click posted; a test that
        // ends before that leaves the shared flag off for the next one
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        UserInfo.setUserInfo(GsonUtils.fromJson("{\"token\":\"tk-1001\",\"user_id\":1001,\"im_token\":\"im-1001\",\"java_token\":\"jt-1001\"}", UserInfo.class));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Starts the activity that the given one started last, as Android would. */
    static Activity next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null) i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return start((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static BaseQuickAdapter<?, ?> adapter(Activity a, int recyclerId) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(recyclerId)).getAdapter();
    }

    static int rows(Activity a, int recyclerId) {
        BaseQuickAdapter<?, ?> ad = adapter(a, recyclerId);
        return ad == null ? 0 : ad.getData().size();
    }

    /** Lays the list out so that its rows are bound, and returns row i's view. */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    /** Calls the server as user 1001 the way the app posts, and returns the reply's data (a refusal's msg as a string). */
    static JsonElement api(String method, String... kv) {
        try {
            return post(method, kv);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static JsonElement post(String method, String... kv) throws java.io.IOException {
        JsonObject p = new JsonObject();
        p.addProperty("method", method);
        for (int i = 0; i < kv.length; i += 2) p.addProperty(kv[i], kv[i + 1]);
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "api/v1").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("token=tk-1001&param=" + URLEncoder.encode(p.toString(), "UTF-8")).getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
            return reply.get("code").getAsInt() == 1 ? reply.get("data") : reply.get("msg");
        }
    }

    static void clearCart() {
        StringBuilder ids = new StringBuilder();
        for (JsonElement r : api("api/item_shoppingcart/index").getAsJsonArray())
            if (r.getAsJsonObject().get("cell").getAsInt() == 3) ids.append(r.getAsJsonObject().get("cart_id").getAsString()).append(',');
        api("api/item_shoppingcart/remove", "cart_ids", ids.toString());
    }
}
