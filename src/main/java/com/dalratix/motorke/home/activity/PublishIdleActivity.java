/*
 * Publishes a second-hand item listing: the screen loads category and condition options from the
 * server, checks the form, uploads the chosen media, and only then posts the listing. initData
 * binds the form views and requests the option lists into idleBean. The two pickers read idleBean
 * and store the chosen positions in currentCategory and currentNewOld, and publish uses those
 * positions to look up the ids it sends. On publish, onClick validates the fields in a fixed order
 * and flattens the editor data, topicDatas and altDatas into inherited string fields. It then
 * measures the cover and uploads either all images in one batch or a cover followed by a video,
 * calling HttpRequest.publishIdle only after the uploads succeed.
 */
package com.dalratix.motorke.home.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ns.yc.yccustomtextlib.edit.bean.DataResultBean;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.activity.MainActivity;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.location.LocationInfo;
import com.dalratix.motorke.common.pictureSelect.PictureSelectorUtils;
import com.dalratix.motorke.common.utils.CitySelectPicker;
import com.dalratix.motorke.common.utils.EditTextWatchListener;
import com.dalratix.motorke.home.model.IdleBean;
import com.dalratix.qiniu.QinIuBean;
import com.dalratix.qiniu.QinIuUpLoadListener;
import com.dalratix.qiniu.QinIuUtils;
import com.dalratix.qiniu.SingleUploadFils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds on the inherited publishing screen (editor mContent, media selectList, upload holder
 * qiNiuYunBean and the content, content2, tags and alts strings) and adds the item fields and the
 * item-specific publish flow.
 */
public class PublishIdleActivity extends PublishBaseActivity implements View.OnClickListener {
    /**
     * Form views bound in initData. Their text is what validation checks and what publishIdle
     * sends, so a picker row only counts as chosen once its text has been set.
     */
    TextView mName;
    EditText mPrice;
    EditText mOldPrice;
    TextView mCategory;
    TextView mOldNew;
    TextView mCity;

    /**
     * Returns the item form inflated without a parent, for the inherited screen to place.
     */
    @Override
    public View addContent() {
        View addView = View.inflate(mContext, R.layout.activity_publish_idle, null);
        return addView;
    }

    @Override
    public void initData() {
        // Runs before the lookups below, which use the inherited views mPublish, mAddAddress,
        // mContent and mTitleBar.
        super.initData();
        mName = get(R.id.name);
        mPrice = get(R.id.price);
        mOldPrice = get(R.id.old_price);
        mCategory = get(R.id.category);
        mOldNew = get(R.id.oldnew);
        mCity = get(R.id.city);

        get(R.id.cl_category).setOnClickListener(this);
        get(R.id.cl_oldnew).setOnClickListener(this);
        get(R.id.cl_city).setOnClickListener(this);

        // Replaces any listener on the publish button with this class's onClick. The address row
        // is hidden, and mAddress is filled from the current location instead.
        mPublish.setOnClickListener(this);
        mAddAddress.setVisibility(View.GONE);

        // The hint asks for the brand and model, condition, where the item was bought, size and
        // reason for selling.
        mContent.getLastFocusEdit().setHint("请输入闲置物品的描述，包括品牌型号、新旧程度、入手渠道、尺码、转手原因。");
        mTitleBar.setTitle("发布闲置");
        // Loads the category and condition lists asynchronously. Until onSuccess stores them, both
        // pickers return without showing.
        HttpRequest.xzCategory(mContext, new HttpCallBack<IdleBean>() {
            @Override
            public void onSuccess(IdleBean idleBean1) {
                idleBean = idleBean1;
            }

            @Override
            public void onFail(int code, String msg) {
                RxToast.normal(msg);
            }
        });

        setCurrentAddress();

    }

    /**
     * Shows the province followed by the city with no separator, so province A and city B give
     * "AB". An empty province blanks the field, and a null location leaves the field as it was.
     */
    private void setCurrentAddress() {
        LocationInfo location = LocationInfo.getLocationInfo();
        if (location != null) {
            String address = location.getProvince() + location.getCity();
            if (TextUtils.isEmpty(location.getProvince())) {
                mAddress.setText("");
            } else {
                mAddress.setText(address);
            }
        }
    }


