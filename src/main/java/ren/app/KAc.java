/*
 * Abstract activity base that runs a shared title bar, red dots on two bottom tabs, a blocking
 * loading dialog, and the photo pick, crop and path flow. Header methods look views up by id and
 * set text, icon, listener and visibility, so they need layouts that hold those ids, and do
 * nothing while ctx is null. photoAlert asks for storage and camera permissions, then shows the
 * chooser built by initDialogPhoto, whose items start camera() or photo(). Subclasses take the
 * results by request code, may pass a Uri to shearPhoto, and resolve Uris with getFilePath;
 * camera() and shearPhoto() leave their target file in mPhotoPath and mPhotoName.
 */
package ren.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;

public abstract class KAc extends BaseAc {
    /**
     * Tags the runtime permission request so onRequestPermissionsResult can pick out its own
     * answer.
     */
    public static final int REQUESTCODE = 546;
    /**
     * Request codes passed to startActivityForResult by camera(), photo() and shearPhoto(); a
     * subclass's onActivityResult tells the three results apart by them.
     */
    protected static final int CAMERA_REQUEST = 10;
    protected static final int GALLERY_REQUEST = 11;
    //声明PHOTO_CROP_REQUEST常量。
    protected static final int PHOTO_CROP_REQUEST = 12;
    /**
     * Item order matters: the chooser maps index 0 to camera() and any other index to photo().
     */
    private static final String[] PHOTO_CHOOSE = new String[]{"拍照", "从相册选择图片"};


    /**
     * 拍照或裁剪生成的图片路径. 该路径只存在外部存储空间中。
     */
    protected String mPhotoPath;
    /**
     * 拍照或裁剪生成的图片名字
     */
    protected String mPhotoName;

    protected Uri uritempFile;

    /**
     * Only one loading dialog reference is held; showRoundProcessDialog replaces it.
     */
    private Dialog mDialog;
    /**
     * Header views are cached here; some methods look them up only when null, others look them up
     * again on every call.
     */
    public LinearLayout ll_main_head;
    public RelativeLayout rl_head_normal, rl_head_search;
    RelativeLayout rl_head_center;
    RelativeLayout rl_head_left, rl_head_left_1, rl_head_left_2;
    RelativeLayout rl_head_right, rl_head_right_1, rl_head_right_2;
    TextView txt_head_center;
    TextView txt_head_left;
    TextView txt_head_right;
    ImageView img_head_left;
    ImageView img_head_right;

    ImageView img_p1;
    ImageView img_p2;

