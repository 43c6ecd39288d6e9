/*
 * Connects a VoiceMailActivity's views to its fields once its layout is set. inject finds each id
 * in source, casts the view to the field's type and stores it. It routes clicks on the call-back
 * and delete buttons to the activity's onClick through a debouncing listener. reset sets all nine
 * fields back to null.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds the voice mail screen's list, player panel and buttons to the layout.
 */
public class VoiceMailActivity$$ViewInjector<T extends VoiceMailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // backBtn is only stored; no click handler is bound to it here.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.voice_play_layout, "field 'voicePlayLayout'");
    target.voicePlayLayout = finder.castView(view, R.id.voice_play_layout, "field 'voicePlayLayout'");
    // The description names both the field and the method, so the error for a missing view tells
    // which binding failed.
    view = finder.findRequiredView(source, R.id.call_back, "field 'callBack' and method 'onClick'");
    target.callBack = finder.castView(view, R.id.call_back, "field 'callBack'");
    // A click that comes before the previous one has been handled is ignored, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    // This is the same onClick as call back, so it tells the two buttons apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // seekBar, timeSpend and timeRemain are bound as plain fields; their listeners and text are
    // set outside this class.
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seekBar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.timeSpend, "field 'timeSpend'");
    target.timeSpend = finder.castView(view, R.id.timeSpend, "field 'timeSpend'");
    view = finder.findRequiredView(source, R.id.timeRemain, "field 'timeRemain'");
    target.timeRemain = finder.castView(view, R.id.timeRemain, "field 'timeRemain'");
  }

  /**
   * Only the activity's references are cleared; the listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.backBtn = null;
    target.title = null;
    target.listView = null;
    target.voicePlayLayout = null;
    target.callBack = null;
    target.delete = null;
    target.seekBar = null;
    target.timeSpend = null;
    target.timeRemain = null;
  }
}
