package alrotec.gif.maker.Utility;

/** One GIF as GIPHY describes it: its title and the URL of its fixed-height rendition. */
public class GifItem {
    public String id;
    public String title;
    public Images images;

    /** A GIF the app made: its file stands where GIPHY gives a URL. */
    public GifItem(String title, String url) {
        this.id = title;
        this.title = title;
        this.images = new Images();
        this.images.fixed_height = new Image();
        this.images.fixed_height.url = url;
    }

    public String getUrl() {
        return images.fixed_height.url;
    }

    public static class Images {
        public Image fixed_height;
    }

    public static class Image {
        public String url;
    }
}
