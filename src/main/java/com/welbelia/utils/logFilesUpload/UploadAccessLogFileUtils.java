package com.welbelia.utils.logFilesUpload;

import android.content.Context;

import com.google.gson.JsonObject;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageDataManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rx.functions.Action1;

/**
 * Sends the app's door-access log files to the server, so support can look into a door that did
 * not open: the files of the "AccessLog" folder (in the app's external file area, else its
 * internal one) go zipped, with the user's name, token and a remark, to the access server's
 * "UploadAccessLogFile" method. The listener hears the outcome on the main thread.
 * DeleteLogFile() removes the files (after init).
 */
public class UploadAccessLogFileUtils {

    public interface OnUploadInterface {
        void onSccess();

        void onFailure();
    }

    private static final String LOG_DIR_NAME = "AccessLog";

    private static File sLogDir;

    private Context mContext;
    private String mName;
    private String mUserToken;
    private String mRemark;
    private OnUploadInterface mUploadInterface;

    public void init(Context context) {
        mContext = context.getApplicationContext();
        File root = mContext.getExternalFilesDir(null);
        if (root == null) {
            root = mContext.getFilesDir();
        }
        sLogDir = new File(root, LOG_DIR_NAME);
    }

    public void setName(String name) {
        mName = name;
    }

    public void setUserToken(String userToken) {
        mUserToken = userToken;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public void setUploadInterface(OnUploadInterface uploadInterface) {
        mUploadInterface = uploadInterface;
    }

    public void startUpload() {
        final byte[] zip;
        try {
            zip = zipLogFiles();
        } catch (IOException e) {
            e.printStackTrace();
            if (mUploadInterface != null) {
                mUploadInterface.onFailure();
            }
            return;
        }
        HttpRequestable requestable = new UploadAccessLogFile(mUserToken, mName, mRemark,
                "AccessLog_" + System.currentTimeMillis() + ".zip", zip);
        MultiImageDataManager.UploadImage(mContext,
                ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(MMKVHelper.getIsRelease()),
                requestable, 60000)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (mUploadInterface != null) {
                            mUploadInterface.onSccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (mUploadInterface != null) {
                            mUploadInterface.onFailure();
                        }
                    }
                });
    }

    /**
     * Deletes the log files (the folder that the last init named).
     */
    public static void DeleteLogFile() {
        if (sLogDir == null) {
            return;
        }
        File[] files = sLogDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    private byte[] zipLogFiles() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(bos);
        File[] files = sLogDir == null ? null : sLogDir.listFiles();
        if (files != null) {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                zos.putNextEntry(new ZipEntry(file.getName()));
                InputStream is = new FileInputStream(file);
                try {
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        zos.write(buffer, 0, len);
                    }
                } finally {
                    is.close();
                }
                zos.closeEntry();
            }
        }
        zos.close();
        return bos.toByteArray();
    }

    /**
     * string UploadAccessLogFile(string JsonData, byte[] FileBytes):
     * JsonData {UserToken, Name, Remark, FileName}; FileBytes the zipped log files.
     */
    private static class UploadAccessLogFile implements HttpRequestable {
        private final String mUserToken;
        private final String mName;
        private final String mRemark;
        private final String mFileName;
        private final byte[] mFileBytes;

        UploadAccessLogFile(String userToken, String name, String remark, String fileName, byte[] fileBytes) {
            mUserToken = userToken;
            mName = name;
            mRemark = remark;
            mFileName = fileName;
            mFileBytes = fileBytes;
        }

        @Override
        public String getMethodName() {
            return "UploadAccessLogFile";
        }

        @Override
        public String getTypeTag() {
            return UploadAccessLogFile.class.getSimpleName();
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = new JsonObject();
            json.addProperty("UserToken", mUserToken);
            json.addProperty("Name", mName);
            json.addProperty("Remark", mRemark);
            json.addProperty("FileName", mFileName);
            return new RequestArg[]{
                    new RequestArg("JsonData", json.toString()),
                    new RequestArg("FileBytes", mFileBytes),
            };
        }
    }
}
