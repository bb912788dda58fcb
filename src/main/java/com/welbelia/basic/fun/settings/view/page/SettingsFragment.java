/*
 * Shows the settings screen as a preference list and acts on it. onCreate loads the preferences
 * from an XML resource. onCreateView then attaches a settings presenter and a disclaimer presenter
 * and fills in summaries, click handlers and starting values for the language, cache, version,
 * disclaimer, rating and notification entries. Taps on the cache and disclaimer entries go to the
 * presenters, and the version entry opens a dialog that uploads or deletes access log files. While
 * resumed, the fragment listens to the shared preferences: a language change saves the new locale
 * and returns to MainActivity, and a notification toggle is saved and push registration is redone.
 */
package com.welbelia.basic.fun.settings.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.base.CaBasePreferenceFragment;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.pushMsg.model.AppJpushManager;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.basic.setting.presenter.SettingPresenter;
import com.welbelia.basic.setting.view.inter.SettingBaseView;
import com.welbelia.hkUtils.setting.presenter.DisclaimerPresenter;
import com.welbelia.hkUtils.setting.view.inter.DisclaimerView;
import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.helper.FileUtil;
import com.welbelia.utils.logFilesUpload.UploadAccessLogFileUtils;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.Toast;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/**
 * 设定
 */
public class SettingsFragment extends CaBasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener, SettingBaseView, DisclaimerView {

    /**
     * These keys must match the keys in the settings XML, because the init methods look each
     * preference up by key and cast it to the expected type.
     */
    public static final String PREF_KEY_FONT_SIZE = "text_size";
    public static final String PREF_KEY_LANGUAGE = "language_mode";
    public static final String PREF_KEY_NOTIFICATION = "notification";
    private static final String PREF_KEY_CACHE_CLEAR = "clear_cache";
    private static final String PREF_KEY_COMMENT = "score_comment";
    private static final String PREF_KEY_VERSION = "version";
    private static final String PREF_KEY_disclaim = "disclaim";

    /*SettingBaseView特有的*/
    private SettingPresenter mSettingPresenter;
    /**
     * Created and attached in onCreateView and detached in onDestroy; its answer arrives in
     * showDisclaimerUi.
     */
    private DisclaimerPresenter<DisclaimerView> mDisclaimerPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs();
        // Must run before onCreateView, whose init methods look up these preferences.
        addPreferencesFromResource(R.xml.settings);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("设定");
        MobclickAgent.onResume(getActivity());
        // The listener is registered only while resumed and removed in onPause, so changes made
        // while the fragment is paused are not acted on here.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设定");
        MobclickAgent.onPause(getActivity());
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both presenters are attached before the init calls, because initVersion and
        // initScoreComment read from mSettingPresenter.
        mSettingPresenter = new SettingPresenter();
        mSettingPresenter.attachView(this);

        mDisclaimerPresenter = new DisclaimerPresenter<>();
        mDisclaimerPresenter.attachView(this);

