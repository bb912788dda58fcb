/*
 * Shows one announcement, chosen by notice id, and lets the user share it. Callers build the
 * launching Intent through start. onCreate binds the views and creates the toolbar manager and the
 * operation and tracker presenters. afterViews then asks AnnounceDetailPresenter to load the
 * notice, and the presenter answers through the AnnounceDetailView callbacks. Each callback fills
 * one viewer (a PDF view, an HTML or URL web view, or a questionnaire PDF) and switches
 * mViewAnimator to the matching child. A single debounced share listener shares text, a PDF or a
 * downloaded picture, depending on the content type.
 */
package com.welbelia.fun.oldAnnounce;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welbelia.AnnounceModule.model.AnnounceServerInterface;
import com.welbelia.AnnounceModule.model.bean.AnnounceInterface;
import com.welbelia.AnnounceModule.model.bean.ResultBean;
import com.welbelia.AnnounceModule.presenter.AnnounceDetailPresenter;
import com.welbelia.AnnounceModule.presenter.AnnounceOperationPresenter;
import com.welbelia.AnnounceModule.view.inter.AnnounceDetailView;
import com.welbelia.AnnounceModule.view.inter.AnnounceOperationsView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.appPage.view.widget.AppPageWebview;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceToolBarManager;
import com.welbelia.userDataTracker.presenter.EstateInfoGAPresenter;
import com.welbelia.utils.permissions.PermissionsManager;
import com.welbelia.utils.permissions.PermissionsResultAction;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.CaBaseWebview;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class AnnounceDetailActivity extends AppBaseActivity implements AnnounceDetailView<UserInterface>, AnnounceOperationsView {
    private static final String PAGE_TAG = AnnounceDetailActivity.class.getSimpleName();
    /**
     * Intent extra keys written by getIntent and read back in getNoticeId, afterViews and the show
     * callbacks. A caller that builds the Intent by hand must use these exact strings.
     */
    public static final String EXTRA_NOTICE_ID = "noticeId";
    public static final String EXTRA_ActionSource = "EXTRA_ActionSource";
    public static final String EXTRA_Type = "EXTRA_Type";
    /**
     * Filled by AnnounceDetailActivity$$ViewBinder during ButterKnife.bind in onCreate. They are
     * null before that call and after unbind.
     */
    Toolbar mToolbar;
    ViewAnimator mViewAnimator;
    PDFView mPDFView;
    AppPageWebview mWebView;
    Button mShareFileBtn;
    Button mShareUrlBtn;
    Button mShareIvBtn;
    AppPageWebview mWebviewUrl;
    Button StartNowTv;
    PDFView PDFViewEleQuestion;
    TextView infoTv;
    private AnnounceDetailPresenter<AnnounceDetailView> mAnnounceDetailPresenter;
    /**
     * Set in afterViews from the same extra that getNoticeId reads; it is 0 when the extra is
     * missing.
     */
    Long mNoticeId;


    private EstateInfoGAPresenter mEstateInfoGAPresenter;
    /**
     * Last page index reported by either PDF viewer's page-change listener. It is passed as
     * defaultPage on the next load so that a reload reopens that page. It starts at 0, the first
     * page, and is shared by mPDFView and PDFViewEleQuestion.
     */
    private int mDefaultPage=0;

    private AnnounceToolBarManager mToolBarManager;

    /**
     * Fire-and-forget launch; no result comes back to the caller.
     */
    public static void start(Context context, String srcAction, Long noticeId, int type) {
        Intent intent = getIntent(context, srcAction,noticeId,type);
        context.startActivity(intent);
    }

    /**
     * Launch from a fragment through RxActivityResult; the returned Observable carries the Result
     * that this activity delivers back to the fragment.
     */
    public static <T extends Fragment>
    Observable<Result<T>>
    start(Context context, T fragment, String srcAction, Long noticeId, int type) {
        Intent intent = getIntent(context,srcAction, noticeId,type);
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Builds the Intent for both start overloads. A non-Activity context has no task to join, so
     * FLAG_ACTIVITY_NEW_TASK is added; Android refuses such a start without it. A null noticeId is
     * stored as a null extra and later reads back as 0 through getLongExtra.
     */
    private static Intent getIntent(Context context, String srcAction,Long noticeId, int type) {
        Intent intent = new Intent(context, AnnounceDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_NOTICE_ID, noticeId);
        intent.putExtra(EXTRA_ActionSource,srcAction);
        intent.putExtra(EXTRA_Type,type);
        return intent;
    }


    private AnnounceOperationPresenter mAnnounceOperationPresenter;
    /**
     * Order matters. ButterKnife.bind must follow setContentView so the views exist, and it must
     * precede every use of mToolbar and the other view fields. The toolbar manager and the tracker
     * presenter are created before afterViews starts the load, because the show callbacks use
     * both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announce_fragment_detail);
        ButterKnife.bind(this);
        mToolBarManager = new AnnounceToolBarManager(this, mToolbar);
        mToolBarManager.init();

        // The toolbar's navigation arrow behaves exactly like the back key, which here just
        // finishes the activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The operation presenter gets the id straight from the Intent, before afterViews copies
        // the same value into mNoticeId.
        mAnnounceOperationPresenter = new AnnounceOperationPresenter(this.getNoticeId());
        mAnnounceOperationPresenter.attachView(this);
        mEstateInfoGAPresenter = new EstateInfoGAPresenter(AppConfiguration.getInstance().getCurrentSelectedEstate().getEstateCode4Old());
        mEstateInfoGAPresenter.attachView(this);

        initView();

        afterViews();

    }

    /**
     * Returns 0 when the notice id extra is absent.
     */
    private long getNoticeId(){
        return getIntent().getLongExtra(EXTRA_NOTICE_ID,0);
    }

    /**
     * Enables zoom on both web views and lets the orientation sensor decide the screen
     * orientation, so the layout rotates with the device.
     */
    private void initView(){
        mWebView.setZoomable(true);
        mWebviewUrl.setZoomable(true);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }


    /**
     * Starts the load and wires up both web views. setUseContentFormatOrType(false) is set before
     * the load request starts. The type extra defaults to 1 when absent.
     */
    void afterViews() {
        Intent intent = getIntent();
        mNoticeId = intent.getLongExtra(EXTRA_NOTICE_ID, 0);

        mAnnounceDetailPresenter = new AnnounceDetailPresenter<>();
        mAnnounceDetailPresenter.attachView(this);
        mAnnounceDetailPresenter.setUseContentFormatOrType(false);

        int type = intent.getIntExtra(EXTRA_Type, 1);
        mAnnounceDetailPresenter.checkAndSelectAnnounceItem(mNoticeId,type);
        // Shared by both web views: when either one asks to open an app page by id, the request is
        // passed to the base activity's app page starter.
        AppPageWebview.AppPageWebviewListener signJumpListener = new AppPageWebview.AppPageWebviewListener() {
            @Override
            public void startAppPage(String pageId) {
                getAppPageStarterPresenter().startAppPage(pageId);
            }
        } ;
        mWebView.setAppPageWebviewListener(signJumpListener);
        mWebviewUrl.setAppPageWebviewListener(signJumpListener);

        CaBaseWebview.CaBaseWebviewListener listener = new CaBaseWebview.CaBaseWebviewListener(){
            @Override
            public void onPageFinished(String title,String pageUrl) {
                Log.d(PAGE_TAG,"onPageFinished: "+pageUrl);
                // Keeps only the part before the first '|'; for example, 'Notice|Estate' sets
                // 'Notice'. A title made only of '|' characters, such as '|', splits into zero
                // elements, so the length check leaves the toolbar title unchanged.
                String[] titles = title.split("\\|");
                if(titles.length>0){
                    mToolBarManager.setTitle(titles[0]);
                }
            }
        };

        mWebView.setCaBaseWebviewListener(listener);
        mWebviewUrl.setCaBaseWebviewListener(listener);

    }


    /**
     * Each presenter attached in onCreate and afterViews is detached here. A new presenter added
     * there needs a matching detach here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAnnounceOperationPresenter.detachView(false);
        mAnnounceDetailPresenter.detachView(false);
        mEstateInfoGAPresenter.detachView(false);
    }

    /**
     * Finishes directly without calling super, so the base activity's back handling is bypassed.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Switches mViewAnimator to child 2. The other callbacks switch to 0 for a PDF, 1 for HTML or
     * a questionnaire, and 5 for a URL, so these indices must follow the order of the children in
     * the layout.
     */
    @Override
    public void showLoadingAnnounceUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * Sets up sharing first, then loads the announcement's PDF uri into mPDFView, opening it at
     * mDefaultPage, and switches to child 0.
     */
    @Override
    public void showPdf(final AnnounceInterface announce) {
        initShareBtn(announce);
        mPDFView.fitToWidth();
        Uri url=announce.getDownloadPdfFilePath();
        mPDFView.fromUri(url)
                .defaultPage(mDefaultPage)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // Remembered so that the next load in either PDF viewer starts on this
                        // page.
                        mDefaultPage = page;
                    }
                })
                .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // Runs once the document has opened. It only writes the metadata and the
                        // outline to the log and does not change the view.
                        PdfDocument.Meta meta = mPDFView.getDocumentMeta();
                        Log.e(PAGE_TAG, "title = " + meta.getTitle());
                        Log.e(PAGE_TAG, "author = " + meta.getAuthor());
                        Log.e(PAGE_TAG, "subject = " + meta.getSubject());
                        Log.e(PAGE_TAG, "keywords = " + meta.getKeywords());
                        Log.e(PAGE_TAG, "creator = " + meta.getCreator());
                        Log.e(PAGE_TAG, "producer = " + meta.getProducer());
                        Log.e(PAGE_TAG, "creationDate = " + meta.getCreationDate());
                        Log.e(PAGE_TAG, "modDate = " + meta.getModDate());

                        printBookmarksTree(mPDFView.getTableOfContents(), "-");
                    }
                    // Walks the outline depth-first, adding one dash per level. A top-level entry
                    // logs as '- Intro, p 0' and its child as '-- Part, p 2'.
                    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
                        for (PdfDocument.Bookmark b : tree) {

                            Log.e(PAGE_TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

                            if (b.hasChildren()) {
                                printBookmarksTree(b.getChildren(), sep + "-");
                            }
                        }
                    }
                })
                .scrollHandle(new DefaultScrollHandle(this))
                .load();

        mViewAnimator.setDisplayedChild(0);
    }
    /**
     * Decides where the share action lives, and it needs isCanSendEmail either way. A heightPixels
     * value below 1000 counts as a small screen: there the toolbar share item is shown and all
     * three in-layout buttons are hidden. On a taller screen, the toolbar item is hidden and only
     * the button matching the content type can show. Example: 1920 px tall, sharing allowed,
     * content type 4 gives only mShareUrlBtn visible. At 800 px tall, the toolbar item is visible
     * and every button is gone.
     */
    private void initShareBtn(final  AnnounceInterface announce){
        int height = getContext().getResources().getDisplayMetrics().heightPixels;
        final boolean isSmallScreen = height<1000;
        OnDebouncedClickListener shareBtnClickListener = new OnDebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                // content type: 1 = PDF, 3 = picture, 4 = URL
                switch (announce.getContentType()){
                    case 4:
                        // The title and the mobile content go on separate lines of one plain-text
                        // share.
                        String url = announce.getTitle()+"\n"+announce.getMobileContent();
                        shareUrl(getContext(),url);
                        break;
                    case 1:
                        Uri url1 = announce.getDownloadPdfFilePath();
                        sharePdf(getContext(),url1,announce.getTitle());
                        break;
                    case 3:
                        // A millisecond timestamp prefixes the file name, so repeated saves get
                        // distinct files. The picture comes from the web content value. Any
                        // content type other than the three cases does nothing.
                        savePicture(System.currentTimeMillis()+"picture.jpg",announce.getWebContent());
                        break;
                }

            }

        };
        mShareFileBtn.setOnClickListener(shareBtnClickListener);
        mShareUrlBtn.setOnClickListener(shareBtnClickListener);
        mShareIvBtn.setOnClickListener(shareBtnClickListener);
        boolean old = isSmallScreen==false&&announce.isCanSendEmail();
        SysRes.setVisibleOrGone(mShareFileBtn,old&&announce.getContentType()==1);
        SysRes.setVisibleOrGone(mShareUrlBtn,old&&announce.getContentType()==4);
        SysRes.setVisibleOrGone(mShareIvBtn,old&&announce.getContentType()==3);
        mToolBarManager.setTitle(announce.getTitle())
                .showShareFile(isSmallScreen&&announce.isCanSendEmail())
                .clickShareFile(shareBtnClickListener);
    }
    /**
     * Requests the listed permissions if they are not already held. Once they are granted, Glide
     * fetches url as a bitmap, encodes it to a byte array and hands it to savaFileToSD, which
     * writes and shares the file. The loading dialog is dismissed on both success and failure.
     */
    public   void savePicture(final String fileName, final String url){
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        }, new PermissionsResultAction(){
            @Override
            public void onGranted() {
                showLoadingDialog(true);
                Glide.with(getContext()).load(url).asBitmap()
                        .toBytes().into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] data, GlideAnimation<? super byte[]> glideAnimation) {
                        dismissLoadingDialog();
                        try {
                            savaFileToSD(fileName, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        dismissLoadingDialog();
                    }
                });

            }
            @Override
            public void onDenied(String permission) {


            }
        });
    }
    /**
     * Writes only when external storage is in the MEDIA_MOUNTED state; otherwise it shows a toast
     * and shares nothing. The target folder is created on first use. The stream is closed in
     * finally even if write throws, and in that case the exception propagates and the share step
     * is skipped.
     */
    public void savaFileToSD(String fileName,byte[] data)throws Exception {
        //如果sd卡已挂载
        String filePath = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filePath = Environment.getExternalStorageDirectory().getCanonicalPath() + "/budejie";
            File dir = new File(filePath);
            filePath = filePath+"/"+fileName;
            if(!dir.exists()){
                dir.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(filePath);
            try {
                out.write(data);
            } finally {
                // 记得关闭流
                out.close();
            }
            share(Uri.fromFile(new File(filePath)));
        }else{
            Toast.makeText(getContext(), "SD卡不存在或者不可读写", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the system chooser with the saved image as the stream and an image MIME type.
     */
    private void share(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        getContext().startActivity(Intent.createChooser(intent,getContext().getString(com.welbelia.fun.oldAnnounce.R.string.utils_text_ShareTo)));
    }
    /**
     * Sends the PDF uri as a stream typed application/pdf. The chooser is started from this
     * activity's context, not from the context argument.
     */
    public  void sharePdf(Context context, Uri url, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM,url);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf"});
        getContext().startActivity(Intent.createChooser(intent, getContext().getString(com.welbelia.fun.oldAnnounce.R.string.utils_text_ShareTo)));
    }

    /**
     * Static, so any Context can share plain text through the chooser.
     */
    public static void shareUrl(Context context,String content) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.utils_text_ShareTo)));
    }

    /**
     * Shows a dialog the user cannot dismiss except through its buttons. The field is pre-filled
     * from the user's stored emails, and on confirm the text goes to mAnnounceOperationPresenter
     * as the target addresses.
     */
    private void sendEmailForNotice(UserBean user){
        View emailEditTextView = LayoutInflater.from(getActivity()).inflate(
                R.layout.announce_layout_dialog_email, null, false);
        final EditText emailEditText = (EditText) emailEditTextView.findViewById(R.id.et_announce_layout_dialog_email);

        Button cancelButton = (Button) emailEditTextView.findViewById(R.id.cancelBtn_announce_layout_dialog_email);
        final Button confirmButton = (Button) emailEditTextView.findViewById(R.id.confirmBtn_announce_layout_dialog_email);

        emailEditText.setHint("Email1@example.com,Email2@example.com");

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.AnnounceModule_pls_input_email)
                .setCancelable(false)
                .setView(emailEditTextView)
                .show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirm is enabled only while the field holds text. The append at the end of this method
        // also fires this watcher, so a non-empty pre-fill enables confirm at once.
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = s.toString();
                boolean enable = !TextUtils.isEmpty(value);
                confirmButton.setEnabled(enable);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String  email = emailEditText.getText().toString();

                // Rejects empty input with a tip, even if the button happens to be enabled.
                if(TextUtils.isEmpty(email)){
                    showInfo(R.string.AnnounceModule_pls_input_email_tips);
                    return;
                }
                mAnnounceOperationPresenter.sendEmailForNotice(email);
                dialog.dismiss();
            }
        });

        String email1 = user.getEmail();
        String email2 = user.getEmail2();
        String text;
        if(!TextUtils.isEmpty(email1)){
            if(!TextUtils.isEmpty(email2)){
                text =   email1+","+email2;
            }else{
                text = email1;
            }
        }else{
            if(!TextUtils.isEmpty(email2)){
                text = email2;
            }else{
                text="";
            }
        }
        emailEditText.append(text);
    }

    /**
     * Loads the mobile HTML content into mWebView on child 1 and records a detail-enter tracker
     * event. The source action comes from the launching Intent and is null if the caller passed
     * none. No share buttons are configured on this path.
     */
    @Override
    public void showAnnounceHtmlUi(AnnounceInterface announce) {
        mToolBarManager.setTitle(announce.getTitle());

        String srcAction = getIntent().getStringExtra(EXTRA_ActionSource);
        mEstateInfoGAPresenter.sendEstateInfoTracker_Detail_Enter(srcAction,String.valueOf(announce.getNoticeId()),announce.getTitle());
        String content=announce.getMobileContent();
        mWebView.loadHtmlContent(content);
        mViewAnimator.setDisplayedChild(1);
    }

    /**
     * Does the same tracking as the HTML case, but also wires sharing and loads the mobile content
     * as a URL into the separate mWebviewUrl, shown as child 5.
     */
    @Override
    public void showAnnounceUrlUi(AnnounceInterface announce) {
        initShareBtn(announce);
        mToolBarManager.setTitle(announce.getTitle());
        String srcAction = getIntent().getStringExtra(EXTRA_ActionSource);
        mEstateInfoGAPresenter.sendEstateInfoTracker_Detail_Enter(srcAction,String.valueOf(announce.getNoticeId()),announce.getTitle());

        String url = announce.getMobileContent();
        mWebviewUrl.loadUrl(Uri.parse(url));
        mViewAnimator.setDisplayedChild(5);
    }

    /**
     * Shows a questionnaire. Its PDF goes into PDFViewEleQuestion on child 1 with mWebView hidden,
     * and StartNowTv or an infoTv note is chosen from the point type and the submission state.
     * Pressing StartNowTv hides the PDF and the button and loads the web content URL into mWebView
     * in their place.
     */
    @Override
    public void showAnnounceEleQuestionUi(final AnnounceInterface announceInterface) {
        mToolBarManager.setTitle(announceInterface.getTitle());
        mWebView.setVisibility(View.GONE);
        PDFViewEleQuestion.fitToWidth();
        Uri url=announceInterface.getDownloadPdfFilePath();
        PDFViewEleQuestion.
                fromUri(url)
                .defaultPage(mDefaultPage)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        mDefaultPage = page;
                    }
                })
                .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        PdfDocument.Meta meta = PDFViewEleQuestion.getDocumentMeta();
                        Log.e(PAGE_TAG, "title = " + meta.getTitle());
                        Log.e(PAGE_TAG, "author = " + meta.getAuthor());
                        Log.e(PAGE_TAG, "subject = " + meta.getSubject());
                        Log.e(PAGE_TAG, "keywords = " + meta.getKeywords());
                        Log.e(PAGE_TAG, "creator = " + meta.getCreator());
                        Log.e(PAGE_TAG, "producer = " + meta.getProducer());
                        Log.e(PAGE_TAG, "creationDate = " + meta.getCreationDate());
                        Log.e(PAGE_TAG, "modDate = " + meta.getModDate());

                        printBookmarksTree(PDFViewEleQuestion.getTableOfContents(), "-");
                    }
                    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
                        for (PdfDocument.Bookmark b : tree) {

                            Log.e(PAGE_TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

                            if (b.hasChildren()) {
                                printBookmarksTree(b.getChildren(), sep + "-");
                            }
                        }
                    }
                })
                .scrollHandle(new DefaultScrollHandle(this))
                .load();

        String srcAction = getIntent().getStringExtra(EXTRA_ActionSource);
        mEstateInfoGAPresenter.sendEstateInfoTracker_Detail_Enter(srcAction,String.valueOf(announceInterface.getNoticeId()),announceInterface.getTitle());
        final String webUrl =announceInterface.getWebContent();

        mViewAnimator.setDisplayedChild(1);
        PDFViewEleQuestion.setVisibility(View.VISIBLE);
        // For point type 1: submitted 0 shows the start button, while 1 and 2 hide it and show a
        // note saying who submitted. Any other value leaves both views as they were.
        if (announceInterface.getPointIdType() == 1) {
            StartNowTv.setText(R.string.StartNow);

            switch (announceInterface.getSubmitted()) {
                case 0:
                    SysRes.setVisibleOrGone(StartNowTv, (true));
                    SysRes.setVisibleOrGone(infoTv, (false));
                    break;
                case 1:
                    SysRes.setVisibleOrGone(StartNowTv, (false));
                    SysRes.setVisibleOrGone(infoTv, (true));
                    infoTv.setText(R.string.user_submitted_survey);
                    break;
                case 2:
                    SysRes.setVisibleOrGone(StartNowTv, (false));
                    SysRes.setVisibleOrGone(infoTv, (true));
                    infoTv.setText(R.string.unit_submitted_survey);

            }
        } else {
            // Every other point type offers the report button instead of the start flow.
            SysRes.setVisibleOrGone(StartNowTv, (true));
            SysRes.setVisibleOrGone(infoTv, (false));
            StartNowTv.setText(R.string.Questionnaire_Report);
        }

        StartNowTv.setOnClickListener(new OnDebouncedClickListener() {
                                          @Override
                                          public void onDebouncedClick(View v) {
                                              // Point type 2 opens the web content at once. All
                                              // other types first ask for confirmation through the
                                              // presenter's dialog, and only its positive button
                                              // performs the same swap.
                                              if (announceInterface.getPointIdType() == 2) {
                                                  PDFViewEleQuestion.setVisibility(View.GONE);
                                                  StartNowTv.setVisibility(View.GONE);
                                                  mWebView.setVisibility(View.VISIBLE);

                                                  mWebView.loadUrl(Uri.parse(webUrl));
                                              } else {
                                                  mAnnounceDetailPresenter.showDialog(getString(R.string.read_understand_questionnaire),
                                                          new DialogInterface.OnClickListener() {
                                                              @Override
                                                              public void onClick(final DialogInterface parent1, int which) {
                                                                  parent1.dismiss();

                                                                  PDFViewEleQuestion.setVisibility(View.GONE);
                                                                  StartNowTv.setVisibility(View.GONE);
                                                                  mWebView.setVisibility(View.VISIBLE);

                                                                  mWebView.loadUrl(Uri.parse(webUrl));

                                                              }

                                                          }, new DialogInterface.OnClickListener() {
                                                              @Override
                                                              public void onClick(DialogInterface dialog, int which) {
                                                                  dialog.dismiss();

                                                              }
                                                          }, false);


                                              }
                                          }
                                      }

        );
    }

    @Override
    public void showAnnounceEleQuestionEmptyPDFUi(AnnounceInterface announce) {

    }

    @Override
    public void showAnnouncePictureUi(AnnounceInterface announce) {
    }

    @Override
    public void showSendEmailForNoticeFailUi(AnnounceServerInterface.SendEmailForNoticeArg arg) {

    }

    @Override
    public void showSendEmailForNoticeSuccUi(AnnounceServerInterface.SendEmailForNoticeArg arg, ResultBean result) {

    }

    /**
     * When there is no notice for this id, the screen closes instead of staying empty.
     */
    @Override
    public void showNoAnnounceUi(long noticeId) {
        finish();
    }

    @Override
    public void showAnnounceDetailTitle(String title) {

    }

    /**
     * Starts the analytics page period under the same page name that onPause ends, and resumes
     * mWebView's WebView.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("屋苑资讯"); // 手动统计页面(页头)
        MobclickAgent.onResume(getActivity());
        mWebView.getWebView().onResume();
    }

    /**
     * Mirrors onResume: it ends the analytics page period and pauses mWebView's WebView.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("屋苑资讯"); // 手动统计页面(页尾)
        MobclickAgent.onPause(getActivity());
        mWebView.getWebView().onPause();
    }
}
