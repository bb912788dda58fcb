package com.welbelia.utils.serverrequest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Reads a server answer, the envelope {"StateCode": int, "StateMsg": string, "Data": ...}.
 * StateCode 1001 is success; any other code is a failure status. The result data is Data as
 * text: a JSON string's content, or the JSON text of an object or array; null when absent.
 */
public class ServerResultParser {

    private boolean mResultValid;
    private RequestStatus mSuccRequestStatus;
    private final ArrayList<RequestStatus> mFailRequestStatuses = new ArrayList<>();
    private String mResultData;

    public ServerResultParser(String result) {
        try {
            JsonObject envelope = new JsonParser().parse(result).getAsJsonObject();
            JsonElement code = envelope.get("StateCode");
            if (code == null || !code.isJsonPrimitive() || !code.getAsJsonPrimitive().isNumber()) {
                return;
            }
            JsonElement msg = envelope.get("StateMsg");
            RequestStatus status = new RequestStatus(code.getAsInt(),
                    msg == null || msg.isJsonNull() ? null : msg.getAsString());
            if (status.isSuccess()) {
                mSuccRequestStatus = status;
            } else {
                mFailRequestStatuses.add(status);
            }
            JsonElement data = envelope.get("Data");
            if (data != null && !data.isJsonNull()) {
                mResultData = data.isJsonPrimitive() ? data.getAsString() : data.toString();
            }
            mResultValid = true;
        } catch (RuntimeException e) {
            // not an envelope: isResultValid() stays false
        }
    }

    /**
     * True when the answer is an envelope with a numeric StateCode.
     */
    public boolean isResultValid() {
        return mResultValid;
    }

    /**
     * The success status, or null when the call failed.
     */
    public RequestStatus getSuccRequestStatus() {
        return mSuccRequestStatus;
    }

    /**
     * The failure statuses (empty on success).
     */
    public ArrayList<RequestStatus> getFailRequestStatuses() {
        return mFailRequestStatuses;
    }

    public String getResultData() {
        return mResultData;
    }
}
