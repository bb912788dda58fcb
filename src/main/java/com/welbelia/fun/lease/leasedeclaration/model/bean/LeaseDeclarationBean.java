package com.welbelia.fun.lease.leasedeclaration.model.bean;

/**
 * The lease service declaration (the rules a borrower agrees to), as the GetOtherInfo reply gives
 * it: Content holds HTML text.
 */
public class LeaseDeclarationBean {
    private String Content;

    public String getContent() {
        return Content;
    }
}
