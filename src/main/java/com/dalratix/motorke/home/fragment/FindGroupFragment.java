/*
 * Shows a group discovery screen with two lists: a horizontal row of groups from a location and a
 * vertical list of hot recommended groups. initData builds both adapters over their own lists and
 * then fetches recommendations for a fixed city name. The results are added to those lists and the
 * adapters are notified. Tapping a hot group opens its message screen by id, while the address
 * label and the search bar open city selection and group search.
 */
package com.dalratix.motorke.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vondear.rxtool.view.RxToast;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.common.net.bean.GroupRecommendBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_http.HttpCallBack;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseFragment;
import com.dalratix.motorke.home.activity.GroupMessageActivity;
import com.dalratix.motorke.home.activity.SearchGroupActivity;
import com.dalratix.motorke.home.activity.SelectCityFilterGroupActivity;
import com.dalratix.motorke.home.adapter.HotGroupRecommendAdapter;
import com.dalratix.motorke.home.adapter.RecommendCityGroupAdapter;

import java.util.ArrayList;
import java.util.List;

public class FindGroupFragment extends BaseFragment {
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.recommendGroupView)
    RecyclerView recommendGroupView;
    @BindView(R.id.recommendView)
    RecyclerView recommendView;
    /**
     * Each adapter wraps one of the lists below. Results are appended to these lists in place and
     * the lists are never replaced.
     */
    RecommendCityGroupAdapter recommendCityGroupAdapter;
    HotGroupRecommendAdapter  hotGroupRecommendAdapter;
    List<GroupMessage> recommendList=new ArrayList<>();
    List<GroupMessage> recommendCityList=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.include_find_group_fragment;
    }

    @Override
    public void initView() {
        recommendGroupView.setFocusable(false);
        recommendView.setFocusable(false);
    }


    @Override
    public void initData() {
        recommendCityGroupAdapter=new RecommendCityGroupAdapter(recommendCityList);
        recommendGroupView.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false));
        recommendGroupView.setAdapter(recommendCityGroupAdapter);

        hotGroupRecommendAdapter=new HotGroupRecommendAdapter(recommendList,0);
        recommendView.setLayoutManager(new LinearLayoutManager(mActivity));
        recommendView.setAdapter(hotGroupRecommendAdapter);
  // The request runs after both adapters exist, because its callback notifies them.
  groupRecommend();
    }

    @Override
    public void initListener() {
        super.initListener();
        // hotGroupRecommendAdapter must already exist here, so initData has to run before
        // initListener. The click position indexes recommendList, the same list the adapter shows.
        hotGroupRecommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle=new Bundle();
            // The group id is sent as a String under the key "id".
            bundle.putString("id",""+recommendList.get(position).getId());
            startActivity(GroupMessageActivity.class,bundle);
        });
    }

    @OnClick({R.id.llSearchLayout, R.id.tvAddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAddress:
                startActivity(SelectCityFilterGroupActivity.class);
                break;
            case R.id.llSearchLayout:
                Bundle bundle=new Bundle();
                bundle.putInt("type",2);
                startActivity(SearchGroupActivity.class,bundle);
                break;
        }
    }

    private void groupRecommend() {
        // The city name is fixed in the request rather than read from tvAddress.
        ChatRequest.groupRecommend(mActivity, "武汉市", new HttpCallBack<GroupRecommendBean>() {
            @Override
            public void onSuccess(GroupRecommendBean groupRecommendBean) {
                if(null != groupRecommendBean){
                    // Hot groups are added only when the list is non-empty, and an empty hot list
                    // leaves its view visible but blank. An empty location list hides the
                    // horizontal row.
                    if(groupRecommendBean.getRandList().size()!=0){
                        recommendList.addAll(groupRecommendBean.getRandList());
                        hotGroupRecommendAdapter.notifyDataSetChanged();
                    }
                    if(groupRecommendBean.getRandListFromLocation().size()!=0){
                        recommendCityList.addAll(groupRecommendBean.getRandListFromLocation());
                        recommendCityGroupAdapter.notifyDataSetChanged();
                    }else{
                      recommendGroupView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // On failure only the message is shown, and both lists stay as they were.
                RxToast.normal(errorMsg);
            }
        });
    }
}
