/*
 * Robolectric tests of finding groups. Groups are recommended for the user's city and found by
 * keyword search. A conversation's shared photos are counted on the media screen. A group's QR
 * code, saved as a picture, is fed to the scanner as if picked from the gallery, and must open the
 * group's page. Rows are read through ContactsTest's shared helpers, and next waits for the
 * activity that a click starts.
 */
package com.dalratix.motorke.chat;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;

import com.dalratix.baselibrary.view.TitleView;
import com.dalratix.library_chat.activity.ScanQRCodeActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.Screens;
import com.dalratix.motorke.home.activity.GroupMessageActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import static com.dalratix.motorke.chat.ContactsTest.next;
import static com.dalratix.motorke.chat.ContactsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindGroupsTest extends ChatTest {

    @Before
    public void grant() {
        // Camera and storage are granted before each test so the scanner and picture picker open
        // without prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void groupsAreRecommendedByCityAndFoundBySearch() throws Exception {
        mine(1003);
        Activity find = org.robolectric.Robolectric.buildActivity(com.dalratix.motorke.home.activity.FindGroupActivity.class).setup().get();
        waitFor(() -> rows(find, R.id.recommendGroupView, R.id.tvGroupName).contains("江城摩友会"));
        // The other list on the same screen is checked for the absence of a group, not just the
        // presence of one.
        assertEquals(false, rows(find, R.id.recommendView, R.id.tvGroupName).contains("夜骑"));
        // Clicking the search field on the find screen opens a separate search activity rather
        // than typing in place.
        Screens.click(find.findViewById(R.id.clearEditText));
        Activity search = next(find, com.dalratix.motorke.home.activity.SearchGroupActivity.class);
        ((android.widget.EditText) search.findViewById(R.id.etSearchKey)).setText("摩友");
        Screens.click(search.findViewById(R.id.tvSearch));
        // Exact equality means the keyword must match exactly one group.
        waitFor(() -> rows(search, R.id.recyclerView, R.id.tvGroupName).equals(List.of("江城摩友会")));
    }

    @Test
    public void aConversationsSharedPhotosAreShown() throws Exception {
        mine(1101);
        // The message has type 1 and a file URL on the test server, so the conversation holds one
        // photo.
        peer(1102).sendPrivate(1101, 1, server.base() + "files/ride.png", null);
        // Waiting until nothing is left unacknowledged for the user makes sure the photo was
        // delivered before the media screen queries it.
        waitFor(() -> unAcked(1101) == 0);
        android.content.Intent intent = new android.content.Intent(main.get(), com.dalratix.library_chat.activity.SharedMediaActivity.class).putExtra("targetId", "1102").putExtra("type", 1);
        Activity media = org.robolectric.Robolectric.buildActivity(com.dalratix.library_chat.activity.SharedMediaActivity.class, intent).setup().get();
        // The media screen's count label should read one photo.
        waitFor(() -> rows(media, R.id.mRecycle, R.id.number).equals(List.of("1张照片")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the picture is decoded from its file as on a device
    public void aGroupsQrCodeReadFromAPictureOpensTheGroupsPage() throws Exception {
        Screens.click(mine(1103).getView().findViewById(R.id.scan));
        Activity scan = next(main.get(), ScanQRCodeActivity.class);
        // The title's right text opens the picture picker; the started activity is awaited below
        // before its result is returned.
        Screens.click(((TitleView) scan.findViewById(R.id.titleView)).getRightTextView());
        // The card expires an hour from now, measured in seconds since the epoch.
        String card = "{\"type\":\"2\",\"targetId\":\"2005\",\"expireTime\":\"" + (System.currentTimeMillis() / 1000 + 3600) + "\"}";
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The card is Base64-encoded without line breaks before it becomes a 400-pixel QR
            // code, written as a PNG to the cache.
            QRCodeEncoder.syncEncodeQRCode(Base64.encodeToString(card.getBytes("UTF-8"), Base64.NO_WRAP), 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picture = new LocalMedia();
        // The scanner is given the file through the compressed path.
        picture.setCompressPath(png.getPath());
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        // The picker's result is delivered to the scanner as if the user had picked the picture in
        // the gallery.
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(picture))));
        // The scanner should open the group page with the group id from the card.
        assertEquals("2005", next(scan, GroupMessageActivity.class).getIntent().getStringExtra("id"));
    }
}
