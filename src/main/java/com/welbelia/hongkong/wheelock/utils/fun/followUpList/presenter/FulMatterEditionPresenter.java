/*
 * Drives a screen for editing a follow-up matter made of picture and text items, then submitting
 * it. It wraps a FulMatterDetailPresenter, attaches itself as that presenter's view, and relays
 * its loading, empty and failure callbacks to its own view only while that view is attached. The
 * matter is always read through the inner presenter, while FulDataManager.sCache holds the local
 * copy, which is cleared on successful submit, on leaving, or on detach when it has no items.
 * Submitting waits for the login observable, uploads images and submits on the IO scheduler, then
 * handles the result on the main thread.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulPlace;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulSubmitResultType;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterEditionView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * desc    : 报事编辑Presenter(图文)
 */
public class FulMatterEditionPresenter extends AppBasePresenter<FulMatterEditionView> implements FulMatterDetailView {

    /**
     * Holds the running submit chain; submitMatter returns early while it is still subscribed, so
     * repeated taps cannot start a second upload. Once the chain terminates, RxJava 1 reports it
     * as unsubscribed and a new submit can start.
     */
    private Subscription mSubscription;
    /**
     * Set by the login step of submitMatter and read by the later upload and submit steps on the
     * IO thread, so it must be assigned before those steps run.
     */
    private UserInterface mUserInterface;
    /**
     * Place list last loaded by updatePlace; it stays null until the first load succeeds, and both
     * index lookups depend on it.
     */
    private ArrayList<FulPlace> mPositionStrList;


    /**
     * Inner presenter that loads and owns the matter; this class acts as its view.
     */
    private FulMatterDetailPresenter<FulMatterDetailView> mFulMatterDetailPresenter;

    /**
     * The inner presenter receives the matter id and an empty string as its second argument.
     */
    public FulMatterEditionPresenter(String matterId) {
        mFulMatterDetailPresenter = new FulMatterDetailPresenter<>(matterId, "");
    }

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////init////////////////////////////////////////
    @Override
    public void attachView(FulMatterEditionView view) {
        // The base attach comes first so that the inner presenter's callbacks, which check
        // isViewAttached, can reach the view as soon as it is attached below.
        super.attachView(view);
        // Empty items are dropped from the cached matter before the inner presenter starts loading
        // and rendering it.
        FulDataManager.sCache.clearEmptyItem4LocalFulMatter();
        mFulMatterDetailPresenter.attachView(this);
    }


    @Override
    public void detachView(boolean retainInstance) {
        // The inner presenter is detached first, so it stops calling back into this class while
        // the cache is being cleaned.
        mFulMatterDetailPresenter.detachView(retainInstance);
        FulMatter fulMatter = getFulMatter();
        // A matter with no items is not worth keeping, so the cached draft is discarded; a matter
        // with at least one item stays cached for the next visit.
        if (fulMatter != null && fulMatter.getItemListCount() < 1) {
            FulDataManager.sCache.clearLocalFulMatter();
        }
        super.detachView(retainInstance);
    }

    public void updateAddMatterUI() {
        mFulMatterDetailPresenter.updateMatterUI();
    }


    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////FulMatterDetailView////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////
    @Override
    public void updateMatterInfoUi(String detail, String buildingName, String floorName) {
        if (isViewAttached()) {
            getView().updateMatterInfoUi(detail, buildingName, floorName);
        }
    }

    @Override
    public void showEmptyMatterDetailUI() {
        if (isViewAttached()) {
            getView().showEmptyMatterDetailUI();
        }
    }

    @Override
    public void showLoadingMatterItemListUi() {
        if (isViewAttached()) {
            getView().showLoadingMatterItemListUi();
        }
    }

    /**
     * The parameter is ignored; place, add-button state and item list are all rebuilt from
     * getFulMatter().
     */
    @Override
    public void updateMatterItemListUi(FulMatter FulMatter) {
        updatePlace();
        updateMatterEditionUi();
        updateMatterItemList();
    }

    @Override
    public void showLoadingMatterDetailUi() {
        if (isViewAttached()) {
            getView().showLoadingMatterDetailUi();
        }
    }

