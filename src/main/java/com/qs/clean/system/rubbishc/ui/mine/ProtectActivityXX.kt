/*
 * Drives a settings screen with these parts: a protection switch tied to the shared XXAC protected
 * flag, a remote version check, rows that open agreement pages or the about and feedback screens,
 * and two exit flows (account unregistration and agreement revocation). initView wires each row
 * through RxUtils.doubleClick and then ActivityHelper.runWithAd, so every row's action runs only
 * inside that gate's callback. The update check keeps its coroutine Job in updateJob so that
 * onDestroy can cancel it. Unregistration takes two dialogs in order, and the second is shown by
 * showUnRegistAccoutTwo. Both exit flows end by posting mGoUnlockTask on unlockHandler with a 3000
 * ms delay.
 */
package com.qs.clean.system.rubbishc.ui.mine

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.content.Intent
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi

import com.google.gson.Gson
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.api.NEW_URL
import com.qs.clean.system.rubbishc.api.XXRetrofitClient
import com.qs.clean.system.rubbishc.bean.XXUpdateInfoBean
import com.qs.clean.system.rubbishc.bean.XXUpdateRequest
import com.qs.clean.system.rubbishc.config.AppFlags
import com.qs.clean.system.rubbishc.config.XXAC
import com.qs.clean.system.rubbishc.dialog.DeleteUserDialog
import com.qs.clean.system.rubbishc.dialog.UnRegistAccountDialog
import com.qs.clean.system.rubbishc.dialog.VersionDialog
import com.qs.clean.system.rubbishc.helper.ActivityHelper
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.ui.wb.WebJHelper
import com.qs.clean.system.rubbishc.util.ActivityUtil
import com.qs.clean.system.rubbishc.util.AppSizeUtils
import com.qs.clean.system.rubbishc.util.AppUtils
import com.qs.clean.system.rubbishc.util.ChannelUtil
import com.qs.clean.system.rubbishc.util.DeviceUtils
import com.qs.clean.system.rubbishc.util.MmkvUtil
import com.qs.clean.system.rubbishc.util.RxUtils
import com.qs.clean.system.rubbishc.util.StatusBarUtil
import com.qs.clean.system.rubbishc.util.ToastUtils

