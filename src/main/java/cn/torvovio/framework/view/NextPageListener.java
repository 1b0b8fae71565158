/*
 * Called by PagingGridView when scrolling comes within its trigger distance of the last item.
 */
package cn.torvovio.framework.view;

public interface NextPageListener {
    void onNextPage();
}
