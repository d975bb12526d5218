package org.brickred.socialauth.android;

import android.content.Context;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the social sign-in library's adapter (Facebook and Twitter), a sign-in service that
 * no registry serves. A login is granted at once, and a story is posted on the provider last
 * logged in to with status 200.
 */
public class SocialAuthAdapter {

	public enum Provider {
		FACEBOOK, TWITTER
	}

	private final DialogListener listener;
	private Provider provider;

	public SocialAuthAdapter(DialogListener listener) {
		this.listener = listener;
	}

	public void authorize(Context context, Provider provider) {
		this.provider = provider;
		Bundle values = new Bundle();
		values.putString("provider", provider.toString());
		listener.onComplete(values);
	}

	public void updateStory(String message, String name, String caption, String description, String link,
			String picture, SocialAuthListener<Integer> listener) throws UnsupportedEncodingException {
		listener.onExecute(provider.toString(), 200);
	}
}
