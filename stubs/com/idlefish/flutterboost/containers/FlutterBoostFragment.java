// Stand-in for com.idlefish.flutterboost.containers.FlutterBoostFragment (FlutterBoost's fragment
// for a Flutter page on the cached engine). No Flutter view can render on a JVM; this one is a plain
// fragment with an empty view that keeps the page url in its arguments.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class FlutterBoostFragment extends Fragment {
    public static final String ARG_URL = "url";

    public String getUrl() {
        return getArguments() == null ? null : getArguments().getString(ARG_URL);
    }

    /** Back on the page: with no Flutter route stack here, the root page closes its host screen. */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public static class CachedEngineFragmentBuilder {
        private String url;

        public CachedEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public FlutterBoostFragment build() {
            FlutterBoostFragment fragment = new FlutterBoostFragment();
            Bundle args = new Bundle();
            args.putString(ARG_URL, url);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
