/*
 * Handles the results of picking an image. A camera shot or gallery pick goes to the system crop
 * activity, and the returned bitmap is written as photo.png in the SDK image folder.
 * onActivityResult dispatches on the request code and ignores anything but RESULT_OK, so
 * cancelling at any step ends the flow.
 */
package com.eltator.mobile.camearAndphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.utils.UtilCom;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍照/相册 -> 裁剪 -> 保存 PNG (同 WebcamActivity 的流程)
 */
public class CamearPhotoControl {
    private static CamearPhotoControl instance;

    public static CamearPhotoControl getInstance() {
        if (instance == null) instance = new CamearPhotoControl();
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == TwPlatform.CODE_CAMERA_REQUEST) {
            // 相机已把照片写入临时文件
            crop(Uri.fromFile(new File(ImageUtils.getImageFilePath() + "temp.jpg")));
        } else if (requestCode == TwPlatform.CODE_GALLERY_REQUEST) {
            // A gallery result without a content address is ignored.
            if (data != null && data.getData() != null) crop(data.getData());
        } else if (requestCode == TwPlatform.CODE_RESULT_REQUEST) {
            Bundle extras = data == null ? null : data.getExtras();
            Bitmap bmp = extras == null ? null : extras.getParcelable("data");
            // Nothing is saved when the crop result carries no bitmap.
            if (bmp != null) save(bmp);
        }
    }

    private void crop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Asks for a square 300 by 300 crop, returned as a bitmap in the result extras because
        // return-data is true.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        TwPlatform.CTRL_TYPE = TwPlatform.CODE_RESULT_REQUEST; // 结果回到这里
        UtilCom.getInfo().getActivity().startActivityForResult(intent, TwPlatform.CODE_RESULT_REQUEST);
    }

    private void save(Bitmap bmp) {
        File file = new File(ImageUtils.getImageFilePath() + "photo.png");
        // Creates the image folder if missing; an existing photo.png is overwritten.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect; failures are only logged.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            Log.i("eltator", "photo saved: " + file);
        } catch (Exception e) {
            Log.e("eltator", "photo save failed: " + e);
        }
    }
}
