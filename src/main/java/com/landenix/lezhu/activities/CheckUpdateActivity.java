/*
 * Shows the installed app's version, asks the server whether a newer package exists, and runs the
 * download-and-install flow. initData reads the version code and name, then checkUpdateApp sends
 * the version code and platform to the server. A non-empty download URL fills the shared fields
 * description, updateTitle and cancelAble, which startUpdate reads to build the update dialog.
 * Confirming the dialog first drops a cached apk that is not newer than the installed app and
 * installs a cached apk that survives. Otherwise it starts a download whose progress callbacks
 * drive the same dialog's progress bar.
 */
package com.landenix.lezhu.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.beans.CheckUpdateInfo;
import com.landenix.lezhu.dialogs.TipDialog;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.Md5Util;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.utils.StringUtil;
import com.landenix.lezhu.views.SPTGToast;

import java.io.File;
import java.util.HashMap;

public class CheckUpdateActivity extends BaseActivity implements OnDownloadListener {
    @BindView(R.id.checkUpdate)
    TextView checkUpdate;
    @BindView(R.id.text_name)
    TextView text_name;
    @BindView(R.id.text_version_name)
    TextView text_version_name;
    @BindView(R.id.text_new_version_name)
    TextView text_new_version_name;
    @BindView(R.id.btn_update)
    LinearLayout btn_update;

    /**
     * Installed version code, sent to the server and compared against the cached apk's version in
     * deleteOldApk.
     */
    private Integer versionCode;
    private String versionName;
    private String downloadUrl;
    private String filePath;
    /**
     * apk_download is built from apk_name under the external cache dir when the dialog is
     * confirmed, and the same name is handed to the download manager.
     */
    private String apk_name = "lezhu_community.apk", apk_download;
    private DownloadManager manager;

