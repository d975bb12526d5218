package org.brickred.socialauth.android;

/**
 * Stand-in for the social sign-in library's request listener (not served by any registry).
 */
public interface SocialAuthListener<T> {
	void onExecute(String provider, T t);

	void onError(SocialAuthError e);
}
