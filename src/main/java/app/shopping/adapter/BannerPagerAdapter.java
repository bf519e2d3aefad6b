/*
 * Feeds a ViewPager with banner pages, one per URL in a private copy of the list given at
 * construction. Each page is inflated on demand and its image is loaded through the application's
 * Picasso instance; a null or empty URL loads the placeholder drawable instead. The page view
 * itself serves as the pager's key, which isViewFromObject compares by identity and destroyItem
 * removes. A click on a page with a URL goes to a CartClickListener of kind 0, which reads this
 * adapter's urls and fragment fields to navigate.
 */
package app.shopping.adapter;

import app.shopping.QuantityChangeListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelApp;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public final class BannerPagerAdapter extends PagerAdapter {
    public final Context context;
    public final QuantityChangeListener fragment;
    public final ArrayList<String> urls;

    public BannerPagerAdapter(Context context2, ArrayList<String> arrayList, QuantityChangeListener quantityChangeListener) {
        this.context = context2;
        // Because the list is copied, later changes to the caller's list do not alter the page
        // count or the URLs shown.
        this.urls = new ArrayList<>(arrayList);
        this.fragment = quantityChangeListener;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        return this.urls.size();
    }

    @Override
    public final int getItemPosition(Object obj) {
        // POSITION_NONE tells the ViewPager that every page may have changed, so all pages are
        // recreated after notifyDataSetChanged.
        return -2;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        Context context2 = this.context;
        // The view is inflated without being attached, so the ViewGroup's layout params apply; it
        // is added explicitly just before returning.
        View inflate = LayoutInflater.from(context2).inflate(R.layout.banner_image, viewGroup, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.banner_image_view);
        imageView.setAdjustViewBounds(true);
        Picasso picasso = ((CaramelApp) context2.getApplicationContext()).picasso;
        ArrayList<String> arrayList = this.urls;
        if (!arrayList.isEmpty()) {
            // A null or empty URL takes the placeholder branch. That page gets no click
            // listener.
            if (arrayList.get(position) != null && !arrayList.get(position).isEmpty()) {
                RequestCreator request = picasso.load(arrayList.get(position).toString());
                request.fit();
                request.noFade();
                request.centerCrop();
                request.placeholder(R.drawable.pikbanner);
                request.error(R.drawable.pikbanner);
                request.into(imageView, null);
                // The listener keeps the page position rather than the URL and looks the URL up
                // again in urls when clicked.
                imageView.setOnClickListener(new CartClickListener(position, 0, this));
            } else {
                picasso.getClass();
                RequestCreator request = picasso.load(R.drawable.pikbanner);
                request.fit();
                request.noFade();
                request.centerCrop();
                request.placeholder(R.drawable.pikbanner);
                request.error(R.drawable.pikbanner);
                request.into(imageView, null);
            }
        }
        viewGroup.addView(inflate);
        return inflate;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
