/*
 * Screen for building a follow-up matter: it inflates a form, forwards clicks and text edits to a
 * FulMatterEditionPresenter, and implements the FulMatterEditionView callbacks through which the
 * presenter switches panels, opens dialogs and pickers, and refreshes the item list. The arguments
 * bundle, filled by the nested Builder, carries the record id, a count, a defect id and a
 * from-detail flag, and also keeps the scroll offset across view recreation. The presenter is
 * created and attached in onViewCreated before any listener is wired, and detached in
 * onDestroyView. The list adapter reads items straight from the presenter on every bind, so a
 * refresh only needs a notify.
 */
package com.welbelia.fun.handover.creator.followUpList.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulPlace;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulMatterEditionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterEditionView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

public class FulMatterEditionFragment extends FulBaseFragment implements FulMatterEditionView {

    public static final String PAGE_TAG = FulMatterEditionFragment.class.getSimpleName();

    public static final String KEY_RECORD_ID = "keyRecordId";
    /**
     * Written in onDestroyView and read back in updateMatterItemListUi, so a recreated view
     * returns to the same vertical offset.
     */
    public static final String KEY_SCROLL_VIEW_Y = "key_scrollView_y";
    /**
     * Count supplied by Builder and read through getItemCount(); the counter label and the
     * picture-button branching are computed from it together with the presenter's item list count.
     */
    public static final String KEY_COUNT = "KEY_COUNT";
    public static final String ARG_IsFromDefectDetailPage = "ARG_IsFromDefectDetailPage";

    private FulMatterEditionPresenter mFulMatterEditionPresenter;


    private LinearLayout mAddMatterBtn;

    /**
     * Shows list child 0 (the loaded list) of the matter-list animator. It reuses the existing
     * adapter when one is already attached, since the adapter pulls rows from the presenter on
     * each bind and only needs a notify; otherwise it creates and attaches one.
     */
    @Override public void updateMatterItemListUi(FulMatter matter) {
        mMatterListViewAnimator.setDisplayedChild(0);
        if (mRecyclerView.getAdapter() != null && (mItemListAdapter != null)){
            mItemListAdapter.notifyDataSetChanged();
        } else {
            mItemListAdapter = new ItemListAdapter();
            mRecyclerView.setAdapter(mItemListAdapter);
        }
        mRefSumTv.setText(getMatterSumStr());
        mTextView.setText(getHintStr());
        mTextView20.setText(getHintStr());

        // Posted rather than run directly so the scroll happens after the new rows are laid out;
        // scrolling before layout could clamp the offset to the old, shorter content height.
        mRecyclerView.post(new Runnable() {
            @Override public void run() {
                mNestedScrollView.scrollTo(0, getArguments().getInt(KEY_SCROLL_VIEW_Y));
            }
        });
    }

    private NestedScrollView mNestedScrollView;
    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    private LinearLayout mAddPictureMatterBtn;
    private ItemListAdapter mItemListAdapter;

    /**
     * Recomputes the counter and hint labels on every resume, because the counts may change while
     * another page (such as item or picture edition) is on top.
     */
    @Override public void onResume() {
        super.onResume();
      mRefSumTv.setText(getMatterSumStr());
      mTextView.setText(getHintStr());
      mTextView20.setText(getHintStr());
    }

    /**
     * The condition reduces to itemListCount == KEY_COUNT. For example, count 3 and 3 items gives
     * 60 - 3 + 3 = 60, so a single space is returned; with 2 items it gives 59, so the resource
     * hint is shown.
     */
    private String getHintStr() {
        if (60 - FulMatterEditionFragment.this.getItemCount() + mFulMatterEditionPresenter.getFulMatter().getItemListCount() == 60) {
            return " ";
        } else {
            return getResourceString(R.string.ful_You_can_submit_up_to_10_images);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_creator_fragment_add_matter, container, false);
    }


