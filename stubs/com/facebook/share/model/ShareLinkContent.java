// Stand-in for Facebook Share (a link to share); not the real library.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    private Uri url;
    private String quote;
    public String toString() { return url + " \"" + quote + "\""; }

    public static class Builder {
        private final ShareLinkContent c = new ShareLinkContent();
        public Builder setContentUrl(Uri url) { c.url = url; return this; }
        public Builder setQuote(String quote) { c.quote = quote; return this; }
        public ShareLinkContent build() { return c; }
    }
}
