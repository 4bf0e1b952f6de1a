/*
 * Opens post detail and report screens as different riders and checks that reads, likes, collects,
 * comments, votes, gifts and reports reach the posts and reports CommunityApi stores. detail
 * builds the detail screen's intent, and answer turns an HttpRequest callback into a string;
 * PeopleTest uses both as well. Several tests follow a screen action with a direct request to
 * check a refusal message from the server.
 */
package com.dalratix.motorke.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.home.activity.DynamicDetailsActivity;
import com.dalratix.motorke.home.activity.ToReportActivity;
import com.dalratix.motorke.home.fragment.TheCommentsFragment;
import com.dalratix.motorke.server.CommunityApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dalratix.motorke.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PostTest extends CommunityTest {

    static DynamicDetailsActivity detail(int classType, int content, int id) {
        // The class type goes in "type", the content flag in "contnet" and the post id in "id";
        // every test here passes 1 as the content flag.
        return open(DynamicDetailsActivity.class, new Intent().putExtra("type", classType).putExtra("contnet", content).putExtra("id", id));
    }

    /** What the server answered to a call: its message on a refusal, "ok" otherwise. */
    static String answer(java.util.function.Consumer<HttpCallBack<Object>> call) throws Exception {
        // A one-slot array lets the anonymous callback hand its result back. until waits for
        // either callback, so a request that never answers, or fails with a null message, times
        // out.
        String[] r = new String[1];
        call.accept(new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                r[0] = "ok";
            }

            @Override
            public void onFail(int code, String msg) {
                r[0] = msg;
            }
        });
        until(() -> r[0] != null);
        return r[0];
    }

    @Test
    public void aCarPostShowsItsAuthorPanelAndCountsTheRead() throws Exception {
        signIn(1001);
        // The read count is taken before opening, so the assertion checks that one open adds
        // exactly 1.
        int reads = CommunityApi.post(8).read_num;
        DynamicDetailsActivity a = detail(2, 1, 8);
        until(() -> text(a, R.id.tvCarName).equals("川崎 Ninja 400"));
        assertEquals("山路", text(a, R.id.tvUserNickName));
        assertEquals("3.2万", text(a, R.id.tvTheCarPrice));
        assertEquals(reads + 1, CommunityApi.post(8).read_num);
    }

    @Test
    public void aLikeAndACollectAreKeptAndUndone() throws Exception {
        signIn(1002);
        DynamicDetailsActivity a = detail(1, 1, 10);
        until(() -> text(a, R.id.tvFabulousNumber).equals("0"));
        click(view(a, R.id.tvFabulousNumber));
        until(() -> text(a, R.id.tvFabulousNumber).equals("1"));
        assertTrue(CommunityApi.post(10).likes.contains(1002));
        click(view(a, R.id.tvFabulousNumber));
        until(() -> text(a, R.id.tvFabulousNumber).equals("0"));
        click(a.findViewById(R.id.ivCollection));
        // The icon has no text, so the collected state is read from the resource its drawable was
        // created from.
        until(() -> org.robolectric.Shadows.shadowOf(((android.widget.ImageView) a.findViewById(R.id.ivCollection)).getDrawable())
                .getCreatedFromResId() == R.mipmap.details_collection_yes);
        assertTrue(CommunityApi.post(10).favorites.contains(1002));
        click(a.findViewById(R.id.ivCollection));
        until(() -> !CommunityApi.post(10).favorites.contains(1002));
    }

    @Test
    public void aCommentIsSentAndListedButAnEmptyOneIsRefused() throws Exception {
        signIn(1003);
        DynamicDetailsActivity a = detail(1, 1, 12);
        until(() -> text(a, R.id.tvCommentNumber).equals("0"));
        click(a.findViewById(R.id.rtvSaySomething));
        until(() -> fragment(a, TheCommentsFragment.class) != null);
        View sheet = fragment(a, TheCommentsFragment.class);
        EditText edit = sheet.findViewById(R.id.editComments);
        // A send with an empty box is refused on the phone: no comment on post 12 reaches the
        // server.
        click(sheet.findViewById(R.id.tvTheSend));
        assertFalse(CommunityApi.comments.stream().anyMatch(c -> c.f_id == 12));
        edit.setText("好车！");
        click(sheet.findViewById(R.id.tvTheSend));
        until(() -> data(sheet.findViewById(R.id.recyclerView)).size() == 1);
        assertEquals("评论成功", toast());
        // The server itself refuses a comment of a single space, with the message "评论内容不能为空".
        assertEquals("评论内容不能为空", answer(cb -> HttpRequest.resultObjectData(this, "tk-1003",
                "{\"method\":\"api/comment/add\",\"type\":\"1\",\"f_id\":\"12\",\"content\":\" \"}", cb)));
    }

    @Test
    public void aPollTakesOneVoteWithinItsLimitAndShowsTheResults() throws Exception {
        signIn(1004);
        DynamicDetailsActivity a = detail(3, 1, 6);
        View options = a.findViewById(R.id.llVotingOptionsItemsLayout);
        until(() -> ((android.view.ViewGroup) options).getChildCount() == 4);
        // Clicks the first three of four options; the third goes over the limit of 2 and only
        // shows a toast.
        for (int i = 0; i < 3; i++) click(((android.view.ViewGroup) options).getChildAt(i));
        assertEquals("最多选2项", toast());
        click(a.findViewById(R.id.tvVotedOrNotVote));
        until(() -> CommunityApi.post(6).votes.containsKey(1004));
        // The stored vote holds option ids 1 and 2 for rider 1004, and the results then show
        // "50.0%".
        assertEquals(java.util.Arrays.asList(1, 2), CommunityApi.post(6).votes.get(1004));
        until(() -> shows(a, "50.0%"));
        assertEquals("您已经投过票了", answer(cb -> HttpRequest.voteOfPostClick(this, "6", "3", cb)));
        // From here the calls vote as rider 1005, so the limit check answers, not the
        // already-voted check; post 7's vote has ended.
        signIn(1005);
        assertEquals("最多选2项", answer(cb -> HttpRequest.voteOfPostClick(this, "6", "1,2,3", cb)));
        assertEquals("投票已结束", answer(cb -> HttpRequest.voteOfPostClick(this, "7", "1", cb)));
    }

    @Test
    public void aGiftIsPaidWithScoreAndRefusedWithoutEnough() throws Exception {
        signIn(1006);
        DynamicDetailsActivity a = detail(1, 1, 13);
        click(a.findViewById(R.id.tvSendGiftNumber));
        Dialog gifts = ShadowDialog.getLatestDialog();
        // The gift sheet opens with a score balance of 50.
        until(() -> ((android.widget.TextView) gifts.findViewById(R.id.money)).getText().toString().equals("积分余额：50"));
        View pages = gifts.findViewById(R.id.giftRecycle);
        // Gifts are paged: row 0 of the pages list holds its own grid, and item 1 in it is the
        // gift sent.
        View helmet = row(row(pages, 0).findViewById(R.id.recycler), 1);
        // the gift's picture shows
        until(() -> ((android.widget.ImageView) helmet.findViewById(R.id.image)).getDrawable() != null);
        click(helmet);
        click(gifts.findViewById(R.id.send));
        until(() -> "赠送成功".equals(toast()));
        until(() -> ((android.widget.TextView) gifts.findViewById(R.id.giftNum)).getText().toString().equals("收到1个礼物"));
        // One gift takes the balance from 50 to 0, so the second send is refused with "积分不足".
        assertEquals("积分余额：0", ((android.widget.TextView) gifts.findViewById(R.id.money)).getText().toString());
        click(gifts.findViewById(R.id.send));
        until(() -> "积分不足".equals(toast()));
    }

    @Test
    public void aPostIsReportedWithAReason() throws Exception {
        signIn(1002);
        ToReportActivity a = open(ToReportActivity.class, new Intent().putExtra("id", "11").putExtra("type", "1"));
        View reasons = a.findViewById(R.id.recyclerView);
        until(() -> data(reasons).size() == 4);
        // A submit before any reason is chosen is refused with a toast.
        click(a.findViewById(R.id.tvSubmit));
        assertEquals("请选择原因", toast());
        click(row(reasons, 1));
        click(a.findViewById(R.id.tvSubmit));
        // Choosing the row at position 1 stores a report on post 11 with reason_id 2.
        until(() -> CommunityApi.reports.stream().anyMatch(r -> r.get("f_id").equals(11) && r.get("reason_id").equals(2)));
    }
}
