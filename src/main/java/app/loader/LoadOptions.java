package app.loader;

import android.graphics.Bitmap;

/**
 * What ImageLoader makes of a picture: its largest width/height (0 = as it is), pixel format, JPEG quality and size
 * limit in KB (0 = none), and whether the source file is overwritten instead of the destination written.
 */
public class LoadOptions {
    public int width;
    public int height;
    public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    public boolean keepSampling;
    public int maxSizeKb;
    public boolean overrideSource;
    public int quality = 100;
    public boolean compress = true;

    /** Drops the options' settings once the picture is done. */
    public void release() {
        width = 0;
        height = 0;
        maxSizeKb = 0;
    }

    public static class LoadOptionsBuilder {
        private final LoadOptions options = new LoadOptions();

        public LoadOptionsBuilder width(int width) {
            options.width = width;
            return this;
        }

        public LoadOptionsBuilder height(int height) {
            options.height = height;
            return this;
        }

        public LoadOptionsBuilder config(Bitmap.Config config) {
            options.config = config;
            return this;
        }

        /** Decode with power-of-two sampling down towards width x height before the exact scaling. */
        public LoadOptionsBuilder keepSampling(boolean keepSampling) {
            options.keepSampling = keepSampling;
            return this;
        }

        public LoadOptionsBuilder maxSizeKb(int maxSizeKb) {
            options.maxSizeKb = maxSizeKb;
            return this;
        }

        /** Same limit as maxSizeKb, in KB. */
        public LoadOptionsBuilder maxSize(int maxSize) {
            options.maxSizeKb = maxSize;
            return this;
        }

        public LoadOptionsBuilder overrideSource(boolean overrideSource) {
            options.overrideSource = overrideSource;
            return this;
        }

        public LoadOptionsBuilder quality(int quality) {
            options.quality = quality;
            return this;
        }

        /** Whether the quality is lowered until the size limit is met. */
        public LoadOptionsBuilder compress(boolean compress) {
            options.compress = compress;
            return this;
        }

        public LoadOptions build() {
            return options;
        }
    }
}
