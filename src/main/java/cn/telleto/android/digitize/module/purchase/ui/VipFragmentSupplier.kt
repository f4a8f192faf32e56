/*
 * Creates the ModuleUserVipInfoFragment for ProductPurchaseActivity's lazy vipFragment, passing
 * true for both newInstance arguments.
 */
package cn.telleto.android.digitize.module.purchase.ui

internal object VipFragmentSupplier : () -> ModuleUserVipInfoFragment {
    override fun invoke(): ModuleUserVipInfoFragment {
        return ModuleUserVipInfoFragment.newInstance(true, true)
    }
}
