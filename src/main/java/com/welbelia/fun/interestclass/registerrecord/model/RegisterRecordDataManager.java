/*
 * Holds one register-record data model and one pending upload argument in static fields, so every
 * caller in the process shares the same instances. destroyUploadRegisterRecordArg swaps in a new
 * argument object instead of clearing the old one, so references already returned by
 * getUploadRegisterRecordArg keep the old data.
 */
package com.welbelia.fun.interestclass.registerrecord.model;

public class RegisterRecordDataManager {

    public static RegisterRecordDataModel sRegisterRecordDataModel = new RegisterRecordDataModel();
    public static RegisterRecordServerInterface.UploadRegisterRecordArg sUploadRegisterRecordArg =
            new RegisterRecordServerInterface.UploadRegisterRecordArg();

    public static void destroyAllCache() {
        sRegisterRecordDataModel.destroyAllCache();
    }

    public static RegisterRecordServerInterface.UploadRegisterRecordArg getUploadRegisterRecordArg() {
        return sUploadRegisterRecordArg;
    }

    public static void destroyUploadRegisterRecordArg() {
        sUploadRegisterRecordArg = new RegisterRecordServerInterface.UploadRegisterRecordArg();
    }
}
