package welderex.app

/**
 * Background task run when a purchase screen closes: unless [isIdle], the promotions shown so far
 * are reset, so the pages load and show them afresh.
 */
class IOActionLoadPromotion(private val isIdle: Boolean) : () -> Unit {
    override fun invoke() {
        if (!isIdle) {
            ApiRepository.PromotionController.resetPromotions()
        }
    }
}
