/*
 * Walks the book-scan path from the camera shortcut page. The first capture is a stock photo, so
 * TextRecognitionActivity has a result and its book-scan link can start BookScanActivity. Every
 * capture is answered by takePicture, which writes into the Uri the activity asked for and returns
 * RESULT_OK. A blank picture must produce the no-code toast and start nothing. A generated QR code
 * for page 1 must open BookScanResultActivity, whose word rows and the scan history are then
 * checked.
 */
package cn.telleto.android.digitize.module.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.consent
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.camera.adapter.BookScanHistoryAdapter
import cn.telleto.android.digitize.module.camera.adapter.BookScanWordListAdapter
import cn.telleto.android.digitize.module.camera.ui.BookScanActivity
import cn.telleto.android.digitize.module.camera.ui.BookScanResultActivity
import cn.telleto.android.digitize.module.camera.ui.TextRecognitionActivity
import cn.telleto.android.digitize.pojo.QrCodeResultBodyInfo
import cn.telleto.android.digitize.pojo.QrCodeResultHeaderInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.welderex.framework.api.WelderexAppLexiconApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** C4: from the camera page, a picture without a code is told, a book page's QR code is scanned, its words are shown, and the page is in the scan history. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookScanActivityTest {
    private val server = AppDriver.backend()

    @After
    fun stop() = server.stop()

    /** The camera app's answer to [page]'s request: [write] puts the picture where it was asked. */
    private fun takePicture(page: Activity, write: (java.io.OutputStream) -> Unit) {
        // The page must already have asked for a capture; reading the shadow's next request is
        // what links this answer to it.
        val camera = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // use closes the stream before the result is delivered, so the activity reads a complete
        // file.
        context.contentResolver.openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!)!!.use(write)
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null)
    }

    /** A picture of a QR code carrying [text]. */
    private fun qrPicture(text: String): Bitmap {
        // The 240 by 240 bit matrix is copied pixel for pixel: a true bit becomes black and a
        // false one white, giving a plain code the app's decoder can read.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        for (x in 0 until 240) for (y in 0 until 240) picture.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        return picture
    }

    @Test
    fun scannedPageShowsItsWordsAndStaysInHistory() {
        AppDriver.freshInstall()
        consent()
        WelderexAppLexiconApi.decompressAssetsLexicons("lexicon/")
        val camera = start<TextRecognitionActivity>(Intent(context, TextRecognitionActivity::class.java)).get()
        takePicture(camera) { out -> javaClass.getResourceAsStream("/media/photo_hao.png")!!.use { it.copyTo(out) } }
        started()
        camera.findViewById<TextView>(R.id.tv_book_scan).performClick()
        val scan = start<BookScanActivity>(started().single())

        started()
        // a picture without a code is told; a tap on the view takes the next one, of the book's page-1 code
        takePicture(scan.get()) { Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        AppDriver.idle()
        assertEquals(context.getString(R.string.book_scan_no_code), ShadowToast.getTextOfLatestToast())
        // No activity may start for a picture without a code.
        assertEquals(emptyList<Intent>(), started())
        // The tap asks the camera again, and the next takePicture answers it.
        scan.get().findViewById<android.view.View>(R.id.iv_scan_photo).performClick()
        started()
        // The code's text carries page=1, and the opened intent is expected to carry page 1 as
        // extra_key_page.
        takePicture(scan.get()) { qrPicture("https://www.example.cn/book?id=1001&page=1").compress(Bitmap.CompressFormat.PNG, 100, it) }

        val opened = started().single()
        assertEquals(1, opened.getIntExtra("extra_key_page", 0))
        val result = start<BookScanResultActivity>(opened).get()
        val adapter = result.findViewById<RecyclerView>(R.id.recyclerView).adapter as BookScanWordListAdapter
        waitUntil("the page's words") { adapter.data.isNotEmpty() }
        // The rows mix headers, matched by key, and bodies, matched by uwid, in display order.
        // That makes position 1 the body row for 100001, whose character and radical are checked
        // next.
        assertEquals(listOf("hǎo", "100001", "nǐ", "100002", "xué", "100003", "100006"),
            adapter.data.map { (it as? QrCodeResultHeaderInfo)?.key ?: (it as QrCodeResultBodyInfo).uwid })
        val row = result.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("好", row.findViewById<TextView>(R.id.tv_key).text.toString())
        assertEquals("部首：女", row.findViewById<TextView>(R.id.tv_bushou).text.toString())

        // The history is read only after a pause and resume, and it must hold exactly one entry,
        // for page 1.
        scan.pause().resume()
        val history = scan.get().findViewById<RecyclerView>(R.id.rv_scan_history)
        assertEquals(listOf(1), (history.adapter as BookScanHistoryAdapter).data.map { it.page })
    }
}
