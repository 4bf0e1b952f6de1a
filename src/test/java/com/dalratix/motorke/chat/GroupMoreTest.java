/*
 * Robolectric tests of the group information screen and what hangs off it. They cover the group's
 * and the user's own QR codes, appearing offline, searching chat records, shared links, and
 * sending an invite link or QR picture to a conversation. A city filter on the find screen is also
 * covered, as is the declared push service. Most tests sign in, open the info screen through info,
 * follow a row into the next activity, and then check the test server's state or a frame a peer
 * receives. scan turns any on-screen code into a picked gallery image, so the scanner's decoding
 * and routing are tested end to end.
 */
package com.dalratix.motorke.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalratix.baselibrary.view.TitleView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalratix.library_chat.activity.AddContactsGroupActivity;
import com.dalratix.library_chat.activity.ChatActivity;
import com.dalratix.library_chat.activity.FindChatRecordsActivity;
import com.dalratix.library_chat.activity.GroupInformationActivity;
import com.dalratix.library_chat.activity.InviteLinkActivity;
import com.dalratix.library_chat.activity.MyQrActivity;
import com.dalratix.library_chat.activity.ScanQRCodeActivity;
import com.dalratix.library_chat.activity.SettingUpOnLineStateActivity;
import com.dalratix.library_chat.activity.ShareQrCodeToGroupsActivity;
import com.dalratix.library_chat.activity.SharedMediaActivity;
import com.dalratix.jpush.JPService;
import com.dalratix.motorke.R;
import com.dalratix.motorke.Screens;
import com.dalratix.motorke.home.activity.FindGroupActivity;
import com.dalratix.motorke.home.activity.SelectCityFilterGroupActivity;
import com.dalratix.motorke.home.activity.GroupMessageActivity;
import com.dalratix.motorke.mine.activity.QrCodeActivity;
import com.dalratix.motorke.mine.activity.UserHomePageActivity;
import com.dalratix.motorke.mine.fragment.MineFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static com.dalratix.motorke.chat.ContactsTest.clickIn;
import static com.dalratix.motorke.chat.ContactsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupMoreTest extends ChatScreenTest {

    @Before
    public void grant() {
        // Camera and storage are granted so the scanner and the picture flows open without
        // prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void theGroupsQrCardScansToTheGroupsPage() throws Exception {
        mine(1101);
        Activity info = info("2005");
        Screens.click(info.findViewById(R.id.rlGroupTwoDimensionalCodesLayout));
        Activity card = next(info, QrCodeActivity.class);
        assertEquals("江城摩友会", ((TextView) card.findViewById(R.id.name)).getText().toString());
        // The card's image is first run through the app's own scanner, which must open the group
        // page for this id.
        assertEquals("2005", scan(card.findViewById(R.id.ivQrImage), GroupMessageActivity.class).getStringExtra("id"));
        // The same image is then decoded directly with ZXing to read the expiry it carries.
        Bitmap code = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.ivQrImage)).getDrawable()).getBitmap();
        int w = code.getWidth(), h = code.getHeight();
        int[] pixels = new int[w * h];
        code.getPixels(pixels, 0, w, 0, 0, w, h);
        // The QR text is Base64 and is decoded with the MIME decoder, which tolerates line breaks
        // in it.
        String payload = new String(Base64.getMimeDecoder().decode(new MultiFormatReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText()));
        long expiry = JsonParser.parseString(payload).getAsJsonObject().get("expireTime").getAsLong();
        // Seven days are 7 × 24 × 3600 = 604800 seconds. The 60-second delta allows for time
        // between making the code and this check.
        assertEquals("seven days on, in seconds as the scanner reads it", System.currentTimeMillis() / 1000 + 604800, expiry, 60);
    }

    @Test
    public void myOwnQrCodeScansToMyPage() throws Exception {
        mine(1101);
        // TYPE 1 makes the screen show the signed-in user's own code, which should open that
        // user's page.
        Activity qr = Robolectric.buildActivity(MyQrActivity.class, new Intent(main.get(), MyQrActivity.class).putExtra("TYPE", 1)).setup().get();
        assertEquals("1101", scan(qr.findViewById(R.id.ivQrImage), UserHomePageActivity.class).getStringExtra("id"));
    }

    @Test
    public void iAppearOfflineInTheGroup() throws Exception {
        mine(1101);
        Activity info = info("2005");
        Screens.click(info.findViewById(R.id.rlSettingUpOnLineStateLayout));
        Activity state = next(info, SettingUpOnLineStateActivity.class);
        Screens.click(state.findViewById(R.id.rlOffLineLayout));
        // Choosing offline takes effect only when the title's right text saves it. The screen
        // finishes once the server has answered.
        Screens.click(((TitleView) state.findViewById(R.id.titleView)).getRightTextView());
        waitFor(state::isFinishing);
        // The server stores the group preference "online_state" for the user as "0".
        assertEquals("0", server.chat.state.pref(server.chat.state.groups.get(2005), 1101, "online_state"));
    }

    @Test
    public void theGroupsChatRecordsAreSearchedAndOpenTheChat() throws Exception {
        Peer mi = peer(1102);
        mine(1101);
        mi.sendGroup(2005, "周六东湖集合", "{}");
        mi.sendGroup(2005, "改到汉口江滩", "{}");
        // Both messages must be delivered before the records screen searches them.
        waitFor(() -> unAcked(1101) == 0);
        Activity info = info("2005");
        Screens.click(info.findViewById(R.id.rlFindChatRecordsLayout));
        Activity find = next(info, FindChatRecordsActivity.class);
        ((EditText) find.findViewById(R.id.clearEditText)).setText("东湖");
        waitFor(() -> ContactsTest.rows(find, R.id.FindChatRecordRecyclerView, R.id.tvChatContent).equals(List.of("周六东湖集合")));
        // Clicking the single match opens the chat for the group.
        Screens.click(Screens.row(find.findViewById(R.id.FindChatRecordRecyclerView), 0));
        assertEquals("2005", next(find, ChatActivity.class).getIntent().getStringExtra("targetId"));
    }

    @Test
    public void aLinkSentInTheGroupIsAmongItsSharedLinks() throws Exception {
        Peer mi = peer(1102);
        mine(1101);
        mi.sendGroup(2005, "路线看这里 https://ride.example/route.html", "{}");
        waitFor(() -> unAcked(1101) == 0);
        // Opening the group chat first, and waiting for the message row, lets the app handle the
        // received link.
        open("2005", 3, "江城摩友会");
        waitFor(() -> row("路线看这里 https://ride.example/route.html") != null);
        Activity info = info("2005");
        Screens.click(info.findViewById(R.id.rlSharedMediaDocumentsLayout));
        SharedMediaActivity media = next(info, SharedMediaActivity.class);
        Screens.click(media.findViewById(R.id.links));
        // The link fragment is looked up among the activity's fragments on each poll, and false
        // keeps polling until it is added.
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : media.getSupportFragmentManager().getFragments())
                if (f instanceof com.dalratix.library_chat.fragment.SharedMediaLinkFragment) {
                    android.view.View links = f.getView().findViewById(R.id.recycle);
                    // The list is measured and laid out by hand at a fixed size so its rows are
                    // bound before shows inspects them.
                    links.measure(0, 0);
                    links.layout(0, 0, 1080, 5000);
                    return shows(links, "https://ride.example/route.html");
                }
            return false;
        });
    }

    @Test
    public void anInviteLinkIsSentToAChosenConversation() throws Exception {
        Peer mi = peer(1102);
        MineFragment tab = mine(1101);
        mi.sendPrivate(1101, 0, "在吗", null);
        mi.sendGroup(2005, "周六几点", "{}");
        waitFor(() -> unAcked(1101) == 0);
        // Both conversations must be in the list, since the share screen offers them as targets.
        waitFor(() -> row(tab, "江城摩友会") != null && row(tab, "小米") != null);
        Activity info = info("2006");
        Screens.click(info.findViewById(R.id.llAddingMembersLayout));
        Activity add = next(info, AddContactsGroupActivity.class);
        Screens.click(add.findViewById(R.id.txt_share_link));
        Activity link = next(add, InviteLinkActivity.class);
        Screens.click(link.findViewById(R.id.share_link));
        Activity share = next(link, ShareQrCodeToGroupsActivity.class);
        waitFor(() -> ContactsTest.rows(share, R.id.shareRecyclerView, R.id.tvContactName).contains("小米"));
        clickIn(share, R.id.shareRecyclerView, "小米", R.id.llContactLayout);
        // Picking one conversation sets the send count to "1".
        assertEquals("1", ((TextView) share.findViewById(R.id.tvSendOutNumber)).getText().toString());
        Screens.click(share.findViewById(R.id.tvSendOut));
        // The peer's cmd-15 frame content is JSON whose msg field holds the invite link.
        String url = JsonParser.parseString(mi.next(15).getAsJsonObject("body").get("content").getAsString()).getAsJsonObject().get("msg").getAsString();
        assertEquals("http://chatlink.example/joinchat/2006", url);
        open("1102", 1, "小米");
        waitFor(() -> row(url) != null);
        TextView text = content(row(url)).findViewById(R.id.text);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        waitFor(() -> shadowOf(chat.get()).peekNextStartedActivity() != null);
        // The link must lead to the group it was made for.
        assertEquals("2006", shadowOf(chat.get()).getNextStartedActivity().getStringExtra("targetId"));
        // The chat and app are shut down so the same link can be opened as the receiving user.
        closeChat();
        stopApp();
        mine(1102);
        open("1101", 1, "老骑");
        waitFor(() -> row(url) != null);
        TextView got = content(row(url)).findViewById(R.id.text);
        ((Spanned) got.getText()).getSpans(0, got.length(), ClickableSpan.class)[0].onClick(got);
        // The join dialog's button sends the request.
        Screens.click(GroupsTest.popup(R.id.tvAddJoinTheGroup));
        // The test expects a request addressed to that user with state 2 on the group.
        waitFor(() -> server.chat.state.groups.get(2006).requests.stream().anyMatch(r -> r.to == 1102 && r.state == 2));
    }

    @Test
    public void theGroupsQrCodeIsSentAsAPictureToAChosenConversation() throws Exception {
        Peer mi = peer(1102);
        mine(1101);
        mi.sendPrivate(1101, 0, "在吗", null);
        waitFor(() -> unAcked(1101) == 0);
        // TYPE 2, with a group id and name, makes the screen show a group's code instead of the
        // user's own.
        Intent intent = new Intent(main.get(), MyQrActivity.class).putExtra("TYPE", 2).putExtra("group_id", "2005").putExtra("nickName", "江城摩友会");
        Activity qr = Robolectric.buildActivity(MyQrActivity.class, intent).setup().get();
        // The code is generated asynchronously; the menu is only used once the image is a bitmap.
        waitFor(() -> ((ImageView) qr.findViewById(R.id.ivQrImage)).getDrawable() instanceof BitmapDrawable);
        Screens.click(((TitleView) qr.findViewById(R.id.titleView)).getRightImage());
        Screens.click(GroupsTest.popup(R.id.tvShareToOther));
        Activity share = next(qr, ShareQrCodeToGroupsActivity.class);
        waitFor(() -> ContactsTest.rows(share, R.id.shareRecyclerView, R.id.tvContactName).contains("小米"));
        clickIn(share, R.id.shareRecyclerView, "小米", R.id.llContactLayout);
        // The shared picture is written to the path extra in the background; sending before the
        // file has content would send an empty picture.
        waitFor(() -> new File(share.getIntent().getStringExtra("path")).length() > 0);
        Screens.click(share.findViewById(R.id.tvSendOut));
        waitFor(() -> "分享成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        JsonObject sent = JsonParser.parseString(mi.next(15).getAsJsonObject("body").get("content").getAsString()).getAsJsonObject();
        // The peer receives a message of type 1 whose msg is a URL the test server must serve with
        // a non-empty body.
        assertEquals(1, sent.get("msgType").getAsInt());
        assertTrue(new java.net.URL(sent.get("msg").getAsString()).openStream().readAllBytes().length > 0);
    }

    @Test
    public void groupsAreListedForTheCityPicked() throws Exception {
        mine(1101);
        Activity find = Robolectric.buildActivity(FindGroupActivity.class).setup().get();
        Screens.click(find.findViewById(R.id.tvAddress));
        Activity city = next(find, SelectCityFilterGroupActivity.class);
        // Before filtering, the list holds these three groups in this order.
        waitFor(() -> ContactsTest.rows(city, R.id.recyclerView, R.id.tvGroupName).equals(List.of("周末骑行", "江城摩友会", "东湖夜骑")));
        Screens.click(((com.dalratix.motorke.common.view.TitleView) city.findViewById(R.id.titleView)).getRightTextView());
        // The fifth item of the first dialog, then the first item of the next, choose a city that
        // leaves a single group.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> ContactsTest.rows(city, R.id.recyclerView, R.id.tvGroupName).equals(List.of("川藏线")));
    }

    @Test
    public void thePushServiceIsDeclaredAndStartsWithNoChannel() {
        // The action must resolve, within the app's own package, to the service declared in the
        // manifest.
        Intent push = new Intent("cn.jiguang.user.service.action").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(JPService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveService(push, 0).serviceInfo.name);
        // The created service gives no binder, so binding to it yields no channel.
        assertNull(Robolectric.buildService(JPService.class, push).create().get().onBind(push));
    }

    /** The group's info screen, as the chat's header opens it, once its members have loaded. */
    Activity info(String groupId) throws InterruptedException {
        // Both the member list and the member-count label must be filled, which shows the group
        // data has loaded.
        GroupInformationActivity.start(main.get(), groupId);
        Activity info = next(main.get(), GroupInformationActivity.class);
        waitFor(() -> !ContactsTest.rows(info, R.id.AddingMembersRecyclerView, R.id.tvContactName).isEmpty()
                && ((TextView) info.findViewById(R.id.tvTheNumberOfGroup)).length() > 0);
        return info;
    }

    /** Reads the code shown in this image as a picture from the gallery, and answers what the scanner opens. */
    static Intent scan(ImageView code, Class<? extends Activity> opens) throws Exception {
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
        // The file name is fixed, so each scan overwrites the previous picture.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            ((BitmapDrawable) code.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity scan = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        // The title's right text opens the gallery picker, whose start is awaited below before the
        // result is returned.
        Screens.click(((TitleView) scan.findViewById(R.id.titleView)).getRightTextView());
        LocalMedia picture = new LocalMedia();
        picture.setCompressPath(png.getPath());
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(picture))));
        // Returns the intent of the activity the scanner opens, after checking its class through
        // next.
        return next(scan, opens).getIntent();
    }
}
