/*
 * Serves defect data for the follow-up list by plugging defect-specific requests and Gson parsing
 * into BaseBuzObjDataManager. It also adds standalone Rx operations for updating defects, checking
 * and submitting malfunctions, and submitting remarks and matters. Context, server option and
 * locale all come from the FulModule singleton, so that module must be set up before any request
 * is built. The paged list runs through one shared RepairMultiPageBuzObjCache, and
 * getBuzObjMultiPageCache swaps its query arg in before its first page is requested. Two flows
 * first upload local images and write the returned urls into their arg, and only then send the
 * request that carries that arg.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FollowUpListInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.InterfaceObj;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * The type arguments fix, in order, the bean, the result, and the upload, delete, detail,
 * detail-for-editing, list, multi-list and modify arg types that the base manager's template
 * methods receive.
 */
public class DefectDataModel extends BaseBuzObjDataManager<DefectBean, ResultBean, DefectServerInterface.UploadRepairArg, DefectServerInterface.DeleteRepairArg, DefectServerInterface.GetRepairDetailArg, DefectServerInterface.GetRepairDetail4EditingArg, DefectServerInterface.GetRepairListArg, DefectServerInterface.GetRepairMultiListArg, DefectServerInterface.ModifyRepairArg> {
	private static final String TAG = DefectDataModel.class.getSimpleName();
	/*************************************************************************
	 *                         clear all cache                               *
	 *************************************************************************/
	@Override
	public void destroyAllCache(){
		// The base manager's caches are cleared first, then the paged cache is replaced by a fresh
		// one with page size 10.
		super.destroyAllCache();
		// The new instance holds no query arg until getBuzObjMultiPageCache sets one, and any
		// reference taken earlier from getRepairMultiPageCache still points at the old instance.
		mRepairMultiPageCache = new RepairMultiPageBuzObjCache(10);
	}
	/*************************************************************************
	 *                        bulid necessary Variables                      *
	 *************************************************************************/
	@Override
	protected Context getContext() {
		// All three getters read the FulModule singleton at call time, so a locale or server
		// option changed there applies to the next request built.
		return FulModule.getInstance().getContext();
	}

	@Override
	protected ServerOption getServerOption() {
		return FulModule.getInstance().getServerOption();
	}

	@Override
	protected Locale getLanguageMode() {
		return FulModule.getInstance().getLanguageMode();
	}
	/*************************************************************************
	 *                        multiple pages                                 *
	 *************************************************************************/
	public void destroyBuzObjMultiCache(){
		// This is the same replacement as in destroyAllCache, but it leaves the base manager's
		// caches untouched.
		mRepairMultiPageCache = new RepairMultiPageBuzObjCache(10);
	}
	/**
	 * The field is public and is reassigned by both destroy methods, so fetch it through
	 * getRepairMultiPageCache at the time of use instead of keeping a reference.
	 */
	public RepairMultiPageBuzObjCache mRepairMultiPageCache = new RepairMultiPageBuzObjCache(10);
	public RepairMultiPageBuzObjCache getRepairMultiPageCache(){
		return mRepairMultiPageCache;
	}
	/**
	 * It is a non-static inner class, so it uses the outer manager's locale and request factory
	 * when it builds its first page.
	 */
	public class RepairMultiPageBuzObjCache extends MultiPageBuzObjDataSet<DefectBean> {
		/**
		 * The query arg for the paged list is null until setGetBuzObjMultiListArg is called;
		 * whatever it holds when the first page is requested is what the request is built from.
		 */
		private DefectServerInterface.GetRepairMultiListArg mGetBuzObjMultiListArg;

		public void setGetBuzObjMultiListArg(DefectServerInterface.GetRepairMultiListArg getBuzObjMultiListArg) {
			mGetBuzObjMultiListArg = getBuzObjMultiListArg;
		}

		public RepairMultiPageBuzObjCache(int pageSize) {
			super(pageSize);
		}

		@Override
		protected MutiPageRequester createFirstPageRequester() {
			Locale languageMode = getLanguageMode();
			// The first page is always requested as page 1 with the current locale, and a null arg
			// is passed on as is.
			return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
		}
	}

