/*
 * Shows one quiz answer as a view that fades in and out and can overlay a correct or incorrect
 * marker. setModel resets every alpha to zero, disables the view, sets the text and starts a
 * fade-in, then enables the view through the returned future's then. setShown drives one animator
 * held in va, which init and later setShown calls cancel. answer fades in a marker and returns the
 * future of a fade-out that starts after one second.
 */
package de.zalvatra.app.challenges_v2.quiz;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import de.zalvatra.app.databinding.BlitzAnswerBinding;
import de.zalvatra.app.model.components.challenge.QuizComponent;

public class AnswerView extends FrameLayout {
	private final BlitzAnswerBinding binding;
	
	/**
	 * init must run after inflation because it sets alpha on the bound child views.
	 */
	public AnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		binding = BlitzAnswerBinding.inflate(LayoutInflater.from(context), this, true);
		init();
	}
	
	public AnswerView(Context context) {
		this(context, null);
	}
	
	public AnswerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	private boolean shown = false;
	private ValueAnimator va;
	private QuizComponent.Answer model;
	private final AsyncFuture instant = new InstantFuture();
	
	public void init() {
		binding.correct.setAlpha(0);
		setAlpha(0);
		binding.incorrect.setAlpha(0);
		// Cancelling here stops a running show or hide animation, so it cannot raise the alpha
		// again after this reset.
		if (va != null) va.cancel();
		setEnabled(false);
	}
		
	public void setModel(final QuizComponent.Answer model) {
		this.init();
		// shown is cleared after init so the setShown(true) call below sees a change and animates
		// rather than returning the shared instant future.
		this.shown = false;
		this.model = model;
		if (model != null) {
			binding.text.setText(model.text);
			setShown(true, 0).then(() -> setEnabled(true));
		}
	}
	
	public AsyncFuture setShown(boolean shown, int startDelay) {
		final AsyncFuture res;
		if (this.shown != shown) {
			this.shown = shown;
			if (va != null) {
				va.cancel();
				va = null;
			}
			va = ValueAnimator.ofFloat(0, 1);
			va.setDuration(200);
			va.setStartDelay(startDelay);
			va.addUpdateListener((animation) -> {
				float val = (float)animation.getAnimatedValue();
				// Hiding inverts the 0 to 1 value, so an animated value of 0.25 gives alpha 0.75.
				if (!this.shown) {
					val = 1 - val;
				}
				setAlpha(val);
			});
			va.start();
			res = new ValueAnimatorFuture(va);
		} else {
			res = instant;
		}
		return res;
	}
	
	public AsyncFuture answer(boolean correct) {
		ValueAnimator va = ValueAnimator.ofFloat(0, 1);
		va.setDuration(200);
		va.addUpdateListener((animation) -> {
			final float val = (float)animation.getAnimatedValue();
			if (correct) {
				binding.correct.setAlpha(Math.min(1,val));
			} else {
				binding.incorrect.setAlpha(Math.min(1,val));
			}
		});
		va.start();
		// The 1000 ms delay lets the 200 ms marker fade finish before the whole view fades out.
		return setShown(false, 1000);
	}
	
	public QuizComponent.Answer getModel() {
		return model;
	}
}
