package cn.telleto.android.digitize.module.pdf

import android.content.Intent
import android.webkit.WebView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.consent
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.widgets.dialog.DialogPurchase
import com.welderex.framework.api.WelderexAppFileApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The grammar PDF: pages fetched from the picture host, shown one after another, members only past the free pages. */
@RunWith(RobolectricTestRunner::class)
class PdfViewerActivityTest {
    private val server = AppDriver.backend()

    @Before
    fun consentGiven() {
        AppDriver.freshInstall()
        consent()
    }

    @After
    fun stop() = server.stop()

    /** The viewer as a lesson unit opens it: at [page], with [freePages] free pages. */
    private fun viewerIntent(page: Int, freePages: Int) =
        Intent("${context.packageName}.action.dict.app.pdf.viewer_analysis").addCategory(Intent.CATEGORY_DEFAULT)
            .setPackage(context.packageName).putExtra("extra_pdf_data_json", "[$page]").putExtra("extra_pdf_free_page_max", freePages)

    // A lesson unit opens page 18 with 19 free pages; the next page turns, the last free page asks for membership
    @Test
    fun pagesTurnUntilTheMemberLimit() {
        val intent = viewerIntent(18, 19).putExtra("extra_pdf_limit_hit", "members only")
        val viewer = AppDriver.start<PdfViewerActivity>(intent).get()
        waitUntil("the page and its neighbours") { viewer.pageAdapter.pages == mutableListOf("17", "18", "19") }
        assertTrue(server.calls.any { it.startsWith("img/image/10032/pdf/sw_gjgdhycd/") && it.endsWith("/18.pdf") })

        val pages = viewer.binding.recycleView
        pages.scrollToPosition(1)
        AppDriver.idle()
        val shown = pages.findViewHolderForAdapterPosition(1)!!.itemView as WebView
        assertTrue(shadowOf(shown).lastLoadedUrl!!.endsWith("pdf/GA_18.pdf"))
        assertNull(viewer.supportFragmentManager.findFragmentByTag("DialogPurchase"))

        pages.scrollToPosition(2)
        AppDriver.idle()
        val offer = viewer.supportFragmentManager.findFragmentByTag("DialogPurchase") as DialogPurchase
        assertEquals("members only", offer.arguments?.getString("extra_limit_tips"))
    }

    // The book's last pages, saved on the device, load too
    @Test
    fun lastPagesLoad() {
        for (page in 746..748) {
            File("stubs/server/files/18.pdf").copyTo(File(WelderexAppFileApi.getFileStoragePath("pdf/") + "GA_$page.pdf"), true)
        }
        val viewer = AppDriver.start<PdfViewerActivity>(viewerIntent(747, 800)).get()
        waitUntil("the last page and its neighbour") { viewer.pageAdapter.pages == mutableListOf("746", "747", "748") }
    }
}
