/*
 * Gesture callbacks for the activity's GestureDetector that act only while the current game mode
 * is a PlayerSelect: horizontal fling velocity adds spin, horizontal scroll distance adds angle,
 * and a single tap updates the selection. Every callback still returns the superclass result, and
 * SimpleOnGestureListener returns false, so no gesture is reported as consumed.
 */
package net.sf.evlaro.android.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.game.PlayerSelect;

/**
 * Adapter class for a callback interface for gesture detection.
 */
final class TableGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	/**
	 * Constructor.
	 * 
	 * @param activity
	 */
	TableGestureListener( final CSActivity activity) {
		
		super();
		
		this.activity = activity;
	}
	
	final CSActivity activity;
	
	@Override
	public final boolean onDoubleTap( final MotionEvent event) {
		
		return super.onDoubleTap( event);
	}
	@Override
	public final boolean onDoubleTapEvent( final MotionEvent event) {
		return super.onDoubleTapEvent( event);
	}
	@Override
	public final boolean onDown( final MotionEvent event) {
		return super.onDown( event);
	}
	/**
	 * velocityX is in pixels per second and signed by direction, so a leftward fling adds negative
	 * spin; the start and end events are ignored.
	 */
	@Override
	public final boolean onFling( final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		
		// set spin
		if( GameContext.current != null
				&& GameContext.current instanceof PlayerSelect) {
			((PlayerSelect)GameContext.current).addSpin( velocityX);
		}
		return super.onFling( e1, e2, velocityX, velocityY);
	}
	@Override
	public final void onLongPress( final MotionEvent event) {
		super.onLongPress( event);
	}
	/**
	 * distanceX is the previous x minus the current x since the last scroll event, so a drag to
	 * the right gives negative values, which arrive in many small steps per drag.
	 */
	@Override
	public final boolean onScroll( final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
		
		// set angle
		if( GameContext.current != null
				&& GameContext.current instanceof PlayerSelect) {
			((PlayerSelect)GameContext.current).addAngle( distanceX);
		}
		return super.onScroll( e1, e2, distanceX, distanceY);
	}
	@Override
	public final void onShowPress( final MotionEvent event) {
		super.onShowPress( event);
	}
	@Override
	public final boolean onSingleTapConfirmed( final MotionEvent event) {
		return super.onSingleTapConfirmed( event);
	}
	@Override
	public final boolean onSingleTapUp( final MotionEvent event) {
		
		// change the player selection
		if( GameContext.current != null
				&& GameContext.current instanceof PlayerSelect) {
			((PlayerSelect)GameContext.current).updateSelection();
		}
		return super.onSingleTapUp( event);
	}
}
