/*
 * Holds one authorize request's options in final fields, read by Authorization.getAuthorizeUrl.
 * The Builder collects options, and build fills defaults, checks scopes and derives the response
 * mode before copying everything into a new instance. Because the class is Parcelable,
 * writeToParcel and the Parcel constructor handle the fields in the same fixed order, so adding a
 * field means changing both identically.
 */
package de.cyteria.androidsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import de.cyteria.androidsdk.internal.ResponseMode;
import de.cyteria.androidsdk.internal.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class AuthorizeParams implements Parcelable {

	public static final String KEY = "de.cyteria.androidsdk.AuthorizeParams";

	/**
	 * Copied from the builder at construction, so later Builder calls do not reach a built
	 * instance; the getters hand out these lists directly.
	 */
	private final List<String> scopes;
	private final List<String> prompts;
	private final String display;
	private final String idTokenHint;
	private final String loginHint;
	/**
	 * -1 means no max_age parameter; setMaxAge never stores a negative value.
	 */
	private final long maxAge;
	private final String preferredLanguage;
	private final String nonce;
	private final String state;
	private final ResponseType responseType;
	private final ResponseMode responseMode;
	private final String autoLogin;
	private final String redirectUri;

	public static class Builder {

		private List<String> scopes;
		private List<String> prompts;
		private String display;
		private String idTokenHint;
		private String loginHint;
		private long maxAge = -1;
		private String preferredLanguage;
		private String nonce;
		private String state;
		private ResponseType responseType;
		private ResponseMode responseMode;
		private String autoLogin;
		private String redirectUri;

		/**
		 * Calls accumulate, so a later addScope("phone") yields the joined scope "openid profile
		 * email phone".
		 */
		public Builder addDefaultScopes() {
			return addScope("openid", "profile", "email");
		}

		/**
		 * Creates the list on first use; duplicates are kept as given.
		 */
		public Builder addScope(final String... scopes) {
			if (this.scopes == null) {
				this.scopes = new ArrayList<>();
			}

			Collections.addAll(this.scopes, scopes);
			return this;
		}

		public Builder addPrompts(final String... prompts) {
			if (this.prompts == null) {
				this.prompts = new ArrayList<>();
			}

			Collections.addAll(this.prompts, prompts);
			return this;
		}

		public Builder setDisplay(final String display) {
			this.display = display;
			return this;
		}

		public Builder setIdTokenHint(final String idTokenHint) {
			this.idTokenHint = idTokenHint;
			return this;
		}

		public Builder setLoginHint(final String loginHint) {
			this.loginHint = loginHint;
			return this;
		}
		/**
		 * Zero is allowed; negatives are rejected so that -1 stays reserved for the unset default.
		 */
		public Builder setMaxAge(final long maxAge) {
			if (maxAge < 0) {
				throw new IllegalArgumentException("maxAge cannot be negative");
			}

			this.maxAge = maxAge;
			return this;
		}

		public Builder setPreferredLanguage(final String preferredLanguage) {
			this.preferredLanguage = preferredLanguage;
			return this;
		}

		public Builder setNonce(final String nonce) {
			this.nonce = nonce;
			return this;
		}

		public Builder setState(final String state) {
			this.state = state;
			return this;
		}

		public Builder setAutoLogin(final String autoLogin) {
			this.autoLogin = autoLogin;
			return this;
		}

		public Builder setResponseType(final ResponseType responseType) {
			this.responseType = responseType;
			return this;
		}

		public Builder setRedirectUri(final String redirectUri) {
			this.redirectUri = redirectUri;
			return this;
		}

		/**
		 * build writes its defaults back into the builder, so building twice from one builder
		 * reuses the same generated state and response type.
		 */
		public AuthorizeParams build() {
			// The default response type depends on autoLogin: when autoLogin is set and no type is
			// given it is NONE, otherwise CODE; an explicit type is kept.
			if (autoLogin != null && responseType == null) {
				responseType = ResponseType.NONE;
			} else if (responseType == null) {
				responseType = ResponseType.CODE;
			}

			if (scopes == null || scopes.size() == 0) {
				throw new IllegalStateException("scopes empty");
			}

			// The mode has no setter and is always derived: CODE and NONE use QUERY, and any other
			// type uses FRAGMENT.
			if (responseType == ResponseType.CODE || responseType == ResponseType.NONE) {
				responseMode = ResponseMode.QUERY;
			} else {
				responseMode = ResponseMode.FRAGMENT;
			}

			if (state == null) {
				state = Utils.generateRandomString();
			}

			return new AuthorizeParams(this);
		}
	}

	private AuthorizeParams(final Builder builder) {
		scopes = new ArrayList<>();
		if (builder.scopes != null) {
			scopes.addAll(builder.scopes);
		}

		prompts = new ArrayList<>();
		if (builder.prompts != null) {
			prompts.addAll(builder.prompts);
		}

		display = builder.display;
		idTokenHint = builder.idTokenHint;
		loginHint = builder.loginHint;
		maxAge = builder.maxAge;
		preferredLanguage = builder.preferredLanguage;
		nonce = builder.nonce;
		state = builder.state;
		responseType = builder.responseType;
		responseMode = builder.responseMode;
		autoLogin = builder.autoLogin;
		redirectUri = builder.redirectUri;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; the two must change together.
	 */
	private AuthorizeParams(final Parcel in) {
		scopes = in.createStringArrayList();
		prompts = in.createStringArrayList();
		display = in.readString();
		idTokenHint = in.readString();
		loginHint = in.readString();
		maxAge = in.readLong();
		preferredLanguage = in.readString();
		nonce = in.readString();
		state = in.readString();
		// The enums travel as Serializable values and are cast back.
		responseType = (ResponseType) in.readSerializable();
		responseMode = (ResponseMode) in.readSerializable();
		autoLogin = in.readString();
		redirectUri = in.readString();
	}

	/**
	 * Space-separated, so the scopes openid and email give "openid email".
	 */
	public String getScopesJoined() {
		return TextUtils.join(" ", scopes);
	}

	public String getPromptsJoined() {
		return TextUtils.join(" ", prompts);
	}

	public List<String> getScopes() {
		return scopes;
	}

	public List<String> getPrompts() {
		return prompts;
	}

	public String getDisplay() {
		return display;
	}

	public String getIdTokenHint() {
		return idTokenHint;
	}

	public String getLoginHint() {
		return loginHint;
	}

	public long getMaxAge() {
		return maxAge;
	}

	public String getPreferredLanguage() {
		return preferredLanguage;
	}

	public String getNonce() {
		return nonce;
	}

	public ResponseType getResponseType() {
		return responseType;
	}

	public ResponseMode getResponseMode() {
		return responseMode;
	}

	public String getState() {
		return state;
	}

	public String getAutoLogin() {
		return autoLogin;
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeStringList(scopes);
		dest.writeStringList(prompts);
		dest.writeString(display);
		dest.writeString(idTokenHint);
		dest.writeString(loginHint);
		dest.writeLong(maxAge);
		dest.writeString(preferredLanguage);
		dest.writeString(nonce);
		dest.writeString(state);
		dest.writeSerializable(responseType);
		dest.writeSerializable(responseMode);
		dest.writeString(autoLogin);
		dest.writeString(redirectUri);
	}

	/**
	 * Factory that Android's Parcel machinery uses to rebuild single instances and arrays.
	 */
	public static final Creator<AuthorizeParams> CREATOR = new Creator<AuthorizeParams>() {

		@Override
		public AuthorizeParams createFromParcel(final Parcel in) {
			return new AuthorizeParams(in);
		}

		@Override
		public AuthorizeParams[] newArray(int size) {
			return new AuthorizeParams[size];
		}
	};

}
