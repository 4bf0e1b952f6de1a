/*
 * Lists the links shared in one conversation, grouped under year-and-month header rows, and lets
 * the user select and delete them in edit mode. getTargetId stores which conversation to query,
 * initData builds the adapter and fills the rows inside an observable chain, and the host
 * SharedMediaActivity drives edit mode through edit and removal through delete. urlEntityList
 * holds the raw database rows, sharedMediaLinkList the flattened header-plus-link rows the adapter
 * shows, and selectItem the rows currently ticked. delete clears all three and rebuilds them from
 * the database.
 */
package com.dalratix.library_chat.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsavan.library_chat.R;
import com.galsavan.library_chat.R2;
import com.dalratix.baselibrary.base.BaseLibFragment;
import com.dalratix.library_chat.activity.SharedMediaActivity;
import com.dalratix.library_chat.adapter.SharedMediaLinkAdapter;
import com.dalratix.library_chat.bean.SharedMediaLink;
import com.dalratix.library_chat.bean.SharedMediaLinkBean;
import com.dalratix.library_chat.common.event.Event;
import com.dalratix.library_chat.common.event.UpdateConversationEvent;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.UrlEntity;
import com.dalratix.library_http.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SharedMediaLinkFragment extends BaseLibFragment implements SharedMediaActivity.ShareMediaListener {

    @BindView(R2.id.recycle)
    RecyclerView mRecycle;
    /**
     * Flattened rows shown by the adapter, each header row followed by the links of its month; the
     * adapter is built on this same list, so loadData fills it and the adapter is then notified.
     */
    private List<SharedMediaLink> sharedMediaLinkList = new ArrayList<>();
    private SharedMediaLinkAdapter sharedMediaLinkAdapter;
    private LinearLayoutManager mLayoutManager;
    private String targetId;
    private int type;
    /**
     * Raw rows from the url store; loadData appends with addAll, so this list must be cleared
     * before a reload or rows repeat.
     */
    private List<UrlEntity> urlEntityList = new ArrayList<>();
    /**
     * Set by edit(); item clicks only toggle selection while it is true.
     */
    boolean isEdit;
    /**
     * Link rows ticked in edit mode, in click order; delete reads their ids.
     */
    ArrayList<SharedMediaLink> selectItem = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shared_media_photo;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecycle.setLayoutManager(mLayoutManager);
        sharedMediaLinkAdapter = new SharedMediaLinkAdapter(
            mActivity, R.layout.item_shared_media_link, R.layout.item_shared_media_head, sharedMediaLinkList);
        mRecycle.setAdapter(sharedMediaLinkAdapter);
        // loadData runs inside the observable, on whatever schedulers RxSchedulers.io_main
        // applies, and the single empty-string emission only signals that the list is filled so
        // the adapter can redraw.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                loadData();
                emitter.onNext("");
            }
        }).compose(RxSchedulers.<Object>io_main())
            .subscribe(result -> {
                sharedMediaLinkAdapter.notifyDataSetChanged();
            }, throwable -> {
                System.out.print("error");
            }, () -> {
                System.out.print("complete");
            });
        sharedMediaLinkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SharedMediaLink sharedMediaPhoto = sharedMediaLinkList.get(position);
                // Header rows, and any click outside edit mode, are ignored; a link row flips its
                // selected flag and is added to or removed from selectItem to match.
                if (isEdit && !sharedMediaPhoto.isHeader) {
                    sharedMediaPhoto.setSelect(!sharedMediaPhoto.isSelect());
                    sharedMediaLinkAdapter.notifyDataSetChanged();
                    if (sharedMediaPhoto.isSelect()) {
                        selectItem.add(sharedMediaPhoto);
                    } else {
                        selectItem.remove(sharedMediaPhoto);
                    }
                    // The host's delete control is shown while at least one row is selected and
                    // hidden once the last one is unticked.
                    if (selectItem.size() > 0) {
                        ((SharedMediaActivity)getActivity()).showDelete(true);
                    } else {
                        ((SharedMediaActivity)getActivity()).showDelete(false);
                    }
                }
            }
        });
    }

    @Override
    public void initView() {

    }

    /**
     * Reads the links for (type, targetId) and turns them into header and link rows. One header
     * comes before each run of consecutive entries that share a year and month, and its last
     * argument is the length of that run as a string. Only neighbours are compared, so entries of
     * one month that are split by another month get two headers.
     */
    private void loadData() {
        urlEntityList.addAll(ManagerFactory.getInstance().getUrlMananger().queryAllByTargetId(type, targetId));
        String year;
        String month;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM");
        // A single entry gets one header with count "1" and its link row; an empty result adds
        // nothing.
        if (urlEntityList.size()>0&&urlEntityList.size()==1){
            year = simpleDateFormat.format(urlEntityList.get(0).getReceiveTime());
            month = simpleDateFormat1.format(urlEntityList.get(0).getReceiveTime());
            SharedMediaLink sharedMediaLink = new SharedMediaLink(true, year, month, "1");
            sharedMediaLinkList.add(sharedMediaLink);
            SharedMediaLinkBean sharedMediaLinkBean = new SharedMediaLinkBean();
            sharedMediaLinkBean.setLinks(urlEntityList.get(0).getUrl());
            sharedMediaLinkBean.setContent(urlEntityList.get(0).getContent());
            sharedMediaLinkBean.setTitle(urlEntityList.get(0).getUrl());
            sharedMediaLinkBean.setId(urlEntityList.get(0).getId());
            sharedMediaLinkList.add(new SharedMediaLink(sharedMediaLinkBean));
        }else if (urlEntityList.size() > 1) {
            // j is the index of the first link not yet added under a month header
            int j = 0;
            // Each pass compares entry i with entry i+1; when their months differ, entries j..i go
            // under one header with count i+1-j and j moves to i+1. Example with Jan, Feb, Feb of
            // one year: at i=0 the months differ, so header Jan count 1, row 0, and j becomes 1.
            for (int i = 0; i < urlEntityList.size() - 1; i++) {
                year = simpleDateFormat.format(urlEntityList.get(i).getReceiveTime());
                month = simpleDateFormat1.format(urlEntityList.get(i).getReceiveTime());
                String year1 = simpleDateFormat.format(urlEntityList.get(i + 1).getReceiveTime());
                String month1 = simpleDateFormat1.format(urlEntityList.get(i + 1).getReceiveTime());
                // The last pair (i == size-2) is handled apart because entry size-1 has no later
                // neighbour to trigger its own flush.
                if (i != urlEntityList.size() - 2) {
                    // Same year and same month adds nothing and leaves j in place, so the run
                    // keeps growing.
                    if (year.equals(year1)) {
                        if (!month.equals(month1)) {
                            SharedMediaLink sharedMediaLink = new SharedMediaLink(true, year, month, (i + 1 - j) + "");
                            sharedMediaLinkList.add(sharedMediaLink);
                            for (; j < i + 1; j++) {
                                SharedMediaLinkBean sharedMediaLinkBean = new SharedMediaLinkBean();
                                sharedMediaLinkBean.setLinks(urlEntityList.get(j).getUrl());
                                sharedMediaLinkBean.setContent(urlEntityList.get(j).getContent());
                                sharedMediaLinkBean.setTitle(urlEntityList.get(j).getUrl());
                                sharedMediaLinkBean.setId(urlEntityList.get(j).getId());
                                sharedMediaLinkList.add(new SharedMediaLink(sharedMediaLinkBean));
                            }
                        }
                    } else {
                        // A year change always starts a new header, even when the month numbers
                        // match.
                        SharedMediaLink sharedMediaLink;
                        sharedMediaLink = new SharedMediaLink(true, year, month, (i + 1 - j) + "");
                        sharedMediaLinkList.add(sharedMediaLink);
                        for (; j < i + 1; j++) {
                            SharedMediaLinkBean sharedMediaLinkBean = new SharedMediaLinkBean();
                            sharedMediaLinkBean.setLinks(urlEntityList.get(j).getUrl());
                            sharedMediaLinkBean.setContent(urlEntityList.get(j).getContent());
                            sharedMediaLinkBean.setTitle(urlEntityList.get(j).getUrl());
                            sharedMediaLinkBean.setId(urlEntityList.get(j).getId());
                            sharedMediaLinkList.add(new SharedMediaLink(sharedMediaLinkBean));
                        }
                    }

                } else {
                    if (year.equals(year1)) {
                        // The last entry starts a new month: j..i get a header with count
                        // size-j-1, then the last entry gets its own header with count "1". With
                        // Jan, Jan, Feb: header Jan 2, rows 0 and 1, header Feb 1, row 2.
                        if (!month.equals(month1)) {
                            SharedMediaLink sharedMediaLink = new SharedMediaLink(true, year, month, (urlEntityList.size() - j - 1) + "");
                            sharedMediaLinkList.add(sharedMediaLink);
                            for (; j < i + 1; j++) {
                                SharedMediaLinkBean sharedMediaLinkBean = new SharedMediaLinkBean();
                                sharedMediaLinkBean.setLinks(urlEntityList.get(j).getUrl());
                                sharedMediaLinkBean.setContent(urlEntityList.get(j).getContent());
                                sharedMediaLinkBean.setTitle(urlEntityList.get(j).getUrl());
                                sharedMediaLinkBean.setId(urlEntityList.get(j).getId());
                                sharedMediaLinkList.add(new SharedMediaLink(sharedMediaLinkBean));
                            }
                            SharedMediaLink sharedMediaLink1 = new SharedMediaLink(true, year1, month1, "1");
                            sharedMediaLinkList.add(sharedMediaLink1);
                            SharedMediaLinkBean sharedMediaLinkBean = new SharedMediaLinkBean();
                            sharedMediaLinkBean.setLinks(urlEntityList.get(urlEntityList.size() - 1).getUrl());
                            sharedMediaLinkBean.setContent(urlEntityList.get(urlEntityList.size() - 1).getContent());
                            sharedMediaLinkBean.setTitle(urlEntityList.get(urlEntityList.size() - 1).getUrl());
                            sharedMediaLinkBean.setId(urlEntityList.get(urlEntityList.size() - 1).getId());
                            sharedMediaLinkList.add(new SharedMediaLink(sharedMediaLinkBean));
                        } else {
                            // The last entry continues the run, so the loop bound is i+2 and
                            // j..size-1 go under one header of count size-j; for Jan, Feb, Feb
                            // this gives header Feb 2 with rows 1 and 2.
                            SharedMediaLink sharedMediaLink = new SharedMediaLink(true, year, month, (urlEntityList.size() - j) + "");
                            sharedMediaLinkList.add(sharedMediaLink);
                            for (; j < i + 2; j++) {
                                SharedMediaLinkBean sharedMediaLinkBean = new SharedMediaLinkBean();
                                sharedMediaLinkBean.setLinks(urlEntityList.get(j).getUrl());
                                sharedMediaLinkBean.setContent(urlEntityList.get(j).getContent());
                                sharedMediaLinkBean.setTitle(urlEntityList.get(j).getUrl());
                                sharedMediaLinkBean.setId(urlEntityList.get(j).getId());
                                sharedMediaLinkList.add(new SharedMediaLink(sharedMediaLinkBean));
                            }
                        }
                    } else {
                        // A year change at the last pair is flushed like a month change, and the
                        // last entry again gets its own header with count "1".
                        SharedMediaLink sharedMediaLink = new SharedMediaLink(true, year, month, (urlEntityList.size() - j - 1) + "");
                        sharedMediaLinkList.add(sharedMediaLink);
                        for (; j < i + 1; j++) {
                            SharedMediaLinkBean sharedMediaLinkBean = new SharedMediaLinkBean();
                            sharedMediaLinkBean.setLinks(urlEntityList.get(j).getUrl());
                            sharedMediaLinkBean.setContent(urlEntityList.get(j).getContent());
                            sharedMediaLinkBean.setTitle(urlEntityList.get(j).getUrl());
                            sharedMediaLinkBean.setId(urlEntityList.get(j).getId());
                            sharedMediaLinkList.add(new SharedMediaLink(sharedMediaLinkBean));
                        }
                        SharedMediaLink sharedMediaLink1 = new SharedMediaLink(true, year1, month1, "1");
                        sharedMediaLinkList.add(sharedMediaLink1);
                        SharedMediaLinkBean sharedMediaLinkBean = new SharedMediaLinkBean();
                        sharedMediaLinkBean.setLinks(urlEntityList.get(urlEntityList.size() - 1).getUrl());
                        sharedMediaLinkBean.setContent(urlEntityList.get(urlEntityList.size() - 1).getContent());
                        sharedMediaLinkBean.setTitle(urlEntityList.get(urlEntityList.size() - 1).getUrl());
                        sharedMediaLinkBean.setId(urlEntityList.get(urlEntityList.size() - 1).getId());
                        sharedMediaLinkList.add(new SharedMediaLink(sharedMediaLinkBean));
                    }
                }
            }
        }

    }
    /**
     * Must be called before initData, since loadData reads targetId and type; delete also passes
     * them to the conversation update.
     */
    public void getTargetId(String targetId, int type) {
        this.targetId = targetId;
        this.type = type;
    }

    @Override
    public void edit(boolean edit) {
        isEdit = edit;
        if (sharedMediaLinkAdapter == null) {
            return;
        }
        sharedMediaLinkAdapter.setIsEdit(edit);
        sharedMediaLinkAdapter.notifyDataSetChanged();
    }

    @Override
    public void delete() {
        // With nothing selected, no store is touched and no events are posted.
        if (selectItem.size()==0){
            return;
        }
        // The ids are gathered into an array because it is passed to Event.MessageDeleteEvent, and
        // Arrays.asList turns it into the list for the batch delete.
        Long[] messageIds = new Long[selectItem.size()];
        for (int i = 0; i < selectItem.size(); i++) {
            ManagerFactory.getInstance().getUrlMananger().deleteByKey(selectItem.get(i).t.getId());
            messageIds[i] = selectItem.get(i).t.getId();
        }
        List<Long> list = Arrays.asList(messageIds);
        ManagerFactory.getInstance().getMessageManager().deleteByKeyInTx(list);
        ManagerFactory.getInstance().getConversationMannager().updateConversation(targetId, type);
        EventBus.getDefault().post(new Event.MessageDeleteEvent(messageIds));
        EventBus.getDefault().post(new UpdateConversationEvent());
        ((SharedMediaActivity) getActivity()).showDelete(false);
        // The adapter is switched to an empty list first, so it no longer shows
        // sharedMediaLinkList while that list is cleared and refilled; the filled list is handed
        // back on emission.
        sharedMediaLinkAdapter.setNewData(new ArrayList<SharedMediaLink>());
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // All three lists are cleared before loadData because it appends to urlEntityList
                // and sharedMediaLinkList, and old selections would point at deleted rows.
                sharedMediaLinkList.clear();
                urlEntityList.clear();
                selectItem.clear();
                loadData();
                emitter.onNext("");
            }
        }).compose(RxSchedulers.<Object>io_main())
                .subscribe(result -> {
                    sharedMediaLinkAdapter.setNewData(sharedMediaLinkList);
                }, throwable -> {
                    System.out.print("error");
                }, () -> {
                    System.out.print("complete");
                });
    }
}
