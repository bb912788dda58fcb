/*
 * Shows the signed-in user's avatar and name, and routes taps to the personal-information,
 * password-reset and card-detail screens or to an avatar change. The cached login user is read
 * when the fragment attaches, views are bound in onCreateView, and the presenter is attached
 * before the UI is filled in. Changing the avatar first requests camera and storage permissions,
 * then picks one image, re-encodes it as JPEG and hands the bytes to the presenter, with a loading
 * dialog shown until the presenter calls back. Presenter callbacks save the returned user string
 * to AppConfiguration and redraw from that stored copy.
 */
package com.welbelia.basic.fun.personalCenter.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.basic.fun.personalCenter.view.base.PersonalCenterBaseFragment;
import com.welbelia.basic.fun.personalCenter.view.base.PersonalCenterFragmentBuilder;
import com.welbelia.basic.pc_hk.inter.PersonalCenterView;
import com.welbelia.basic.pc_hk.presenter.EditUserAvatarPresenter;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.kwah.solaria.R;
import com.welbelia.mainland.publibs.helper.Helper_Image;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.permissions.PermissionsManager;
import com.welbelia.utils.permissions.PermissionsResultAction;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;

/**
 * 个人中心的Fragment
 */
public class PersonalCenterFragment extends PersonalCenterBaseFragment<PersonalCenterView, EditUserAvatarPresenter> implements PersonalCenterView {


    /**
     * Returned by Builder.getPageTag; it equals the simple class name, "PersonalCenterFragment".
     */
    public static final String PAGE_TAG = PersonalCenterFragment.class.getSimpleName();

    Button mPersonalInformation;
    Button mChangePassword;
    ImageView mChangeImage;
    TextView mUserName;
    ImageView mUserPicture;
    Button mEresidentcardBtn;

    /**
     * Login user cached in onAttach. It stays null when nobody is logged in, and then initViews
     * sets up neither the avatar click nor the name.
     */
    private UserBean mUserBean;

    @Override
    public EditUserAvatarPresenter createPresenter() {
        return new EditUserAvatarPresenter();
    }

