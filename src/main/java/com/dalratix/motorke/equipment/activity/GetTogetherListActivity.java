/*
 * Shows a list of group-buy items fetched from the server. It fills the list through the same
 * request method, which runs on first load, from the title's right-hand text and on
 * pull-to-refresh. The result replaces the adapter's data, and the empty view shows when no items
 * come back. Tapping an item, or its tvSnapUpNow child view, opens ProductDetailsActivity with
 * that item's id. The cart and settlement buttons open ShoppingCartActivity, and the home button
 * opens MainActivity.
 */
package com.dalratix.motorke.equipment.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.activity.MainActivity;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.equipment.adapter.GetTogetherListAdapter;
import com.dalratix.motorke.equipment.model.GetTogetherList;

import java.util.ArrayList;
import java.util.List;

// 拼团列表
public class GetTogetherListActivity extends BaseLibActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyView)
    RelativeLayout rlEmptyView;
    @BindView(R.id.ivHitImage)
    ImageView ivHitImage;
    @BindView(R.id.tvHitText)
    TextView tvHitText;
    @BindView(R.id.titleView)
    TitleView titleView;


    /**
     * Created in initData around getTogetherLists, then given each newly loaded list through
     * setNewData.
     */
    private GetTogetherListAdapter getTogetherListAdapter;
    /**
     * Starts empty so the adapter has a list before the first response, and is replaced by the
     * list from each successful load.
     */
    private List<GetTogetherList> getTogetherLists = new ArrayList<>();

    /**
     * Carries no extras, because the screen loads its data without any arguments.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GetTogetherListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_together_list;
    }

    @Override
    public void initView() {
        TextView viewRightTextView = titleView.getRightTextView();
        // The right-hand title text gets zero margins and acts as a reload control, wired below.
        titleView.setMargins(viewRightTextView,0,0,0,0);
        titleView.setTitle(mContext.getString(R.string.Get_together));
        viewRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getGetTogetherListData();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGetTogetherListData();

                // The spinner is hidden as soon as the request is sent, not when it finishes; the
                // load dialog shows progress instead.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void initData() {
        // The request is sent before the adapter exists, and onSuccess calls setNewData on that
        // adapter, so this order depends on the callback arriving after initData has finished.
        getGetTogetherListData();
        getTogetherListAdapter = new GetTogetherListAdapter(getTogetherLists);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(getTogetherListAdapter);
        getTogetherListAdapter.setOnItemClickListener(this);
        getTogetherListAdapter.setOnItemChildClickListener(this);

    }

    private void getGetTogetherListData() {
        showLoadDialog();
        // currentPage and pageNumber come from the base class, and nothing in this class changes
        // them, so every load here requests the same page.
        HttpRequest.getGetTogetherListData(this, currentPage, pageNumber, new HttpCallBack<BasePageList<GetTogetherList>>() {
            @Override
            public void onSuccess(BasePageList<GetTogetherList> getTogetherListBasePageList) {
                dismissLoadDialog();
                // On a null response only the dialog is dismissed; the previous list and the empty
                // view's state stay as they were.
                if (getTogetherListBasePageList != null) {
                    // The field takes whatever list the response holds, or an empty list when it
                    // holds none. The adapter always gets it, and the empty view shows when it is empty.
                    getTogetherLists = getTogetherListBasePageList.getData();
                    if (getTogetherLists == null) {
                        getTogetherLists = new ArrayList<>();
                    }
                    getTogetherListAdapter.setNewData(getTogetherLists);
                    rlEmptyView.setVisibility(getTogetherLists.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                // On failure the server's message is shown and the list stays unchanged.
                ToastUtils.showLong(errorMsg);

            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the adapter's click callback, so getItem returns the tapped
        // row's model, and its item id selects the product to show.
        int itemId = getTogetherListAdapter.getItem(position).getItem_id();
        ProductDetailsActivity.start(mContext,itemId);
    }


    @OnClick({R.id.llShoppingCart, R.id.llShoppingHome, R.id.ivShoppingSettlement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The cart and settlement buttons lead to the same screen.
            case R.id.llShoppingCart:
            case R.id.ivShoppingSettlement:
                ShoppingCartActivity.start(mContext);
                break;
            case R.id.llShoppingHome:
                startActivity(MainActivity.class);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only clicks on tvSnapUpNow are handled; any other child click the adapter reports is
        // ignored.
        if (view.getId() == R.id.tvSnapUpNow) {
            int itemId = getTogetherListAdapter.getItem(position).getItem_id();
            ProductDetailsActivity.start(mContext,itemId);
        }
    }
}
