/*
 * Supplies pages for an auto image slider. Each page is an inflated layout whose ImageView Glide
 * fills with one of four bundled banner drawables, center-cropped. The page count comes only from
 * the public itemCount field, which starts at 0, so the slider shows no pages until a caller sets
 * it.
 */
package app.banner.slide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mshoaib.photocollage.R;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

/**
 * Slider adapter that shows a fixed banner drawable for each page.
 */
public class BannerSlideAdapter extends SliderViewAdapter {

    public int itemCount;

    /**
     * The context argument is not stored; Glide is driven from each holder's own item view
     * instead.
     */
    public BannerSlideAdapter(Context context) {
    }

    public class BannerViewHolder extends SliderViewAdapter.ViewHolder {
        public ImageView imageView;

        public BannerViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.iv_auto_image_slider);
        }
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so the slider, not the inflater, adds the page to
        // parent.
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SliderViewAdapter.ViewHolder viewHolder, int position) {
        BannerViewHolder holder = (BannerViewHolder) viewHolder;

        // Positions 0, 1 and 2 map to banner_slide_4, banner_slide_2 and banner_slide_3. Every
        // other position, for example 3 or 7, falls through to banner_slide_1.
        switch (position) {
            case 0:
                Glide.with(holder.itemView)
                        .load(Integer.valueOf(R.drawable.banner_slide_4))
                        .centerCrop()
                        .into(holder.imageView);
                break;
            case 1:
                Glide.with(holder.itemView)
                        .load(Integer.valueOf(R.drawable.banner_slide_2))
                        .centerCrop()
                        .into(holder.imageView);
                break;
            case 2:
                Glide.with(holder.itemView)
                        .load(Integer.valueOf(R.drawable.banner_slide_3))
                        .centerCrop()
                        .into(holder.imageView);
                break;
            default:
                Glide.with(holder.itemView)
                        .load(Integer.valueOf(R.drawable.banner_slide_1))
                        .centerCrop()
                        .into(holder.imageView);
                break;
        }
    }

    @Override
    public int getCount() {
        return itemCount;
    }
}
