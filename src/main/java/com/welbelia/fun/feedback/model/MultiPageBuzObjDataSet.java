/*
 * Keeps a flat list of paged items and converts between list indexes and 1-based page numbers
 * using a fixed page size. setPageBuzObjList4page writes a page into the list and stamps new items
 * with their page and row, and getPageBuzObjList8page reads a page back. isReachEnd and
 * getNextPagination use the last item to decide whether to fetch more and which page to fetch
 * next. A subclass supplies one requester, which is created lazily and reused; each
 * getRequester8page call sets its page and start tag. The drop methods cut the list at a page
 * boundary.
 */
package com.welbelia.fun.feedback.model;

import com.welbelia.utils.serverrequest.MutiPageRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：多页数据集合类
 */
public abstract class MultiPageBuzObjDataSet<TT extends PageBuzObj> {

    /**
     * Items per page. Every index and page conversion divides or multiplies by this value, so it
     * must be positive; a value of 0 makes getPagination8Index throw ArithmeticException.
     */
    private int mPageSize;
    /**
     * Page 1 comes first, and each page takes mPageSize consecutive slots, so the item at index i
     * belongs to page i / mPageSize + 1.
     */
    private List<TT> mBuzPageObjList;
    /**
     * Created on the first getRequester8page call and reused by every later call.
     */
    private MutiPageRequester mMultiPageRequester;

    public MultiPageBuzObjDataSet(int pageSize) {
        mPageSize = pageSize;
        mBuzPageObjList = new ArrayList<>();
    }

    public List<TT> getPageBuzObjList() {
        return mBuzPageObjList;
    }

