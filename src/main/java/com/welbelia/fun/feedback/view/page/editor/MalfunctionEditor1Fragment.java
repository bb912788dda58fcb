/*
 * Shows the first step of editing a malfunction report: a free-text description, a list of picture
 * items, and up to three grids of class choices. It acts as the passive view for
 * MalfunctionEditor1Presenter. User input goes straight to the presenter, and the presenter calls
 * back into the show/update methods to redraw lists, switch the loading, empty and fail states, or
 * open other pages. The adapters hold no data of their own and read counts and items from the
 * presenter's sub-presenters on every bind. Views are looked up in onViewCreated before the
 * presenter is asked to fill them, and the scroll offset is kept in the arguments bundle so it
 * survives the view being destroyed and rebuilt.
 */
package com.welbelia.fun.feedback.view.page.editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.feedback.FeedbackModule;
import com.welbelia.fun.feedback.model.bean.MalTypeBean;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.presenter.editor.MalfunctionEditor1Presenter;
import com.welbelia.fun.feedback.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.feedback.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.feedback.view.inter.editor.MalItemListView;
import com.welbelia.fun.feedback.view.inter.editor.MalfunctionEditor1View;
import com.welbelia.fun.feedback.view.page.MalfunctionListFragment;
import com.welbelia.fun.malfunction.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 故障处理的第一个页面
 */
public class MalfunctionEditor1Fragment extends MalfunctionBaseFragment<MalfunctionEditor1View, MalfunctionEditor1Presenter> implements MalfunctionEditor1View {

    /**
     * Tag returned by Builder.getPageTag, built from the simple class name.
     */
    public static final String PAGE_TAG = MalfunctionEditor1Fragment.class.getSimpleName();
    /**
     * Arguments key under which onDestroyView saves the NestedScrollView offset and
     * showMalfunctionEditor1Ui reads it back.
     */
    public static final String KEY_SCROLL_VIEW_Y = "key_scrollView_y";
    TextView mClassMalClassTv;
    LinearLayout mClassMalClassLy;
    LinearLayout mPositionMalClassLy;
    TextView mPositionMalClassTv;
    LinearLayout mTypeMalClassLy;
    TextView mTypeMalClassTv;
    TextView mGo2ListBtn;
    TextView mEmptyTv;
    TextView mFailTv;
    private RecyclerView mRecyclerView;
    private NestedScrollView mNestedScrollView;
    private RecyclerView mClassMalClassRv;
    private RecyclerView mPositionMalClassRv;
    private RecyclerView mTypeMalClassRv;
    private ViewAnimator mViewAnimator;
    private LinearLayout mAddMalItemBtn;
    private EditTextByBytes mTextContentEt;
    /**
     * Set in findViews and shared by both adapters to inflate their rows, so no adapter may be
     * created before findViews has run.
     */
    private LayoutInflater mLayoutInflater;
    TextView mContentCountTv;
    /**
     * Created lazily the first time the item list is drawn, then reused with notifyDataSetChanged.
     */
    private ItemListAdapter mItemListAdapter;
    /**
     * One adapter per class level (0, 1, and 2 or above), each bound to its own RecyclerView and
     * created on first use in showMalTypeListUi.
     */
    private ClassListAdapter mClassMalClassListAdapter;
    private ClassListAdapter mPositionMalClassListAdapter;
    private ClassListAdapter mTypeMalClassListAdapter;

