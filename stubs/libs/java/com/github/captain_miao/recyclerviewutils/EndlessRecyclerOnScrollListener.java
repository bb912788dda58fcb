/*
 * Stand-in for RecyclerViewUtils' EndlessRecyclerOnScrollListener (com.github.captain_miao), which the registry
 * does not serve: only the members this app calls. Whenever its last item is shown, after a scroll or after a
 * layout (a list that fits the screen never scrolls), it asks for the next page, once for each number of items:
 * it asks again when the list has grown, or after restoreStatus().
 */
package com.github.captain_miao.recyclerviewutils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private boolean loading;
    private int askedAtCount;
    private int currentPage = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int count = layoutManager.getItemCount();
        if (loading && count == askedAtCount || count == 0) {
            return;
        }
        if (layoutManager.findLastVisibleItemPosition() >= count - 1) {
            loading = true;
            askedAtCount = count;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    public void restoreStatus() {
        loading = false;
    }

    public abstract void onLoadMore(int currentPage);
}
