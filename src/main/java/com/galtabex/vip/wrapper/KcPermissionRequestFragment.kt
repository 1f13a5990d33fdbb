/*
 * A view-less fragment runs one permission request for its host activity: request puts the
 * permissions and the shouldExit flag in its arguments and adds it, onCreate asks for them, and
 * the result removes the fragment and tells the host of the full grant or of the first denied
 * permission with that flag.
 */
package com.galtabex.vip.wrapper

import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

/**
 * Asks the platform for permissions on behalf of its activity, which hears of the grant or of the
 * first permission denied.
 */
class KcPermissionRequestFragment : Fragment() {

    interface PermissionCallback {
        fun onPermissionsGranted(permissions: Array<String>)

        fun onPermissionDenied(permission: String, shouldExit: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if request did not set the arguments.
        requestPermissions(arguments!!.getStringArray(KEY_PERMISSIONS), REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Throws ClassCastException when the host does not implement PermissionCallback.
        val callback = activity as PermissionCallback
        fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        // With results [GRANTED, DENIED] this is 1; when none is denied, or the arrays are empty,
        // it is null and the grant is reported.
        val denied = permissions.indices.firstOrNull { grantResults[it] != PackageManager.PERMISSION_GRANTED }
        if (denied == null) {
            callback.onPermissionsGranted(permissions)
        } else {
            callback.onPermissionDenied(permissions[denied], arguments!!.getBoolean(KEY_SHOULD_EXIT))
        }
    }

    companion object {
        private const val REQUEST_CODE = 1001
        private const val KEY_PERMISSIONS = "permissions"
        private const val KEY_SHOULD_EXIT = "should_exit"

        /** With shouldExit set, a denial closes the asking screen. */
        @JvmStatic
        fun request(manager: FragmentManager, shouldExit: Boolean, vararg permissions: String) {
            val fragment = KcPermissionRequestFragment()
            fragment.arguments = Bundle().apply {
                putStringArray(KEY_PERMISSIONS, arrayOf(*permissions))
                putBoolean(KEY_SHOULD_EXIT, shouldExit)
            }
            manager.beginTransaction().add(fragment, KcPermissionRequestFragment::class.java.simpleName).commitAllowingStateLoss()
        }
    }
}