        initLanguage();
        initClearCache();
        initVersion();
        initDisclaimer();
        initScoreComment();
        initNotification();
        // Returns this layout instead of the superclass view.
        View addedView = inflater.inflate(R.layout.settings_fragment_home, container, false);
        return addedView;
    }

    private void initNotification() {
        SwitchPreference notificationPre = (SwitchPreference) findPreference(PREF_KEY_NOTIFICATION);
        // The switch takes its state from the stored app configuration rather than from its own
        // preference value, so the two agree when the screen opens.
        boolean openJpushNotification = AppConfiguration.getInstance().isOpenJpushNotification();
        notificationPre.setChecked(openJpushNotification);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSettingPresenter.detachView(false);
        mDisclaimerPresenter.detachView(false);
    }


    private void initLanguage() {
        ListPreference langPre = (ListPreference) findPreference(PREF_KEY_LANGUAGE);
        // The returned index both selects the list entry and picks the summary text from
        // language_items, so it must be a valid index into that array.
        int language_val_index = AppConfiguration.chooseObj8LanguageMode(2, 0, 1);
        langPre.setSummary(getResources().getStringArray(R.array.language_items)[language_val_index]);
        langPre.setValueIndex(language_val_index);
    }

    private void initClearCache() {
        final Preference myPref = findPreference(PREF_KEY_CACHE_CLEAR);
        // The summary shows the current cache size; clicks go to this fragment's
        // onPreferenceClick, which clears the cache.
        myPref.setSummary(FileUtil.getCacheFileSize(getActivity()));
        myPref.setOnPreferenceClickListener(this);
    }

    private void initVersion() {
        final Preference mPref = findPreference(PREF_KEY_VERSION);
        // The third argument is a fixed build string that the presenter uses to form the version
        // text.
        mPref.setSummary(mSettingPresenter.getVersionNum(getActivity(), false, "2.2.2__2324051c_210716_1928"));
        mPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Tapping the version entry opens a three-button dialog: the negative button only
                // closes it, the neutral button deletes the log files and the positive button
                // uploads them.
                new AlertDialog.Builder(getActivity())
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("")
                        .setMessage(com.welbelia.basic.fun.R.string.upload_log_confirmation_str)
                        .setNegativeButton(com.welbelia.basic.fun.R.string.upload_log_cancel, null)
                        .setNeutralButton(com.welbelia.basic.fun.R.string.upload_log_delete, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // init is called with the application context before the static
                                // delete runs.
                                UploadAccessLogFileUtils uploadAccessUtil = new UploadAccessLogFileUtils();
                                uploadAccessUtil.init(AppApplication.getContext());
                                UploadAccessLogFileUtils.DeleteLogFile();

                            }
                        })
                        .setPositiveButton(com.welbelia.basic.fun.R.string.upload_log_confirmation, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                UserBean userBean = MMKVHelper.getUserBean(UserBean.class);
                                UploadAccessLogFileUtils uploadAccessUtil = new UploadAccessLogFileUtils();
                                uploadAccessUtil.init(AppApplication.getContext());
                                // The upload runs only when a user is stored; with no user bean,
                                // the positive button just closes the dialog, with no upload and
                                // no message.
                                if (userBean != null) {
                                    uploadAccessUtil.setName(userBean.getUserName());
                                    uploadAccessUtil.setUserToken(userBean.getUserToken());
                                    uploadAccessUtil.setRemark("");
                                    // The listener is set before startUpload so both outcomes are
                                    // reported; each one shows a toast and dismisses the loading
                                    // dialog opened below.
                                    uploadAccessUtil.setUploadInterface(new UploadAccessLogFileUtils.OnUploadInterface() {
                                        @Override
                                        public void onSccess() {
                                            Toast.Short(getActivity(), com.welbelia.fun.goShop.R.string.save_suc);
                                            dismissLoadingDialog();
                                        }

                                        @Override
                                        public void onFailure() {
                                            Toast.Short(getActivity(), com.welbelia.fun.goShop.R.string.save_defeat);
                                            dismissLoadingDialog();
                                        }
                                    });
                                    // The loading dialog opens before the upload starts and stays
                                    // open until onSccess or onFailure runs.
                                    showLoadingDialog(true);
                                    uploadAccessUtil.startUpload();
                                }
                            }
                        })
                        .show();
                return true;
            }
        });
    }


    private void initScoreComment() {
        final Preference myPref = findPreference(PREF_KEY_COMMENT);
        // Tapping this entry starts the intent built by the presenter, so no click listener is
        // needed.
        myPref.setIntent(mSettingPresenter.getAppStortIntent(getActivity()));
    }

    @Override
    public Context getContext() {
        // Presenters receive the hosting activity as their context; it is null while the fragment
        // is not attached.
        return getActivity();
    }

    @Override
    public void doAfterGetUserInfo(String respNewUserInfo) {

    }

    private void initDisclaimer() {
        Preference termsPreference = findPreference(PREF_KEY_disclaim);
        termsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The presenter answers through showDisclaimerUi.
                mDisclaimerPresenter.showDisclaimer();
                return true;
            }
        });
    }

    @Override
    public void showDisclaimerUi(String title, String content) {
        // Here the user does not have to agree, so the dialog can be cancelled and the button has
        // no extra action.
        showDisclaimerDialog(getActivity(), title, content, false, null);
    }

    /**
     * mustAgree decides how the dialog can close. When true, the button keeps its layout text and
     * the dialog cannot be cancelled, so only the button closes it. When false, the button shows
     * the confirm string and back or outside taps can cancel.
     */
    public static void showDisclaimerDialog(Context context,
                                            String title, String content,
                                            boolean mustAgree, View.OnClickListener confirmBtnListener) {
        // A context that is not an Activity shows nothing, since a dialog window needs an
        // activity.
        if (!(context instanceof Activity)) {
            return;
        }
        View disclaimerDialogView = View.inflate(context, R.layout.settings_layout_disclaimer_dialog, null);
        final android.support.v7.app.AlertDialog lDialog = new android.support.v7.app.AlertDialog.Builder(context).create();

        WebView msgWv = (WebView) disclaimerDialogView.findViewById(R.id.msgWv_settings_layout_disclaimer_dialog);
        // content is rendered as HTML with no base URL.
        msgWv.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        TextView agreeBtn = (TextView) disclaimerDialogView.findViewById(R.id.agreeBtn_settings_layout_disclaimer_dialog);
        if (!mustAgree) {
            agreeBtn.setText(com.welbelia.basic.fun.R.string.util_text_confirm);
        }
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the optional listener runs; when the listener is null,
                // the button only closes the dialog.
                lDialog.dismiss();
                if (confirmBtnListener != null) {
                    confirmBtnListener.onClick(v);
                }
            }
        });

        lDialog.setTitle(title);
        lDialog.setView(disclaimerDialogView);
        lDialog.setCancelable(!mustAgree);
        lDialog.show();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Only the cache entry acts here, but true is returned for every key, which marks the
        // click as handled.
        if (preference.getKey().equals(PREF_KEY_CACHE_CLEAR)) {
            Activity activity = getActivity();
            mSettingPresenter.clearCache(activity, new SettingPresenter.HandleStateListener() {
                @Override
                public void HandleSucc() {
                    // After a successful clear, the summary shows the formatted size of zero; on
                    // failure it keeps the old size.
                    preference.setSummary(FileUtil.getFormatFileSize(0.0));
                }

                @Override
                public void HandleFail() {
                }
            });
        }
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences,
                                          final String key) {
        switch (key) {
            case PREF_KEY_LANGUAGE: {
                // The list stores its value as a string: 0 selects Traditional Chinese, 1 selects
                // English and any other number selects Simplified Chinese, so "2" gives Simplified
                // Chinese.
                int val = Integer.parseInt(sharedPreferences.getString(key, null));
                Locale nextLanguage;
                if (val == 0) {
                    nextLanguage = Locale.TRADITIONAL_CHINESE;
                } else if (val == 1) {
                    nextLanguage = Locale.ENGLISH;
                } else {
                    nextLanguage = Locale.SIMPLIFIED_CHINESE;
                }
                // The locale is saved and applied before the user info update and before
                // MainActivity is restarted.
                AppConfiguration.getInstance().setLanguageMode(nextLanguage).commitSave();
                AppConfiguration.initLanguage();
                mSettingPresenter.updateCurrentUserInfo();

                Intent mStartActivity = new Intent(getActivity(), MainActivity.class);
                // CLEAR_TOP removes the activities above MainActivity in the task, which returns
                // the user to the main screen.
                mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mStartActivity);
                break;
            }
            case PREF_KEY_NOTIFICATION: {

                // Saving and re-registering run 500 ms later on a Handler bound to this thread's
                // looper; the value is read when the runnable runs and defaults to true if the key
                // is absent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean openJpushNotification = sharedPreferences.getBoolean(key, true);
                        AppConfiguration.getInstance().setOpenJpushNotification(openJpushNotification).commitSave();
                        AppJpushManager.registerJpushManager();
                    }
                }, 500);

                break;
            }
        }
    }

    private void initArgs() {
    }
}
