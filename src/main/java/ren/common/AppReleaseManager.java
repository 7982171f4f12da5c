/*
 * Runs an in-app update check and download. checkUpdateInfo builds the save paths under the app's
 * files directory, reads the installed version code and sends it to a release endpoint. A reply
 * with result code 1000 is parsed, and if the server's version code is higher an update prompt
 * appears. Accepting it opens a non-cancelable progress dialog and starts a thread that streams
 * the APK to disk, posting percent progress to mHandler. A finished file is kept only if its
 * package name and signatures match the installed app, and then an InstallApkEvent is posted;
 * otherwise the file is deleted.
 */
package ren.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import app.bian.ninety.center.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ren.event.InstallApkEvent;
import ren.icallBack.INetCallBack;
import ren.model.AppReleaseInfo;
import ren.model.JsonModel;

public class AppReleaseManager {
    private Context mContext;
    /**
     * Package whose installed info and signatures are read; a downloaded archive must declare this
     * same name to be accepted.
     */
    private String packageName = "app.bian.ninety.center";//包名
    private PackageInfo local_PackageInfo;	//包信息
    private String updateMsg = "发现新版本哦，亲快下载吧~";
    private Dialog noticeDialog;//对话框对象
    private Dialog downloadDialog;//下载对话框对象
    /**
     * Set from the release info in asynReleaseOptResult and read by the download thread, so it
     * must be assigned before downloadApk runs.
     */
    private String apkUrl = "";//最新版本的软件路径
    private String sdpath = "";//应用文件目录
    private String mSavePath = "";//安装包保存目录
    /**
     * Built in checkUpdateInfo; for a files directory F this becomes
     * F/text/UpdateCenterRelease.apk, and the same path is later carried in the install event.
     */
    private String saveFileName = "";//安装包文件路径
    private ProgressBar mProgress;//进度条
    Uri file_data_uri;
    //用户取消
    private boolean interceptFlag = false;
    private static final int DOWN_UPDATE = 1;//正在下载
    private static final int DOWN_OVER = 2;//下载完成
    /**
     * Written by the download thread and read by mHandler when a DOWN_UPDATE message arrives.
     */
    private int progress;//进度
    private Thread downLoadThread;

    public AppReleaseManager(Context context) {
        this.mContext = context;
    }

