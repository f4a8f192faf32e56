/*
 * Serves WebView resource loads from streams supplied by the listener and relays page lifecycle
 * events to it. Both shouldInterceptRequest variants go through resolveResponse. It asks the
 * listener for a stream, guesses a MIME type from the URL's extension, answers Range headers with
 * a 206 slice, and adds cache and cross-origin headers. When no stream comes back, the WebView
 * loads the resource normally. Load errors other than favicon failures reload reloadUrl, and SSL
 * errors cancel the load.
 */
package welderex.app;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welderex.log.api.WelderexLogApi;
import com.welderex.web.listener.OnWelderexWebLoadListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class WelderexWebViewClient extends WebViewClient
{
  /**
   * Page to fall back to after a load error; null turns the reload off in both error callbacks.
   */
  public String                       reloadUrl;
  public final OnWelderexWebLoadListener listener;

  public WelderexWebViewClient( OnWelderexWebLoadListener listener )
  {
    this.listener = listener;
  }

  /**
   * Returns null when there is no listener or the URL is empty or a favicon. Otherwise it always
   * builds a response, possibly with a null stream, and the callers treat a null stream as not
   * handled.
   */
  public final WebResourceResponse resolveResponse( String url, WebResourceRequest request )
  {
    String mime = null;
    InputStream is = null;
    if( listener == null )
    {
      WelderexLogApi.INSTANCE.error( "tg1", "WelderexWebView.OnWelderexWebLoadListener is null!" );
      return null;
    }
    if( TextUtils.isEmpty( url ) || url.contains( "favicon.ico" ) )
      return null;
    is = listener.onRequest( url );

    try
    {
      // Only URLs containing a dot are checked for an extension. When no type is found, text/html
      // is used, so both "page" and a URL with an unknown extension are served as text/html.
      if( url.contains( "." ) )
      {
        String extension = MimeTypeMap.getFileExtensionFromUrl( url );
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        mime = mimeTypeMap.getMimeTypeFromExtension( extension );
      }
    }
    catch( Exception e )
    {
      WelderexLogApi.INSTANCE.exception( "tg1", e );
    }

    if( TextUtils.isEmpty( mime ) )
    {
      mime = "text/html";
    }
    WelderexLogApi.INSTANCE.dLog( "url: " + url + " mimeType: " + mime );
    int statusCode = 200;
    String reasonPhrase = "OK";
    Map<String, String> responseHeaders = new HashMap();
    // Only the request-based callback supplies a request, so the String variant, which passes
    // null, always gets a full 200 reply.
    if( request != null && is != null )
    {
      Map<String, String> headers = request.getRequestHeaders();
      if( headers != null && headers.containsKey( "Range" ) )
      {
        String range = headers.get( "Range" );
        try
        {
          if( !TextUtils.isEmpty( range ) )
          {
            // The reply covers only the requested bytes: "bytes=100-" with a 500 byte stream gives
            // "bytes 100-499/500".
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The whole stream is buffered in memory so its total length is known before slicing.
            byte[] buf = new byte[8192];
            for( int n; (n = is.read( buf )) != -1; )
              bos.write( buf, 0, n );
            is.close();
            byte[] data = bos.toByteArray();
            int totalLength = data.length;// 总长度
            // For "bytes=0-99", parts is [0, 99]. For "bytes=100-", split drops the trailing empty
            // string and leaves one part, so end stays at the last byte.
            String part = range.split( "=" )[1];// 截取需要的获得请求部分
            String[] parts = part.split( "-" );
            String start = parts[0];// 起始位置
            int end = totalLength - 1;// 默认的结束位置
            if( parts.length > 1 )// 有可能只有开头标记
            {
              // A requested end past the data is clamped, so "bytes=0-999" on 500 bytes ends at
              // 499.
              end = Math.min( Integer.parseInt( parts[1] ), totalLength - 1 );// 更新的结束位置
            }
            // An empty start is read as 0.
            int from = TextUtils.isEmpty( start ) ? 0 : Integer.parseInt( start );
            is = new ByteArrayInputStream( data, from, Math.max( 0, end - from + 1 ) );
            // 设置必要的几个头信息
            statusCode = 206;// 状态码
            responseHeaders.put( "Accept-Ranges", "bytes" );// 告诉webview可接受请求
            responseHeaders.put( "Content-Range", "bytes " + from + "-" + end + "/" + totalLength );// 告知区间长度
          }
        }
        catch( IOException e )
        {
          // Reading the stream failed before any range header was put, so a plain 200 remains.
          statusCode = 200;
        }
      }
    }
    // URLs ending in mp3 or wav advertise byte ranges even when no Range header was sent.
    String extension = MimeTypeMap.getFileExtensionFromUrl( url );
    if( !TextUtils.isEmpty( extension ) && (extension.endsWith( "mp3" ) || extension.endsWith( "wav" )) )
    {
      responseHeaders.put( "Accept-Ranges", "bytes" );
      responseHeaders.put( "Cache-Control", "no-cache" );
    }
    // Every response built here may be cached for an hour and read from any origin.
    responseHeaders.put( "Cache-Control", "max-age=3600" );
    responseHeaders.put( "Access-Control-Allow-Origin", "*" );
    // The charset is always UTF-8, whatever the MIME type.
    WebResourceResponse wr = new WebResourceResponse( mime, "UTF-8", statusCode, reasonPhrase, responseHeaders, is );
    return wr;
  }

  @Override
  public final void onPageFinished( WebView wv, String url )
  {
    super.onPageFinished( wv, url );
    // Lifecycle callbacks forward to the listener after the default handling, and only log an
    // error when there is no listener.
    if( listener == null )
      WelderexLogApi.INSTANCE.error( "tg1", "WelderexWebView.OnWelderexWebLoadListener is null!" );
    else
      listener.onPageFinished( url );
  }

  @Override
  public final void onPageStarted( WebView wv, String url, Bitmap favicon )
  {
    super.onPageStarted( wv, url, favicon );
    if( listener == null )
      WelderexLogApi.INSTANCE.error( "tg1", "WelderexWebView.OnWelderexWebLoadListener is null!" );
    else
      listener.onPageStarted( url );
  }

  @Override
  public final void onReceivedError( WebView wv, WebResourceRequest request, WebResourceError wre )
  {
    // Below API 23 only the default handling runs.
    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
    {
      if( wre == null || request == null )
      {
        super.onReceivedError( wv, request, wre );
        return;
      }
      WelderexLogApi.INSTANCE.eLog( "onReceivedError url:" + request.getUrl() + " " + "errorCode: " + wre.getErrorCode() );
      String url = request.getUrl().toString();
      // Any failed request except a favicon reloads reloadUrl in the whole WebView, unless reloadUrl
      // is unset or is already the failing or shown page.
      if( !url.contains( "favicon.ico" ) )
      {
        if( reloadUrl != null && !url.equals( reloadUrl ) && !reloadUrl.equals( wv.getUrl() ) )
          wv.loadUrl( reloadUrl );
      }
      else
        super.onReceivedError( wv, request, wre );
    }
    else
      super.onReceivedError( wv, request, wre );
  }

  @Override
  public final void onReceivedSslError( WebView wv, SslErrorHandler seh, SslError se )
  {
    // Cancelling makes the WebView stop loading a resource whose certificate failed instead of
    // proceeding.
    if( seh != null )
      seh.cancel();
  }

  @Override
  public final void onScaleChanged( WebView wv, float oldScale, float newScale )
  {
    super.onScaleChanged( wv, oldScale, newScale );
    if( listener == null )
      WelderexLogApi.INSTANCE.error( "tg1", "WelderexWebView.OnWelderexWebLoadListener is null!" );
    else
      listener.onScaleChanged( oldScale, newScale );
  }

  @Override
  public final WebResourceResponse shouldInterceptRequest( WebView wv, WebResourceRequest request )
  {
    String url = request.getUrl().toString();
    WebResourceResponse response = resolveResponse( url, request );
    // A response without a stream falls back to the default, which lets the WebView fetch the URL
    // itself.
    return response == null || response.getData() == null ? super.shouldInterceptRequest( wv, request ) : response;
  }

  @Override
  public final boolean shouldOverrideUrlLoading( WebView wv, String str )
  {
    // Returning false lets the WebView load every navigated URL itself.
    return false;
  }

  @Override
  public final WebResourceResponse shouldInterceptRequest( WebView wv, String url )
  {
    WebResourceResponse response = resolveResponse( url, null );
    return response == null || response.getData() == null ? super.shouldInterceptRequest( wv, url ) : response;
  }

  @Override
  public final void onReceivedError( WebView wv, int errorCode, String description, String failingUrl )
  {
    WelderexLogApi.INSTANCE.eLog( "onReceivedError url:" + failingUrl + " " + "errorCode: " + errorCode );
    // Applies the same rule as the request-based callback: favicon failures, a failure of
    // reloadUrl itself, or a WebView already showing reloadUrl never trigger a reload.
    if( !failingUrl.contains( "favicon.ico" ) && reloadUrl != null && !failingUrl.equals( reloadUrl )
        && !reloadUrl.equals( wv.getUrl() ) )
      wv.loadUrl( reloadUrl );
  }
}
