/*
 * A common read view of a booked item, implemented here by AvailableBookSessionBean and by
 * RecordListItem.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

public interface BookItemInfoInterface {

   long getBookId();

   String getFacilityEngName();

   String getFacilityChiName();

   String getFacilitySimChiName();

   String getUseStartTime();

   String getUseEndTime();

   int getStatus();
}
