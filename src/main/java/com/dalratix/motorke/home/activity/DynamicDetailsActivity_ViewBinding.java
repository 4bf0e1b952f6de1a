/*
 * Binds DynamicDetailsActivity's fields to views in its inflated layout, wires click handling, and
 * later undoes both. The constructor looks up each view by id under one root, casts it to the
 * field's type and stores it on the activity. Eleven of those views also get a debouncing click
 * listener that forwards to the activity's single onViewClicked(View). Those eleven are kept in
 * this object's own fields so that unbind() can detach their listeners after it has cleared the
 * activity's fields. unbind() works only once: it drops the activity reference first, so a second
 * call throws.
 */
package com.dalratix.motorke.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.internal.FlowLayout;
import com.youth.banner.Banner;
import com.dalratix.library.radius.RadiusLinearLayout;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.home.video.DynamicVideoViewPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

public class DynamicDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind() sets it to null, and a null value is how a
     * repeated unbind() is detected.
     */
    private DynamicDetailsActivity target;

    /**
     * Each view that received a click listener, kept so unbind() can remove it. The activity's
     * fields cannot serve this purpose, because two of these views, ivReturnBack and
     * ivShareDetails, have no field on the activity at all.
     */
    private View civUserPhotoView;
    private View tvUserNickNameView;
    private View tvAttentionUserView;
    private View tvSendGiftNumberView;
    private View tvFabulousNumberView;
    private View tvCommentNumberView;
    private View ivCollectionView;
    private View tvVotedOrNotVoteView;
    private View rtvSaySomethingView;
    private View ivReturnBackView;
    private View ivShareDetailsView;

    /**
     * Uses the window's decor view as the lookup root. It must therefore be called after the
     * activity's content view is set; otherwise the required views are absent and the lookup
     * throws IllegalStateException.
     */
    public DynamicDetailsActivity_ViewBinding(DynamicDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run top to bottom. The first id that is missing from source, or whose view has the
     * wrong class, throws and leaves the earlier fields already assigned. The quoted description
     * strings only feed the exception message, naming the field or method that needed the view.
     */
    public DynamicDetailsActivity_ViewBinding(DynamicDetailsActivity target, View source) {
        this.target = target;

        View view;
        // For a view with both a field and a click binding, findRequiredView fetches the plain
        // View and castView checks and casts it for the field. The uncast reference is kept for
        // listener removal.
        view = Utils.findRequiredView(source, R.id.civUserPhoto, "field 'civUserPhoto' and method 'onViewClicked'");
        target.civUserPhoto = Utils.castView(view, R.id.civUserPhoto, "field 'civUserPhoto'", CircleImageView.class);
        civUserPhotoView = view;
        // A second tap, on this or any other debounced view, is dropped if it arrives before the
        // main thread re-enables clicks. A fast double tap on the photo therefore reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view p0 is passed through unchanged, so the shared handler receives
                // whichever of the eleven views fired.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvUserNickName, "field 'tvUserNickName' and method 'onViewClicked'");
        target.tvUserNickName = Utils.castView(view, R.id.tvUserNickName, "field 'tvUserNickName'", TextView.class);
        tvUserNickNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvAttentionUser is cast to RadiusTextView. A layout that declares another class under
        // this id fails here in castView rather than later, when the field is used.
        view = Utils.findRequiredView(source, R.id.tvAttentionUser, "field 'tvAttentionUser' and method 'onViewClicked'");
        target.tvAttentionUser = Utils.castView(view, R.id.tvAttentionUser, "field 'tvAttentionUser'", RadiusTextView.class);
        tvAttentionUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The views from here through recommendView are field-only. findRequiredViewAsType
        // combines lookup and cast, and no listener is attached, so unbind() only has to null
        // their fields.
        target.detailsBanner = Utils.findRequiredViewAsType(source, R.id.detailsBanner, "field 'detailsBanner'", Banner.class);
        target.LLIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.LLIndicatorLayout, "field 'LLIndicatorLayout'", LinearLayout.class);
        target.tvDetailsContent = Utils.findRequiredViewAsType(source, R.id.tvDetailsContent, "field 'tvDetailsContent'", TextView.class);
        target.rtvLocalAddress = Utils.findRequiredViewAsType(source, R.id.rtvLocalAddress, "field 'rtvLocalAddress'", RadiusTextView.class);
        target.rtvDetailsTag = Utils.findRequiredViewAsType(source, R.id.rtvDetailsTag, "field 'rtvDetailsTag'", RadiusTextView.class);
        target.tvReleaseTime = Utils.findRequiredViewAsType(source, R.id.tvReleaseTime, "field 'tvReleaseTime'", TextView.class);
        // The field name llTagsLayout and the id llLabelTagsLayout differ, and the error message
        // names only the field. If this lookup fails, search the layout for the id.
        target.llTagsLayout = Utils.findRequiredViewAsType(source, R.id.llLabelTagsLayout, "field 'llTagsLayout'", FlowLayout.class);
        target.recommendView = Utils.findRequiredViewAsType(source, R.id.recommendView, "field 'recommendView'", RecyclerView.class);

        // The gift, fabulous and comment counters are clickable as well as displayed, and each
        // forwards to the same handler.
        view = Utils.findRequiredView(source, R.id.tvSendGiftNumber, "field 'tvSendGiftNumber' and method 'onViewClicked'");
        target.tvSendGiftNumber = Utils.castView(view, R.id.tvSendGiftNumber, "field 'tvSendGiftNumber'", TextView.class);
        tvSendGiftNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFabulousNumber, "field 'tvFabulousNumber' and method 'onViewClicked'");
        target.tvFabulousNumber = Utils.castView(view, R.id.tvFabulousNumber, "field 'tvFabulousNumber'", TextView.class);
        tvFabulousNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCommentNumber, "field 'tvCommentNumber' and method 'onViewClicked'");
        target.tvCommentNumber = Utils.castView(view, R.id.tvCommentNumber, "field 'tvCommentNumber'", TextView.class);
        tvCommentNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCollection, "field 'ivCollection' and method 'onViewClicked'");
        target.ivCollection = Utils.castView(view, R.id.ivCollection, "field 'ivCollection'", ImageView.class);
        ivCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // A second field-only run, covering the refresh, image, video, second-hand car and voting
        // views. Each one is required, so the layout must define every one of these ids or binding
        // fails here.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.llImageDetailsLayout = Utils.findRequiredViewAsType(source, R.id.llImageDetailsLayout, "field 'llImageDetailsLayout'", LinearLayout.class);
        target.videoViewPlayer = Utils.findRequiredViewAsType(source, R.id.videoViewPlayer, "field 'videoViewPlayer'", DynamicVideoViewPlayer.class);
        target.rtvLabelTitle = Utils.findRequiredViewAsType(source, R.id.rtvLabelTitle, "field 'rtvLabelTitle'", RadiusTextView.class);
        target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tvCarName, "field 'tvCarName'", TextView.class);
        target.tvTheCarPrice = Utils.findRequiredViewAsType(source, R.id.tvTheCarPrice, "field 'tvTheCarPrice'", TextView.class);
        target.flCarTagsLayout = Utils.findRequiredViewAsType(source, R.id.flCarTagsLayout, "field 'flCarTagsLayout'", FlowLayout.class);
        target.rtvSecondHandCarLayout = Utils.findRequiredViewAsType(source, R.id.rtvSecondHandCarLayout, "field 'rtvSecondHandCarLayout'", RadiusLinearLayout.class);
        target.tvVotingNumber = Utils.findRequiredViewAsType(source, R.id.tvVotingNumber, "field 'tvVotingNumber'", TextView.class);
        target.tvVotingTitle = Utils.findRequiredViewAsType(source, R.id.tvVotingTitle, "field 'tvVotingTitle'", TextView.class);
        target.llVotingOptionsItemsLayout = Utils.findRequiredViewAsType(source, R.id.llVotingOptionsItemsLayout, "field 'llVotingOptionsItemsLayout'", LinearLayout.class);
        // tvVotedOrNotVote is the only clickable view bound within the voting group of fields.
        view = Utils.findRequiredView(source, R.id.tvVotedOrNotVote, "field 'tvVotedOrNotVote' and method 'onViewClicked'");
        target.tvVotedOrNotVote = Utils.castView(view, R.id.tvVotedOrNotVote, "field 'tvVotedOrNotVote'", RadiusTextView.class);
        tvVotedOrNotVoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvParticipantsNumberAndEndTime = Utils.findRequiredViewAsType(source, R.id.tvParticipantsNumberAndEndTime, "field 'tvParticipantsNumberAndEndTime'", TextView.class);
        target.rtvVoteResultLayout = Utils.findRequiredViewAsType(source, R.id.rtvVoteResultLayout, "field 'rtvVoteResultLayout'", RadiusLinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rtvSaySomething, "field 'rtvSaySomething' and method 'onViewClicked'");
        target.rtvSaySomething = Utils.castView(view, R.id.rtvSaySomething, "field 'rtvSaySomething'", RadiusTextView.class);
        rtvSaySomethingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llAitTagsLayout = Utils.findRequiredViewAsType(source, R.id.llAitTagsLayout, "field 'llAitTagsLayout'", FlowLayout.class);

        // ivReturnBack and ivShareDetails are bound for clicks only. With no activity field to
        // assign, there is no castView call, and the description names only the method.
        view = Utils.findRequiredView(source, R.id.ivReturnBack, "method 'onViewClicked'");
        ivReturnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivShareDetails, "method 'onViewClicked'");
        ivShareDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Reads and clears target before touching anything else. A second call therefore throws
     * IllegalStateException instead of nulling fields on an activity that is already unbound.
     */
    @Override
    public void unbind() {
        DynamicDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all 31 view fields on the activity so it stops referencing the view tree.
        // ivReturnBack and ivShareDetails are absent here because they were never fields.
        target.civUserPhoto = null;
        target.tvUserNickName = null;
        target.tvAttentionUser = null;
        target.detailsBanner = null;
        target.LLIndicatorLayout = null;
        target.tvDetailsContent = null;
        target.rtvLocalAddress = null;
        target.rtvDetailsTag = null;
        target.tvReleaseTime = null;
        target.llTagsLayout = null;
        target.recommendView = null;
        target.tvSendGiftNumber = null;
        target.tvFabulousNumber = null;
        target.tvCommentNumber = null;
        target.ivCollection = null;
        target.refreshLayout = null;
        target.llImageDetailsLayout = null;
        target.videoViewPlayer = null;
        target.rtvLabelTitle = null;
        target.tvCarName = null;
        target.tvTheCarPrice = null;
        target.flCarTagsLayout = null;
        target.rtvSecondHandCarLayout = null;
        target.tvVotingNumber = null;
        target.tvVotingTitle = null;
        target.llVotingOptionsItemsLayout = null;
        target.tvVotedOrNotVote = null;
        target.tvParticipantsNumberAndEndTime = null;
        target.rtvVoteResultLayout = null;
        target.rtvSaySomething = null;
        target.llAitTagsLayout = null;

        // Each anonymous listener captures the activity, so a view still holding one would keep
        // the activity reachable. The listener is detached first, then the view reference is
        // nulled so this object lets go of it too.
        civUserPhotoView.setOnClickListener(null);
        civUserPhotoView = null;
        tvUserNickNameView.setOnClickListener(null);
        tvUserNickNameView = null;
        tvAttentionUserView.setOnClickListener(null);
        tvAttentionUserView = null;
        tvSendGiftNumberView.setOnClickListener(null);
        tvSendGiftNumberView = null;
        tvFabulousNumberView.setOnClickListener(null);
        tvFabulousNumberView = null;
        tvCommentNumberView.setOnClickListener(null);
        tvCommentNumberView = null;
        ivCollectionView.setOnClickListener(null);
        ivCollectionView = null;
        tvVotedOrNotVoteView.setOnClickListener(null);
        tvVotedOrNotVoteView = null;
        rtvSaySomethingView.setOnClickListener(null);
        rtvSaySomethingView = null;
        ivReturnBackView.setOnClickListener(null);
        ivReturnBackView = null;
        ivShareDetailsView.setOnClickListener(null);
        ivShareDetailsView = null;
    }
}
