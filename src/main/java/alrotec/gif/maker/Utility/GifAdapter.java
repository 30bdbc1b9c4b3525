/*
 * Binds a list of GifItems to grid cells. Each cell's view is itself the ImageView, and on bind
 * Glide loads the item's URL into it, whether that is a web address or a local path.
 */
package alrotec.gif.maker.Utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import alrotec.gif.maker.R;

/** One grid cell per GIF, loaded and animated by Glide from its URL or file. */
public class GifAdapter extends RecyclerView.Adapter<GifAdapter.Holder> {
    private final Context context;
    private final ArrayList<GifItem> gifs;

    public GifAdapter(Context context, ArrayList<GifItem> gifs) {
        this.context = context;
        this.gifs = gifs;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the view itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.gif_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Glide.with(context).load(gifs.get(position).getUrl()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return gifs.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            // The cast requires gif_item's root view to be an ImageView, or creating a holder
            // throws ClassCastException.
            image = (ImageView) view;
        }
    }
}
