/*
 * Covers the product list. Its subcategory and category spinners reload the products and store the
 * choice in the quarolor preferences. A heart on the list or in a detail adds or removes the
 * product in the favourites table. The adapter's heart must follow whichever product a reused
 * holder is bound to.
 */
package com.quarolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.quarolor.Adapter.ProductAdapter;
import com.quarolor.Fragment.ProductDetailFragment;
import com.quarolor.Model.ProductModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductFragmentTest {

    @Test
    public void subcategoryAndCategorySpinnersSwitchTheListAndTheHeartKeepsAFavourite() throws Exception {
        MainActivity activity = Shop.main();
        // The fragment records the chosen subcategory's name and id in these preferences.
        SharedPreferences sp = activity.getSharedPreferences("quarolor", Context.MODE_PRIVATE);
        Shop.tap(activity, "Cakes");
        Shop.await(() -> Shop.find(activity, "Choco Truffle") != null);
        assertNotNull(Shop.find(activity, "Photo Print Cake"));

        Shop.select(activity, R.id.spinner_subcategory, 2);
        // Choosing the third subcategory narrows the list until Choco Truffle disappears, while
        // Photo Print Cake stays.
        Shop.await(() -> Shop.find(activity, "Choco Truffle") == null);
        assertNotNull(Shop.find(activity, "Photo Print Cake"));
        assertEquals("Photo Cake", sp.getString("subcategory", ""));
        assertEquals(12, sp.getInt("subcategoryid", 0));

        // the detail of a Photo Cake offers only the Photo shape
        activity.findViewById(R.id.img_fav).performClick();
        // The first heart found is Photo Print Cake's, and its id becomes the single favourite.
        assertEquals("[103]", DBAdapter.getFavouriteItem().toString());
        Shop.tap(activity, "View Detail");
        Shop.await(() -> Shop.find(activity, "Select Area") != null);
        assertEquals(ProductDetailFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        assertEquals(2, ((Spinner) activity.findViewById(R.id.spinner_shape)).getCount());
        activity.findViewById(R.id.l_fav).performClick();
        // The detail's heart toggles the same table, so tapping it removes the product again.
        assertEquals("[]", DBAdapter.getFavouriteItem().toString());

        activity.onBackPressed();
        Shop.await(() -> Shop.find(activity, "Photo Print Cake") != null);
        Shop.select(activity, R.id.spinner_category, 1);
        Shop.await(() -> Shop.find(activity, "Butter Cookies") != null);
        // Changing the category resets the stored subcategory id to 0.
        assertEquals(0, sp.getInt("subcategoryid", -1));
        // a product without a price hides its price and, in its detail, the order options
        assertNull(Shop.find(activity, "Rs. 0"));
        ((View) Shop.find(activity, "Festive Hamper").getParent()).findViewById(R.id.btn_viewdetail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Festive Hamper has no price, so its detail hides the add-to-cart section.
        assertEquals(View.GONE, activity.findViewById(R.id.l_addtocart).getVisibility());
    }

    @Test
    public void aRowReboundToAnotherProductShowsThatProductsHeart() throws Exception {
        MainActivity activity = Shop.main();
        // Only the first of the two products is a favourite, so the heart must change when the
        // holder is rebound.
        DBAdapter.AddToFavourite("101");
        List<ProductModel.Productdata> products = new ArrayList<>();
        for (String id : new String[]{"101", "102"}) {
            ProductModel.Productdata product = new ProductModel.Productdata();
            product.setId(id);
            product.setProd_price("450");
            products.add(product);
        }
        ProductAdapter adapter = new ProductAdapter(activity, products);
        // a scrolled grid binds a row's holder to another product, as the real RecyclerView does
        ProductAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new LinearLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        View heart = holder.itemView.findViewById(R.id.img_fav);
        // The heart's background must come from the resource expected for product 102, not stay as
        // it was set for 101.
        assertEquals(R.mipmap.icon_favourite, shadowOf(heart.getBackground()).getCreatedFromResId());
    }
}
