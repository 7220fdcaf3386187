/*
 * An ImageView loads its picture from a URI string through Universal Image Loader, with caching
 * and reset options read from XML attributes. The constructor and setUri both call reload(). For a
 * non-empty URI, reload() starts a display task; otherwise it cancels any pending task and clears
 * the image. With the hide flag set, visibility follows whether a URI is present.
 */
package de.zalvatra.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.zalvatra.app.R;

public class RImageView extends ImageView {
	/**
	 * The options are fixed at construction; each reload builds a fresh options object from this
	 * builder.
	 */
	private final DisplayImageOptions.Builder options;
	private final boolean hideWithoutUri;
	private String uri;
	
	public RImageView(Context context) {
		this(context, null);
	}
	
	public RImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public RImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RImageView, defStyle, 0);
		
		options = new DisplayImageOptions.Builder();
		options.cacheInMemory(a.getBoolean(0, true));
		options.cacheOnDisk(a.getBoolean(1, true));
		options.resetViewBeforeLoading(a.getBoolean(2, true));
		// The hide flag comes from attribute index 4 and defaults to false, so without it the view
		// stays visible with an empty image.
		hideWithoutUri = a.getBoolean(4, false);
		uri = a.getString(3);
		
		a.recycle();
		
		reload();
	}
	
	public void setUri(String value) {
		uri = value;
		reload();
	}
	
	public String getUri() {
		return uri;
	}
	
	private void reload() {
		// Both null and "" count as no image.
		if(uri != null && uri.length() > 0) {
			if(hideWithoutUri) {
				setVisibility(View.VISIBLE);
			}
			ImageLoader.getInstance().displayImage(uri, this, options.build());
		}else{
			// The pending task is cancelled only if the loader singleton has been initialised.
			if(ImageLoader.getInstance().isInited()) {
				ImageLoader.getInstance().cancelDisplayTask(this);
			}
			setImageDrawable(null);
			if(hideWithoutUri) {
				setVisibility(View.GONE);
			}
		}
	}
}
