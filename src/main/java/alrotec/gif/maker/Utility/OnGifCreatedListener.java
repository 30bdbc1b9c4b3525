/*
 * A one-method callback with no arguments; failure never reaches it, because GifCreator shows a
 * toast instead.
 */
package alrotec.gif.maker.Utility;

/** Called on the main thread once GifCreator has saved the GIF. */
public interface OnGifCreatedListener {
    void onGifCreated();
}
