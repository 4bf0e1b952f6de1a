package com.dalratix.motorke.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_datebase.Database;
import com.dalratix.motorke.ServerTest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signs a seed rider in as a login does, opens screens as the app does, and reads what they show. */
@Config(qualifiers = "w360dp-h3000dp")
public abstract class CommunityTest extends ServerTest {

    static void signIn(int id) {
        UserInfo.setUserInfo(GsonUtils.fromJson("{\"id\":" + id + ",\"user_id\":" + id + ",\"token\":\"tk-" + id + "\",\"im_token\":\"im-" + id
                + "\",\"java_token\":\"jt-" + id + "\"}", UserInfo.class));
        Database.getInstance().setUser(id + "");
        ChatConfig.getChatConfig().setTokenId("im-" + id, "jt-" + id, id + "");
    }

    static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view of the shown fragment of a type, among the activity's fragments and theirs. */
    static View fragment(androidx.fragment.app.FragmentActivity a, Class<?> type) {
        List<androidx.fragment.app.Fragment> all = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return all.get(i).getView();
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** The intent of the activity that the app started last. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Like waitFor, but lets the main looper's clock run too, so that frames (layout of lists) and short delays happen. */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out; last toast: " + toast(), done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> data(View list) {
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) list).getAdapter()).getData();
    }

    /** The row of a list at a position, laid out as if the list were scrolled to show its rows. */
    static View row(View list, int position) throws InterruptedException {
        RecyclerView rv = (RecyclerView) list;
        until(() -> {
            if (rv.findViewHolderForAdapterPosition(position) == null) {
                rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 720, 40000);
            }
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown text views under root whose text contains the given text. */
    static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) found.add((TextView) root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(texts(((ViewGroup) root).getChildAt(i), text));
        return found;
    }

    static boolean shows(View root, String text) {
        return !texts(root, text).isEmpty();
    }

    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** The screen's own view of an id, not one of the same id in a list's rows. */
    static <V extends View> V view(Activity a, int id) {
        return own(a.getWindow().getDecorView(), id);
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V own(View v, int id) {
        if (v.getId() == id) return (V) v;
        if (!(v instanceof ViewGroup) || v instanceof RecyclerView) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            V found = own(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
