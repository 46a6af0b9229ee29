// Stand-in for Facebook Share (the share screen is an activity; the link and quote go in extra "content"); not the real library.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private final Activity activity;
    public ShareDialog(Activity activity) { this.activity = activity; }
    public void show(ShareLinkContent content) { activity.startActivity(new Intent("com.facebook.SHARE").putExtra("content", content.toString())); }
}
