/*
 * Connects SettingActivity's annotated fields to views in its layout: bind finds each of the four
 * views by resource id, casts it to the field's type and stores it on the target, and unbind
 * clears the same four fields. The quoted field names are used only in error messages when a view
 * is missing or has the wrong type.
 */
package com.sollevik.dxzlsp.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sollevik.dxzlsp.R;
import com.liys.lswitch.LSwitch;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for all four lookups; each findRequiredView call is paired with the
    // castView call below it.
    View view;
    view = finder.findRequiredView(source, R.id.lswitch_push, "field 'lswitchPush'");
    target.lswitchPush = (LSwitch) finder.castView(view, R.id.lswitch_push, "field 'lswitchPush'");
    view = finder.findRequiredView(source, R.id.lswitch_voice, "field 'lswitchVoice'");
    target.lswitchVoice = (LSwitch) finder.castView(view, R.id.lswitch_voice, "field 'lswitchVoice'");
    view = finder.findRequiredView(source, R.id.lswitch_share, "field 'lswitchShare'");
    target.lswitchShare = (LSwitch) finder.castView(view, R.id.lswitch_share, "field 'lswitchShare'");
    view = finder.findRequiredView(source, R.id.delete_user_ll, "field 'deleteUserLl'");
    target.deleteUserLl = (LinearLayout) finder.castView(view, R.id.delete_user_ll, "field 'deleteUserLl'");
  }

  /**
   * Nulling the fields drops the activity's references to its views, so nothing else here holds
   * them after unbind.
   */
  @Override public void unbind(T target) {
    target.lswitchPush = null;
    target.lswitchVoice = null;
    target.lswitchShare = null;
    target.deleteUserLl = null;
  }
}
