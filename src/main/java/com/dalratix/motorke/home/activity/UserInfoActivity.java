/*
 * Shows the signed-in user's profile (avatar, nickname, gender, city, signature, background) and
 * sends each change to the server as a single-field edit. Each time the screen resumes, it
 * re-reads the cached UserInfo, so edits made in the nickname, signature or background screens
 * appear on return. Gender and city changes go straight to changeUserDataMessage. A picked avatar
 * comes back through onActivityResult, is previewed, and is uploaded through QinIuUtils. The key
 * returned by the upload is then sent as the new avatar, and a successful reply replaces the
 * cached UserInfo.
 */
package com.dalratix.motorke.home.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.vondear.rxtool.view.RxToast;
import com.yalantis.ucrop.UCrop;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.location.LocationInfo;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.pickerview.OnCitySelectClickListener;
import com.dalratix.motorke.common.pickerview.PickerViewCityUtils;
import com.dalratix.motorke.common.pictureSelect.PictureSelectorUtils;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.home.dialog.SelectImageDialog;
import com.dalratix.motorke.mine.activity.ChangeBgActivity;
import com.dalratix.motorke.mine.activity.ChangeNikeNameActivity;
import com.dalratix.motorke.mine.activity.ChangeSignActivity;
import com.dalratix.qiniu.QinIuUpLoadListener;
import com.dalratix.qiniu.QinIuUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe : 用户信息
 */
public class UserInfoActivity extends BaseLibActivity {

    @BindView(R.id.civUserPhoto)
    CircleImageView mCivUserPhoto;
    @BindView(R.id.rlUserPhoto)
    ConstraintLayout mRlUserPhoto;
    @BindView(R.id.editNickName)
    TextView mEditNickName;
    @BindView(R.id.rbWomenItem)
    RadioButton mRbWomenItem;
    @BindView(R.id.rbManItem)
    RadioButton mRbManItem;
    @BindView(R.id.rgGenderButtons)
    RadioGroup mRgGenderButtons;
    @BindView(R.id.tvChooseCity)
    TextView mTvChooseCity;
    @BindView(R.id.rlChooseCityLayout)
    RelativeLayout mRlChooseCityLayout;
    @BindView(R.id.editSigning)
    TextView mEditSigning;
    @BindView(R.id.changeBg)
    TextView mChangeBg;
    @BindView(R.id.bg)
    ImageView mBg;

    /**
     * Request code passed to PictureSelectorUtils for both gallery picking and camera capture, so
     * both results land in the same onActivityResult case.
     */
    public static final int CHOOSE_HEAD = 100;
    public static final int CHOOSE_BG = 200;
    /**
     * Snapshot of the cached profile taken in onResume and read by the click handler. The
     * onSuccess callback's parameter shadows this name, so a successful edit updates the cache but
     * not this field until the next onResume.
     */
    UserInfo userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        // Loading here rather than in initData lets the screen refresh after returning from the
        // child edit screens.
        super.onResume();
        // 用户信息
        userInfo = UserInfo.getUserInfo();
        GlideUtils.loadUserPhotoForLogin(mContext, userInfo.getAvatar(), mCivUserPhoto);
        mEditNickName.setText(userInfo.getNickname());
        // Any gender other than 1 gets the woman styling, but only the man button's checked state
        // is set on the next line.
        setButtonStatus(userInfo.getGender() == 1);
        mRbManItem.setChecked(userInfo.getGender() == 1);
        // Shows one name when province and city match, for example "Beijing" and "Beijing" give
        // "Beijing", while "Guangdong" and "Shenzhen" give "Guangdong-Shenzhen". This is the same
        // format the city picker sends.
        mTvChooseCity.setText(TextUtils.equals(userInfo.getProvince(), userInfo.getCity()) ? userInfo.getCity() : userInfo.getProvince() + "-" + userInfo.getCity());
        mEditSigning.setText(TextUtils.isEmpty(userInfo.getBio()) ? "未填写" : userInfo.getBio());

