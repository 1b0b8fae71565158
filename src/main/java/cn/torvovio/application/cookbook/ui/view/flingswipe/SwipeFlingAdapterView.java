package cn.torvovio.application.cookbook.ui.view.flingswipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The Swipecards card stack with an item click listener that is also given the selected card,
 * handed on to the library's OnItemClickListener.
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
     * A tap on the top card; view is the card then selected.
     */
    public interface OnItemViewClickListener {
        void onItemClicked(View view, int position, Object data);
    }

    public void setOnItemClickListener(final OnItemViewClickListener listener) {
        // listener is called without a null check when a card is tapped, so it must not be null.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClicked(int position, Object data) {
                // The library's callback gives no view; the wrapper adds the selected one here.
                listener.onItemClicked(getSelectedView(), position, data);
            }
        });
    }
}
