/*
 * Runs the onboarding flow. Pages from the shared ModernOnboardingManager are shown one at a time
 * as fragments, and a progress bar tracks pageNumber against the page total. Page fragments report
 * button, skip and launch events through the listener interface. Button and launch actions may
 * resolve ycUrl entries, ask for push opt-in, and request location, microphone or Bluetooth
 * permissions before the flow moves on. Fields such as pageOnReturn, goToNextPage and endOnReturn
 * carry the decision across the dialogs and the permission callback, which then either ends
 * onboarding (version marked viewed, activity finished) or opens the saved page.
 */
package com.belravel.nba.mobile.onboarding.modern

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import com.belravel.common.android.activity.YinzActivity
import com.belravel.common.android.location.events.LocationPermissionAskedEvent
import com.belravel.common.android.location.events.LocationPermissionGrantedEvent
import com.belravel.common.android.onboarding.OnboardingPage.PageActionType
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager
import com.belravel.common.android.onboarding.modern.Page
import com.belravel.common.android.util.Popup
import com.belravel.common.android.util.RxBus
import com.belravel.common.android.util.YCUrl
import com.belravel.common.integration.util.URLResolver
import com.belravel.nba.mobile.c2dm.BetterC2DMManager
import com.belravel.nba.mobile.geofence.GeofenceManager
import com.belravel.nba.mobile.onboarding.modern.listener.OnboardingPageInteractionListener
import com.belravel.nba.mobile.settings.application.CustomSettingsManager
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobileapp.R
import com.belravel.nba.mobileapp.databinding.ActivityOnboardingBinding

