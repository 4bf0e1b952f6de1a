/*
 * Robolectric tests that send media from the chat with peer 1002 and check both ends: recorded
 * voice, picked files including a chunked upload, camera photos, emoticon stickers, contact cards,
 * voice call lookups, and texts or cards refused for the account 1009. A shadow recorder writes a
 * fixed AMR-headed payload on stop, and the media player reports 3 s for every source, so uploads,
 * downloads and bubble lengths can be compared with known values. The helpers drive plugins
 * through "+", answer the activities they start with chosen results, build peer messages whose
 * extra is JSON nested inside JSON, and search view trees by text or class.
 */
package com.dalratix.motorke.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalratix.library_chat.activity.SelectFriendActivity;
import com.dalratix.library_chat.common.manager.AudioPlayManager;
import com.dalratix.library_chat.common.message.ContactMessage;
import com.dalratix.library_chat.common.message.FileMessage;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.StickerEmoticonMessage;
import com.dalratix.library_chat.common.utils.ChatConstants;
import com.dalratix.library_chat.common.utils.TimeDateUtils;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.SecrecyChatEntity;
import com.dalratix.motorke.server.MotorServer;
import com.dalratix.motorke.Screens;
import com.galsavan.library_chat.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaSendTest.Mic.class)
public class MediaSendTest extends ChatScreenTest {

    /** The microphone: what the recorder "hears" lands in its output file when it stops. */
    @Implements(MediaRecorder.class)
    public static class Mic extends ShadowMediaRecorder {
        /**
         * A header line followed by 4800 filler bytes. The upload, the peer's download and the
         * played file are each compared byte for byte with this array.
         */
        static final byte[] VOICE = ("#!AMR\n" + "x".repeat(4800)).getBytes();

        @Implementation
        @Override
        protected void stop() {
            // The recorder stops first, and only then is its output file overwritten, so the file
            // the app uploads after stopping holds VOICE.
            super.stop();
            try {
                Files.write(new File(getOutputPath()).toPath(), VOICE);
            } catch (java.io.IOException e) {
                // An IOException is turned into an unchecked one because the shadowed stop()
                // declares no checked exception.
                throw new IllegalStateException(e);
            }
        }
    }

