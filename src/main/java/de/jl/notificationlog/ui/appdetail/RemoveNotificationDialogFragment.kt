/*
 * Shows a confirmation dialog for one stored notification, identified by the id that newInstance
 * puts in the arguments. Confirming calls showSendFailure on the target fragment with that id.
 * Cancelling only closes the dialog.
 */
package de.jl.notificationlog.ui.appdetail

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import de.jl.notificationlog.R

/**
 * Asks before the stored action of a notification is sent; the target AppDetailFragment sends it.
 */
class RemoveNotificationDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws when no arguments were set. The target fragment must also be set
        // to an AppDetailFragment before showing, or the cast on confirm throws.
        val id = requireArguments().getLong("id")
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.sendNotificationMessage)
            .setPositiveButton(R.string.sendNotificationConfirm) { _, _ ->
                (targetFragment as AppDetailFragment).showSendFailure(id)
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    fun showConfirmDialog(fragmentManager: FragmentManager) {
        show(fragmentManager, "RemoveNotificationDialogFragment")
    }

    companion object {
        fun newInstance(id: Long) = RemoveNotificationDialogFragment().apply {
            arguments = Bundle().apply { putLong("id", id) }
        }
    }
}
