/*
 * Renders one numbered cooking step: HTML step text prefixed with its position, and a picture
 * loaded through ImageLoaderManager. Every constructor chains to the three-argument one, which
 * inflates item_cook_process into this layout and binds tvTitle and ivImage. As a result, setData
 * can run as soon as the view exists. The entity last passed in is kept in processEntity.
 */
package cn.torvovio.application.cookbook.ui.view.cook;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.bean.cook.CookItem;
import cn.torvovio.application.cookbook.third.glide.ImageLoaderManager;

public class CookProcessView extends LinearLayout{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_image)
    ImageView ivImage;

    /**
     * Assigned on every setData call before the null check, so it can hold null.
     */
    private CookItem.ProcessEntity processEntity;

    public CookProcessView(Context context) {
        this(context, null);
    }

    public CookProcessView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CookProcessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.item_cook_process, this);
        ButterKnife.bind(this);
    }

    public void setData(CookItem.ProcessEntity processEntity, int pos){
        this.processEntity = processEntity;
        if(processEntity != null){
            // Null or empty content skips the title, and a reused view keeps its earlier text.
            if(!TextUtils.isEmpty(processEntity.getPcontent())){
                // String concatenation calls toString on the Spanned from Html.fromHtml, so
                // styling is dropped and only the text stays. For example, pos 3 with content
                // "<b>Wash</b>" shows "3.Wash".
                tvTitle.setText(pos + "." + Html.fromHtml(processEntity.getPcontent()));
            }
            // The picture loads even when the title was skipped, and image_default is the
            // placeholder passed to the loader.
            ImageLoaderManager.getInstance().loadImageWithPlaceholder(processEntity.getPic(), ivImage , R.drawable.image_default);
        }
    }


}
