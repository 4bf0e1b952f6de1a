/*
 * Shows a car brand list fetched from the server, next to a side index of first letters, and, when
 * the server sends hot brands, a five-column hot-brand grid as the list's header. The "type" extra
 * decides what a brand tap does. Type 2 returns the brand to the caller, types 1 and 4 open
 * ChooseModelActivity and wait for a model, and type 3 opens it as a plain screen. initData fills
 * the same lists and adapters that initView created, so it depends on initView having run.
 * onActivityResult passes a model chosen under request code 203 back up to this screen's own
 * caller.
 */
package com.dalratix.motorke.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vondear.rxtool.RxImageTool;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.home.adapter.ChooseBrandAdapter;
import com.dalratix.motorke.home.adapter.ChooseBrandChildAdapter;
import com.dalratix.motorke.home.adapter.ChooseBrandIndexAdapter;
import com.dalratix.motorke.home.model.CarBrandList;
import com.dalratix.motorke.home.model.ChooseBrandBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseBrandActivity extends BaseLibActivity {

    @BindView(R.id.index_recycler)
    RecyclerView mIndexRecycler;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.titleBar)
    TitleView mTitleBar;

    /**
     * Brand rows in server order. initData refills this list in place and then notifies the
     * adapter.
     */
    ArrayList<CarBrandList> datas = new ArrayList<>();
    /**
     * Index letters in first-seen order, with "热" placed first only when hot brands exist.
     */
    ArrayList<String> indexDatas = new ArrayList<>();
    ChooseBrandAdapter adapter;
    ChooseBrandIndexAdapter indexAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Read from the "type" extra, defaulting to -1. Only 1, 2, 3 and 4 have click behavior, so any
     * other value makes brand taps do nothing.
     */
    private int classType;
    private Intent intent;


    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_brand;
    }

    @Override
    public void initView() {
        classType = getIntent().getIntExtra("type", -1);
        TextView rightTextView = mTitleBar.getRightTextView();
        mTitleBar.setMargins(rightTextView, 0, 0, 0, 0);
        layoutManager = new LinearLayoutManager(mContext);
        mRecycler.setLayoutManager(layoutManager);
        adapter = new ChooseBrandAdapter(datas);
        mRecycler.setAdapter(adapter);
        mIndexRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        indexAdapter = new ChooseBrandIndexAdapter(indexDatas);
        mIndexRecycler.setAdapter(indexAdapter);
        // Moves the brand list to the first brand of the tapped letter, below the hot-brand header
        // when there is one; "热" has no brands and goes to the top, where the hot brands are.
        indexAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getFirst().equals(indexDatas.get(position))) {
                    // The header occupies adapter position 0, so the brand index is shifted by the
                    // header count. For example, a match at datas index 3 with the hot header
                    // present scrolls to position 4, and without the header to position 3.
                    layoutManager.scrollToPositionWithOffset(i + this.adapter.getHeaderLayoutCount(), 0);
                    return;
                }
            }
            layoutManager.scrollToPosition(0);
        });
        // Both the brand list and the hot-brand grid use this same switch on classType. Keep the
        // two in step when adding a type.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            switch (classType) {
                case 2:
                    intent = new Intent();
                    CarBrandList brandData = adapter.getItem(position);
                    intent.putExtra("data", brandData);
                    setResult(RESULT_OK, intent);
                    ActivityManager.getAppInstance().finishActivity();
                    break;
                case 1:
                case 4:
                    intent = new Intent(mContext, ChooseModelActivity.class);
                    intent.putExtra("data", datas.get(position));
                    intent.putExtra("type", classType);
                    // Types 1 and 4 expect a model back under request code 203, which
                    // onActivityResult forwards to this screen's caller.
                    startActivityForResult(intent, 203);
                    break;
                case 3:
                    intent = new Intent(mContext, ChooseModelActivity.class);
                    intent.putExtra("data", datas.get(position));
                    intent.putExtra("type", classType);
                    startActivity(intent);
                    break;
            }

        });

        // The title bar's right text opens GroupMessageActivity, passing a fixed "id" value in the
        // bundle.
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", "10000819");
                startActivity(GroupMessageActivity.class, bundle);
            }
        });
    }

    /**
     * Ignores any result that is not RESULT_OK. For request 203 it repackages the returned "data"
     * extra into a fresh intent and finishes, so the model chosen on the next screen reaches
     * whoever started this one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 203://获取
                Intent mIntent = new Intent();
                mIntent.putExtra("data", data.getSerializableExtra("data"));
                setResult(RESULT_OK, mIntent);
                finish();
                break;
        }
    }

    /**
     * Loads brands once. On failure nothing is shown or retried, and the list stays empty.
     */
    @Override
    public void initData() {
        HttpRequest.carBrand(mContext, new HttpCallBack<ChooseBrandBean>() {
            @Override
            public void onSuccess(ChooseBrandBean chooseBrandBean) {
                List<CarBrandList> brandListBeans = chooseBrandBean.getBrand_list();
                // Clearing before adding replaces earlier rows instead of appending to them.
                datas.clear();
                datas.addAll(brandListBeans);
                adapter.notifyDataSetChanged();
                // The header is built only when hot brands are present and non-empty. Otherwise
                // the brand list starts at adapter position 0 with no "热" entry.
                if (chooseBrandBean.getHot_brand() != null && chooseBrandBean.getHot_brand().size() > 0) {
                    indexDatas.add("热");
                    LinearLayout linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    TextView textView = new TextView(mContext);
                    textView.getPaint().setFakeBoldText(true);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RxImageTool.dip2px(8.0F));
                    textView.setText("热门品牌");
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    textView.setPadding(RxImageTool.dp2px(16.0F), RxImageTool.dp2px(8.0F), 0, RxImageTool.dp2px(8.0F));
                    linearLayout.addView(textView);
                    RecyclerView recyclerView = new RecyclerView(mContext);
                    linearLayout.setPadding(0, RxImageTool.dp2px(8.0F), 0, 0);
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
                    ChooseBrandChildAdapter childAdapter = new ChooseBrandChildAdapter(chooseBrandBean.getHot_brand());
                    recyclerView.setAdapter(childAdapter);
                    linearLayout.addView(recyclerView);
                    View view = new View(mContext);
                    view.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
                    view.setMinimumHeight(RxImageTool.dp2px(8.0F));
                    linearLayout.addView(view);
                    // Adding the header shifts every brand row down by one adapter position, which
                    // the index click handler offsets for.
                    adapter.addHeaderView(linearLayout);
                    childAdapter.setOnItemClickListener((adapter1, view1, position) -> {
                        switch (classType) {
                            case 2:
                                intent = new Intent();
                                // Hot-brand taps take the item from the grid's own adapter, not
                                // from datas, because hot brands are a separate list.
                                intent.putExtra("data", childAdapter.getItem(position));
                                setResult(RESULT_OK, intent);
                                ActivityManager.getAppInstance().finishActivity();
                                break;
                            case 1:
                            case 4:
                                intent = new Intent(mContext, ChooseModelActivity.class);
                                intent.putExtra("data", childAdapter.getItem(position));
                                intent.putExtra("type", classType);
                                startActivityForResult(intent, 203);
                                break;
                            case 3:
                                intent = new Intent(mContext, ChooseModelActivity.class);
                                intent.putExtra("data", childAdapter.getItem(position));
                                intent.putExtra("type", classType);
                                startActivity(intent);
                                break;
                        }
                    });
                }
                // Adds each first letter once, keeping the order the brands arrived in. For
                // example, brands starting A, A, B give the index entries A and B, after "热" if it
                // is present.
                for (CarBrandList brandListBean : brandListBeans) {
                    if (!indexDatas.contains(brandListBean.getFirst())) {
                        indexDatas.add(brandListBean.getFirst());
                    }
                }
                // Refreshed after both the "热" entry and the letters are in place, so the index
                // redraws once.
                indexAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }
}
