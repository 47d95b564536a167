/*
 * Fills a NewsAdapter.ViewHolder with the title and time TextViews of a list_item_news row when
 * the holder's constructor calls ButterKnife.inject; reset clears them.
 */
package com.calvobex.house.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calvobex.house.R;

/**
 * Binds the two row fields. Every id must exist in list_item_news.
 */
public class NewsAdapter$ViewHolder$$ViewInjector<T extends NewsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * A missing id or a view that is not a TextView throws here, naming the quoted field, when the
   * first row is inflated.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newsTitle, "field 'newsTitle'");
    target.newsTitle = finder.castView(view, R.id.newsTitle, "field 'newsTitle'");
    view = finder.findRequiredView(source, R.id.newsTime, "field 'newsTime'");
    target.newsTime = finder.castView(view, R.id.newsTime, "field 'newsTime'");
  }

  @Override public void reset(T target) {
    target.newsTitle = null;
    target.newsTime = null;
  }
}
