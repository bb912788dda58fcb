/*
 * Shows the details of one malfunction report, picked by a role id taken from the fragment
 * arguments, and lets the user play its voice note, view its pictures, cancel it or open the
 * review list. createPresenter builds the detail presenter along with an audio presenter and an
 * update presenter. onViewCreated binds the views, wires the listeners, asks the detail presenter
 * for the report and attaches the other two presenters. The view-interface callbacks switch the
 * ViewAnimator between content, loading, empty and fail states. showMalfunctionDetailUi fills
 * every field from the loaded bean and shows or hides rows by status code. Builder creates the
 * fragment with its argument bundle and is Parcelable.
 */
package com.welbelia.fun.reportRepair.impl.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.reportRepair.impl.R;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.fun.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.fun.reportRepair.malfunction.model.bean.ResultBean;
import com.welbelia.fun.reportRepair.malfunction.presenter.AudioPlayerPresenter;
import com.welbelia.fun.reportRepair.malfunction.presenter.MalfunctionDetailPresenter;
import com.welbelia.fun.reportRepair.malfunction.presenter.MalfunctionUpdateMalfunctionPresenter;
import com.welbelia.fun.reportRepair.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.reportRepair.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.reportRepair.malfunction.view.inter.AudioPlayerView;
import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionDetailView;
import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionUpdateMalfunctionView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.helper.Helper_Address;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Acts as the view for three presenters at once. The detail presenter comes from the base class,
 * and the audio and update presenters are kept in fields and attached and detached by hand.
 */
