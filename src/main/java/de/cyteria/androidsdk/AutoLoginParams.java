/*
 * Carries a token set and a remember-me flag for Authorization.getAutoLoginToken. Its Builder
 * refuses to build without a token set or without an ID token in it, and rememberMe stays false
 * unless set.
 */
package de.cyteria.androidsdk;

import de.cyteria.androidsdk.tokens.TokenSet;

public class AutoLoginParams {

	private final TokenSet tokenSet;
	private final boolean rememberMe;

	public static class Builder {

		private TokenSet tokenSet;
		private boolean rememberMe;

		public Builder setTokenSet(final TokenSet tokenSet) {
			this.tokenSet = tokenSet;
			return this;
		}

		public Builder setRememberMe(boolean rememberMe) {
			this.rememberMe = rememberMe;
			return this;
		}

		public AutoLoginParams build() {
			if (tokenSet == null) {
				throw new IllegalStateException("tokenSet == null");
			}

			if (tokenSet.getIdToken() == null) {
				throw new IllegalStateException("tokenSet doesn't contain an ID Token");
			}

			return new AutoLoginParams(this);
		}

	}

	private AutoLoginParams(final Builder builder) {
		this.tokenSet = builder.tokenSet;
		this.rememberMe = builder.rememberMe;
	}

	public TokenSet getTokenSet() {
		return tokenSet;
	}

	public boolean isRememberMe() {
		return rememberMe;
	}
}