        // With no background set, the label reads "未设置" and mBg keeps its layout image.
        if (TextUtils.isEmpty(userInfo.getBg_image())) {
            mChangeBg.setText("未设置");
        } else {
            mChangeBg.setText("");
            GlideUtils.loadObjectImage(mContext, userInfo.getBg_image(), mBg);
        }
    }

    @OnClick({R.id.changeBg,R.id.bg,R.id.rlUserPhoto, R.id.editNickName, R.id.editSigning, R.id.tvChooseCity, R.id.rbManItem, R.id.rbWomenItem})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.changeBg:
            case R.id.bg:
                Intent intent = new Intent(mContext, ChangeBgActivity.class);
                // Falls back to the avatar URL when no background image exists, so the next screen
                // always receives an image to show.
                intent.putExtra("data",TextUtils.isEmpty(userInfo.getBg_image())?userInfo.getAvatar():userInfo.getBg_image());
                startActivity(intent);
                break;
            case R.id.rlUserPhoto:
                // 点击选择头像
                SelectImageDialog selectImageDialog = new SelectImageDialog(mContext, new ArrayList<>());
                selectImageDialog.setSelectVideoListener(new SelectImageDialog.SelectVideoListener() {
                    @Override
                    public void select() {
                        PictureSelectorUtils.selectImageOfOne(mContext, CHOOSE_HEAD, true);
                    }

                    @Override
                    public void take() {
                        PictureSelectorUtils.takePhoto(mContext, CHOOSE_HEAD);
                    }
                });
                selectImageDialog.show();
                break;
            case R.id.editNickName:
                startActivity(ChangeNikeNameActivity.class);
                break;
            case R.id.editSigning:
                startActivity(ChangeSignActivity.class);
                break;
            case R.id.tvChooseCity:
                showPickCityDialog();
                break;
            case R.id.rbManItem:
                setButtonStatus(true);
                // Styling changes at once, before the server answers, and the gender is sent as
                // the string "1" for man or "2" for woman.
                changeUserDataMessage("gender", "1", 0);
                break;
            case R.id.rbWomenItem:
                setButtonStatus(false);
                changeUserDataMessage("gender", "2", 0);
                break;
            default:
                break;
        }
    }

    /**
     * Describe : 选择城市信息
     */
    private void showPickCityDialog() {
        PickerViewCityUtils pickerViewUtils = new PickerViewCityUtils(mContext, 2);
        pickerViewUtils.setOnCitySelectClickListener(new OnCitySelectClickListener() {
            @Override
            public void onSelectCityResult(String provinceName, String cityName, String areaName, int provincePosition, int cityPosition, int areaPosition) {
                // Builds the same single-or-joined name used in onResume, and that combined string
                // is what the server stores as the city.
                String userCity;
                if (TextUtils.equals(provinceName, cityName))
                    userCity = cityName;
                else
                    userCity = provinceName + "-" + cityName;
                mTvChooseCity.setText(userCity);
                // 更改城市接口
                changeUserDataMessage("city", userCity, 0);
            }
        });
    }

    String cropPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so no upload starts.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_HEAD:
                    // Uses only the first selected item, so the selector must return at least one
                    // entry.
                    String bgPath = PictureSelectorUtils.getPath(PictureSelector.obtainMultipleResult(data).get(0));
                    // The local file is previewed at once, before the upload and the profile edit
                    // finish.
                    GlideUtils.loadUserPhotoForLogin(mContext, bgPath, mCivUserPhoto);
                    qinIuUpLoad(bgPath, 0);
                    break;
                case UCrop.REQUEST_CROP:
                    // 裁剪结果
                    Glide.with(mContext).load(cropPath).into(mBg);
                    qinIuUpLoad(cropPath, 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Describe : 上传图片
     * <p>
     * * @param type 0 头像 1 背景
     */
    private void qinIuUpLoad(String ImageUrl, int type) {
        // On success the dialog stays open until changeUserDataMessage's callback closes it, and
        // only a failed upload closes it here.
        showLoadDialog();
        // 上传图片
        String qinKey = "mwc/" + QinIuUtils.getStringDate() + "/" + System.currentTimeMillis();
        QinIuUtils.qinIuUpLoad(ImageUrl, qinKey, QinIuUtils.getInstance().getQinIuBean().getToken(), new QinIuUpLoadListener() {
            @Override
            public void upLoadSuccess(String string) {
                // The returned key gets a leading slash, for example "abc.jpg" is sent as
                // "/abc.jpg". A type other than 0 or 1 sends nothing and leaves the loading dialog
                // open.
                if (type == 0) {
                    // 上传头像
                    changeUserDataMessage("avatar", "/" + string, type);
                } else if (type == 1) {
                    // 上传背景图
                    changeUserDataMessage("bg_image", "/" + string, type);
                }
            }

            @Override
            public void upLoadFail(String errorMessage) {
                dismissLoadDialog();
                ToastUtils.showLong("图片上传失败:" + errorMessage);
            }
        });
    }

    /**
     * Describe : 改变用户信息
     * <p>
     * * @param type 0 头像及其他 1 背景
     */
    private void changeUserDataMessage(String key, String value, int type) {
        // The body is one JSON object holding the method name, the single changed field and
        // optional location. An example is
        // {"method":"api/ucenter/edit_info","gender":"1","gps":"lng,lat"}.
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/ucenter/edit_info");
        // 添加修改的参数
        map.put(key, value);
        LocationInfo locationInfo = LocationInfo.getLocationInfo();
        if (locationInfo != null) {
            // Longitude comes first, then latitude, joined by a comma. When no location is cached,
            // "gps" is left out.
            String gps = locationInfo.getLongitude() + "," + locationInfo.getLatitude();
            map.put("gps", gps);
        }
        String param = GsonUtils.toJson(map);
        GsonUtils.LogTag(param);
        // 发起请求
        showLoadDialog();
        // Authenticated with the cached user token, and the reply is parsed as a full UserInfo.
        HttpRequest.loadUserInfoMessage(this, UserInfo.getUserToken(), param, new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                dismissLoadDialog();
                // A null reply closes the dialog but skips the cache update and the success toast.
                if (userInfo == null) return;
                // Replacing the cache makes the next onResume show the values the server returned.
                UserInfo.setUserInfo(userInfo);
                // 修改信息成功
                RxToast.normal("修改信息成功");
            }

            @Override
            public void onFail(int status, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);

            }
        });

    }

    /**
     * Describe : 男女选择
     */
    private void setButtonStatus(boolean isCheck) {
        // True highlights the man option with the darker color_333 text and red icon and greys out
        // the woman option. False does the reverse.
        if (isCheck) {
            mRbManItem.setTextColor(mContext.getResources().getColor(R.color.color_333));
            setLeftDrawable(mRbManItem, R.mipmap.sign_icon_man_red);
            mRbWomenItem.setTextColor(mContext.getResources().getColor(R.color.color_999));
            setLeftDrawable(mRbWomenItem, R.mipmap.sign_icon_woman_def);
        } else {
            mRbManItem.setTextColor(mContext.getResources().getColor(R.color.color_999));
            setLeftDrawable(mRbManItem, R.mipmap.sign_icon_man_def);
            mRbWomenItem.setTextColor(mContext.getResources().getColor(R.color.color_333));
            setLeftDrawable(mRbWomenItem, R.mipmap.sign_icon_woman_red);
        }
    }

    private void setLeftDrawable(RadioButton rtvTag, int mipmap) {
        Drawable drawableRed = mContext.getResources().getDrawable(mipmap);
        // setCompoundDrawables draws using the drawable's current bounds, so the bounds are set to
        // its intrinsic minimum size first. Without this the icon would not show.
        drawableRed.setBounds(0, 0, drawableRed.getMinimumWidth(), drawableRed.getMinimumHeight());
        rtvTag.setCompoundDrawables(drawableRed, null, null, null);
    }

}
