/*
 * Robolectric tests for publishing trends, polls, articles, reprints and topics, plus the shared
 * helpers that PublishMoreTest also imports. photo() writes a real PNG of a given size, pick()
 * answers the last started picker, child() opens the screen the caller started last and keeps its
 * intent in opened, and pass() returns the child's result under that intent. opened holds only the
 * most recent child, so pass() must follow the matching child() or the saved intent must be
 * restored first. publish() taps until a new post appears on CommunityApi.posts and returns it,
 * and each test then checks the stored post and its details screen.
 */
package com.dalratix.motorke.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalratix.motorke.R;
import com.dalratix.motorke.Screens;
import com.dalratix.motorke.home.activity.DynamicDetailsActivity;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.home.activity.PublishTrendActivity;
import com.dalratix.motorke.home.activity.ArticleDetailsActivity;
import com.dalratix.motorke.home.activity.PublishArticleActivity;
import com.dalratix.motorke.home.activity.PublishArticleSecondActivity;
import com.dalratix.motorke.home.activity.PublishForwardActivity;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.mine.activity.PostDraftActivity;
import com.dalratix.library_datebase.model.PostDraft;
import androidx.recyclerview.widget.RecyclerView;
import com.dalratix.motorke.home.activity.PublishVoteActivity;
import com.dalratix.motorke.home.activity.VoteListActivity;
import com.dalratix.motorke.home.model.SecondHandCarList;
import com.dalratix.motorke.home.model.VoteBean;
import com.dalratix.motorke.home.dialog.PublishDialog;
import com.dalratix.motorke.home.widget.VoteChooseView;
import com.dalratix.motorke.home.activity.SearchTopicActivity;
import com.dalratix.motorke.home.activity.SelectAltActivity;
import com.dalratix.motorke.server.CommunityApi;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ns.yc.yccustomtextlib.edit.view.HyperTextEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishTest extends CommunityTest {

    /** A picture as the gallery hands it over. */
    static LocalMedia photo(int w, int h) throws Exception {
        File f = File.createTempFile("photo", ".png");
        // A black image of w by h pixels written as PNG, so its size can be read back; the trend
        // test expects the first picture's 40x30 as the background size.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setChooseModel(PictureMimeType.ofImage());
        return m;
    }

    /** Answers the picker that the screen opened last with the picked media. */
    static void pick(Activity screen, LocalMedia... media) throws Exception {
        // Replies to the intent the screen started last with RESULT_OK and the media wrapped in an
        // ArrayList.
        shadowOf(screen).receiveResult(started(), Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        // the picker ignores a second opening within 800 ms of the first
        Thread.sleep(800);
    }

    /** Runs the screen that the caller opened last; pass() hands its result back. */
    static <A extends Activity> A child(Class<A> type) {
        // The started intent is stored before the screen opens, so pass() can reply with it.
        return open(type, opened = started());
    }

    /**
     * A single slot: each child() overwrites it, so nested screens must save and restore it.
     */
    static Intent opened;

    static void pass(Activity caller, Activity child) {
        // The child has to have finished, or there is no result to hand back.
        assertTrue(child.isFinishing());
        // The result code and data come from the child's shadow as the child set them.
        shadowOf(caller).receiveResult(opened, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * Types into the rich editor's currently focused text block, not the editor view itself.
     */
    static void type(Activity a, int editor, String text) {
        ((HyperTextEditor) a.findViewById(editor)).getLastFocusEdit().setText(text);
    }

    /** Taps publish until the screen has its upload token, then waits for the post that the server stores. */
    static CommunityApi.Post publish(Activity a, int button) throws Exception {
        // Post count before the first tap; publish is done once the list grows past it.
        int before = CommunityApi.posts.size();
        until(() -> {
            // Taps only while no post has arrived, no success toast is showing and the screen is
            // not finishing, so a post already on its way is not sent twice.
            if (CommunityApi.posts.size() == before && !"发布成功".equals(toast()) && !a.isFinishing()) Screens.click(a.findViewById(button));
            return CommunityApi.posts.size() > before;
        });
        // Returns the newest post in the list.
        return CommunityApi.posts.get(CommunityApi.posts.size() - 1);
    }

    @Test
    public void aTrendWithPicturesATopicAndAMentionShowsOnItsDetails() throws Exception {
        signIn(1001);
        PublishTrendActivity a = open(PublishTrendActivity.class, new Intent());
        type(a, R.id.content, "青城山后山一日骑");
        Screens.click(a.findViewById(R.id.alt));
        SelectAltActivity alt = child(SelectAltActivity.class);
        View people = alt.findViewById(R.id.recycler);
        until(() -> data(people).size() == 2);
        // The first followed rider is picked as the mention.
        Screens.click(row(people, 0));
        pass(a, alt);
        Screens.click(a.findViewById(R.id.topic));
        SearchTopicActivity topic = child(SearchTopicActivity.class);
        View hot = topic.findViewById(R.id.recycler);
        until(() -> data(hot).size() > 0);
        // The first hot topic is tagged.
        Screens.click(row(hot, 0));
        pass(a, topic);
        Screens.click(a.findViewById(R.id.image));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.addItem));
        // Two photos; the first one's size becomes the background size checked below.
        pick(a, photo(40, 30), photo(20, 20));
        CommunityApi.Post p = publish(a, R.id.publish);
        assertEquals(1, p.type);
        assertEquals(2, p.datafile.size());
        assertEquals("40x30", p.bg_w + "x" + p.bg_h);
        DynamicDetailsActivity d = PostTest.detail(1, 1, p.id);
        until(() -> text(d, R.id.tvDetailsContent).equals("青城山后山一日骑"));
        assertTrue(shows(d, "川藏线"));
    }

    @Test
    public void aPollGoesThroughTheTrendScreenAndShowsItsOptions() throws Exception {
        signIn(1002);
        PublishVoteActivity v = open(PublishVoteActivity.class, new Intent());
        // An empty poll is rejected first for its missing title.
        Screens.click(v.findViewById(R.id.publish));
        assertEquals("请填写投票标题", toast());
        ((EditText) v.findViewById(R.id.content)).setText("周末去哪骑");
        LinearLayout options = v.findViewById(R.id.ll_vote);
        // Adding gives a third option, which is deleted again below.
        Screens.click(v.findViewById(R.id.add_vote));
        // a poll keeps at least two options: their delete buttons hide at two
        Screens.click(((VoteChooseView) options.getChildAt(2)).getmDelete());
        assertEquals(2, options.getChildCount());
        assertEquals(View.INVISIBLE, ((VoteChooseView) options.getChildAt(0)).getmDelete().getVisibility());
        Screens.click(v.findViewById(R.id.publish));
        // Options left empty are rejected.
        assertEquals("请输入选项内容", toast());
        ((VoteChooseView) options.getChildAt(0)).getmContent().setText("青城山");
        ((VoteChooseView) options.getChildAt(1)).getmContent().setText("都江堰");
        // A valid poll hands over to the trend screen, which sends it.
        Screens.click(v.findViewById(R.id.publish));
        PublishTrendActivity a = child(PublishTrendActivity.class);
        type(a, R.id.content, "投一票");
        Screens.click(a.findViewById(R.id.image));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.addItem));
        pick(a, photo(30, 30));
        CommunityApi.Post p = publish(a, R.id.publish);
        // Type 4 is a poll; single choice gives a limit of 1.
        assertEquals(4, p.type);
        assertEquals(1, p.tp_limit);
        DynamicDetailsActivity d = PostTest.detail(3, 1, p.id);
        until(() -> text(d, R.id.tvVotingTitle).contains("周末去哪骑"));
        assertTrue(shows(d, "青城山") && shows(d, "都江堰"));
        // the 投票 list shows it under its question
        View polls = open(VoteListActivity.class, new Intent().putExtra("type", 1).putExtra("id", "4")).findViewById(R.id.recyclerView);
        until(() -> !data(polls).isEmpty());
        // The row is found by post id, since the list can hold other polls too.
        int at = CommunityTest.<SecondHandCarList>data(polls).stream().map(SecondHandCarList::getId).collect(java.util.stream.Collectors.toList()).indexOf(p.id);
        assertEquals("周末去哪骑", ((android.widget.TextView) row(polls, at).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void tappingMultipleChoiceTwiceKeepsThePollMultipleWithALimitOfTwo() throws Exception {
        signIn(1002);
        PublishVoteActivity v = open(PublishVoteActivity.class, new Intent());
        // The second tap must not switch multiple choice back off, as the assertions below check.
        Screens.click(v.findViewById(R.id.multiply));
        Screens.click(v.findViewById(R.id.multiply));
        ((EditText) v.findViewById(R.id.content)).setText("周末去哪骑");
        LinearLayout options = v.findViewById(R.id.ll_vote);
        ((VoteChooseView) options.getChildAt(0)).getmContent().setText("青城山");
        ((VoteChooseView) options.getChildAt(1)).getmContent().setText("都江堰");
        Screens.click(v.findViewById(R.id.publish));
        // what the trend screen sends as the poll: "1" single choice, "2" multiple
        VoteBean poll = (VoteBean) child(PublishTrendActivity.class).getIntent().getSerializableExtra("data");
        assertEquals("2", poll.tp_type);
        assertEquals("2", poll.tp_limit);
    }

    @Test
    public void anEmptyTrendIsNotSentAndABarredRiderCannotOpenTheEditor() throws Exception {
        signIn(1001);
        PublishTrendActivity a = open(PublishTrendActivity.class, new Intent());
        // Taps until the empty-content toast shows that the screen has checked its form.
        until(() -> {
            Screens.click(a.findViewById(R.id.publish));
            return "请填写正文内容".equals(toast());
        });
        type(a, R.id.content, "只有字");
        // Text alone is rejected because at least one picture or video is needed.
        Screens.click(a.findViewById(R.id.publish));
        assertEquals("请选择至少一张图片或视频", toast());
        // Replaces the signed-in user with one whose allow_forum is "0".
        UserInfo.setUserInfo(GsonUtils.fromJson("{\"id\":1001,\"token\":\"tk-1001\",\"allow_forum\":\"0\"}", UserInfo.class));
        PublishDialog dialog = new PublishDialog(a);
        dialog.show();
        // The first entry of the publish dialog is tapped for the barred user.
        Screens.click(row(dialog.findViewById(R.id.recycler), 0));
        assertEquals("您已被限制发帖，请联系客服", toast());
        // No screen is started after the refusal.
        assertEquals(null, started());
    }

    @Test
    public void anArticleNeedsATitleIsSavedAsADraftRestoredAndPublishedWithACover() throws Exception {
        signIn(1003);
        PublishArticleActivity a = open(PublishArticleActivity.class, new Intent());
        // Publishing with no title is rejected.
        Screens.click(a.findViewById(R.id.publish));
        assertEquals("标题不能为空", toast());
        ((EditText) a.findViewById(R.id.article_title)).setText("川西小环线");
        type(a, R.id.content, "三天两夜的路书");
        Screens.click(a.findViewById(R.id.image));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.addItem));
        pick(a, photo(60, 40));
        // The title bar's right text saves the draft.
        Screens.click(((TitleView) a.findViewById(R.id.titleBar)).getRightTextView());
        assertEquals("保存草稿成功", toast());
        PostDraftActivity drafts = open(PostDraftActivity.class, new Intent());
        View list = drafts.findViewById(R.id.recycler);
        // The adapter can still be null before the drafts load.
        until(() -> ((RecyclerView) list).getAdapter() != null && !data(list).isEmpty());
        List<PostDraft> saved = data(list);
        // The draft is found by title, since other drafts may already be saved.
        View draft = row(list, saved.indexOf(saved.stream().filter(x -> "川西小环线".equals(x.getTitle())).findFirst().get()));
        assertEquals("三天两夜的路书", ((TextView) draft.findViewById(R.id.content)).getText().toString());
        // Tapping the draft reopens the article screen with its fields restored.
        Screens.click(draft);
        PublishArticleActivity b = child(PublishArticleActivity.class);
        assertEquals("川西小环线", text(b, R.id.article_title));
        // Publish moves on to the second step, where the cover is chosen.
        Screens.click(b.findViewById(R.id.publish));
        PublishArticleSecondActivity second = child(PublishArticleSecondActivity.class);
        // The first row of the second step opens the cover picker.
        Screens.click(row(second.findViewById(R.id.recycler), 0));
        pick(second, photo(80, 50));
        CommunityApi.Post p = publish(second, R.id.publish);
        assertEquals(2, p.type);
        // The background size comes from the 80x50 cover, not from the 60x40 body photo.
        assertEquals("80x50", p.bg_w + "x" + p.bg_h);
        assertTrue(p.content2.contains("三天两夜的路书"));
        ArticleDetailsActivity d = open(ArticleDetailsActivity.class, new Intent().putExtra("id", p.id).putExtra("type", p.type));
        until(() -> text(d, R.id.tvArticleTitle).equals("川西小环线"));
    }

    @Test
    public void aReprintTakesOnlyAnOfficialAccountLinkAndShowsOnItsDetails() throws Exception {
        signIn(1002);
        PublishForwardActivity a = open(PublishForwardActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.forward_title)).setText("长途骑行装备清单");
        ((EditText) a.findViewById(R.id.content)).setText("https://example.com/a");
        // A link outside the one accepted prefix is refused with a toast naming that prefix.
        Screens.click(a.findViewById(R.id.publish));
        assertEquals("转载链接仅限https://mp.weixin.qq.com开头的链接", toast());
        ((EditText) a.findViewById(R.id.content)).setText("https://mp.weixin.qq.com/s/abc");
        Screens.click(a.findViewById(R.id.publish));
        PublishArticleSecondActivity second = child(PublishArticleSecondActivity.class);
        Screens.click(row(second.findViewById(R.id.recycler), 0));
        pick(second, photo(50, 50));
        CommunityApi.Post p = publish(second, R.id.publish);
        // Type 3 is a reprint, and the link itself is stored as its content.
        assertEquals(3, p.type);
        assertEquals("https://mp.weixin.qq.com/s/abc", p.content);
        ArticleDetailsActivity d = open(ArticleDetailsActivity.class, new Intent().putExtra("id", p.id).putExtra("type", p.type));
        until(() -> text(d, R.id.tvArticleTitle).equals("长途骑行装备清单"));
    }

    @Test
    public void aTopicCreatedWhileWritingIsTaggedOnThePost() throws Exception {
        signIn(1001);
        PublishTrendActivity a = open(PublishTrendActivity.class, new Intent());
        type(a, R.id.content, "夜骑");
        Screens.click(a.findViewById(R.id.topic));
        SearchTopicActivity topic = child(SearchTopicActivity.class);
        ((EditText) topic.findViewById(R.id.et_search)).setText("二环夜骑");
        View found = topic.findViewById(R.id.resultRecycler);
        until(() -> data(found).size() == 1);
        // Tapping the count view inside the result row hands the topic back and finishes the
        // search screen.
        Screens.click(row(found, 0).findViewById(R.id.count));
        until(topic::isFinishing);
        pass(a, topic);
        Screens.click(a.findViewById(R.id.image));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.addItem));
        pick(a, photo(30, 30));
        CommunityApi.Post p = publish(a, R.id.publish);
        DynamicDetailsActivity d = PostTest.detail(1, 1, p.id);
        // The new topic's name shows on the post's details.
        until(() -> shows(d, "二环夜骑"));
    }
}
