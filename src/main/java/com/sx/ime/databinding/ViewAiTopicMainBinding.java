/*
 * Keeps typed references to the four named children of the view_ai_topic_main layout, whose root
 * is a RelativeLayout. The inflate overloads inflate the layout, optionally add it to a parent,
 * and then hand the root to bind. bind looks up the loading frame, navigation bar, scroll view and
 * view pager in that order, and it throws on the first one that is absent. The root has no public
 * field and is reached only through getRoot.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.ai.feature.tools.view.ToolsDropletNavigationView;
import com.sx.aikeyboard.ai.feature.tools.view.WrapContentViewPager;
import com.sx.android.framework.base.widget.SupportNonScrollableNestedScrollView;
import com.sx.ime.AppResources;

public final class ViewAiTopicMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ToolsDropletNavigationView navigationBar;

  @NonNull
  public final SupportNonScrollableNestedScrollView scrollView;

  @NonNull
  public final WrapContentViewPager viewPager;

  private ViewAiTopicMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flLoading,
      @NonNull ToolsDropletNavigationView navigationBar,
      @NonNull SupportNonScrollableNestedScrollView scrollView,
      @NonNull WrapContentViewPager viewPager) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.navigationBar = navigationBar;
    this.scrollView = scrollView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiTopicMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiTopicMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view here; with attachToParent true, addView is called
    // afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(AppResources.layout.view_ai_topic_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiTopicMainBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the error.
    int id;
    missingId: {
      // Unlike the ConstraintLayout holders, bind does not cast the root until the constructor
      // call, so a root that is not a RelativeLayout fails only after all four children are found.
      id = AppResources.Id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = AppResources.Id.navigation_bar;
      ToolsDropletNavigationView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = AppResources.Id.scrollView;
      SupportNonScrollableNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = AppResources.Id.view_pager;
      WrapContentViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ViewAiTopicMainBinding((RelativeLayout) rootView, flLoading, navigationBar,
          scrollView, viewPager);
    }
    // Only a break reaches this point; if, say, view_pager is the first absent view, id still
    // holds view_pager and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
