/*
 * Loads the addresses a user may report repairs for and tracks which one is selected.
 * updateMalfunctionPropertyList fetches the list through the shared data model, caches it here and
 * steers the view to its loading, content, empty or failure state. Only one request subscription
 * is live at a time, and detaching the view cancels it. The adapter reads the cached list by
 * position, and the selection is kept as an index into that list, so a selection only resolves to
 * an entry once the list is loaded.
 */
package com.welbelia.fun.reportRepair.malfuctionProperty.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.malfuctionProperty.model.MalfunctionPropertyDataManager;
import com.welbelia.fun.reportRepair.malfuctionProperty.model.MalfunctionPropertyServerInterface;
import com.welbelia.fun.reportRepair.malfuctionProperty.model.bean.MalfunctionPropertyBean;
import com.welbelia.fun.reportRepair.malfuctionProperty.view.inter.MalfunctionPropertyListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 展示报修请求的业主地址列表的 控制
 */

public class MalfunctionPropertyListPresenter extends BasePresenter<MalfunctionPropertyListView>
{
    /**
     * The in-flight list request, kept so that a new load or a detach can cancel it.
     */
    private Subscription mSubscription;
    /**
     * Null until the first successful load; this null also marks the first load for the loading
     * state.
     */
    List<MalfunctionPropertyBean> mMalfunctionPropertyBeanList;
    /**
     * Index into the cached list; it starts at 0, so the first entry counts as selected until
     * another is chosen.
     */
    private int mSelectMalfunctionPropertyPosition;

