/*
 * Checks the GIPHY screen against a local HTTP server from GiphyStandIn that serves three
 * one-colour GIFs. It covers the trending grid on start, the switch between search and trending as
 * the query changes, late answers to older searches, and the loading dialog after a failure.
 */
package alrotec.gif.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import alrotec.gif.maker.Activity.GiphyActivity;
import alrotec.gif.maker.Utility.GifAdapter;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.GiphyStandIn;

@RunWith(RobolectricTestRunner.class)
public class GiphyActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void startStandIn() throws Exception {
        // The names fix what the assertions count: "CA" matches the two cat files regardless of
        // case, and "dog" matches one.
        Gifs.write(folder.getRoot(), "cat_dance.gif", 0xFF0000);
        Gifs.write(folder.getRoot(), "cat-nap.gif", 0x00FF00);
        Gifs.write(folder.getRoot(), "dog_run.gif", 0x0000FF);
        server = GiphyStandIn.start(folder.getRoot(), 0);
        System.setProperty("giphy.url", GiphyStandIn.baseUrl(server));
    }

    @After
    public void stopStandIn() {
        // Undoes the ordering test's IO scheduler override so it does not leak into later tests.
        RxJavaPlugins.reset();
        System.clearProperty("giphy.url");
        server.stop(0);
    }

    /** Idles the main thread until a response other than the one shown has replaced the grid. */
    private static GifAdapter nextGrid(GiphyActivity screen, GifAdapter shown) throws InterruptedException {
        // Runs up to 200 rounds of 50 ms, about 10 seconds; on timeout the old adapter comes back
        // and the caller's count check fails.
        for (int i = 0; i < 200 && screen.adapter == shown; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen.adapter;
    }

    @Test
    public void showsTrendingThenSearchesFromTwoCharacters() throws Exception {
        GiphyActivity screen = Robolectric.buildActivity(GiphyActivity.class).setup().get();
        GifAdapter trending = nextGrid(screen, null);
        assertEquals(3, trending.getItemCount());
        assertFalse(screen.loadingDialog.isShowing());
        ImageView cell = (ImageView) screen.recyclerView.getChildAt(0);
        // Glide decodes off the main thread, so the cell is polled until its drawable arrives; a
        // GifDrawable means the file plays as an animation.
        for (int i = 0; i < 200 && cell.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cell.getDrawable() instanceof GifDrawable);

        screen.queryEdit.setText("CA");
        GifAdapter search = nextGrid(screen, trending);
        assertEquals(2, search.getItemCount());

        // A single character brings back all three trending items, so searching starts at two
        // characters.
        screen.queryEdit.setText("c");
        assertEquals(3, nextGrid(screen, search).getItemCount());
    }

    @Test
    public void olderSearchAnsweredLastDoesNotReplaceNewerOne() throws Exception {
        GiphyActivity screen = Robolectric.buildActivity(GiphyActivity.class).setup().get();
        GifAdapter trending = nextGrid(screen, null);
        // Requests wait here, so the test chooses the order in which their answers arrive.
        List<Runnable> requests = new ArrayList<>();
        // Each request scheduled on IO is stored instead of run. Index 0 is the "cat" request and
        // index 1 the "dog" one, and running them calls the server on the test thread.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(requests::add));
        screen.queryEdit.setText("cat");
        screen.queryEdit.setText("dog");
        requests.get(1).run();
        requests.get(0).run();
        // Only "dog" matches one file, so a count of 1 proves the late "cat" answer, which would
        // give 2, was dropped.
        assertEquals(1, nextGrid(screen, trending).getItemCount());
    }

    @Test
    public void failedTrendingRequestHidesLoadingDialog() throws Exception {
        // The server is stopped before the screen starts, so the first trending request fails.
        server.stop(0);
        GiphyActivity screen = Robolectric.buildActivity(GiphyActivity.class).setup().get();
        for (int i = 0; i < 200 && screen.loadingDialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(screen.loadingDialog.isShowing());
    }
}
