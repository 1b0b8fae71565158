/*
 * Immutable image display options, filled in through the nested Builder. build copies the
 * builder's current fields into a new instance, so later builder calls do not change options
 * already built.
 */
package cn.torvovio.application.cookbook.third.glide;

import android.widget.ImageView;

import cn.torvovio.application.cookbook.R;

/**
 * CName:ImageOptions
 */

public class ImageOptions {

    private int width;
    private String url;
    private int placeholderResId;
    private ImageView view;
    private int errorResId;

    private ImageOptions(Builder builder){
        width = builder.width;
        url = builder.url;
        placeholderResId = builder.placeholderResId;
        view = builder.view;
        errorResId = builder.errorResId;
    }

    public int getWidth() {
        return width;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public ImageView getView() {
        return view;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public static class Builder{

        /**
         * 0 means no width was chosen.
         */
        private int width = 0;

        /**
         * Defaults to the empty string rather than null.
         */
        private String url = "";

        private int placeholderResId = R.drawable.image_default; //默认图片

        private ImageView view = null;

        /**
         * 0 is never a valid Android resource id, so it marks that no error image is set.
         */
        private int errorResId = 0; //加载错误图片

        public Builder(){

        }

        public Builder withWidth(int width){
            this.width = width;
            return this;
        }

        public Builder withUrl(String url){
            this.url = url;
            return this;
        }

        public Builder withPlaceholder(int placeholderResId){
            this.placeholderResId = placeholderResId;
            return this;
        }

        /**
         * Only records the view; no loading happens here or in build.
         */
        public Builder into(ImageView view){
            this.view = view;
            return this;
        }

        public Builder withError(int errorResId){
            this.errorResId = errorResId;
            return this;
        }

        public ImageOptions build(){
            return new ImageOptions(this);
        }

    }

}
