/*
 * Passes fixed values to pe3; a gives 156 up to index 8, then 155, and c gives 10.
 */
package welderex.app;

public final class PromotionLayoutSpec extends pe3 {

    public PromotionLayoutSpec() {
        super(false, 1558, 620, 22, 22, 36, -1, 62);
    }

    @Override
    public final int a(int index) {
        if (index <= 8) {
            return 156;
        }
        return 155;
    }

    @Override
    public final int c() {
        return 10;
    }
}
