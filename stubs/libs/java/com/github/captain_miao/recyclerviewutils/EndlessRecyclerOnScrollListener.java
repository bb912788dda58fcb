/*
 * Stand-in for RecyclerViewUtils' EndlessRecyclerOnScrollListener (com.github.captain_miao), which the registry
 * does not serve: only the members this app calls. When the list scrolls down to its last item it asks for
 * the next page once; restoreStatus() lets it ask again.
 */
package com.github.captain_miao.recyclerviewutils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private boolean loading;
    private int currentPage = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (loading || dy <= 0) {
            return;
        }
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            loading = true;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    public void restoreStatus() {
        loading = false;
    }

    public abstract void onLoadMore(int currentPage);
}
