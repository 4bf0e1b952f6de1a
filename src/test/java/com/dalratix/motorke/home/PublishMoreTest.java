/*
 * Robolectric tests that drive the extra publish flows end to end: a trend with a chosen place, a
 * second-hand car with a typed-in model and a trimmed video, an idle item with a video, a trend
 * with a recorded video, and a question that mentions a rider. The helpers grant permissions, pick
 * names from chained region lists, confirm wheel pickers, make clip files and walk the cover
 * screen back to the publish screen. They share PublishTest's static opened intent: child()
 * overwrites it and pass() replies with it, so a nested chain of screens must save and restore it
 * before handing each result back up. Results are checked on CommunityApi.posts and on the bytes
 * the test server serves back.
 */
package com.dalratix.motorke.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.contrarywind.view.WheelView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.Screens;
import com.dalratix.motorke.home.activity.ChooseBrandActivity;
import com.dalratix.motorke.home.activity.ChooseModelActivity;
import com.dalratix.motorke.home.activity.DynamicDetailsActivity;
import com.dalratix.motorke.home.activity.PublishIdleActivity;
import com.dalratix.motorke.home.activity.PublishMeetActivity;
import com.dalratix.motorke.home.activity.PublishSecondCarActivity;
import com.dalratix.motorke.home.activity.PublishTrendActivity;
import com.dalratix.motorke.home.activity.PunchAddressActivity;
import com.dalratix.motorke.home.activity.SelectAltActivity;
import com.dalratix.motorke.home.activity.WriteModelActivity;
import com.dalratix.motorke.home.model.CarBrandList;
import com.dalratix.motorke.home.model.FollowMemBean;
import com.dalratix.motorke.common.location.LocationInfo;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.server.CommunityApi;
import com.dalratix.motorke.video.activity.VideoFaceActivity;
import com.dalratix.motorke.video.activity.VideoRecordActivity;
import com.dalratix.motorke.video.activity.VideoTrimActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ns.yc.yccustomtextlib.edit.view.HyperTextEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.dalratix.motorke.home.PublishTest.child;
import static com.dalratix.motorke.home.PublishTest.pass;
import static com.dalratix.motorke.home.PublishTest.photo;
import static com.dalratix.motorke.home.PublishTest.pick;
import static com.dalratix.motorke.home.PublishTest.publish;
import static com.dalratix.motorke.home.PublishTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishMoreTest extends CommunityTest {

    /**
     * Grants the permissions on the shadowed application, so the screens' permission checks see
     * them as already held.
     */
    static void grant(String... permissions) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Waits for the screen that a permission request opens once granted. */
    static void opening() throws InterruptedException {
        // peekNextStartedActivity leaves the intent queued, so the child() call that follows can
        // still take it.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** Picks the named entries of the region lists that open one after another. */
    static void region(String... names) {
        for (String name : names) {
            // The latest dialog is read again for every name, because choosing one level shows the
            // next level's list as a new dialog.
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Items are turned into strings and the name's position is clicked; indexOf gives -1
            // when the name is absent, so each name must match an item exactly.
            shadowOf(d).clickOnItem(Arrays.stream(shadowOf(d).getItems()).map(String::valueOf).collect(Collectors.toList()).indexOf(name));
        }
    }

    /** Turns the wheel of the picker shown last to an item (none for -1) and confirms it. */
    static void confirm(int item) throws Exception {
        // The picker's views are searched from the latest dialog's decor view, so it must be the
        // dialog shown last.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // With a negative item the wheel keeps its current selection; the car test uses
        // confirm(-1) to accept the default date and then expects the current year and month.
        if (item >= 0) wheel(root).setCurrentItem(item);
        // Clicks the first view found with the confirm label.
        Screens.click(texts(root, "确定").get(0));
    }

    /**
     * Depth-first search that returns the first WheelView in pre-order, or null when the tree has
     * none.
     */
    static WheelView wheel(View v) {
        if (v instanceof WheelView) return (WheelView) v;
        // The instanceof test in the loop condition makes a plain leaf view skip the loop and
        // return null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WheelView w = wheel(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /**
     * Marks the file as video media so the publish screen takes the video path instead of the
     * picture path.
     */
    static LocalMedia clip(File f) {
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setChooseModel(PictureMimeType.ofVideo());
        return m;
    }

    /**
     * The file holds a short text, not encoded video; the tests only compare the bytes uploaded
     * with the bytes served back.
     */
    static File video() throws Exception {
        File f = File.createTempFile("clip", ".mp4");
        Files.write(f.toPath(), "a short ride".getBytes());
        return f;
    }

    /** Takes the cover frame in the cover screen that the recorder or trimmer opened; the video goes back to the publish screen. */
    static void cover(Activity host, Activity step) throws Exception {
        // child() below overwrites opened with the cover screen's intent, so the intent that
        // opened the recorder or trimmer is kept to answer that step later.
        Intent toStep = PublishTest.opened;
        VideoFaceActivity face = child(VideoFaceActivity.class);
        // The first child of the thumbnail line is the strip that the thumbnails are added to.
        ViewGroup strip = (ViewGroup) ((ViewGroup) face.findViewById(R.id.thumb_line_view)).getChildAt(0);
        // Next is tapped only after 20 thumbnails are in the strip.
        until(() -> strip.getChildCount() == 20);
        Screens.click(face.findViewById(R.id.next_btn));
        // Uses opened, which now holds the cover screen's intent, to answer the recorder or
        // trimmer.
        pass(step, face);
        // Restored so that the step's result reaches the host under the intent that started the
        // step.
        PublishTest.opened = toStep;
        pass(host, step);
    }

    /** Taps publish once (the screen has its upload token: a check has answered before) and waits for the post. */
    static CommunityApi.Post send(Activity a) throws Exception {
        // The post count before the tap marks where the new post will land.
        int before = CommunityApi.posts.size();
        Screens.click(a.findViewById(R.id.publish));
        until(() -> CommunityApi.posts.size() > before);
        // Returns the first post added after the tap, found at the old count, not the last one in
        // the list.
        return CommunityApi.posts.get(before);
    }

    /**
     * The key is appended to the server's files path as it is, and the whole body is read.
     */
    static byte[] served(String key) throws Exception {
        return new URL(server.base() + "files" + key).openStream().readAllBytes();
    }

    @Test
    public void aPlaceFoundNearbyOrByNameGoesOnTheTrend() throws Exception {
        // Location values are set as system properties before the screen opens; the nearby list
        // and the default address below are checked against them.
        System.setProperty("motorke.location.lat", "30.6574");
        System.setProperty("motorke.location.lng", "104.0658");
        System.setProperty("motorke.location.province", "四川省");
        System.setProperty("motorke.location.city", "成都市");
        // Location permissions are granted first so that tapping the address opens the place
        // screen.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        signIn(1001);
        PublishTrendActivity a = open(PublishTrendActivity.class, new Intent());
        type(a, R.id.content, "打卡");
        Screens.click(a.findViewById(R.id.add_address));
        opening();
        PunchAddressActivity where = child(PunchAddressActivity.class);
        View near = where.findViewById(R.id.recycler);
        // Five entries are expected: the hide-location row, the city and three places.
        until(() -> data(near).size() == 5);
        List<LocationInfo> places = data(near);
        assertEquals(List.of("不显示位置", "成都市", "天府广场", "春熙路", "宽窄巷子"), places.stream().map(LocationInfo::getTitle).collect(Collectors.toList()));
        // a nearby place is marked in the list (after its spacer header) and handed back by the title bar's confirm
        Screens.click(row(near, 3));
        Screens.click(((TitleView) where.findViewById(R.id.titleBar)).getRightTextView());
        pass(a, where);
        assertEquals("天府广场", text(a, R.id.address));
        // Second round: the place is found by name instead of picked from the nearby list.
        Screens.click(a.findViewById(R.id.add_address));
        opening();
        where = child(PunchAddressActivity.class);
        Screens.click(where.findViewById(R.id.search));
        ((EditText) where.findViewById(R.id.et_search)).setText("黄鹤楼");
        Screens.click(where.findViewById(R.id.confirm_search));
        View found = where.findViewById(R.id.resultRecycler);
        until(() -> data(found).size() == 1);
        // Tapping a search result hands the place back without the title bar's confirm.
        Screens.click(row(found, 0));
        pass(a, where);
        assertEquals("黄鹤楼", text(a, R.id.address));
        // One photo is added, since a trend is not sent without a picture or video.
        Screens.click(a.findViewById(R.id.image));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.addItem));
        pick(a, photo(30, 30));
        CommunityApi.Post p = publish(a, R.id.publish);
        DynamicDetailsActivity d = PostTest.detail(1, 1, p.id);
        until(() -> text(d, R.id.rtvLocalAddress).equals("黄鹤楼"));
        // A fresh trend screen shows province and city joined as its default address.
        assertEquals("四川省成都市", text(open(PublishTrendActivity.class, new Intent()), R.id.address));
    }

    @Test
    public void aSecondHandCarOfAModelTypedInWithAVideoShowsItsPriceMileageAndCity() throws Exception {
        signIn(1003);
        PublishSecondCarActivity a = open(PublishSecondCarActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.content)).setText("原版原漆，保养记录齐全");
        // The video button's dialog offers selecting a clip; the picker result then leads to the
        // trimmer, whose cover step returns the video.
        Screens.click(a.findViewById(R.id.video));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.select));
        File clip = video();
        pick(a, clip(clip));
        cover(a, child(VideoTrimActivity.class));
        // Publish is tapped repeatedly until the missing-model toast appears, since earlier taps
        // may come before the screen is ready.
        until(() -> {
            Screens.click(a.findViewById(R.id.publish));
            return "请选择车型".equals(toast());
        });
        Screens.click(a.findViewById(R.id.cl_brand));
        ChooseBrandActivity brand = child(ChooseBrandActivity.class);
        // Saved because the nested model and write screens overwrite opened.
        Intent toBrand = PublishTest.opened;
        View brands = brand.findViewById(R.id.recycler);
        until(() -> data(brands).size() > 0);
        List<CarBrandList> all = data(brands);
        // The row index is the brand's list position plus one, since the list's rows start one
        // place after its data.
        Screens.click(row(brands, 1 + all.indexOf(all.stream().filter(b -> b.getTitle().equals("春风")).findFirst().get())));
        ChooseModelActivity model = child(ChooseModelActivity.class);
        // The model screen's intent, needed again when its result goes back to the brand screen.
        Intent toModel = PublishTest.opened;
        // Not finding the model leads to the screen where it is typed in.
        Screens.click(model.findViewById(R.id.not_model));
        WriteModelActivity write = child(WriteModelActivity.class);
        ((EditText) write.findViewById(R.id.model)).setText("春风 450SR 改装版");
        Screens.click(write.findViewById(R.id.publish));
        // Waits for the write screen to finish before its result is passed on.
        until(write::isFinishing);
        // Results are unwound from the innermost screen outward, with opened restored before each
        // pass.
        pass(model, write);
        PublishTest.opened = toModel;
        pass(brand, model);
        PublishTest.opened = toBrand;
        pass(a, brand);
        ((EditText) a.findViewById(R.id.price)).setText("2.68");
        ((EditText) a.findViewById(R.id.mileage)).setText("3500");
        Screens.click(a.findViewById(R.id.cl_date));
        // Keeps the date wheel's default selection.
        confirm(-1);
        Screens.click(a.findViewById(R.id.cl_city));
        region("四川省", "成都市", "武侯区");
        CommunityApi.Post p = send(a);
        // Type 5 is what this screen sends for a second-hand car.
        assertEquals(5, p.type);
        assertArrayEquals(Files.readAllBytes(clip.toPath()), served(p.datafile.get(0)));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date()), p.age);
        DynamicDetailsActivity d = PostTest.detail(2, 1, p.id);
        until(() -> text(d, R.id.tvCarName).equals("春风 450SR 改装版"));
        // The price is shown with a unit suffix appended to the typed value.
        assertEquals("2.68万", text(d, R.id.tvTheCarPrice));
        assertTrue(shows(d, "四川省-成都市") && shows(d, "3500公里"));
    }

    @Test
    public void anIdleItemWithATrimmedVideoAndItsCoverIsServedBack() throws Exception {
        signIn(1002);
        PublishIdleActivity a = open(PublishIdleActivity.class, new Intent());
        type(a, R.id.content, "头盔只戴过两次");
        Screens.click(a.findViewById(R.id.video));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.select));
        File clip = video();
        pick(a, clip(clip));
        cover(a, child(VideoTrimActivity.class));
        // Taps until the missing-name toast shows that the screen has checked its form.
        until(() -> {
            Screens.click(a.findViewById(R.id.publish));
            return "请输入物品名称".equals(toast());
        });
        ((EditText) a.findViewById(R.id.name)).setText("全盔 L 码");
        ((EditText) a.findViewById(R.id.price)).setText("600");
        ((EditText) a.findViewById(R.id.old_price)).setText("1500");
        // Taps the category row until a dialog showing the category title is up.
        until(() -> {
            Screens.click(a.findViewById(R.id.cl_category));
            return ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请选择分类");
        });
        // Wheel position 1 here gives category_id 2 and position 2 below gives new_old_id 3 in the
        // check that follows.
        confirm(1);
        Screens.click(a.findViewById(R.id.cl_oldnew));
        confirm(2);
        Screens.click(a.findViewById(R.id.cl_city));
        region("湖北省", "武汉市", "洪山区");
        CommunityApi.Post p = send(a);
        assertEquals(List.of(6, 2, 3, "600", "1500", "湖北省-武汉市"), List.of(p.type, p.category_id, p.new_old_id, p.price, p.old_price, p.city));
        assertEquals(PictureMimeType.ofVideo(), p.bg_image_type);
        assertEquals("720x1280", p.bg_w + "x" + p.bg_h);
        assertArrayEquals(Files.readAllBytes(clip.toPath()), served(p.datafile.get(0)));
        DynamicDetailsActivity d = PostTest.detail(4, 2, p.id);
        until(() -> text(d, R.id.tvCarName).equals("全盔 L 码"));
        assertEquals(View.VISIBLE, view(d, R.id.videoViewPlayer).getVisibility());
    }

    @Test
    public void aTrendWithARecordedVideoShowsOnItsDetails() throws Exception {
        // Camera, audio and storage permissions are granted first so that tapping take goes
        // straight to the recorder.
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn(1003);
        PublishTrendActivity a = open(PublishTrendActivity.class, new Intent());
        type(a, R.id.content, "山路夜骑");
        Screens.click(a.findViewById(R.id.video));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.take));
        opening();
        VideoRecordActivity record = child(VideoRecordActivity.class);
        File clip = video();
        // The clip is delivered as the recorder's result, which opens the cover screen.
        pick(record, clip(clip));
        cover(a, record);
        CommunityApi.Post p = publish(a, R.id.publish);
        assertEquals(PictureMimeType.ofVideo(), p.bg_image_type);
        assertArrayEquals(Files.readAllBytes(clip.toPath()), served(p.datafile.get(0)));
        // The cover image is uploaded as well and served back with content.
        assertTrue(served(p.bg_image).length > 0);
        DynamicDetailsActivity d = PostTest.detail(1, 2, p.id);
        until(() -> text(d, R.id.tvDetailsContent).equals("山路夜骑"));
        assertEquals(View.VISIBLE, view(d, R.id.videoViewPlayer).getVisibility());
    }

    @Test
    public void aQuestionNeedsATitleAndMentionsARiderFoundByName() throws Exception {
        signIn(1001);
        // The type extra set to 1 makes this meet screen publish a question.
        PublishMeetActivity a = open(PublishMeetActivity.class, new Intent().putExtra("type", 1));
        // the tool bar shows once the title field has had the focus and left it for the text
        a.findViewById(R.id.des).requestFocus();
        ((HyperTextEditor) a.findViewById(R.id.content)).getLastFocusEdit().requestFocus();
        type(a, R.id.content, "镜片贴防雾贴还是换头盔？");
        Screens.click(a.findViewById(R.id.image));
        // The picker result arrives without a choice dialog in between.
        pick(a, photo(40, 40));
        // Taps until the missing-title toast appears.
        until(() -> {
            Screens.click(a.findViewById(R.id.publish));
            return "请填写标题".equals(toast());
        });
        ((EditText) a.findViewById(R.id.des)).setText("雨天头盔起雾怎么办？");
        Screens.click(a.findViewById(R.id.alt));
        SelectAltActivity alt = child(SelectAltActivity.class);
        View people = alt.findViewById(R.id.recycler);
        until(() -> data(people).size() == 2);
        ((EditText) alt.findViewById(R.id.et_search)).setText("山");
        row(people, 1);
        assertTrue(shows(people, "山路"));
        assertFalse(shows(people, "小风"));
        List<FollowMemBean> followed = data(people);
        // Tapping the matching rider hands the mention back to the publish screen.
        Screens.click(row(people, followed.indexOf(followed.stream().filter(f -> f.getNickname().equals("山路")).findFirst().get())));
        pass(a, alt);
        CommunityApi.Post p = send(a);
        // Type 8 with the title and the mentioned rider's id 1003.
        assertEquals(List.of(8, "雨天头盔起雾怎么办？", List.of(1003)), List.of(p.type, p.title, p.ait));
        DynamicDetailsActivity d = PostTest.detail(1, 1, p.id);
        until(() -> text(d, R.id.tvDetailsContent).equals("镜片贴防雾贴还是换头盔？"));
    }
}