    /**
     * Uses the Activity overload of onAttach; dataAction runs here, before any view exists.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }


    /**
     * Order matters: the presenter must be built and attached before uiAction, because uiAction
     * wires listeners that call it and immediately asks it to update the add-matter UI.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String recordId = getArguments().getString(KEY_RECORD_ID);
        getItemCount();
        mFulMatterEditionPresenter = new FulMatterEditionPresenter(recordId);
        mFulMatterEditionPresenter.attachView(this);
        uiAction();
    }

    /**
     * Detaches before the view goes away, then stores the scroll offset in the arguments bundle,
     * which outlives the view, so updateMatterItemListUi can restore it later.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        mFulMatterEditionPresenter.detachView(false);
        getArguments().putInt(KEY_SCROLL_VIEW_Y, mNestedScrollView.getScrollY());
        ButterKnife.unbind(this);
    }

    private void reqDatas() {

    }

  /**
   * Counter label showing "<n>/60"; it is refreshed on resume, after list updates, after pictures
   * are picked and after a row is deleted.
   */
  TextView mRefSumTv;
  private EditText mTextContentEt;
  private TextView mTextView;
  private TextView mTextView20;


    /**
     * Requires getView() to be non-null, so it only works from onViewCreated or later.
     */
    void uiAction() {
        View view = getView();
        findViews(view);
        initUI();

        mFulMatterEditionPresenter.updateAddMatterUI();

    }

    private Spinner mPositionSp;
    private EditText mTelEt;

    private RecyclerView mRecyclerView;

    private Button mSubmitBtn;
    private void findViews(View view) {
        mNestedScrollView = (NestedScrollView) view.findViewById(R.id.NestedScrollView_ful_fragment_add_record);

        mAddMatterBtn = (LinearLayout) view.findViewById(R.id.add_matter_btn_ful_fragment_add_record);
        mSubmitBtn = (Button) view.findViewById(R.id.submitBtn_ful_fragment_add_record);
        mPositionSp = (Spinner) view.findViewById(R.id.positionSp_ful_fragment_add_record);
        mTelEt = (EditText) view.findViewById(R.id.telEt_ful_fragment_add_record);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_ful_fragment_add_record);

        mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_ful_fragment_add_record);
        mMatterListViewAnimator = (ViewAnimator) view.findViewById(R.id.matterListViewAnimator_ful_fragment_add_matter);
        mAddPictureMatterBtn = (LinearLayout) view.findViewById(R.id.add_picture_matter_btn_ful_fragment_add_record);
        mRefSumTv = (TextView) view.findViewById(R.id.RefSumTv_defect_fragment_detail);

        mTextContentEt = (EditText) view.findViewById(R.id.textContentEt_ful_fragment_add_record);

        mTextView = (TextView) view.findViewById(R.id.textView19);
        mTextView20 = (TextView) view.findViewById(R.id.textView20);
        // The inflater is taken from the activity and used by the list adapter to build row views.
        mLayoutInflater = LayoutInflater.from(getActivity());

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {

        getToolBarManager().setTitle(R.string.ful_pageTitle_New_Item);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is disabled so the list scrolls as part of the enclosing
        // NestedScrollView, which is also the view whose offset is saved and restored.
        mRecyclerView.setNestedScrollingEnabled(false);

    }

    private void initArgs() {
    }

    /**
     * Example: KEY_COUNT 5 and 2 items in the presenter's matter give 60 - 5 + 2 = 57, so the
     * label reads "57/60".
     */
    public String getMatterSumStr(){
        return 60 - getItemCount() + mFulMatterEditionPresenter.getFulMatter().getItemListCount() + "/60";
    }

    private void setOnInteractListener() {

        mAddMatterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int count = getItemCount();
                mFulMatterEditionPresenter.addMatter(count);
            }
        });


        // The same listener serves both the in-form submit button and the toolbar submit action.
        // It sends the trimmed phone text with the defect id.
        final OnClickListener submitListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                final String telStr = mTelEt.getText().toString().trim();
                mFulMatterEditionPresenter.submitMatter(telStr, getDefectId());
            }
        };
        mSubmitBtn.setOnClickListener(submitListener);

        // The floor-plan toolbar action is wired only when the user's floor plan passes both the
        // SysRes check and a non-empty check. Tapping it previews that single image, starting at
        // index 0. Errors are only printed.
        getFulUser().subscribe(new Action1<FulUserInterface>() {
            @Override
            public void call(final FulUserInterface fui) {
                final String lFloorPlan = fui.getFloorPlan();
                if(SysRes.isNotNAstring(lFloorPlan) && !TextUtils.isEmpty(lFloorPlan)){
                getToolBarManager().showSubmitTv(false)
                .clickFloorPlan(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ArrayList<String> list = new ArrayList<>();

                        list.add(lFloorPlan);

                        ImageModule.getInstance().setShowOriginalImage(true).showMultiImagePreviewPage(getActivity(), list, 0);

                    }
                });
                }
            }
        }, new Action1<Throwable>() {
            @Override public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

        getToolBarManager()
        .showSubmitTv(false)
        .clickSubmitTv(submitListener)
        .showGuidancePage(true)
        .clickGuidancePage(new OnClickListener() {
            @Override public void onClick(View v) {
                getContainerView().showFulGuidancePage(getActivity());
            }
        })
        ;
        // With a count under 10, a reminder dialog is shown first and matter is added only on
        // confirmation. Example: count 4 and 1 item give selectCount 3, so the message is
        // formatted with "57" and "3". With a count of 10 or more, matter is added at once.
        mAddPictureMatterBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                final int count = getItemCount();
                if (count < 10) {
                    int selectCount =  count - mFulMatterEditionPresenter.getFulMatter().getItemListCount();
                    final DialogInterface.OnClickListener buttonClickCallback = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads the count again at click time instead of capturing the outer
                            // value.
                            final int count = getItemCount();
                            mFulMatterEditionPresenter.addMatter(count);
                        }
                    };
                    String  str = String.format(getString(R.string.hoaful_reminder_tips),String.valueOf(60 - selectCount),String.valueOf(selectCount));
                    mFulMatterEditionPresenter.showDialog(str, buttonClickCallback);
                } else {
                    mFulMatterEditionPresenter.addMatter(count);
                }
            }
        });


        // Re-validates the trimmed phone text after every edit and enables or disables the toolbar
        // submit action to match.
        mTelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String telStr = mTelEt.getText().toString().trim();

                final boolean dataValid = FulMatterEditionFragment.this.mFulMatterEditionPresenter.isDataValid(telStr);

                getToolBarManager().setSubmitEnable(dataValid);

            }
        });

        // Sends the full, untrimmed text to the presenter after every change, so the presenter
        // always holds the latest content without needing a save action.
        mTextContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                mFulMatterEditionPresenter.saveTextContent(s.toString());
            }
        });

    }

    /**
     * Bundle.getInt returns 0 when KEY_COUNT is absent. This method is separate from
     * ItemListAdapter.getItemCount, which counts presenter rows.
     */
    private int getItemCount() {
        return getArguments().getInt(KEY_COUNT);
    }

    private ViewAnimator mViewAnimator;

    private LayoutInflater mLayoutInflater;

    /**
     * Only item1Text is placed in the selector, so the dialog shows one option. Position 0 maps to
     * adding a picture, any other position to adding text, and cancel is forwarded to
     * selectCancel.
     */
    @Override public void showAddMatterOperationUi(String item1Text, String item2Text, String cancelStr, final FulMatterEditionPresenter.AddMatterOperationListener operationListener) {

        String[] items = {
            item1Text
        };

        int color = getResources().getColor(R.color.colorAccent);
        mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), items, color);

        mBottomSelectorPopDialog
        .setListener(new BottomSelectorPopDialog.Listener() {
            @Override
            public void onBtnItemClick(int position) {

                if (position == 0) {
                    operationListener.selectAddPicture();
                } else {
                    operationListener.selectAddText();
                }

            }

            @Override
            public void onCancelBtnClick() {
                operationListener.selectCancel();
            }
        }).show();

    }

    /**
     * The picker is capped at selectCount images. On success it waits 500 ms on a new Handler,
     * then hands the paths to the presenter and recomputes the counter and hint labels.
     */
    @Override public void showPickMultiPictureUi(int selectCount, final FulMatterEditionPresenter.AddPictureListener addPictureListener) {
        ImageModule.getInstance().createMultiImagesPickerBuilder(getActivity(), new ImageModule.MultiPagerPicker() {
            @Override public void onImagePickSucc(final ArrayList<String> urlList) {

                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        addPictureListener.onImgPathReturn(urlList);
                      mRefSumTv.setText(getMatterSumStr());
                      mTextView.setText(getHintStr());
                      mTextView20.setText(getHintStr());
                    }
                }, 500);

            }
        })
        .setSelectCount(selectCount)
        .startPick();
    }

    /**
     * Switches the editor animator to child 2, the same panel that showRecordEditionUI4TextType
     * uses. Both arguments are ignored here.
     */
    @Override public void showTextItemEditionUi(FulMatter lSelectedFulMatter, int selectPosition) {
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * The adapter binds each place name twice: the first layout is used for the closed spinner and
     * the second for dropdown rows. A null selectPosition leaves the default selection. Each
     * selected index, counted in placeList order, goes to the presenter.
     */
    @Override public void showPositionUI(ArrayList<FulPlace> placeList, Integer selectPosition) {
        SimpleArrayAdapter<FulPlace> adapter = new SimpleArrayAdapter<FulPlace>(getActivity(), R.layout.ful_creator_item_position1, R.layout.ful_creator_item_position) {
            @Override protected void convert(ViewHolder viewHolder, FulPlace item, int position) {
                viewHolder.setText(R.id.tv_ful_item_position1, item.getMatterPlaceName());
            }

            @Override protected void convert4DropDown(ViewHolder viewHolder, FulPlace item, int position) {
                viewHolder.setText(R.id.tv_ful_item_position, item.getMatterPlaceName());
            }
        };

        adapter.addAll(placeList);
        mPositionSp.setAdapter(adapter);
        if (selectPosition != null) {
            mPositionSp.setSelection(selectPosition);
        }
        mPositionSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mFulMatterEditionPresenter.selectFulPosition(position);
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The text is set before the watcher is added, so filling in the initial phone number is not
     * reported back. Every later change is pushed to the presenter untrimmed, in addition to the
     * validation watcher added in setOnInteractListener.
     */
    @Override public void updateMatterInfoUi(String matterId, String openerIdStr, String matterContactTel) {
        mTelEt.setText(matterContactTel);
        mTelEt.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                FulMatterEditionFragment.this.mFulMatterEditionPresenter.setMatterTel(s.toString());
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Opens the soft keyboard on the phone field so the user can fill it in.
     */
    @Override public void showUiAction4TelEmpty() {
        SysRes.showSoftInputOrNot(mTelEt, true);
    }

    /**
     * Child 1 of the matter-list animator is the loading state; updateMatterItemListUi switches
     * back to child 0.
     */
    @Override public void showLoadingMatterItemListUi() {
        mMatterListViewAnimator.setDisplayedChild(1);
    }

    private void closePage(){
        getContainerView().pageBack();
    }

    private ViewAnimator mMatterListViewAnimator;

    /**
     * A failure to load matter detail leaves the page instead of showing an error panel.
     */
    @Override public void showFailMatterDetailUi() {
        closePage();
    }

    @Override public void showEmptyMatterDetailUI() {

    }

    @Override public void showLoadingMatterDetailUi() {

    }

    /**
     * Opens item edition for the selected row, passing the matter id, the row position and the
     * matter's place name. getMatterPlace() must be non-null here.
     */
    @Override public void showItemEditionUi(FulMatter lSelectedFulMatter, int selectPosition) {
        new FulItemEditionFragment.Builder(getActivity(),lSelectedFulMatter.getMatterId() ,selectPosition ,lSelectedFulMatter.getMatterPlace().getMatterPlaceName()).display();
    }

    @Override public void showPictureEditUi(String matterId, int selectPosition) {
        new FulEditionFragment.Builder(getActivity(),matterId ,selectPosition).display();
    }

    /**
     * Child 1 of the editor animator is the matter-edition panel. The add-picture button is shown
     * only when the presenter allows it.
     */
    @Override public void showMatterEditionUi(boolean isAllowAddPicture) {
        mViewAnimator.setDisplayedChild(1);
        SysRes.setVisibleOrGone(mAddPictureMatterBtn,isAllowAddPicture);
    }

    @Override public void showRecordEditionUI4TextType() {
        mViewAnimator.setDisplayedChild(2);

    }

    @Override public void showAddRecordTypeUI() {

        mViewAnimator.setDisplayedChild(0);

    }

    /**
     * Always consumes back (returns true) and asks for confirmation. Only the positive button
     * clears the locally cached matter and navigates back; the negative button just dismisses, so
     * the user stays with the draft intact.
     */
    @Override public boolean onBackPressed() {
        final DialogInterface.OnClickListener buttonClickCallback = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FulDataManager.sCache.clearLocalFulMatter();
                getContainerView().pageBack();
            }
        };

        final DialogInterface.OnClickListener negativeBtnClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        mFulMatterEditionPresenter.showDialog(getResourceString(R.string.ful_leave_this_page),buttonClickCallback,negativeBtnClick);

        return true;
    }

    /**
     * Hides the soft keyboard for both editable fields so it does not stay open over the next
     * page.
     */
    @Override public void onPause() {
        super.onPause();
        SysRes.showSoftInputOrNot(mTelEt, false);
        SysRes.showSoftInputOrNot(mTextContentEt, false);
    }

    /**
     * Marks the host activity's result as OK before navigating. Coming from defect detail, the
     * page simply closes. Otherwise the detail page is opened for the new defect, and when it
     * returns, the fragment carried in the result (this instance, passed as the target) closes
     * itself.
     */
    @Override public void showSubmitMatterSuccUi(String defectId) {

        final boolean isFromDefectDetail = getArguments().getBoolean(ARG_IsFromDefectDetailPage);
        getActivity().setResult(Activity.RESULT_OK);

        if (isFromDefectDetail) {
            closePage();
        } else {

            getContainerView().showFulDetailPage(getActivity(), this, defectId).subscribe(new Action1<Result<FulMatterEditionFragment>>() {
                @Override public void call(Result<FulMatterEditionFragment> result) {
                    result.targetUI().closePage();
                }
            }, new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
    }


    /**
     * Rows mirror the presenter's matter list. Each bind fetches its item by position, and a null
     * item leaves the holder untouched.
     */
    private class ItemListAdapter extends RecyclerView.Adapter {

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PicturePieceViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final FulItem item = mFulMatterEditionPresenter.getFulMatterItem8position(position);
            if (item == null) return;
            PicturePieceViewHolder viewHolder = (PicturePieceViewHolder) holder;

            viewHolder.mDeleteIv.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Uses getAdapterPosition() at click time, not the bound position, so the
                    // row's current index is used after earlier insertions or deletions. Only the
                    // counter label is refreshed here.
                    FulMatterEditionFragment.this.mFulMatterEditionPresenter.deleteItem8Position(holder.getAdapterPosition());
                    mRefSumTv.setText(getMatterSumStr());
                }
            });

            viewHolder.mContentTv.setText(item.getContentStr());
            // Empty content is drawn in the lighter grey #999999, and non-empty content in
            // #666666.
            String hexValue = TextUtils.isEmpty(item.getContentStr()) ? "#999999" : "#666666";
            int colorInteger = Color.parseColor(hexValue);
            viewHolder.mContentTv.setTextColor(colorInteger);
            final String localImageUrl = item.getLocalImageUrl();

            final boolean isPictureItemType = item.isPictureItemType();
            SysRes.setVisibleOrGone(viewHolder.mIv, isPictureItemType);
            SysRes.setVisibleOrGone(viewHolder.mSeparator, isPictureItemType);
            if (isPictureItemType) {
                // Loaded with caching disabled, so each bind reads the local image file afresh.
                new ImageBuilder().disableAllCache().display(viewHolder.mIv, localImageUrl);
            }

            // Non-picture rows get a null listener, which clears any picture-edit listener left on
            // a recycled holder from an earlier picture row.
            final OnClickListener editionBtnClick = !isPictureItemType ? null : new OnClickListener() {
                @Override public void onClick(View v) {
                    FulMatterEditionFragment.this.mFulMatterEditionPresenter.editPicture8position(holder.getAdapterPosition());
                }
            };
            viewHolder.mIv.setOnClickListener(editionBtnClick);

            final OnClickListener itemClick = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FulMatterEditionFragment.this.mFulMatterEditionPresenter.editPictureItem8position(holder.getAdapterPosition());
                }
            };
            viewHolder.itemView.setOnClickListener(itemClick);
        }

        /**
         * Counts the rows the presenter holds for the matter list. This is the adapter's own
         * count, unrelated to the fragment's KEY_COUNT.
         */
        @Override public int getItemCount() {
            return FulMatterEditionFragment.this.mFulMatterEditionPresenter.getMatterListCount();
        }
    }

    private static class PicturePieceViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIv;
        public ImageView mDeleteIv;
        public TextView mContentTv;
        public TextView mWorkTrayTv;
        private final View mSeparator;

        public PicturePieceViewHolder(View itemView) {
            super(itemView);

            mIv = (ImageView) itemView.findViewById(R.id.Iv_ful_item_matter_edit);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_ful_item_matter_edit);
            mWorkTrayTv = (TextView) itemView.findViewById(R.id.workTrayTv_ful_item_matter_edit);
            mSeparator = itemView.findViewById(R.id.IvSeparator_ful_item_matter_edit);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_ful_item_matter_edit);

        }

        /**
         * Inflates with attachToRoot false, as RecyclerView requires, because the RecyclerView
         * adds the row view itself.
         */
        public static RecyclerView.ViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup parent) {
            View rootView = layoutInflater.inflate(R.layout.ful_creator_item_piece_edit, parent, false);

            return new PicturePieceViewHolder(rootView);

        }


    }

    /**
     * BaseAdapter over plain position strings that inflates a fresh row for every call and reports
     * id 0 for each position.
     */
    private class PositionAdapter extends BaseAdapter {

        private final ArrayList<String> mPositionStrList;

        public PositionAdapter(ArrayList<String> positionStrList) {
            this.mPositionStrList = positionStrList;
        }

        @Override
        public int getCount() {
            return mPositionStrList.size();
        }

        @Override
        public String getItem(int position) {
            return mPositionStrList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View unUserConverView, ViewGroup parent) {
            View converView = mLayoutInflater.inflate(R.layout.ful_creator_item_position, parent, false);


            if (converView != null) {
                TextView positionTv = (TextView) converView.findViewById(R.id.tv_ful_item_position);

                positionTv.setText(getItem(position));

            }

            return converView;
        }

    }


    /**
     * Carries the page parameters until create() packs them into the fragment's arguments. It is
     * also Parcelable, so the builder itself can be passed in a Bundle or Intent.
     */
    public static class Builder extends FulFragmentBuilder<FulMatterEditionFragment> implements android.os.Parcelable {

        private final String mRecordId;
        private int mCount;
        private String malfunctionId;
        private boolean mIsFromDefectDetailPage;

        public Builder(Context context, String recordId, String defectId, int count, boolean isFromDefectDetailPage) {
            super(context);
            mRecordId = recordId;
            malfunctionId = defectId;
            mCount = count;
            mIsFromDefectDetailPage = isFromDefectDetailPage;
        }

        /**
         * The defect id is stored under the literal key "ARG_DefectId". The other three values use
         * the class's key constants, which getItemCount, onViewCreated and showSubmitMatterSuccUi
         * read back.
         */
        @Override public FulMatterEditionFragment create() {
            FulMatterEditionFragment fragment = new FulMatterEditionFragment();
            final Bundle args = new Bundle();
            args.putString(KEY_RECORD_ID, mRecordId);
            args.putInt(KEY_COUNT, mCount);
            args.putString("ARG_DefectId", malfunctionId);
            args.putBoolean(ARG_IsFromDefectDetailPage, mIsFromDefectDetailPage);
            fragment.setArguments(args);

            return fragment;
        }

        @Override public String getPageTag() {
            return PAGE_TAG;
        }

        @Override public int describeContents() {
            return 0;
        }

        /**
         * The write order (record id, flag byte, defect id, count) must match the read order in
         * the Parcel constructor exactly. Adding or reordering a field means changing both places
         * together.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mRecordId);
            // Parcel has no boolean writer here, so the flag is encoded as 1 or 0 and decoded with
            // != 0.
            dest.writeByte(this.mIsFromDefectDetailPage ? (byte) 1 : (byte) 0);
            dest.writeString(this.malfunctionId);
            dest.writeInt(this.mCount);
        }

        protected Builder(Parcel in) {
            this.mRecordId = in.readString();
            this.mIsFromDefectDetailPage = in.readByte() != 0;
            this.malfunctionId = in.readString();
            this.mCount = in.readInt();
        }

        /**
         * Required by Parcelable. It rebuilds a Builder through the protected Parcel constructor.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
