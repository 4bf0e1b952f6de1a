/*
 * Drives the home feed, channel, topic, in-channel search, follow feed and discover screens under
 * Robolectric and checks what they load and where they lead. @Before signs in rider 1001; a test
 * that needs another rider calls signIn again. Each test opens an activity with an intent like the
 * app's own and waits with until for adapters to fill. It then reads adapter data through ids or
 * data, or clicks a row and reads the intent the app started next. Some tests check server state
 * through CommunityApi after a click.
 */
package com.dalratix.motorke.home;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.activity.MainActivity;
import com.dalratix.motorke.home.activity.SecondHandCarActivity;
import com.dalratix.motorke.home.activity.SecondHandCarSearchActivity;
import com.dalratix.motorke.home.activity.TopicHomepageActivity;
import com.dalratix.motorke.home.fragment.AttentionIndexFragment;
import com.dalratix.motorke.home.fragment.HomeIndexFragment;
import com.dalratix.motorke.home.model.AttentionIndexList;
import com.dalratix.motorke.home.model.HomeLabelList;
import com.dalratix.motorke.home.model.RecommendList;
import com.dalratix.motorke.home.model.SecondHandCarList;
import com.dalratix.motorke.home.video.SampleCoverListVideoView;
import com.dalratix.motorke.server.CommunityApi;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import static com.dalratix.motorke.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedTest extends CommunityTest {

    @Before
    public void signInFirst() {
        signIn(1001);
    }

    /**
     * Builds the intent SecondHandCarActivity is opened with: the channel kind goes in "type" as
     * an int and its id in "pid" as a string. Tests use kind 2 with "9" for the channel whose
     * header reads "测评", and kind 5 for the same-city channel.
     */
    static Intent channel(int type, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), SecondHandCarActivity.class).putExtra("type", type).putExtra("pid", id);
    }

    /**
     * Maps the list's adapter data to post ids in shown order, so an assertion such as [3, 1]
     * against [1, 3] checks the sort, not just the contents.
     */
    static List<Integer> ids(View list) {
        return CommunityTest.<SecondHandCarList>data(list).stream().map(SecondHandCarList::getId).collect(Collectors.toList());
    }

    /** A pull to refresh: the refresh layout tells its listener. */
    static void refresh(View layout) throws Exception {
        // Reads SwipeRefreshLayout's private listener field by reflection and calls onRefresh
        // directly, so the screen reloads with no gesture. getDeclaredField throws
        // NoSuchFieldException if the class has no field of that name, and the call throws
        // NullPointerException if no listener was set.
        java.lang.reflect.Field f = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    /** A finger's pull down on a screen from its top: the refresh layout that holds the screen's list starts refreshing. */
    static boolean pulled(View screen) {
        // Every event shares the down time t; the finger goes down 10 px from the top at the
        // screen's horizontal middle.
        long t = SystemClock.uptimeMillis();
        int x = screen.getWidth() / 2;
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Twenty moves at y = 30, 60, … 600, each stamped t + y, drag the finger 590 px down in
        // steps the layout can follow.
        for (int y = 30; y <= 600; y += 30) screen.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 620, MotionEvent.ACTION_UP, x, 600, 0));
        // A true result means the drag passed the layout's trigger distance, so it started
        // refreshing. findViewById needs a refreshLayout under the given view, or this throws
        // NullPointerException.
        return ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) screen.findViewById(R.id.refreshLayout)).isRefreshing();
    }

    @Test
    public void theRecommendedFeedShowsBannerChannelsAndPosts() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        View labels = main.findViewById(R.id.homeLabelRecyclerView), list = main.findViewById(R.id.homeListRecyclerView);
        // The seeded data gives 9 channel labels and 10 recommended posts; until fails with the
        // last toast in its message if a count is never reached.
        until(() -> data(labels).size() == 9);
        until(() -> data(list).size() == 10);
        assertEquals("同城", CommunityTest.<HomeLabelList>data(labels).get(0).getName());
        // row forces a layout of the label list so position 0 has a holder; the icon's drawable
        // then arrives once its image has loaded.
        View icon = row(labels, 0).findViewById(R.id.ivLabelPhoto);
        until(() -> ((android.widget.ImageView) icon).getDrawable() != null);
        assertEquals(1, CommunityTest.<RecommendList>data(list).get(0).getId());
        until(() -> shows(main, "春熙路出发的晨骑"));
        // The home fragment's view is the one pulled, since the refresh layout around its list
        // lives inside it.
        assertTrue(pulled(fragment(main, HomeIndexFragment.class)));
        // The label at position 5 opens a channel; its intent carries type 1 and pid "7", the same
        // keys channel() sets.
        click(row(labels, 5));
        Intent next = started();
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals("7", next.getStringExtra("pid"));
    }

    @Test
    public void aChannelShowsItsHeaderAndSortsNewestOrRecommended() throws Exception {
        SecondHandCarActivity a = open(SecondHandCarActivity.class, channel(2, "9"));
        View list = a.findViewById(R.id.recyclerView);
        // Newest order lists post 3 before post 1; a tap on llRecommendLayout switches to
        // recommended order, which gives 1 then 3.
        until(() -> ids(list).size() == 2);
        assertEquals("测评", text(a, R.id.tvTopTitle));
        assertEquals(java.util.Arrays.asList(3, 1), ids(list));
        click(a.findViewById(R.id.llRecommendLayout));
        until(() -> ids(list).equals(java.util.Arrays.asList(1, 3)));
        assertEquals(2, data(a.findViewById(R.id.horizontalRecyclerView)).size());
    }

    @Test
    public void theSameCityChannelShowsTheRidersCity() throws Exception {
        SecondHandCarActivity a = open(SecondHandCarActivity.class, channel(5, "2"));
        View list = a.findViewById(R.id.recyclerView);
        // For rider 1001 the same-city list holds posts 5, 8 and 10 but not post 1, so the channel
        // narrows posts to the rider's city.
        until(() -> !ids(list).isEmpty());
        assertTrue(ids(list).containsAll(java.util.Arrays.asList(5, 8, 10)) && !ids(list).contains(1));
    }

    @Test
    public void aChannelWithNoPostsShowsItsEmptyView() throws Exception {
        signIn(1005);  // no one has posted in 北京
        SecondHandCarActivity a = open(SecondHandCarActivity.class, channel(5, "2"));
        // The header shows rider 1005's city before the list is checked, so the empty result comes
        // from that city.
        until(() -> shows(a, "北京市-北京市"));
        View list = a.findViewById(R.id.recyclerView);
        // The adapter counts its empty view as one item, so getItemCount reaches 1 while the data
        // list stays empty.
        until(() -> ((androidx.recyclerview.widget.RecyclerView) list).getAdapter().getItemCount() == 1);
        assertTrue(ids(list).isEmpty());
    }

    @Test
    public void theTopicDirectoryOpensATopicsPosts() throws Exception {
        TopicHomepageActivity a = open(TopicHomepageActivity.class, new Intent().putExtra("id", "3"));
        View list = a.findViewById(R.id.recyclerView);
        // Topic directory "3" lists three topics; tapping the one at position 1 starts an intent
        // of type 4, and opening SecondHandCarActivity with it lists posts 10 and 13.
        until(() -> ids(list).size() == 3);
        click(row(list, 1));
        Intent topic = started();
        assertEquals(4, topic.getIntExtra("type", 0));
        SecondHandCarActivity t = open(SecondHandCarActivity.class, topic);
        until(() -> ids(t.findViewById(R.id.recyclerView)).size() == 2);
        assertTrue(ids(t.findViewById(R.id.recyclerView)).containsAll(java.util.Arrays.asList(10, 13)));
    }

    @Test
    public void aSearchInsideAChannelFindsItsPostsOnly() throws Exception {
        SecondHandCarSearchActivity a = open(SecondHandCarSearchActivity.class,
                new Intent().putExtra("type", 2).putExtra("pid", "9"));
        EditText words = a.findViewById(R.id.editEnterContent);
        words.setText("CB400");
        // IME_ACTION_SEARCH starts the search; "CB400" within channel 2/"9" matches only post 3.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> ids(a.findViewById(R.id.searchRecyclerView)).size() == 1);
        assertEquals(3, (int) ids(a.findViewById(R.id.searchRecyclerView)).get(0));
    }

    @Test
    public void theFollowFeedShowsFollowedRidersAndFollowsARecommendedOne() throws Exception {
        signIn(1006);
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.rbAttentionButton));
        View list = fragment(main, AttentionIndexFragment.class).findViewById(R.id.recyclerView);
        View refresh = fragment(main, AttentionIndexFragment.class).findViewById(R.id.refreshLayout);
        // feed is the list object that getData returned, so each check inside until sees the
        // adapter's updates only while the adapter keeps filling that same list.
        List<AttentionIndexList> feed = data(list);
        for (int i = 0; i < 20; i++) {
            long t = System.currentTimeMillis();
            // Waits until a third entry exists and is the recommendation card (item type 2), or
            // until 500 ms pass. Up to 20 rounds are tried.
            until(() -> feed.size() > 2 && (feed.get(2).getItemType() == 2 || System.currentTimeMillis() - t > 500));
            if (feed.get(2).getItemType() == 2) break;
            refresh(refresh); // the recommendations show only when they come after the feed
        }
        // Rider 1006's follow feed holds posts by rider 1002 only; type 1 entries are posts.
        assertTrue(feed.stream().filter(x -> x.getItemType() == 1).allMatch(x -> x.getUser_id() == 1002));
        int recommended = feed.get(2).getRecommendList().get(0).getId();
        // The card at position 2 holds its own list of recommended riders; row lays out both lists
        // before the first rider's follow button is clicked.
        click(row(row(list, 2).findViewById(R.id.recommendUserView), 0).findViewById(R.id.rtvAttentionStatus));
        until(() -> CommunityApi.profile(1006).follows.contains(recommended));
    }

    @Test
    public void aVideoPostInTheFollowFeedHasAListPlayerThatStartsInItsRow() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.rbAttentionButton));
        View list = fragment(main, AttentionIndexFragment.class).findViewById(R.id.recyclerView);
        List<AttentionIndexList> feed = data(list);
        // A video post is a type 1 entry whose bg_image_type is 2; until waits for one to load.
        until(() -> feed.stream().anyMatch(x -> x.getItemType() == 1 && x.getBg_image_type() == 2));
        int at = feed.indexOf(feed.stream().filter(x -> x.getItemType() == 1 && x.getBg_image_type() == 2).findFirst().get());
        ViewGroup video = row(list, at).findViewById(R.id.flVideoLayout);
        GSYVideoPlayer player = null;
        // Scans only the direct children of flVideoLayout for the list player; if several match,
        // the last one is kept.
        for (int i = 0; i < video.getChildCount(); i++) if (video.getChildAt(i) instanceof SampleCoverListVideoView) player = (GSYVideoPlayer) video.getChildAt(i);
        assertNotNull("the video row has no player", player);
        // In its row the player has a real size and hides the back button, title and fullscreen
        // button.
        assertTrue(player.isShown() && player.getWidth() > 0 && player.getHeight() > 0);
        assertEquals(View.GONE, player.getBackButton().getVisibility());
        assertEquals(View.GONE, player.getTitleTextView().getVisibility());
        assertEquals(View.GONE, player.getFullscreenButton().getVisibility());
        long t = SystemClock.uptimeMillis();
        // A tap at the player's centre: down, then up 50 ms later.
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, player.getWidth() / 2f, player.getHeight() / 2f, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, player.getWidth() / 2f, player.getHeight() / 2f, 0));
        // player is assigned more than once, so the lambda needs this effectively final copy.
        GSYVideoPlayer started = player;
        until(() -> GSYVideoManager.instance().getCurrentPlayer() == started);
    }

    @Test
    public void aCardThatHidItsTypeIconForAPlainPostShowsItForTheNextPostItHolds() throws Exception {
        // Post 1 is made plain (bg_image_type 0) for this test only; finally sets it back to 1 so
        // later tests see the value 1 again.
        CommunityApi.Post plain = CommunityApi.post(1);
        plain.bg_image_type = 0;
        try {
            SecondHandCarActivity a = open(SecondHandCarActivity.class, channel(2, "9"));
            View list = a.findViewById(R.id.recyclerView);
            until(() -> ids(list).equals(java.util.Arrays.asList(3, 1)));
            // In newest order post 1 sits at position 1, and its type icon is hidden.
            View icon = row(list, 1).findViewById(R.id.ivTagTypeImage);
            assertEquals(View.GONE, icon.getVisibility());
            click(a.findViewById(R.id.llRecommendLayout));
            until(() -> ids(list).equals(java.util.Arrays.asList(1, 3)));
            // After the switch to recommended order, position 1 holds post 3 in the same row view,
            // as assertSame shows. The icon must therefore be made visible again for post 3, not
            // left hidden from post 1.
            assertSame(icon, row(list, 1).findViewById(R.id.ivTagTypeImage));
            assertEquals(View.VISIBLE, icon.getVisibility());
        } finally {
            plain.bg_image_type = 1;
        }
    }

    @Test
    public void discoverShowsItsTilesAndOpensThem() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        // rbFindButton switches to the discover tab; its tiles show once both texts appear.
        click(main.findViewById(R.id.rbFindButton));
        until(() -> shows(main, "游记") && shows(main, "精彩视频"));
        click(main.findViewById(R.id.rlTravelNotes));
        // The travel-notes tile opens a channel intent with type 8 and pid "12".
        Intent tile = started();
        assertEquals(8, tile.getIntExtra("type", 0));
        assertEquals("12", tile.getStringExtra("pid"));
    }
}
