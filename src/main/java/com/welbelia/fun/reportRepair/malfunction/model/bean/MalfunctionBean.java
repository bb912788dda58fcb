/*
 * Holds one repair report as a flat data object for list and detail screens. It records who
 * reported the fault and where, its type and class, the user and time of each handling stage,
 * costs, and nested lists of images, voice clips, logs, remarks, work bills, materials and scores.
 * Apart from the constructors and a few setters, nothing here assigns the fields, so they are
 * filled from outside and read through getters. As a PageBuzObj it reports the server time as its
 * start tag and the report id as its id, and keeps a pagination index and row number set from
 * outside. Time fields are stored as strings and turned into Joda DateTime objects on each read.
 */
package com.welbelia.fun.reportRepair.malfunction.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class MalfunctionBean implements PageBuzObj,Serializable {

	/**
	 * Evaluates to "LOCAL_ADDITION_ID_Malfunction"; a compile-time constant shared by every
	 * instance.
	 */
	public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID" + "_Malfunction";
	/**
	 * Page index and row position for PageBuzObj; both start at 0 and change only through their
	 * setters.
	 */
	private int mPagination;
	private int mRowNumber;

	public int getAreaType() {
		return AreaType;
	}
	public String getPropertyCode() {
		return PropertyCode;
	}
	public String getPropertySource() {
		return PropertySource;
	}
	/**
	 * AreaType is a primitive, so it reads 0 when never filled, while the two property strings
	 * read null.
	 */
	private int AreaType;
	private String PropertyCode;
	private String PropertySource;


	public MalfunctionBean() {
	}

	/**
	 * Server clock string returned by both getStartTag and getCurrentServerTime; it is passed
	 * through unparsed.
	 */
	private String CurrentServerTime;
	/**
	 * Report id; getIdStr and getMalfunctionId both return it, so they always agree.
	 */
	private String ReportRepairId;
	private String ReportRepairNo;
	private String ReportRepairTypeId;
	private String ReportRepairTypeName;
	private String ReportRepairClassId;
	private String ReportRepairClassName;
	private String MaterialClassId;
	private String MaterialClassName;
	private String Location;
	private String FirstName;
	private String LastName;
	private String CompanyName;
	private String ContactNumber;
	private String Area;
	private String AddTime;
	private String Remark;
	private String Status;
	private String Building;
	private String Floor;
	private String Unit;

	/**
	 * From here on many fields have default package access, so other classes in this package can
	 * read and write them directly, unlike the private fields above.
	 */
	String Priority;

	String RequestPosition;

	String RequestSection;

	/**
	 * Primitive flags read false until filled, so an unfilled report looks not passed and tenant
	 * not informed.
	 */
	boolean IsCheckPass;
	boolean InformedTenant;
	String InformedTenantRemark;
	String CheckPassTime;
	String CheckPassUserFirstName;
	String CheckPassUserLastName;
	String ChargeTime;
	String ChargeItem;
	/**
	 * LaborCost and MaterialCost are BigDecimal and read null when absent, while LaborCostAmount
	 * below is an int that reads 0.
	 */
	BigDecimal LaborCost;
	BigDecimal MaterialCost;
	String AssignmentJuniorEngTime;
	String JniorEngUserId;
	String JniorEngUserFirstName;
	String JniorEngUserLastName;
	String AssignmentWorkTime;
	String WorkUserId;
	String WorkUserFirstName;
	String WorkUserLastName;
	String ProcessingTime;
	String CompletionTime;
	String ReviewingTime;
	String ScoreDetails;
	String ScoreTime;
	String CancelTime;
	String CancelUserFirstName;
	String CancelUserLastName;
	int LaborCostAmount;
	/**
	 * Nested lists stay null until filled; getImageUrls and getMalfunctionVoice guard against
	 * that, but the plain list getters hand back null as is.
	 */
	private ArrayList<MImage> ReportRepairImage;
	private ArrayList<MVoice> ReportRepairVoice;
	private ArrayList<MalfunctionLog> MalfunctionLog;
	private ArrayList<MalfunctionRemark> MalfunctionRemark;
	private ArrayList<WorkBill> WorkBill;
	private ArrayList<MalfunctionMaterial> MalfunctionMaterial;
	private ArrayList<MalfunctionScore> MalfunctionScore;
	String MalfunctionType;

	String IssuedByUserId;
	String IssuedByUserFirstName;
	String IssuedByUserLastName;
	String IssuedRemark;
	String CancelType;
	String FollowUpType;
	String FollowUpUserId;
	String FollowUpUserFirstName;
	String FollowUpUserLastName;
	String FollowUpResult;
	String FollowUpRemark;
	String SourceType;
	String InformedBAtt;
	String InformedABM;

	String TypeMalfunctionClassId;
	String TypeMalfunctionClassName;

	/**
	 * UserId and Signature are read only through their getters; nothing in this class writes them.
	 */
	String UserId;
	String Signature;

	//#+# PageBuzObj #+#

	public int getPagination() {
		return mPagination;
	}

	public void setPagination(int pagination) {
		mPagination = pagination;
	}

	public int getRowNumber() {
		return mRowNumber;
	}

	public void setRowNumber(int rowNumber) {
		mRowNumber = rowNumber;
	}
	//#- PageBuzObj -#

	@Override
	public String getStartTag() {
		return CurrentServerTime;
	}

	@Override
	public String getIdStr() {
		return ReportRepairId;
	}

	////Local Addition//////////////////////////////////////|
	public static MalfunctionBean newAdditionInstance() {
		// Returns a blank bean: strings and lists null, numbers 0, flags false, the same as the
		// no-arg constructor.
		return new MalfunctionBean();
	}
	//////////////////////////////////////////////////////|

	public MalfunctionBean(String d_id, String date, String no) {
		// Stores d_id as the report number, date as the type name and no as the class name; every
		// other field keeps its default.
		ReportRepairNo = d_id;
		ReportRepairTypeName = date;
		ReportRepairClassName = no;
	}

	public MalfunctionBean(String reportRepairTypeName, String reportRepairClassName, String reportRepairMaterialClassName, String remark) {
		// Fills only the type, class, material class names and the remark, leaving ids, times and
		// lists null.
		ReportRepairTypeName = reportRepairTypeName;
		ReportRepairClassName = reportRepairClassName;
		MaterialClassName = reportRepairMaterialClassName;
		Remark = remark;
	}

	/**
	 * The Malfunction getters read the ReportRepair fields, so getMalfunctionId and getIdStr
	 * return the same value.
	 */
	public String getMalfunctionId() {
		return ReportRepairId;
	}
	public String getMalfunctionNo() {
		return ReportRepairNo;
	}
	public String getMalfunctionTypeId() {
		return ReportRepairTypeId;
	}
	public String getMalfunctionTypeName() {
		return ReportRepairTypeName;
	}
	public String getMalfunctionClassId() {
		return ReportRepairClassId;
	}
	public String getMalfunctionClassName() {
		return ReportRepairClassName;
	}
	public String getMaterialClassId() {
		return MaterialClassId;
	}
	public String getMaterialClassName() {
		return MaterialClassName;
	}
	public String getLocation() {
		return Location;
	}
	public String getFirstName() {
		return FirstName;
	}
	public String getLastName() {
		return LastName;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public String getContactNumber() {
		return ContactNumber;
	}
	public DateTime getAddTime() {
		// Joda parses the stored string on every call and returns a new object; a string it cannot
		// parse throws IllegalArgumentException, and a null string gives the current time instead
		// of failing, so a missing time reads as now.
		return new DateTime(AddTime);
	}

	public String getRemark() {
		return Remark;
	}
	public String getCurrentServerTime() {
		return CurrentServerTime;
	}

	public String getBuilding() {
		return Building;
	}

	public String getFloor() {
		return Floor;
	}

	public String getUnit() {
		return Unit;
	}

	public boolean isCheckPass() {
		return IsCheckPass;
	}

	public boolean getInformedTenant() {
		return InformedTenant;
	}

	public String getInformedTenantRemark() {
		return InformedTenantRemark;
	}

	//FollowUp User Name

	public String getFollowUpUserFirstName() {
		return FollowUpUserFirstName;
	}

	public String getFollowUpUserLastName() {
		return FollowUpUserLastName;
	}

	/**
	 * Unlike the check-pass, processing and cancel times, the charge, assignment and score times
	 * come back as raw strings.
	 */
	public String getChargeTime() {
		return ChargeTime;
	}

	public DateTime getCheckPassTime() {
		// Parsed as in getAddTime, so an unset pass time reads as the moment of the call.
		return new DateTime(CheckPassTime);
	}

	//CheckPass User Name
	public String getCheckPassUserFirstName() {
		return CheckPassUserFirstName;
	}
	public String getCheckPassUserLastName() {
		return CheckPassUserLastName;
	}

	public String getAssignmentJuniorEngTime() {
		return AssignmentJuniorEngTime;
	}

	public String getAssignmentWorkTime() {
		return AssignmentWorkTime;
	}

	public DateTime getProcessingTime() {
		return new DateTime(ProcessingTime);
	}

	public DateTime getCompletionTime() {
		return new DateTime(CompletionTime);
	}
	public DateTime getReviewingTime() {
		return new DateTime(ReviewingTime);
	}

	public String getScoreDetails() {
		return ScoreDetails;
	}

	public String getScoreTime() {
		return ScoreTime;
	}

	public DateTime getCancelTime() {
		return new DateTime(CancelTime);
	}

	//Cancellation User Name
	public String getCancelUserFirstName() {
		return CancelUserFirstName;
	}
	public String getCancelUserLastName() {
		return CancelUserLastName;
	}

	//IssuedByUser Name
	public String getIssuedByUserFirstName() {
		return IssuedByUserFirstName;
	}
	public String getIssuedByUserLastName() {
		return IssuedByUserLastName;
	}


	//JuniorEngUser Name
	public String getJniorEngUserId() {
		return JniorEngUserId;
	}

	public String getJniorEngUserFirstName() {
		return JniorEngUserFirstName;
	}
	public String getJniorEngUserLastName() {
		return JniorEngUserLastName;
	}

	//WorkUser Name
	public String getWorkUserFirstName() {
		return WorkUserFirstName;
	}
	public String getWorkUserLastName() {
		return WorkUserLastName;
	}
	/**
	 * Whole-number value kept beside the BigDecimal LaborCost; it defaults to 0.
	 */
	public int getLaborCostAmount() {
		return LaborCostAmount;
	}

	public ArrayList<MImage> getMalfunctionImage() {
		// Returns the held list itself, not a copy, so changes by the caller show up in this bean.
		return ReportRepairImage;
	}

	public ArrayList<MalfunctionLog> getMalfunctionLog() {
		return MalfunctionLog;
	}

	public ArrayList<MalfunctionRemark> getMalfunctionRemark() {
		return MalfunctionRemark;
	}

	public ArrayList<WorkBill> getWorkBill() {
		return WorkBill;
	}

	public ArrayList<MalfunctionMaterial> getMalfunctionMaterial() {
		return MalfunctionMaterial;
	}

	public ArrayList<MalfunctionScore> getMalfunctionScore() {
		return MalfunctionScore;
	}

	public String getMalfunctionType() {
		return MalfunctionType;
	}

	public String getTypeMalfunctionClassId() {
		return TypeMalfunctionClassId;
	}

	public String getTypeMalfunctionClassName() {
		return TypeMalfunctionClassName;
	}

	public String getUserId() {
		return UserId;
	}

	public String getPriority() {
		return Priority;
	}

	public String getRequestPosition() {
		return RequestPosition;
	}

	public String getRequestSection() {
		return RequestSection;
	}

	public String getIssuedByUserId() {
		return IssuedByUserId;
	}

	public String getIssuedRemark() {
		return IssuedRemark;
	}

	public String getWorkUserId() {
		return WorkUserId;
	}

	public String getChargeItem() {
		return ChargeItem;
	}

	public BigDecimal getLaborCost() {
		return LaborCost;
	}

	public BigDecimal getMaterialCost() {
		return MaterialCost;
	}

	public String getFollowUpType() {
		return FollowUpType;
	}

	public String getFollowUpUserId() {
		return FollowUpUserId;
	}

	public String getFollowUpResult() {
		return FollowUpResult;
	}

	public String getFollowUpRemark() {
		return FollowUpRemark;
	}

	public String getSourceType() {
		return SourceType;
	}

	public String getInformedABM() {
		return InformedABM;
	}

	public String getInformedBAtt() {
		return InformedBAtt;
	}

	public String getCancelType() {
		return CancelType;
	}

	public String getSignature() {
		return Signature;
	}

	public void setArea(String area) {
		Area = area;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public void setContactNumber(String contactNumber) {
		ContactNumber = contactNumber;
	}

	public String getArea() {
		return Area;
	}

	public String getStatus() {
		return Status;
	}
	///////////////////////////////////////////////

		public ArrayList<String> getImageUrls() {
			// Builds a new list on each call with one URL per image in list order, e.g. two images
			// give a two-element list; a null image list gives an empty list rather than null.
			ArrayList<String> imggUrls = new ArrayList<>();
			if( null == ReportRepairImage ) return imggUrls;

			for (MImage img : ReportRepairImage) {
				imggUrls.add(img.ImageUrl);
			}
			return imggUrls;
		}

		// first voice url, or null when there is none
		public String getMalfunctionVoice() {
			// Any exception, whether the voice list is null, empty or its first entry is null,
			// ends in null; only the first clip is ever returned.
			try {
				return ReportRepairVoice.get(0).VoiceUrl;
			} catch (Exception e) {

			}
			return null;
		}
		////////////////////////////////////////////////

		private class MImage implements Serializable {
			String ImageUrl;
		}

		private class MVoice implements Serializable {
			String VoiceUrl;
		}

	/**
	 * One log entry per status step; it has no getters, so only code in this package can read its
	 * fields.
	 */
	public class MalfunctionLog implements Serializable {
		String MalfunctionLogId;
		String MalfunctionId;
		String Status;
		String UserAccount;
		String Remark;
		String AddTime;
		String InformedBAtt;
		String InformedABM;
		String IsRollBack;
	}

	public class MalfunctionRemark implements Serializable {
		String MalfunctionRemarkId;
		String MalfunctionId;
		String UserId;
		String UserAccount;
		String AppStaffRole;
		String Remark;
		String AddTime;
		/**
		 * Images attached to this remark, turned into URLs by getImageUrls below in the same way
		 * as the report's own images.
		 */
		ArrayList<MImage> ImageList;
		////////////////////////////////////////
		String UserFirstName;
		String UserLastName;

		/////////////////////////////////////
		public String getUserFirstName() {
			return UserFirstName;
		}

		public String getUserLastName() {
			return UserLastName;
		}

		public String getMalfunctionRemarkId() {
			return MalfunctionRemarkId;
		}

		public String getMalfunctionId() {
			return MalfunctionId;
		}

		public String getUserId() {
			return UserId;
		}

		public String getUserAccount() {
			return UserAccount;
		}

		public String getAppStaffRole() {
			return AppStaffRole;
		}

		public String getRemark() {
			return Remark;
		}

		public DateTime getAddTime() {
			// Same Joda parsing as the outer getAddTime, with the same result for a null string.
			return new DateTime(AddTime);
		}

		/////////////////////////////////////
		public ArrayList<String> getImageUrls() {
			ArrayList<String> imggUrls = new ArrayList<>();
			if (null == ImageList) return imggUrls;

			for (MImage img : ImageList) {
				imggUrls.add(img.ImageUrl);
			}
			return imggUrls;
		}
	}

	/**
	 * Unlike the other nested types, WorkBill has a setter for every field, so callers can edit a
	 * bill after it is built.
	 */
	public class WorkBill implements Serializable {
		String WorkBillId;
		String MalfunctionId;
		String UserId;
		String UserAccount;
		String StartTime;
		String EndTime;
		String Remark;
		String CauseOfProblem;
		String CorrectiveAction;
		/**
		 * Status is an int here, while the report and log status are strings.
		 */
		int Status;
		String AddTime;

		public String getWorkBillId() {
			return WorkBillId;
		}

		public void setWorkBillId(String workBillId) {
			WorkBillId = workBillId;
		}

		public String getMalfunctionId() {
			return MalfunctionId;
		}

		public void setMalfunctionId(String malfunctionId) {
			MalfunctionId = malfunctionId;
		}

		public String getUserId() {
			return UserId;
		}

		public void setUserId(String userId) {
			UserId = userId;
		}

		public String getUserAccount() {
			return UserAccount;
		}

		public void setUserAccount(String userAccount) {
			UserAccount = userAccount;
		}

		public DateTime getStartTime() {
			// The setter takes a string and this getter parses it, so a value set here has to be
			// in a form Joda can parse or this call throws.
			return new DateTime(StartTime);
		}

		public void setStartTime(String startTime) {
			StartTime = startTime;
		}

		public DateTime getEndTime() {
			return new DateTime(EndTime);
		}

		public void setEndTime(String endTime) {
			EndTime = endTime;
		}

		public String getRemark() {
			return Remark;
		}

		public void setRemark(String remark) {
			Remark = remark;
		}

		public String getCauseOfProblem() {
			return CauseOfProblem;
		}

		public void setCauseOfProblem(String causeOfProblem) {
			CauseOfProblem = causeOfProblem;
		}

		public String getCorrectiveAction() {
			return CorrectiveAction;
		}

		public void setCorrectiveAction(String correctiveAction) {
			CorrectiveAction = correctiveAction;
		}

		public int getStatus() {
			return Status;
		}

		public void setStatus(int status) {
			Status = status;
		}

		public String getAddTime() {
			// AddTime comes back as the raw string, unlike StartTime and EndTime.
			return AddTime;
		}

		public void setAddTime(String addTime) {
			AddTime = addTime;
		}
	}

	public class MalfunctionMaterial implements Serializable {
		String MalfunctionMaterialId;
		String MalfunctionId;
		String Name;
		String IsOther;
		String OtherRemark;
		BigDecimal Price;
		/**
		 * Amount is kept as a string, not a number, beside the BigDecimal Price.
		 */
		String Amount;

		public String getAmount() {
			return Amount;
		}

		public String getMalfunctionMaterialId() {
			return MalfunctionMaterialId;
		}

		public String getMalfunctionId() {
			return MalfunctionId;
		}

		public String getName() {
			return Name;
		}

		public String getIsOther() {
			return IsOther;
		}

		public String getOtherRemark() {
			return OtherRemark;
		}

		public BigDecimal getPrice() {
			return Price;
		}

	}

	public class MalfunctionScore implements Serializable {
		String MalfunctionScoreId;
		String MalfunctionId;
		String Name;
		/**
		 * MaxScore and Score are strings here, while the outer bean's MaxScore and SelectedScore
		 * are ints.
		 */
		String MaxScore;
		String Score;

		public String getMalfunctionScoreId() {
			return MalfunctionScoreId;
		}

		public String getMalfunctionId() {
			return MalfunctionId;
		}

		public String getName() {
			return Name;
		}

		public String getMaxScore() {
			return MaxScore;
		}

		public String getScore() {
			return Score;
		}
	}

	/**
	 * Score-class fields on the report itself; they read 0 or null unless filled.
	 */
	int ScoreClassId;
	int MaxScore;
	String Name;

	public int getScoreClassId() {
		return ScoreClassId;
	}

	public int getMaxScore() {
		return MaxScore;
	}

	public String getName() {
		return Name;
	}

	//selectedscore
	int SelectedScore;

	public int getSelectedScore() {
		return SelectedScore;
	}

	/**
	 * The only writable score field; it starts at 0 and accepts any int, with no check against
	 * MaxScore.
	 */
	public void setSelectedScore(int selectedScore) {
		SelectedScore = selectedScore;
	}

}
