package org.brickred.socialauth.android;

/**
 * Stand-in for the social sign-in library's error (not served by any registry).
 */
public class SocialAuthError extends Exception {
}
