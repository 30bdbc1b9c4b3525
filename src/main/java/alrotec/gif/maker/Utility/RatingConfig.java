/*
 * Public and not final, so any code can change the interval at run time for all readers.
 */
package alrotec.gif.maker.Utility;

/** How many back presses on the home screen come between two rating prompts. */
public class RatingConfig {
    public static int ratingLimit = 3;
}
