/*
 * A holder with one public list, data, of GifItems; nothing else of the body is kept.
 */
package alrotec.gif.maker.Utility;

import java.util.ArrayList;

/** The body of a GIPHY trending or search response. */
public class GiphyResponse {
    public ArrayList<GifItem> data;
}
