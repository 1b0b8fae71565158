/*
 * Recommendation screen that shows recipes as a stack of swipeable cards. initListener creates the
 * adapter over the cookItems list and hooks up the swipe and click callbacks. initData then loads
 * recommendations, which replace the list contents, while each swipe removes the front card from
 * the same list. showCookList uses cardAdapter, so initListener must run before a response
 * arrives. Tapping a card opens the recipe detail, with a shared-element transition when the card
 * view is available.
 */
package cn.torvovio.application.cookbook.ui.fragment;

import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.api.CookApi;
import cn.torvovio.application.cookbook.bean.CacheUtils;
import cn.torvovio.application.cookbook.bean.cook.CookItem;
import cn.torvovio.application.cookbook.bean.response.ResponseCookList;
import cn.torvovio.application.cookbook.ui.adapter.CardAdapter;
import cn.torvovio.application.cookbook.ui.view.flingswipe.SwipeFlingAdapterView;
import cn.torvovio.application.cookbook.util.IntentNavigator;
import cn.torvovio.framework.base.BaseFragment;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜你喜欢
 */
public class RecommendFragment extends BaseFragment {

    @BindView(R.id.swipe_container)
    SwipeFlingAdapterView swipe_container;
    @BindView(R.id.info)
    ImageView info;
    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.right)
    ImageView right;
    private CardAdapter cardAdapter;
    /**
     * Changed in place by both the swipe and the load callbacks, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<CookItem> cookItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initListener() {
        cardAdapter = new CardAdapter(getActivity(), cookItems);
        swipe_container.setAdapter(cardAdapter);
        swipe_container.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                // The size check keeps remove(0) from throwing when the callback fires with no
                // cards left.
                if (cookItems.size() > 0) {
                    cookItems.remove(0);
                    cardAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLeftCardExit(Object dataObject) {

            }

            @Override
            public void onRightCardExit(Object dataObject) {

            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {

            }

            // progress is signed by drag direction: the left indicator's alpha is progress when it
            // is positive, and the right indicator's alpha is -progress when it is negative. For
            // example, -0.4 gives right 0.4 and left 0. The catch covers a missing selected view
            // or indicator.
            @Override
            public void onScroll(float progress) {
                try {
                    View view = swipe_container.getSelectedView();
                    View item_swipe_right_indicator = view.findViewById(R.id.item_swipe_right_indicator);
                    item_swipe_right_indicator.setAlpha(progress < 0 ? -progress : 0);
                    view.findViewById(R.id.item_swipe_left_indicator).setAlpha(progress > 0 ? progress : 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        swipe_container.setOnItemClickListener(new SwipeFlingAdapterView.OnItemViewClickListener() {
            @Override
            public void onItemClicked(View view, int position, Object data) {
                if (data instanceof CookItem) {
                    if (view != null) {
                        // The card's image view is read from the tag_imageview tag and paired with
                        // the transition name "iv_head" for the shared-element animation.
                        View iv_head = (View) view.getTag(R.id.tag_imageview);
                        Pair<View, String> headPair = Pair.create(iv_head, "iv_head");
                        IntentNavigator.openCookDetailWithTransitions(getActivity(), (CookItem) data, headPair);
                    } else {
                        // With no card view there is no shared element, so the detail screen opens
                        // plainly.
                        IntentNavigator.openCookDetail(getActivity(), (CookItem) data, null);
                    }

                }
            }
        });
    }

    @Override
    protected void initData() {
        loadCookList();
    }


    public void loadCookList() {
        // A raw Subscriber delivers Object, so onNext casts it; any other payload type would throw
        // ClassCastException there.
        CookApi.getInstance().getRecommendCookList(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((ResponseCookList) o);
            }

            @Override
            public void onCompleted() {
                // Each callback checks getActivity and isAdded because the request can finish
                // after the fragment has been detached; in that case all UI work is skipped.
                if (getActivity() != null && isAdded()) {
                    hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() != null && isAdded()) {
                    hideLoading();
                    // An error is passed on as a null response, which makes showCookList fall back
                    // to the cache.
                    showCookList(null);
                }
            }

            public void handleResponse(ResponseCookList response) {
                if (getActivity() != null && isAdded()) {
                    hideLoading();
                    if (response != null) {
                        showCookList(response);
                    } else {
                        showCookList(null);
                    }
                }
            }
        });
    }

    // 请求结果为空时回退到缓存
    private void showCookList(ResponseCookList response) {
        // Only a non-empty list is saved, so an empty or failed response never overwrites good
        // cached data. For example, a response with 0 items reads the cache instead of writing it.
        if (response != null && response.getCookList() != null && response.getCookList().size() > 0) {
            CacheUtils.saveCookList("recommend", response);
        } else {
            response = CacheUtils.getCookList("recommend");
        }
        // If both the network and the cache give nothing, the current cards are left as they are.
        if (response != null && response.getCookList() != null) {
            cookItems.clear();
            cookItems.addAll(response.getCookList());
            cardAdapter.notifyDataSetChanged();
        }
    }

}
