/*
 * Keeps a single static ticket data model for the process and forwards cache resets to it.
 */
package com.welbelia.basic.fun.mymonthlyticket.model;

public class MyMonthlyTicketDataManager {

    public static MyMonthlyTicketDataModel sMyMonthlyTicketDataModel = new MyMonthlyTicketDataModel();

    public static void destroyAllCache(){
        sMyMonthlyTicketDataModel.destroyAllCache();
    }

}
