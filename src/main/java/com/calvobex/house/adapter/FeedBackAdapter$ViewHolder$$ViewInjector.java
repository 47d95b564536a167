/*
 * Fills a FeedBackAdapter.ViewHolder from an inflated row: each field is found by id through the
 * ButterKnife finder, cast to the field's declared type and stored on the holder, and reset clears
 * them again. ButterKnife.inject in the holder's constructor reaches this class, so the holder is
 * complete before getView sets any text.
 */
package com.calvobex.house.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calvobex.house.R;

/**
 * Binds the three row fields. Every id must exist in list_item_feedback.
 */
public class FeedBackAdapter$ViewHolder$$ViewInjector<T extends FeedBackAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws if the id is missing from the row, and the quoted string names the
   * field in that error. castView then fails if the widget has another type, so a layout change
   * shows up on the first row inflated.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedbackRow, "field 'feedbackRow'");
    target.feedbackRow = finder.castView(view, R.id.feedbackRow, "field 'feedbackRow'");
    view = finder.findRequiredView(source, R.id.feedbackTime, "field 'feedbackTime'");
    target.feedbackTime = finder.castView(view, R.id.feedbackTime, "field 'feedbackTime'");
    view = finder.findRequiredView(source, R.id.feedbackContent, "field 'feedbackContent'");
    target.feedbackContent = finder.castView(view, R.id.feedbackContent, "field 'feedbackContent'");
  }

  /**
   * Drops the holder's view references; the holder must be injected again before a row can use it.
   */
  @Override public void reset(T target) {
    target.feedbackRow = null;
    target.feedbackTime = null;
    target.feedbackContent = null;
  }
}
