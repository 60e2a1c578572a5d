/*
 * Turns an inflated screen tree into typed references to its seek and progress bars, image views,
 * text views, a toolbar layout, ConstraintLayout helpers and a ViewStub. bind searches the tree
 * for every required ID in alphabetical order of the ID names and passes all the found views to
 * the constructor, which stores them without checks. The first ID that finds nothing halts the
 * search and appears by name in a NullPointerException, so later IDs are not checked in that call.
 * No state is kept beyond the stored references, and getRoot returns the view given to bind.
 */
package app.postdetail.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tn.lib.view.expand.ExpandView;
import com.tn.lib.widget.TnTextView;
import com.transsion.baseui.widget.NestedScrollableHost;
import com.transsion.postdetail.R;
import com.transsion.postdetail.ui.view.VideoProgressDragGestureView;

public final class VideoPostDetailBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View bottomBackground;

  @NonNull
  public final ExpandView evPostDes;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * A ConstraintLayout Group holds no content of its own; it applies visibility and elevation to
   * the views it references, so changing this one changes all of them.
   */
  @NonNull
  public final Group groupContent;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final AppCompatImageView ivDownloadIcon;

  @NonNull
  public final AppCompatImageView ivPlayStatus;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final ShapeableImageView ivShortCover;

  @NonNull
  public final NestedScrollableHost nsPostDes;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A Space draws nothing; it only takes up room in the layout.
   */
  @NonNull
  public final Space progressGuideline;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final AppCompatTextView tvEpisode;

  @NonNull
  public final AppCompatTextView tvFavorite;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvProgressDes;

  @NonNull
  public final TnTextView tvTitle;

  @NonNull
  public final View upBackground;

  @NonNull
  public final VideoProgressDragGestureView vProgressGesture;

  /**
   * Refers to the stub itself, not to whatever it inflates; ViewStub.inflate returns the inflated
   * view and removes the stub from its parent, so this field does not track the new content.
   */
  @NonNull
  public final ViewStub vsUnlock;

  /**
   * All parameters are positional and several share a type, such as the six AppCompatImageView
   * ones, so swapped arguments compile and bind the wrong views; nothing is checked at run time.
   */
  public VideoPostDetailBinding(@NonNull View rootView, @NonNull View bottomBackground,
      @NonNull ExpandView evPostDes, @NonNull FrameLayout flContainer, @NonNull Group groupContent,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivCover,
      @NonNull AppCompatImageView ivDownload, @NonNull AppCompatImageView ivDownloadIcon,
      @NonNull AppCompatImageView ivPlayStatus, @NonNull AppCompatImageView ivShare,
      @NonNull ShapeableImageView ivShortCover, @NonNull NestedScrollableHost nsPostDes,
      @NonNull ProgressBar progressBar, @NonNull Space progressGuideline,
      @NonNull AppCompatSeekBar seekBar, @NonNull ConstraintLayout toolBar,
      @NonNull AppCompatTextView tvEpisode, @NonNull AppCompatTextView tvFavorite,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvProgressDes,
      @NonNull TnTextView tvTitle, @NonNull View upBackground,
      @NonNull VideoProgressDragGestureView vProgressGesture, @NonNull ViewStub vsUnlock) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.evPostDes = evPostDes;
    this.flContainer = flContainer;
    this.groupContent = groupContent;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.ivDownload = ivDownload;
    this.ivDownloadIcon = ivDownloadIcon;
    this.ivPlayStatus = ivPlayStatus;
    this.ivShare = ivShare;
    this.ivShortCover = ivShortCover;
    this.nsPostDes = nsPostDes;
    this.progressBar = progressBar;
    this.progressGuideline = progressGuideline;
    this.seekBar = seekBar;
    this.toolBar = toolBar;
    this.tvEpisode = tvEpisode;
    this.tvFavorite = tvFavorite;
    this.tvName = tvName;
    this.tvProgressDes = tvProgressDes;
    this.tvTitle = tvTitle;
    this.upBackground = upBackground;
    this.vProgressGesture = vProgressGesture;
    this.vsUnlock = vsUnlock;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Any View type is accepted as the root, but a root that is not a ViewGroup has no children to
   * search, so the first lookup returns null and bind throws naming bottom_background.
   */
  @NonNull
  public static VideoPostDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block to the error path, leaving id set to the ID that
    // failed; for example, with iv_back present and iv_cover absent, id is R.id.iv_cover and none
    // of the later IDs are tried.
    missingId: {
      id = R.id.bottom_background;
      // The search covers the descendants of rootView but not rootView itself, so none of these
      // IDs may belong to the root.
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.ev_post_des;
      ExpandView evPostDes = ViewBindings.findChildViewById(rootView, id);
      if (evPostDes == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.group_content;
      // A Group is found by ID like any other view, so its ID must appear in the tree even though
      // it draws nothing.
      Group groupContent = ViewBindings.findChildViewById(rootView, id);
      if (groupContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_download;
      AppCompatImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_download_icon;
      AppCompatImageView ivDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadIcon == null) {
        break missingId;
      }

      id = R.id.iv_play_status;
      AppCompatImageView ivPlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayStatus == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_short_cover;
      ShapeableImageView ivShortCover = ViewBindings.findChildViewById(rootView, id);
      if (ivShortCover == null) {
        break missingId;
      }

      id = R.id.ns_post_des;
      NestedScrollableHost nsPostDes = ViewBindings.findChildViewById(rootView, id);
      if (nsPostDes == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_guideline;
      Space progressGuideline = ViewBindings.findChildViewById(rootView, id);
      if (progressGuideline == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_episode;
      AppCompatTextView tvEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisode == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      AppCompatTextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_progress_des;
      AppCompatTextView tvProgressDes = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The generic lookup result is cast to TnTextView on assignment, so a view of a different
      // class with this ID throws ClassCastException rather than reaching the null check.
      TnTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.up_background;
      View upBackground = ViewBindings.findChildViewById(rootView, id);
      if (upBackground == null) {
        break missingId;
      }

      id = R.id.v_progress_gesture;
      VideoProgressDragGestureView vProgressGesture = ViewBindings.findChildViewById(rootView, id);
      if (vProgressGesture == null) {
        break missingId;
      }

      id = R.id.vs_unlock;
      // Because an inflated ViewStub leaves the tree, bind must run while the stub is still
      // uninflated; afterwards this lookup no longer finds a ViewStub and bind fails.
      ViewStub vsUnlock = ViewBindings.findChildViewById(rootView, id);
      if (vsUnlock == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so no argument is null.
      return new VideoPostDetailBinding(rootView, bottomBackground, evPostDes, flContainer,
          groupContent, ivBack, ivCover, ivDownload, ivDownloadIcon, ivPlayStatus, ivShare,
          ivShortCover, nsPostDes, progressBar, progressGuideline, seekBar, toolBar, tvEpisode,
          tvFavorite, tvName, tvProgressDes, tvTitle, upBackground, vProgressGesture, vsUnlock);
    }
    // The numeric ID is turned into its resource name so the message identifies the missing view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
