/*
 * Lets the user pick one friend from their contact list, for one of two purposes chosen by the
 * launching intent's "type" extra. initView starts the friend-list request. When the request
 * succeeds, the callback sorts the friends into letter groups, fills the shared
 * contactMessageList, adds a count footer and feeds the letter keys to the side index bar.
 * initData wires the adapter and the index bar to that same list. Tapping a friend with type 0
 * returns the friend's details as an activity result. Tapping with type 1 makes sure a
 * secrecy-chat record exists for that friend, then opens ChatActivity as a discussion
 * conversation.
 */
package com.dalratix.library_chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavan.library_chat.R;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.baselibrary.view.TitleView;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.adapter.SelectFriendAdapter;
import com.dalratix.library_chat.bean.ContactMessage;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.event.UpdateConversationEvent;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.SecrecyMessage;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.SideBarSortUtils;
import com.dalratix.library_chat.common.view.RightIndexBar;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.SecrecyChatEntity;
import com.dalratix.library_http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectFriendActivity extends BaseLibActivity {

    private TitleView titleView;

    private RightIndexBar rightIndexBar;

    private RecyclerView contactRecyclerView;

    private LinearLayoutManager mLayoutManager;

    private SelectFriendAdapter theContactListAdapter;

    /**
     * Turns the raw friend list into a map holding "sortList" (friends ordered for grouping) and
     * "keys" (the group letters shown on the index bar).
     */
    private SideBarSortUtils sideBarSortUtils = new SideBarSortUtils();

    private View footView;

    private TextView tvNumberOfContacts;

    /**
     * Shared by the adapter and the index-bar lookup, so both use the same row positions; each
     * successful load clears this list and refills it in place.
     */
    private  List<ContactMessage> contactMessageList = new ArrayList<>();

    /**
     * 0 returns the picked friend to the caller, 1 opens a secrecy chat with them; for any other
     * value a tap does nothing.
     */
    int type ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_friends;
    }

    @Override
    public void initView() {
        // Defaults to 0, so a launch without the extra behaves as a picker that returns a result.
        type = getIntent().getIntExtra("type",0);
        titleView = get(R.id.titleView);
        contactRecyclerView = get(R.id.contactRecyclerView);
        rightIndexBar = get(R.id.rightIndexBar);
        // Inflated once with no parent and reused on every load; the count text inside it is
        // updated by the list callback.
        footView = View.inflate(mContext, R.layout.include_group_list_foot_view, null);
        tvNumberOfContacts = footView.findViewById(R.id.tvTheNumberOfGroup);
        titleView.setTitle(mContext.getString(R.string.Whom_would_you_like_to_message));
        // The request starts here, but its callback uses theContactListAdapter, which is only
        // created in initData, so the response must arrive after initData has run.
        getContactList();
    }

    @Override
    public void initData() {
        mLayoutManager = new LinearLayoutManager(mContext);
        contactRecyclerView.setLayoutManager(mLayoutManager);
        theContactListAdapter = new SelectFriendAdapter(contactMessageList);
        contactRecyclerView.setAdapter(theContactListAdapter);
        // Scans linearly for the first row whose group letter equals the touched index and pins
        // that row to the top. If no row has that letter, the list does not move.
        rightIndexBar.setOnIndexChangedListener(index -> {
            for (int j = 0; j < contactMessageList.size(); j++) {
                String firstWord = contactMessageList.get(j).getLetters();
                if (index.equals(firstWord)) {
                    mLayoutManager.scrollToPositionWithOffset(j, 0);
                    return;
                }
            }
        });

        theContactListAdapter.setOnItemClickListener((adapter, view, position) -> {
            ContactMessage myMessages = theContactListAdapter.getData().get(position);
               // Picker mode: the friend's nickname, surname note, avatar and user id go back in
               // the result intent, and the user id is converted to a String.
               if(type == 0){
                   Intent intent = new Intent();
                   intent.putExtra("name",myMessages.getNickname());
                   intent.putExtra("sur",myMessages.getNote_surname());
                   intent.putExtra("icon",myMessages.getAvatar());
                   intent.putExtra("id",""+myMessages.getUserid());
                   // -1 is Activity.RESULT_OK, so the caller treats this as a successful pick.
                   setResult(-1,intent);
                   finish();
               }else  if(type == 1){
                   Bundle bundle = new Bundle();
                   bundle.putString("targetId", ""+myMessages.getUserid());
                   bundle.putInt("conversationType", Conversation.ConversationType.DISCUSSION.getValue());
                   SecrecyMessage secrecyMessage = new SecrecyMessage();
                   secrecyMessage.setContent("1");
                   // One secrecy record is kept per target id; it decides whether a first secrecy
                   // message must be sent.
                   SecrecyChatEntity secrecyChatEntity = ManagerFactory.getInstance().getSecrecyChatManager()
                           .queryByTargetId(""+myMessages.getUserid());
                   if (secrecyChatEntity == null){
                       // First secrecy chat with this friend: send a secrecy message with content
                       // "1", store a record with destroy time 0 and state 0, then post
                       // UpdateConversationEvent so conversation lists refresh.
                       DbModel.sendMessage(Message.obtain(""+myMessages.getUserid(), Conversation.ConversationType.DISCUSSION, secrecyMessage), null);
                       secrecyChatEntity = new SecrecyChatEntity();
                       secrecyChatEntity.setTargetId(""+myMessages.getUserid());
                       secrecyChatEntity.setMasterId( ChatConfig.getChatConfig().getId());
                       secrecyChatEntity.setDestoryTime(0);
                       secrecyChatEntity.setState(0);
                       ManagerFactory.getInstance().getSecrecyChatManager().saveOrUpdate(secrecyChatEntity);
                       EventBus.getDefault().post(new UpdateConversationEvent());
                   }else if(secrecyChatEntity.state == 1){
                       secrecyChatEntity.state = 0;
                       secrecyChatEntity.setDestoryTime(0);
                       ManagerFactory.getInstance().getSecrecyChatManager().saveOrUpdate(secrecyChatEntity);
                   }
                   // Runs in every type-1 case, with the target id and the DISCUSSION conversation
                   // type carried in the bundle.
                   startActivity(ChatActivity.class, bundle);
               }
        });

    }

    /**
     * 得到联系人列表
     */
    private void getContactList() {
        showLoadDialog("");
        ChatRequest.getMyFriendList(this, new HttpCallBack<List<ContactMessage>>() {
            @Override
            public void onSuccess(List<ContactMessage> dataBeans) {
                dismissLoadDialog();
                contactRecyclerView.setVisibility(View.VISIBLE);
                if (dataBeans != null && !dataBeans.isEmpty()) {
                    // For example, friends named Amy, Bob and Ann would give "sortList" with the A
                    // group before B, and "keys" holding A and B.
                    Map<String, Object> contactList = sideBarSortUtils.addContactToGroupDateList(dataBeans);
                    if (contactMessageList.size() > 0) {
                        contactMessageList.clear();
                    }
                    contactMessageList.addAll((List<ContactMessage>) contactList.get("sortList"));
                    // The keys come back as Object[] and are converted with toString, because the
                    // index bar takes a String array.
                    Object[] keys = (Object[]) contactList.get("keys");
                    String[] letters = new String[keys.length];
                    for (int i = 0; i < keys.length; i++) {
                        letters[i] = keys[i].toString();
                    }
                    // The count uses the raw response size, which is the number of friends
                    // received.
                    tvNumberOfContacts.setText(mContext.getResources().getString(R.string.Number_of_contacts, String.valueOf(dataBeans.size())));
                    // Removing every footer first keeps the single footView from being attached
                    // twice when the list loads again.
                    theContactListAdapter.removeAllFooterView();
                    theContactListAdapter.addFooterView(footView);
                    theContactListAdapter.setNewData(contactMessageList);
                    rightIndexBar.setIndex(letters);
                } else {
                    // An empty or null response clears the backing list and drops the count
                    // footer.
                    contactMessageList.clear();
                    theContactListAdapter.removeAllFooterView();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // On failure the list stays as it was, and the server's message is shown as a
                // toast.
                dismissLoadDialog();
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
