/*
 * Shows the Facebook share dialog for a link with a quote, through a lazily created singleton.
 */
package com.eltator.mobile.haiwai;

import android.app.Activity;
import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class FaceBookShareControl {
    private static FaceBookShareControl instance;

    public static FaceBookShareControl getInstance() {
        if (instance == null) {
            instance = new FaceBookShareControl();
        }
        return instance;
    }

    /**
     * fb链接分享 (contentDescription 已不被 Facebook 使用)
     */
    public void sharelink(Activity activity, String contentUrl, String quote, String contentDescription) {
        // The URL string is parsed as given, with no check before the dialog opens.
        ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(contentUrl)).setQuote(quote).build();
        new ShareDialog(activity).show(content);
    }
}
