package alrotec.gif.maker;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alrotec.gif.maker.Activity.MyGifActivity;
import alrotec.gif.maker.Utility.GifCreator;

@RunWith(RobolectricTestRunner.class)
public class MyGifActivityTest {
    @Test
    public void gifsInTheFolderFillTheGrid() throws Exception {
        Gifs.write(GifCreator.getGifFolder(), "GIF_1.gif", 0xFF0000);
        Gifs.write(GifCreator.getGifFolder(), "GIF_2.gif", 0x00FF00);
        MyGifActivity screen = Robolectric.buildActivity(MyGifActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recyclerData);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, grid.getChildCount());
    }
}
