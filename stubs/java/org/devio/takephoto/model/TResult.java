/*
 * Stand-in for TakePhoto's result and image (the library is not served by any registry).
 */
package org.devio.takephoto.model;

public class TResult {
    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(String path) {
        return new TResult(new TImage(path));
    }

    public TImage getImage() {
        return image;
    }

    public static class TImage {
        private final String originalPath;

        TImage(String originalPath) {
            this.originalPath = originalPath;
        }

        public String getOriginalPath() {
            return originalPath;
        }
    }
}
