/*
 * Base fragment that runs an action only once the runtime permissions it needs are held.
 * ensurePermissions stores the callback and the permissions, then does one of three things: it
 * runs the callback at once when every permission is held, it launches the system request, or it
 * shows a dialog whose button opens this app's settings page when the platform says a rationale is
 * due. Each launcher's result checks the state again before running a callback. pendingCallback
 * and pendingPermissions are set by ensurePermissions before either launcher fires, and both
 * result handlers read them.
 */
package lm;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.resources.ids.ColorIds;
import app.resources.ids.StringIds;

import nm.Logger;

import sm.AppUtils;
import sm.PermissionUtils;

/**
 * Base fragment that requests runtime permissions. When a rationale is needed, a dialog is shown
 * that sends the user to the app settings screen.
 */
public abstract class ToolBarLayoutBinding extends BaseFragment {

    /**
     * Registered as a field initializer because androidx requires result launchers to be
     * registered before the fragment is created. On return from settings, the requested
     * permissions are checked again.
     */
    private final ActivityResultLauncher<PendingRequest> settingsLauncher = registerForActivityResult(
            new SettingsResultContract(),
            this::checkPermissionResult
    );

    /**
     * Launches the system dialog for several permissions and gets back a map of each permission to
     * its grant result. The stored callback runs only when PermissionUtils finds no denied entry
     * in that map. If anything is denied, nothing runs.
     */
    private final ActivityResultLauncher<String[]> permissionsLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(final Map<String, Boolean> permissions) {
                    // The result can arrive after the fragment has been detached, so it is ignored
                    // when there is no context.
                    if (getContext() == null) return;

                    if (PermissionUtils.getDeniedPermissions(permissions).isEmpty()) {
                        invokeCallback(pendingCallback);
                        // The callback is cleared after it runs so that a later result cannot run
                        // it a second time.
                        pendingCallback = null;
                    }
                }
            }
    );
    /**
     * Set by ensurePermissions and consumed by the permission launcher's result.
     */
    private PermissionCallback pendingCallback;
    /**
     * Read by checkPermissionResult when the user returns from settings.
     */
    private String[] pendingPermissions;

    /**
     * Looks up the permission's group, then loads that group's icon. Returns null when the
     * permission has no group or when any lookup throws, for example on an unknown permission
     * name. The dialog then shows no icon.
     */
    private static Drawable getPermissionIcon(final Activity activity, final String permission) {
        final Drawable drawable;
        try {
            final PackageManager pm = activity.getPackageManager();
            final PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
            final String permissionGroup = permissionInfo.group;
            if (permissionGroup == null) {
                return null;
            }
            
            final PermissionGroupInfo permissionGroupInfo = pm.getPermissionGroupInfo(permissionGroup, 0);
            // Permission group icon ids are resolved against the resources of the framework
            // package named "android".
            final Resources resources = pm.getResourcesForApplication("android");
            drawable = ResourcesCompat.getDrawable(resources, permissionGroupInfo.icon, activity.getTheme());
            
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }

        return drawable;
    }

    /**
     * Uses a camera-specific message for CAMERA and a generic one for any other permission. The
     * app name is filled into the format string, and Locale.US keeps that formatting independent
     * of the device locale.
     */
    private static String getRationale(final Context context, final String permission) {
        final int id = Manifest.permission.CAMERA.equals(permission)
                ? StringIds.CAMERA_PERMISSION_RATIONALE
                : StringIds.PERMISSION_RATIONALE;
        return String.format(Locale.US,
                context.getString(id),
                AppUtils.getAppName(context));
    }

    /**
     * Ignores the settings screen's result code and asks the system again. It checks
     * pendingPermissions from the last ensurePermissions call, or only the request's single
     * permission when nothing is stored.
     */
    private void checkPermissionResult(final PendingRequest pendingRequest) {
        if (getContext() == null || pendingRequest == null) return;
        boolean hasPermission = PermissionUtils.hasPermissions(getContext(),
                pendingPermissions != null ? pendingPermissions : new String[] {pendingRequest.permission});
        Logger.debug("___ hasPermission=%s", hasPermission);
        if (hasPermission) invokeCallback(pendingRequest.callback);
    }

    private void openAppSettings(
            final String permission,
            final PermissionCallback callback,
            DialogInterface dialog,
            int which) {
        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package: URI points the details screen at this app.
        settingsIntent.setData(Uri.parse("package:" + requireContext().getPackageName()));
        // These flags keep the settings screen out of the back stack and the recents list once the
        // user leaves it.
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        // The request carries the intent together with what to check afterwards, and the contract
        // hands it back on return.
        settingsLauncher.launch(new PendingRequest(settingsIntent, permission, callback));
    }

    private void invokeCallback(final PermissionCallback pendingCallback) {
        if (pendingCallback != null) pendingCallback.onGranted();
    }

    /**
     * Explains only the one permission passed in, which is the first that needs a rationale.
     */
    private void showRationale(final String permission, final PermissionCallback callback) {
        final Drawable permissionIcon = getPermissionIcon(requireActivity(), permission);

        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(requireContext().getString(StringIds.PERMISSION_DIALOG_TITLE));
        builder.setMessage(getRationale(requireContext(), permission));
        if (permissionIcon != null) {
            builder.setIcon(permissionIcon);
        }
        builder.setPositiveButton(StringIds.OPEN_SETTINGS, (d, which) -> openAppSettings(permission, callback, d, which));

        final AlertDialog dialog = builder.create();
        dialog.show();
        // getButton is called after show() because the dialog's buttons are created when it is
        // shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(requireContext(), ColorIds.DIALOG_POSITIVE_BUTTON));
    }

    /**
      Check if the permissions are allowed and if not request them

      @param permissions The permissions to ensure
      @param callback to execute if and when the permissions are granted
     */
    void ensurePermissions(final String[] permissions, final PermissionCallback callback) {
        // Returns without running the callback when the fragment is detached.
        if (getContext() == null || getActivity() == null) return;

        // Both values are stored before any branch so that later launcher results can find them.
        this.pendingCallback = callback;
        this.pendingPermissions = permissions;
        if (PermissionUtils.hasPermissions(getContext(), permissions)) {
            // all permissions granted
            invokeCallback(callback);
            return;
        }

        // permissions for which a rationale has to be shown first
        List<String> requestRationale = PermissionUtils.getPermissionsNeedingRationale(getActivity(), permissions);

        // An empty rationale list means the system request can be made directly.
        if (requestRationale.isEmpty()) {
            // No explanation needed, we can request the permission.
            permissionsLauncher.launch(permissions);
            return;
        }

        // show the rationale dialog instead of requesting the permissions directly
        showRationale(requestRationale.get(0), callback);
    }

    interface PermissionCallback {

        /**
          Called when the permission has been granted
         */
        void onGranted();
    }

    /**
     * Bundles the settings intent with the permission and callback to use when the user comes
     * back.
     */
    private static final class PendingRequest {
        private final String permission;
        private final PermissionCallback callback;

        /**
         * Not final, because parseResult replaces it with the intent returned from settings.
         */
        private Intent intent;

        public PendingRequest(final Intent intent, final String permission, final PermissionCallback callback) {
            this.intent = intent;
            this.permission = permission;
            this.callback = callback;
        }
    }

    /**
     * parseResult receives only a result code and an intent, so the contract remembers the last
     * request passed to launch and returns it. A new launch overwrites that request.
     */
    private static final class SettingsResultContract extends ActivityResultContract<PendingRequest, PendingRequest> {
        private PendingRequest lastRequest;

        @Override
        public Intent createIntent(final Context context, final PendingRequest pendingRequest) {
            lastRequest = pendingRequest;
            return pendingRequest.intent;
        }

        @Override
        public PendingRequest parseResult(final int resultCode, final Intent intent) {
            if (intent != null && lastRequest != null) {
                lastRequest.intent = intent;
            }
            // This is null if nothing was launched through this contract. checkPermissionResult
            // ignores a null request.
            return lastRequest;
        }
    }

}
