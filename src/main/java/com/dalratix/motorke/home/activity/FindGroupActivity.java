/*
 * Shows group recommendations in two lists, a horizontal one of location-based groups and a
 * vertical one of hot groups, both filled by a single network request. initData creates the
 * adapters over two activity-owned lists and then starts the request. The callback appends results
 * to those lists and notifies the adapters. initListener opens a group's detail screen when a
 * hot-list item is tapped, and the click handler covers cancel, the city filter and the search
 * entry.
 */
package com.dalratix.motorke.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.common.net.bean.GroupRecommendBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_http.HttpCallBack;
import com.dalratix.motorke.R;
import com.dalratix.motorke.home.adapter.HotGroupRecommendAdapter;
import com.dalratix.motorke.home.adapter.RecommendCityGroupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简述：找群界面
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/home/search_group")
public class FindGroupActivity extends BaseLibActivity {
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.recommendGroupView)
    RecyclerView recommendGroupView;
    @BindView(R.id.recommendView)
    RecyclerView recommendView;

    HotGroupRecommendAdapter hotGroupRecommendAdapter ;

    RecommendCityGroupAdapter recommendCityGroupAdapter ;

    /**
     * Backing data for the hot-group list; item-click positions index into this list.
     */
    List<GroupMessage> recommendList=new ArrayList<>();

    /**
     * Backing data for the horizontal list of location-based groups.
     */
    List<GroupMessage> recommendCityList=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_group;
    }

    @Override
    public void initView() {
        recommendGroupView.setFocusable(false);
        recommendView.setFocusable(false);
    }

    @Override
    public void initData() {
        recommendCityGroupAdapter = new RecommendCityGroupAdapter(recommendCityList);
        recommendGroupView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recommendGroupView.setAdapter(recommendCityGroupAdapter);

        hotGroupRecommendAdapter = new HotGroupRecommendAdapter(recommendList, 0);
        recommendView.setLayoutManager(new LinearLayoutManager(mContext));
        recommendView.setAdapter(hotGroupRecommendAdapter);
        // The request starts only after both adapters exist, because its callback notifies them.
        groupRecommend();
    }

    @Override
    public void initListener() {
        super.initListener();
        hotGroupRecommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The group id is converted to a String by concatenating it with an empty string, then
            // passed under the key "id".
            bundle.putString("id", "" + recommendList.get(position).getId());
            startActivity(GroupMessageActivity.class, bundle);
        });
    }


    @OnClick({R.id.tvCancel,R.id.tvAddress,R.id.clearEditText})
    public void onViewClicked(View view) {
        // Dispatches on the id of the view handed over by the binding's listeners.
        switch (view.getId()){
            case R.id.tvCancel: finish();break;
            case R.id.tvAddress: startActivity(SelectCityFilterGroupActivity.class);break;//筛选地址
            // Opens SearchGroupActivity with "type" set to 2.
            case R.id.clearEditText: Bundle bundle =new Bundle();bundle.putInt("type",2);startActivity(SearchGroupActivity.class,bundle);break;
        }
    }


    private void groupRecommend() {
        // The request is sent with a fixed city string literal.
        ChatRequest.groupRecommend(mContext,"武汉市", new HttpCallBack<GroupRecommendBean>() {
            @Override
            public void onSuccess(GroupRecommendBean groupRecommendBean) {
                // A null response leaves both lists untouched. An empty hot list leaves that list
                // unchanged, while an empty location list hides the horizontal view entirely.
                // Results are appended, so a further call would add to whatever is already shown.
                if (groupRecommendBean != null) {
                    if (groupRecommendBean.getRandList().size()!=0) {
                        recommendList.addAll(groupRecommendBean.getRandList());
                        hotGroupRecommendAdapter.notifyDataSetChanged();
                    }
                    //根据位置推荐的群
                    if (groupRecommendBean.getRandListFromLocation().size()!=0) {
                        recommendCityList.addAll(groupRecommendBean.getRandListFromLocation());
                        recommendCityGroupAdapter.notifyDataSetChanged();
                    }else {
                        recommendGroupView.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFail(int errorCode, String errorMsg) {
                // On failure, the server message is shown as a toast and the lists stay as they
                // were.
                RxToast.normal(errorMsg);
            }
        });
    }


}
