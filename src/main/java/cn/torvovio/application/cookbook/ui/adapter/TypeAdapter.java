/*
 * Adapter for CookType choices that styles the selected type differently from the rest.
 * setSelectedType stores the choice and refreshes the list. getView compares each type to that
 * choice with equals, giving the match the primary background and color and every other type the
 * normal button style.
 */
package cn.torvovio.application.cookbook.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.torvovio.application.cookbook.App;
import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.bean.cook.CookType;

import java.util.List;

public class TypeAdapter extends BaseListAdapter {

    private CookType selectedType;
    /**
     * Pixel paddings scaled by App.density and truncated by the int cast; for example, at density
     * 2.0 they are 6 px horizontal and 10 px vertical.
     */
    private int horizontalPadding = (int) (3 * App.density);
    private int verticalPadding = (int) (5 * App.density);

    public TypeAdapter(Context context, List list) {
        super(context, list);
    }

    public void setSelectedType(CookType selectedType) {
        this.selectedType = selectedType;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_type_group, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        Object object = getItem(position);
        // A null or non-CookType entry leaves the recycled view's old text and style.
        if (object instanceof CookType) {
            CookType type = (CookType) object;
            tvName.setText(type.getName());

            if (type != null && type.equals(selectedType)) {
                // Padding is set again after the background in both branches, because
                // setBackgroundResource can replace the padding with the drawable's own.
                tvName.setBackgroundResource(R.drawable.bg_corner_comment_priary);
                tvName.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                tvName.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            } else {
                tvName.setBackgroundResource(R.drawable.btn_type);
                tvName.setTextColor(ContextCompat.getColor(context, R.color.normal_gray_pressed_primray));
                tvName.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            }
        }

        return convertView;
    }
}