import com.umeng.analytics.MobclickAgent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProtectActivityXX : XXBaseActivity() {
    private val REQUEST_NOTIFA = 1
    private val REQUEST_BACKRUN = 2
    private val REQUEST_CODE_SET_WALLPAPER = 3
    /**
     * Main-thread handler whose pending messages onDestroy clears.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private val RESULT_ACTION_USAGE_ACCESS_SETTINGS = 4
    private var pendingFlag = false
    /**
     * Set once in initView from DeviceUtils.getManufacturer().
     */
    private var manufacturer: String? = null
    private var notificationEnabled = false
    /**
     * Replaced by a new VersionDialog each time a check finds a newer version, so a repeat check
     * does not reuse the earlier dialog.
     */
    private var versionDialog: VersionDialog? = null
    /**
     * Holds only the most recent update-check coroutine, because each tap on the update row
     * overwrites it; onDestroy cancels whatever Job is stored here.
     */
    private var updateJob: Job? = null

    /**
     * First step of unregistration (mode 0). It is created on first use and reused on later taps.
     */
    private var unRegistAccountDialog: UnRegistAccountDialog? = null
    /**
     * Second step of unregistration (mode 1), reached only from the first dialog's agree callback.
     */
    private var unRegistAccountDialogTwo: UnRegistAccountDialog? = null
    /**
     * Revocation confirmation dialog, created on first use and then reused.
     */
    private var deleteUserDialog: DeleteUserDialog? = null

    /**
     * Carries the delayed mGoUnlockTask for both exit flows. onDestroy does not clear this
     * handler, so an exit already posted still runs after this screen is destroyed.
     */
    private var unlockHandler = Handler(Looper.getMainLooper())

    // Clears the protection state and closes every open activity
    private val mGoUnlockTask = Runnable {
        // Dropping this handler's other pending messages first means that if two confirmations
        // each posted the task, the first run removes the second before it fires.
        unlockHandler.removeCallbacksAndMessages(null)
        // Both flags are cleared before the activities close, so the shared state is already reset
        // when finishAllActivity runs.
        XXAC.getInstance().protected=false
        AppFlags.flag=false
        ActivityUtil.getInstance().finishAllActivity()
    }

    override fun setLayoutId(): Int {
        return R.layout.kx_acity_protect_xx
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Written on every entry to this screen, not only the first one.
        MmkvUtil.set("isFirst", true)
        manufacturer=DeviceUtils.getManufacturer()

        var rl_top = findViewById<RelativeLayout>(R.id.rl_pro_top)
        // The top bar gets padding for the status bar, and the dark status bar mode is turned off
        // for this screen.
        StatusBarUtil.setPaddingSmart(this, rl_top)
        StatusBarUtil.darkMode(this, false)

        var tvVersion = findViewById<TextView>(R.id.tv_version)
        // The label is the version name with a prefix; for example, version name 1.0.3 shows as "V
        // 1.0.3".
        tvVersion.text = "V " + AppUtils.getAppVersionName()

        var ivCheck = findViewById<ImageButton>(R.id.iv_check)
        // The switch starts from the stored protected flag. Each toggle writes straight back to
        // XXAC, and only after the runWithAd gate passes.
        ivCheck.isSelected = XXAC.getInstance().protected
        RxUtils.doubleClick(ivCheck, object : RxUtils.OnEvent { override fun onEventClick() {
            ActivityHelper.runWithAd(this@ProtectActivityXX) {
                ivCheck.isSelected = !ivCheck.isSelected
                XXAC.getInstance().protected=ivCheck.isSelected
            }
        } })


        var rl_update = findViewById<RelativeLayout>(R.id.rl_update1)
        RxUtils.doubleClick(rl_update, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // This event is recorded before the runWithAd gate, so it counts every tap. The
                // other rows record their events inside the gate.
                MobclickAgent.onEvent(this@ProtectActivityXX, "jcgx")
                ActivityHelper.runWithAd(this@ProtectActivityXX) {

                    // The request carries three fixed strings plus the channel that ChannelUtil
                    // reports for this install. The server answers with one config entry.
                    var request = XXUpdateRequest()
                    request.appSource = "xtljqlds"
                    request.channelName = ChannelUtil.getChannel(this@ProtectActivityXX)
                    request.configKey = "version_message_info"


                    // The coroutine runs on Main, so the suspending request's result can show the
                    // dialog or toasts directly. The Job is kept in updateJob and cancelled in onDestroy.
                    updateJob = CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // A new XXRetrofitClient is built for each check. getUpdate suspends
                            // while the coroutine stays on Main, so the UI code below needs no
                            // thread switch.
                            val response =
                                XXRetrofitClient(NEW_URL).service.getUpdate(request)
                            // Only code 200 with non-null data goes on. A non-200 code, null data,
                            // an empty configValue or a status other than 1 all show the same
                            // "already latest" toast; a thrown exception shows that the check failed.
                            if (response.code == 200 && response.data != null) {
                                // data was checked non-null just above; it is copied to a local
                                // value so the later fields are read from that one object.
                                val versionInfoBean = response.data!!
                                val resultString = versionInfoBean.configValue
                                if (resultString != null && resultString.isNotEmpty()) {
                                    val versionSwitch = versionInfoBean.status
                                    // The configValue string is itself JSON and is parsed into
                                    // XXUpdateInfoBean. Malformed JSON throws and ends in the
                                    // catch's failure toast.
                                    val updateBean =
                                        Gson().fromJson(
                                            resultString,
                                            XXUpdateInfoBean::class.java
                                        )
                                    if (versionSwitch == 1) {
                                        // When status is 1 but the parsed bean or its versionId is
                                        // null, this branch does nothing at all: no dialog and no
                                        // toast.
                                        if (updateBean != null && null != updateBean.versionId) {
                                            var local = AppUtils.getAppVersionName()
                                            // The local version name and the remote versionId go
                                            // to AppSizeUtils.isUpdata; only a true result leads
                                            // to the dialog, and false shows the "already latest"
                                            // toast.
                                            var needUpdate = AppSizeUtils.isUpdata(
                                                local,
                                                updateBean.versionId!!
                                            )
                                            if (needUpdate) {
                                                // versionBody, downloadUrl and mustUpdate are
                                                // asserted non-null. If any is missing, the NPE is
                                                // caught below, and the user sees the failure
                                                // toast instead of a dialog.
                                                versionDialog = VersionDialog(
                                                    this@ProtectActivityXX,
                                                    updateBean.versionId!!,
                                                    updateBean.versionBody!!,
                                                    updateBean.downloadUrl!!,
                                                    updateBean.mustUpdate!!
                                                )
                                                // The dialog is shown from the Main coroutine right
                                                // after it is built, so it appears as the result of
                                                // this tap.
                                                versionDialog!!.show()
                                            } else {
                                                ToastUtils.showShort("您已是最新版本")
                                            }
                                        }
                                    } else {
                                        ToastUtils.showShort("您已是最新版本")
                                    }
                                } else {
                                    ToastUtils.showShort("您已是最新版本")
                                }
                            } else {
                                ToastUtils.showShort("您已是最新版本")
                            }
                        } catch (e: Exception) {
                            ToastUtils.showShort("检查更新失败")
                        }
                    }
                }
            }
        })

        // This row opens the user agreement page: showWeb1 gets a content key and the page title.
        var rl_xieyi = findViewById<RelativeLayout>(R.id.rl_invite1)
        RxUtils.doubleClick(rl_xieyi, object : RxUtils.OnEvent {
            override fun onEventClick() {
                ActivityHelper.runWithAd(this@ProtectActivityXX) {
                    MobclickAgent.onEvent(this@ProtectActivityXX, "yhxy")
                    // The key selects which agreement WebJHelper loads, and the third argument is
                    // the title it shows.
                    WebJHelper.showWeb1(
                        this@ProtectActivityXX,
                        "user_agreement",
                        "用户协议"
                    )
                }
            }
        })

        var rl_gywm = findViewById<RelativeLayout>(R.id.rl_gywm)
        RxUtils.doubleClick(rl_gywm, object : RxUtils.OnEvent {
            override fun onEventClick() {
                ActivityHelper.runWithAd(this@ProtectActivityXX) {
                    MobclickAgent.onEvent(this@ProtectActivityXX, "gywm")
                    // Opens the about screen on top of this one; this screen stays on the back
                    // stack.
                    startActivity(
                        Intent(
                            this@ProtectActivityXX,
                            AboutUsActivityXX::class.java
                        )
                    )
                }
            }
        })

        var rl_yjfk = findViewById<RelativeLayout>(R.id.rl_yjfk)
        RxUtils.doubleClick(rl_yjfk, object : RxUtils.OnEvent {
            override fun onEventClick() {

                ActivityHelper.runWithAd(this@ProtectActivityXX) {
                    MobclickAgent.onEvent(this@ProtectActivityXX, "yjfk")
                    // Opens the feedback screen, like the about row, after its analytics event is
                    // recorded.
                    startActivity(
                        Intent(
                            this@ProtectActivityXX,
                            FeedbackActivityXX::class.java
                        )
                    )
                }
            }
        })

        var rl_ys = findViewById<RelativeLayout>(R.id.rl_ys)
        RxUtils.doubleClick(rl_ys, object : RxUtils.OnEvent {
            override fun onEventClick() {
                ActivityHelper.runWithAd(this@ProtectActivityXX) {

                    MobclickAgent.onEvent(this@ProtectActivityXX, "ysxy")
                    // Same pattern as the user agreement row, but with the privacy agreement key
                    // and title.
                    WebJHelper.showWeb1(
                        this@ProtectActivityXX,
                        "privacy_agreement",
                        "隐私协议"
                    )
                }

            }
        })

        var rl_account_unregist = findViewById<RelativeLayout>(R.id.rl_account_unregist)
        RxUtils.doubleClick(rl_account_unregist, object : RxUtils.OnEvent {
            override fun onEventClick() {
                ActivityHelper.runWithAd(this@ProtectActivityXX) {

                    MobclickAgent.onEvent(this@ProtectActivityXX, "zhzx")
                    // The dialog is reused, but its agree listener is set again on every tap
                    // before it is shown.
                    if (unRegistAccountDialog == null) {
                        unRegistAccountDialog = UnRegistAccountDialog(this@ProtectActivityXX, 0)
                    }
                    unRegistAccountDialog!!.setOnAgreeListener(object :
                        UnRegistAccountDialog.OnAgreeListener {
                        override fun onClickAgree() {
                            // Agreeing in the first dialog opens the second step; unregistration
                            // itself only goes ahead from that second dialog.
                            showUnRegistAccoutTwo()
                        }

                    })
                    unRegistAccountDialog!!.show()

                }

            }
        })

        // Unlike the other agreement rows, this row and the detailed-list row below record no
        // MobclickAgent event.
        var rl_sdk = findViewById<RelativeLayout>(R.id.rl_sdk)
        RxUtils.doubleClick(rl_sdk, object : RxUtils.OnEvent {
            override fun onEventClick() {
                ActivityHelper.runWithAd(this@ProtectActivityXX) {
                    WebJHelper.showWeb1(
                        this@ProtectActivityXX,
                        "sdk_list_agreement",
                        "第三方SDK列表"
                    )
                }
            }
        })

        var rl_detailed = findViewById<RelativeLayout>(R.id.rl_detailed)
        RxUtils.doubleClick(rl_detailed, object : RxUtils.OnEvent {
            override fun onEventClick() {
                ActivityHelper.runWithAd(this@ProtectActivityXX) {
                    WebJHelper.showWeb1(
                        this@ProtectActivityXX,
                        "detailed_list_agreement",
                        "收集个人信息明示清单"
                    )
                }
            }
        })

        var rl_delete_user=findViewById<RelativeLayout>(R.id.rl_delete_user)
        RxUtils.doubleClick(rl_delete_user, object : RxUtils.OnEvent {
            override fun onEventClick() {
                ActivityHelper.runWithAd(this@ProtectActivityXX) {
                    MobclickAgent.onEvent(this@ProtectActivityXX, "cxxy")
                    if (deleteUserDialog == null) {
                        deleteUserDialog = DeleteUserDialog(this@ProtectActivityXX)
                    }
                    // The sure listener is set again on each tap, in the same way as the
                    // unregistration dialog.
                    deleteUserDialog!!.setOnSureListener(object :
                        DeleteUserDialog.OnSureListener {
                        override fun onClickSure() {
                            // The toast text promises an exit in 3 s, which matches the 3000 ms
                            // delay posted on the next line; change both together.
                            Toast.makeText(this@ProtectActivityXX, "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT)
                                .show()
                            // The exit is posted to unlockHandler rather than run at once, so the
                            // toast can be seen before mGoUnlockTask closes all activities.
                            unlockHandler.postDelayed(mGoUnlockTask, 3000)
                        }

                    })
                    deleteUserDialog!!.show()
                }

            }
        })
    }

    /**
     * The annotation only affects lint checks at call sites. The body only wires the back icon,
     * which finishes this screen and leaves the other activities open.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initData() {
        findViewById<ImageView>(R.id.iv_pro_back).setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only mHandler and the update Job are cleaned up here. A posted exit on unlockHandler is
        // left to fire.
        mHandler.removeCallbacksAndMessages(null)
        // Cancelling the Job stops a check that is still pending, so no toast or VersionDialog is
        // shown for a destroyed activity.
        updateJob?.cancel()
    }


    /**
     * This is the second unregistration step, reached from the first dialog's onClickAgree. It
     * shows the same dialog class in mode 1, creates it once and reuses it afterwards.
     */
    fun showUnRegistAccoutTwo() {

        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = UnRegistAccountDialog(this, 1)
        }

        unRegistAccountDialogTwo!!.setOnAgreeListener(object :
            UnRegistAccountDialog.OnAgreeListener {
            override fun onClickAgree() {
                // Confirming here starts the same delayed exit as revocation: a toast, then
                // mGoUnlockTask after 3000 ms.
                Toast.makeText(this@ProtectActivityXX, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT)
                    .show()
                unlockHandler.postDelayed(mGoUnlockTask, 3000)
            }

        })

        unRegistAccountDialogTwo!!.show()
    }
}