    public void updateMalfunctionPropertyList(int areaType)
    {
        if (!isViewAttached())
        {
            return;
        }

        // Only the first load shows the loading state; a refresh while a list is cached keeps the
        // old content on screen until the new result arrives.
        if (mMalfunctionPropertyBeanList == null)
        {
            // 显示 加载动画以 显示 加载信息
            getView().showLoadingMalfunctionPropertyListUi();
        }

        final UserInterface user;
        try
        {
            // A missing login surfaces as UserNotLoginException; the view then prompts for login
            // and no request is sent.
            user = getView().getUser_2();
        } catch (UserNotLoginException e)
        {
            // 提醒重新登录
            getView().showUserNoExistUiAction();
            return;
        }

        MalfunctionPropertyServerInterface.GetMalfunctionPropertyListArg getMalfunctionPropertyListArg = new MalfunctionPropertyServerInterface.GetMalfunctionPropertyListArg(user);
        getMalfunctionPropertyListArg.setAreaType(areaType);

        // Cancelling the previous request keeps an older, slower response from overwriting the
        // list or view state of this newer one.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
        {
            mSubscription.unsubscribe();
        }

        mSubscription = MalfunctionPropertyDataManager.sMalfunctionPropertyDataModel
                .getBuzObjListObservable(getMalfunctionPropertyListArg)
                .Observable()
                .subscribe(new Action1<List<MalfunctionPropertyBean>>()
                {
                    @Override
                    public void call(List<MalfunctionPropertyBean> malfunctionPropertyBeanList)
                    {
                        // Results can arrive after the view has detached; they are then dropped
                        // and the cached list stays as it was.
                        if (!isViewAttached())
                        {
                            return;
                        }

                        // 保存返回的业主地址列表
                        mMalfunctionPropertyBeanList = malfunctionPropertyBeanList;

                        getView().showMalfunctionPropertyListUi();
                    }
                }
                        , new Action1<Throwable>()
                        {
                            @Override
                            public void call(Throwable throwable)
                            {
                                if (!isViewAttached())
                                {
                                    return;
                                }

                                // 处理通信发生的异常
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))
                                {
                                    getView().showFailMalfunctionPropertyListUi();
                                    return;
                                }

                                // A NoSuchElementException is treated as no data, so it leads to
                                // the empty state rather than the failure state.
                                if (throwable instanceof NoSuchElementException)
                                {// 如果 是找不到数据异常

                                    // 显示 内容为空的显示
                                    getView().showEmptyMalfunctionPropertyListUi();
                                } else
                                {
                                    getView().showFailMalfunctionPropertyListUi();

                                    // The failure state is already shown at this point; the
                                    // branches below only decide which extra message appears.
                                    if (throwable instanceof ErrorCodeException)
                                    {
                                        // 这个异常类是重点调试错误代码出现的异常
                                        ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                                        RequestStatus requestStatus = errorCodeException.getRequestStatus();

                                        // 过滤 用户权限错误信息
                                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus))
                                        {
                                            return;
                                        }

                                        int stateCode = requestStatus.getStateCode();
                                        String stateMsg = requestStatus.getStateMsg();

                                        // 显示相关的 错误信息提示
                                        showInfo(stateMsg);
                                    } else
                                    {
                                        // 显示一般提示信息
                                        showInfo(R.string.util_toast_failed_get_data);

                                        throwable.printStackTrace();
                                    }
                                }
                            }
                        }
                );
    }

    @Override
    public void detachView(boolean retainInstance)
    {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed())
        {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 根据传入的地址信息 在列表中找到对应条目并设为当前选中的地址
     *
     * @param malfunctionPropertyBean
     */
    public void setSelectMalfunctionProperty(MalfunctionPropertyBean malfunctionPropertyBean)
    {
        // A null argument leaves both the selection and the view untouched.
        if (malfunctionPropertyBean == null)
        {
            return;
        }

        // Entries are matched by getPropertySource, so the user mapping id decides when present;
        // the first equal entry wins, for example a match at index 1 of three sets the position to
        // 1. With no match or no list yet, the old position is kept and shown again.
        if (mMalfunctionPropertyBeanList != null)
        {
            // 获取到当前条目的地址属性
            for (int i = 0; i < mMalfunctionPropertyBeanList.size(); i++)
            {
                MalfunctionPropertyBean bean = mMalfunctionPropertyBeanList.get(i);

                if (malfunctionPropertyBean.getPropertySource().equals(bean.getPropertySource()))
                {
                    mSelectMalfunctionPropertyPosition = i;
                    break;
                }
            }
        }

        // 显示当前选择的地址
        showSelectedMalfunctionProperty();
    }

    /**
     * 供适配器获取相关的列表数据 以用于其填充 数据列表使用
     *
     * @return
     */

    public List<MalfunctionPropertyBean> getMalfunctionPropertyBeanList()
    {
        return mMalfunctionPropertyBeanList;
    }

    /**
     * Any failure, such as a null list or position 5 in a three-entry list, gives null instead of
     * an exception.
     */
    public MalfunctionPropertyBean getMalfunctionPropertyBean8Position(int position)
    {
        try
        {
            return mMalfunctionPropertyBeanList.get(position);
        } catch (Exception e)
        {
            return null;
        }
    }

    /**
     * 设置当前选中的地址属性
     *
     * @param position
     */
    public void selectMalfunctionProperty(int position)
    {
        // There is no range check here; an out-of-range position makes the selected bean null, so
        // nothing is shown.
        mSelectMalfunctionPropertyPosition = position;
        showSelectedMalfunctionProperty();
    }

    /**
     * 显示当前选中的条目信息
     */
    private void showSelectedMalfunctionProperty()
    {
        // Null means there is no list or the index is invalid; the view is then left as it is.
        MalfunctionPropertyBean malfunctionPropertyBean = getSelectedMalfunctionPropertyBean();
        if (malfunctionPropertyBean == null)
        {
            return;
        }

        getView().showSelectedMalfunctionPropertyUiAction(malfunctionPropertyBean);
    }

    public int getMalfunctionPropertyListSize()
    {
        return mMalfunctionPropertyBeanList.size();
    }

    /**
     * 获取当前选中的报修地点信息
     * @return
     */
    public MalfunctionPropertyBean getSelectedMalfunctionPropertyBean()
    {
        // The index is resolved on every call, so after a reload the same position may point at a
        // different entry.
        return getMalfunctionPropertyBean8Position(mSelectMalfunctionPropertyPosition);
    }

    /**
     * 返回当前选中的条目位置
     * @return
     */
    public int getSelectMalfunctionPropertyPosition()
    {
        return mSelectMalfunctionPropertyPosition;
    }
}
