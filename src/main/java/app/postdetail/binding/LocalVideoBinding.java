/*
 * Holds typed references to the views of the local video layout. inflate builds the layout and
 * hands its root to bind, which looks up three plain views and three included sub-layouts by id
 * and wraps each sub-layout in its own binding. Lookups run in a fixed order, and the first absent
 * id ends the search, so the exception names that id and nothing after it is checked. Callers
 * reach the views through the public final fields and the root through getRoot.
 */
package app.postdetail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.postdetail.R;

public final class LocalVideoBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final FrameLayout adContainer;

    public final FrameLayout pauseAdGroup;

    public final ImageView pauseAdClose;

    /**
     * Binding over the include found at local_video_land. middleVideo and portraitVideo below hold
     * bindings over the other two includes in the same way.
     */
    public final ItemHolder landVideo;

    public final PostDetailContentBinding middleVideo;

    public final PlayerSubtitleBinding portraitVideo;

    public LocalVideoBinding(FrameLayout rootView, FrameLayout adContainer,
            FrameLayout pauseAdGroup, ImageView pauseAdClose, ItemHolder landVideo,
            PostDetailContentBinding middleVideo, PlayerSubtitleBinding portraitVideo) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.pauseAdGroup = pauseAdGroup;
        this.pauseAdClose = pauseAdClose;
        this.landVideo = landVideo;
        this.middleVideo = middleVideo;
        this.portraitVideo = portraitVideo;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and the caller
     * must add getRoot to one.
     */
    public static LocalVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LocalVideoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater derive layout params from
        // parent without adding the view. Attaching is done by hand below, so bind always receives
        // the layout's own root rather than parent. With attachToParent true, parent must not be
        // null or addView throws.
        View root = inflater.inflate(R.layout.fragment_local_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LocalVideoBinding bind(View rootView) {
        // id always holds the last looked-up id, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.flPauseAdGroup;
            FrameLayout pauseAdGroup = ViewBindings.findChildViewById(rootView, id);
            if (pauseAdGroup == null) {
                break missingId;
            }

            id = R.id.ivAdPauseClose;
            ImageView pauseAdClose = ViewBindings.findChildViewById(rootView, id);
            if (pauseAdClose == null) {
                break missingId;
            }

            id = R.id.local_video_land;
            View landVideo = ViewBindings.findChildViewById(rootView, id);
            if (landVideo == null) {
                break missingId;
            }
            // The sub-binding is built right after its view is found, so anything it rejects
            // surfaces before the later ids are looked up.
            ItemHolder binding_landVideo = ItemHolder.bind(landVideo);

            id = R.id.local_video_middle;
            View middleVideo = ViewBindings.findChildViewById(rootView, id);
            if (middleVideo == null) {
                break missingId;
            }
            PostDetailContentBinding binding_middleVideo =
                    PostDetailContentBinding.bind(middleVideo);

            id = R.id.local_video_portrait;
            View portraitVideo = ViewBindings.findChildViewById(rootView, id);
            if (portraitVideo == null) {
                break missingId;
            }
            PlayerSubtitleBinding binding_portraitVideo = PlayerSubtitleBinding.bind(portraitVideo);

            // The root is cast only here, after every lookup succeeded. A root that is not a
            // FrameLayout fails with ClassCastException instead of the missing-view error.
            return new LocalVideoBinding((FrameLayout) rootView, adContainer, pauseAdGroup,
                    pauseAdClose, binding_landVideo, binding_middleVideo, binding_portraitVideo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
