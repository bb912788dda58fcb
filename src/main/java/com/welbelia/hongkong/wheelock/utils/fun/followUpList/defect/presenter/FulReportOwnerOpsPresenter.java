/*
 * Collects a follow-up remark and up to nine chosen remark images into one shared update argument,
 * then submits it as a report to the owner. onRemarkImageSelected records picks in the argument's
 * map, keyed by image id. onPicSelectConfirm turns those picks into an ordered ReportOwnerImage
 * list and reuses entries that already exist. On submit, the user comes from the view, each image
 * without a local path is downloaded through Glide on a new thread and copied to a temporary file,
 * and the argument is sent through DefectDataManager. clearCache deletes those copies and drops
 * the argument, so the next presenter built starts a fresh one.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface.ReportOwnerImage;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface.StaffUpdateMalfunctionMatterArg;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.FulReportOwnerOpsView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatterRemarkBean.MalfunctionImageRemarkImage;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutionException;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

public class FulReportOwnerOpsPresenter extends BaseUserPresenter<FulReportOwnerOpsView> {
    /**
     * Static, so the argument outlives a single presenter instance until clearCache sets it to
     * null; every method except the constructor reads it and needs it to be non-null.
     */
    private static StaffUpdateMalfunctionMatterArg mArg = null;
    private Subscription mSubscription;

    public FulReportOwnerOpsPresenter(String malfunctionMatterId,String matterId) {
        // The argument is built only when none exists, so a presenter created before clearCache
        // runs keeps the earlier remark and images and ignores the ids passed in here.
        if (mArg == null) {
            ArrayList<ReportOwnerImage> reportOwnerImage = new ArrayList<>();
            mArg = new StaffUpdateMalfunctionMatterArg(matterId,
                    3, "0",
                    "0", "", "0",
                    "0", malfunctionMatterId, "", reportOwnerImage);
        }
    }

    @Override
    public void attachView(FulReportOwnerOpsView view) {
        super.attachView(view);
    }

    public StaffUpdateMalfunctionMatterArg getArg() {
        return mArg;
    }

    public void submit() {
        // The remark is checked before the view, so an empty remark shows the hint and nothing is
        // sent.
        if (TextUtils.isEmpty(mArg.getRemark())) {
            showInfo(R.string.ful_matter_detail_input_remark_content);
            return;
        }

        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // Each stage starts only after the one before it emits: the user sets up the argument, the
        // image step swaps in local copies, and only then is the report uploaded.
        mSubscription = getView().getFulUser()
                .flatMap(new Func1<FulUserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(FulUserInterface fulUser) {
                        // The user is stored on the shared argument before the image step and the
                        // upload, so the request carries the user just fetched.
                        mArg.setUser(fulUser);
                        return Observable.just(mArg)
                                .flatMap(getLocalImageArg())
                                .flatMap(new Func1<StaffUpdateMalfunctionMatterArg, Observable<ResultBean>>() {
                                    @Override
                                    public Observable<ResultBean> call(StaffUpdateMalfunctionMatterArg arg) {
                                        return DefectDataManager.sDefectDataModel.reportOwnerObservable(arg);
                                    }
                                });
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        if (!isViewAttached()) {
                            return;
                        }

                        dismissLoadingDialog();
                        // A result type of 1 counts as success; any other value shows the
                        // submit-failure message and leaves the page as it is.
                        int resultType = resultBean.getResultType();
                        if (resultType != 1) {
                            showInfo(R.string.ful_defect_detail_submit_fail);
                            return;
                        }

                        getView().showReportOwnerSuccUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();
                        // Exceptions the common helper handles end here, and
                        // NoSuchElementException ends silently without the failure UI; any other
                        // error shows the failure UI, followed by the server's message for
                        // ErrorCodeException or a stack trace otherwise.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }
                        getView().showReportOwnerFailUi();
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns a step that replaces the argument's image list with the list from uploadMultiImages,
     * in the same order, and passes the same argument object on.
     */
    private Func1<StaffUpdateMalfunctionMatterArg, Observable<StaffUpdateMalfunctionMatterArg>> getLocalImageArg() {
        return new Func1<StaffUpdateMalfunctionMatterArg, Observable<StaffUpdateMalfunctionMatterArg>>() {
            @Override
            public Observable<StaffUpdateMalfunctionMatterArg> call(final StaffUpdateMalfunctionMatterArg baseArg) {
                final ArrayList<ReportOwnerImage> reportOwnerImages = baseArg.getReportOwnerImage();
                return uploadMultiImages(reportOwnerImages)
                        .map(new Func1<ArrayList<ReportOwnerImage>, StaffUpdateMalfunctionMatterArg>() {
                            @Override
                            public StaffUpdateMalfunctionMatterArg call(ArrayList<ReportOwnerImage> serverImages) {
                                baseArg.setReportOwnerImage(serverImages);
                                return baseArg;
                            }
                        });
            }
        };
    }

    /**
     * An image that already has a local path is emitted unchanged with no download. Otherwise the
     * original server image is fetched, copied, and its copy path is stored on the image. Download
     * or copy errors are printed, and the image is emitted without a local path.
     */
    private Observable<ReportOwnerImage> createLocalImageFromServerObservable(ReportOwnerImage serverImage) {
        Observable<ReportOwnerImage> observable = Observable.just(serverImage);
        String localImageUrl = serverImage.getLocalImageUrl();
        if (!TextUtils.isEmpty(localImageUrl)) {
            return observable;
        }

        // observeOn moves the blocking Glide get() off the calling thread; later stages of the
        // chain also continue on that new thread.
        return observable.observeOn(Schedulers.newThread())
                .map(new Func1<ReportOwnerImage, ReportOwnerImage>() {
                    @Override
                    public ReportOwnerImage call(ReportOwnerImage serverImage) {
                        File file = null;
                        try {
                            file = Glide.with(getContext())
                                    .load(serverImage.getOriginalServiceImageUrl())
                                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .get();
                            if (file == null) {
                                return null;
                            }
                            // The image records the copy's path, so clearCache later deletes the
                            // copy and not the file Glide returned.
                            String copyFilePath = getCopyFilePath(file);
                            serverImage.setLocalImageUrl(copyFilePath);
                            return serverImage;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return serverImage;
                    }
                });
    }

    private String getCopyFilePath(File file) throws IOException {
        String fileName = file.getName();
        // The copy sits in the same directory under the original name plus "-temp-" and the
        // current millis, e.g. "img" becomes "img-temp-<millis>", so repeated copies of one
        // download get different names.
        String newFileName = fileName + "-temp-" + DateTime.now().getMillis();
        String newFilePath = file.getPath().replace(fileName, newFileName);
        File newLocalFile = new File(newFilePath);
        copy(file, newLocalFile);
        return newFilePath;
    }

    /**
     * 文件复制
     *
     * @param fromFile 待复制的文件
     * @param toFile   目标文件
     */
    public void copy(File fromFile, File toFile) throws IOException {
        // The nested try/finally blocks close the output stream and then the input stream even if
        // opening the output or the transfer throws; the channels are closed together with their
        // streams.
        FileInputStream ins = new FileInputStream(fromFile);
        try {
            FileOutputStream out = new FileOutputStream(toFile);
            try {
                FileChannel inChannel = ins.getChannel();
                FileChannel outChannel = out.getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } finally {
                out.close();
            }
        } finally {
            ins.close();
        }
    }

    public Observable<ArrayList<ReportOwnerImage>> uploadMultiImages(ArrayList<ReportOwnerImage> urls) {
        // An empty selection short-circuits to an empty list, so the submit chain still gets an
        // item to continue with when no image is picked.
        if (urls.isEmpty()) {
            return Observable.just(new ArrayList<ReportOwnerImage>());
        }
        ArrayList<Observable<ReportOwnerImage>> observableList = new ArrayList<>(urls.size());
        // One observable is built per image, and each image needing a download gets its own new
        // thread, so the downloads run side by side.
        for (ReportOwnerImage reportOwnerImage : urls) {
            observableList.add(createLocalImageFromServerObservable(reportOwnerImage));
        }
        // zip waits for one emission from every image observable and passes them in argument
        // order, so the result list keeps the input order.
        return Observable.zip(observableList, new FuncN<ArrayList<ReportOwnerImage>>() {
            @Override
            public ArrayList<ReportOwnerImage> call(Object... args) {
                ArrayList<ReportOwnerImage> reportImageList = new ArrayList<>();

                for (Object object : args) {
                    ReportOwnerImage reportOwnerImage = (ReportOwnerImage) object;
                    reportImageList.add(reportOwnerImage);
                }
                return reportImageList;
            }

        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing on detach stops a pending submit from reaching a detached view; the
        // isViewAttached checks in the callbacks cover emissions that arrive first.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void clearCache() {
        // Deletes each temporary copy recorded on the images, then clears the shared argument; a
        // new presenter must be constructed before any other method here runs again.
        ArrayList<ReportOwnerImage> reportOwnerImageList = mArg.getReportOwnerImage();
        for (ReportOwnerImage reportOwnerImage : reportOwnerImageList) {
            String localImageUrl = reportOwnerImage.getLocalImageUrl();
            if (!TextUtils.isEmpty(localImageUrl)) {
                new File(localImageUrl).delete();
            }
        }
        mArg = null;
    }

    public boolean isAnyImageSelected() {
        return mArg.getRemarkImageHashMap().size() > 0;
    }

    /**
     * Toggles the pick. A selected image is removed, and true is returned. An unselected one is
     * added unless nine are already chosen: with nine selected, picking a tenth returns false and
     * leaves the map unchanged.
     */
    public boolean onRemarkImageSelected(MalfunctionImageRemarkImage remarkImage) {
        long malfunctionImageRemarkImageId = remarkImage.getMalfunctionImageRemarkImageId();
        HashMap<Long, MalfunctionImageRemarkImage> remarkImageHashMap = mArg.getRemarkImageHashMap();
        if (isRemarkImageSelected(remarkImage)) {
            remarkImageHashMap.remove(malfunctionImageRemarkImageId);
        } else {
            if (remarkImageHashMap.size() >= 9) {
                return false;
            }
            remarkImageHashMap.put(malfunctionImageRemarkImageId, remarkImage);
        }
        return true;
    }

    public boolean isRemarkImageSelected(MalfunctionImageRemarkImage remarkImage) {
        long malfunctionImageRemarkImageId = remarkImage.getMalfunctionImageRemarkImageId();
        HashMap<Long, MalfunctionImageRemarkImage> remarkImageHashMap = mArg.getRemarkImageHashMap();
        return remarkImageHashMap.containsKey(malfunctionImageRemarkImageId);
    }

    /**
     * Rebuilds the image list from the current picks, so deselected images drop out and new ones
     * are added.
     */
    public void onPicSelectConfirm() {
        HashMap<Long, MalfunctionImageRemarkImage> remarkImageHashMap = mArg.getRemarkImageHashMap();

        final ArrayList<ReportOwnerImage> reportOwnerImageList = new ArrayList<>();
        Collection<MalfunctionImageRemarkImage> collectionList = remarkImageHashMap.values();
        for (MalfunctionImageRemarkImage remarkImage : collectionList) {
            ReportOwnerImage reportOwnerImage = getReportOwnerImage(remarkImage);
            reportOwnerImageList.add(reportOwnerImage);
        }

        // Sorted by remark image id, largest first; e.g. ids 3, 7, 5 become 7, 5, 3.
        Collections.sort(reportOwnerImageList, new Comparator<ReportOwnerImage>() {
            @Override
            public int compare(ReportOwnerImage lhs, ReportOwnerImage rhs) {
                return (int) (rhs.getMalfunctionImageRemarkImageId() - lhs.getMalfunctionImageRemarkImageId());
            }
        });

        mArg.setReportOwnerImage(reportOwnerImageList);
    }

    /**
     * Reuses the existing entry with the same id, so a local path from an earlier download is
     * kept; a new ReportOwnerImage is built only when no entry matches.
     */
    private ReportOwnerImage getReportOwnerImage(MalfunctionImageRemarkImage remarkImage) {
        ArrayList<ReportOwnerImage> reportOwnerImageList = mArg.getReportOwnerImage();
        for (ReportOwnerImage reportOwnerImage : reportOwnerImageList) {
            long remarkImageId = reportOwnerImage.getMalfunctionImageRemarkImageId();
            if (remarkImageId == remarkImage.getMalfunctionImageRemarkImageId()) {
                return reportOwnerImage;
            }
        }

        return new ReportOwnerImage(remarkImage);
    }

    /**
     * Emits the existing local path at once; otherwise it downloads through the same path as
     * submit, which also stores the new path on the image, and emits whatever local path the image
     * ends with.
     */
    public Observable<String> getLocalImageUrl(ReportOwnerImage reportOwnerImage) {
        String localImageUrl = reportOwnerImage.getLocalImageUrl();
        if (TextUtils.isEmpty(localImageUrl)) {
            return createLocalImageFromServerObservable(reportOwnerImage)
                    .map(new Func1<ReportOwnerImage, String>() {
                        @Override
                        public String call(ReportOwnerImage reportOwnerImage) {
                            return reportOwnerImage.getLocalImageUrl();
                        }
                    });
        } else {
            return Observable.just(localImageUrl);
        }
    }

}
