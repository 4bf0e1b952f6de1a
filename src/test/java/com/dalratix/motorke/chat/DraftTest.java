/*
 * Robolectric tests of the chat screen's input and history. One leaves unsent text, tears the chat
 * down, checks that the draft lands on the conversation row in the local database and comes back
 * on reopening. The other clears the chat from its long-press menu and checks the screen and the
 * stored messages, also after reopening.
 */
package com.dalratix.motorke.chat;

import com.dalratix.library_datebase.DaoManager;
import com.dalratix.motorke.Screens;
import com.galsavan.library_chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DraftTest extends ChatScreenTest {

    @Test
    public void textLeftInTheInputIsKeptAsADraftAndRestoredWhenTheChatOpensAgain() throws Exception {
        open("1002", 1, "小风");
        input().setText("明天几点");
        // The activity is finished and driven through pause, stop and destroy so its teardown,
        // where the draft is saved, runs fully.
        chat.get().finish();
        chat.pause().stop().destroy();
        // Clearing the controller lets the next open build a fresh activity.
        chat = null;
        // contains is used because the stored draft field may hold more than the typed text.
        waitFor(() -> DaoManager.getInstance().getDaoSession().getConversationEntityDao().loadAll().stream().anyMatch(c -> c.getDraft_message() != null && c.getDraft_message().contains("明天几点")));
        open("1002", 1, "小风");
        waitFor(() -> "明天几点".equals(input().getText().toString()));
    }

    @Test
    public void clearingAChatFromInsideItEmptiesItsHistory() throws Exception {
        Peer feng = peer(1002);
        open("1002", 1, "小风");
        feng.sendPrivate(1001, 0, "一", null);
        feng.sendPrivate(1001, 0, "二", null);
        waitFor(() -> rows().size() == 2);
        longPress(rows().get(0), "更多");
        Screens.click(fragment().getView().findViewById(R.id.delete_all));
        Screens.click(popup().findViewById(R.id.confirm));
        waitFor(() -> rows().isEmpty() && DaoManager.getInstance().getDaoSession().getMessageEntityDao().count() == 0);
        chat.pause().stop().destroy();
        chat = null;
        open("1002", 1, "小风");
        waitFor(() -> true);
        assertEquals(0, rows().size());
    }
}
