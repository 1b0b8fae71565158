/*
 * Shows one recipe that is passed in through the fragment arguments. newInstance stores the
 * serializable item, initData reads it back after initView has bound the views, and fillData
 * copies its fields into those views. Ingredient and step rows are rebuilt as child views on each
 * fill. Tapping a step row opens the step viewer at that step's position in the recipe's process
 * list.
 */
package cn.torvovio.application.cookbook.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.bean.cook.CookItem;
import cn.torvovio.application.cookbook.ui.view.carouselview.CarouselImage;
import cn.torvovio.application.cookbook.ui.view.carouselview.CarouselView;
import cn.torvovio.application.cookbook.ui.view.cook.CookMaterialView;
import cn.torvovio.application.cookbook.ui.view.cook.CookProcessView;
import cn.torvovio.application.cookbook.util.IntentNavigator;
import cn.torvovio.framework.base.BaseFragment;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜谱详情
 */
public class CookDetailFragment extends BaseFragment {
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
    @BindView(R.id.tv_material_title)
    TextView tvMaterialTitle;
    @BindView(R.id.ll_material)
    LinearLayout llMaterial;
    @BindView(R.id.tv_process_title)
    TextView tvProcessTitle;
    @BindView(R.id.ll_process)
    LinearLayout llProcess;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    private CookItem cookItem;
    private String cookTag;
    private List<String> processPics = new ArrayList<>();
    private Gson gson;


    /**
     * The item is stored in the arguments Bundle under CookItem.TAG, so it survives fragment
     * recreation; initData reads the same key back, and the item must be Serializable for
     * putSerializable.
     */
    public static CookDetailFragment newInstance(CookItem item) {

        Bundle args = new Bundle();
        args.putSerializable(CookItem.TAG, item);
        CookDetailFragment fragment = new CookDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cook_detail_new;
    }

    @Override
    protected void initView() {
        // Binds against getView(), so this relies on the base class calling initView after the
        // layout view exists; every @BindView field is null until then.
        ButterKnife.bind(this, getView());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        gson = new Gson();
        // When there are no arguments, cookItem stays null and fillData writes nothing, so the
        // layout keeps its default contents.
        if (getArguments() != null) {
            cookItem = (CookItem) getArguments().getSerializable(CookItem.TAG);
        }
        fillData(cookItem);
    }

    private void fillData(CookItem cookItem) {
        if (cookItem != null) {
            // The carousel is only updated for a non-empty image list; a null or empty list leaves
            // it untouched. The items are copied into a List<CarouselImage> because that is the
            // element type the setter takes.
            if (cookItem.getImageList() != null && cookItem.getImageList().size() > 0) {
                List<CarouselImage> listdata = new ArrayList<>();
                listdata.addAll(cookItem.getImageList());
                carouselview.setArrPictureInfos(listdata);
            }

            if (!TextUtils.isEmpty(cookItem.getName())) {
                tvName.setText(cookItem.getName());
            }
            if (!TextUtils.isEmpty(cookItem.getTag())) {
                tvKeyword.setText(getString(R.string.keyword, cookItem.getTag()));
            }
            if (cookItem.getContent() != null) {
                // Rewrites the full-width-slash form "<br／>" to "<br/>" so Html.fromHtml treats it
                // as a line break; content without that form passes through unchanged.
                tvMsg.setText(Html.fromHtml(cookItem.getContent().replaceAll("<br／>", "<br/>")));
            }
            // Cook time and people count are always written through the format strings, even when
            // the item's values are empty.
            tvCooktime.setText(getString(R.string.format_cook_time, cookItem.getCookingtime()));
            tvPeople.setText(getString(R.string.format_cook_people, cookItem.getPeoplenum()));

            // The title and the container are toggled together, so a recipe with no ingredients
            // hides the whole section. removeAllViews keeps rows from doubling if fillData runs
            // again on the same view.
            if (cookItem.hasMaterial()) {
                tvMaterialTitle.setVisibility(View.VISIBLE);
                llMaterial.setVisibility(View.VISIBLE);
                llMaterial.removeAllViews();
                for (CookItem.MaterialEntity materialEntity : cookItem.getMaterial()) {
                    if (materialEntity != null) {
                        CookMaterialView cookMaterialView = new CookMaterialView(getActivity());
                        cookMaterialView.setData(materialEntity);
                        llMaterial.addView(cookMaterialView);
                    }
                }
            } else {
                tvMaterialTitle.setVisibility(View.GONE);
                llMaterial.setVisibility(View.GONE);
            }

            if (cookItem.hasProcess()) {
                tvProcessTitle.setVisibility(View.VISIBLE);
                llProcess.setVisibility(View.VISIBLE);
                llProcess.removeAllViews();
                processPics.clear();
                // The label number is i + 1 while the tag stores the zero-based i. Null entries
                // are skipped but still use up an index: for steps [a, null, b], b is labelled 3
                // and opens index 2.
                for (int i = 0; i < cookItem.getProcess().size(); i++) {
                    CookItem.ProcessEntity processEntity = cookItem.getProcess().get(i);
                    if (processEntity != null) {
                        processPics.add(processEntity.getPic());
                        CookProcessView cookProcessView = new CookProcessView(getActivity());
                        cookProcessView.setData(processEntity, i + 1);
                        llProcess.addView(cookProcessView);
                        cookProcessView.setTag(R.id.tag_data, i);
                        cookProcessView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // Falls back to step 0 when the tag is missing or is not an
                                // Integer.
                                int current = 0;
                                Object tag = v.getTag(R.id.tag_data);
                                if (tag instanceof Integer) {
                                    current = (int) tag;
                                }
                                // Passes the full process list, nulls included, so the stored
                                // index points at the same entry in the viewer.
                                IntentNavigator.openCookProgress(getActivity(), cookItem.getProcess(), current);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                }
            } else {
                tvProcessTitle.setVisibility(View.GONE);
                llProcess.setVisibility(View.GONE);
            }



        }
    }

    public String getCookTag() {
        return cookTag;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

}
