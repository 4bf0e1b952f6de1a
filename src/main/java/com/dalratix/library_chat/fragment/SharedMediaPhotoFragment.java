/*
 * Shows the image messages of one conversation as a four-column grid split into year-and-month
 * header rows, with a full-screen viewer, saving to the gallery, and a multi-select delete mode.
 * initData runs loadData off the main thread; loadData queries the image messages, fills pathList
 * and the parallel pLi, then builds the header and photo rows in sharedMediaPhotoList, which the
 * adapter shares. SharedMediaActivity switches edit mode and asks for deletion through edit and
 * delete, and the fragment calls back into it to show or hide its delete control. Selections are
 * stored as pathList entries, mapped from grid positions by subtracting header rows.
 */
package com.dalratix.library_chat.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsavan.library_chat.R;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.RxImageTool;
import com.dalratix.baselibrary.base.BaseLibFragment;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.library_chat.activity.SharedMediaActivity;
import com.dalratix.library_chat.adapter.SharedMediaPhotoAdapter;
import com.dalratix.library_chat.bean.ImagePathBean;
import com.dalratix.library_chat.bean.SharedMediaPhoto;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.event.Event;
import com.dalratix.library_chat.common.message.ImageMessage;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.MessageTag;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.view.GridSectionAverageGapItemDecoration;
import com.dalratix.library_chat.common.view.dialiog.SaveImageDialog;
import com.dalratix.library_datebase.LocalDataListener;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_http.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.moyokoo.diooto.Diooto;
import net.moyokoo.diooto.config.DiootoConfig;
import net.moyokoo.diooto.interfaces.CircleIndexIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * The click handler and delete cast the host to SharedMediaActivity, so this fragment assumes it
 * is hosted by that activity.
 */
public class SharedMediaPhotoFragment extends BaseLibFragment implements SharedMediaActivity.ShareMediaListener {

    @BindView(R.id.mRecycle)
    RecyclerView mRecycle;
    /**
     * Rows handed to the adapter: a header row for each year-month group followed by that group's
     * photo rows. The adapter is built on this same list, so it is filled in place and then
     * notified.
     */
    private List<SharedMediaPhoto> sharedMediaPhotoList = new ArrayList<>();
    /**
     * One entry per image message that has a local thumbnail or a content path, in query order;
     * photo rows appear in this same order, which pathIndex and the viewer lookup rely on.
     */
    private List<ImagePathBean> pathList = new ArrayList<>();
    /**
     * Viewer sources, kept index-for-index with pathList: the content value when present,
     * otherwise the local thumbnail.
     */
    private List<String> pLi = new ArrayList<>();

    private SharedMediaPhotoAdapter sharedMediaPhotoAdapter;
    /**
     * Scratch holder reused while rows are built; after a load it only holds the last row added.
     */
    private SharedMediaPhoto sharedMediaPhoto;
    private GridLayoutManager mLayoutManager;
    private String targetId;
    private int type;