    /**
     * Hides both the center title and the search bar, then shows one of them: 1 shows the center,
     * 2 shows the search bar, and any other value leaves both hidden.
     */
    public void showHead(int head_type) {

        // Looked up only while the field is still null, so later calls reuse the first result.
        if (rl_head_center == null)
            rl_head_center = (RelativeLayout) findViewById(R.id.rl_head_center);

        if (rl_head_search == null)
            rl_head_search = (RelativeLayout) findViewById(R.id.rl_head_search);

        if (rl_head_center != null) {
            rl_head_center.setVisibility(View.GONE);
        }
        if (rl_head_search != null) {
            rl_head_search.setVisibility(View.GONE);
        }

        if (head_type == 1) {
            rl_head_center.setVisibility(View.VISIBLE);
        }
        if (head_type == 2) {
            rl_head_search.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置顶部 左方按钮文字
     */
    public void showHeadLeftText(String txt_left_text) {
        // Every header method returns early when ctx is null, changing nothing.
        if (ctx == null)
            return;

        rl_head_left = (RelativeLayout) findViewById(R.id.rl_head_left);
        rl_head_left_1 = (RelativeLayout) findViewById(R.id.rl_head_left_1);
        txt_head_left = (TextView) findViewById(R.id.txt_head_left);

        if (rl_head_left != null) {
            // Empty text hides only the text slot rl_head_left_1; the outer rl_head_left keeps its
            // visibility. Only rl_head_left is null-checked, so the child views must exist
            // whenever it does.
            if (StringUtils.isEmpty(txt_left_text)) {
                rl_head_left_1.setVisibility(View.GONE);
            } else {
                txt_head_left.setText(txt_left_text);
                rl_head_left_1.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置顶部 右方按钮文字
     */
    public void showHeadRightText(String txt_right_text) {
        if (ctx == null)
            return;

        rl_head_right = (RelativeLayout) findViewById(R.id.rl_head_right);
        rl_head_right_1 = (RelativeLayout) findViewById(R.id.rl_head_right_1);
        txt_head_right = (TextView) findViewById(R.id.txt_head_right);

        if (rl_head_right != null) {
            if (StringUtils.isEmpty(txt_right_text)) {
                rl_head_right_1.setVisibility(View.GONE);
            } else {
                txt_head_right.setText(txt_right_text);
                rl_head_right_1.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Caches rl_head_normal on first use and paints the header background with the given color
     * int.
     */
    public void showHeadBG(int color) {
        if (ctx == null) return;
        if (rl_head_normal == null) {
            rl_head_normal = (RelativeLayout) findViewById(R.id.rl_head_normal);
        }
        rl_head_normal.setBackgroundColor(color);
    }

    /**
     * 设置顶部左方按钮
     */
    public void showHeadLeft(String txt_left_text, Integer img_left_res, View.OnClickListener txt_left_listener,
                             View.OnClickListener img_left_listener) {

        if (ctx == null) return;

        rl_head_left = (RelativeLayout) findViewById(R.id.rl_head_left);
        rl_head_left_1 = (RelativeLayout) findViewById(R.id.rl_head_left_1);
        rl_head_left_2 = (RelativeLayout) findViewById(R.id.rl_head_left_2);
        txt_head_left = (TextView) findViewById(R.id.txt_head_left);
        img_head_left = (ImageView) findViewById(R.id.img_head_left);

        // The text slot and icon slot are handled on their own, each shown only when its argument
        // is given. For example ("返回", null, l, null) shows the text with l as its listener and
        // hides the icon slot.
        if (rl_head_left != null) {
            if (StringUtils.isEmpty(txt_left_text)) {
                rl_head_left_1.setVisibility(View.GONE);
            } else {
                txt_head_left.setText(txt_left_text);
                rl_head_left_1.setOnClickListener(txt_left_listener);
                rl_head_left_1.setVisibility(View.VISIBLE);
            }
        }

        if (rl_head_left != null) {
            // A null or non-positive resource id counts as no icon.
            if (img_left_res == null || img_left_res <= 0) {
                rl_head_left_2.setVisibility(View.GONE);
            } else {
                img_head_left.setImageResource(img_left_res);
                rl_head_left_2.setOnClickListener(img_left_listener);
                rl_head_left_2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置顶部中方按钮
     */
    public void showHeadCenter(String txt_center_text, View.OnClickListener txt_center_listener) {
        if (ctx == null)
            return;
        txt_head_center = (TextView) findViewById(R.id.txt_head_center);
        rl_head_center = (RelativeLayout) findViewById(R.id.rl_head_center);
        if (txt_head_center != null) {
            if (!StringUtils.isEmpty(txt_center_text)) {
                txt_head_center.setText(txt_center_text);
                rl_head_center.setVisibility(View.VISIBLE);
            } else {
                rl_head_center.setVisibility(View.GONE);
            }

            // The listener is set even when the title is hidden; passing null clears any earlier
            // one.
            rl_head_center.setOnClickListener(txt_center_listener);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the dot's space, so the tab layout does not shift when the
     * dot toggles.
     */
    public void showFootRedPointTab1(boolean is_show) {
        if (ctx == null) return;
        img_p1 = (ImageView) findViewById(R.id.img_p1);
        if (is_show) {
            img_p1.setVisibility(View.VISIBLE);
        } else {
            img_p1.setVisibility(View.INVISIBLE);
        }
    }

    public void showFootRedPointTab2(boolean is_show) {
        if (ctx == null) return;
        img_p2 = (ImageView) findViewById(R.id.img_p2);
        if (is_show) {
            img_p2.setVisibility(View.VISIBLE);
        } else {
            img_p2.setVisibility(View.INVISIBLE);
        }
    }

    public void showHeadRightNull() {
        // All nulls hide both the text slot and the icon slot on the right.
        showHeadRight(null, null, null, null);
    }

    public void hideHeadLeft() {
        // All nulls hide both the text slot and the icon slot on the left.
        showHeadLeft(null, null, null, null);
    }

    /**
     * 设置顶部右方按钮
     */
    public void showHeadRight(String txt_right_text, Integer img_right_res, View.OnClickListener txt_right_listener,
                              View.OnClickListener img_right_listener) {

        if (ctx == null) return;

        rl_head_right = (RelativeLayout) findViewById(R.id.rl_head_right);
        rl_head_right_1 = (RelativeLayout) findViewById(R.id.rl_head_right_1);
        rl_head_right_2 = (RelativeLayout) findViewById(R.id.rl_head_right_2);
        txt_head_right = (TextView) findViewById(R.id.txt_head_right);
        img_head_right = (ImageView) findViewById(R.id.img_head_right);

        // Same rules as showHeadLeft: text and icon slots are set independently, and a missing
        // text or a null or non-positive icon hides its slot.
        if (rl_head_right != null) {
            if (StringUtils.isEmpty(txt_right_text)) {
                rl_head_right_1.setVisibility(View.GONE);
            } else {
                txt_head_right.setText(txt_right_text);
                rl_head_right_1.setOnClickListener(txt_right_listener);
                rl_head_right_1.setVisibility(View.VISIBLE);
            }
        }

        if (rl_head_right != null) {
            if (img_right_res == null || img_right_res <= 0) {
                rl_head_right_2.setVisibility(View.GONE);
            } else {
                img_head_right.setImageResource(img_right_res);
                rl_head_right_2.setOnClickListener(img_right_listener);
                rl_head_right_2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置顶部右方按钮
     */
    public void showHeadRight(String txt_right_text, Integer img_right_res) {

        if (ctx == null)
            return;

        rl_head_right = (RelativeLayout) findViewById(R.id.rl_head_right);
        rl_head_right_1 = (RelativeLayout) findViewById(R.id.rl_head_right_1);
        rl_head_right_2 = (RelativeLayout) findViewById(R.id.rl_head_right_2);
        txt_head_right = (TextView) findViewById(R.id.txt_head_right);
        img_head_right = (ImageView) findViewById(R.id.img_head_right);

        if (rl_head_right != null) {
            if (StringUtils.isEmpty(txt_right_text)) {
                rl_head_right_1.setVisibility(View.GONE);
            } else {
                txt_head_right.setText(txt_right_text);
            }
        }

        if (rl_head_right != null) {
            if (img_right_res == null || img_right_res <= 0) {
                rl_head_right_2.setVisibility(View.GONE);
            } else {
                img_head_right.setImageResource(img_right_res);
                rl_head_right_2.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 关闭LoadingDialog
     */
    public void dismissRoundProcessDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 打开LoadingDialog
     */
    public void showRoundProcessDialog(Context mContext) {

        // Consumes HOME and SEARCH and lets every other key through. With setCancelable(false)
        // below, the back key cannot close the dialog either, so only dismissRoundProcessDialog
        // does.
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        // A dialog still showing is closed first; once replaced it could never be dismissed.
        dismissRoundProcessDialog();
        mDialog = new android.app.AlertDialog.Builder(mContext).create();
        mDialog.setOnKeyListener(keyListener);
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        mDialog.show();
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.loading_process_dialog_opt);
        // A ColorDrawable made with no arguments is transparent, so only the loading layout is
        // visible.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable());

    }


    /**
     * Always writes to the fixed name avatar.jpg, so each call overwrites the previous file.
     */
    public File ConvertFileSimle(Bitmap pBitmap) {
        return ConvertFile(pBitmap, "avatar.jpg");
    }

    /**
     * 将Bitmap转换成file
     */
    public File ConvertFile(Bitmap pBitmap, String vName) {

        // The file goes in the directory chosen by getDiskCacheDir, and an existing file with the
        // same name is overwritten.
        String path = this.getDiskCacheDir(ctx) + "/" + vName;
        File file = new File(path);

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 is the highest JPEG setting. On IOException the trace is printed and the
            // File is still returned, so it may be missing, empty or partial.
            pBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 获取缓存目录路径
     */
    public String getDiskCacheDir(Context context) {
        String cachePath = null;
        // Uses the external cache when external storage is mounted or cannot be removed, otherwise
        // the internal cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }


    private AlertDialog mAlertDialog;

    /**
     * Must run before photoAlert; until it has, mAlertDialog is null and showPhotoChooser does
     * nothing.
     */
    public void initDialogPhoto() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择图片操作").setItems(PHOTO_CHOOSE,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            camera();
                        } else {
                            photo();
                        }
                    }
                });
        mAlertDialog = builder.create();
    }

    private String[] mPermissionsArrays = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };
    /**
     * Reused scratch list; photoAlert clears it before each check so results from earlier calls do
     * not carry over.
     */
    private List<String> mPermissionList = new ArrayList<>();

    public void photoAlert() {
        // Android 6.0 以上需要动态申请存储和相机权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Collects only the permissions not yet granted. For example, if only CAMERA is
            // missing, just [CAMERA] is requested; if none are missing, the chooser opens at once.
            // Below API 23 permissions are granted at install, so the chooser opens directly.
            mPermissionList.clear();
            for (int i = 0; i < mPermissionsArrays.length; i++) {
                if (ContextCompat.checkSelfPermission(this, mPermissionsArrays[i]) != PackageManager.PERMISSION_GRANTED)
                    mPermissionList.add(mPermissionsArrays[i]);
            }
            String[] permissionApply = mPermissionList.toArray(new String[mPermissionList.size()]);
            if (permissionApply != null && permissionApply.length > 0) {
                requestPermissions(permissionApply, REQUESTCODE);
            } else {
                showPhotoChooser();
            }
        } else {
            showPhotoChooser();
        }
    }

    /**
     * The guard avoids showing the chooser twice and does nothing when initDialogPhoto has not
     * run.
     */
    private void showPhotoChooser() {
        if (mAlertDialog != null && !mAlertDialog.isShowing())
            mAlertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUESTCODE) {
            // empty results: the request was interrupted
            boolean allGranted = grantResults.length > 0;
            for (int i = 0; i < permissions.length; i++) {
                // A denied entry is shown and nothing is requested again.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    MessageShow("权限被拒绝： " + permissions[i]);
                }
            }
            // photoAlert rechecks all three permissions and, all granted, shows the chooser.
            if (allGranted) photoAlert();
        }
    }

    /**
     * Makes the ninety_center folder on external storage and names the file by the current time in
     * milliseconds. It records mPhotoPath and mPhotoName before launching, because the camera
     * writes the full image to EXTRA_OUTPUT and returns no path; the result handler reads it from
     * mPhotoPath.
     */
    public void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File path = new File(Environment.getExternalStorageDirectory(), "ninety_center");
        if (!path.exists()) {
            path.mkdirs();
        }
        mPhotoName = System.currentTimeMillis() + ".jpg";
        File file = new File(path, mPhotoName);
        mPhotoPath = file.getAbsolutePath();
        Uri imageUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    /**
     * The picker returns the chosen image only as a Uri in the result Intent; getFilePath turns it
     * into a path.
     */
    public void photo() {
        Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
        albumIntent.setType("image/*");
        startActivityForResult(albumIntent, GALLERY_REQUEST);
    }


    /**
     * 裁剪操作
     */
    public void shearPhoto(Uri vUri, boolean vHasCrop) {
        // The "crop" extra is passed as the string "true" or "false", not a boolean.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(vUri, "image/*");
        if (vHasCrop) {
            intent.putExtra("crop", "true");
        } else {
            intent.putExtra("crop", "false");
        }
        // The aspect ratio is 1:1 on every device except those whose Build.MANUFACTURER is
        // "HUAWEI", which get their own pair of values.
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {

            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // 大于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces all flags with read access so the crop app can open a content Uri
            // on API 24 and up.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }


        File path = new File(Environment.getExternalStorageDirectory(), "ninety_center");
        if (!path.exists()) {
            path.mkdirs();
        }
        // Takes a new timestamped name, so after a crop mPhotoPath and mPhotoName point to the
        // crop output, not to the camera shot that was the input.
        mPhotoName = System.currentTimeMillis() + ".jpg";
        File file = new File(path, mPhotoName);
        mPhotoPath = file.getAbsolutePath();

        uritempFile = Uri.parse("file://" + mPhotoPath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, PHOTO_CROP_REQUEST);
    }

    public static String getFilePath(Context context, Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //4.4以上
                return getRealPathFromUriAboveApi19(context, uri);
            } else {
                return getRealPathFromUriBelowAPI19(context, uri);
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * 适配api19以下(不包括api19),根据uri获取图片的绝对路径
     *
     * @param context 上下文对象
     * @param uri     图片的Uri
     * @return 如果Uri对应的图片存在, 那么返回该图片的绝对路径, 否则返回null
     */
    private static String getRealPathFromUriBelowAPI19(Context context, Uri uri) {
        return getDataColumn(context, uri, null, null);
    }

    /**
     * Reads the DATA column of the first matching row. Any exception, a null cursor or no rows all
     * give null, and the cursor is always closed in finally.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;

        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                path = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }


    /**
     * 适配api19及以上,根据uri获取图片的绝对路径
     *
     * @param context 上下文对象
     * @param uri     图片的Uri
     * @return 如果Uri对应的图片存在, 那么返回该图片的绝对路径, 否则返回null
     */
    @SuppressLint("NewApi")
    private static String getRealPathFromUriAboveApi19(Context context, Uri uri) {
        String filePath = null;
        // Document Uris carry a document id. For media documents an id such as "image:42" is split
        // at ':' and the part after it, 42, is matched against _ID in external images. For
        // download documents the whole id is parsed as a long and appended to the public downloads
        // Uri. Other document authorities give null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的 uri, 则通过document id来进行处理
            String documentId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) { // MediaProvider
                // 使用':'分割
                String id = documentId.split(":")[1];

                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {id};
                filePath = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) { // DownloadsProvider
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                filePath = getDataColumn(context, contentUri, null, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是 content 类型的 Uri
            filePath = getDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            // 如果是 file 类型的 Uri,直接获取图片对应的路径
            filePath = uri.getPath();
        }
        return filePath;
    }


    /**
     * @param uri the Uri to check
     * @return Whether the Uri authority is MediaProvider
     */
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri the Uri to check
     * @return Whether the Uri authority is DownloadsProvider
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }


    /**
     * Builds a GET URL from two string resources and an empty parameter map, logs it, sets the
     * callback and then sends the request with the activity's ctx.
     */
    public void isOtherLogin() {
        final HashMap<String, Object> map = new HashMap<String, Object>();
        NetUtil mNetUtil = new NetUtil();
        final String url = mNetUtil.spellUrl(ctx, true, R.string.json_root, R.string.json_share_market, map);
        LogTM.L("soask", "json_share_market=" + url);
        {
            mNetUtil.setCallBack(new INetCallBack() {

                @Override
                public void postExec(JsonModel result) {
                }

                @Override
                public void postError(JsonModel result) {
                }
            });
        }
        mNetUtil.TransferData_Get(ctx, url);
    }
}
