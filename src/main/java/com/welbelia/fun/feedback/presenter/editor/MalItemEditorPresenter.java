/*
 * Edits one item of a malfunction record, picked by index from the record's image list. It wraps a
 * MalfunctionDetail4EditingPresenter that loads the record and attaches the same view to it, so
 * that presenter's login and loading-dialog calls go to this view. updateMalItemEditor must
 * complete successfully before the edit methods are used, since they all work on the item stored
 * by its success callback.
 */
package com.welbelia.fun.feedback.presenter.editor;

import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.view.inter.editor.MalItemEditorView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;

public class MalItemEditorPresenter extends BasePresenter<MalItemEditorView> {

    private Subscription mSubscription;

    private final MalfunctionDetail4EditingPresenter mPresenter;

    private final int mItemIndex;
    private MalfunctionBean mMalfunctionBean;
    private MalfunctionBean.MalItemBean mMalItemBean;
    private PictureEditUiListener mPictureEditUiListener;

    /**
     * @param malfunctionId
     * @param itemIndex         事项对应的下标
     * @see MalfunctionBean#getMalfunctionImage()
     */
    public MalItemEditorPresenter(String malfunctionId, int itemIndex) {
        // The inner presenter loads the whole record by id; this presenter keeps only the item
        // index.
        mPresenter = new MalfunctionDetail4EditingPresenter(malfunctionId);
        mItemIndex = itemIndex;
    }

    @Override
    public void attachView(MalItemEditorView view) {
        super.attachView(view);
        mPresenter.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The inner presenter is detached first, so its pending load is cancelled along with this
        // one.
        mPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void updateMalItemEditor() {
        // The listener is set just before the load starts, so the callbacks of this request go to
        // this presenter.
        mPresenter.setListener(new MalfunctionDetail4EditingPresenter.OnMalfunctionDetailListener() {
            @Override
            public void onGetMalfunctionDetailSucc(MalfunctionBean malfunctionBean) {
                mMalfunctionBean = malfunctionBean;
                // The record and item are stored before the view check, so the item is available
                // even if the view detached meanwhile. An index past the end of the image list
                // throws here.
                mMalItemBean = mMalfunctionBean.getMalfunctionImage().get(mItemIndex);

                if (!isViewAttached()) return;
                getView().showMalItemEditorUi(mMalItemBean);
            }

            @Override
            public void onGetMalfunctionDetailFail(Throwable throwable) {
                if (!isViewAttached()) return;
                // A failed load closes the page, because there is no item to edit.
                getView().closePage();
                throwable.printStackTrace();
            }

        }).updateMalfunctionDetail();
    }



    public void confirmMatter(String matter) {
        // Writes the text into the loaded item and closes the page. It relies on the success
        // callback having set mMalItemBean.
        mMalItemBean.setContent(matter);
        getView().closePage();
    }


    public void editPicture() {
        // Opens the picture editor on the item's local image path, not on a remote URL.
        String mainImageUrl = mMalItemBean.getLocalImageUrl();
        getView().showPictureEditUi(mainImageUrl);
    }




    public void changeItemContent(String content) {
        mMalItemBean.setContent(content);
    }






    public interface PictureEditUiListener {
        void commitPictureUrl(final String picUrl);
    }
}
