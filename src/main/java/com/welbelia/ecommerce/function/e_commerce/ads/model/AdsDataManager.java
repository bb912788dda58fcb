package com.welbelia.ecommerce.function.e_commerce.ads.model;

import android.content.Context;

import com.welbelia.do_visit.save_upload.model.VisitRecordDatabase;

import java.util.ArrayList;

/**
 * The shop's ads and page visits. Visits are kept in memory as they happen and written to the
 * device's visit database before each upload.
 */
public class AdsDataManager {

    private static final VisitRecordDataCache sVisitRecordDataCache = new VisitRecordDataCache();

    public static VisitRecordDataCache getVisitRecordDataCache() {
        return sVisitRecordDataCache;
    }

    public static class VisitRecordDataCache {

        private static class VisitRecord {
            final String page;
            final String estateId;
            final long visitTime;

            VisitRecord(String page, String estateId, long visitTime) {
                this.page = page;
                this.estateId = estateId;
                this.visitTime = visitTime;
            }
        }

        private final ArrayList<VisitRecord> mRecords = new ArrayList<>();

        public synchronized void addVisitRecord(String page, String estateId) {
            mRecords.add(new VisitRecord(page, estateId, System.currentTimeMillis()));
        }

        public synchronized int size() {
            return mRecords.size();
        }

        /**
         * Moves the cached visits into the database, so that the next upload carries them.
         */
        public synchronized void saveVisitRecordsToDatabase(Context context) {
            VisitRecordDatabase database = VisitRecordDatabase.getInstance(context);
            for (VisitRecord record : mRecords) {
                database.insert(record.page, record.estateId, record.visitTime);
            }
            mRecords.clear();
        }
    }
}
