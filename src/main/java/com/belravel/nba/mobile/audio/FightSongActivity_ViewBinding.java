/*
 * Binds FightSongActivity's annotated view fields by finding each id under a root view (the
 * window's decor view by default) and casting it to the declared type. It also wires the button's
 * click to onClickButton through a debouncing listener. unbind clears every field and the click
 * listener so the activity keeps no views, and a second unbind throws IllegalStateException
 * because the target is already cleared.
 */
package com.belravel.nba.mobile.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.nba.mobileapp.R;

public class FightSongActivity_ViewBinding implements Unbinder {
  private FightSongActivity target;

  private View fightSongButtonView;

  public FightSongActivity_ViewBinding(FightSongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FightSongActivity_ViewBinding(final FightSongActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this field and method when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.fight_song_button, "field 'button' and method 'onClickButton'");
    target.button = Utils.castView(view, R.id.fight_song_button, "field 'button'", ImageView.class);
    // Kept so that unbind can remove the click listener from this view.
    fightSongButtonView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap calls onClickButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickButton();
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.fight_song_seek_bar, "field 'seekBar'", SeekBar.class);
    target.timeElapsed = Utils.findRequiredViewAsType(source, R.id.time_elapsed, "field 'timeElapsed'", TextView.class);
    target.timeRemaining = Utils.findRequiredViewAsType(source, R.id.time_remaining, "field 'timeRemaining'", TextView.class);
    target.fightSongText = Utils.findRequiredViewAsType(source, R.id.fight_song_text, "field 'fightSongText'", TextView.class);
    target.fightSongTitle = Utils.findRequiredViewAsType(source, R.id.song_title, "field 'fightSongTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FightSongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above instead of clearing the fields
    // twice.
    this.target = null;

    target.button = null;
    target.seekBar = null;
    target.timeElapsed = null;
    target.timeRemaining = null;
    target.fightSongText = null;
    target.fightSongTitle = null;

    fightSongButtonView.setOnClickListener(null);
    fightSongButtonView = null;
  }
}