    @Override
    public void initListener() {
        super.initListener();

        // Keeps the price to at most one decimal point. A lone "." is cleared, and a second point
        // cuts the text right after the first, so "12.5." becomes "12.". Calling setText here
        // re-enters this watcher, which then sees a single point and only moves the cursor.
        mPrice.addTextChangedListener(new EditTextWatchListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }

                if (s.length() == 1 && s.toString().equals(".")) {
                    mPrice.setText("");
                    return;
                }

                int k = counter(s.toString(), '.');
                if (k > 1) {
                    int index = s.toString().indexOf(".");
                    mPrice.setText(s.subSequence(0, index + 1));
                }
                // setText can reset the cursor, so the cursor is put back at the end after each
                // change.
                mPrice.setSelection(mPrice.getText().toString().length());
            }
        });

        // Same rule as the mPrice watcher, applied to the purchase price field.
        mOldPrice.addTextChangedListener(new EditTextWatchListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }

                if (s.length() == 1 && s.toString().equals(".")) {
                    mOldPrice.setText("");
                    return;
                }

                int k = counter(s.toString(), '.');
                if (k > 1) {
                    int index = s.toString().indexOf(".");
                    mOldPrice.setText(s.subSequence(0, index + 1));
                }
                mOldPrice.setSelection(mOldPrice.getText().toString().length());
            }
        });
    }

    /**
     * Counts occurrences of dstChar in one linear scan. For example, "1.2.3" with '.' gives 2, and
     * an empty string gives 0.
     */
    public int counter(String srcStr, char dstChar) {
        int count = 0;
        for (int i = 0; i < srcStr.length(); i++)
            if (srcStr.charAt(i) == dstChar)
                count++;
        return count;
    }

    /**
     * Category and condition lists from xzCategory; null until that request succeeds.
     */
    IdleBean idleBean;
    /**
     * Positions in idleBean's category and new_old lists, set by the pickers and starting at 0.
     * Each picker's titles are built in the same order as its list, so a position maps straight
     * back to the bean whose id is sent.
     */
    int currentCategory = 0;
    int currentNewOld;
    /**
     * Pixel size of the cover image, measured on publish and sent with the listing.
     */
    int faceWidth;
    int faceHeight;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_category:
                //分类
                showCategoryWheel();
                break;
            case R.id.cl_city:
                //城市
                CitySelectPicker citySelectPicker = new CitySelectPicker();
                // mCity is passed to the picker and this listener ignores the result, so the city
                // sent on publish is whatever text mCity shows.
                citySelectPicker.setListener((province, city, area) -> {
                });

                citySelectPicker.getInstance(mContext, mCity, 0, 0, 0);
                break;

            case R.id.cl_oldnew:
                //新旧程度
                showOldNewWheel();
                break;

            case R.id.publish:
                //发布
                List<DataResultBean> datas = mContent.buildEditData();
                // Without qiNiuYunBean there is no upload token, so publish returns without any
                // message.
                if (qiNiuYunBean == null) {
                    return;
                }
                // The checks run in this order and stop at the first failure, each showing one
                // toast. The option rows are checked by their text, not by the stored positions.
                if (datas.size() == 0) {
                    RxToast.normal("请填写正文内容");
                    return;
                }

                if (selectList.size() == 0) {
                    RxToast.normal("请选择至少一张图片或视频");
                    return;
                }

                if (TextUtils.isEmpty(mName.getText().toString())) {
                    RxToast.normal("请输入物品名称");
                    return;
                }

                if (TextUtils.isEmpty(mPrice.getText().toString())) {
                    RxToast.normal("请输入价格");
                    return;
                }

                if (TextUtils.isEmpty(mOldPrice.getText().toString())) {
                    RxToast.normal("请输入入手价格");
                    return;
                }

                if (TextUtils.isEmpty(mCategory.getText().toString())) {
                    RxToast.normal("请选择分类");
                    return;
                }
                if (TextUtils.isEmpty(mOldNew.getText().toString())) {
                    RxToast.normal("请选择新旧程度");
                    return;
                }
                if (TextUtils.isEmpty(mCity.getText().toString())) {
                    RxToast.normal("请选择城市");
                    return;
                }


                // content2 keeps the structured editor data as JSON, while content joins only the
                // text parts with no separator.
                content2 = new Gson().toJson(datas);
                content = "";
                tags = "";
                alts = "";
                for (DataResultBean dataResultBean : datas) {
                    content += dataResultBean.content;
                }

                // Ids are joined with commas and the trailing comma is cut, so ids 3 and 7 give
                // "3,7". An empty list leaves "" and skips the substring.
                for (int i = 0; i < topicDatas.size(); i++) {
                    tags += topicDatas.get(i).getId() + ",";
                }

                for (int i = 0; i < altDatas.size(); i++) {
                    alts += altDatas.get(i).getId() + ",";
                }

                tags = TextUtils.isEmpty(tags) ? "" : tags.substring(0, tags.length() - 1);
                alts = TextUtils.isEmpty(alts) ? "" : alts.substring(0, alts.length() - 1);

                ArrayList<String> files = new ArrayList<>();
                // The first item's choose model decides whether the whole selection is treated as
                // images or as video. Images take their path from PictureSelectorUtils.getPath,
                // and other media use their own getPath.
                int type = selectList.get(0).getChooseModel();
                for (LocalMedia media : selectList) {
                    if (type == PictureMimeType.ofImage()) {
                        files.add(PictureSelectorUtils.getPath(media));
                    } else {
                        files.add(media.getPath());
                    }
                }
                // The loading dialog stays up until the cover check below, an upload failure or a
                // publish callback dismisses it.
                showLoadDialog();
                Bitmap bitmap;
                // The cover is decoded only to read its width and height. Images use the first
                // image's path, and video uses the first item's compressed path. An unreadable
                // cover ends publish with a toast.
                if (type == PictureMimeType.ofImage()) {
                    bitmap = BitmapFactory.decodeFile(PictureSelectorUtils.getPath(selectList.get(0)));
                } else {
                    bitmap = BitmapFactory.decodeFile(selectList.get(0).getCompressPath());
                }
                if (bitmap == null) {
                    dismissLoadDialog();
                    RxToast.normal("无法读取封面图片");
                    return;
                }
                faceWidth = bitmap.getWidth();
                faceHeight = bitmap.getHeight();

                // The uploader gets the upload token and CDN and observes this activity's
                // lifecycle. It is started only in the image branch.
                SingleUploadFils singleUploadFils = new SingleUploadFils(files, new QinIuBean(qiNiuYunBean.getToken(), qiNiuYunBean.getCdn()));
                getLifecycle().addObserver(singleUploadFils);
                if (type == PictureMimeType.ofImage()) {
                    singleUploadFils.setQinIuUpLoadListener(new SingleUploadFils.SingleUploadListener() {
                        @Override
                        public void uploadSuccess(ArrayList<String> stringArrayList) {
                            // Each uploaded key is prefixed with "/" and joined by commas, so keys
                            // a and b give "/a,/b" once the trailing comma is cut. The cover sent
                            // is "/" plus the first key.
                            String path = "";
                            for (int i = 0; i < stringArrayList.size(); i++) {
                                path += "/" + stringArrayList.get(i) + ",";
                            }
                            // Every listing field is sent as a string. The category and condition
                            // ids are looked up in idleBean by the picker positions.
                            HttpRequest.publishIdle(PublishIdleActivity.this, "6", "/" + stringArrayList.get(0), content2, content, path.substring(0, path.length() - 1), mName.getText().toString(), mOldPrice.getText().toString(), mPrice.getText().toString(), "" + idleBean.getCategory().get(currentCategory).getId(), "" + idleBean.getNew_old().get(currentNewOld).getId(), mCity.getText().toString(), tags, "" + type, "" + faceWidth, "" + faceHeight, alts, new HttpCallBack<Object>() {
                                @Override
                                public void onSuccess(Object o) {
                                    RxToast.normal("发布成功");
                                    dismissLoadDialog();
                                    // After a successful publish, finishOtherTopActivity is called
                                    // with MainActivity.class.
                                    ActivityManager.getAppInstance().finishOtherTopActivity(MainActivity.class);
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    dismissLoadDialog();
                                    RxToast.normal(msg);
                                }
                            });
                        }

                        @Override
                        public void uploadFail(String e) {
                            dismissLoadDialog();
                            RxToast.normal(e);
                        }
                    });
                    singleUploadFils.startUpload();
                } else {

                    // Video publish chains two uploads: the compressed file goes first as the
                    // cover, then the original video. Each uses a key built from the date string
                    // and the current milliseconds. publishIdle runs only when both uploads
                    // succeed, and either failure shows the error and dismisses the dialog.
                    String random = "caipiao/" + QinIuUtils.getStringDate() + "/" + System.currentTimeMillis();
                    QinIuUtils.qinIuUpLoad(selectList.get(0).getCompressPath(), random, qiNiuYunBean.getToken(), new QinIuUpLoadListener() {

                        @Override
                        public void upLoadSuccess(String facePath) {
                            // The key is rebuilt when the cover upload finishes, so it carries a
                            // later timestamp than the cover's key.
                            String random = "caipiao/" + QinIuUtils.getStringDate() + "/" + System.currentTimeMillis();
                            QinIuUtils.qinIuUpLoad(selectList.get(0).getPath(), random, qiNiuYunBean.getToken(), new QinIuUpLoadListener() {
                                @Override
                                public void upLoadSuccess(String path) {
                                    // The file field is the single uploaded video key with a "/"
                                    // prefix.
                                    HttpRequest.publishIdle(PublishIdleActivity.this, "6", "/" + facePath, content2, content, "/" + path, mName.getText().toString(), mOldPrice.getText().toString(), mPrice.getText().toString(), "" + idleBean.getCategory().get(currentCategory).getId(), "" + idleBean.getNew_old().get(currentNewOld).getId(), mCity.getText().toString(), tags, "" + type, "" + faceWidth, "" + faceHeight, alts, new HttpCallBack<Object>() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            RxToast.normal("发布成功");
                                            dismissLoadDialog();
                                            ActivityManager.getAppInstance().finishOtherTopActivity(MainActivity.class);
                                        }

                                        @Override
                                        public void onFail(int code, String msg) {
                                            dismissLoadDialog();
                                            RxToast.normal(msg);
                                        }
                                    });
                                }

                                @Override
                                public void upLoadFail(String e) {
                                    RxToast.normal(e);
                                    dismissLoadDialog();
                                }
                            });
                        }

                        @Override
                        public void upLoadFail(String error) {
                            RxToast.normal(error);
                            dismissLoadDialog();
                        }
                    });
                }
                break;
        }
    }


    /**
     * Each picker is built on first use and then reused. A cached picker keeps the titles and
     * selection listener from its first build, so later calls only show it.
     */
    private OptionsPickerView pvOptions;
    private OptionsPickerView pvOptions2;



    /**
     * Does nothing until xzCategory has filled idleBean.
     */
    private void showCategoryWheel() {
        if (idleBean == null) {
            return;
        }

        // Titles are gathered in list order, so the picker position equals the position in
        // idleBean's category list.
        ArrayList<String> datas = new ArrayList<>();
        List<IdleBean.CategoryBean> categoryBeans = idleBean.getCategory();
        for (int i = 0; i < categoryBeans.size(); i++) {
            datas.add(categoryBeans.get(i).getTitle());
        }

        if (pvOptions != null) {
            pvOptions.show();
            return;
        }

        // A selection sets the visible text, which publish validation checks, and the position
        // used to find the category id.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mCategory.setText(datas.get(options1));
                currentCategory = options1;
            }
        }).setSubCalSize(17)
                .setTitleText("请选择分类")
                .setCancelColor(mContext.getResources().getColor(R.color.color_666))
                .setSubmitColor(mContext.getResources().getColor(R.color.color_e53d3d))
                .setTitleColor(getResources().getColor(R.color.color_999))
                .setOutSideCancelable(true)
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(20)
                .isDialog(false).build();
        pvOptions.setPicker(datas);
        pvOptions.show();
    }

    /**
     * Works like showCategoryWheel, but for the new_old condition list. It stores the position in
     * currentNewOld and caches its own picker in pvOptions2.
     */
    private void showOldNewWheel() {
        if (idleBean == null) {
            return;
        }
        ArrayList<String> datas = new ArrayList<>();
        List<IdleBean.NewOldBean> categoryBeans = idleBean.getNew_old();
        for (int i = 0; i < categoryBeans.size(); i++) {
            datas.add(categoryBeans.get(i).getTitle());
        }

        if (pvOptions2 != null) {
            pvOptions2.show();
            return;
        }

        pvOptions2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The text feeds the condition check on publish, and the position picks the
                // condition id that is sent.
                mOldNew.setText(datas.get(options1));
                currentNewOld = options1;
            }
        }).setSubCalSize(17)
                .setTitleText("请选择新旧程度")
                .setCancelColor(mContext.getResources().getColor(R.color.color_666))
                .setSubmitColor(mContext.getResources().getColor(R.color.color_e53d3d))
                .setTitleColor(getResources().getColor(R.color.color_999))
                .setOutSideCancelable(true)
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(20)
                .isDialog(false).build();
        pvOptions2.setPicker(datas);
        pvOptions2.show();
    }
}
