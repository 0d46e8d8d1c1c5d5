/*
 * RecyclerView adapter for the wallpaper grid. Each item inflates wallpaper_items and Glide loads
 * its image link into a ShapeableImageView. A tap opens the swiper through
 * OpenSwiperClickListener. That listener reaches this adapter's images list and host through the
 * holder, so adapter positions must match indices in that list.
 */
package app.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.WallpaperHost;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.albelio.template.model.Image;

import java.util.List;

import wallpapers.popit.simpledimple.R;

public class WallpaperAdapter extends RecyclerView.Adapter {

    public List<Image> images;
    /**
     * Must be a MainActivity at runtime, since OpenSwiperClickListener casts it to one.
     */
    public WallpaperHost activity;
    public Context context;

    public WallpaperAdapter(final Context context, final List<Image> images, final WallpaperHost activity) {
        this.context = context;
        this.images = images;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wallpaper_items, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder builds an ImageViewHolder for every viewType.
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        Image image = images.get(position);
        imageViewHolder.bind(image);
    }

    @Override
    public int getItemCount() {
        // The grid shows exactly as many items as the list holds; an empty list shows none.
        return this.images.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public static final int defaultType = 0;
        public ShapeableImageView imageView;
        /**
         * Gives OpenSwiperClickListener the enclosing adapter, so it can reach images and activity
         * from the holder alone.
         */
        public final WallpaperAdapter adapter = WallpaperAdapter.this;

        public ImageViewHolder(final View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.image_view);
        }

        public void bind(final Image image) {
            String url = image.getLink();
            url.substring(0, url.length() - 4);
            url.substring(url.length() - 4);
            imageView.buildDrawingCache();
            // Glide's timeout is in milliseconds, so a load gives up after 7.5 seconds; the
            // placeholder drawable shows while loading.
            Glide.with(context).asBitmap().load(url).timeout(7500).placeholder(R.drawable.placeholder).into(this.imageView);
            // Each bind sets a fresh listener, replacing the one from the holder's previous item.
            // That listener reads the position when clicked.
            this.itemView.setOnClickListener(new OpenSwiperClickListener(this));
        }
    }
}
