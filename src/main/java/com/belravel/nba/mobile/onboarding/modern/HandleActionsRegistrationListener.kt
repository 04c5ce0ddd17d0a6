package com.belravel.nba.mobile.onboarding.modern

import android.Manifest
import androidx.core.app.ActivityCompat
import com.belravel.nba.mobile.c2dm.BetterC2DMManager

/**
 * Goes on with a page's actions once push registration has answered: asks for the permissions that
 * the actions named (location through its explanation dialog), or else ends onboarding when they
 * say so, or goes to the page of type.
 */
class HandleActionsRegistrationListener(
    private val permissions: java.util.ArrayList<String>,
    private val activity: ModernOnboardingActivity,
    private val requestCode: Int,
    private val type: String?
) : BetterC2DMManager.RegistrationListener {

    override fun onRegistrationResult(registered: Boolean) {
        // The actions go on whether or not push registered.
        if (permissions.size > 0) {
            if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // The answer may come off the main thread, so the dialog is shown on the UI
                // thread.
                activity.runOnUiThread {
                    activity.addLocationPermissionPopUp(permissions, requestCode, type)
                }
            } else {
                // The result arrives in the activity's onRequestPermissionsResult under
                // requestCode.
                ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), requestCode)
            }
        } else {
            activity.goOnWithNothingPending(type)
        }
    }
}
