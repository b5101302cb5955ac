/*
 * Binds the default-hit text item layout, a LinearLayout root holding one required TextView with
 * id tv_content. inflate builds the view and passes it to bind, which resolves the child and
 * throws if it is absent, so tvContent is never null on an instance.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ItemAiOptimizeDefaultHitTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvContent;

  private ItemAiOptimizeDefaultHitTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiOptimizeDefaultHitTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiOptimizeDefaultHitTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_ai_optimize_default_hit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiOptimizeDefaultHitTextBinding bind(@NonNull View rootView) {
    // The root doubles as llRoot without a lookup; a root that is not a LinearLayout fails this
    // cast before tv_content is searched at all.
    LinearLayout llRoot = (LinearLayout) rootView;

    int id = AppResources.Id.tv_content;
    TextView tvContent = ViewBindings.findChildViewById(rootView, id);
    // With only one required child there is no labeled block; the throw sits inline, and its
    // message names the resource for tv_content.
    if (tvContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemAiOptimizeDefaultHitTextBinding((LinearLayout) rootView, llRoot, tvContent);
  }
}
