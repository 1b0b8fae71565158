/*
 * Fills the view_share_image layout with a recipe: a carousel of its images, its name, formatted
 * tag keywords, HTML content, cooking time and people count. Every constructor chains to the
 * three-argument one, which inflates the layout and binds the fields before setData can run. Each
 * guarded field is set only when its source is present, so the others keep their earlier content.
 * Cooking time and people count are written for every non-null item.
 */
package cn.torvovio.application.cookbook.ui.view.cook;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.torvovio.application.cookbook.App;
import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.bean.cook.CookItem;
import cn.torvovio.application.cookbook.ui.view.carouselview.CarouselImage;
import cn.torvovio.application.cookbook.ui.view.carouselview.CarouselView;

import java.util.ArrayList;
import java.util.List;

public class CookShareView extends LinearLayout {

    @BindView(R.id.carouselview)
    CarouselView carouselview;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_keyword)
    TextView tvKeyword;
    @BindView(R.id.tv_cooktime)
    TextView tvCooktime;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_food)
    TextView tvFood;
    @BindView(R.id.tv_dec)
    TextView tvDec;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.scrollView)
    ScrollView scrollView;


    private CookItem.ProcessEntity processEntity;

    public CookShareView(Context context) {
        this(context, null);
    }

    public CookShareView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CookShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_share_image, this);
        ButterKnife.bind(this);
    }

    public void setData(CookItem result) {
        if (result != null) {
            // A null or empty image list leaves the carousel as it was.
            if(result.getImageList() != null && result.getImageList().size() > 0){
                // The item's images are copied into a new list typed to the CarouselImage
                // interface, so the carousel gets its own list, not the item's.
                List<CarouselImage> mList = new ArrayList<>();
                mList.addAll(result.getImageList());
                carouselview.setArrPictureInfos(mList);
            }
            if (!TextUtils.isEmpty(result.getName())) {
                tvName.setText(result.getName());
            }
            if (!TextUtils.isEmpty(result.getTag())) {
                tvKeyword.setText(App.getFormattedString(R.string.keyword, result.getTag()));
            }
            // Content is checked only for null, unlike name and tag, so an empty string still
            // clears tvMsg.
            if (result.getContent() != null) {
                // replace line breaks written with a full-width slash by regular ones
                tvMsg.setText(Html.fromHtml(result.getContent().replaceAll("<br／>", "<br/>")));
            }

            // These two fields have no guard, so whatever values the item carries go into the
            // format strings.
            tvCooktime.setText(App.getFormattedString(R.string.format_cook_time, result.getCookingtime()));
            tvPeople.setText(App.getFormattedString(R.string.format_cook_people, result.getPeoplenum()));
        }
    }

}