    /**
     * Returns null instead of throwing when position is out of range.
     */
    public TT getPageBuzObj8Position(int position) {
        TT result = null;
        try {
            result = mBuzPageObjList.get(position);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Replaces the list by reference, so later page writes change the caller's list.
     */
    public void setBuzPageObjList(ArrayList<TT> dataList) {
        mBuzPageObjList = dataList;
    }

    public int getPageBuzObjListSize() {
        return mBuzPageObjList.size();
    }

    /**
     * Returns null when the list is empty. With page size 10 and 25 items, the last index is 24,
     * which gives page 3.
     */
    public Integer getLatestPagination() {
        int size = getPageBuzObjListSize();
        Integer result = null;
        if (size <= 0) {
            return result;
        }
        return getPagination8Index(size - 1);
    }

    /**
     * Integer division maps indexes 0..9 to page 1 and 10..19 to page 2 when the page size is 10.
     */
    public int getPagination8Index(int index) {
        return index / mPageSize + 1;
    }

    /**
     * 判断页面数据是否已全部被获取
     */
    public boolean isReachEnd() {
        // Returns true only when the last item's row number is below the page size, meaning the
        // last page loaded was short. On an empty list getLastBuzPageObj throws; the exception is
        // caught and the result stays false.
        boolean result = false;
        try {
            TT buzPageObj = getLastBuzPageObj();
            if (buzPageObj.getRowNumber() < mPageSize) {
                result = true;
            }
        } catch (Exception e) {
        }

        return result;
    }

    private TT getLastBuzPageObj() {
        return mBuzPageObjList.get(mBuzPageObjList.size() - 1);
    }

    public void clearPageBuzObjList() {
        mBuzPageObjList = new ArrayList<>();
    }

    /**
     * First list index of a page. Any page below 1 maps to 0.
     */
    private int getStartListIndexInPage(int targetPage) {
        int result = 0;
        if (targetPage >= 1) {
            result = (targetPage - 1) * mPageSize;
        }
        return result;
    }

    /**
     * Inclusive last index of a page, or null for any page below 1. Page 2 with size 10 gives 19.
     */
    private Integer getEndListIndexInPage(int targetPage) {
        Integer result = null;
        if (targetPage >= 1) {
            result = targetPage * mPageSize - 1;
        }
        return result;
    }

    /**
     * Returns 1 when the list is empty, otherwise one past the last item's page. A partial last
     * page still advances: 25 items with size 10 gives 4.
     */
    public Integer getNextPagination() {
        Integer latestPagination = getLatestPagination();
        Integer result;
        if (latestPagination == null) {
            result = 1;
        } else {
            result = latestPagination + 1;
        }
        return result;
    }

    protected abstract MutiPageRequester createFirstPageRequester();

    /**
     * The start tag comes from the first item, so every page request carries the same value. On an
     * empty list get(0) throws and the exception is swallowed, so the requester keeps the tag it
     * already had.
     */
    public MutiPageRequester getRequester8page(int page) {
        if (mMultiPageRequester == null) {
            mMultiPageRequester = createFirstPageRequester();
        }
        mMultiPageRequester.setPage(page);

        try {
            TT first = mBuzPageObjList.get(0);
            String startTag = first.getStartTag();
            mMultiPageRequester.setDtNow(startTag);
        } catch (Exception e) {
        }
        return mMultiPageRequester;
    }

    /**
     * Past the current end, items from list are appended with their page and row stamped, until
     * list runs out. Slots already present are overwritten without new stamps. If list is shorter
     * than a page, the rest of that page is removed: with size 10 and 20 items held, a 3-item list
     * for page 2 replaces slots 10–12 and clears 13–19.
     */
    public void setPageBuzObjList4page(int page,List<TT> list){
        int row=0;
        for (int listIndex=getStartListIndexInPage(page);listIndex<mPageSize+getStartListIndexInPage(page);listIndex++){
            // Row runs from 1 to mPageSize across the page; dataPosition is the 0-based offset
            // into list.
            row++;
            int dataPosition=listIndex%mPageSize;
            if (mBuzPageObjList.size()<=listIndex){
                try {
                    PageBuzObj data = list.get(dataPosition);
                    data.setPagination(page);
                    data.setRowNumber(row);
                    mBuzPageObjList.add((TT) data);
                }catch (Exception e){
                    // Running past the end of list stops the appending.
                    break;
                }
            }else {
                try {
                    PageBuzObj data = list.get(dataPosition);
                    mBuzPageObjList.set(listIndex, (TT) data);
                }catch (Exception e){
                    // Clears the page's remaining slots that exist in the list, bounded by the
                    // list size.
                    int pageEnd = Math.min(mPageSize + getStartListIndexInPage(page), mBuzPageObjList.size());
                    mBuzPageObjList.subList(listIndex, pageEnd).clear();
                    break;
                }
            }
        }
    }

    /**
     * Returns a live subList view for a full or partial page. Returns a new empty list when the
     * page is below 1 or starts past the end.
     */
    public List<TT> getPageBuzObjList8page(int page) {
        int start = getStartListIndexInPage(page);
        Integer end = getEndListIndexInPage(page);
        if (end == null) {
            return new ArrayList<>();
        }

        int size = mBuzPageObjList.size();
        if (size <= start) {
            return new ArrayList<>();
        } else if (size > start && size <= end) {
            return mBuzPageObjList.subList(start, size);
        } else {
            // end 为页内最后一个元素的索引（包含）
            return mBuzPageObjList.subList(start, end + 1);
        }
    }

    /**
     * 删除该TT Object所在页及之后的内容
     */
    public boolean dropPageSincePageBuzObj(TT preTT) {
        int paginationOfPT=preTT.getPagination();
        return dropPageSincePagination(paginationOfPT);
    }

    /**
     * 删除该索引所在页及之后的内容
     */
    public boolean dropPageSinceListIndex(int previousListIndex) {
        return dropPageSincePagination(getPagination8Index(previousListIndex));
    }

    /**
     * @param targetPagination 想被删除的源页数
     */
    public boolean dropPageSincePagination(int targetPagination) {
        //保留targetPagination之前的页
        int previousPage = targetPagination - 1;
        // Page 1 gives previousPage 0; the end index is null and becomes -1, so subList(0, 0)
        // empties the list. Page 3 with size 10 keeps indexes 0..19. If the list is shorter than
        // that, subList throws and false is returned with the list unchanged.
        try {
            Integer endIndex = getEndListIndexInPage(previousPage);
            if (endIndex == null) {
                endIndex = -1;
            }
            // The field becomes a view backed by the previous list.
            mBuzPageObjList = mBuzPageObjList.subList(0, endIndex + 1);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isEmpty() {
        boolean result = false;
        if (getPageBuzObjListSize() == 0) {
            result = true;
        }
        return result;
    }
}
