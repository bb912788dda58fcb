/*
 * Holds one static malfunction property data model shared across the app.
 */
package com.welbelia.fun.reportRepair.malfuctionProperty.model;

public class MalfunctionPropertyDataManager {
	public static MalfunctionPropertyDataModel sMalfunctionPropertyDataModel = new MalfunctionPropertyDataModel();
}
