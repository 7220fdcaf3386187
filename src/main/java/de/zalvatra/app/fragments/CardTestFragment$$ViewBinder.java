/*
 * Butter Knife binder that finds the required view with id swipeView in the source, casts it to a
 * RecyclerView and stores it in the fragment's recyclerView field; unbind sets the field back to
 * null.
 */
package de.zalvatra.app.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import de.zalvatra.app.R;

public class CardTestFragment$$ViewBinder<T extends CardTestFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// The quoted field name is only used in the error raised when the view is absent.
		View view = (View) finder.findRequiredView(source, R.id.swipeView, "field 'recyclerView'");
		target.recyclerView = (RecyclerView) finder.castView(view, R.id.swipeView, "field 'recyclerView'");
	}

	@Override
	public void unbind(T target) {
		target.recyclerView = null;
	}
}
