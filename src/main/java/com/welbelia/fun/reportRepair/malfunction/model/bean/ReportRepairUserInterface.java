/*
 * Adds phone, company, name, building, floor and unit getters to UserInterface for users who file
 * repair reports.
 */
package com.welbelia.fun.reportRepair.malfunction.model.bean;

import com.welbelia.Module.bean.UserInterface;

public interface ReportRepairUserInterface extends UserInterface {
	String getTel();
	String getCompanyName();
	String getFirstName();
	String getLastName();

	//////////////////////////////////////////////////
	String getBuilding();
	String getFloor();
	String getUnit();
}
