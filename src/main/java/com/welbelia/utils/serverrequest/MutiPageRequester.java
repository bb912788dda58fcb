package com.welbelia.utils.serverrequest;

/**
 * A request descriptor for one page of a list. The page counts from 1; dtNow is the start tag
 * (the first item's server time) that keeps later pages on the same snapshot of the list.
 */
public abstract class MutiPageRequester implements HttpRequestable {

    protected int page;
    protected String dtNow;

    public MutiPageRequester(int page, String dtNow) {
        this.page = page;
        this.dtNow = dtNow;
    }

    public MutiPageRequester(long page, String dtNow) {
        this((int) page, dtNow);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setDtNow(String dtNow) {
        this.dtNow = dtNow;
    }

    /**
     * The start tag sent with the page: dtNow.
     */
    public String getStartTag() {
        return dtNow;
    }
}
