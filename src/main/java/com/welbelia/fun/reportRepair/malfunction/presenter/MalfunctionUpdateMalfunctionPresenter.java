/*
 * Drives a staff member's status changes on one repair order. A single update argument is restored
 * from a string when the presenter is built; each action changes it and sends it to the server.
 * Most actions first show a yes/no dialog that cannot be cancelled and, on yes, set a doType code
 * before calling updateMalfunction. Remarks, follow-up failure, work log and review send without a
 * dialog, and the save methods only persist the argument. updateMalfunction waits for the view to
 * supply the logged-in user, attaches it, calls the data model and sends the result or error back
 * to the view; detachView cancels the request that is still open.
 */
package com.welbelia.fun.reportRepair.malfunction.presenter;

import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionDataManager;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.fun.reportRepair.malfunction.model.bean.ResultBean;
import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionUpdateMalfunctionView;
import com.welbelia.fun.reportRepair.malfunctionStaff.model.bean.MalfunctionStaffBean;
import com.welbelia.fun.reportRepair.state.model.RepairReqStateDataManager;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class MalfunctionUpdateMalfunctionPresenter extends BasePresenter<MalfunctionUpdateMalfunctionView> {


	/**
	 * The one argument object that every action changes and sends. It is never replaced, so a
	 * field set by one action, such as the description, photo paths or remarks, stays on it for
	 * later sends until some action overwrites it.
	 */
	private final MalfunctionServerInterface.UpdateMalfunctionArg mUpdateMalfunctionArg;

	/**
	 * Rebuilds the argument from the string passed in, using the state data manager. All later
	 * actions work on that restored object.
	 */
	public MalfunctionUpdateMalfunctionPresenter(String base64_updateMalfunctionArg) {
		mUpdateMalfunctionArg = RepairReqStateDataManager.RevertUpdateMalfunctionRepairArg(base64_updateMalfunctionArg);
	}

	/**
	 * doType codes written onto the argument to tell the server which action is meant. Review and
	 * JESubmitted share the value "2". UploadInfo ("15") is declared after the higher codes.
	 */
	public static final String StaffUpdateMalfunction_Review = "2";
	public static final String StaffUpdateMalfunction_Cancel = "1";
	public static final String StaffUpdateMalfunction_Recall = "3";
	public static final String StaffUpdateMalfunction_FollowUp = "4";
	public static final String StaffUpdateMalfunction_FollowUpFailed = "5";
	public static final String StaffUpdateMalfunction_Process = "6";
	public static final String StaffUpdateMalfunction_AddWorkLog = "7";
	public static final String StaffUpdateMalfunction_ContinueToWork = "8";
	public static final String StaffUpdateMalfunction_InformABM = "11";
	public static final String StaffUpdateMalfunction_Remarks = "12";
	public static final String StaffUpdateMalfunction_InformBA = "13";
	public static final String StaffUpdateMalfunction_CompleteInspection = "14";
	public static final String StaffUpdateMalfunction_CheckFailed = "16";
	public static final String StaffUpdateMalfunction_CheckPass = "17";
	public static final String StaffUpdateMalfunction_15UploadInfo = "15";
	public static final String StaffUpdateMalfunction_JESubmitted = "2";


	/**
	 * The description and photo list are stored on the argument before the dialog appears. If the
	 * user picks no, they stay on the shared argument and go out with whatever is sent next.
	 */
	public void updateOrder_UploadInfo(String info, ArrayList<String> bitmapList) {
		getUpdateMalfunctionArg().setDescription(info);
		getUpdateMalfunctionArg().setLocalBitmapPathList(bitmapList);
		AlertDialog.Builder build = new AlertDialog.Builder(getContext());
		// setCancelable(false) means back or an outside tap cannot close the dialog, so it ends
		// only through yes or no.
		build.setTitle(R.string.alert_dialog_content_submit)
		     .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
			     @Override
			     public void onClick(DialogInterface dialog, int which) {
				     // On yes, the order is sent with doType "15" and the description and photos
				     // set above.
				     updateOrder(StaffUpdateMalfunction_15UploadInfo);
				     dialog.dismiss();
			     }
		     }).setCancelable(false)
		     .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
			     @Override
			     public void onClick(DialogInterface dialog, int which) {
				     dialog.dismiss();
			     }
		     }).show();
	}

	/**
	 * Prepares the argument for an upload with doType "15", the photo paths and the description,
	 * then only persists it. No request is made here.
	 */
	public void saveUploadInfo(ArrayList<String> bitmapList, String desc) {
		MalfunctionServerInterface.UpdateMalfunctionArg updateMalfunctionArg = getUpdateMalfunctionArg();
		updateMalfunctionArg.setDoType(StaffUpdateMalfunction_15UploadInfo);
		updateMalfunctionArg.setLocalBitmapPathList(bitmapList);
		updateMalfunctionArg.setDescription(desc);
		// Stores the changed argument through the state data manager so it can be rebuilt later,
		// as the constructor does.
		RepairReqStateDataManager.saveUpdateMalfucntionRepairArg(updateMalfunctionArg);
	}

	public void saveReviewDataArg(@StringRes int title, String scoreClassIdList, String scoreDetails) {
		MalfunctionServerInterface.UpdateMalfunctionArg updateMalfunctionArg = getUpdateMalfunctionArg();
		// The dialog title chooses the action. The review title gives doType "2"; any other
		// resource id, for example a follow-up title, gives "4".
		if (title == R.string.report_details_review_title) {
			updateMalfunctionArg.setDoType(StaffUpdateMalfunction_Review);
		} else {
			updateMalfunctionArg.setDoType(StaffUpdateMalfunction_FollowUp);
		}
		updateMalfunctionArg.setScoreDetails(scoreDetails);
		updateMalfunctionArg.setScoreClassIdList(scoreClassIdList);
		RepairReqStateDataManager.saveUpdateMalfucntionRepairArg(updateMalfunctionArg);
	}

	/**
	 * Persists the review fields and then sends them in one step.
	 */
	public void reviewData(@StringRes int title, String scoreClassIdList, String scoreDetails) {
		saveReviewDataArg(title, scoreClassIdList, scoreDetails);
		// The field and the object changed by saveReviewDataArg are the same instance, so the send
		// carries the doType and scores just set.
		updateMalfunction(mUpdateMalfunctionArg);
	}


	/**
	 * The same confirmation pattern as the other updateOrder_ methods: a fixed title, yes sends
	 * the order with one code, no only closes the dialog. This one sends doType "6".
	 */
	public void updateOrder_Process() {
		AlertDialog.Builder build = new AlertDialog.Builder(getContext());
		build.setTitle(R.string.alert_dialog_content_process)
		     .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
			     @Override
			     public void onClick(DialogInterface dialog, int which) {
				     updateOrder(StaffUpdateMalfunction_Process);
				     dialog.dismiss();
			     }
		     }).setCancelable(false)
		     .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
			     @Override
			     public void onClick(DialogInterface dialog, int which) {
				     dialog.dismiss();
			     }
		     }).show();
	}

	/**
	 * Confirms and sends doType "1" with no other fields changed.
	 */
	public void updateOrder_Cancel() {
		AlertDialog.Builder build = new AlertDialog.Builder(getContext());
		build.setTitle(R.string.alert_dialog_content_cancel)
		     .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
			     @Override
			     public void onClick(DialogInterface dialog, int which) {
				     updateOrder(StaffUpdateMalfunction_Cancel);
				     dialog.dismiss();
			     }
		     }).setCancelable(false)
		     .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
			     @Override
			     public void onClick(DialogInterface dialog, int which) {
				     dialog.dismiss();
			     }
		     }).show();
	}

	/**
	 * Confirms and sends doType "3".
	 */
	public void updateOrder_Recall() {
		AlertDialog.Builder build = new AlertDialog.Builder(getContext());
		build.setTitle(R.string.alert_dialog_content_recall)
		     .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
			     @Override
			     public void onClick(DialogInterface dialog, int which) {
				     updateOrder(StaffUpdateMalfunction_Recall);
				     dialog.dismiss();
			     }
		     }).setCancelable(false)
		     .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
			     @Override
			     public void onClick(DialogInterface dialog, int which) {
				     dialog.dismiss();

			     }
		     }).show();
	}

	/**
	 * Confirms and sends doType "11".
	 */
	public void updateOrder_InformABM() {
		AlertDialog.Builder build = new AlertDialog.Builder(getContext());
		build.setTitle(R.string.alert_dialog_content_inform_ABM)
		     .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
			     @Override
			     public void onClick(DialogInterface dialog, int which) {
				     updateOrder(StaffUpdateMalfunction_InformABM);
				     dialog.dismiss();
			     }
		     }).setCancelable(false)
		     .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
			     @Override
			     public void onClick(DialogInterface dialog, int which) {
				     dialog.dismiss();
			     }
		     }).show();
	}

	/**
	 * Sends doType "12" with the follow-up remark and the informedTenant flag at once, with no
	 * confirmation dialog.
	 */
	public void Remarks(String remarks, boolean informer) {
		MalfunctionServerInterface.UpdateMalfunctionArg updateMalfunctionArg = getUpdateMalfunctionArg();
		updateMalfunctionArg.setDoType(StaffUpdateMalfunction_Remarks);
		updateMalfunctionArg.setFollowUpRemark(remarks);
		updateMalfunctionArg.setInformedTenant(informer);
		updateMalfunction(updateMalfunctionArg);
	}

	/**
	 * The title joins the resource text, the staff member's first and last name and a "?".
	 * staffBean is final so the yes listener can read it.
	 */
	public void informBA(final MalfunctionStaffBean staffBean) {
		AlertDialog.Builder build = new AlertDialog.Builder(getContext());
		build.setTitle(getResourceString(R.string.alert_dialog_content_inform_BA) + " "
				               + staffBean.getFirstName() + " " + staffBean.getLastName() + "?")
		     .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
			     @Override
			     public void onClick(DialogInterface dialog, int which) {
				     MalfunctionServerInterface.UpdateMalfunctionArg updateMalfunctionArg = getUpdateMalfunctionArg();
				     updateMalfunctionArg.setDoType(StaffUpdateMalfunction_InformBA);
				     // The staff user id is turned into a string by appending "", since the
				     // argument holds ids as text.
				     updateMalfunctionArg.setBAttUserId(staffBean.getUserId() + "");
				     updateMalfunction(updateMalfunctionArg);
				     dialog.dismiss();
			     }
		     }).setCancelable(false)
		     .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
			     @Override
			     public void onClick(DialogInterface dialog, int which) {
				     dialog.dismiss();
			     }
		     }).show();
	}

	/**
	 * Confirms and sends doType "14".
	 */
	public void updateOrder_CompleteInspection() {
		AlertDialog.Builder build = new AlertDialog.Builder(getContext());
		build.setTitle(R.string.alert_dialog_content_complete_inspection)
		     .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
			     @Override
			     public void onClick(DialogInterface dialog, int which) {
				     updateOrder(StaffUpdateMalfunction_CompleteInspection);
				     dialog.dismiss();
			     }
		     }).setCancelable(false)
		     .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
			     @Override
			     public void onClick(DialogInterface dialog, int which) {
				     dialog.dismiss();
			     }
		     }).show();
	}

	/**
	 * Confirms and sends doType "16".
	 */
	public void updateOrder_CheckFailed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.alert_dialog_content_check_failed)
		       .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
			       @Override
			       public void onClick(DialogInterface dialog, int which) {
				       updateOrder(StaffUpdateMalfunction_CheckFailed);
				       dialog.dismiss();
			       }
		       }).setCancelable(false)
		       .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
			       @Override
			       public void onClick(DialogInterface dialog, int which) {
				       dialog.dismiss();
			       }
		       }).show();
	}

	/**
	 * Confirms and sends doType "17".
	 */
	public void updateOrder_CheckPass() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.alert_dialog_content_check_pass)
		       .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
			       @Override
			       public void onClick(DialogInterface dialog, int which) {
				       updateOrder(StaffUpdateMalfunction_CheckPass);
				       dialog.dismiss();
			       }
		       }).setCancelable(false)
		       .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
			       @Override
			       public void onClick(DialogInterface dialog, int which) {
				       dialog.dismiss();
			       }
		       }).show();
	}

	/**
	 * Confirms and sends doType "8".
	 */
	public void updateOrder_ContinueToWork() {
		AlertDialog.Builder build = new AlertDialog.Builder(getContext());
		build.setTitle(R.string.alert_dialog_content_continue)
		     .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
			     @Override
			     public void onClick(DialogInterface dialog, int which) {
				     updateOrder(StaffUpdateMalfunction_ContinueToWork);
				     dialog.dismiss();
			     }
		     }).setCancelable(false)
		     .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
			     @Override
			     public void onClick(DialogInterface dialog, int which) {
				     dialog.dismiss();
			     }
		     }).show();
	}

	/**
	 * Builds its title from the staff member's name, like informBA, and on yes sends doType "2"
	 * with that member set as the assignee.
	 */
	public void updateOrder_JESubmitted(final MalfunctionStaffBean staffBean) {
		AlertDialog.Builder build = new AlertDialog.Builder(getContext());
		build.setTitle(getResourceString(R.string.alert_dialog_content_assignment) + " "
				               + staffBean.getFirstName() + " " + staffBean.getLastName() + "?")
		     .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
			     @Override
			     public void onClick(DialogInterface dialog, int which) {
				     MalfunctionServerInterface.UpdateMalfunctionArg updateMalfunctionArg = getUpdateMalfunctionArg();
				     updateMalfunctionArg.setDoType(StaffUpdateMalfunction_JESubmitted);
				     // Stores the chosen staff member's user id, as text, as the assignment target
				     // on the shared argument.
				     updateMalfunctionArg.setAssignmentUserId(staffBean.getUserId() + "");
				     updateMalfunction(updateMalfunctionArg);

				     dialog.dismiss();
			     }
		     }).setCancelable(false)
		     .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
			     @Override
			     public void onClick(DialogInterface dialog, int which) {
				     dialog.dismiss();
			     }
		     }).show();
	}


	/**
	 * Common path for the dialog actions: it overwrites only doType and sends. Other fields keep
	 * whatever earlier calls left on the argument.
	 */
	public void updateOrder(String doType) {
		MalfunctionServerInterface.UpdateMalfunctionArg updateMalfunctionArg = getUpdateMalfunctionArg();
		updateMalfunctionArg.setDoType(doType);
		updateMalfunction(updateMalfunctionArg);
	}

	/**
	 * Sends doType "5" with the remark. The remark stays on the argument afterwards, because
	 * setFollowUpRemark is also what Remarks uses.
	 */
	public void FollowUpFailed(String remarks) {
		MalfunctionServerInterface.UpdateMalfunctionArg updateMalfunctionArg = getUpdateMalfunctionArg();
		updateMalfunctionArg.setDoType(StaffUpdateMalfunction_FollowUpFailed);
		updateMalfunctionArg.setFollowUpRemark(remarks);
		updateMalfunction(updateMalfunctionArg);
	}

	/**
	 * Sends doType "7" with the work log text in workRemark, without a dialog.
	 */
	public void addWorkLog(String workLogRemark) {
		MalfunctionServerInterface.UpdateMalfunctionArg updateMalfunctionArg = getUpdateMalfunctionArg();
		updateMalfunctionArg.setDoType(StaffUpdateMalfunction_AddWorkLog);
		updateMalfunctionArg.setWorkRemark(workLogRemark);
		updateMalfunction(updateMalfunctionArg);
	}

	/**
	 * Makes the server call shared by every sending action. The view must be attached, because
	 * both the user lookup and the result display go through getView().
	 */
	private void updateMalfunction  (final MalfunctionServerInterface.UpdateMalfunctionArg updateMalfunctionArg) {
		// With no view there is no user source and no place to show results, so nothing is sent
		// and no loading dialog is opened.
		if (!isViewAttached()) {
			return;
		}
		showLoadingDialog();

		// The view's login action supplies the current user. The request is built only after it
		// emits, so every update carries a user.
		mSubscription = getView().showUserLoginUiAction()
		                         .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
			                         @Override
			                         public Observable<ResultBean> call(UserInterface userInterface) {
				                         // The user is written onto the shared argument itself, so
				                         // it stays set for later sends.
				                         updateMalfunctionArg.setUser(userInterface);
				                         return MalfunctionDataManager.sMalfunctionDataModel.updateMalfunctionObservable(updateMalfunctionArg);
			                         }
		                         })
		                         .subscribe(new Action1<ResultBean>() {
			                         @Override
			                         public void call(ResultBean result) {
				                         // The spinner is closed before the attachment check, so
				                         // it does not stay open when the view has gone.
				                         dismissLoadingDialog();
				                         if (!isViewAttached()) {
					                         return;
				                         }
				                         // A resultType of 1 counts as success; any other value
				                         // takes the failure branch. Both branches show the server
				                         // message only when isNotNAstring accepts it.
				                         if (result.getResultType() != 1) {
					                         String resultMessage = result.getResultMessage();
					                         if (SysRes.isNotNAstring(resultMessage)) {
						                         getView().showInfo(resultMessage);
					                         }
					                         // The failure UI gets the same argument that was
					                         // sent, so the view can show or retry what failed.
					                         getView().showUpdateMalfunctionFailUi(updateMalfunctionArg);
				                         } else {
					                         String resultMessage = result.getResultMessage();
					                         if (SysRes.isNotNAstring(resultMessage)) {
						                         getView().showInfo(resultMessage);
					                         }
					                         // On success the view gets both the sent argument and
					                         // the server result.
					                         getView().showUpdateMalfunctionSuccUi(updateMalfunctionArg, result);
				                         }
				                         dismissLoadingDialog();
			                         }
		                         }, new Action1<Throwable>() {
			                         @Override
			                         public void call(Throwable throwable) {
				                         dismissLoadingDialog();
				                         if (!isViewAttached()) {
					                         return;
				                         }
				                         //处理通用异常
				                         if (ModelSourceExceptionUtils.dealCommonException(throwable,
				                                                                           getView())) {
					                         dismissLoadingDialog();
					                         return;
				                         }
				                         //Observable返回空异常
				                         if (throwable instanceof NoSuchElementException) {
					                         dismissLoadingDialog();
					                         return;
				                         }

				                         dismissLoadingDialog();
				                         // Any other error that is not an ErrorCodeException shows
				                         // a generic failed-to-get-data toast and prints the stack
				                         // trace.
				                         if (!(throwable instanceof ErrorCodeException)) {
					                         showInfo(R.string.util_toast_failed_get_data);
					                         throwable.printStackTrace();
					                         return;
				                         }
				                         // For an ErrorCodeException, the server's status message
				                         // from the RequestStatus is shown to the user.
				                         RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
				                         requestStatus.getStateCode();
				                         String message = requestStatus.getStateMsg();
				                         showInfo(message);
			                         }
		                         });

	}

	/**
	 * Holds the subscription of the latest updateMalfunction call, so that detachView can cancel
	 * it.
	 */
	private Subscription mSubscription;

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		// super.detachView runs first. The open request is then cancelled, so its callbacks stop
		// once the view is detached.
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}

	/**
	 * Returns the shared instance itself, so a caller's changes go straight into what the next
	 * action sends.
	 */
	public MalfunctionServerInterface.UpdateMalfunctionArg getUpdateMalfunctionArg() {
		return mUpdateMalfunctionArg;
	}

	/**
	 * Hands the current argument to the view so it can show the values already stored on it.
	 */
	public void updateArgUi() {
		getView().showArgUi(mUpdateMalfunctionArg);
	}

}
