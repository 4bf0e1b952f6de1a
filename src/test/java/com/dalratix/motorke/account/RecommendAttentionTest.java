/*
 * Checks that a freshly signed-up user who backs out of the profile screen is shown recommended
 * riders, and that following the last one leaves that rider as the only follow on the server.
 */
package com.dalratix.motorke.account;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.motorke.R;
import com.dalratix.motorke.ServerTest;
import com.dalratix.motorke.common.activity.CompleteMaterialActivity;
import com.dalratix.motorke.common.activity.MainActivity;
import com.dalratix.motorke.common.activity.RecommendAttentionActivity;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.server.CommunityApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import static com.dalratix.motorke.Screens.click;
import static com.dalratix.motorke.Screens.data;
import static com.dalratix.motorke.account.AccountTest.follow;
import static com.dalratix.motorke.account.AccountTest.open;
import static com.dalratix.motorke.account.AccountTest.signUp;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecommendAttentionTest extends ServerTest {

    @Test
    public void aNewRiderFollowsARecommendedRider() throws Exception {
        UserInfo me = signUp("13900000111");
        // Backing out of CompleteMaterialActivity moves on to the recommendation screen.
        open(CompleteMaterialActivity.class, new Intent()).onBackPressed();
        RecommendAttentionActivity recommend = follow(RecommendAttentionActivity.class);
        RecyclerView list = recommend.findViewById(R.id.recyclerView);
        waitFor(() -> !data(list).isEmpty());
        // Picks the last row, which is scrolled into view so that a view holder exists for it.
        int last = data(list).size() - 1;
        UserInfo rider = (UserInfo) data(list).get(last);
        list.scrollToPosition(last);
        // Runs the pending layout so the holder for that position is bound before its select
        // toggle is tapped.
        ShadowLooper.idleMainLooper();
        click(list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.ivSelect));
        click(recommend.findViewById(R.id.rtvFollowSelectedFriends));
        follow(MainActivity.class);
        // Comparing with a one-element set fails if any other rider was followed as well, for
        // example a row selected by default.
        assertEquals(Collections.singleton(rider.getId()), CommunityApi.profile(me.getUser_id()).follows);
    }
}
