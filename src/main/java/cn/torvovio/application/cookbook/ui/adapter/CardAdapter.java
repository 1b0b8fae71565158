/*
 * Adapter that shows CookItem recipes as cards and reuses inflated views through a
 * ButterKnife-bound ViewHolder kept in each view's tag. getView inflates item_card only when no
 * view is recycled, binds the item at that position, and also stores the image view under
 * tag_imageview so code that holds only the row view can reach it. Binding loads the picture
 * through ImageLoaderManager, hides the name and keyword when they are empty, and always fills in
 * the cook time and servings.
 */
package cn.torvovio.application.cookbook.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.torvovio.application.cookbook.App;
import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.bean.cook.CookItem;
import cn.torvovio.application.cookbook.third.glide.ImageLoaderManager;

import java.util.List;

public class CardAdapter extends BaseAdapter {

    private Context context;
    private List<CookItem> items;

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Returns null for a null list or a position outside 0 to size-1; getItem delegates here, so
     * neither method throws.
     */
    public CookItem getItemAt(int position) {
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public CardAdapter(Context context, List<CookItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated against the parent without attaching it (false), so the parent's layout
            // params apply while the list view adds the row itself.
            convertView = inflater.inflate(R.layout.item_card, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bind(getItemAt(position));
        // Stored under its own key next to the holder kept by setTag(holder), and re-set on every
        // getView call.
        convertView.setTag(R.id.tag_imageview, holder.ivImage);
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_name)
        TextView  tvName;
        @BindView(R.id.tv_keyword)
        TextView  tvKeyword;
        @BindView(R.id.tv_cooktime)
        TextView  tvCooktime;
        @BindView(R.id.tv_people)
        TextView  tvPeople;

        @BindView(R.id.item_swipe_left_indicator)
        View itemSwipeLeftIndicator;
        @BindView(R.id.item_swipe_right_indicator)
        View itemSwipeRightIndicator;

        ViewHolder(View view) {
            // ButterKnife.bind creates the generated ViewHolder_ViewBinding, which fills each
            // @BindView field.
            ButterKnife.bind(this, view);
        }

        public void bind(CookItem item) {
            // A null item changes nothing, so a recycled row keeps what it showed before.
            if (item != null) {
                ImageLoaderManager.getInstance().loadImage(item.getPic(), ivImage);

                if (!TextUtils.isEmpty(item.getName())) {
                    tvName.setText(item.getName());
                    tvName.setVisibility(View.VISIBLE);
                } else {
                    tvName.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.getTag())) {
                    // The tag is inserted into the keyword format string; when the tag is empty
                    // the line is hidden instead of showing a bare label.
                    tvKeyword.setText(App.getFormattedString(R.string.keyword, item.getTag()));
                    tvKeyword.setVisibility(View.VISIBLE);
                } else {
                    tvKeyword.setVisibility(View.GONE);
                }

                // Cook time and servings are formatted without an emptiness check, so they are
                // shown even when blank.
                tvCooktime.setText(App.getFormattedString(R.string.format_cook_time, item.getCookingtime()));
                tvPeople.setText(App.getFormattedString(R.string.format_cook_people, item.getPeoplenum()));

            }

        }
    }
}