    @Before
    public void device() {
        // Recording, and reading or writing shared storage, need these permissions granted, or the
        // voice and file flows could not start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // every voice file plays for 3 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @Test
    public void aHeldTalkButtonRecordsAVoiceThatIsUploadedSentAndPlayedOnTheOtherSide() throws Exception {
        Peer feng = peer(1002);
        open("1002", 1, "小风");
        uploadToken();
        click(fragment().getView(), "语音");
        // Switching to voice input with "语音" replaces the text field with the hold-to-talk button
        // searched for here.
        View talk = find(fragment().getView(), "按住 说话");
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The button is held for just over a second of real time between DOWN and UP.
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        JsonObject got = received(feng);
        assertEquals(2, got.get("msgType").getAsInt());
        assertArrayEquals(Mic.VOICE, download(got.get("msg").getAsString()));
        // The peer echoes the uploaded URL back as a voice message, so the second row is a
        // received voice whose bubble must show 3" from the 3000 ms media info.
        feng.sendPrivate(1001, 2, got.get("msg").getAsString(), null);
        waitFor(() -> rows().size() == 2 && find(bubble(rows().get(1)), "3\"") != null);
        Screens.click(content(rows().get(1)));
        assertTrue(AudioPlayManager.getInstance().isPlaying());
        // The player's current URI must be a local file holding exactly VOICE, so the tap
        // downloaded or reused the same bytes.
        assertArrayEquals(Mic.VOICE, Files.readAllBytes(new File(AudioPlayManager.getInstance().getPlayingUri()).toPath()));
    }

    @Test
    public void aPickedFileIsUploadedSentAndTheReceiverDownloadsItByTappingIt() throws Exception {
        Peer feng = peer(1002);
        open("1002", 1, "小风");
        byte[] bytes = bytes(3000);
        pickFile("route.txt", bytes);
        JsonObject got = received(feng);
        assertEquals(3, got.get("msgType").getAsInt());
        assertEquals("route.txt", extra(got, "fileMsg").get("name").getAsString());
        assertArrayEquals(bytes, download(got.get("msg").getAsString()));
        waitFor(() -> rows().size() == 1 && rows().get(0).getSentStatus() == Message.SentStatus.SENT);
        // The peer sends the same URL back as a file message whose fileMsg extra carries size,
        // name and type, making row 1 an incoming file.
        send(feng, 3, got.get("msg").getAsString(), null, "fileMsg", Map.of("size", bytes.length, "name", "route.txt", "type", 3));
        waitFor(() -> rows().size() == 2);
        Screens.click(content(rows().get(1)));
        FileMessage file = (FileMessage) rows().get(1).getContent();
        // The tap starts a download, so the test waits until the message gets a local path and
        // then compares its bytes with the original.
        waitFor(() -> file.getLocalPath() != null);
        assertArrayEquals(bytes, Files.readAllBytes(new File(file.getLocalPath()).toPath()));
    }

    @Test
    public void aPhotoTheCameraWritesThroughTheAppsFileProviderIsSentAsAPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // each test has storage of its own; the class kept the first one's
        ChatConstants.SD_ROOT = Environment.getExternalStorageDirectory().getPath();
        Peer feng = peer(1002);
        open("1002", 1, "小风");
        uploadToken();
        plugin(R.string.take_photo);
        // The capture intent's EXTRA_OUTPUT URI, issued through the app's file provider, is where
        // the photo is written next.
        Intent capture = shadowOf(chat.get()).getNextStartedActivityForResult().intent;
        byte[] photo = Files.readAllBytes(new File(picture("photo.png")).toPath());
        try (java.io.OutputStream os = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            os.write(photo);
        }
        // The result carries null data, so the app can find the photo only at the output URI it
        // chose itself.
        shadowOf(chat.get()).receiveResult(capture, Activity.RESULT_OK, null);
        JsonObject got = received(feng);
        assertEquals(1, got.get("msgType").getAsInt());
        assertArrayEquals(photo, download(got.get("msg").getAsString()));
    }

    @Test
    public void aFileOfTenMegabytesGoesUpInFiveMegabytePiecesThatTheServerJoins() throws Exception {
        Peer feng = peer(1002);
        open("1002", 1, "小风");
        // Example: 10 * 1024 * 1024 + 1 = 10,485,761 bytes splits into two 5 MB pieces of
        // 5,242,880 bytes and one piece of a single byte, so the server's counter must grow by
        // exactly 3.
        byte[] bytes = bytes(10 * 1024 * 1024 + 1);
        // The piece counter is shared across tests, so the check compares against the value before
        // the pick, not against zero.
        int pieces = server.chatFiles.received;
        pickFile("ride.zip", bytes);
        JsonObject got = received(feng);
        assertEquals(pieces + 3, server.chatFiles.received);
        assertArrayEquals(bytes, download(got.get("msg").getAsString()));
    }

    @Test
    public void aStickerFromTheEmoticonPanelIsSentWithoutTheTimerOfASecretChatWithTheSamePerson() throws Exception {
        Peer feng = peer(1002);
        // These two type 25 messages set up a secret chat with 1002 whose timer is 10 seconds,
        // which the waitFor then confirms in the local database.
        feng.sendPrivate(1001, 25, "1", "1");
        send(feng, 25, "3", "1", "secretMsg", Map.of("seconds", "10"));
        open("1002", 1, "小风");
        waitFor(() -> {
            SecrecyChatEntity secret = ManagerFactory.getInstance().getSecrecyChatManager().queryByTargetId("1002");
            return secret != null && secret.getDestoryTime() == 10;
        });
        click(fragment().getView(), "表情");
        ViewPager pager = find(fragment().getView(), ViewPager.class);
        // Measuring with a fixed 1080 x 800 size and laying out makes the pager create its pages,
        // so the first page's GridView is in the tree for find.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 800);
        // Clicking the item at position 0 picks the first sticker, whose code is expected to be
        // nnx_1.
        find(pager, GridView.class).performItemClick(null, 0, 0);
        JsonObject got = received(feng);
        assertEquals(23, got.get("msgType").getAsInt());
        assertEquals("nnx_1", extra(got, "StickerEmoticon").get("code").getAsString());
        // The extra must have no seconds key: the secret chat's 10 s timer must not be added to
        // the sticker.
        assertFalse(JsonParser.parseString(got.get("extra").getAsString()).getAsJsonObject().has("seconds"));
        waitFor(() -> rows().size() == 1 && rows().get(0).getContent() instanceof StickerEmoticonMessage);
    }