public class MalfunctionDetailsFragment extends
		MalfunctionBaseFragment<MalfunctionDetailView, MalfunctionDetailPresenter>
		implements MalfunctionDetailView, AudioPlayerView, MalfunctionUpdateMalfunctionView {
	/**
	 * Bundle key for the report's role id. Builder.create writes it and createPresenter reads it.
	 */
	public static final String ARG_MalfunctionRoleId = "ARG_MalfunctionRoleId";
	/**
	 * Returned by Builder.getPageTag, so every builder reports the simple class name as its page
	 * tag.
	 */
	public static final String PAGE_TAG = MalfunctionDetailsFragment.class.getSimpleName();
	TextView mEmptyTv;
	TextView mFailTv;
	/**
	 * Child indices used by the show callbacks: 0 content, 1 loading, 2 empty, 3 fail.
	 */
	ViewAnimator mViewAnimator;
	TextView mReportingTypeTv;
	TextView mReportingCategoryTv;
	TextView mMaterialClassTv;
	LinearLayout mApplicationDetailsLl;
	RecyclerView mPicturesRv;
	LinearLayout mPicturesLl;
	Button mVoiceBtn;
	LinearLayout mVoiceLl;
	TextView mReportingDetailsTv;
	LinearLayout mReportingDetailsLl;
	LinearLayout mInfoLl;
	LinearLayout mDetailsLl;
	LinearLayout mContactInfoLl;
	TextView mNameTv;
	TextView mContactNumberTv;
	LinearLayout mCompanyLl;
	TextView mCompanyTv;
	LinearLayout mOrderDetailLl;
	TextView mNCRTv;
	TextView mSubmissionTimeTv;
	ImageView mInfoIv;
	ImageView mDetailsIv;
	ImageView mReportingIv;
	LinearLayout mBtnsLl;
	Button mCancelBtn;
	Button mReviewBtn;
	LinearLayout mProcessingLl;
	LinearLayout mProcessingByLl;
	TextView mProcessingTv;
	TextView mProcessingByTv;
	LinearLayout mReviewingTimeLl;
	TextView mReviewingTimeTv;
	LinearLayout mCancellationTimeLl;
	TextView mCancellationTimeTv;
	LinearLayout mCompletionTimeLl;
	TextView mCompletionTimeTv;
	TextView mStateTv;
	/**
	 * Built in createPresenter with the same role id as the detail presenter. The cancel button
	 * goes through it, and its success callback closes this page.
	 */
	private MalfunctionUpdateMalfunctionPresenter mUpdateMalfunctionPresenter;
	/**
	 * Holds the voice URL set in showMalfunctionDetailUi and reports button state back through
	 * setPlayBtnUi.
	 */
	private AudioPlayerPresenter mAudioPlayerPresenter;
	NestedScrollView mNestedScrollView;
	TextView mAreaTypeTv;

	/**
	 * Runs from uiAction inside onViewCreated, before any listener or callback touches these
	 * fields. A layout id that resolves to a different view type fails here with a
	 * ClassCastException.
	 */
	private void findViews(View rootView) {
		mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_repair_request_fragment_detail);
		mFailTv = (TextView) rootView.findViewById(R.id.failTv_repair_request_fragment_detail);
		mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_repair_request_fragment_detail);
		mReportingTypeTv = (TextView) rootView.findViewById(R.id.ReportingTypeTv_repair_request_fragment_detail);
		mReportingCategoryTv = (TextView) rootView.findViewById(R.id.ReportingCategoryTv_repair_request_fragment_detail);
		mMaterialClassTv = (TextView) rootView.findViewById(R.id.MaterialClassTv_repair_request_fragment_detail);
		mApplicationDetailsLl = (LinearLayout) rootView.findViewById(R.id.ApplicationDetailsLl_repair_request_fragment_detail);
		mPicturesRv = (RecyclerView) rootView.findViewById(R.id.PicturesRv_repair_request_fragment_detail);
		mPicturesLl = (LinearLayout) rootView.findViewById(R.id.PicturesLl_repair_request_fragment_detail);
		mVoiceBtn = (Button) rootView.findViewById(R.id.VoiceBtn_repair_request_fragment_detail);
		mVoiceLl = (LinearLayout) rootView.findViewById(R.id.VoiceLl_repair_request_fragment_detail);
		mReportingDetailsTv = (TextView) rootView.findViewById(R.id.ReportingDetailsTv_repair_request_fragment_detail);
		mReportingDetailsLl = (LinearLayout) rootView.findViewById(R.id.ReportingDetailsLl_repair_request_fragment_detail);
		mInfoLl = (LinearLayout) rootView.findViewById(R.id.infoLl_repair_request_fragment_detail);
		mDetailsLl = (LinearLayout) rootView.findViewById(R.id.detailsLl_repair_request_fragment_detail);
		mReviewBtn = (Button) rootView.findViewById(R.id.reviewBtn_repair_request_fragment_detail);
		mCancelBtn = (Button) rootView.findViewById(R.id.cancelBtn_repair_request_fragment_detail);
		mContactInfoLl = (LinearLayout) rootView.findViewById(R.id.contactInfoLl_repair_request_fragment_detail);
		mNameTv = (TextView) rootView.findViewById(R.id.nameTv_repair_request_fragment_detail);
		mContactNumberTv = (TextView) rootView.findViewById(R.id.contactNumberTv_repair_request_fragment_detail);
		mCompanyLl = (LinearLayout) rootView.findViewById(R.id.companyLl_repair_request_fragment_detail);
		mCompanyTv = (TextView) rootView.findViewById(R.id.companyTv_repair_request_fragment_detail);
		mOrderDetailLl = (LinearLayout) rootView.findViewById(R.id.orderDetailsLl_repair_request_fragment_detail);
		mNCRTv = (TextView) rootView.findViewById(R.id.NCRTv_repair_request_fragment_detail);
		mSubmissionTimeTv = (TextView) rootView.findViewById(R.id.submissionTv_repair_request_fragment_detail);
		mInfoIv = (ImageView) rootView.findViewById(R.id.infoIv_repair_request_fragment_detail);
		mDetailsIv = (ImageView) rootView.findViewById(R.id.detailsIv_repair_request_fragment_detail);
		mReportingIv = (ImageView) rootView.findViewById(R.id.reportingDetailsIv_repair_request_fragment_detail);
		mBtnsLl = (LinearLayout) rootView.findViewById(R.id.btnsLl_repair_request_fragment_detail);
		mProcessingLl = (LinearLayout) rootView.findViewById(R.id.processingLl_report_repair_fragment_detail);
		mProcessingByLl = (LinearLayout) rootView.findViewById(R.id.processingByLl_repair_request_fragment_detail);
		mProcessingTv = (TextView) rootView.findViewById(R.id.processingTimeTv_repair_request_fragment_detail);
		mProcessingByTv = (TextView) rootView.findViewById(R.id.processingByTv_repair_request_fragment_detail);
		mReviewingTimeLl = (LinearLayout) rootView.findViewById(R.id.reviewingTimeLl_report_repair_fragment_detail);
		mReviewingTimeTv = (TextView) rootView.findViewById(R.id.reviewingTimeTv_repair_request_fragment_detail);
		mCancellationTimeLl = (LinearLayout) rootView.findViewById(R.id.cancellationTimeLl_report_repair_fragment_detail);
		mCancellationTimeTv = (TextView) rootView.findViewById(R.id.cancellationTimeTv_repair_request_fragment_detail);
		mCompletionTimeLl = (LinearLayout) rootView.findViewById(R.id.completionTimeLl_report_repair_fragment_detail);
		mCompletionTimeTv = (TextView) rootView.findViewById(R.id.completionTimeTv_repair_request_fragment_detail);
		mAreaTypeTv = (TextView) rootView.findViewById(R.id.areaTypeTv_repair_request_fragment_detail);
		mStateTv = (TextView) rootView.findViewById(R.id.stateTv_repair_request_fragment_detail);
		// Scrolled to the bottom after the contact or order section is expanded.
		mNestedScrollView = (NestedScrollView) rootView.findViewById(
				R.id.nestedScrollView_repair_request_fragment_detail);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.repair_request_fragment_detail, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the attachView calls in onViewCreated for the two presenters the fragment
		// manages itself.
		mAudioPlayerPresenter.detachView(false);
		mUpdateMalfunctionPresenter.detachView(false);
	}

	@Override
	public MalfunctionDetailPresenter createPresenter() {
		MalfunctionDetailPresenter presenter;
		// getArguments() is null when the fragment is not made by Builder.create, and this line
		// then throws. The same id feeds both the detail and update presenters.
		String malfunctionRoleId = getArguments().getString(ARG_MalfunctionRoleId);
		// The secondary presenters are created here, so this method must run before onViewCreated
		// uses them.
		mAudioPlayerPresenter = new AudioPlayerPresenter();
		mUpdateMalfunctionPresenter = new MalfunctionUpdateMalfunctionPresenter(malfunctionRoleId);
		presenter = new MalfunctionDetailPresenter(malfunctionRoleId);

		return presenter;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.dataAction();

	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name has to match the one in onPause so the analytics start and end events pair
		// up.
		MobclickAgent.onPageStart("Repair Report - Reporting Details");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Repair Report - Reporting Details");
		MobclickAgent.onPause(getActivity());
	}

	void dataAction() {
		this.initArgs();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.uiAction();
		// The load request goes out before the audio and update presenters are attached. Any
		// detail callback therefore relies only on views bound in uiAction.
		this.presenter.updateMalfunctionDetail();
		mAudioPlayerPresenter.attachView(this);
		mUpdateMalfunctionPresenter.attachView(this);

		mUpdateMalfunctionPresenter.updateArgUi();
	}

	void uiAction() {
		// getView() is non-null here because uiAction runs from onViewCreated, after onCreateView
		// has returned the view.
		this.findViews(this.getView());
		this.initUI();
	}

	private void initUI() {
		initViews();
		setOnInteractListener();
	}

	private LayoutInflater mLayoutInflater;

	private void initViews() {
		this.getToolBarView().setTitle(getString(R.string.repair_Report_Details));
		// Pictures are laid out in three columns. Nested scrolling is switched off so the grid
		// scrolls with the outer NestedScrollView rather than on its own.
		mPicturesRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		mPicturesRv.setNestedScrollingEnabled(false);
		// Kept so showMalfunctionDetailUi can hand it to each new PictureAdapter.
		mLayoutInflater = LayoutInflater.from(getActivity());
	}

	private void setOnInteractListener() {
		mVoiceBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAudioPlayerPresenter.playVoice();
			}
		});
		mInfoLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isShown also checks the ancestors' visibility. Each tap flips the contact
				// section and swaps the arrow icon to match.
				if (mContactInfoLl.isShown()) {
					mContactInfoLl.setVisibility(View.GONE);
					mInfoIv.setImageResource(R.mipmap.report_repair_ic_arrow3);
				} else {
					mContactInfoLl.setVisibility(View.VISIBLE);
					mInfoIv.setImageResource(R.mipmap.report_repair_ic_arrow1);
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							mNestedScrollView.fullScroll(View.FOCUS_DOWN);
						}
					};
					// The 100 ms delay gives the newly visible section time to be laid out before
					// fullScroll measures the content height.
					mNestedScrollView.postDelayed(runnable, 100);
				}
			}
		});
		mDetailsLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOrderDetailLl.isShown()) {
					mOrderDetailLl.setVisibility(View.GONE);
					mDetailsIv.setImageResource(R.mipmap.report_repair_ic_arrow3);
				} else {
					mOrderDetailLl.setVisibility(View.VISIBLE);
					mDetailsIv.setImageResource(R.mipmap.report_repair_ic_arrow1);
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							mNestedScrollView.fullScroll(View.FOCUS_DOWN);
						}
					};
					mNestedScrollView.postDelayed(runnable, 100);
				}
			}
		});
		mReviewBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the bean held by the detail presenter, so this expects the details to have
				// been loaded already.
				MalfunctionBean malfunctionBean = presenter.getMalfunctionBean();
				String malfunctionId = malfunctionBean.getMalfunctionId();
				getContainerView().showMalfunctionReviewList(getActivity(),
						MalfunctionDetailsFragment.this, malfunctionId,
						getString(R.string.report_details_review_title))
						.subscribe(new Action1<Result<MalfunctionDetailsFragment>>() {
							@Override
							public void call(Result<MalfunctionDetailsFragment> result) {
								// Only RESULT_OK leaves this page. Any other result keeps the
								// details shown, and errors from the result stream are swallowed
								// by the empty handler below.
								if (result.resultCode() == Activity.RESULT_OK) {
									getContainerView().pageBack();
								}
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {

							}
						});
			}
		});
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The outcome comes back through showUpdateMalfunctionSuccUi or
				// showUpdateMalfunctionFailUi.
				mUpdateMalfunctionPresenter.updateOrder_Cancel();
			}
		});
		mReportingDetailsLl.setOnClickListener(new View.OnClickListener() {
			// True means collapsed to two lines. The state lives in this listener instance and
			// starts collapsed, matching what onPreDraw sets.
			Boolean lFlag = true;

			@Override
			public void onClick(View v) {
				// The expand icon is visible only when the remark runs past two lines (see
				// onPreDraw), so short remarks ignore taps.
				if (mReportingIv.isShown()) {
					if (lFlag) {
						lFlag = false;
						mReportingDetailsTv.setEllipsize(null);
						mReportingDetailsTv.setMaxLines(Integer.MAX_VALUE);
						mReportingIv.setImageResource(R.mipmap.report_repair_ic_arrow2);
					} else {
						lFlag = true;
						mReportingDetailsTv.setEllipsize(android.text.TextUtils.TruncateAt.END);
						mReportingDetailsTv.setLines(2);
						mReportingIv.setImageResource(R.mipmap.report_repair_ic_arrow1);
					}
				}
			}
		});
		mContactNumberTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the number back from the view, so the call uses whatever
				// showMalfunctionDetailUi last put there. An empty number does nothing.
				String phone = mContactNumberTv.getText().toString();

				if (!TextUtils.isEmpty(phone)) {
					callPhone(phone);
				}
			}
		});
	}


	@Override
	public void showArgUi(MalfunctionServerInterface.UpdateMalfunctionArg arg) {

	}

	@Override
	public void showUpdateMalfunctionSuccUi(MalfunctionServerInterface.UpdateMalfunctionArg arg,
	                                        ResultBean bean) {
		// A successful update, such as the cancel, returns to the previous page.
		getContainerView().pageBack();
	}

	@Override
	public void showUpdateMalfunctionFailUi(MalfunctionServerInterface.UpdateMalfunctionArg arg) {

	}

	@Override
	public void showMalfunctionDetailUi() {
		mViewAnimator.setDisplayedChild(0);
		MalfunctionBean malfunctionBean = presenter.getMalfunctionBean();
		String status = malfunctionBean.getStatus();
		// Switching on a String throws if getStatus() returns null. Codes not listed leave every
		// row as the layout defines it. For example, "6" hides only the cancel button and shows
		// the processing, handler and completion rows, while "0" shows the cancellation time and
		// hides both buttons. The switch only changes visibility toward what it sets and never
		// resets rows, so rows set by an earlier call stay as they were.
		switch (status) {
			case "0":
				mStateTv.setText(R.string.repair_history_cancelled);
				mStateTv.setTextColor(getResources().getColor(
						R.color.malfunction_multi_list_item_cancelled));
				SysRes.setVisibleOrGone(mCancellationTimeLl, true);
				SysRes.setVisibleOrGone(mBtnsLl, false);
				break;
			case "1":
			case "2":
				mStateTv.setText(R.string.repair_history_submitted);
				mStateTv.setTextColor(getResources().getColor(
						R.color.malfunction_multi_list_item_submitted));
				SysRes.setVisibleOrGone(mReviewBtn, false);
				break;
			case "3":
			case "4":
			case "5":
				mStateTv.setText(R.string.repair_history_processing);
				mStateTv.setTextColor(getResources().getColor(
						R.color.malfunction_multi_list_item_submitted));
				SysRes.setVisibleOrGone(mBtnsLl, false);
				SysRes.setVisibleOrGone(mProcessingLl, true);
				SysRes.setVisibleOrGone(mProcessingByLl, true);
				break;
			case "6":
				mStateTv.setText(R.string.repair_history_waiting_for_review);
				mStateTv.setTextColor(getResources().getColor(
						R.color.malfunction_multi_list_item_submitted));
				SysRes.setVisibleOrGone(mCancelBtn, false);
				SysRes.setVisibleOrGone(mProcessingLl, true);
				SysRes.setVisibleOrGone(mProcessingByLl, true);
				SysRes.setVisibleOrGone(mCompletionTimeLl, true);
				break;
			case "7":
				mStateTv.setText(R.string.repair_history_completed);
				mStateTv.setTextColor(getResources().getColor(
						R.color.malfunction_multi_list_item_completed));
				SysRes.setVisibleOrGone(mBtnsLl, false);
				SysRes.setVisibleOrGone(mProcessingLl, true);
				SysRes.setVisibleOrGone(mProcessingByLl, true);
				SysRes.setVisibleOrGone(mCompletionTimeLl, true);
				SysRes.setVisibleOrGone(mReviewingTimeLl, true);
				break;
		}

		// The building, floor and unit are combined into one display string by the shared address
		// helper.
		String address = Helper_Address.getAddressFormatString(getActivity(),
				malfunctionBean.getBuilding(), malfunctionBean.getFloor(), malfunctionBean.getUnit());

		mAreaTypeTv.setText(address);
		mReportingTypeTv.setText(malfunctionBean.getMalfunctionTypeName());
		mReportingCategoryTv.setText(malfunctionBean.getMalfunctionClassName());
		mMaterialClassTv.setText(malfunctionBean.getMaterialClassName());
		mReportingDetailsTv.setText(malfunctionBean.getRemark());
		// Line count is only known after layout, so it is read just before drawing. The listener
		// removes itself first so it runs once. Returning false skips that frame, which lets the
		// next draw use the two-line limit. Example: a remark that wraps to 5 lines is cut to 2
		// and gets the expand icon, while a 2-line remark leaves the icon hidden.
		mReportingDetailsTv.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						mReportingDetailsTv.getViewTreeObserver().
								removeOnPreDrawListener(this);
						int lineCount = mReportingDetailsTv.getLineCount();
						boolean isLarge = lineCount > 2;
						if (isLarge)
							mReportingDetailsTv.setLines(2);
						SysRes.setVisibleOrGone(mReportingIv, isLarge);
						return false;
					}
				}
		);
		// First and last name are joined with one space.
		mNameTv.setText(malfunctionBean.getFirstName() + " " + malfunctionBean.getLastName());
		mContactNumberTv.setText(malfunctionBean.getContactNumber());
		mCompanyTv.setText(malfunctionBean.getCompanyName());

		// company row is shown only for user type 2
		try {
			// When no user is logged in, the exception is only printed and the company row keeps
			// its layout visibility.
			SysRes.setVisibleOrGone(mCompanyLl, getUser_2().getUserType() == 2);
		} catch (UserNotLoginException e) {
			e.printStackTrace();
		}
		mNCRTv.setText(malfunctionBean.getMalfunctionNo());
		// Every time field is filled with the same day/month/year and 24-hour pattern, whatever
		// the status. The status switch above decides which of these rows can be seen.
		mSubmissionTimeTv.setText(malfunctionBean.getAddTime().toString("dd/MM/yyyy  HH:mm"));
		mProcessingTv.setText(malfunctionBean.getProcessingTime().toString("dd/MM/yyyy  HH:mm"));
		mProcessingByTv.setText(malfunctionBean.getWorkUserFirstName() + " " + malfunctionBean.getWorkUserLastName());
		mReviewingTimeTv.setText(malfunctionBean.getReviewingTime().toString("dd/MM/yyyy  HH:mm"));
		mCancellationTimeTv.setText(malfunctionBean.getCancelTime().toString("dd/MM/yyyy  HH:mm"));
		mCompletionTimeTv.setText(malfunctionBean.getCompletionTime().toString("dd/MM/yyyy  HH:mm"));

		ArrayList<String> imageUrls = malfunctionBean.getImageUrls();
		// An empty list hides the pictures section, and no adapter is set in that case.
		boolean isShown = imageUrls.size() > 0;
		SysRes.setVisibleOrGone(mPicturesLl, isShown);
		if (isShown) {
			PictureAdapter pictureAdapter = new PictureAdapter(getActivity(),
					imageUrls, mLayoutInflater);
			mPicturesRv.setAdapter(pictureAdapter);
		}

		// The voice row starts visible only for a non-empty voice URL. setPlayBtnUi can change
		// this later.
		SysRes.setVisibleOrGone(mVoiceLl, !TextUtils.isEmpty(malfunctionBean.getMalfunctionVoice()));

		// Stored so a later tap on the voice button calls playVoice against this URL.
		mAudioPlayerPresenter.setAudioUrlPath(malfunctionBean.getMalfunctionVoice());
	}

	@Override
	public void showLoadingMalfunctionDetailUi() {
		// Loading state, child 1.
		mViewAnimator.setDisplayedChild(1);
	}

	@Override
	public void showEmptyMalfunctionDetailUi() {
		// Empty state, child 2.
		mViewAnimator.setDisplayedChild(2);
	}

	@Override
	public void showFailMalfunctionDetailUi() {
		// Failure state, child 3.
		mViewAnimator.setDisplayedChild(3);
	}

	@Override
	public void setPlayBtnUi(boolean isEnabled, String text, boolean isVisible) {
		// The audio presenter drives all three properties, for example disabling the button and
		// changing its label while it plays.
		SysRes.setVisibleOrGone(mVoiceLl, isVisible);
		mVoiceBtn.setEnabled(isEnabled);
		mVoiceBtn.setText(text);
	}

	/**
	 * Shows one image per URL in the grid. A tap opens the shared multi-image preview over the
	 * full list, starting at the tapped picture.
	 */
	public static class PictureAdapter extends RecyclerView.Adapter {
		private Context mContext;
		/**
		 * The same list object the bean returned. Item count and preview both read it directly.
		 */
		private final ArrayList<String> mImageUrls;
		private LayoutInflater mLayoutInflater;

		public PictureAdapter(Context context, ArrayList<String> imageUrls,
		                      LayoutInflater layoutInflater) {
			mContext = context;
			mImageUrls = imageUrls;
			mLayoutInflater = layoutInflater;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return PictureVh.newInstance(mLayoutInflater, parent);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			String url = mImageUrls.get(position);
			// The cast is safe because onCreateViewHolder only creates PictureVh instances.
			PictureVh lHolder = (PictureVh) holder;
			new ImageBuilder().display(lHolder.lImageView, url);

			// A fresh listener is set on every bind, so a recycled holder never keeps one from a
			// previous item.
			lHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read at click time rather than taken from the bind argument,
					// so it stays correct if items move after binding.
					int adapterPosition = lHolder.getAdapterPosition();
					ImageModule.getInstance().showMultiImagePreviewPage(mContext,
							mImageUrls, adapterPosition);
				}
			});
		}

		@Override
		public int getItemCount() {
			return mImageUrls.size();
		}

		/**
		 * Holds the single ImageView of the picture item layout.
		 */
		public static class PictureVh extends RecyclerView.ViewHolder {
			ImageView lImageView;

			public PictureVh(View itemView) {
				super(itemView);
				lImageView = (ImageView) itemView.findViewById(R.id.iv_repair_item_picture);
			}

			/**
			 * Inflates against the parent without attaching, so the RecyclerView can add the item
			 * itself.
			 */
			public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
				View view = inflater.inflate(R.layout.repair_item_picture, parent, false);
				return new PictureVh(view);
			}
		}

	}

	private void initArgs() {

	}

	/**
	 * Carries only the role id. create() puts it into the argument bundle that createPresenter
	 * later reads, and getPageTag names the page.
	 */
	public static class Builder extends MalfunctionFragmentBuilder<MalfunctionDetailsFragment> implements Parcelable {
		private String mMalfunctionRoleId;

		public Builder(Context context, String malfunctionRoleId) {
			super(context);
			mMalfunctionRoleId = malfunctionRoleId;
		}

		@Override
		public MalfunctionDetailsFragment create() {
			MalfunctionDetailsFragment fragment = new MalfunctionDetailsFragment();
			Bundle args = new Bundle();
			args.putString(ARG_MalfunctionRoleId, mMalfunctionRoleId);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public String getPageTag() {
			return PAGE_TAG;
		}

		/**
		 * Required by Parcelable. It rebuilds a Builder through the protected Parcel constructor.
		 */
		public static final Creator<Builder> CREATOR = new Creator<Builder>() {
			@Override
			public Builder createFromParcel(Parcel in) {
				return new Builder(in);
			}

			@Override
			public Builder[] newArray(int size) {
				return new Builder[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Only the role id goes into the parcel. It must stay the single value written so the
			// read in the Parcel constructor lines up with it.
			dest.writeString(mMalfunctionRoleId);
		}

		protected Builder(Parcel in) {
			// Reads the one string written by writeToParcel, in the same order.
			mMalfunctionRoleId = in.readString();
		}
	}

}