    private TipDialog tipDialog;
    private String description, updateTitle;
    /**
     * Set to true when the server marks the update as forced ("1"); true hides the dialog's cancel
     * button and makes the dialog non-cancelable.
     */
    private Boolean cancelAble = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_update;
    }

    @Override
    protected void initView() {
        title.setText("检查更新");
    }

    @OnClick({R.id.btn_update})
    public void click(View v) {
        // The dialog is rebuilt only when SPUtils.isRepeatClick returns true for this view id.
        if (SPUtils.isRepeatClick(v.getId())) {
            startUpdate(mActivity);
        }
    }

    @Override
    protected void initData() {
        try {
            // Both lookups query the same hard-coded package name; a NameNotFoundException skips
            // the labels, but the server check below still runs.
            versionCode = mContext.getPackageManager().getPackageInfo("com.landenix.lezhu", 0).versionCode;
            versionName = mContext.getPackageManager().getPackageInfo("com.landenix.lezhu", 0).versionName;
            text_name.setText("快乐主");
            text_version_name.setText("当前版本 " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The check runs from initData, so the dialog can pop up as soon as the screen opens,
        // without a click.
        checkUpdateApp();
    }

    public void checkUpdateApp() {
        HashMap<String, Object> params = new HashMap<>();
		params.put("version", versionCode);
		params.put("platform", "android");
        Presenter.startRequest(this, Presenter.updateApp(this, params), new RequestCallBack<RequestResult<CheckUpdateInfo>>(mActivity) {
            @Override
            public void onSuccess(RequestResult<CheckUpdateInfo> result) {
                // The server message is shown first and stays visible only when no download URL
                // comes back.
                checkUpdate.setText(result.getResult_msg());
                // Any exception here, for example from a missing package object, is swallowed and
                // leaves downloadUrl at whatever it held before.
                try {
                    downloadUrl = result.getAppPackage().getDownload_url();
                } catch (Exception e) {

                }
                if (!StringUtil.isNullOrEmpty(downloadUrl)) {
                    description = result.getAppPackage().getDescription();
                    checkUpdate.setVisibility(View.GONE);
                    btn_update.setVisibility(View.VISIBLE);
                    text_new_version_name.setText("最新版本 " + result.getAppPackage().getPackageName());
                    updateTitle = "更新版本" + result.getAppPackage().getPackageName();

                    if ("1".equals(result.getAppPackage().getIsForceUpdate()))
                        cancelAble = true;
                    else
                        cancelAble = false;
                    // The update dialog opens without waiting for the button.
                    startUpdate(mActivity);
                }
            }
        });
    }

    public void startUpdate(Activity activity) {
        // A new dialog replaces the field each time, so downloading() always updates the most
        // recently built dialog.
        tipDialog = new TipDialog(activity);
        tipDialog
                .setContent(description)
                .setConfirmText("更新")
                .setTitle(updateTitle)
                .setCancelHide(cancelAble)
                .settingCancelable(!cancelAble)
                .setOnConfirmListener(v -> {
                    apk_download = activity.getExternalCacheDir().getPath() + "/" + apk_name;
                    // an apk left from an earlier update or a broken download is not installed
                    deleteOldApk(activity, apk_download);
                    File file = new File(apk_download);
                    // Example: installed code 12 and cached apk 13 means the file survived
                    // deleteOldApk, so it is installed and no download starts; a cached 12 would
                    // already be gone.
                    if (file.exists()) {
                        installApk(activity, file);
                        return;
                    }

                    manager = DownloadManager.getInstance(activity);
                    // The manager is a shared instance, so a download already running only shows a
                    // toast instead of starting a second one.
                    if (manager.isDownloading()) {
                        SPTGToast.make("正在下载新版本...");
                    } else {
                        // The bar is shown before the download starts, so the first downloading()
                        // callback has a visible bar to fill.
                        tipDialog.setProgressBarShow(true);
                        manager.setApkName(apk_name)
                                .setApkUrl(downloadUrl)
                                .setSmallIcon(R.mipmap.icon_jinyi)
                                .setConfiguration(new UpdateConfiguration()
                                        .setOnDownloadListener(this))
                                .setApkMD5(Md5Util.md5(downloadUrl)).download();
                    }
                })
                .show();
    }

    /**
     * Repeats checkUpdateApp's request with a given version code and host activity. It fills the
     * same shared fields and opens the dialog on that activity, but it never touches this screen's
     * labels or button.
     */
    public void UpdateApp(Integer versionCode, Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
		params.put("version", versionCode);
		params.put("platform", "android");
        Presenter.startRequest(this, Presenter.updateApp(activity, params), new RequestCallBack<RequestResult<CheckUpdateInfo>>(activity) {
            @Override
            public void onSuccess(RequestResult<CheckUpdateInfo> result) {
                try {
                    downloadUrl = result.getAppPackage().getDownload_url();
                } catch (Exception e) {
                }
                if (!StringUtil.isNullOrEmpty(downloadUrl)) {
                    description = result.getAppPackage().getDescription();
                    updateTitle = "更新版本" + result.getAppPackage().getPackageName();
                    if ("1".equals(result.getAppPackage().getIsForceUpdate()))
                        cancelAble = true;
                    else
                        cancelAble = false;
                    startUpdate(activity);
                }
            }
        });
    }

    private void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start from any Context, not only an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Returns 0 when the archive cannot be parsed, for example a partial download, so deleteOldApk
     * treats such a file as outdated.
     */
    public int getVersionCodeByPath(Context context, String apkFilePath) {
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
        return packageInfo == null ? 0 : packageInfo.versionCode;
    }

    /**
     * Returns true only when the file existed, was not newer than the installed version, and was
     * deleted. A missing file, a newer file or any exception returns false.
     */
    public boolean deleteOldApk(Context context, String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                int fileVersionCode = getVersionCodeByPath(context, filePath);
                if (versionCode >= fileVersionCode) {
                    return file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void downloading(int max, int progress) {
        // Converts bytes to a percentage: progress 512 of max 2048 gives 0.25 * 100 = 25.
        int p = (int) (progress / (double) max * 100);
        tipDialog.setProgressBar(p);
    }

    /**
     * Completion, start, cancel and error are all ignored, so the dialog keeps its last progress
     * value.
     */
    @Override
    public void done(File apk) {

    }

    @Override
    public void start() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void error(Exception e) {

    }
}
