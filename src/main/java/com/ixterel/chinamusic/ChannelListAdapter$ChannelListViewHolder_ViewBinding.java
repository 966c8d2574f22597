/*
 * Butter Knife binding for ChannelListAdapter's row holder: finds the card, title text and icon in
 * the row view, sends debounced card clicks to onViewClicked, and unbind clears the fields and the
 * card's listener.
 */
package com.ixterel.chinamusic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChannelListAdapter$ChannelListViewHolder_ViewBinding implements Unbinder {
  private ChannelListAdapter.ChannelListViewHolder target;

  private View sourceView;

  public ChannelListAdapter$ChannelListViewHolder_ViewBinding(
      final ChannelListAdapter.ChannelListViewHolder target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw here, when the row is created.
    view = Utils.findRequiredView(source, R.id.card_view, "field 'card_view' and method 'onViewClicked'");
    target.card_view = Utils.castView(view, R.id.card_view, "field 'card_view'", CardView.class);
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.message_txt = Utils.findRequiredViewAsType(source, R.id.message_txt, "field 'message_txt'", TextView.class);
    target.iv_list_icon = Utils.findRequiredViewAsType(source, R.id.iv_list_icon, "field 'iv_list_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChannelListAdapter.ChannelListViewHolder target = this.target;
    // Throws on a second unbind, so cleanup cannot silently run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_view = null;
    target.message_txt = null;
    target.iv_list_icon = null;

    // Removing the listener drops its reference to the holder, which the anonymous listener
    // captured as target.
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
