/*
 * Shows a list of names with a right-hand letter index bar, or an empty-state panel, chosen by the
 * integer passed to newInstance. Index 0 fills the list from a fixed set of names built in code;
 * index 1 hides the list and shows the empty panel. SideBarSortMode is shared by the adapter and
 * the index bar: it receives the source list, supplies the titles set on the bar, and maps a
 * tapped letter back to a list position for scrolling. Pull-to-refresh only clears its indicator
 * and reloads nothing.
 */
package com.dalratix.motorke.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseFragment;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.view.RightIndexBar;
import com.dalratix.motorke.common.widget.CenterLayoutManager;
import com.dalratix.motorke.home.adapter.SortIndexListAdapter;
import com.dalratix.motorke.home.model.SortIndexList;
import com.dalratix.motorke.home.widget.SideBarSortMode;

import java.util.ArrayList;
import java.util.List;

public class ShareToPrivateMessageFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rightSideBar)
    RightIndexBar rightSideBar;
    @BindView(R.id.tvTextTip)
    TextView tvTextTip;
    @BindView(R.id.rlEmptyView)
    RelativeLayout rlEmptyView;
    @BindView(R.id.ivHitImage)
    ImageView ivHitImage;
    @BindView(R.id.tvHitText)
    TextView tvHitText;

    /**
     * 0 shows the name list and 1 the empty panel; any other value changes neither view's
     * visibility.
     */
    private int fragmentIndex;

    public static ShareToPrivateMessageFragment newInstance(int index) {
        ShareToPrivateMessageFragment fragment = new ShareToPrivateMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_share_to_private_message_fragment;
    }

    @Override
    public void initView() {
        // Requires the arguments set by newInstance; a missing "index" key reads as 0 from
        // Bundle.getInt.
        fragmentIndex = getArguments().getInt("index");
        rightSideBar.setSelectedIndexTextView(tvTextTip);
        rightSideBar.setOnIndexChangedListener(new RightIndexBar.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(String index) {
                // Only the first character of the tapped index is used; -1 means no item falls
                // under that letter and the list stays where it is. For example, if that letter's
                // first item is at position 4, the list scrolls so item 4 is at the top.
                int position = sideBarSortMode.getPositionForSection(index.charAt(0));
                if (position != -1) {
                    // With a LinearLayoutManager, offset 0 pins the section's first item to the
                    // top edge; other managers only scroll it into view.
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    } else {
                        recyclerView.getLayoutManager().scrollToPosition(position);
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void initData() {
        // The adapter is built from sideBarSortMode and must exist before setSortIndexListData
        // runs, because that method calls setNewData on it.
        sortIndexListAdapter = new SortIndexListAdapter(sideBarSortMode);
        recyclerView.setLayoutManager(new CenterLayoutManager(mActivity));
        recyclerView.setAdapter(sortIndexListAdapter);

        switch (fragmentIndex) {
            case 0:
                recyclerView.setVisibility(View.VISIBLE);
                rlEmptyView.setVisibility(View.GONE);
                setSortIndexListData();
                break;
            case 1:
                recyclerView.setVisibility(View.GONE);
                rlEmptyView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private List<SortIndexList> sortIndexLists = new ArrayList<>();
    private SortIndexListAdapter sortIndexListAdapter;
    /**
     * Initialized when the fragment is constructed, so it is already present when the index
     * listener registered in initView uses it.
     */
    private SideBarSortMode sideBarSortMode = new SideBarSortMode();

    /**
     * Appends to sortIndexLists; it is only called from initData when the index is 0.
     */
    private void setSortIndexListData() {
        sortIndexLists.add(new SortIndexList("张三丰"));
        sortIndexLists.add(new SortIndexList("刘德华"));
        sortIndexLists.add(new SortIndexList("张靓颖"));
        sortIndexLists.add(new SortIndexList("\u8043\u53ef\u884c"));
        sortIndexLists.add(new SortIndexList("六安市"));
        sortIndexLists.add(new SortIndexList("亳州市"));
        sortIndexLists.add(new SortIndexList("白居易"));
        sortIndexLists.add(new SortIndexList("欧阳修"));
        sortIndexLists.add(new SortIndexList("司马光"));
        sortIndexLists.add(new SortIndexList("王安石"));
        sortIndexLists.add(new SortIndexList("宋真宗"));
        sortIndexLists.add(new SortIndexList("唐太祖"));
        sortIndexLists.add(new SortIndexList("明成祖"));
        sortIndexLists.add(new SortIndexList("汉武帝"));
        sortIndexLists.add(new SortIndexList("隋炀帝"));
        sortIndexLists.add(new SortIndexList("秦始皇"));
        sortIndexLists.add(new SortIndexList("曹雪芹"));
        sortIndexLists.add(new SortIndexList("王重阳"));
        sortIndexLists.add(new SortIndexList("秦可卿"));

        // The helper receives the list before its titles are read for the bar, and onIndexChanged
        // resolves positions through that same helper.
        sideBarSortMode.setSourceDateList(sortIndexLists);
        sortIndexListAdapter.setNewData(sortIndexLists);
        String[] title = sideBarSortMode.getSortLetterTitle();
        rightSideBar.setIndex(title);
    }
}
