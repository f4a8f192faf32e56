/*
 * Narrows the return type of RequestBuilder's chainable methods, so a caller holding a
 * TypedRequestBuilder keeps one through a chain. Most overrides call the superclass method of the
 * same name and cast its result back to this class. That cast holds only while the inherited
 * method returns a TypedRequestBuilder; anything else raises ClassCastException. A few overrides
 * route to a different inherited method, and l changes state in place without calling the
 * superclass.
 */
package welderex.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;

public final class TypedRequestBuilder<TranscodeType> extends RequestBuilder
{
  public TypedRequestBuilder( @NonNull Glide gl, @NonNull RequestManager2 crm,
      @NonNull Class ct, @NonNull Context c )
  {
    super( gl, crm, ct, c );
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions B( @NonNull Transform modet )
  {
    // Calls C with true as its second argument instead of calling super.B.
    return (TypedRequestBuilder) C( modet, true );
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions E()
  {
    // Methods declared to return RequestOptions still return this subclass at run time, so callers
    // must cast to reach builder-only methods.
    return (TypedRequestBuilder) super.E();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestBuilder F( @Nullable RequestListener rlt )
  {
    return (TypedRequestBuilder) super.F( rlt );
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestBuilder G_2( @NonNull RequestOptions ro )
  {
    return (TypedRequestBuilder) super.G_2( ro );
  }

  @Override
  @CheckResult
  public final RequestBuilder I_2()
  {
    return (TypedRequestBuilder) super.I_2();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestBuilder L( @Nullable Bitmap b )
  {
    return (TypedRequestBuilder) super.L( b );
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestBuilder M( @Nullable GifDecoder gd )
  {
    // Delegates to P rather than to super.M, the same method that O uses for a String.
    return (TypedRequestBuilder) P( gd );
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestBuilder N( @DrawableRes @RawRes @Nullable Integer id )
  {
    return (TypedRequestBuilder) super.N( id );
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestBuilder O( @Nullable String url )
  {
    return (TypedRequestBuilder) P( url );
  }

  @Override
  @NonNull
  @CheckResult
  public final TypedRequestBuilder<TranscodeType> h( @DrawableRes int id )
  {
    // h, i, q and r declare the narrowed generic type directly, so their results chain without any
    // cast by the caller.
    return (TypedRequestBuilder) super.h( id );
  }

  @Override
  @NonNull
  @CheckResult
  public final TypedRequestBuilder<TranscodeType> i( @DrawableRes int id )
  {
    return (TypedRequestBuilder) super.i( id );
  }

  @Override
  @NonNull
  @CheckResult
  public final TypedRequestBuilder<TranscodeType> q( int i1, int i2 )
  {
    return (TypedRequestBuilder) super.q( i1,i2 );
  }

  @Override
  @NonNull
  @CheckResult
  public final TypedRequestBuilder<TranscodeType> r( @DrawableRes int id )
  {
    return (TypedRequestBuilder) super.r( id );
  }

  @Override@NonNull
  @CheckResult
  public final RequestOptions a( @NonNull RequestOptions ro )
  {
    // Runs the same superclass G_2 as the G_2 override, so a and G_2 give the same result for the
    // same options.
    return (TypedRequestBuilder) super.G_2( ro );
  }

  @Override@CheckResult
  public final Object clone() throws CloneNotSupportedException
  {
    // clone, d_4 and I_2 all end in super.I_2 rather than Object.clone, so they return the same
    // kind of result.
    return (TypedRequestBuilder) super.I_2();
  }

  @Override
  @CheckResult
  public final RequestOptions d_4()
  {
    return (TypedRequestBuilder) super.I_2();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions e( @NonNull Class c )
  {
    return (TypedRequestBuilder) super.e( c );
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions f( @NonNull Transformation t )
  {
    return (TypedRequestBuilder) super.f( t );
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions g( @NonNull TransitionOptions to )
  {
    return (TypedRequestBuilder) super.g( to );
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions j()
  {
    return (TypedRequestBuilder) super.j();
  }

  @Override
  @NonNull
  public final RequestOptions l()
  {
    // Sets the inherited flag t on this builder and returns the same instance, with no superclass
    // call or cast.
    t = true;
    return this;
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions  m()
  {
    return (TypedRequestBuilder) super.m();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions  n()
  {
    return (TypedRequestBuilder) super.n();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions  o()
  {
    return (TypedRequestBuilder) super.o();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions s()
  {
    return (TypedRequestBuilder) super.s();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions  w( @NonNull Option o, @NonNull Object tcurr )
  {
    return (TypedRequestBuilder) super.w( o,tcurr );
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions x( @NonNull Priority p )
  {
    return (TypedRequestBuilder) super.x( p );
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions y()
  {
    return (TypedRequestBuilder) super.y();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions  z( @Nullable Resources.Theme t )
  {
    return (TypedRequestBuilder) super.z( t );
  }
}
