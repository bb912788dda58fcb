/*
 * Adapts the generic BuzObj data manager to feedback records of type MalfunctionBean. Context,
 * server option and locale come from the FeedbackModule singleton. The manager builds the HTTP
 * requesters for detail, upload and paged-list calls, and Gson turns server JSON into beans. One
 * multi-page cache instance is shared by all paged-list loads: each lookup stores the latest list
 * argument in it, and the cache later uses that argument to build its first-page requester through
 * this manager. Static helpers copy a picked image into external storage and attach it to a bean,
 * or remove an attached image and its local file.
 */
package com.welbelia.fun.feedback.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.welbelia.fun.feedback.FeedbackModule;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class FeedbackDataManager extends BaseBuzObjDataManager<
        MalfunctionBean,
        ResultTypeBean,
        MalfunctionServerInterface.UploadMalfunctionArg,
        MalfunctionServerInterface.DeleteMalfunctionArg,
        MalfunctionServerInterface.GetMalfunctionDetailArg,
        MalfunctionServerInterface.GetMalfunctionDetail4EditingArg,
        MalfunctionServerInterface.GetMalfunctionListArg,
        MalfunctionServerInterface.GetMalfunctionMultiListArg,
        MalfunctionServerInterface.ModifyMalfunctionArg> {

    private static final String TAG = FeedbackDataManager.class.getSimpleName();

    @Override
    public void destroyAllCache() {
        // The base caches are cleared first. The paged cache exists only in this subclass, so it
        // is replaced here with an empty one of capacity 10, which drops any stored list argument.
        super.destroyAllCache();
        mMalfunctionMultiPageCache = new MalfunctionMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return FeedbackModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return FeedbackModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return FeedbackModule.getInstance().getLanguageMode();
    }

    /**
     * Declared as an inner class so createFirstPageRequester can reach this manager's requester
     * factory. The list argument must be set before the first page is requested, and
     * getBuzObjMultiPageCache does that.
     */
    public class MalfunctionMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MalfunctionBean> {

        private MalfunctionServerInterface.GetMalfunctionMultiListArg mGetBuzObjMultiListArg;

        public MalfunctionMultiPageBuzObjCache(int capacity) {
            super(capacity);
        }

        public void setGetBuzObjMultiListArg(MalfunctionServerInterface.GetMalfunctionMultiListArg getMalfunctionMultiListArg) {
            mGetBuzObjMultiListArg = getMalfunctionMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = FeedbackModule.getInstance().getLanguageMode();
            // Always asks for page 1, using the locale current at request time rather than one
            // captured when the cache was created.
            return FeedbackDataManager.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    public void destroyBuzObjMultiCache() {
        // Same reset of the paged cache as in destroyAllCache, but the base caches are left as
        // they are.
        mMalfunctionMultiPageCache = new MalfunctionMultiPageBuzObjCache(10);
    }

    /**
     * Public and reassigned on every reset, so a reference kept by a caller goes stale after
     * destroyAllCache or destroyBuzObjMultiCache; read it again through the getter.
     */
    public MalfunctionMultiPageBuzObjCache mMalfunctionMultiPageCache = new MalfunctionMultiPageBuzObjCache(10);

    public MalfunctionMultiPageBuzObjCache getMalfunctionMultiPageCache(){
        return mMalfunctionMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, MalfunctionServerInterface.GetMalfunctionMultiListArg arg) {
        // The page argument is not passed on; the requester is built only from the list argument
        // and the locale.
        return MalfunctionServerInterface.GetMultiMalfunctionList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<MalfunctionBean> getBuzObjMultiPageCache(MalfunctionServerInterface.GetMalfunctionMultiListArg arg) {
        // All list arguments share this one cache, so a call with a different argument overwrites
        // the one used for later first-page requests.
        mMalfunctionMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mMalfunctionMultiPageCache;
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, MalfunctionServerInterface.DeleteMalfunctionArg arg) {
        return null;
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, MalfunctionServerInterface.ModifyMalfunctionArg arg) {
        return null;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, MalfunctionServerInterface.GetMalfunctionListArg arg) {
        return null;
    }

    @Override
    protected List<MalfunctionBean> parseBuzObjListFromResult(String result) {
        Gson gson = new Gson();
        // Expects a JSON array. Malformed JSON makes Gson throw, and empty input yields null, so
        // the loop below then throws NullPointerException.
        List<MalfunctionBean> malfunctionBeans =  gson.fromJson(result, new TypeToken<ArrayList<MalfunctionBean>>(){}.getType());
        for (MalfunctionBean malfunctionBean: malfunctionBeans) {
            // Runs calculateClassId on every parsed bean before the list is handed back, so
            // callers get beans with that step already done.
            malfunctionBean.calculateClassId();
        }
        return malfunctionBeans;
    }

    @Override
    protected MalfunctionBean createDefaultBuzObjObservable(MalfunctionServerInterface.GetMalfunctionDetail4EditingArg arg) {
        // The editing argument is ignored; each call starts the edit from a fresh bean.
        return new MalfunctionBean();
    }

    @Override
    protected String serializationBuzObj(MalfunctionBean malfunctionBean) {
        Gson gson = new Gson();
        return gson.toJson(malfunctionBean);
    }

    @Override
    protected MalfunctionBean parseSingleBuzObjFromResult(String result) {
        try {
            // Reuses the list parser and keeps the first element, so the reply must be a JSON
            // array even for one record. An empty array, empty input or bad JSON ends in an
            // exception, which is turned into null.
            return parseBuzObjListFromResult(result).get(0);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, MalfunctionServerInterface.GetMalfunctionDetailArg arg) {
        return MalfunctionServerInterface.GetMalfunctionDetail.newInstance(languageMode, arg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, MalfunctionServerInterface.UploadMalfunctionArg arg) {
        return MalfunctionServerInterface.uploadMalfunction.newInstance(arg, languageMode);
    }

    // Helper functions. ------------------------------------------------------------
    public static int createPicture2Matter(MalfunctionBean bean, String pitFileLocation)
    {
        // Copies the source image to <external storage>/CardApp/<app label>/Feedback under the
        // name "<malfunctionId>_<current millis>.png"; for example, id M7 at millis 123456 gives
        // M7_123456.png. The copy's path is then wrapped in a local-picture item, and that path is
        // used even if the copy did not happen.
        MalfunctionBean.MalItemBean malItemBean = MalfunctionBean.MalItemBean.newLocalPictureInstance(
                copyImgFile(pitFileLocation,
                        String.format("%1$s_%2$s.png", bean.getMalfunctionId(), new DateTime().getMillis()),
                        getApplicationName(FeedbackModule.getInstance().getContext()) + "/Feedback")); // 本地图片路径

        return bean.addMalItem(malItemBean);
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes 0 means the label is not a string resource, so the raw nonLocalizedLabel is
        // used and must then be non-null. Otherwise the resource is resolved in the current
        // locale.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString()
                : context.getString(stringId);
    }

    public static String copyImgFile(String orginPath, String fileName, String dirName)
    {
        InputStream in = null;
        OutputStream out = null;
        String storgePath = Environment.getExternalStorageDirectory()
                .toString();
        File sourceLocation = new File(orginPath);

        String tmpFile = dirName;
        // The target folder is the external storage root plus CardApp plus dirName. mkdirs creates
        // any missing parent folders, and its result is not checked.
        File targetfile = new File(storgePath + "/CardApp/" + tmpFile);
        if (!targetfile.exists())
        {
            targetfile.mkdirs();
        }

        File targetLocation = new File(targetfile, fileName);
        Log.v(TAG, "sourceLocation: " + sourceLocation);
        Log.v(TAG, "targetLocation: " + targetLocation);
        try
        {
            // A missing source is only logged: no file is written, yet the target path is still
            // returned below.
            if (sourceLocation.exists())
            {
                in = new FileInputStream(sourceLocation);
                out = new FileOutputStream(targetLocation);

                // Copy the bits from instream to outstream
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the loop. Each pass writes only the
                // len bytes just read, so a short last chunk is copied without padding.
                while ((len = in.read(buf)) > 0)
                {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
                Log.v(TAG, "Copy file successful.");
            }
            else
            {
                Log.v(TAG, "Copy file failed. Source file missing.");
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        finally
        {
            // On success the streams were already closed above, and closing them again has no
            // effect. On an exception, this is where they get closed.
            try { if (in != null) in.close(); } catch (Exception e) { e.printStackTrace(); }
            try { if (out != null) out.close(); } catch (Exception e) { e.printStackTrace(); }
        }

        // The same path comes back whether or not the copy succeeded, so callers cannot tell from
        // it that the file exists.
        return targetLocation.getPath();
    }

    public static boolean removePicture4Matter(MalfunctionBean bean, int imagePos)
    {
        try
        {
            ArrayList<MalfunctionBean.MalItemBean> malItemBeans = bean.getMalfunctionImage();
            // An out-of-range imagePos throws here, before any file is touched, and the method
            // then returns false.
            MalfunctionBean.MalItemBean malItemBean = malItemBeans.get(imagePos);
            String phFile = malItemBean.getLocalImageUrl();
            if (!TextUtils.isEmpty(phFile))
            {
                File file = new File(phFile);
                // The result of delete is ignored, so true is returned even if the file stays on
                // disk.
                file.delete();
            }
            // Removes by int index, not by object, dropping the item at imagePos from the list
            // returned by getMalfunctionImage.
            malItemBeans.remove(imagePos);

            return true;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }
}
