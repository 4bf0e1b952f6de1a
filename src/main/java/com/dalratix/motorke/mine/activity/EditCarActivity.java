/*
 * Edits one of the user's cars. It shows the car's title and up to nine photos, lets the user pick
 * another model and another photo set, then saves them. The car arrives as the serializable extra
 * "data", and its photos are kept in selectList, which feeds the NineGridItemListAdapter grid. On
 * the title bar's right-text click, the photos are split into server paths (starting with "http")
 * and local files. Local files are uploaded through SingleUploadFils, and the remote and uploaded
 * paths are joined with commas and passed to modifyCar. When the request succeeds, modifyCar sets
 * result -1 and finishes.
 */
package com.dalratix.motorke.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.adapter.NineGridItemListAdapter;
import com.dalratix.motorke.common.callback.OnNineGridItemClickListener;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.pictureSelect.PictureSelectorUtils;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.common.widget.FullyGridLayoutManager;
import com.dalratix.motorke.home.activity.ChooseBrandActivity;
import com.dalratix.motorke.home.model.CarBrandList;
import com.dalratix.motorke.mine.model.MyCarBean;
import com.dalratix.qiniu.QinIuUtils;
import com.dalratix.qiniu.SingleUploadFils;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑车辆
 */
public class EditCarActivity extends BaseLibActivity {

    /**
     * Cap on the pictures the grid holds and that the picker may return.
     */
    public static final int MAX_NUM = 9;
    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    /**
     * Set in initData. onActivityResult changes its title and car_id, so a save sends the newly
     * chosen model.
     */
    MyCarBean myCarBean;



    NineGridItemListAdapter postGridImageAdapter;
     /**
      * Starts as the car's server images and is replaced by a non-empty picker result.
      */
     private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Both lists are cleared and rebuilt on each save tap.
     */
    ArrayList<String> httpPath = new ArrayList<>();
    ArrayList<String> localPath = new ArrayList<>();

     @Override
    public int getLayoutId() {
        return R.layout.activity_edit_car;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        myCarBean = (MyCarBean) getIntent().getSerializableExtra("data");
        // Only the first space becomes a line break, e.g. "Brand Model X" shows as "Brand" over
        // "Model X".
        mName.setText(myCarBean.getTitle().replaceFirst(" ", "\n"));
        // Three images per row.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        postGridImageAdapter = new NineGridItemListAdapter(mContext);
        postGridImageAdapter.setSelectMax(MAX_NUM);
        mRecycler.setLayoutManager(fullyGridLayoutManager);
        postGridImageAdapter.setOnNineGridItemClickListener(new OnNineGridItemClickListener() {
            @Override
            public void onAddPictureClick() {
                PictureSelectorUtils.selectImageOfMore(mContext, MAX_NUM,true, selectList);
            }

            @Override
            public void onItemClick(int positon, View v) {

            }
        });
        mRecycler.setAdapter(postGridImageAdapter);
        List<String> imageList = myCarBean.getImage();
        // With no server images, selectList stays empty and the grid is not given data here.
        if(imageList!= null && !imageList.isEmpty()){

            if(!selectList.isEmpty())selectList.clear();

            for (int i=0;i<imageList.size();i++){
                LocalMedia localMedia = new LocalMedia();
                String path = imageList.get(i);
                // The server URL fills both paths; its "http" prefix later marks it as already
                // uploaded.
                localMedia.setCompressPath(path);
                localMedia.setPath(path);
                selectList.add(localMedia);
            }

            postGridImageAdapter.setNewDataList(selectList);
        }


    }

    @Override
    public void initListener() {
        super.initListener();
        mName.setOnClickListener(v ->{
            Intent intent = new Intent(mContext, ChooseBrandActivity.class);
            intent.putExtra("type",4);
            // Request code 205 is matched in onActivityResult to read the chosen model.
            startActivityForResult(intent,205);
        });

        mTitleBar.setRightTextViewClick(v ->{

            // Clearing keeps a second save tap from repeating paths from the first.
            httpPath.clear();
            localPath.clear();

            if(!selectList.isEmpty()){


                for (int i=0;i<selectList.size();i++){
                    if (selectList.get(i).getPath().startsWith("http")){
                        httpPath.add(selectList.get(i).getPath());
                    }else {
                        localPath.add(PictureSelectorUtils.getPath(selectList.get(i)));
                    }
                }

                // Shared by the upload callback, which appends to it after the upload finishes.
                StringBuffer stringBuffer = new StringBuffer();
                if(localPath.size() > 0){ //本地路劲
                    showLoadDialog();

                    SingleUploadFils singleUploadFils = new SingleUploadFils(localPath, QinIuUtils.getInstance().getQinIuBean());
                    singleUploadFils.setQinIuUpLoadListener(new SingleUploadFils.SingleUploadListener() {
                        @Override
                        public void uploadSuccess(ArrayList<String> pathList) {
                            // Existing remote URLs come first in the saved string, then the newly
                            // uploaded ones.
                            for(String str :httpPath){
                                stringBuffer.append(str + ",");
                            }

                            for (String str :pathList){
                                stringBuffer.append(str + ",");
                            }

                            // The substring drops the trailing comma, e.g. "a,b," becomes "a,b".
                            // The loading dialog stays up until modifyCar's callback dismisses it.
                            modifyCar("" + myCarBean.getId(),"" + myCarBean.getCar_id(),stringBuffer.toString().substring(0,stringBuffer.length()-1),myCarBean.getIs_default());
                        }
                        @Override
                        public void uploadFail(String response) {
                            dismissLoadDialog();
                            RxToast.normal(response);
                        }
                    });
                    singleUploadFils.startUpload();
                }else {
                    for(String str :httpPath){
                        stringBuffer.append(str + ",");
                    }

                    // Here selectList is non-empty and no path is local, so httpPath has at least
                    // one entry and the substring has a comma to remove.
                    modifyCar("" + myCarBean.getId(),"" + myCarBean.getCar_id(),stringBuffer.toString().substring(0,stringBuffer.length()-1),myCarBean.getIs_default());
                }
            }
            else {
                // With no photos, an empty image string is sent.
                modifyCar("" + myCarBean.getId(),"" + myCarBean.getCar_id(),"",myCarBean.getIs_default());
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or model choice changes nothing.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 205:
                    // The chosen model's title and id replace the car's, and the label is redrawn
                    // with the same line break.
                    CarBrandList carBrandList =(CarBrandList)data.getSerializableExtra("data");
                    myCarBean.setTitle(carBrandList.getTitle());
                    myCarBean.setCar_id(carBrandList.getId());
                    mName.setText(myCarBean.getTitle().replaceFirst(" ", "\n"));
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker result replaces the list. An empty result returns without
                    // updating the list or the grid.
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    if(result.isEmpty()) return;
                    selectList = result;
                    postGridImageAdapter.setNewDataList(selectList);
                    // Redraws the grid after the list swap.
                    postGridImageAdapter.notifyDataSetChanged();
                    break;
            }

        }
    }

    final void modifyCar(String id,String car_id,String imgs,String isDefault){
        showLoadDialog();
        HttpRequest.modifyCar(mContext,id,car_id,imgs,isDefault, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                dismissLoadDialog();
                Intent intent = new Intent();
                // -1 is RESULT_OK, which tells the caller the car was saved.
                setResult(-1,intent);
                finish();
            }
            @Override
            public void onFail(int failType, String errorMsg) {
                dismissLoadDialog();
                RxToast.normal(errorMsg);
            }
        });
    }

}
