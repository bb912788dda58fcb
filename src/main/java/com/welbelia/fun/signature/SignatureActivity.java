/*
 * Shows a full-screen signature pad and hands the finished drawing back to the caller as a file
 * path. onCreate binds the views, then initView fetches the toolbar before AfterViews builds the
 * toolbar manager from it and wires the buttons; AfterViews depends on that order. A listener on
 * the pad keeps the hint and the clear and submit buttons in step with the drawing. On submit, the
 * drawing is written as a JPEG under the app's cache directory, and its path is returned with
 * RESULT_OK in the EXTRA_Signature_path extra before the activity finishes.
 */
package com.welbelia.fun.signature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.utils.resource.SysRes;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class SignatureActivity extends CaBaseActivity {
    /**
     * Back-stack size at or below which closeCurrentPage finishes the activity; it is static and
     * not final, so a change affects every instance.
     */
    public static int BACKSTACKENTRYCOUNT = 1;

    public Toolbar mToolbar;

    SignaturePad mSignaturePad;
    View mHintTipsTv;
    Button mClearBtn;
    Button mSubmitBtn;
    LinearLayout mBtnLl;

    private PubToolBarManager mToolBarManager;

    /**
     * Intent key for a work order id; onCreate reads it but does not keep the value.
     */
    public static final String ARG_OtWorkOrderId = "ARG_OtWorkOrderId";

    public static final String EXTRA_Signature_path = "EXTRA_Signature_path";

    /**
     * Wraps the base context with the app's language configuration before attaching it, so
     * resources such as the toolbar title resolve in that language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(BaseAppConfiguration.createNewLanguageConfigurationContext(newBase));
    }

    /**
     * Starts the screen without a result channel, so the caller never receives the saved signature
     * path.
     */
    public static void start(Context ctx) {
        Intent starter = new Intent(ctx, SignatureActivity.class);
        if (!(ctx instanceof Activity)) {
            // 如果不是Activity，而是其他Context类型，则加入FLAG_ACTIVITY_NEW_TASK任务标识。
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(starter);
    }

    /**
     * Starts the screen through the given fragment and returns an Observable that emits the Result
     * once the activity finishes; its data intent carries EXTRA_Signature_path when the result
     * code is RESULT_OK.
     */
    public static <T extends Fragment> Observable<Result<T>> start(Context ctx, T fragment) {
        Intent starter = new Intent(ctx, SignatureActivity.class);
        if (!(ctx instanceof Activity)) {
            // 如果不是Activity，而是其他Context类型，则加入FLAG_ACTIVITY_NEW_TASK任务标识。
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return RxActivityResult.on(fragment).startIntent(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);

        mSignaturePad = (SignaturePad) findViewById(R.id.SignaturePad_ot_request_activity_signature);
        mHintTipsTv = findViewById(R.id.hintTipsTv_activity_signature);

        mClearBtn = (Button) findViewById(R.id.ClearBtn_ot_request_fragment_detail);
        mSubmitBtn = (Button) findViewById(R.id.SubmitBtn_ot_request_fragment_detail);
        mBtnLl = (LinearLayout) findViewById(R.id.BtnLl_pub_activity_signature);

        getIntent().getStringExtra(ARG_OtWorkOrderId);

        initData();

        initView();

        AfterViews();

        // Initial state matches onClear: only the hint is shown until something is drawn.
        SysRes.setVisibleOrGone(mHintTipsTv,true);
        SysRes.setVisibleOrGone(mClearBtn,false);
        SysRes.setVisibleOrGone(mSubmitBtn,false);
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            // Starting a stroke hides only the hint; the buttons wait for onSigned, so they appear
            // once a stroke is complete.
            @Override public void onStartSigning() {
                SysRes.setVisibleOrGone(mHintTipsTv,false);

            }

            @Override public void onSigned() {
                SysRes.setVisibleOrGone(mHintTipsTv,false);
                SysRes.setVisibleOrGone(mClearBtn,true);
                SysRes.setVisibleOrGone(mSubmitBtn,true);
            }

            @Override public void onClear() {
                SysRes.setVisibleOrGone(mHintTipsTv,true);
                SysRes.setVisibleOrGone(mClearBtn,false);
                SysRes.setVisibleOrGone(mSubmitBtn,false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initData() {

    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_pub_title_bar);
    }

    /**
     * Needs mToolbar from initView; with a null toolbar, the manager's constructor would throw.
     */
    void AfterViews() {
        mToolBarManager = new PubToolBarManager(this, mToolbar);
        mToolBarManager.init()
                .setTitle(getString(R.string.utils_text_Signature));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });

        mClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignaturePad.clear();
            }
        });
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guards against submitting an untouched or cleared pad; the activity simply stays
                // open.
                if (mSignaturePad.isEmpty()){
                    return;
                }

                // The pen color is black while the bitmap is taken and is set back to the accent
                // color right after.
                mSignaturePad.setPenColorRes(android.R.color.black);
                Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
                mSignaturePad.setPenColorRes(R.color.colorAccent);
                String filePath = saveBitmap2Local(signatureBitmap);
                // A null path means the file could not be written; no result is set and the user
                // can try again.
                if (filePath == null) {
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra(EXTRA_Signature_path, filePath);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Swallows clicks on the button bar
        mBtnLl.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

            }
        });
    }

    /**
     * Builds a folder named after the app inside the cache directory; mkdir creates only that one
     * level, which works because getCacheDir already exists. The name is CRP_Signature followed by
     * the current millisecond time, so separate submits get distinct files. Returns the file's
     * path, or null when writing fails.
     */
    private String saveBitmap2Local(Bitmap signatureBitmap) {

        String appName = SysRes.getApplicationName(this);
        File rootFile = new File(getCacheDir(), appName);
        if (!rootFile.exists()) {
            rootFile.mkdir();
        }

        String fileName = "CRP_Signature"+System.currentTimeMillis() + ".jpg";
        File file = new File(rootFile, fileName);

        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality setting.
            signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            // A failure during compress, flush or close may leave a partial file, so it is removed
            // before returning null.
            file.delete();
            return null;
        }

        return file.getPath();
    }



    /**
     * The hardware back key and the toolbar's navigation icon both end here.
     */
    @Override
    public void onBackPressed() {
        closeCurrentPage();

    }

    /**
     * With the default threshold of 1, a back stack of 0 or 1 entries finishes the activity; with
     * 2 entries, super.onBackPressed pops the top fragment and the activity stays.
     */
    public void closeCurrentPage() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
