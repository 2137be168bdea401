package config;

/**
 * How many pictures the album picker may hand back.
 */
public class PictureConfig {
    /** The scanner decodes one picture, picked in single selection mode. */
    public static int getMaxSelectCount() {
        return 1;
    }
}
