/*
 * Shows one cooking step from the arguments that newInstance packs: a serialized step entity, its
 * position and the step count. The bound view fields stay null until initView binds them, so
 * initListener and initData depend on that having run first. Two PhotoViews are stacked: thumb_img
 * shows a placeholder while mImageView receives the downloaded picture. The loader's callbacks
 * drive the progress bar and decide which picture stays visible.
 */
package cn.torvovio.application.cookbook.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.bean.cook.CookItem;
import cn.torvovio.application.cookbook.third.glide.ImageLoaderManager;
import cn.torvovio.application.cookbook.third.glide.listener.ImageLoadListener;
import cn.torvovio.application.cookbook.ui.view.image.ImageProgressBar;
import cn.torvovio.application.cookbook.ui.view.image.PhotoView;
import cn.torvovio.framework.base.BaseFragment;

/**
 * One cooking step: its zoomable picture, loaded with progress, and its text.
 */
public class CookProgressFragment extends BaseFragment {

    /**
     * newInstance writes these keys and initData reads them, so a key changed on only one side
     * leaves initData reading null or 0.
     */
    private static final String KEY_ENTITY = "entity";
    private static final String KEY_POSITION = "position";
    private static final String KEY_COUNT = "count";

    @BindView(R.id.thumb_img)
    PhotoView thumb_img;
    @BindView(R.id.image)
    PhotoView mImageView;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.loading_image)
    ImageProgressBar progressBar;
    @BindView(R.id.layout)
    RelativeLayout layout;

    /**
     * position is shown as given next to count, e.g. "2/5".
     */
    public static CookProgressFragment newInstance(CookItem.ProcessEntity entity, int position, int count) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_ENTITY, entity);
        args.putInt(KEY_POSITION, position);
        args.putInt(KEY_COUNT, count);
        CookProgressFragment fragment = new CookProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cook_progress;
    }

    @Override
    protected void initView() {
        // Binding is what fills the fields that initListener and initData dereference.
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initListener() {
        thumb_img.setOnImageTapListener(new CookProgressThumbTapListener(this));
        mImageView.setOnImageTapListener(new CookProgressImageTapListener(this));
        thumb_img.setOnLongClickListener(new CookProgressThumbLongClickListener(this));
        mImageView.setOnLongClickListener(new CookProgressImageLongClickListener(this));
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        // The arguments must come from newInstance, because this cast expects the entity stored
        // under KEY_ENTITY.
        CookItem.ProcessEntity entity = (CookItem.ProcessEntity) args.getSerializable(KEY_ENTITY);
        // Joining with a String keeps only the text of the HTML.
        tvDetail.setText(args.getInt(KEY_POSITION) + "/" + args.getInt(KEY_COUNT) + "  " + Html.fromHtml(entity.getPcontent()));
        // The placeholder shows over the picture until it has loaded.
        thumb_img.setImageResource(R.drawable.image_default);
        ImageLoaderManager.getInstance().loadImageWithListener(entity.getPic(), mImageView, new ImageLoadListener() {
            @Override
            public void onProgress(int bytesRead, int totalLength) {
                // The max is set again on every callback, so the bar follows whatever total the
                // loader reports. For example, 30000 of 120000 bytes fills a quarter of the bar.
                progressBar.setMax(totalLength);
                progressBar.setProgress(bytesRead);
            }

            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
                // Hiding the placeholder uncovers the loaded picture in mImageView underneath.
                thumb_img.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                // On failure only the bar is hidden, so the placeholder in thumb_img stays on
                // screen.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
