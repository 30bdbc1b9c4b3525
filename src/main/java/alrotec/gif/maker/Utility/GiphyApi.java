/*
 * Declares two Retrofit calls that return RxJava Observables; the key rides in each path's query
 * string, and search adds the text as a q parameter after it.
 */
package alrotec.gif.maker.Utility;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** GIPHY's GIF endpoints, relative to the base URL GiphyActivity gives. */
public interface GiphyApi {
    /** A placeholder: put the app's own GIPHY key here. */
    String API_KEY = "YOUR_GIPHY_API_KEY";

    @GET("trending?api_key=" + API_KEY)
    Observable<GiphyResponse> trending();

    @GET("search?api_key=" + API_KEY)
    Observable<GiphyResponse> search(@Query("q") String query);
}