    public MalfunctionEditor1Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.feedback_fragment_editor1, container, false);
    }

    @Override
    public MalfunctionEditor1Presenter createPresenter() {
        // The id comes from the Bundle that Builder.create attaches, so the fragment must be built
        // through Builder or getArguments returns null here.
        String malfunctionId = getArguments().getString(Builder.ARG_MALFUNCTION_ID);
        return new MalfunctionEditor1Presenter(malfunctionId);
    }

    @Override
    public boolean onBackPressed() {
        // The presenter drops the malfunction being edited before the base class handles the back
        // press.
        presenter.clearEditingMalfunction();
        return super.onBackPressed();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs initArgs and then reqDatas as soon as the fragment is attached, before any view
        // exists.
        this.dataAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name string passed here must match the one in onPause so MobclickAgent pairs
        // the start and end of this page.
        MobclickAgent.onPageStart("意见回馈第一页");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("意见回馈第一页");
        MobclickAgent.onPause(getContext());
    }

    void dataAction() {
        this.initArgs();
        this.reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view must exist before uiAction, because findViews reads from getView().
        uiAction();
    }

    void uiAction() {
        this.findViews(getView());
        this.initUI();
        // The presenter is asked to fill the page only after the views are found and the listeners
        // are set, since its callbacks write straight into those views.
        presenter.updateMalfunctionEditor();
    }

    private void findViews(View view) {
        mClassMalClassTv = (TextView) view.findViewById(R.id.classMalClassTv_malfunction_fragment_editor1);
        mClassMalClassLy = (LinearLayout) view.findViewById(R.id.classMalClassLy_malfunction_fragment_editor1);
        mPositionMalClassLy = (LinearLayout) view.findViewById(R.id.positionMalClassLy_malfunction_fragment_editor1);
        mPositionMalClassTv = (TextView) view.findViewById(R.id.positionMalClassTv_malfunction_fragment_editor1);
        mTypeMalClassLy = (LinearLayout) view.findViewById(R.id.typeMalClassLy_malfunction_fragment_editor1);
        mTypeMalClassTv = (TextView) view.findViewById(R.id.typeMalClassTv_malfunction_fragment_editor1);
        mGo2ListBtn = (TextView) view.findViewById(R.id.go2listBtn_malfunction_fragment_list);

        mNestedScrollView = (NestedScrollView) view.findViewById(R.id.NestedScrollView_ful_fragment_add_record);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.malItem_rv_malfunction_fragment_editor1);
        mClassMalClassRv = (RecyclerView) view.findViewById(R.id.classMalClass_rv_malfunction_fragment_editor1);
        mPositionMalClassRv = (RecyclerView) view.findViewById(R.id.positionMalClass_rv_malfunction_fragment_editor1);
        mTypeMalClassRv = (RecyclerView) view.findViewById(R.id.typeMalClass_rv_malfunction_fragment_editor1);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_malfunction_fragment_editor1);
        mAddMalItemBtn = (LinearLayout) view.findViewById(R.id.add_picture_matter_btn_ful_fragment_add_record);
        mTextContentEt = (EditTextByBytes) view.findViewById(R.id.textContentEt_ful_fragment_add_record);
        // Built from the activity rather than the fragment's inflater; both adapters use it for
        // their rows.
        mLayoutInflater = LayoutInflater.from(getActivity());
        mContentCountTv = (TextView) view.findViewById(R.id.contentCountTv_ful_fragment_add_record);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_malfunction_fragment_editor1);
        mFailTv = (TextView) view.findViewById(R.id.failTv_malfunction_fragment_editor1);
    }

    private void initUI() {
        this.initViews();

        this.setOnInteractListener();
    }

    private void initViews() {
        // The activity is registered with the skin manager so skinned views on it can be
        // re-themed; the row view holders apply the skin to each inflated row.
        SkinManager.getInstance().register(getActivity());
        getToolBarManager().setTitle(R.string.malfunction_新事项);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off so this list expands inside the outer NestedScrollView
        // and scrolls with the page instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);

        // A boolean resource decides if the first-level class grid is shown, while the second and
        // third levels are decided by FeedbackModule. A hidden level never gets a layout manager.
        boolean ifShowFirstClassList = getResources().getBoolean(R.bool.if_show_first_class_list);
        SysRes.setVisibleOrGone(mClassMalClassLy, ifShowFirstClassList);
        if (ifShowFirstClassList) {
            // Two-column grid, used by all three class levels.
            RecyclerView.LayoutManager lm = new GridLayoutManager(getActivity(), 2);
            mClassMalClassRv.setLayoutManager(lm);
            mClassMalClassRv.setNestedScrollingEnabled(false);
        }

        boolean ifShowSecondClass = FeedbackModule.ifShowSecondClass();
        SysRes.setVisibleOrGone(mPositionMalClassLy, ifShowSecondClass);
        if (ifShowSecondClass) {
            RecyclerView.LayoutManager lm = new GridLayoutManager(getActivity(), 2);
            mPositionMalClassRv.setLayoutManager(lm);
            mPositionMalClassRv.setNestedScrollingEnabled(false);
        }

        boolean ifShowThirdClass = FeedbackModule.ifShowThirdClass();
        SysRes.setVisibleOrGone(mTypeMalClassLy, ifShowThirdClass);
        if (ifShowThirdClass) {
            RecyclerView.LayoutManager lm = new GridLayoutManager(getActivity(), 2);
            mTypeMalClassRv.setLayoutManager(lm);
            mTypeMalClassRv.setNestedScrollingEnabled(false);
        }
    }

    private void setOnInteractListener() {
        // The my-list action opens MalfunctionListFragment. backIfExistInstack is called on its
        // builder before display, so an instance already on the back stack is presumably returned
        // to instead of a new one being pushed.
        getToolBarManager().showMyList(getResources().getBoolean(R.bool.if_show_my_record_list_on_tool_bar)).clickMyList(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (new MalfunctionListFragment.Builder(getActivity()).backIfExistInstack()).display();
            }
        });

        boolean ifShowNext = getResources().getBoolean(R.bool.if_show_next_on_tool_bar);
        getToolBarManager().showNext(ifShowNext).clickNext(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.goNextPage();
            }
        });

        // Exactly one "next" control is visible: the toolbar action when the resource flag is
        // true, otherwise this in-page button. Both call goNextPage.
        mGo2ListBtn.setVisibility(ifShowNext ? View.GONE : View.VISIBLE);
        if (!ifShowNext) {
            mGo2ListBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.goNextPage();
                }
            });
        }

        // Adding a picture item asks for storage read and write and the camera at once. The single
        // Boolean is true only when all three are granted, and any denial shows the
        // missing-permission dialog instead.
        mAddMalItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage and camera are needed before a picture item can be added
                RxPermissions.getInstance(getActivity())
                        .request("android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    presenter.getMalItemListPresenter().addPictureItem();
                                } else {
                                    PermissionHelper.showMissingPermissionDialog(getActivity());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
            }
        });

        // The limit is counted in bytes by EditTextByBytes, not in characters.
        final int lMaxCnt = getResources().getInteger(R.integer.malfuction_description_cnt_max_limit);
        mTextContentEt.setBytesLimit(lMaxCnt);
        mTextContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int nowCnt) {
                // Both the byte count and the byte limit are halved with integer division for
                // display. For example, with a limit of 200 and 37 bytes typed, the counter reads
                // "18/100".
                String cntStr = (nowCnt / 2) + "/" + (lMaxCnt / 2);
                mContentCountTv.setText(cntStr);
            }
        });
        // Each change sends the whole text to the presenter. setText in showMalfunctionDetailUi
        // also fires this watcher, so the loaded title is pushed back into the presenter as
        // content.
        mTextContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                presenter.changeContent(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The empty and fail placeholders share one listener, so tapping either one reloads the
        // class-type list.
        View.OnClickListener retryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getMalTypeListPresenter().updateMalTypeList();
            }
        };
        mEmptyTv.setOnClickListener(retryListener);
        mFailTv.setOnClickListener(retryListener);
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden while the edit text is still attached.
        SysRes.showSoftInputOrNot(mTextContentEt, false);

        Bundle args = getArguments();
        // The arguments Bundle outlives the view, so the scroll offset saved here is still there
        // when the view is rebuilt, for example after returning from a page opened on top.
        args.putInt(KEY_SCROLL_VIEW_Y, mNestedScrollView.getScrollY());

        super.onDestroyView();
    }

    @Override
    public void closePage() {

    }

    @Override
    public void showMalfunctionDetailUi(MalfunctionBean malfunction) {
        // Only the bean's title fills the description box; picture items are drawn through
        // updateMalItemListUi.
        mTextContentEt.setText(malfunction.getTitle());
    }

    @Override
    public void showEmptyMalfunctionDetailUi() {

    }

    @Override
    public void showFailMalfunctionDetailUi() {

    }

    @Override
    public void showLoadingMalfunctionDetailUi() {

    }

    @Override
    public void showMalfunctionEditor1Ui() {
        // Posting waits until the scroll view has been laid out, so its content height is known
        // and the saved offset is not cut short. On the first show the key is absent, getInt
        // returns 0, and the page stays at the top.
        mNestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                int y = getArguments().getInt(KEY_SCROLL_VIEW_Y);
                mNestedScrollView.scrollTo(0, y);
            }
        });
    }

    @Override
    public void showMalItemAdditionUi(boolean resultFlag) {
        // The presenter decides if more items may be added, and the add button is removed from
        // layout when it may not.
        SysRes.setVisibleOrGone(mAddMalItemBtn, resultFlag);
    }

    @Override
    public void showItemEditionUi(String itemId, int position) {
        (new MalItemEditorFragment.Builder(getActivity(), itemId, position)).display();
    }

    @Override
    public void updateMalItemListUi() {
        // Both checks are needed because a rebuilt view brings a new RecyclerView with no adapter,
        // while the field may still hold the adapter from the old view. In that case a fresh
        // adapter is attached; otherwise the existing one is refreshed.
        if (mRecyclerView.getAdapter() == null || mItemListAdapter == null) {
            mItemListAdapter = new ItemListAdapter();
            mRecyclerView.setAdapter(mItemListAdapter);
        } else {
            mItemListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPickMultiPictureUi(int pickCount, final MalItemListView.AddPictureListener addPictureListener) {
        // The picker is limited to pickCount images.
        ImageModule.getInstance().createMultiImagesPickerBuilder(getActivity(), new ImageModule.MultiPagerPicker() {
            @Override
            public void onImagePickSucc(final ArrayList<String> imgSrcs) {
                // The Handler is bound to the looper of the thread that delivers the pick result.
                // The chosen paths reach the presenter's listener 500 ms later, not at once.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addPictureListener.onImgPathReturn(imgSrcs);
                    }
                }, 500);
            }
        }).setSelectCount(pickCount).startPick();
    }

    @Override
    public void showPictureEditUi(String malItemId) {
        (new PictureEditorFragment.Builder(getActivity(), malItemId)).display();
    }

    @Override
    public void showEditor2Page(String malfunctionId) {
        (new MalfunctionEditor2Fragment.Builder(getActivity(), malfunctionId)).display();
    }

    @Override
    public void showMalTypeListUi(int classLevelType) {
        // The heading for the level comes from the presenter's type bean. When it has none, the
        // heading is set to null and shows no text.
        MalTypeBean malTypeBean = presenter.getMalTypeListPresenter().getMalTypeBean8Position(classLevelType);
        String typeName = null;
        if (malTypeBean != null) {
            typeName = malTypeBean.getName();
        }
        // Level 0 fills the first grid and level 1 the second. Any other value, 2 or a negative
        // number, falls to the third grid.
        switch (classLevelType) {
            case 0:
                mClassMalClassTv.setText(typeName);

                // Same lazy-create-or-refresh rule as the item list: a missing adapter on a
                // rebuilt RecyclerView means a new adapter is attached.
                if (mClassMalClassRv.getAdapter() == null || mClassMalClassListAdapter == null) {
                    mClassMalClassListAdapter = new ClassListAdapter(classLevelType);
                    mClassMalClassRv.setAdapter(mClassMalClassListAdapter);
                } else {
                    mClassMalClassListAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                mPositionMalClassTv.setText(typeName);

                if (mPositionMalClassRv.getAdapter() == null || mPositionMalClassListAdapter == null) {
                    mPositionMalClassListAdapter = new ClassListAdapter(classLevelType);
                    mPositionMalClassRv.setAdapter(mPositionMalClassListAdapter);
                } else {
                    mPositionMalClassListAdapter.notifyDataSetChanged();
                }
                break;
            default:
                mTypeMalClassTv.setText(typeName);

                if (mTypeMalClassRv.getAdapter() == null || mTypeMalClassListAdapter == null) {
                    mTypeMalClassListAdapter = new ClassListAdapter(classLevelType);
                    mTypeMalClassRv.setAdapter(mTypeMalClassListAdapter);
                } else {
                    mTypeMalClassListAdapter.notifyDataSetChanged();
                }
                break;
        }

        // Child 0 of the ViewAnimator holds the class lists. The state methods below use 1 for
        // loading, 2 for failure and 3 for empty, so the child order in the layout must match
        // these indices.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingMalTypeListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyMalTypeListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showFailMalTypeListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    private void initArgs() {

    }

    private void reqDatas() {

    }

    private class ItemListAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same picture-item layout; viewType is not used.
            return PicturePieceViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
            MalfunctionBean.MalItemBean malItemBean = presenter.getMalItemListPresenter().getMalItem8position(position);
            // A null item from the presenter leaves the recycled row as it was, still showing its
            // earlier content and listeners.
            if (malItemBean == null) {
                return;
            }

            final PicturePieceViewHolder viewHolder = (PicturePieceViewHolder) vh;

            viewHolder.mDeleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time,
                    // because deleting an earlier row shifts later rows without rebinding them.
                    presenter.getMalItemListPresenter().deleteItem8Position(viewHolder.getAdapterPosition());
                }
            });

            String content = malItemBean.getContent();
            viewHolder.mContentTv.setText(content);

            String localImageUrl = malItemBean.getLocalImageUrl();
            (new ImageBuilder()).disableAllCache().display(viewHolder.mIv, localImageUrl);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = viewHolder.getAdapterPosition();
                    // The item is fetched again at click time so the preview shows the row's
                    // current item after any shifts. Only that one picture goes into the list,
                    // starting at index 0.
                    MalfunctionBean.MalItemBean mMalItemBean = presenter.getMalItemListPresenter().getMalItem8position(position);
                    if (mMalItemBean != null) {
                        ArrayList<String> pictures = new ArrayList<>();
                        pictures.add(mMalItemBean.getLocalImageUrl());
                        ImageModule.getInstance().previewBigPictures_network(0, pictures, getActivity());
                    }
                }
            };
            viewHolder.mIv.setOnClickListener(clickListener);

            // Tapping anywhere else on the row asks the presenter to edit the item. The presenter
            // then calls back showItemEditionUi or showPictureEditUi.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = viewHolder.getAdapterPosition();
                    presenter.getMalItemListPresenter().editItem8position(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is read from the presenter each time, so notifyDataSetChanged picks up
            // additions and deletions without the adapter keeping a copy.
            return presenter.getMalItemListPresenter().getMalItemListSize();
        }
    }

    /**
     * Holds one picture-item row: its image, its text, and its delete icon.
     */
    private static class PicturePieceViewHolder extends RecyclerView.ViewHolder {
        ImageView mIv;
        TextView mContentTv;
        ImageView mDeleteIv;

        public PicturePieceViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_malfunction_item_malitem_edit);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_malfunction_item_malitem_edit);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_malfunction_item_malitem_edit);
        }

        public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
            View convertView = inflater.inflate(R.layout.feedback_item_malitem_edit, parent, false);
            // The skin is applied to each newly inflated row, because rows created after
            // registration are not themed automatically.
            SkinManager.getInstance().applySkin(convertView);

            return new PicturePieceViewHolder(convertView);
        }
    }

    private class ClassListAdapter extends RecyclerView.Adapter<ClassItemVh> {
        /**
         * Class level this adapter shows (0, 1, or 2 and above). It is passed with every presenter
         * query so the three grids stay independent.
         */
        private int mTypePosition;

        public ClassListAdapter(int typePosition) {
            mTypePosition = typePosition;
        }

        @Override
        public ClassItemVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return ClassItemVh.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final ClassItemVh holder, int position) {
            MalTypeBean.MalClassBean malClassBean = presenter.getMalTypeListPresenter().getMalClassBean(mTypePosition, position);
            if (malClassBean == null) {
                return;
            }

            String name = malClassBean.getName();
            holder.mNameTv.setText(name);

            // The selected state comes from the presenter, not from the row. Redrawing after a
            // selection therefore depends on the presenter calling showMalTypeListUi for the
            // level.
            boolean selectFlag = presenter.isMalClassSelected(mTypePosition, position);
            holder.mSelectIv.setSelected(selectFlag);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken at click time, for the same reason as in the item
                    // list.
                    int clickPosition = holder.getAdapterPosition();
                    presenter.getMalTypeListPresenter().selectMalClass(mTypePosition, clickPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The number of entries is fetched per level from the type-list presenter.
            return presenter.getMalTypeListPresenter().getMalClassListSize8Position(mTypePosition);
        }
    }

    private static class ClassItemVh extends RecyclerView.ViewHolder {
        ImageView mSelectIv;
        TextView mNameTv;

        public ClassItemVh(View itemView) {
            super(itemView);
            // mSelectIv reflects the selection only through setSelected, so its drawable must
            // react to the selected state.
            mSelectIv = (ImageView) itemView.findViewById(R.id.iconIv_malfunction_item_malfunction_class);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTv_malfunction_item_malfunction_class);
        }

        public static ClassItemVh newInstance(LayoutInflater inflater, ViewGroup parent) {
            View convertView = inflater.inflate(R.layout.feedback_item_malfunction_class, parent, false);
            SkinManager.getInstance().applySkin(convertView);

            return new ClassItemVh(convertView);
        }
    }

    /**
     * Carries the malfunction id into a new fragment's arguments and can itself be written to a
     * Parcel. Only the id is parceled; the Context given to the constructor is not.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionEditor1Fragment> implements Parcelable {
        public static final String ARG_MALFUNCTION_ID = "ARG_MALFUNCTION_ID";
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
        private String mMalfunctionId;

        public static Builder newAdditionInstance(Context context) {
            // A new report is opened with a fixed id constant in place of a real malfunction id,
            // and the presenter receives it through the arguments like any other id.
            Builder builder = new Builder(context, "LOCAL_ADDITION_ID_Malfunction");
            return builder;
        }

        public Builder(Context context, String malfunctionId) {
            super(context);
            mMalfunctionId = malfunctionId;
        }

        public MalfunctionEditor1Fragment create() {
            MalfunctionEditor1Fragment editorFragment = new MalfunctionEditor1Fragment();
            Bundle bundle = new Bundle();
            // This is the only place ARG_MALFUNCTION_ID is written; createPresenter reads it back,
            // so both must use this key.
            bundle.putString(ARG_MALFUNCTION_ID, this.mMalfunctionId);
            editorFragment.setArguments(bundle);
            return editorFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor: a single string
            // holding the id.
            dest.writeString(this.mMalfunctionId);
        }

        protected Builder(Parcel in) {
            this.mMalfunctionId = in.readString();
        }
    }
}