    @Override
    public void showFailMatterDetailUi() {
        if (isViewAttached()) {
            getView().showFailMatterDetailUi();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //////////////////////////////////Place////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    private void updatePlace() {
        // Waits for the logged-in user, then swaps to the place-list request for that user, so
        // places load only after login succeeds.
        getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<FulPlace>>>() {
                    @Override
                    public Observable<ArrayList<FulPlace>> call(UserInterface userInterface) {
                        return FulDataManager.getMatterPlaceListObservable(userInterface);
                    }
                })
                .subscribe(new Action1<ArrayList<FulPlace>>() {
                               @Override
                               public void call(ArrayList<FulPlace> list) {
                                   // The list is stored even when the view is gone, so later
                                   // selectFulPosition and getFulPlaceIndex calls can still use
                                   // it.
                                   mPositionStrList = list;
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // The preselected index is null when the matter has no place or
                                   // its name matches no entry; see getFulPlaceIndex.
                                   getView().showPositionUI(list, getFulPlaceIndex());
                               }
                           }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A failed place load is shown as an empty matter detail rather than as a
                        // separate error.
                        getView().showEmptyMatterDetailUI();
                    }
                });
    }

    ///////////////////////////////////////////////////////////////////////////
    ////////////////////////////////MatterEdition///////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    private void updateMatterEditionUi() {
        // Adding stays allowed only while the item count is below FulMatter.INT_MAX_ITEM_COUNT;
        // once the count reaches that constant, canAdd is false.
        final boolean canAdd = getFulMatter().getItemListCount() < FulMatter.INT_MAX_ITEM_COUNT;
        getView().showMatterEditionUi(canAdd);
    }


    ///////////////////////////////////////////////////////////////////////
    /////////////////////////// submit///////////////////////////////////
    ///////////////////////////////////////////////////////////////////////

    public boolean isDataValid(String tel) {
        // An empty or null phone number makes the data invalid whatever the items are.
        if (TextUtils.isEmpty(tel)) {
            return false;
        }
        FulMatter fulMatter = getFulMatter();
        // 文本类型需要有内容
        if (fulMatter.getMatterDetailType() == 2) {
            // For detail type 2 the text body must be non-empty; every other type passes once a
            // phone is given.
            return !TextUtils.isEmpty(fulMatter.getTextDetail());
        } else {
            return true;
        }
    }

    public void submitMatter(final String ownerTel, final String malFunctionId) {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        final FulMatter lFulMatter = getFulMatter();
        // The phone is written into the matter before validation, so it is kept even when one of
        // the checks below stops the submit.
        lFulMatter.setOwnerPhone(ownerTel);
        // Detail type 0 and an empty item list both mean nothing was added, so both show the same
        // add-content prompt.
        if (lFulMatter.getMatterDetailType() == 0) {
            String info = getView().getResourceString(R.string.ful_Please_add_content);
            getView().showInfo(info);
            return;
        }
        if (lFulMatter.getItemListCount() == 0) {
            String info = getView().getResourceString(R.string.ful_Please_add_content);
            getView().showInfo(info);
            return;
        }

        // A matter whose picture descriptions count as empty is rejected before any network work
        // starts.
        if (lFulMatter.isPictureDescriptionEmpty()) {
            String error = getView().getResourceString(R.string.hoaful_please_provide_descriptions);
            getView().showInfo(error);
            return;
        }
        showLoadingDialog();
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<FulMatter>>() {
                    @Override
                    public Observable<FulMatter> call(UserInterface userInterface) {
                        // The user is kept in a field because the later flatMaps receive only the
                        // matter, not the user.
                        mUserInterface = userInterface;
                        return Observable.just(lFulMatter);
                    }
                })
                .doOnNext(new Action1<FulMatter>() {
                    @Override
                    public void call(FulMatter FulMatter) {
                        // The draft is saved locally before uploading, so a failed upload or
                        // submit leaves it recoverable from the cache.
                        FulDataManager.sCache.saveLocalFulMatter();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<FulMatter, Observable<FulMatter>>() {
                    @Override
                    public Observable<FulMatter> call(FulMatter FulMatter) {
                        // Uploads use the matter read again through getFulMatter(), not the
                        // emitted value; both come from the same inner presenter.
                        return FulDataManager.uploadMatterImageObservable(mUserInterface, getFulMatter());
                    }
                })

                //提交到云端

                .flatMap(new Func1<FulMatter, Observable<FulSubmitResultType>>() {
                    @Override
                    public Observable<FulSubmitResultType> call(FulMatter fulMatter) {
                        // Submits the matter returned by the upload step, together with the
                        // malfunction id passed into submitMatter.
                        return FulDataManager.submitMatterObservable(mUserInterface, malFunctionId, fulMatter);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FulSubmitResultType>() {
                               @Override
                               public void call(FulSubmitResultType fulSubmitResultType) {
                                   if (!isViewAttached()) {
                                       // Result type 1 is success. With no view attached, a
                                       // successful submit still saves the default phone and place
                                       // and clears the draft, but no UI is touched and the
                                       // loading dialog is left as it is.
                                       if (fulSubmitResultType.getResultType() == 1) {
                                           saveDefaultPhoneAndPlace();
                                           FulDataManager.sCache.clearLocalFulMatter();
                                       }
                                       return;
                                   }
                                   dismissLoadingDialog();
                                   // On success the defaults are saved before dealAfterSubmitSucc
                                   // clears the cache, because saveDefaultPhoneAndPlace reads the
                                   // phone and place from the matter.
                                   if (fulSubmitResultType.getResultType() == 1) {
                                       saveDefaultPhoneAndPlace();
                                       dealAfterSubmitSucc(fulSubmitResultType.getMalfunctionId());
                                   } else {
                                       String errorStr = getView().getResourceString(R.string.ful_Submit_Failed);
                                       getView().showInfo(errorStr);
                                   }
                               }
                           }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();
                        // Common errors are handled by the shared utility first; when it reports
                        // them as handled, nothing more is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        // NoSuchElementException is swallowed with no message; an
                        // ErrorCodeException shows a generic data-failure message; any other error
                        // shows the submit-failed message.
                        if (throwable instanceof NoSuchElementException) {
                            //do no thing
                        } else if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            status.getStateCode();
                            status.getStateMsg();
                            String errString = getView().getResourceString(R.string.util_toast_failed_get_data);
                            getView().showInfo(errString);
                        } else {
                            throwable.printStackTrace();
                            String errorStr = getView().getResourceString(R.string.ful_Submit_Failed);
                            getView().showInfo(errorStr);
                        }
                    }
                });
    }

    private void dealAfterSubmitSucc(String malfunctionId) {
        // The draft is cleared before the success UI is shown with the malfunction id returned by
        // the server.
        FulDataManager.sCache.clearLocalFulMatter();
        getView().showSubmitMatterSuccUi(malfunctionId);
    }


    /**
     * 保存电话和地址为默认值
     */
    private void saveDefaultPhoneAndPlace() {
        FulMatter fulMatter = getFulMatter();
        // The place and phone of the submitted matter become the defaults for later matters.
        FulDataManager.saveDefaultMatterPlace(fulMatter.getMatterPlace());
        FulDataManager.saveDefaultMobilePhone(fulMatter.getOwnerPhone());
    }


    ///////////////////////////////////////////////////////////////////////
    /////////////////////////// AddMatter///////////////////////////////////
    ///////////////////////////////////////////////////////////////////////

    /**
     * 选择要添加的项目类型
     */
    public void addMatter(final int leftCount) {
        //添加照片, 添加文本
        AddMatterOperationListener operationListener = new AddMatterOperationListener() {
            // Both choices set detail type 1; adding a picture then opens the multi-picture picker
            // limited by leftCount.
            @Override
            public void selectAddPicture() {
                //向其中添加照片类型
                getFulMatter().setMatterDetailType(1);
                addPictureItem(leftCount);
            }

            @Override
            public void selectAddText() {
                // The text branch also sets detail type 1, then adds an empty local text item and
                // opens the editor at the index returned by addFulMatter.
                getFulMatter().setMatterDetailType(1);
                int index = getFulMatter().addFulMatter(FulItem.newLocalTextInstance());
                if (isViewAttached()) {
                    getView().showItemEditionUi(getFulMatter(), index);
                }
            }

            // Cancel leaves the matter unchanged.
            @Override
            public void selectCancel() {
            }
        };
        // Labels are resolved here and passed in with the listener, so the view only renders the
        // choices and calls back.
        String addPhoto = getView().getResourceString(R.string.ful_Add_picture);
        String addText = getView().getResourceString(R.string.ful_Add_Text);
        String cancel = getView().getResourceString(R.string.ful_Cancel);
        getView().showAddMatterOperationUi(addPhoto, addText, cancel, operationListener);
    }

    public void addPictureItem(int leftCount) {
        getFulMatter().getItemListCount();
        //还剩余的数量是
        int availableCount = getFulMatter().getSurplusItemNum(leftCount);
        //将选择的图片返回
        getView().showPickMultiPictureUi(availableCount, new AddPictureListener() {
            @Override
            public void onImgPathReturn(ArrayList<String> picPathList) {
                if (isViewAttached()) {
                    // Loading is shown before processing; for an empty or null selection nothing
                    // else follows, so the loading state remains.
                    getView().showLoadingMatterItemListUi();
                }
                editPictureMatter4NewMulti(picPathList);
            }
        });
    }

    private void editPictureMatter4NewMulti(ArrayList<String> picPathList) {
        // A null or empty selection adds nothing.
        if (picPathList == null || picPathList.size() <= 0) {
            return;
        }
        // A single picture is added and opened straight in the item editor; several pictures are
        // all added and only the list is refreshed, with no editor opened.
        if (picPathList.size() == 1) {
            editPictureMatter4NewOne(picPathList.get(0));
        } else {
            for (String picPath : picPathList) {
                FulDataManager.createPicture2Matter(getFulMatter(), picPath);
            }
            updateMatterItemList();
        }
    }

    private void updateMatterItemList() {
        // The list refresh needs an attached view; updateMatterEditionUi then recomputes whether
        // more items may be added.
        if (isViewAttached()) {
            getView().updateMatterItemListUi(getFulMatter());
        }
        updateMatterEditionUi();
    }

    ///////////////////////////////////////////////////////////////////////
    //////////////////////////添加Item到Matter/////////////////////////////
    ///////////////////////////////////////////////////////////////////////

    /**
     * 添加一张照片到Matter中并进入编辑
     */
    public void editPictureMatter4NewOne(String picPath) {
        FulMatter fulMatter = getFulMatter();
        // The current matter is set as the cached local matter before the picture is added, so the
        // new item ends up in the cached draft.
        FulDataManager.sCache.setLocalFulMatter(fulMatter);
        // createPicture2Matter returns the index of the new item, which the editor opens directly.
        int index = FulDataManager.createPicture2Matter(fulMatter, picPath);
        if (!isViewAttached()) {
            return;
        }
        getView().showItemEditionUi(fulMatter, index);
    }

    /**
     * 编辑指定位置的Item
     */
    public void editPictureItem8position(int position) {
        getView().showItemEditionUi(getFulMatter(), position);
    }

    ///////////////////////////////////////////////////////////////////////
    //////////////////////////设置fulPlace///////////////////////////////
    ///////////////////////////////////////////////////////////////////////

    public void selectFulPosition(int index) {
        // When places have not loaded or the list is empty, the place is null and the matter's
        // place is set to null; an index outside the list throws from ArrayList.get.
        FulPlace fulPlace = getFulPlace8position(index);
        FulMatter fulMatter = getFulMatter();
        if (fulMatter == null) {
            return;
        }
        fulMatter.setMatterPlace(fulPlace);
    }

    private FulPlace getFulPlace8position(int index) {
        if (mPositionStrList == null) {
            return null;
        }
        if (mPositionStrList.size() < 1) {
            return null;
        } else {
            return mPositionStrList.get(index);
        }
    }

    public void deleteItem8Position(final int position) {
        String msg = getResourceString(R.string.ful_detail_confirm_delete);
        // Deletion happens only after the user confirms the dialog.
        showDialogWithCancel(msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteItem8Position1(position);
            }
        });
    }

    public void deleteItem8Position1(int position) {
        FulMatter fulMatter = getFulMatter();
        FulDataManager.removePicture4Matter(fulMatter, position);
        // Once the last item is removed, the matter's record type is also cleared.
        if (fulMatter.getItemListCount() == 0) {
            fulMatter.clearRecordType();
        }
        updateMatterItemList();
    }

    ///////////////////////////////////////////////////////////////////////
    /////////////////////////// Data///////////////////////////////////
    ///////////////////////////////////////////////////////////////////////

    /**
     * 获取已选择楼层在楼层List的Index
     */
    public Integer getFulPlaceIndex() {
        // Returns the position of the entry whose name equals the matter's place name, for example
        // 1 when the selected name matches the second of three entries. It returns null when no
        // place is set, when no entry matches, or when any exception occurs, such as a place list
        // that is still null.
        try {
            String placeName = getFulMatter().getMatterPlaceName();
            if (placeName == null) {
                return null;
            }
            for (int i = 0; i < mPositionStrList.size(); i++) {
                String placeNameEach = mPositionStrList.get(i).getMatterPlaceName();
                if (placeName.equals(placeNameEach)) {
                    return i;
                }
            }
        } catch (Exception ex) {

        }
        return null;
    }


    public void saveTextContent(String info) {
        FulMatter lFulMatter = getFulMatter();
        if (lFulMatter == null) {
            return;
        }
        // Text is stored only when the matter's detail type is 2; for any other type the input is
        // ignored.
        if (lFulMatter.getMatterDetailType() == 2) {
            //把最新的内容保存to缓存
            getFulMatter().setTextDetail(info);
        }
    }


    /// 图片编辑  ////////////////////////////////////////

    //+++++++图片编辑
    public String getPicturePieceContent(FulItem matterPiece) {
        String desc = matterPiece.getContentStr();
        // An empty description is replaced with a localized prompt for display only; the item
        // itself is not changed.
        if (TextUtils.isEmpty(desc)) {
            desc = getView().getResourceString(R.string.ful_Please_enter_a_description);
        }
        return desc;
    }

    public void editPicture8position(int position) {
        mFulMatterDetailPresenter.getFulMatterItem8position(position);
        // The picture editor is opened with the matter id and position instead of the item object.
        getView().showPictureEditUi(getFulMatter().getMatterId(), position);
    }

    //弹出提示要离开界面
    public void onBackPressed() {
        String msg = getResourceString(R.string.ful_leave_this_page);

        // The first button clears the cached draft, so leaving discards the edits; the second
        // button only closes the dialog.
        showDialog(msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FulDataManager.sCache.clearLocalFulMatter();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    //////////////////////////////////////////////////////////////////////////
    ////////////////////////////////data/////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    public void setMatterTel(String info) {
        FulMatter fulMatter = getFulMatter();
        // A matter that has not loaded yet is skipped; otherwise the phone is stored on the matter
        // without validation.
        if (fulMatter == null) {
            return;
        }
        fulMatter.setOwnerPhone(info);
    }


    /**
     * Item lookup, count and matter all come from the inner presenter, the single owner of the
     * loaded matter.
     */
    public FulItem getFulMatterItem8position(int position) {
        return mFulMatterDetailPresenter.getFulMatterItem8position(position);
    }

    public int getMatterListCount() {
        return mFulMatterDetailPresenter.getMatterListCount();
    }

    public FulMatter getFulMatter() {
        return mFulMatterDetailPresenter.getFulMatter();
    }

    //选择图片回调
    public interface AddPictureListener {
        /**
         * Receives the file paths chosen in the picture picker.
         */
        void onImgPathReturn(ArrayList<String> list);
    }

    //选择MatterOperation回调
    public interface AddMatterOperationListener {
        /**
         * Called by the view for the choice the user makes in the add sheet.
         */
        void selectAddPicture();

        void selectAddText();

        void selectCancel();
    }
}