	/*************************************************************************
	 *                             delegate                                  *
	 *************************************************************************/
	@Override
	protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int putRequestPageInfo, DefectServerInterface.GetRepairMultiListArg arg) {
		return DefectServerInterface.GetMultiRepairList.getInstance(arg, languageMode);
	}

	@Override
	protected MultiPageBuzObjDataSet<DefectBean> getBuzObjMultiPageCache(DefectServerInterface.GetRepairMultiListArg arg) {
		// The arg is overwritten on the single shared cache before the cache is returned, so
		// different list queries share one cache and the latest arg wins for the next first-page
		// request.
		mRepairMultiPageCache.setGetBuzObjMultiListArg(arg);
		return mRepairMultiPageCache;
	}

	@Override
	protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, DefectServerInterface.GetRepairListArg arg) {
		return DefectServerInterface.GetRepairList.newInstance(languageMode, arg);
	}

	@Override
	protected List<DefectBean> parseBuzObjListFromResult(String httpResult) {
		// The anonymous TypeToken subclass keeps the ArrayList<DefectBean> element type, so Gson
		// builds DefectBean objects rather than generic maps.
		return new Gson().fromJson(httpResult, new TypeToken<ArrayList<DefectBean>>() {
		}.getType());
	}

	@Override
	protected DefectBean createDefaultBuzObjObservable(DefectServerInterface.GetRepairDetail4EditingArg arg) {
		// A new blank DefectBean is the default object for editing, whatever the arg holds.
		return new DefectBean();
	}

	@Override
	protected String serializationBuzObj(DefectBean buzObj) {
		return new Gson().toJson(buzObj);
	}

	@Override
	protected DefectBean parseSingleBuzObjFromResult(String httpResult) {
		// Parses one defect object from the response body; a body of JSON null yields null.
		return new Gson().fromJson(httpResult, DefectBean.class);
	}


	@Override
	protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, DefectServerInterface.GetRepairDetailArg arg) {
		return DefectServerInterface.GetRepairDetail.newInstance(languageMode, arg);
	}

	@Override
	protected ResultBean parseResultTypeFromResult(String httpResult) {
		return new Gson().fromJson(httpResult, ResultBean.class);
	}

	@Override
	protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, DefectServerInterface.UploadRepairArg arg) {
		// This request is built from the arg alone through the UploadRepair constructor, unlike
		// the list, detail and delete requests, which also take the locale.
		return new DefectServerInterface.UploadRepair(arg);
	}

	@Override
	protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, DefectServerInterface.ModifyRepairArg arg) {
		return null;
	}

	@Override
	protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DefectServerInterface.DeleteRepairArg arg) {
		return DefectServerInterface.DeleteRepair.newInstance(languageMode, arg);
	}


	/* ********************************************************************************************
	 *				    update defect                                                             *
	 **********************************************************************************************/
	public Observable<ResultBean> getUpdateDefectObservable(DefectServerInterface.UpdateDefectArg arg) {
		// Builds an UpdateDefect request and hands it, with the context, server option and a Gson
		// parser, to ModelSource, which produces the returned Observable.
		Context context = getContext();
		ServerOption serverOption = getServerOption();
		HttpRequestable httpRequestable = new DefectServerInterface.UpdateDefect(arg);
		Func1<String, ResultBean> parseFun = new Func1<String, ResultBean>() {
			@Override
			public ResultBean call(String httpResult) {
				return new Gson().fromJson(httpResult, ResultBean.class);
			}
		};
		ModelSource<ResultBean> source = new ModelSource<ResultBean>(context, serverOption, httpRequestable, parseFun);
		// The validity check accepts any non-null ResultBean, so a body that Gson parses to null
		// counts as invalid data; server error codes go through the shared pre-handler from
		// ServerResultErrorCodePreHandler.
		Observable<ResultBean> observable = source.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
			@Override
			public Boolean call(ResultBean resultBean) {
				return resultBean != null ? true : false;
			}
		}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(2).Observable();
		return observable;
	}

	/* ********************************************************************************************
	 *				        check whether a malfunction can be submitted                          *
	 **********************************************************************************************/
	public Observable<ResultBean> checkSubmitMalfunctionObservable(DefectServerInterface.UploadRepairArg arg) {
		Context context = getContext();
		ServerOption serverOption = getServerOption();
		// Uses the same ModelSource pipeline as getUpdateDefectObservable but sends
		// CheckSubmitMalfunction, which takes the same UploadRepairArg type as
		// createUploadBuzObjRequestable.
		HttpRequestable httpRequestable = new DefectServerInterface.CheckSubmitMalfunction(arg);
		Func1<String, ResultBean> parseFun = new Func1<String, ResultBean>() {
			@Override
			public ResultBean call(String httpResult) {
				return new Gson().fromJson(httpResult, ResultBean.class);
			}
		};
		ModelSource<ResultBean> source = new ModelSource<ResultBean>(context, serverOption, httpRequestable, parseFun);
		Observable<ResultBean> observable = source.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
			@Override
			public Boolean call(ResultBean resultBean) {
				return resultBean != null ? true : false;
			}
		}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(2).Observable();
			return observable;
	}


	/* ********************************************************************************************
	 *				        submit remark                                                         *
	 **********************************************************************************************/
	public Observable<ResultBean> submitMalfunctionRemarkObservable(DefectServerInterface.SubmitMalfunctionRemarkArg arg) {
		Context context = getContext();
		ServerOption serverOption = getServerOption();
		// Uses the same pipeline and sends SubmitMalfunctionRemark; no images are uploaded here,
		// unlike in uploadMalfunctionObservable.
		HttpRequestable httpRequestable = new DefectServerInterface.SubmitMalfunctionRemark(arg);
		Func1<String, ResultBean> parseFun = new Func1<String, ResultBean>() {
			@Override
			public ResultBean call(String httpResult) {
				return new Gson().fromJson(httpResult, ResultBean.class);
			}
		};
		ModelSource<ResultBean> source = new ModelSource<ResultBean>(context, serverOption, httpRequestable, parseFun);
		Observable<ResultBean> observable = source.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
			@Override
			public Boolean call(ResultBean resultBean) {
				return resultBean != null ? true : false;
			}
		}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(2).Observable();
			return observable;
	}


	/* ********************************************************************************************
	 *				        upload images, then submit matter remark                              *
	 **********************************************************************************************/
	public Observable<ResultBean> uploadMalfunctionObservable(DefectServerInterface.SubmitMatterRemarkArg arg){
		// The image upload runs first, and flatMap calls submitMatterRemarkObservable only with
		// the arg emitted after it, so an upload error ends the stream without submitting the
		// remark.
		return getUploadArgAfterImage(arg).flatMap(new Func1<DefectServerInterface.SubmitMatterRemarkArg, Observable<ResultBean>>() {
			@Override
			public Observable<ResultBean> call(DefectServerInterface.SubmitMatterRemarkArg arg) {
				return submitMatterRemarkObservable(arg);
			}
		});
	}
	// Uploads the local images and stores their server urls, joined by "|", in the arg
	private Observable<DefectServerInterface.SubmitMatterRemarkArg> getUploadArgAfterImage(DefectServerInterface.SubmitMatterRemarkArg repairInfoArg){
		// The arg is held in a final local so the anonymous callbacks below can capture it; they
		// mutate and return this same arg object.
		final DefectServerInterface.SubmitMatterRemarkArg arg = repairInfoArg;
		final ArrayList<String> localBitmapPathList = arg.getLocalBitmapPathList();
		// With a null or empty path list the arg is emitted at once unchanged, so the remark is
		// submitted without a server image path string being set.
		if(localBitmapPathList == null){
			return Observable.just(arg);
		}
		if(localBitmapPathList.size() == 0){
			return Observable.just(arg);
		}
		// ImageModule calls this to build an upload request from a server path string and
		// compressed bytes; each request carries the arg's user.
		UploadMultiImageCallback mCallback = new UploadMultiImageCallback() {
			@Override
			public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String serverImagePathStr, byte[] compressedBitmap) {
				Locale languageMode = getLanguageMode();
				UserInterface userInfo = arg.getUser();
				return new FollowUpListInterface.UploadMatterImage(userInfo, serverImagePathStr, compressedBitmap);
			}
		};
		// Parses an upload response body into an UploadImgResult, whose file url is read in the
		// map below.
		Func1<String, InterfaceObj.UploadImgResult> uploadImgResult = new Func1<String, InterfaceObj.UploadImgResult>() {
			@Override
			public InterfaceObj.UploadImgResult call(String s) {
				InterfaceObj.UploadImgResult result = new Gson().fromJson(s, InterfaceObj.UploadImgResult.class);
				return result;
			}
		};
		// uploadMutilImages receives the context, server option, request callback, local paths and
		// parser, and the map then turns its list of parsed results back into the arg.
		return ImageModule.getInstance().uploadMutilImages(getContext(), getServerOption(), mCallback, localBitmapPathList, uploadImgResult).map(new Func1<ArrayList<InterfaceObj.UploadImgResult>,
		DefectServerInterface.SubmitMatterRemarkArg>() {
			@Override
			public DefectServerInterface.SubmitMatterRemarkArg call(ArrayList<InterfaceObj.UploadImgResult> uploadImgResults) {
				// Joins the file urls in list order with "|" between them and none after the last:
				// urls u1, u2, u3 give "u1|u2|u3", and a single url gives "u1".
				String serverImagePathStr = "";
				for (int i = 0; i < uploadImgResults.size(); i++) {
					InterfaceObj.UploadImgResult result = uploadImgResults.get(i);
					String fileUrl = result.getFileUrl();
					serverImagePathStr += fileUrl;
					if(i != uploadImgResults.size()-1){
						serverImagePathStr = serverImagePathStr + "|";
					}
				}
				// Any server image path already on the arg is overwritten, and the same object is
				// returned for the flatMap in uploadMalfunctionObservable.
				arg.setServerImagePathStr(serverImagePathStr);
				return arg;
			}
		});
	}

	public Observable<ResultBean> submitMatterRemarkObservable(DefectServerInterface.SubmitMatterRemarkArg arg) {
		Context context = getContext();
		ServerOption serverOption = getServerOption();
		// Uses the same pipeline and sends SubmitMalfunctionMatterRemark; calling it directly
		// skips the image upload that uploadMalfunctionObservable does first.
		HttpRequestable httpRequestable = new DefectServerInterface.SubmitMalfunctionMatterRemark(arg);
		Func1<String, ResultBean> parseFun = new Func1<String, ResultBean>() {
			@Override
			public ResultBean call(String httpResult) {
				return new Gson().fromJson(httpResult, ResultBean.class);
			}
		};
		ModelSource<ResultBean> source = new ModelSource<ResultBean>(context, serverOption, httpRequestable, parseFun);
		Observable<ResultBean> observable = source.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
			@Override
			public Boolean call(ResultBean resultBean) {
				return resultBean != null ? true : false;
			}
		}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(2).Observable();
			return observable;
	}




	/* ********************************************************************************************
	 *				        update matter                                                         *
	 **********************************************************************************************/
	public Observable<ResultBean> updateMatterObservable(DefectServerInterface.UpdateMatterArg arg) {
		Context context = getContext();
		ServerOption serverOption = getServerOption();
		// Uses the same ModelSource pipeline and sends UpdateMatter built from the arg.
		HttpRequestable httpRequestable = new DefectServerInterface.UpdateMatter(arg);
		Func1<String, ResultBean> parseFun = new Func1<String, ResultBean>() {
			@Override
			public ResultBean call(String httpResult) {
				return new Gson().fromJson(httpResult, ResultBean.class);
			}
		};
		ModelSource<ResultBean> source = new ModelSource<ResultBean>(context, serverOption, httpRequestable, parseFun);
		Observable<ResultBean> observable = source.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
			@Override
			public Boolean call(ResultBean resultBean) {
				return resultBean != null ? true : false;
			}
		}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(2).Observable();
			return observable;
	}

	/* ********************************************************************************************
	 *				        report matter to owner                                                *
	 **********************************************************************************************/
	public Observable<ResultBean> reportOwnerObservable(DefectServerInterface.StaffUpdateMalfunctionMatterArg arg) {
		// Follows the same upload-then-send order as uploadMalfunctionObservable, but the urls are
		// set on the report owner images and the final request is StaffUpdateMalfunctionMatter.
		return getUploadArgAfterImage4UpdateMalfunctionMatter(arg).flatMap(new Func1<DefectServerInterface.StaffUpdateMalfunctionMatterArg, Observable<ResultBean>>() {
			@Override
			public Observable<ResultBean> call(DefectServerInterface.StaffUpdateMalfunctionMatterArg arg) {
				return staffUpdateMalfunctionMatterObservable(arg);
			}
		});
	}
	public Observable<ResultBean> staffUpdateMalfunctionMatterObservable(DefectServerInterface.StaffUpdateMalfunctionMatterArg arg) {
		Context context = getContext();
		ServerOption serverOption = getServerOption();
		// Uses the same pipeline and sends StaffUpdateMalfunctionMatter; calling it directly skips
		// the image upload step.
		HttpRequestable httpRequestable = new DefectServerInterface.StaffUpdateMalfunctionMatter(arg);
		Func1<String, ResultBean> parseFun = new Func1<String, ResultBean>() {
			@Override
			public ResultBean call(String httpResult) {
				return new Gson().fromJson(httpResult, ResultBean.class);
			}
		};
		ModelSource<ResultBean> source = new ModelSource<ResultBean>(context, serverOption, httpRequestable, parseFun);
		Observable<ResultBean> observable = source.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
			@Override
			public Boolean call(ResultBean resultBean) {
				return resultBean != null ? true : false;
			}
		}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(2).Observable();
			return observable;
	}

	// Uploads the local images and sets each server url on the matching report owner image
	private Observable<DefectServerInterface.StaffUpdateMalfunctionMatterArg> getUploadArgAfterImage4UpdateMalfunctionMatter(DefectServerInterface.StaffUpdateMalfunctionMatterArg repairInfoArg){
		// The arg is held in a final local so the callbacks can capture it; the map below mutates
		// its report owner images in place.
		final DefectServerInterface.StaffUpdateMalfunctionMatterArg arg = repairInfoArg;
		final ArrayList<String> localBitmapPathList = arg.getLocalBitmapPathList();
		// With a null or empty path list the arg is emitted unchanged, and the report owner image
		// urls keep whatever they already held.
		if(localBitmapPathList == null){
			return Observable.just(arg);
		}
		if(localBitmapPathList.size() == 0){
			return Observable.just(arg);
		}
		// Builds an UploadMatterImage request for each image from the arg's user and the path and
		// bytes that ImageModule supplies.
		UploadMultiImageCallback mCallback = new UploadMultiImageCallback() {
			@Override
			public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String serverImagePathStr, byte[] compressedBitmap) {
				UserInterface userInfo = arg.getUser();
				return new FollowUpListInterface.UploadMatterImage(userInfo, serverImagePathStr, compressedBitmap);
			}
		};
		Func1<String, InterfaceObj.UploadImgResult> uploadImgResult = new Func1<String, InterfaceObj.UploadImgResult>() {
			@Override
			public InterfaceObj.UploadImgResult call(String s) {
				InterfaceObj.UploadImgResult result = new Gson().fromJson(s, InterfaceObj.UploadImgResult.class);
				return result;
			}
		};
		return ImageModule.getInstance().uploadMutilImages(getContext(), getServerOption(), mCallback, localBitmapPathList, uploadImgResult).map(new Func1<ArrayList<InterfaceObj.UploadImgResult>, DefectServerInterface.StaffUpdateMalfunctionMatterArg>() {
			@Override
			public DefectServerInterface.StaffUpdateMalfunctionMatterArg call(ArrayList<InterfaceObj.UploadImgResult> uploadImgResults) {
				// The url of result i goes to report owner image i, so getReportOwnerImage must be
				// non-null and hold at least as many entries as there are results, or the lookup
				// throws.
				for (int i = 0; i < uploadImgResults.size(); i++) {
					InterfaceObj.UploadImgResult result = uploadImgResults.get(i);
					String fileUrl = result.getFileUrl();
					arg.getReportOwnerImage().get(i).setImageUrl(fileUrl);
				}
				// Returns the same mutated arg for the flatMap in reportOwnerObservable.
				return arg;
			}
		});
	}
}
