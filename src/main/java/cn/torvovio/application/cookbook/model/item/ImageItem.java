/*
 * Carousel image backed by a single URL. The resource image and the default image both point to
 * the bundled default drawable, and no token is supplied. The getter and setter pair under the
 * lowercase name reads and writes the same URL field.
 */
package cn.torvovio.application.cookbook.model.item;

import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.ui.view.carouselview.CarouselImage;

/**
 * CName:图片对象
 */

public class ImageItem implements CarouselImage{

    private String imageurl;

    @Override
    public String getImageUrl() {
        return imageurl;
    }

    @Override
    public int getImageResourse() {
        return R.drawable.image_default;
    }

    @Override
    public int getDefaultResourse() {
        return R.drawable.image_default;
    }

    @Override
    public String getToken() {
        // Returns null in every case, because this item carries no token.
        return null;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
