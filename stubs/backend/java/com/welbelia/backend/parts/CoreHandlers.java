package com.welbelia.backend.parts;

import com.google.gson.JsonObject;
import com.welbelia.backend.Backend;
import com.welbelia.backend.Call;
import com.welbelia.backend.Fail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server methods that the shared library's own classes send.
 */
public class CoreHandlers {

    public static void register(Backend b) {
        // utils.logFilesUpload.UploadAccessLogFileUtils: the zipped door-access logs of the
        // logged-in user, kept with the user's name and remark for support.
        b.handle("UploadAccessLogFile", CoreHandlers::uploadAccessLogFile);
    }

    private static Object uploadAccessLogFile(Call c) throws Fail {
        String userId = c.userId();
        byte[] file = c.bytes("FileBytes");
        if (file == null || file.length == 0) {
            throw Fail.invalid("No log file sent");
        }
        String fileName = c.str("FileName");
        if (fileName == null || fileName.isEmpty()) {
            throw Fail.invalid("No file name");
        }
        JsonObject row = new JsonObject();
        row.addProperty("Id", c.store().nextId("accessLogUploads"));
        row.addProperty("UserId", userId);
        row.addProperty("Name", c.str("Name"));
        row.addProperty("Remark", c.str("Remark"));
        row.addProperty("FileName", fileName);
        row.addProperty("Size", file.length);
        row.addProperty("UploadTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
        c.store().table("accessLogUploads").add(row);
        return null;
    }
}
