package cn.torvovio.application.cookbook.ui.view.flingswipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The Swipecards card stack with the app's own listener interfaces, which are handed on to the
 * library's onFlingListener and OnItemClickListener.
 */
public class SwipeFlingAdapterView extends com.lorentzos.flingswipe.SwipeFlingAdapterView {

    public SwipeFlingAdapterView(Context context) {
        super(context);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * a(): the top card left the stack, drop it from the adapter; a(Object)/b(Object): it left to
     * the left/right; a(int): items left in the adapter are running low; a(float): swipe progress,
     * negative one way and positive the other.
     */
    public interface c_2 {
        void a();

        void a(Object dataObject);

        void b(Object dataObject);

        void a(int itemsInAdapter);

        void a(float scrollProgressPercent);
    }

    /**
     * A tap on the top card; view is the card then selected.
     */
    public interface b_2 {
        void a(View view, int position, Object data);
    }

    public void setFlingListener(final c_2 listener) {
        setFlingListener(new onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                listener.a();
            }

            @Override
            public void onLeftCardExit(Object dataObject) {
                listener.a(dataObject);
            }

            @Override
            public void onRightCardExit(Object dataObject) {
                listener.b(dataObject);
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                listener.a(itemsInAdapter);
            }

            @Override
            public void onScroll(float scrollProgressPercent) {
                listener.a(scrollProgressPercent);
            }
        });
    }

    public void setOnItemClickListener(final b_2 listener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClicked(int position, Object data) {
                listener.a(getSelectedView(), position, data);
            }
        });
    }
}
