/*
 * Swaps a label's text for a newly selected calendar day, either at once or with a two-phase slide
 * and fade. In the animated case the old text slides toward one side while fading out, then the
 * new text is set, placed on the opposite side, and slides back to rest while fading in.
 * orientation chooses the axis for every move, including those made through setSlide.
 */
package welderex.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public final class CalendarDayTextSwitcher
{
  public       CalendarDay selectedDay = null;
  public final int         animationDuration;
  public final int         slideDistance;
  public DayLabelFormatter formatter;
  public final int                halfShortAnimTime;
  public       int                orientation;
  public final TextView           textView;
  public       long               timestamp;
  public final DecelerateInterpolator interpolator = new DecelerateInterpolator( 2.0f );

  public CalendarDayTextSwitcher( TextView tv )
  {
    orientation = 0;
    timestamp = 0L;
    selectedDay = null;
    textView = tv;
    Resources res = tv.getResources();
    animationDuration = 400;
    // Each phase takes half the platform short animation time, so a 200 ms setting gives 100 ms
    // out and 100 ms in.
    halfShortAnimTime = res.getInteger( android.R.integer.config_shortAnimTime ) / 2;
    // 20dp becomes 40px at density 2.0, truncated by the cast.
    slideDistance = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 20.0f, res.getDisplayMetrics() );
  }

  public final void updateDay( long timestamp, CalendarDay selected, boolean isAnimated )
  {
    TextView tv = this.textView;
    ViewPropertyAnimator vpa = tv.animate();
    // Cancelling stops any transition still in flight, and the resets after it put the label back
    // at rest with full opacity, so every call starts from the same state.
    vpa.cancel();
    setSlide( tv, 0 );
    tv.setAlpha( 1.0f );
    this.timestamp = timestamp;
    CharSequence labelFormat = formatter.format( selected );
    if( !isAnimated )
      tv.setText( labelFormat );
    else
    {
      // The comparison uses the previous selection, which is replaced only at the end of this
      // method. A true result gives direction 1, so with slideDistance 40 the old text leaves
      // toward -40 and the new text enters from +40.
      final int offDirection = selectedDay.f( selected ) ? 1 : -1;
      final int offset = slideDistance * offDirection;
      ViewPropertyAnimator vpat = tv.animate();
      // orientation 1 slides horizontally, anything else vertically
      if( orientation == 1 )
        vpat.translationX( offset * -1 );
      else
        vpat.translationY( offset * -1 );
      vpat.alpha( 0.0f ).setDuration( halfShortAnimTime ).setInterpolator( interpolator ).setListener( new AnimatorListenerAdapter()
      {
        @Override
        public final void onAnimationCancel( Animator a )
        {
          TextView t = CalendarDayTextSwitcher.this.textView;
          setSlide( t, 0 );
          t.setAlpha( 1.0f );
        }

        @Override
        public final void onAnimationEnd( Animator a )
        {
          textView.setText( labelFormat );
          TextView t = textView;
          setSlide( t, offset );
          ViewPropertyAnimator vpat = t.animate();
          if( orientation == 1 )
            vpat.translationX( 0.0f );
          else
            vpat.translationY( 0.0f );
          // Swapping in an empty listener stops this fade-in from running onAnimationEnd again
          // when it finishes, because the animator keeps its listener for later animations.
          vpat.alpha( 1.0f ).setDuration( halfShortAnimTime ).setInterpolator( interpolator ).setListener( new AnimatorListenerAdapter() {} ).start();
        }
      } ).start();
    }
    selectedDay = selected;
  }

  public final void setSlide( TextView tv, int i )
  {
    if( orientation == 1 )
      tv.setTranslationX( i );
    else
      tv.setTranslationY( i );
  }
}
