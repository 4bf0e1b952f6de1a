/*
 * Shows a conversation's shared media as two tabs, photos and links, each backed by a fragment.
 * targetId and type come from the start intent. showFragments switches tabs in one transaction: it
 * hides both fragments, then adds or shows the chosen one. Each fragment enters the fragments list
 * when first restored or added, and currentPosition indexes that list for edit and delete calls.
 * The title's right text toggles edit mode through updateEditStatus, and switching tabs forces
 * edit mode off first.
 */
package com.dalratix.library_chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.galsavan.library_chat.R;
import com.galsavan.library_chat.R2;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.view.TitleView;
import com.dalratix.library_chat.fragment.SharedMediaLinkFragment;
import com.dalratix.library_chat.fragment.SharedMediaPhotoFragment;

import java.util.ArrayList;

public class SharedMediaActivity extends BaseLibActivity {
    @BindView(R2.id.title)
    TitleView mTitle;
    @BindView(R2.id.photos)
    TextView mPhotos;
    @BindView(R2.id.links)
    TextView mLinks;
    @BindView(R2.id.delete)
    TextView mDelete;

    private String targetId;
    private int type;
    /**
     * True while edit mode is on. The title click passes the current value to updateEditStatus,
     * which stores its negation.
     */
    boolean isEdit;
    /**
     * 0 for the photo tab, 1 for the link tab; starts at 0.
     */
    int currentPosition;
    /**
     * Implemented by the tab fragments, so the activity can drive edit mode and deletion without
     * knowing which tab is showing.
     */
    public interface ShareMediaListener {
        void edit(boolean isEdit);
        void delete();
    }
    /**
     * Filled in the order each fragment is first restored or added.
     */
    ArrayList<ShareMediaListener> fragments = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_shared_media;
    }

    private SharedMediaLinkFragment sharedMediaLinkFragment;
    private SharedMediaPhotoFragment sharedMediaPhotoFragment;
    /**
     * The transaction being built by showFragments, so hideFragments can append hide operations to
     * it before commit.
     */
    private FragmentTransaction fragmentTransaction;

    private FragmentManager fragmentManager;

    @Override
    public void initView() {
        targetId = getIntent().getStringExtra("targetId");
        // type falls back to 1 when the intent lacks it.
        type = getIntent().getIntExtra("type", 1);
        // After recreation the fragment manager has restored the tabs, so they are reused.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SharedMediaPhotoFragment) {
                sharedMediaPhotoFragment = (SharedMediaPhotoFragment) fragment;
            } else if (fragment instanceof SharedMediaLinkFragment) {
                sharedMediaLinkFragment = (SharedMediaLinkFragment) fragment;
            }
        }
        // Restored fragments get targetId and type again and are registered here, because
        // showFragments registers only the fragments it creates.
        if (sharedMediaPhotoFragment != null) {
            sharedMediaPhotoFragment.getTargetId(targetId , type);
            fragments.add(sharedMediaPhotoFragment);
        }
        if (sharedMediaLinkFragment != null) {
            sharedMediaLinkFragment.getTargetId(targetId , type);
            fragments.add(sharedMediaLinkFragment);
        }
        // Photo tab first. currentPosition is already 0 here, so no edit reset runs.
        showFragments(0);
    }

    @Override
    public void initData() {
        mTitle.setRightTextViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with isEdit false, updateEditStatus(false) shows delete, sets the text
                // to cancel and sets isEdit true; the next tap reverses all three.
                updateEditStatus(isEdit);
            }
        });
    }

    @OnClick({R2.id.photos, R2.id.links, R2.id.delete})
    public void onClicked(View v){
        int id = v.getId();
        if(id == R.id.photos){
            showFragments(0);
        }else if(id == R.id.links){
            showFragments(1);
        }else if(id == R.id.delete){
            // Delete acts on whichever fragment currentPosition selects in the fragments list.
            fragments.get(currentPosition).delete();
        }
    }

    /**
     * Resets both tab buttons to their unselected look; showFragments then restyles the chosen
     * one.
     */
    private void cleanState() {
        mPhotos.setBackgroundResource(R.drawable.shared_media_left_nor_bg);
        mPhotos.setTextColor(getResources().getColor(R.color.tx_color));
        mLinks.setBackgroundResource(R.drawable.shared_media_right_nor_bg);
        mLinks.setTextColor(getResources().getColor(R.color.tx_color));
    }

    /**
     * Both tabs are hidden in the pending transaction, so only the one shown afterwards stays
     * visible after commit.
     */
    private void hideFragments() {
        if (sharedMediaPhotoFragment != null) {
            fragmentTransaction.hide(sharedMediaPhotoFragment);
        }
        if (sharedMediaLinkFragment != null) {
            fragmentTransaction.hide(sharedMediaLinkFragment);
        }
    }

    private void showFragments(int position) {
        cleanState();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments();
        // Leaving a tab ends edit mode: updateEditStatus(true) hides delete and sets isEdit false.
        if(currentPosition != position) updateEditStatus(true);
        switch (position) {
            case 0:
                currentPosition = 0;
                mPhotos.setBackgroundResource(R.drawable.shared_media_left_sel_bg);
                mPhotos.setTextColor(getResources().getColor(R.color.white));
                // On first visit the fragment is created, given targetId and type, added into
                // R.id.fragment and registered; later visits only show it.
                if (sharedMediaPhotoFragment == null){
                    sharedMediaPhotoFragment = new SharedMediaPhotoFragment();
                    sharedMediaPhotoFragment.getTargetId(targetId , type);
                    fragmentTransaction.add(R.id.fragment , sharedMediaPhotoFragment);
                    fragments.add(sharedMediaPhotoFragment);
                } else{
                    fragmentTransaction.show(sharedMediaPhotoFragment);
                }
                break;
            case 1:
                currentPosition = 1;
                mLinks.setBackgroundResource(R.drawable.shared_media_right_sel_bg);
                mLinks.setTextColor(getResources().getColor(R.color.white));
                if (sharedMediaLinkFragment == null){
                    sharedMediaLinkFragment = new SharedMediaLinkFragment();
                    sharedMediaLinkFragment.getTargetId(targetId , type);
                    fragmentTransaction.add(R.id.fragment , sharedMediaLinkFragment);
                    fragments.add(sharedMediaLinkFragment);
                }
                else
                    fragmentTransaction.show(sharedMediaLinkFragment);
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * 删除按钮编辑按钮显示
     * @param isShow
     */
    public void showDelete(boolean isShow){
        // Lets a fragment show or hide the delete button directly, independent of isEdit.
        mDelete.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    // 操作编辑状态回传
    private void updateEditStatus(boolean isEdit){
        // The argument is the state being left: true turns edit mode off, false turns it on, and
        // the fragment receives the new state.
        mDelete.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        mTitle.setRightText(getResources().getString(isEdit ? R.string.edit : R.string.title_bar_back_cancel));
        this.isEdit = !isEdit;
        // Nothing to notify while no fragment has been registered.
        if(fragments.size() == 0) return;
        fragments.get(currentPosition).edit(!isEdit);
    }
}