class ModernOnboardingActivity : YinzActivity(), OnboardingPageInteractionListener {
    private lateinit var onboardingManager: ModernOnboardingManager
    private lateinit var binding: ActivityOnboardingBinding
    /**
     * Page type saved by handleActions, so the permission callback can open it once the results
     * are in.
     */
    private var pageOnReturn: String? = null
    /**
     * Overwritten on every handleActions call: true for button actions, false for launch actions
     * unless a NEXT_PAGE action sets it back to true.
     */
    var goToNextPage: Boolean = true
    /**
     * Set by an END_ONBOARDING action. Nothing in this class clears it, so every later
     * continuation ends onboarding instead of opening a page.
     */
    private var endOnReturn: Boolean = false
    /**
     * Set in onRequestPermissionsResult when nothing else is pending, so the flow may continue. It
     * gates both ending and advancing there.
     */
    private var gotoNextPageAfterPermision: Boolean = false
    /**
     * Page type stored when the location dialog's OK is pressed. It is handed to the Android 11
     * background-location follow-up dialog.
     */
    private var onboardingTypeForLocation: String? = null
    /**
     * Passed to the push popup as its cancelable flag.
     */
    private var cancelable:Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // lateinit field: it must be set before styleProgressBar and goToPage read it, or they
        // would throw UninitializedPropertyAccessException.
        onboardingManager = ModernOnboardingManager.getInstance()
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding)
        binding.onboardingProgressBar.progress = 0
        styleProgressBar()
        goToPage(onboardingManager.firstPage)
    }

    /**
     * Show a page
     */
    private fun goToPage(page: Page) {
        // The view is recorded with the manager before the fragment swap. commitAllowingStateLoss
        // lets the swap go through even when it runs from a dialog or permission callback after
        // state was saved, at the risk of it not being restored.
        onboardingManager.viewedPage(this, page.id)
        supportFragmentManager.beginTransaction()
                .replace(R.id.onboarding_container, OnboardingPageFragment.newInstance(page))
                .commitAllowingStateLoss()

    }

    /**
     * Set the styling for the progress bar
     */
    private fun styleProgressBar() {
        val primaryStyle = onboardingManager.primaryStyle
        // Color.parseColor throws on a malformed string, and on a null value from a missing style.
        // Either case lands in the catch and leaves the default tint.
        try {
            val bgColor = Color.parseColor(primaryStyle?.progressViewBackgroundColor)
            binding.onboardingProgressBar.indeterminateDrawable.setColorFilter(bgColor, PorterDuff.Mode.SRC_IN)
        } catch (e: Exception) {
            // don't set unparseable color
        }
        try {
            val progressColor = Color.parseColor(primaryStyle?.progressColor)
            binding.onboardingProgressBar.progressDrawable.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
        } catch (e: Exception) {
            // don't set unparsable color
        }
        // The animated setProgress(int, boolean) overload exists only from API 24 (N); older
        // devices use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The initial progress covers one page. For example, with totalPages 4 it is 1.0 / 4 *
            // 100 = 25.
            binding.onboardingProgressBar.setProgress((1.toDouble() / onboardingManager.totalPages * 100).toInt(), true)
        } else {
            binding.onboardingProgressBar.setProgress((1.toDouble() / onboardingManager.totalPages * 100).toInt())
        }
    }

    /**
     * A non-empty type opens the matching page if the manager knows it; an unknown type changes
     * nothing. A null or empty type ends onboarding. In every case the bar is then refreshed from
     * pageNumber.
     */
    fun onClick(type: String?) {
        if (!type.isNullOrEmpty()) {
            val page = onboardingManager.getPage(type)
            if (page != null) {
                goToPage(page)
            }

        } else {
            endOnboarding()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // For example, pageNumber 2 of totalPages 5 gives 2.0 / 5 * 100 = 40. The double
            // division keeps it from truncating to 0 before scaling.
            binding.onboardingProgressBar.setProgress((pageNumber.toDouble() / onboardingManager.totalPages * 100).toInt(), true)
        } else {
            binding.onboardingProgressBar.setProgress((pageNumber.toDouble() / onboardingManager.totalPages * 100).toInt())
        }
    }

    /**
     * Tell the manager that the onboarding is over
     */
    private fun endOnboarding() {
        onboardingManager.viewedVersion(this)
        finish()
    }

    /**
     * Goes on once nothing is pending: ends onboarding when the actions said so, else goes to the
     * page of type, the latter only for button actions (launch actions pass goToNextPage false).
     */
    fun goOnWithNothingPending(type: String?) {
        // endOnReturn is checked first, so an END_ONBOARDING action beats page navigation even
        // when goToNextPage is true.
        if (endOnReturn)
            endOnboarding()
        else if (goToNextPage)
            onClick(type)
    }

    /**
     * Called when a button is clicked
     */
    override fun onButtonClick(type: String?, actions: List<HashMap<String, String>>?) {
        // An empty action list is treated like null: the page type is followed directly.
        if (actions != null && actions.size > 0) {
            handleActions(type, actions)
        } else {
            onClick(type)
        }
    }

    /**
     * Called when skip is clicked
     */
    override fun onSkipClick(type: String?) {
        onClick(type)
    }

    /**
     * Collects the permissions and flags that the actions ask for, then runs the prompts in order:
     * push first, then the location dialog or a direct permission request, and finally
     * goOnWithNothingPending when nothing was asked.
     */
    private fun handleActions(type: String?, actions: List<HashMap<String, String>>?, goToNextPage: Boolean= true) {
        // These are stored on the instance because the push popup, the dialogs and
        // onRequestPermissionsResult all continue later and need them.
        pageOnReturn = type 
        this.goToNextPage = goToNextPage
        val permissionStringList = java.util.ArrayList<String>()
        // A local copy of the companion constant (1001). It switches to the proximity code (1002)
        // when a BEACON or GIMBAL action appears, so the result handler can tell the two apart.
        var permissionRequestCode = permissionRequestCode
        var needsPush = false
        actions?.let {
            for (action in it) {
                // In each map a ycUrl entry takes precedence, and an action entry in the same map
                // is then ignored.
                if (action.containsKey("ycUrl")) {
                    val url = action["ycUrl"]
                    // DO_NOT_LAUNCH is passed, so the resolver handles the URL without launching a
                    // screen from here.
                    YCUrlResolver.get().resolveUrl(YCUrl(url), this, URLResolver.LaunchType.DO_NOT_LAUNCH)
                } else if (action.containsKey("action")) {
                    // Unrecognised action types fall to the empty else branch and are ignored.
                    when (PageActionType.fromString(action["action"])) {
                        PageActionType.LOCATION -> permissionStringList.add(Manifest.permission.ACCESS_FINE_LOCATION)
                        PageActionType.NEXT_PAGE -> this.goToNextPage = true
                        PageActionType.MICROPHONE -> permissionStringList.add(Manifest.permission.RECORD_AUDIO)
                        PageActionType.PUSH -> needsPush = true
                        PageActionType.END_ONBOARDING -> endOnReturn = true
                        // BEACON and GIMBAL both need fine location plus Bluetooth. For example,
                        // [GIMBAL] yields two permissions and request code 1002.
                        PageActionType.BEACON,
                        PageActionType.GIMBAL -> {
                            permissionStringList.add(Manifest.permission.ACCESS_FINE_LOCATION)
                            permissionStringList.add(Manifest.permission.BLUETOOTH)
                            permissionRequestCode = proximityPermissionRequestCode
                        }
                        else -> {
                        }
                    }
                }
            }
        }

        // Push comes first. Both popup buttons then continue with the collected permissions, so
        // the prompts appear one after another rather than at once.
        if (needsPush) {

            Popup.actionPopupNoCancel(this,
                "Push Notifications",
                resources.getString(R.string.push_app_name) +" would like to send you push notifications.  Would you like to enable now?",
                {
                    // On Enable, the registration listener gets the permission list, request code
                    // and page type so it can continue the chain after opt-in.
                    BetterC2DMManager.optIn(true, HandleActionsRegistrationListener(permissionStringList, this, permissionRequestCode, type))
                },
                "Enable",
                {
                    // On Cancel, push is marked as acknowledged, and the same
                    // permission-or-continue choice as the non-push branch below is made.
                    BetterC2DMManager.HAS_ACKED = true

                    if (permissionStringList.size > 0) {
                        if (permissionStringList.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // Posted to the UI thread because the AlertDialog must be built there.
                            runOnUiThread{
                                addLocationPermissionPopUp(permissionStringList, permissionRequestCode, type)
                            }
                        } else {
                            ActivityCompat.requestPermissions(this, permissionStringList.toTypedArray<String>(),
                                permissionRequestCode)
                        }
                    } else {
                        goOnWithNothingPending(type)
                    }
                },
                "Cancel",
                cancelable
            )
        }
        else if (permissionStringList.size > 0) {
            // Fine location always goes through the explanatory dialog first. Other permissions,
            // such as microphone alone, are requested directly.
            if (permissionStringList.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                addLocationPermissionPopUp(permissionStringList, permissionRequestCode, type)
            } else {
                ActivityCompat.requestPermissions(this, permissionStringList.toTypedArray<String>(),
                    permissionRequestCode)
            }
        } else {
            // No push and no permissions, so continue straight away.
            goOnWithNothingPending(type)
        }
    }

    /**
     * Explains location before the system prompt. OK requests the list and remembers the type for
     * the Android 11 follow-up. Cancel saves a flag, drops location from the list, requests
     * whatever remains, and opens the page itself.
     */
    fun addLocationPermissionPopUp(permissionStringList: java.util.ArrayList<String>, permissionRequestCode: Int, type: String?){
        // Only on API 29 (Q) is background location asked in the same request as fine location.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            permissionStringList.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
        Log.v("LocationPermission", "Version : " + Build.VERSION.SDK_INT)
        AlertDialog.Builder(this).setIcon(R.drawable.icon_location).setTitle(String.format(
                resources.getString(R.string.location_permission_popup_title),
                resources.getString(R.string.app_name)
            ))
                .setMessage(resources.getString(R.string.location_permission_popup_description))
                .setPositiveButton(android.R.string.ok) { dialog, which ->
                    ActivityCompat.requestPermissions(this, permissionStringList.toTypedArray<String>(),
                        permissionRequestCode)
                    RxBus.getInstance().post(LocationPermissionAskedEvent())
                    onboardingTypeForLocation = type
                    dialog.dismiss()

                }
                .setNegativeButton(android.R.string.cancel) { dialog, which ->
                    RxBus.getInstance().post(LocationPermissionAskedEvent())
                    val settings =
                        getSharedPreferences("Ask Location Permission", Context.MODE_PRIVATE)
                    // apply() writes the flag asynchronously.
                    settings.edit().putBoolean("Ask Location Permission", true)
                        .apply()
                    // For example, [FINE_LOCATION, BLUETOOTH] becomes [BLUETOOTH], which is still
                    // requested, while [FINE_LOCATION] alone leaves nothing to request.
                    permissionStringList.remove(Manifest.permission.ACCESS_FINE_LOCATION)
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        permissionStringList.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    }
                    if (permissionStringList.size > 0) {
                        ActivityCompat.requestPermissions(
                            this,
                            permissionStringList.toTypedArray<String>(),
                            permissionRequestCode
                        )
                    }
                    // Advances directly via onClick, without checking goToNextPage or endOnReturn,
                    // since there may be no permission result to continue from.
                    onClick(type)
                    dialog.dismiss()
                }
                .show()
    }

    /**
     * Follow-up dialog with Android 11 wording for background location, which is requested on its
     * own after fine location. Cancel removes background location, requests whatever remains and
     * then advances to the page.
     */
    fun addLocationPermissionPopUpFor11(permissionStringList: java.util.ArrayList<String>, permissionRequestCode: Int, type: String?) {
        Log.v("LocationPermission", "Version : " + Build.VERSION.SDK_INT)
        AlertDialog.Builder(this).setIcon(R.drawable.icon_location).setTitle(String.format(
            resources.getString(R.string.location_permission_popup_title),
            resources.getString(R.string.app_name)
        ))
            .setMessage(resources.getString(R.string.location_permission_popup_description_android_11))
            .setPositiveButton(android.R.string.ok) { dialog, which ->
                ActivityCompat.requestPermissions(this, permissionStringList.toTypedArray<String>(),
                    permissionRequestCode)
                RxBus.getInstance().post(LocationPermissionAskedEvent())
                dialog.dismiss()

            }
            .setNegativeButton(android.R.string.cancel) { dialog, which ->
                RxBus.getInstance().post(LocationPermissionAskedEvent())
                val settings =
                    getSharedPreferences("Ask Location Permission", Context.MODE_PRIVATE)
                // commit() writes the flag synchronously, unlike apply() in the other dialog.
                settings.edit().putBoolean("Ask Location Permission", true)
                    .commit()
                permissionStringList.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                if (permissionStringList.size > 0) {
                    ActivityCompat.requestPermissions(
                        this,
                        permissionStringList.toTypedArray<String>(),
                        permissionRequestCode
                    )
                }
                onClick(type)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Launch actions pass goToNextPage false, so the page does not advance unless a NEXT_PAGE
     * action is present.
     */
    override fun onLaunchActions(type: String?, actions: List<HashMap<String, String>>?) {

        handleActions(type, actions, false)
    }

    override fun onStop() {
        super.onStop()
        // Push registration state is cleared whenever the activity stops.
        BetterC2DMManager.clearState()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the two onboarding request codes are handled. Results are judged from the current
        // permission state, not from grantResults.
        if (requestCode == permissionRequestCode || requestCode == proximityPermissionRequestCode) {
        // On Android 11 and later, background location must be requested separately after fine
        // location is granted. The next block shows the follow-up dialog when the rationale check
        // asks for it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
            PackageManager.PERMISSION_GRANTED){
                RxBus.getInstance().post(LocationPermissionGrantedEvent(true))
                GeofenceManager.init(application, true)
            }
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            ) {
                // The incoming request code is reused, so the follow-up result comes back through
                // this method.
                addLocationPermissionPopUpFor11(
                    arrayListOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                    requestCode,
                    onboardingTypeForLocation
                )
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                PackageManager.PERMISSION_GRANTED){
                RxBus.getInstance().post(LocationPermissionGrantedEvent(true))
                GeofenceManager.init(application, true)
                // With background access already granted, there is nothing left to wait for.
                gotoNextPageAfterPermision = true
            }
            // Without the follow-up dialog nothing else would move onboarding on.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.R) || !ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            ) {
                gotoNextPageAfterPermision = true
            }
        } else {
            // With fine location denied, no background follow-up applies, so the flow may
            // continue.
            gotoNextPageAfterPermision = true
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            // The grant event is posted and geofencing set up whenever fine location is held,
            // regardless of the background state.
            RxBus.getInstance().post(LocationPermissionGrantedEvent(true))
            GeofenceManager.init(application, true)
        }

            // gotoNextPageAfterPermision is set when fine location is denied, when the device is
            // below Android 11, when background location is also granted, or when no
            // background-location dialog is shown. Otherwise the flag stays false, so onboarding
            // waits for that dialog.
            if (endOnReturn && gotoNextPageAfterPermision) {
                // Ends onboarding only when an END_ONBOARDING action was seen and no background
                // follow-up is pending.
                endOnboarding()
            }
            else {
                // After a BEACON or GIMBAL request with location granted, a further dialog turns
                // the LOCATION custom setting on or off. Either choice then continues to the saved
                // page.
                if (requestCode == proximityPermissionRequestCode) {
                    // if they opted into location
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        AlertDialog.Builder(this)
                            .setTitle(getString(R.string.gimbal_opt_in_title))
                            .setMessage(getString(R.string.gimbal_opt_in_description))
                            .setPositiveButton(android.R.string.ok) { dialog, which ->
                                CustomSettingsManager.enable("LOCATION")
                                dialog.dismiss()
                                // Only goToNextPage gates this, because by now the permission step
                                // is finished.
                                if (goToNextPage)
                                    onClick(pageOnReturn)
                            }
                            .setNegativeButton(android.R.string.cancel) { dialog, which ->
                                CustomSettingsManager.disable("LOCATION")
                                dialog.dismiss()
                                if (goToNextPage)
                                    onClick(pageOnReturn)
                            }
                            .show()
                    } else {//if they did not opt into location
                        if(goToNextPage && gotoNextPageAfterPermision)
                            onClick(pageOnReturn)
                    }

                } else{

                    if(goToNextPage && gotoNextPageAfterPermision)
                        onClick(pageOnReturn)
                 }
            }
        }
    }

    companion object {
        const val ONBOARDING_ACKED = "modern onboarding has acknowledged"
        /**
         * Lives in the companion, so every instance shares it. onClick reads it to compute
         * progress.
         */
        var pageNumber: Int = 0
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, ModernOnboardingActivity::class.java)
        }

        /**
         * The default request code for onboarding permission requests.
         */
        const val permissionRequestCode = 1001
        /**
         * Used when BEACON or GIMBAL actions ask for location and Bluetooth, which triggers the
         * opt-in dialog on return.
         */
        const val proximityPermissionRequestCode = 1002
    }
}
