/*
 * A downloadable sound identified by a key and a URL, with a streaming flag and a field for the
 * cached file, exposed through the cacheable-download interface.
 */
package de.zalvatra.app.model.components.challenge;

import de.zalvatra.app.model.ICacheableDownload;
import de.zalvatra.app.model.components.IComponent;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SoundComponent implements ICacheableDownload, IComponent {
	public String id;
	public String url;
	public File cacheFile;
	public boolean stream;

	public static SoundComponent create(String id, String url, boolean stream) {
		SoundComponent c = new SoundComponent();
		c.id = id;
		c.url = url;
		c.stream = stream;
		return c;
	}

	@Override
	public boolean updateFrom(JSONObject o) throws JSONException {
		id = o.getString("id");
		url = o.getString("url");
		stream = o.getBoolean("stream");
		return true;
	}

	@Override
	public boolean toJSON(JSONObject o) throws JSONException {
		o.put("id", id);
		o.put("url", url);
		o.put("stream", stream);
		return true;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String uniqueCacheName() {
		// Each run of non-alphanumeric characters becomes one underscore, e.g. "a/b.mp3" becomes
		// "a_b_mp3".
		return url.replaceAll("[^a-zA-Z0-9]+", "_");
	}

	@Override
	public void setCacheFile(File file) {
		cacheFile = file;

	}

	@Override
	public boolean equals(Object o) {
		// Equal when identical, or when the other object is a SoundComponent with the same url.
		// hashCode also uses url, so the two agree, and url must be set before either is used.
		if(!super.equals(o)){
			return o instanceof SoundComponent?((SoundComponent)o).url.equals(url):false;
		}else{
			return true;
		}
	}
	
	@Override
	public int hashCode() {
		return url.hashCode();
	}

}
