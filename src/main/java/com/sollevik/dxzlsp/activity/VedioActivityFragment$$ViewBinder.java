/*
 * Binds the videoList ListView of VedioActivityFragment by id, through findRequiredView, and sets
 * the field back to null on unbind.
 */
package com.sollevik.dxzlsp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sollevik.dxzlsp.R;

public class VedioActivityFragment$$ViewBinder<T extends VedioActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoList, "field 'videoList'");
    target.videoList = finder.castView(view, R.id.videoList, "field 'videoList'");
  }

  @Override public void unbind(T target) {
    target.videoList = null;
  }
}
