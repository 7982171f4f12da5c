/*
 * Application subclass whose static fields hold process-wide state: the app context, screen size,
 * shared lists, last location and the logged-in user. onCreate records the instance and context,
 * sets the VM policy on API 24 and up, creates the location service and vibrator, starts the map
 * SDK and registers push only in the main process. getLoginUser returns the cached user or falls
 * back to the record UserDM reads from the app database.
 */
package ren.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.os.Vibrator;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import ren.data.UserDM;
import ren.lbs.LocationService;
import ren.model.ShoppingCart;
import ren.model.User;

public class KApp extends Application {

    protected static KApp mInstance;

    public static String Error_Sys = "系统异常";
    public static Context ctx;
    public static String null_anycode = "soask_5366.com";
    public static Long null_user_id = -1L;
    public static String KEY_APP_SECURITY = "YOUR_APP_SECURITY_KEY";
    public static Bitmap currentCameraBitmap;

    static int tempNotifyId = 10001;
    public static String TempFileFolder = Environment.getExternalStorageDirectory().getPath() + "/GardenTempFiles";
    public static int screenWidth, screenHeight;

    public static String packageName = "app.bian.ninety.center";
    public static String lbsArea = "";
    public static Long null_member_id = -1L;

    public static int codeTypeLoin = 1;
    public static int codeTypeRegister = 2;
    public static int codeTypeResetPassword = 3;

    public static List<ShoppingCart> selectShoppingCart;

    public LocationService locationService;
    public static BDLocation location;
    public Vibrator mVibrator;

    public static String tel = "4000000000";

    public static List<String> photoList;

    public static int newMessageCount = -1;
    public static Long notice_id = -1L;

    /**
     * Returns the instance that onCreate stored; if there is none yet, it constructs one and calls
     * onCreate on it directly.
     */
    public static KApp getApp() {
        if (mInstance != null && mInstance instanceof KApp) {
            return mInstance;
        }
        mInstance = new KApp();
        mInstance.onCreate();

        return mInstance;
    }

    private static User loginInfo;


    @Override
    public void onCreate() {
        super.onCreate();

        ctx = this;
        mInstance = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        locationService = new LocationService(getApplicationContext());

        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

        // 初始化百度地图 SDK，传入 ApplicationContext
        SDKInitializer.initialize(this.getApplicationContext());


        // 只在主进程中注册小米推送
        if (shouldInit()) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }

        null_anycode = "soask_5366.com";
        null_user_id = -1L;
    }


    /**
     * True only when a running process entry has this process's pid and the package name as its
     * process name; any other process gets false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager)       getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    public static void init_User(User user) {
        loginInfo = user;
    }

    public static User getLoginUser() {
        // A cached user counts only when user_id is positive; otherwise the stored record is
        // loaded, cached and returned, and null is returned when there is none.
        if (loginInfo != null && loginInfo.getUser_id() > 0L) {
            return loginInfo;
        } else {
            User l_user = UserDM.getInstanct().getDataFromAppDB();
            if (l_user != null) {
                loginInfo = l_user;
                return loginInfo;
            }
            return null;
        }
    }

    public static void clearLoginUser() {
        loginInfo = null;
    }

    /**
     * Logged in means getLoginUser found a user, which may load and cache one from the database as
     * a side effect.
     */
    public static boolean isLogin() {

        if (getLoginUser() == null) {
            return false;
        }

        return true;
    }


}
