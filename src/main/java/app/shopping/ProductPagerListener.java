/*
 * Keeps the page indicator of the product image pager in step with the selected page, ignoring
 * scroll progress and scroll state.
 */
package app.shopping;

import androidx.viewpager.widget.ViewPager;

import com.galvalio.banking.caramel.ui.fragments.shopping.ProductDetailFragment;

import java.util.ArrayList;

public final class ProductPagerListener implements ViewPager.OnPageChangeListener {
   public final ProductDetailFragment fragment;
   public final ArrayList images;

   public ProductPagerListener(ProductDetailFragment fragment, ArrayList images) {
      this.fragment = fragment;
      this.images = images;
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public final void onPageSelected(int position) {
      ProductDetailFragment fragment = this.fragment;
      // Redraws the bullets with the newly selected position and the image count. For example,
      // three images with page 1 selected give three bullets with the second one marked.
      fragment.renderBulletPoints(fragment.binding.indicatorLayout, position, this.images.size());
   }
}
