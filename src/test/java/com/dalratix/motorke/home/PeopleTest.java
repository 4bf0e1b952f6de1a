/*
 * Checks following, hiding, search, expert lists, rider pages, nearby riders, comment threads and
 * articles, each test signing in as the rider it needs. Actions go through views with click, and
 * results are read both on screen and in the profiles, posts and comments CommunityApi holds. Some
 * tests call HttpRequest directly, through PostTest.detail and PostTest.answer, to set up or read
 * server state that the screen under test doesn't show.
 */
package com.dalratix.motorke.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.location.LocationInfo;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.home.activity.ArticleDetailsActivity;
import com.dalratix.motorke.home.activity.DynamicDetailsActivity;
import com.dalratix.motorke.home.activity.HomeSearchActivity;
import com.dalratix.motorke.home.activity.NearbyFriendActivity;
import com.dalratix.motorke.home.activity.ReplyToCommentActivity;
import com.dalratix.motorke.home.activity.SameModelActivity;
import com.dalratix.motorke.home.db.DaoManagerUtils;
import com.dalratix.motorke.home.fragment.HomeListFragment;
import com.dalratix.motorke.home.fragment.RecommendListFragment;
import com.dalratix.motorke.home.fragment.UserGarageFragment;
import com.dalratix.motorke.home.fragment.UsersAndTagListFragment;
import com.dalratix.motorke.home.model.RecommendList;
import com.dalratix.motorke.home.model.SearchUserResultList;
import com.dalratix.motorke.mine.activity.UserHomePageActivity;
import com.dalratix.motorke.server.CommunityApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.dalratix.motorke.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest extends CommunityTest {

    @Test
    public void theAuthorIsFollowedAndUnfollowedFromAPost() throws Exception {
        signIn(1005);
        DynamicDetailsActivity a = PostTest.detail(1, 1, 14);
        // The author button reads "关注" until rider 1005 follows; after a click it reads "已关注" and
        // 1005's server profile follows 1002.
        until(() -> text(a, R.id.tvAttentionUser).equals("关注"));
        click(a.findViewById(R.id.tvAttentionUser));
        until(() -> text(a, R.id.tvAttentionUser).equals("已关注"));
        assertTrue(CommunityApi.profile(1005).follows.contains(1002));
        // A second click asks for confirmation in an AlertDialog, and only its positive button
        // unfollows.
        click(a.findViewById(R.id.tvAttentionUser));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        until(() -> text(a, R.id.tvAttentionUser).equals("关注"));
        assertFalse(CommunityApi.profile(1005).follows.contains(1002));
    }

    @Test
    public void aPostMarkedNotInterestedLeavesTheFeed() throws Exception {
        signIn(1005);
        DynamicDetailsActivity a = PostTest.detail(1, 1, 12);
        until(() -> text(a, R.id.tvUserNickName).equals("川崎小明"));
        click(a.findViewById(R.id.ivShareDetails));
        // The share sheet is shown as a dialog fragment; without running pending transactions,
        // findFragmentByTag("share") returns null.
        a.getSupportFragmentManager().executePendingTransactions();
        click(((androidx.fragment.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("share")).getDialog().findViewById(R.id.tvNotInterested));
        until(() -> CommunityApi.profile(1005).hates.contains(12));
        List<RecommendList> feed = new ArrayList<>();
        // Fetches page 1 of the recommended feed with up to 100 posts, using token "tk-1005" as
        // signIn sets it. onFail adds nothing, so a failed request ends in until's timeout.
        HttpRequest.getHomeRecommendList(this, "tk-1005", "{\"method\":\"api/index/forum_list\",\"page\":\"1\",\"size\":\"100\"}",
                new HttpCallBack<BasePageList<RecommendList>>() {
                    @Override
                    public void onSuccess(BasePageList<RecommendList> page) {
                        feed.addAll(page.getData());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
        until(() -> !feed.isEmpty());
        assertTrue(feed.stream().noneMatch(p -> p.getId() == 12));
    }

    @Test
    public void aSearchKeepsItsWordsAndFindsPostsRidersAndTopics() throws Exception {
        signIn(1003);
        HomeSearchActivity a = open(HomeSearchActivity.class, new Intent());
        until(() -> shows(a, "川藏线"));
        EditText words = a.findViewById(R.id.editSearchKey);
        // An empty search is refused at once with a toast, before any request.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", toast());
        words.setText("川崎");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The searched words are saved to the search history of type 7 before the results arrive.
        assertTrue(DaoManagerUtils.getHistoryDataByType(7).stream().anyMatch(h -> h.getTitle().equals("川崎")));
        View posts = fragment(a, RecommendListFragment.class).findViewById(R.id.recyclerView);
        until(() -> !data(posts).isEmpty());
        // Every post result holds "川崎" in its content or its title, read from the server's own
        // copy of the post.
        assertTrue(CommunityTest.<RecommendList>data(posts).stream().allMatch(p -> CommunityApi.post(p.getId()).content.contains("川崎")
                || CommunityApi.post(p.getId()).title.contains("川崎")));
        View riders = fragment(a, UsersAndTagListFragment.class).findViewById(R.id.recyclerView);
        // Only rider 1006 matches "川崎", and the follow button in that row makes 1003 follow 1006.
        until(() -> data(riders).size() == 1);
        SearchUserResultList rider = CommunityTest.<SearchUserResultList>data(riders).get(0);
        assertEquals("川崎小明", rider.getNickname());
        click(row(riders, 0).findViewById(R.id.rtvUserStatus));
        until(() -> CommunityApi.profile(1003).follows.contains(1006));
    }

    @Test
    public void expertsAreListedAndFollowed() throws Exception {
        signIn(1003);
        // Type 2 lists experts; the seeded data holds one, rider 1004.
        SameModelActivity a = open(SameModelActivity.class, new Intent().putExtra("type", 2));
        View list = a.findViewById(R.id.recyclerView);
        until(() -> data(list).size() == 1);
        assertEquals("达人阿杰", CommunityTest.<SearchUserResultList>data(list).get(0).getNickname());
        click(row(list, 0).findViewById(R.id.rtvUserStatus));
        until(() -> CommunityApi.profile(1003).follows.contains(1004));
        // After the follow, the row's own data item reports has_follow 1, so the list updates the
        // item as well as the server.
        until(() -> CommunityTest.<SearchUserResultList>data(list).get(0).getHas_follow() == 1);
    }

    @Test
    public void aRidersPageShowsTheirPostsAndGarage() throws Exception {
        signIn(1005);
        UserHomePageActivity a = open(UserHomePageActivity.class, new Intent().putExtra("id", "1006"));
        until(() -> text(a, R.id.name).equals("川崎小明"));
        View posts = fragment(a, HomeListFragment.class).findViewById(R.id.recycler);
        // The post list must match the number of server posts by rider 1006; size() is widened to
        // long for this comparison.
        until(() -> data(posts).size() == CommunityApi.posts.stream().filter(p -> p.user_id == 1006).count());
        assertEquals("绿魔", text(a, R.id.sign));
        assertEquals(1, data(fragment(a, UserGarageFragment.class).findViewById(R.id.recycler)).size());
    }

    @Test
    public void nearbyRidersAreListedNearestFirstFromThePlaceFound() throws Exception {
        signIn(1005);
        // The same point is set as system properties and as the stored LocationInfo.
        System.setProperty("motorke.location.lat", "30.5928");
        System.setProperty("motorke.location.lng", "114.3055");
        LocationInfo here = new LocationInfo();
        here.setLatitude(30.5928);
        here.setLongitude(114.3055);
        LocationInfo.setLocationInfo(here);
        NearbyFriendActivity a = open(NearbyFriendActivity.class, new Intent());
        View list = a.findViewById(R.id.nearbyFriendRecyclerView);
        // Five riders are listed, nearest first. The first is "0.0km" away, at the same point, and
        // 川崎小明 comes second.
        until(() -> data(list).size() == 5);
        List<SearchUserResultList> riders = data(list);
        assertEquals("老骑", riders.get(0).getNickname());
        assertEquals("0.0km", riders.get(0).getJuli());
        assertEquals("川崎小明", riders.get(1).getNickname());
    }

    @Test
    public void aCommentsThreadTakesARepliesAndALike() throws Exception {
        // Rider 1002 posts the comment "还有吗" on item 9 of type 1 through the API; its id is the
        // first stored comment with that f_id and type.
        assertEquals("ok", PostTest.answer(cb -> HttpRequest.resultObjectData(this, "tk-1002",
                "{\"method\":\"api/comment/add\",\"type\":\"1\",\"f_id\":\"9\",\"content\":\"还有吗\"}", cb)));
        int id = CommunityApi.comments.stream().filter(c -> c.f_id == 9 && c.type == 1).findFirst().get().id;
        signIn(1004);
        ReplyToCommentActivity a = open(ReplyToCommentActivity.class, new Intent().putExtra("id", id + ""));
        View list = a.findViewById(R.id.recyclerView);
        // Row 0 is the thread's header, the comment itself; replies are the adapter's data, so the
        // data stays empty until a reply is sent.
        View header = row(list, 0);
        until(() -> ((android.widget.TextView) header.findViewById(R.id.tvCommentsText)).getText().toString().equals("还有吗"));
        click(header.findViewById(R.id.tvReplyUser));
        // The reply box is a dialog fragment tagged "input"; pending transactions must run before
        // it can be found.
        a.getSupportFragmentManager().executePendingTransactions();
        android.app.Dialog input = ((androidx.fragment.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("input")).getDialog();
        ((EditText) input.findViewById(R.id.editComments)).setText("有的");
        click(input.findViewById(R.id.tvTheSend));
        until(() -> data(list).size() == 1);
        assertEquals("有的", ((com.dalratix.motorke.home.model.CommentBean) data(list).get(0)).getContent());
        // Liking the header comment sets its count to "1" and adds rider 1004 to the stored likes.
        click(header.findViewById(R.id.llLikesLayout));
        until(() -> ((android.widget.TextView) header.findViewById(R.id.tvLikesNumber)).getText().toString().equals("1"));
        assertTrue(CommunityApi.comments.stream().anyMatch(c -> c.id == id && c.likes.contains(1004)));
    }

    @Test
    public void anArticleShowsItsBlocksAndAReprintItsLink() throws Exception {
        signIn(1005);
        // Article 3 of type 2 is laid out as three blocks with an image in the middle. Reprint 4
        // of type 3 shows a single WebView loading the article's link.
        ArticleDetailsActivity article = open(ArticleDetailsActivity.class, new Intent().putExtra("id", 3).putExtra("type", 2));
        until(() -> shows(article, "结论：弯道很稳。"));
        android.view.ViewGroup blocks = article.findViewById(R.id.llArticleDetailsLayout);
        assertEquals(3, blocks.getChildCount());
        assertTrue(blocks.getChildAt(1) instanceof android.widget.ImageView);
        until(() -> ((android.widget.ImageView) blocks.getChildAt(1)).getDrawable() != null);
        ArticleDetailsActivity reprint = open(ArticleDetailsActivity.class, new Intent().putExtra("id", 4).putExtra("type", 3));
        android.view.ViewGroup page = reprint.findViewById(R.id.llArticleDetailsLayout);
        until(() -> page.getChildCount() == 1);
        assertEquals("https://mp.weixin.qq.com/s/winter-care", org.robolectric.Shadows.shadowOf((android.webkit.WebView) page.getChildAt(0)).getLastLoadedUrl());
    }
}
