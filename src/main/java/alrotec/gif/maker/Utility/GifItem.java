/*
 * The nesting images.fixed_height.url lets one type serve both web results and local files, with
 * getUrl reading through both levels.
 */
package alrotec.gif.maker.Utility;

/** One GIF of a GIPHY response, with what the grid shows: its fixed-height rendition's URL. */
public class GifItem {
    public Images images;

    /** A GIF the app made: its file stands where GIPHY gives a URL. */
    public GifItem(String url) {
        this.images = new Images();
        this.images.fixed_height = new Image();
        this.images.fixed_height.url = url;
    }

    public String getUrl() {
        // Throws NullPointerException when an item lacks images or fixed_height.
        return images.fixed_height.url;
    }

    public static class Images {
        public Image fixed_height;
    }

    public static class Image {
        public String url;
    }
}
