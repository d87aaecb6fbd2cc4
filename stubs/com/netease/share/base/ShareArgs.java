// Stand-in for the share library's share content: title, description, image and links.
package com.netease.share.base;

import android.graphics.Bitmap;

public class ShareArgs {
    final String title;
    final String desc;
    final Bitmap image;
    String url;
    String imageUrl;

    private ShareArgs(String title, String desc, Bitmap image) {
        this.title = title;
        this.desc = desc;
        this.image = image;
    }

    @Override
    public String toString() {
        return "title=" + title + ", desc=" + desc + ", url=" + url + ", imageUrl=" + imageUrl
                + ", image=" + (image == null ? "none" : image.getWidth() + "x" + image.getHeight());
    }

    public static class ShareArgsBuilder {
        private final ShareArgs args;

        public ShareArgsBuilder(String title, String desc, Bitmap image) {
            args = new ShareArgs(title, desc, image);
        }

        public ShareArgsBuilder url(String url) {
            args.url = url;
            return this;
        }

        public ShareArgsBuilder imageUrl(String imageUrl) {
            args.imageUrl = imageUrl;
            return this;
        }

        public ShareArgs build() {
            return args;
        }
    }
}
