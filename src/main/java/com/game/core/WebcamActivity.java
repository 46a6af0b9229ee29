/*
 * Runs a short-lived Activity that gets an image from the camera or the gallery, crops it to a
 * square through the system crop action, saves it to a file and reports back through
 * GameHelper.callLuaFunction. startService passes the command, folder, file name and format as
 * extras. onCreate reads them and starts the capture or the pick. onActivityResult then moves the
 * chain forward by request code: a camera or gallery result goes to crop, and a crop result is
 * saved. Callback code 0 carries the saved path, codes 1 to 4 carry messages, and a cancelled step
 * finishes without any callback.
 */
package com.game.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WebcamActivity extends Activity {
	
	private static final String IMAGE_MIME_TYPE = "image/*";
	/**
	 * Request codes route onActivityResult: 1 is the camera capture, 2 is the gallery pick, whose
	 * result is the image to crop, and 3 is the crop result.
	 */
	private static final int REQ_CODE_TAKE_PHOTO = 1;
	private static final int REQ_CODE_CROP = 2;
	private static final int REQ_CODE_CROP_RESULT = 3;
	private String filepath = null;
	private String filename = null;
	private String filetype = "png";
	private String fullpath = null;

	// Setup a new intent to send the image data to a crop activity
	private void crop(Uri picUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(picUri, IMAGE_MIME_TYPE);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// An aspect of 1:1 with outputX and outputY of 300 asks for a 300x300 square, returned
		// inline as a Bitmap in the "data" extra because return-data is true.
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQ_CODE_CROP_RESULT);
	}

	/**
	 * Creates the folder if needed, then writes to fullpath. jpg scales the image to 128x128 and
	 * writes JPEG at quality 100, and any other type writes the bitmap unscaled as PNG. Write
	 * errors propagate to onActivityResult, which reports code 4.
	 */
	private void savePhoto(Bitmap bmp) throws IOException {
		FileOutputStream outStream = null;
		try {
			File destFile = new File(filepath);
			if (!destFile.exists())
			{
				destFile.mkdirs();
			}
			if( filetype.equals("jpg") ){
				Bitmap compressedBitmap = Bitmap.createScaledBitmap(bmp, 128, 128, false);
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fullpath, false));  
				compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);  
				bos.flush();  
				bos.close();  		
			} else {
				outStream = new FileOutputStream(fullpath);
				bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				outStream.flush();
			}
		} finally {
			if (outStream != null)
				outStream.close();
		}
	}
	
	private void sendMessage(final int result, String msg){
		GameHelper.callLuaFunction("callBackWebcam", result, msg);
	}

	/**
	 * The file is written to folder + name with nothing inserted between them, so the folder
	 * should end in a separator and the name should carry the extension. Example: "/a/" and
	 * "p.png" give "/a/p.png".
	 */
	public static void startService(Activity activity, String command, String outfileFolder, String outfileName, String extFileName) {
        Intent intent = new Intent(activity, WebcamActivity.class);
        intent.putExtra("type", command);
        intent.putExtra("filepath", outfileFolder);
        intent.putExtra("filename", outfileName);
        intent.putExtra("filetype", extFileName);
        activity.startActivity(intent);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed step closes the activity without calling back to the script.
		if (Activity.RESULT_OK != resultCode) {
			finish();
			return;
		}
		switch (requestCode) {
		case REQ_CODE_TAKE_PHOTO:
			// Rebuilds the same temp.jpg path that takePhoto handed to the camera.
			File temp = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
			crop(Uri.fromFile(temp));
			break;
		case REQ_CODE_CROP:
			 if (data == null) {
				sendMessage(2, "剪裁照片时收到空路径，可能是拍照失败或是选取了不存在的照片");
				finish();
				return;
            }
			crop(data.getData());
			break;
		case REQ_CODE_CROP_RESULT:
			Bundle extras = data.getExtras();
			if (extras == null) {
				sendMessage(3, "剪裁照片时收到空路径，可能是拍照失败或是选取了不存在的照片");
				finish();
				return;
            }
			// The bitmap comes from the crop action's return-data extra.
			Bitmap bmp = extras.getParcelable("data");
			try {
				savePhoto(bmp);
				// Success reports code 0 with the saved path; finish in finally runs after either
				// outcome.
				sendMessage(0, fullpath);
			} catch (Exception e) {
				sendMessage(4, "保存照片失败，原因: 可能是设置了错误的保存路径或是没有写入权限");
				e.printStackTrace();
			} finally {
				finish();
			}
			break;
		default:
			// Unknown request codes return without reaching super.
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        filepath = this.getIntent().getStringExtra("filepath");
        filename = this.getIntent().getStringExtra("filename");
		filetype = this.getIntent().getStringExtra("filetype");
        fullpath = filepath + filename;
        // The type extra must be present, since equals is called on it; an unknown command reports
        // code 1 and closes at once.
        String command = this.getIntent().getStringExtra("type");
        if (command.equals("TakePhoto"))
        {
        	takePhoto();
        }else if (command.equals("OpenPhotoGallery"))
        {
        	openPhotoGallery();
        }else
        {
        	sendMessage(1, "使用摄像机服务时，调用了未知功能: " + command);
        	this.finish();
        }
    }
	
	public void openPhotoGallery() {
		// The pick result returns under REQ_CODE_CROP, and its content URI goes straight to crop.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_MIME_TYPE);
		startActivityForResult(intent, REQ_CODE_CROP);
	}
	
	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to temp.jpg on external storage instead of returning
		// it, and onActivityResult rebuilds this path to crop it.
		Uri tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
		startActivityForResult(intent, REQ_CODE_TAKE_PHOTO);
	}
}
