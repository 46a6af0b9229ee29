// Stand-in for Facebook Share (logs what is shared); not the real library.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public ShareDialog(Activity activity) {}
    public void show(ShareLinkContent content) { System.out.println("Facebook share " + content); }
}
