/*
 * Shows one material as a name and amount row, inflated from item_cook_material. Every constructor
 * chains to the three-argument one, which inflates the layout into this LinearLayout and then
 * binds both TextViews through ButterKnife. Because of this, setData works from construction on
 * and fills the row from a CookItem.MaterialEntity.
 */
package cn.torvovio.application.cookbook.ui.view.cook;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.bean.cook.CookItem;

public class CookMaterialView extends LinearLayout{
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.value)
    TextView value;



    public CookMaterialView(Context context) {
        this(context, null);
    }

    public CookMaterialView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CookMaterialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.item_cook_material, this);
        // Binding must follow inflation, because the name and value views exist only after the
        // layout is attached to this view.
        ButterKnife.bind(this);
    }

    public void setData(CookItem.MaterialEntity entity){
        // A null entity changes nothing, so the row keeps whatever text it showed before.
        if(entity != null){
            name.setText(entity.getMname());
            value.setText(entity.getAmount());
        }
    }



}