    /**
     * pathList entries ticked in edit mode; delete turns them into message ids.
     */
    ArrayList<ImagePathBean> selectItem = new ArrayList<>();
    boolean isEdit;
    /**
     * Array copy of pLi made at the end of each non-empty load and given to the viewer as its URL
     * list.
     */
    private String[] path;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shared_media_photo;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Four photos per grid row.
        mLayoutManager = new GridLayoutManager(mActivity, 4);
        mRecycle.setLayoutManager(mLayoutManager);
        mRecycle.addItemDecoration(new GridSectionAverageGapItemDecoration(1, 1, 0, 0));
        sharedMediaPhotoAdapter = new SharedMediaPhotoAdapter(mActivity, R.layout.item_shared_media, R.layout.item_shared_media_head, sharedMediaPhotoList);
        mRecycle.setAdapter(sharedMediaPhotoAdapter);
        // loadData runs on the io scheduler, and the adapter is refreshed on the main thread once
        // the emitter fires.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                loadData();
                emitter.onNext("");
            }
        }).compose(RxSchedulers.io_main())
                .subscribe(o -> {
                    sharedMediaPhotoAdapter.notifyDataSetChanged();
                }, throwable -> {
                    System.out.print("error");
                }, () -> {
                    System.out.print("complete");
                });
    }

    @Override
    public void initListener() {
        sharedMediaPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes sharedMediaPhotoList directly, so it can point at a header row.
                SharedMediaPhoto sharedMediaPhoto = sharedMediaPhotoList.get(position);
                if (isEdit) {
                    // Header rows cannot be selected.
                    if (sharedMediaPhoto.isHeader) {
                        return;
                    }
                    sharedMediaPhoto.setSelect(!sharedMediaPhoto.isSelect());
                    sharedMediaPhotoAdapter.notifyDataSetChanged();
                    if (sharedMediaPhoto.isSelect()) {
                        // The pathList entry for a row is taken as the adapter position minus the
                        // header rows up to it.
                        selectItem.add(pathList.get(pathIndex(position)));
                    } else {
                        selectItem.remove(pathList.get(pathIndex(position)));
                    }
                    // The activity's delete control is shown exactly while at least one photo is
                    // selected.
                    if (selectItem.size() > 0) {
                        ((SharedMediaActivity) getActivity()).showDelete(true);
                    } else {
                        ((SharedMediaActivity) getActivity()).showDelete(false);
                    }
                    return;
                }
                // Outside edit mode a photo tap opens the viewer; the row's path is matched
                // against pathList to get the start index, which also fits the url array because
                // pLi runs parallel to pathList.
                if (!sharedMediaPhoto.isHeader) {
                    for (int i = 0; i < pathList.size(); i++) {
                        if (pathList.get(i).getPath().equals(sharedMediaPhoto.t)) {
                            new Diooto(mActivity)
                                    .urls(path)
                                    .type(DiootoConfig.PHOTO)
                                    .setIndicator(new CircleIndexIndicator())
                                    .indicatorVisibility(View.VISIBLE)
                                    .immersive(true)
                                    .position(i)
                                    .views(mRecycle, R.id.photo)
                                    .onLongClickListener(longClickView -> {
                                        SaveImageDialog saveImageDialog = new SaveImageDialog(longClickView.getContext());
                                        saveImageDialog.setSaveListener(v -> {
                                            // Each save gets a new PNG name from the current time
                                            // in milliseconds under the external DCIM/Camera
                                            // folder.
                                            String filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/"
                                                    + System.currentTimeMillis() + "code" + ".png";
                                            // The long-pressed view's tag is read as the pathList
                                            // index. Remote images are fetched through Glide and
                                            // written as PNG here; local files are copied by
                                            // saveImage.
                                            if (pathList.get((Integer) longClickView.getTag()).isUrl()) {
                                                Observable.create(emitter -> {
                                                    if (!RxFileTool.fileExists(filePath)) {
                                                        // submit().get() blocks until Glide has the bitmap,
                                                        // which is why this runs on the io scheduler;
                                                        // nothing is written if a file with that name
                                                        // already exists.
                                                        RxImageTool.save(Glide.with(view.getContext())
                                                                .asBitmap()
                                                                .load(pathList.get((Integer) longClickView.getTag()).getPath())
                                                                .submit()
                                                                .get(), filePath, Bitmap.CompressFormat.PNG);
                                                    }
                                                    emitter.onComplete();
                                                }).compose(RxSchedulers.io_main())
                                                        .subscribe(o -> {

                                                        },
                                                                throwable -> System.out.print("error"), () -> {
                                                                    System.out.print("complete");
                                                                    // The success toast appears only on completion; an
                                                                    // error just prints.
                                                                    ToastUtils.showToast(getResources().getString(R.string.save_success));
                                                                });
                                            } else {
                                                saveImage(pathList.get((Integer) longClickView.getTag()).getPath(), filePath);
                                            }
                                        });
                                    })
                                    .start();
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the conversation id and type that loadData passes to the query; until this is called
     * they stay null and 0.
     */
    public void getTargetId(String targetId, int type) {
        this.targetId = targetId;
        this.type = type;
    }

    /**
     * Counts header rows from 0 through position inclusive and subtracts them. Example: rows H,
     * P0, P1, H, P2 and position 4 give two headers, so index 2.
     */
    private int pathIndex(int position) {
        int headers = 0;
        for (int i = 0; i <= position; i++) {
            if (sharedMediaPhotoList.get(i).isHeader) {
                headers++;
            }
        }
        return position - headers;
    }

    /**
     * Copies the local image at rootPath to filePath off the main thread, then tells the media
     * scanner about it on the main thread.
     */
    private void saveImage(String rootPath, String filePath) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // The target file is created, or kept if already there, before the copy writes
                // into it.
                RxFileTool.createOrExistsFile(filePath);
                RxFileTool.copy(rootPath, filePath);
                emitter.onNext(filePath);
            }
        }).compose(RxSchedulers.io_main())
                .subscribe(path -> {
                    // The scan broadcast gets the media store to index the new file so it appears
                    // in the gallery.
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + path)));
                    ToastUtils.showToast(getResources().getString(R.string.save_success));
                }, throwable -> {

                });
    }

    /**
     * Queries this conversation's image messages and rebuilds rows from them. It only appends to
     * pathList, pLi and sharedMediaPhotoList, so a reload has to clear them first.
     */
    private void loadData() {
        // The MessageTag value on ImageMessage is what restricts the query to image messages.
        DbModel.getAllMessageByMessageType(type, targetId,
                ImageMessage.class.getAnnotation(MessageTag.class).value(), new LocalDataListener<List<UIMessage>>() {
                    @Override
                    public void success(List<UIMessage> uiMessages) {
                        for (UIMessage uiMessage : uiMessages) {
                            // A local thumbnail wins and marks the entry as not a URL; with only a
                            // content value the entry is marked as a URL; messages with neither
                            // are skipped in both lists, keeping them parallel.
                            if (!TextUtils.isEmpty(((ImageMessage) uiMessage.getContent()).getLocalThubm())) {
                                pathList.add(new ImagePathBean(((ImageMessage) uiMessage.getContent()).getLocalThubm(), uiMessage.getReceivedTime(), false, uiMessage.getMessage()));
                                if (!TextUtils.isEmpty(((ImageMessage) uiMessage.getContent()).getContent()))
                                    pLi.add(((ImageMessage) uiMessage.getContent()).getContent());
                                else
                                    pLi.add(((ImageMessage) uiMessage.getContent()).getLocalThubm());
                            } else if (!TextUtils.isEmpty(((ImageMessage) uiMessage.getContent()).getContent())) {
                                pathList.add(new ImagePathBean(((ImageMessage) uiMessage.getContent()).getContent(), uiMessage.getReceivedTime(), true, uiMessage.getMessage()));
                                pLi.add(((ImageMessage) uiMessage.getContent()).getContent());
                            }
                        }
                        // With no images no rows are built, and path keeps its earlier value,
                        // which is null on the first load.
                        if (pathList.size() > 0) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy");
                            SimpleDateFormat format1 = new SimpleDateFormat("MM");
                            // A single image gets one header with count "1" and its photo row.
                            if (pathList.size() == 1) {
                                String t1 = format.format(pathList.get(0).getTime());
                                String t12 = format1.format(pathList.get(0).getTime());
                                sharedMediaPhoto = new SharedMediaPhoto(true, t1, t12, "1");
                                sharedMediaPhotoList.add(sharedMediaPhoto);
                                sharedMediaPhoto = new SharedMediaPhoto(pathList.get(0).getPath());
                                sharedMediaPhotoList.add(sharedMediaPhoto);
                            } else {
                                // h is the first pathList index not yet emitted. Each pass
                                // compares item i with item i+1 and, when year or month changes,
                                // emits a header counting h..i and those rows, then moves h to
                                // i+1. Only adjacent entries are merged, so a month that comes
                                // back after another gets a second header. Example, same year,
                                // months Mar, Mar, Apr, Apr, Apr: i=1 emits H(2) P0 P1, then the
                                // last pair emits H(3) P2 P3 P4.
                                int h = 0, index = 0;
                                for (int i = 0; i < pathList.size() - 1; i++) {
                                    String t1 = format.format(pathList.get(i).getTime());
                                    String t12 = format1.format(pathList.get(i).getTime());
                                    String t2 = format.format(pathList.get(i + 1).getTime());
                                    String t22 = format1.format(pathList.get(i + 1).getTime());
                                    // Every pair but the last only closes groups; the last pair
                                    // must also place the final item.
                                    if (i != pathList.size() - 2) {
                                        // Same year but a different month is a boundary; a
                                        // different year is always one, even if the month matches.
                                        if (t1.equals(t2)) {
                                            if (!t12.equals(t22)) {
                                                // The count is stored as text and equals the number
                                                // of rows in h..i.
                                                sharedMediaPhoto = new SharedMediaPhoto(true, t1, t12, (i + 1 - h) + "");
                                                sharedMediaPhotoList.add(sharedMediaPhoto);
                                                index++;
                                                for (; h < i + 1; h++) {
                                                    sharedMediaPhoto = new SharedMediaPhoto(pathList.get(h).getPath());
                                                    sharedMediaPhotoList.add(sharedMediaPhoto);
                                                }
                                            }
                                        } else {
                                            sharedMediaPhoto = new SharedMediaPhoto(true, t1, t12, (i + 1 - h) + "");
                                            sharedMediaPhotoList.add(sharedMediaPhoto);
                                            index++;
                                            for (; h < i + 1; h++) {
                                                sharedMediaPhoto = new SharedMediaPhoto(pathList.get(h).getPath());
                                                sharedMediaPhotoList.add(sharedMediaPhoto);
                                            }
                                        }
                                    } else {
                                        // Last pair, i = size-2. If the month changes, the open
                                        // group h..i is closed and the final item gets its own
                                        // header with count 1. Example, months Jan, Jan, Feb: H(2)
                                        // P0 P1, H(1) P2.
                                        if (t1.equals(t2)) {
                                            if (!t12.equals(t22)) {
                                                sharedMediaPhoto = new SharedMediaPhoto(true, t1, t12, (pathList.size() - h - 1) + "");
                                                sharedMediaPhotoList.add(sharedMediaPhoto);
                                                index++;
                                                for (; h < i + 1; h++) {
                                                    sharedMediaPhoto = new SharedMediaPhoto(pathList.get(h).getPath());
                                                    sharedMediaPhotoList.add(sharedMediaPhoto);
                                                }
                                                sharedMediaPhoto = new SharedMediaPhoto(true, t2, t22, 1 + "");
                                                sharedMediaPhotoList.add(sharedMediaPhoto);
                                                sharedMediaPhoto = new SharedMediaPhoto(pathList.get(pathList.size() - 1).getPath());
                                                sharedMediaPhotoList.add(sharedMediaPhoto);
                                            } else {
                                                // Same month through the end, so the open group
                                                // absorbs the final item too: count size-h and the
                                                // loop runs to i+2, which is size.
                                                sharedMediaPhoto = new SharedMediaPhoto(true, t1, t12, (pathList.size() - h) + "");
                                                sharedMediaPhotoList.add(sharedMediaPhoto);
                                                index++;
                                                for (; h < i + 2; h++) {
                                                    sharedMediaPhoto = new SharedMediaPhoto(pathList.get(h).getPath());
                                                    sharedMediaPhotoList.add(sharedMediaPhoto);
                                                }
                                            }
                                        } else {
                                            // Different year on the last pair, handled as a month
                                            // change: close h..i, then a one-photo group for the
                                            // final item.
                                            sharedMediaPhoto = new SharedMediaPhoto(true, t1, t12, (pathList.size() - h - 1) + "");
                                            sharedMediaPhotoList.add(sharedMediaPhoto);
                                            index++;
                                            for (; h < i + 1; h++) {
                                                sharedMediaPhoto = new SharedMediaPhoto(pathList.get(h).getPath());
                                                sharedMediaPhotoList.add(sharedMediaPhoto);
                                            }
                                            sharedMediaPhoto = new SharedMediaPhoto(true, t2, t22, 1 + "");
                                            sharedMediaPhotoList.add(sharedMediaPhoto);
                                            sharedMediaPhoto = new SharedMediaPhoto(pathList.get(pathList.size() - 1).getPath());
                                            sharedMediaPhotoList.add(sharedMediaPhoto);
                                        }
                                    }

                                }
                            }
                            // Snapshot of pLi for the viewer, same length and order as pathList.
                            path = new String[pLi.size()];
                            path = pLi.toArray(path);
                            sharedMediaPhotoAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void edit(boolean isEdit) {
        // The flag is kept even if the adapter does not exist yet; the click handler reads it
        // directly.
        this.isEdit = isEdit;
        if (sharedMediaPhotoAdapter == null) {
            return;
        }
        sharedMediaPhotoAdapter.setIsEdit(isEdit);
        sharedMediaPhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public void delete() {
        List<Message> messages = new ArrayList<>();
        // With nothing selected the delete request does nothing, and the delete control is left as
        // it is.
        if (selectItem.size() == 0) {
            return;
        }
        for (int i = 0; i < selectItem.size(); i++) {
            messages.add(selectItem.get(i).getMessage());
        }
        if (messages.size() > 0) {
            Long[] ids = new Long[messages.size()];
            for (int i = 0; i < messages.size(); i++) {
                ids[i] = messages.get(i).getMessageId();
            }
            List<Long> idList = Arrays.asList(ids);
            // Removes all selected messages by id in one transaction.
            ManagerFactory.getInstance().getMessageManager().deleteByKeyInTx(idList);
            // The conversation is refreshed using only the first selected message's target and
            // conversation type.
            ManagerFactory.getInstance().getConversationMannager().updateConversation(messages.get(0).getTargetId(), messages.get(0).getConversationType().getValue());

            // The deleted ids are broadcast on the default EventBus so any subscriber can drop
            // those messages.
            EventBus.getDefault().post(new Event.MessageDeleteEvent(ids));
        }
        ((SharedMediaActivity) getActivity()).showDelete(false);
        // The grid is emptied right away while the reload runs in the background.
        sharedMediaPhotoAdapter.setNewData(new ArrayList<SharedMediaPhoto>());
        //删除完成后删除列表中数据，重新加载
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // All four lists are cleared before loadData because it only appends; stale rows
                // or selections would otherwise stay.
                sharedMediaPhotoList.clear();
                selectItem.clear();
                pathList.clear();
                pLi.clear();
                loadData();
                emitter.onNext("");
            }
        }).compose(RxSchedulers.io_main())
                .subscribe(o -> {
                    // Gives the refilled row list back to the adapter on the main thread.
                    sharedMediaPhotoAdapter.setNewData(sharedMediaPhotoList);
                }, throwable -> {
                    System.out.print("error");
                }, () -> {
                    System.out.print("complete");
                });

    }
}
