package com.welderex.policy.listener

/**
 * Told when the user confirmed cancelling the account.
 */
interface OnWelderexAccountCancellationListener {
    fun onAccountCancellation()
}
