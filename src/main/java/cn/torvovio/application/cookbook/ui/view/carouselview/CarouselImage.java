/*
 * Supplies each carousel entry's image URL, token and two integer image resources.
 */
package cn.torvovio.application.cookbook.ui.view.carouselview;

public interface CarouselImage {

    String getImageUrl();

    int getImageResourse();

    String getToken();
    int getDefaultResourse();

}
