/*
 * Turns a ListView into a paging list that asks a listener for the next page when the user scrolls
 * near the end of the adapter. Each scroll callback runs a check that fires only while paging is
 * enabled, more data is flagged and no load is pending. Firing sets the loading flag, so the
 * caller must set hasMore and pagingEnabled first and clear loading once the page has been added.
 */
package cn.torvovio.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

public class PagingListView extends ListView {
    private boolean pagingEnabled;
    private boolean hasMore;
    private boolean loading;
    /**
     * How many items past the last visible row may remain before the next page is requested.
     */
    private int trigger = 3;
    private NextPageListener nextPageListener;

    public PagingListView(Context context) {
        this(context, null);
    }

    public PagingListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagingListView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupScrollListener();
    }

    private void setupScrollListener() {
        // A ListView holds a single scroll listener, so a later setOnScrollListener call from
        // outside replaces this one and stops automatic paging.
        setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // not interested
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on each scroll callback; the flags checked first stop repeat requests while
                // one is pending.
                loadNextIfNeeded(false);
            }
        });
    }

    /**
     * 滚动到接近列表底部时调用此方法，剩余条目不超过 trigger 时触发加载下一页
     */
    private void loadNextIfNeeded(boolean showFooter) {
        if (!pagingEnabled || !hasMore || loading) {
            return;
        }
        // A true showFooter skips the position check and requests the next page directly.
        boolean loadNext = showFooter;
        if (!showFooter) {
            Adapter adapter = getAdapter();
            if (adapter != null) {
                int count = adapter.getCount();
                if (count != 0) {
                    int visibleCount = getChildCount();
                    if (visibleCount != 0) {
                        // 是否已经滚动到底部
                        View lastView = getChildAt(visibleCount - 1);
                        int lastPosition = getPositionForView(lastView);
                        // Counts items from the last visible position to the end: with 20 items
                        // and the last visible row at position 17, leftCount is 3, which meets the
                        // default trigger of 3.
                        int leftCount = count - lastPosition;
                        if (leftCount <= trigger) {
                            loadNext = true;
                        }
                    }
                }
            }
        }

        if (loadNext) {
            loading = true; // 标记为加载中，避免继续滚动时重复触发加载
            if (nextPageListener != null) {
                nextPageListener.onNextPage();
            }
        }
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    public void setmPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setmMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Pass false after a page finishes loading; until then no scroll requests another page.
     */
    public void setmLoading(boolean loading) {
        this.loading = loading;
    }

    public int getmTrigger() {
        return trigger;
    }

    public void setmTrigger(int trigger) {
        this.trigger = trigger;
    }

    public NextPageListener getOnNextPageListener() {
        return nextPageListener;
    }

    public void setOnNextPageListener(NextPageListener onNextpageListener) {
        this.nextPageListener = onNextpageListener;
    }
}