    /**
     * 获取当前版本信息
     */
    private PackageInfo getVersionInfo() {
        //获取packagemanager的实例
        PackageManager packageManager = mContext.getPackageManager();
        //0代表获取版本信息
        PackageInfo packInfo = null;
        try {
            // Flag 0 asks for no extra fields, since only versionCode is used; if the package is
            // not found the method returns null.
            packInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo;
    }

    /**
     * 校验安装包的包名和签名与当前已安装版本一致
     */
    private boolean isSignedLikeInstalled(String apkPath) {
        PackageManager packageManager = mContext.getPackageManager();
        // Reads the package name and signer certificates straight from the APK file on disk
        // without installing it.
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !packageName.equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archiveInfo.signatures;
            Signature[] installedSigs = installedInfo.signatures;
            // An archive with no signatures is rejected rather than compared as an empty set.
            if (archiveSigs == null || installedSigs == null || archiveSigs.length == 0) {
                return false;
            }
            // Compared as sets, so order and duplicates don't matter: archive {A} against
            // installed {A} passes, but {A} against {A, B} fails.
            return new HashSet<Signature>(Arrays.asList(archiveSigs))
                    .equals(new HashSet<Signature>(Arrays.asList(installedSigs)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    //第一步检查版本更新接口
    public void checkUpdateInfo() {
        // These paths must be set before the download thread starts, because it reads mSavePath
        // and saveFileName.
        sdpath = mContext.getFilesDir() + "/";//应用文件目录
        mSavePath = sdpath + "text";
        saveFileName = mSavePath + "/" + "UpdateCenterRelease" + ".apk";
        local_PackageInfo = getVersionInfo();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("version_code", local_PackageInfo.versionCode);
        NetUtil nu = new NetUtil();
        String url = nu.spellUrl(mContext, false, R.string.json_root, R.string.json_app_release, params);
        LogTM.L("soask", "json_app_release=" + url);
        nu.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jmData) {
                // Only result code 1000 with non-empty data goes on to the version comparison;
                // postError does nothing, so a failed request shows no prompt.
                if (jmData.getResultCode().intValue() == 1000) {
                    String jsonStr = jmData.getData().toString().trim();
                    if (!StringUtils.isEmpty(jsonStr)) {
                        asynReleaseOptResult(jsonStr);
                    }
                }
            }

            @Override
            public void postError(JsonModel jmData) {
            }
        });
        nu.TransferData_Get(mContext, url);
    }

    //第二步对比版本接口
    private void asynReleaseOptResult(String jsonStr) {
        GsonUtil<AppReleaseInfo> gsonUtil = new GsonUtil<AppReleaseInfo>(AppReleaseInfo.class);
        AppReleaseInfo appReleaseInfo = gsonUtil.analyzeObject(jsonStr);
        PackageInfo info = getVersionInfo();
        // Strictly less than: equal codes show nothing; for example, installed 12 and server 13
        // opens the prompt.
        if (info.versionCode < appReleaseInfo.getVersion_code()) {
            apkUrl = appReleaseInfo.getUpdate_url();
            showNoticeDialog(appReleaseInfo.getVersion_name(), appReleaseInfo.getVersion_note());
        }
    }

    //第三步检查更新提示框
    private void showNoticeDialog(String version, String note) {
        DialogHelper.update(mContext, version, note, new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                dialog.dismiss();
                // The notice dialog is dismissed first, then the progress dialog replaces it.
                showDownloadDialog();
            }
        });
    }

    //第四步弹出下载提示框
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("软件下载中");
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.progress);
        builder.setView(v);
        // Back cannot close it; only the download thread's failure paths dismiss it.
        builder.setCancelable(false);
        downloadDialog = builder.create();
        downloadDialog.show();
        downloadApk();
    }

    //第五步下载软件
    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this manager, so
     * progress-bar updates run on that thread rather than the download thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    // Installation is left to an EventBus subscriber; the progress dialog is not
                    // dismissed here.
                    EventBus.getDefault().post(new InstallApkEvent(saveFileName));
                    break;
                default:
                    break;
            }
        }

        ;
    };

    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // The total size from the response; it is the denominator of the progress
                // percentage.
                int length = conn.getContentLength();
                InputStream ins = conn.getInputStream();
                File file = new File(mSavePath);
                if (!file.exists()) {
                    // mkdir creates only the last directory level; the files directory above it
                    // already exists.
                    file.mkdir();
                }
                String apkFile = saveFileName;
                File ApkFile = new File(apkFile);
                FileOutputStream fos = new FileOutputStream(ApkFile);
                int count = 0;
                boolean finished = false;
                byte buf[] = new byte[1024];
                do {
                    // This only closes the dialog; the loop goes on until read ends the stream or
                    // throws.
                    if (!NetUtil.isNetworkConnected(mContext)) {
                        downloadDialog.dismiss();
                    }
                    int numread = ins.read(buf);
                    count += numread;
                    // Percent of total bytes: 512000 read of 1024000 gives 50.
                    progress = (int) (((float) count / length) * 100);
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // read returns -1 at end of stream, which marks the download as complete.
                    if (numread <= 0) {
                        finished = true;
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!interceptFlag);
                fos.close();
                ins.close();
                // Only a stream read to its end goes on to the signature check.
                if (finished) {
                    if (isSignedLikeInstalled(apkFile)) {
                        mHandler.sendEmptyMessage(DOWN_OVER);
                    } else {
                        ApkFile.delete();
                        downloadDialog.dismiss();
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                downloadDialog.dismiss();
            } catch (IOException e) {
                e.printStackTrace();
                downloadDialog.dismiss();
            }
        }
    };
}