    @Test
    public void aContactCardPickedAmongTheFriendsReachesTheOtherSideAndCanBeTapped() throws Exception {
        Peer feng = peer(1002);
        open("1002", 1, "小风");
        sendCard("山路");
        JsonObject card = extra(received(feng), "contactMsg");
        // Choosing 山路 among the friends yields a card for user 1003.
        assertEquals("1003", card.get("userId").getAsString());
        assertEquals("山路", card.get("name").getAsString());
        waitFor(() -> rows().size() == 1);
        Screens.click(content(rows().get(0)));
        // Tapping the card is expected to show the toast text onItemClick.
        assertEquals("onItemClick", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVoiceCallLooksUpTheOtherSideAndAReceivedCallRecordShowsItsLength() throws Exception {
        Peer feng = peer(1002);
        open("1002", 1, "小风");
        List<String> asked = new ArrayList<>();
        // A one-slot array lets the lambda reach the handler that server.on returns, the one it
        // replaces. The wrapper records each user_id asked for and then delegates to that handler.
        MotorServer.Handler[] lookup = new MotorServer.Handler[1];
        lookup[0] = server.on("api/user_info/search", c -> {
            asked.add(c.str("user_id"));
            return lookup[0].handle(c);
        });
        try {
            // the board opened and closed once before
            click(fragment().getView(), "+");
            click(fragment().getView(), "+");
            plugin(R.string.profile_detail_start_voice);
            waitFor(() -> asked.contains("1002"));
        } finally {
            // The earlier handler is put back even when the wait fails, so later requests to the
            // same path get the normal behavior.
            server.on("api/user_info/search", lookup[0]);
        }
        // A VoipInfoMsg with callTime 65 is a finished call record, and its bubble must show the
        // call_time label and 65 formatted by TimeDateUtils.FormatMiss.
        send(feng, 26, "", null, "VoipInfoMsg", Map.of("audioType", "1", "audioStatus", "3", "callTime", "65"));
        waitFor(() -> rows().size() == 1);
        assertTrue(find(bubble(rows().get(0)), chat.get().getString(R.string.call_time)) != null);
        assertTrue(find(bubble(rows().get(0)), TimeDateUtils.FormatMiss(65)) != null);
    }

    @Test
    public void aTextTheServerRefusesEndsFailed() throws Exception {
        // a chat with an account that no longer exists
        open("1009", 1, "1009");
        // The message to 1009 is refused, so the row ends FAILED and not SENT.
        type("还在吗");
        waitFor(() -> row("还在吗").getSentStatus() == Message.SentStatus.FAILED);
    }

    @Test
    public void aFailedContactCardTappedToResendIsSentAgainAsAContactCard() throws Exception {
        open("1009", 1, "1009");
        sendCard("山路");
        waitFor(() -> rows().size() == 1 && rows().get(0).getSentStatus() == Message.SentStatus.FAILED);
        // The failed send time is kept so the resend can be told apart: the row is replaced in
        // place, so its count stays 1.
        long failed = rows().get(0).getSentTime();
        Screens.click(content(rows().get(0)).findViewById(R.id.send_status));
        // The resend to 1009 fails again. What proves a new attempt is the changed send time, and
        // the checks that follow show the type was not lost.
        waitFor(() -> rows().size() == 1 && rows().get(0).getSentTime() != failed && rows().get(0).getSentStatus() == Message.SentStatus.FAILED);
        assertEquals(ContactMessage.class, rows().get(0).getContent().getClass());
        assertEquals("1003", ((ContactMessage) rows().get(0).getContent()).getUserId());
    }

    /** Sends the card of this friend, picked among the friends through the card plugin. */
    void sendCard(String friend) throws Exception {
        // The card plugin starts the friend picker for a result; the test runs that picker itself
        // with the same intent.
        plugin(R.string.contract_plug);
        ShadowActivity.IntentForResult pick = shadowOf(chat.get()).getNextStartedActivityForResult();
        Activity friends = Robolectric.buildActivity(SelectFriendActivity.class, pick.intent).setup().get();
        // The friend list loads on its own, so the wait lasts until a contact row shows this name.
        waitFor(() -> ContactsTest.rows(friends, R.id.contactRecyclerView, R.id.tvContactName).contains(friend));
        Screens.click(ChatMoreTest.rowShowing(friends.findViewById(R.id.contactRecyclerView), friend));
        // Whatever result code and intent the picker set after the tap are handed back to the chat
        // activity as its result.
        shadowOf(chat.get()).receiveResult(pick.intent, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
    }

    /** Taps "+" and the plugin of this title. */
    void plugin(int title) {
        click(fragment().getView(), "+");
        // The click goes to the parent of the title's TextView, the plugin cell, and not to the
        // label.
        Screens.click(((View) find(fragment().getView(), chat.get().getString(title)).getParent()));
    }

    /** Picks a file of these bytes through the file plugin, as the system's picker returns it. */
    void pickFile(String name, byte[] bytes) throws Exception {
        // The file is written into the app's cache directory, and its file: URI is returned as if
        // the system picker had chosen it.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        plugin(R.string.file_send);
        // The result is sent to whatever activity the file plugin started last, so this call must
        // follow plugin() directly.
        shadowOf(chat.get()).receiveResult(shadowOf(chat.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    static byte[] bytes(int n) {
        byte[] b = new byte[n];
        // The random generator is seeded with n, so a given size always gives the same bytes.
        new Random(n).nextBytes(b);
        return b;
    }

    /** A private message from the peer whose extra holds one nested JSON object. */
    static void send(Peer p, int type, String msg, String groupId, String key, Map<String, Object> value) throws InterruptedException {
        // A LinkedHashMap keeps the keys in the order they are put, so the serialized content has
        // a fixed field order.
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("appKey", "motorke-app");
        c.put("toUserId", "1001");
        c.put("fromUserId", "" + p.uid);
        c.put("msgType", "" + type);
        // Each call moves the shared Peer.clock forward 1000, so messages sent in turn get rising
        // send times.
        c.put("sendTime", Peer.clock.addAndGet(1000));
        c.put("msg", msg);
        // The value map is serialized to a JSON string and stored as a string under key inside
        // another JSON string; extra() undoes both layers.
        c.put("extra", new Gson().toJson(Map.of(key, new Gson().toJson(value))));
        if (groupId != null) c.put("groupId", groupId);
        // The content goes to the server in a cmd 15 frame. next(11) then expects cmd 11, the
        // reply the live-message test in MessagesTest expects for an accepted message.
        p.frame(15, Map.of("content", new Gson().toJson(c)));
        p.next(11);
    }

    static JsonObject extra(JsonObject message, String key) {
        // The extra field is parsed, the value under key is read as a string and parsed again,
        // which matches the double encoding send() produces.
        return JsonParser.parseString(JsonParser.parseString(message.get("extra").getAsString()).getAsJsonObject().get(key).getAsString()).getAsJsonObject();
    }

    static TextView find(View v, String text) {
        // Only the view's own visibility is checked, so a visible TextView inside a hidden parent
        // still matches, and the text must match exactly.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.equals(((TextView) v).getText().toString()))
            return (TextView) v;
        // The search is depth-first in child order and returns the first match. It returns null
        // when nothing matches or v is not a ViewGroup.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Unlike the text search, v itself may match, and visibility is not checked.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }
}
