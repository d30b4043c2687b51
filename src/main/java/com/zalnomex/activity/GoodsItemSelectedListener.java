/*
 * Updates the goods detail screen when the selection changes. It copies the product's name and
 * prices into the activity and enables or disables the previous and next buttons at the two ends.
 * When the selection is three from the end and more promotions exist, it requests another page.
 * Finally it records the index and sets the favourite button from the loaded favourites.
 */
package com.zalnomex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalnomex.R;
import com.zalnomex.model.Product;

import java.util.HashMap;
import java.util.concurrent.RejectedExecutionException;

final class GoodsItemSelectedListener implements AdapterView.OnItemSelectedListener
{
  final GoodsDetailActivity activity;

  GoodsItemSelectedListener(GoodsDetailActivity activity) {super();this.activity = activity;}

  public final void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.activity.productName = ((Product)this.activity.products.get(Integer.valueOf(paramInt))).getProductName();
    this.activity.priceUnit = ((Product)this.activity.products.get(Integer.valueOf(paramInt))).getPrice();
    this.activity.price = ((Product)this.activity.products.get(Integer.valueOf(paramInt))).getPriceUnit();
    
    if(paramInt == 0) this.activity.prevButton.setBackgroundResource(R.drawable.bot_left_disable);
    else this.activity.prevButton.setBackgroundResource(R.drawable.bot_left_enable);
    
    // Load the next page when nearing the end of the loaded items
    if((paramInt == this.activity.products.size()-3) && (this.activity.promotionCount > this.activity.adapter.count))
    {
      // initialIndex is advanced before the task starts, and the new value is what
      // GoodsPageLoadTask receives; after 1, the next request passes "2".
      this.activity.initialIndex = (1 + this.activity.initialIndex);
      try
      {
        // execute throws RejectedExecutionException when the executor refuses the task; the
        // selection still completes and initialIndex stays advanced.
        new GoodsPageLoadTask(this.activity).execute(new String[] { String.valueOf(this.activity.initialIndex) });
      }
      catch(RejectedExecutionException localRejectedExecutionException){localRejectedExecutionException.printStackTrace();}
    }
    
    if(paramInt == this.activity.products.size()-1) this.activity.nextButton.setBackgroundResource(R.drawable.bot_right_disable);
    else this.activity.nextButton.setBackgroundResource(R.drawable.bot_right_enable);
    
    GoodsDetailActivity.currentIndex = paramInt;

    this.activity.unusedFlag = true;
    // unusedFlagC is set by code 2 in GoodsDetailHandler; until then the favourite button keeps
    // whatever state it had.
    if(this.activity.unusedFlagC)
    {
      String str = String.valueOf(((Product)activity.products.get(Integer.valueOf(paramInt))).getProductId());
      // With an empty favourites list the button and isFavorite are left unchanged.
      if(!this.activity.favorites.isEmpty())
      {
        int i = this.activity.favorites.size();
        for(int j = 0; j < i; j++)
        {
          String str1 = (String)((HashMap)this.activity.favorites.get(j)).get("productid");
          String str2 = (String)((HashMap)this.activity.favorites.get(j)).get("companyId");
          // A match needs both the product id and this activity's company id. The first match
          // marks the product as a favourite and returns. A non-matching entry resets the button
          // to normal, so the result is normal unless some entry matches.
          if(str.equals(str1) && this.activity.companyId.equals(str2))
          {
            this.activity.favoriteButton.setBackgroundResource(R.drawable.detail_favor_pressed);
            this.activity.isFavorite = true;
            return;
          }
          else
          {
	          this.activity.favoriteButton.setBackgroundResource(R.drawable.detail_favor_normal);
	          this.activity.isFavorite = false;
          }
        }
      }
    }
  }

  public final void onNothingSelected(AdapterView paramAdapterView){}
}