    /**
     * Redraws after fresh user data arrives. The avatar is reloaded from the stored login user
     * through setUserImage, while the click target and the name come from the bean passed in.
     */
    private void updateUi(final UserBean cicMember) {
        setUserImage(mUserPicture);

        mUserPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper_Image.gotoBigPicture(mContainerView, cicMember.getAvatar());
            }
        });
        mUserName.setText(cicMember.getUserName());

    }

    /**
     * Static, so callers can use it without a fragment instance. It loads the stored user's avatar
     * as a circle with the default icon as placeholder, and shows only that icon when no user is
     * logged in.
     */
    public static void setUserImage(ImageView ivChangeImage) {
        try {

            UserBean userLogin = AppConfiguration.getInstance().getUserLoginBean();
            new ImageBuilder().setDefaultImageRes(R.drawable.pull_left_user_ic).setRoundedCircle().display(ivChangeImage, userLogin.getAvatar());
        } catch (UserNotLoginException e) {
            new ImageBuilder().setRoundedCircle().display(ivChangeImage, R.drawable.pull_left_user_ic);
        }
    }

    @Override
    public void doAfterGetUserInfo(String userBeanPostStr) {
        // Saving must come first, because the read below rebuilds the bean from this stored
        // string; in the other order the old data would be drawn.
        AppConfiguration.getInstance().setUserLoginBeanStr(userBeanPostStr).commitSave();
        try {
            updateUi(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. After this mUserPicture is null, which
        // showAfterEditUserAvatar checks before it touches any view.
        ButterKnife.unbind(this);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.dataAction();
    }


    private void dataAction() {
        this.initArgs();
    }

    private void initArgs() {
        try {
            // A missing login leaves mUserBean null instead of failing the attach.
            mUserBean = AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_center_fragment_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached before the UI is set up, and detached again in onDetach.
        presenter.attachView(PersonalCenterFragment.this);
        this.uiAction();
    }

    void uiAction() {
        this.initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }


    private void initViews() {
        if (mTitleBarManager != null) {
            mTitleBarManager.init().setTitle(com.welbelia.basic.R.string.hkUtils_pc_user_information);
        }
        setUserImage(mUserPicture);
        if (mUserBean != null) {
            mUserPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper_Image.gotoBigPicture(mContainerView, mUserBean.getAvatar());
                }
            });
            mUserName.setText(mUserBean.getUserName());
        }

        // The personal-information button is forced visible whatever the login state.
        SysRes.setVisibleOrGone(mPersonalInformation, true);
    }

    private void setOnInteractListener() {
        mPersonalInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalCenterActivity.startPersonalInformation(mContainerView);
            }
        });
        mChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalCenterActivity.startResetPassword(mContainerView);
            }
        });
        mChangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCameraPermission();
            }
        });

        mEresidentcardBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                PersonalCenterActivity.startCicMemberDetail(getActivity());
            }
        });
    }

    /**
     * The picker opens only from onGranted. A denied permission shows a toast and starts no
     * picker. Results reach this action through onRequestPermissionsResult.
     */
    private void getCameraPermission() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        ImageModule.SingleImgPicker singleImgPicker = new ImageModule.SingleImgPicker() {
                            @Override
                            public void onSingleImgPickSucc(Uri uri) {
                                // Decodes the file at the Uri's path. An unreadable file gives
                                // null, and the pick is then dropped without any message.
                                BitmapDrawable drawable = (BitmapDrawable) BitmapDrawable.createFromPath(uri.getPath());
                                if (drawable == null) {
                                    return;
                                }
                                ByteArrayOutputStream bostream = new ByteArrayOutputStream();
                                // Re-encodes at JPEG quality 100, so the uploaded bytes are JPEG
                                // whatever the picked file's format was.
                                drawable.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, bostream);
                                byte[] byteImage = bostream.toByteArray();
                                Log.i("image", byteImage.length + "");
                                UpdateAppUserAvator(byteImage);
                            }
                        };
                        ImageModule.getInstance().createSingleImgPickerBuilder(mContainerView, singleImgPicker)
                                .setSelectCount(1) // 选择数目
                                .setSingleChooseAndCutMode() // 选择以及编辑模式
                                .setSingleChooseMode() // 选择模式
                                .startPick();

                    }

                    @Override
                    public void onDenied(String permission) {
                        Toast.Short(mContainerView, "亲，我们需要这些权限来为您提供更好的体验哟~");
                    }
                }

        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to PermissionsManager, which is how the
        // PermissionsResultAction from getCameraPermission gets its onGranted or onDenied call.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    private void UpdateAppUserAvator(byte[] byteImage) {
        // The upload name is the user name followed by the current milliseconds, e.g. user "amy"
        // at 1500000000000 gives "amy1500000000000.jpg", so repeated uploads get distinct names.
        String fileName = mUserBean.getUserName() + System.currentTimeMillis() + ".jpg";
        // The dialog stays up until the presenter calls showAfterEditUserAvatar, which dismisses
        // it.
        showLoadingDialog(true);
        presenter.editUserAvatarV3(mContainerView, byteImage, fileName);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Detaches only while still attached, so a presenter that is already detached is left
        // alone.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView(false);
        }
    }

    @Override
    public void showAfterEditUserAvatar(String userBeanStr) {
        // Dismissing and saving happen before the view check, so the dialog closes and the new
        // user is stored even when the view is already gone.
        dismissLoadingDialog();
        AppConfiguration.getInstance().setUserLoginBeanStr(userBeanStr).commitSave();
        // ButterKnife.unbind in onDestroyView nulls mUserPicture; returning here keeps a late
        // callback from touching views that no longer exist.
        if (mUserPicture == null) {
            return;
        }
        try {
            updateUi(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are reported in pairs under the same page name, so onPause must use the
        // same string.
        MobclickAgent.onPageStart("帐户资料");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("帐户资料");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Produces the fragment with an empty argument Bundle and supplies PAGE_TAG as its page tag.
     */
    public static class Builder extends PersonalCenterFragmentBuilder<PersonalCenterFragment> {

        public Builder(Context ctx) {
            super(ctx);
        }

        @Override
        public PersonalCenterFragment create() {
            PersonalCenterFragment fragment = new PersonalCenterFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
