package cn.torvovio.application.cookbook.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.api.CookApi;
import cn.torvovio.application.cookbook.bean.cook.CookItem;
import cn.torvovio.application.cookbook.bean.response.ResponseCookList;
import cn.torvovio.application.cookbook.ui.adapter.CookListAdapter;
import cn.torvovio.application.cookbook.util.IntentNavigator;
import cn.torvovio.framework.base.BaseFragment;
import cn.torvovio.framework.view.NextPageListener;
import cn.torvovio.framework.view.PagingListView;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * The recipes of one category, loaded page by page as the list nears its end.
 */
public class CookListFragment extends BaseFragment {

    private PagingListView listView;
    private CookListAdapter adapter;
    /**
     * Shared with the adapter, which is given this list; it is cleared and appended to in place,
     * never replaced.
     */
    private List<CookItem> cookItems = new ArrayList<>();
    private String typeId;
    /** The last page that arrived; 0 before the first. */
    private int page;
    /**
     * The latest request only; reload and onDestroyView unsubscribe it so an answer for an old
     * category or a gone view is dropped.
     */
    private Subscriber<ResponseCookList> subscriber;

    /**
     * The category comes later through setTypeId.
     */
    public static CookListFragment newEmptyInstance() {
        return new CookListFragment();
    }

    /**
     * May come before the view exists, then initData loads it; a changed id on a live view
     * reloads from page 1.
     */
    public void setTypeId(String typeId) {
        boolean changed = !TextUtils.equals(this.typeId, typeId);
        this.typeId = typeId;
        if (changed && getView() != null) {
            reload();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cook_list;
    }

    @Override
    protected void initView() {
        listView = (PagingListView) rootView.findViewById(R.id.list_view);
        adapter = new CookListAdapter(getActivity(), cookItems);
        listView.setAdapter(adapter);
        listView.setmPagingEnabled(true);
    }

    @Override
    protected void initListener() {
        listView.setOnNextPageListener(new NextPageListener() {
            @Override
            public void onNextPage() {
                // Before any page has arrived page is 0, so this asks for page 1.
                loadPage(page + 1);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's picture is the shared element of the transition.
                IntentNavigator.openCookDetail(getActivity(), cookItems.get(position), (View) view.getTag(R.id.tag_imageview));
            }
        });
    }

    @Override
    protected void initData() {
        // A recreated view (the pager detaches pages it leaves) starts over as well.
        reload();
    }

    private void reload() {
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        // Emptying the list and setting page to 0 go together: the next trigger then asks for page
        // 1 of the new category.
        cookItems.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        // No more pages until page 1 arrives and onNext sets this from the response.
        listView.setmMore(false);
        loadPage(1);
    }

    private void loadPage(final int next) {
        subscriber = new Subscriber<ResponseCookList>() {
            @Override
            public void onNext(ResponseCookList response) {
                hideLoading();
                // Advances only on an answer, even one with no list, so that page is not asked for
                // again.
                page = next;
                if (response.getCookList() != null) {
                    cookItems.addAll(response.getCookList());
                }
                adapter.notifyDataSetChanged();
                // hasMore is given the number of items held so far, all pages together.
                listView.setmMore(response.hasMore(cookItems.size()));
                listView.setmLoading(false);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // page stays, so the next trigger asks for the same page again.
                listView.setmLoading(false);
            }
        };
        CookApi.getInstance().getCookList(typeId, next, subscriber);
    }

    @Override
    public void onDestroyView() {
        // No answer may reach the list after its view is gone.
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        super.onDestroyView();
    }
}
