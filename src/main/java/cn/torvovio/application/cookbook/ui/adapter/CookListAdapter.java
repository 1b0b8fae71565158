/*
 * List adapter for CookItem results that tints the first case-insensitive match of the current
 * keyword in each item name. It extends the raw BaseListAdapter, so getItem returns Object and is
 * checked with instanceof before binding. getView reuses a holder stored in the view's tag, binds
 * the name, tag text and picture, and stores the image, name and time views under their own tag
 * keys. setKeyword only stores the keyword, and rows show it on their next bind.
 */
package cn.torvovio.application.cookbook.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.bean.cook.CookItem;
import cn.torvovio.application.cookbook.util.ImageLoaderHelper;

import java.util.List;

public class CookListAdapter extends BaseListAdapter {

    /**
     * Starts empty, so nothing is highlighted until setKeyword is called; a null keyword is also
     * treated as no keyword.
     */
    private String keyword = "";

    public CookListAdapter(Context context, List list) {
        super(context, list);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cook_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object object = getItem(position);
        // A null or non-CookItem entry skips binding, leaving the recycled row's earlier contents.
        if (object instanceof CookItem) {
            CookItem cookItem = (CookItem) object;
            holder.bind(context, cookItem, keyword);
        }

        if (holder != null) {
            convertView.setTag(R.id.tag_imageview, holder.image);
            convertView.setTag(R.id.tag_titleview, holder.name);
            convertView.setTag(R.id.tag_detailview, holder.time);
        }
        return convertView;
    }

    public static class ViewHolder {

        private ImageView image;
        private TextView name;
        private TextView time;

        ViewHolder(View view) {
            bindViews(view);
        }

        private void bindViews(View view) {
            image = (ImageView) view.findViewById(R.id.iv_head);
            name = (TextView) view.findViewById(R.id.tv_name);
            time = (TextView) view.findViewById(R.id.tv_time);
        }

        public void bind(Context context, CookItem item, String keyword) {
            if (item != null) {
                name.setText(item.getName());
                highlightKeyword(context, item.getName(), keyword);
                time.setText(item.getTag());

                ImageLoaderHelper.displayImageQuick(item.getPic(), image, R.drawable.image_default);

            }
        }

        private void highlightKeyword(Context context, String hintText, String keyword) {
            // If styling throws, the exception is swallowed and the plain name set first stays in
            // place.
            try {
                name.setText(hintText);
                // Example: the name 'Tomato Egg' with keyword 'egg' gives index 7, so the span
                // covers 7 to 10 and colors 'Egg' in its original case.
                if (!TextUtils.isEmpty(keyword) && hintText != null && hintText.toLowerCase().contains(keyword.toLowerCase())) {
                    SpannableStringBuilder style = new SpannableStringBuilder(name.getText().toString());
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
                    int index = hintText.toLowerCase().indexOf(keyword.toLowerCase());
                    style.setSpan(colorSpan, index, index + keyword.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    name.setText(style);
                }
            } catch (Exception e) {
            }
        }
    }
}
