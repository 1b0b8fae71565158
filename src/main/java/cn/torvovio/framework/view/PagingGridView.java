/*
 * GridView that asks a NextPageListener for the next page as the user scrolls near the end of the
 * adapter. Every scroll callback runs loadMoreIfNeeded, which does nothing unless paging is
 * enabled, more pages exist and no load is running. The paging and more flags both start false.
 * Once a load fires, loading stays true until the caller resets it with setmLoading(false).
 */
package cn.torvovio.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;

public class PagingGridView extends GridView {

    private boolean pagingEnabled;

    private boolean more;

    private boolean loading;

    /**
     * How many items from the end the last visible child may be before a page is requested.
     */
    private int trigger = 3;

    private NextPageListener nextPageListener;

    public PagingGridView(Context context) {
        this(context, null);
    }

    public PagingGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagingGridView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        setupScrollListener();
    }

    private void setupScrollListener() {
        setOnScrollListener(new OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                loadMoreIfNeeded(false);
            }
        });
    }

    /**
     * forced skips the position test. For example, 40 items with the last visible child at
     * position 37 give 40 - 37 = 3, which meets the default trigger of 3. An empty adapter or a
     * grid with no children never triggers a load.
     */
    private void loadMoreIfNeeded(boolean forced) {
        if (pagingEnabled && more && !loading) {
            boolean loadMore = forced;

            if (!loadMore) {
                Adapter adapter = getAdapter();
                if (adapter != null) {
                    int totalItemCount = adapter.getCount();
                    int visibleItemCount = getChildCount();

                    if (totalItemCount != 0 && visibleItemCount != 0) {
                        loadMore = totalItemCount - getPositionForView(getChildAt(visibleItemCount - 1)) <= trigger;
                    }
                }
            }

            if (loadMore) {
                // Set before notifying, so further scroll callbacks during the load do not request
                // the same page again; it is set even when no listener is registered.
                loading = true;
                if (null != nextPageListener) {
                    nextPageListener.onNextPage();
                }
            }
        }
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    public void setmPagingEnabled(boolean mPagingEnabled) {
        this.pagingEnabled = mPagingEnabled;
    }

    public boolean isMore() {
        return more;
    }

    public void setmMore(boolean mMore) {
        this.more = mMore;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setmLoading(boolean mLoading) {
        this.loading = mLoading;
    }

    public int getmTrigger() {
        return trigger;
    }

    public void setmTrigger(int mTrigger) {
        this.trigger = mTrigger;
    }

    public NextPageListener getOnNextPageListener() {
        return nextPageListener;
    }

    public void setOnNextPageListener(NextPageListener nextPageListener) {
        this.nextPageListener = nextPageListener;
    }


}
