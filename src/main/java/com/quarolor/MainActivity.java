/*
 * Hosts the shop's screens as fragments swapped into R.id.container and keeps the cart count on
 * the action bar. DBAdapter is initialised first, before anything can ask it for the count.
 * setActionbarCart does nothing until onCreateOptionsMenu has found the cart item.
 */
package com.quarolor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.quarolor.Fragment.AboutUsFragment;
import com.quarolor.Fragment.CartFragment;
import com.quarolor.Fragment.CategoryFragment;
import com.quarolor.Fragment.ContactUsFragment;
import com.quarolor.Fragment.FavouriteFragment;
import com.quarolor.Fragment.OrderHistoryFragment;

/**
 * Holds every shop screen in R.id.container, starting with the categories; the action bar's cart
 * item shows the number of cart rows and opens the cart, the menu opens the other screens.
 */
public class MainActivity extends AppCompatActivity {

    MenuItem cartItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DBAdapter.init(getApplicationContext());
        setContentView(R.layout.activity_main);

        // Runs only on a fresh start. After recreation the fragment manager restores its own
        // screens, and a replace here would discard them.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, CategoryFragment.newInstance(), "Category Fragment")
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        cartItem = menu.findItem(R.id.action_cart);
        // Fragments may ask for the count before the menu exists, so the title is set again once
        // cartItem is found.
        setActionbarCart();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows the number of cart rows on the cart item; screens call it whenever the cart changes.
     */
    public void setActionbarCart() {
        if (cartItem != null) {
            cartItem.setTitle("Cart (" + DBAdapter.getTotalItem() + ")");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        int id = item.getItemId();
        if (id == R.id.action_cart) {
            fragment = CartFragment.newInstance();
        } else if (id == R.id.action_favourite) {
            fragment = FavouriteFragment.newInstance();
        } else if (id == R.id.action_orderhistory) {
            fragment = OrderHistoryFragment.newInstance();
        } else if (id == R.id.action_contactus) {
            fragment = ContactUsFragment.newInstance();
        } else if (id == R.id.action_aboutus) {
            fragment = AboutUsFragment.newInstance("About Us");
        } else if (id == R.id.action_terms) {
            fragment = AboutUsFragment.newInstance("Terms");
        } else {
            // Items not handled above, such as the home button, go to the superclass and nothing
            // is pushed.
            return super.onOptionsItemSelected(item);
        }
        // Each screen is put on the back stack so Back returns to the previous one. All screens
        // share the tag "Category Fragment", so the tag does not tell them apart.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.addToBackStack(null);
        ft.replace(R.id.container, fragment, "Category Fragment");
        ft.commit();
        return true;
    }
}
