/*
 * Turns each Bugly hot-fix callback, from receipt through download and apply to rollback, into one
 * info line in the app log. It keeps no state and leaves the patch itself untouched.
 */
package com.base.channel

import com.tencent.bugly.beta.interfaces.BetaPatchListener
import unnamed.AppLogger

/**
 * Logs what Bugly tells of its hot-fix patches.
 */
class PatchListener : BetaPatchListener {
    override fun onPatchReceived(patchFile: String?) = AppLogger.info("patch received: $patchFile")
    /**
     * Progress is logged as saved/total, so 2048 of 4096 bytes reads "2048/4096".
     */
    override fun onDownloadReceived(savedLength: Long, totalLength: Long) =
        AppLogger.info("patch download: $savedLength/$totalLength")
    override fun onDownloadSuccess(msg: String?) = AppLogger.info("patch downloaded: $msg")
    override fun onDownloadFailure(msg: String?) = AppLogger.info("patch download failed: $msg")
    override fun onApplySuccess(msg: String?) = AppLogger.info("patch applied: $msg")
    override fun onApplyFailure(msg: String?) = AppLogger.info("patch apply failed: $msg")
    override fun onPatchRollback() = AppLogger.info("patch rolled back")
}
