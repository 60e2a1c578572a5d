/*
 * Holds the inflated select-country layout and its three child views, each looked up once by id
 * when the binding is built. The only way to create one is inflate, and getRoot hands back the
 * inflated view.
 */
package cj;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galviza.login.R;
import com.galviza.login.country.widget.SideBar;

/**
 * Binding for activity_select_country: back, the country list and its letter side bar.
 */
public final class ActivitySelectCountryBinding implements ViewBinding {
  private final View rootView;

  public final ImageView back;

  public final RecyclerView recyclerView;

  public final SideBar sideBar;

  private ActivitySelectCountryBinding(View rootView) {
    this.rootView = rootView;
    this.back = rootView.findViewById(R.id.back);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
    this.sideBar = rootView.findViewById(R.id.sideBar);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must attach the root itself, for
   * example through setContentView(binding.getRoot()).
   */
  public static ActivitySelectCountryBinding inflate(LayoutInflater inflater) {
    return new ActivitySelectCountryBinding(inflater.inflate(R.layout.activity_select_country, null, false));
  }
}
