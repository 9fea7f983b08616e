package net.sf.evlaro.android.activity;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Locale;

import min3d.core.RendererActivity;
import min3d.d.j;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.mode.GameLoop;
import net.sf.evlaro.android.game.MatchMode;
import net.sf.evlaro.android.util.AppSetup;
import net.sf.evlaro.android.util.Feedback;
import net.sf.evlaro.android.util.MemoryState;
import net.sf.evlaro.android.util.ModelLoadTask;
import net.sf.evlaro.android.util.TouchLogger;
import net.sf.evlaro.android.view.GameScene;
import net.sf.evlaro.android.view.MyAdView;
import net.sf.evlaro.android.view.SceneManager;
import net.sf.evlaro.android.view.TitleScene;

/**
 * The activity of Cannon Smash!
 */
public class CSActivity extends RendererActivity implements TextToSpeech.OnInitListener {

	/**
	 * Static and shared by every instance; assigned by AdSetupTask.
	 */
	public static MyAdView adView;
	
	/**
	 * Bound to the looper of the thread that first initializes this class.
	 */
	public static Handler handler = new Handler();
	
	public static GoogleAnalyticsTracker analytics = GoogleAnalyticsTracker.getInstance();

	final private GestureDetector.SimpleOnGestureListener gestureListener = new TableGestureListener( this);
	
	AlphaAnimation logoAnimation = new AlphaAnimation( 0.2f, 1.0f);
	
	ModelLoadTask loadTask = null;
	
	/**
	 * Added to 1000 when computing the length of an update step.
	 */
	public static double frameDelay = 500;
	long lastFrameTime;
	private int frameCounter = 0;

	private ViewGroup rootLayout;
	
    public static GestureDetector gestureDetector = null;
	
	private boolean paused = false;

	private TextToSpeech tts;

	/*
	 * (non-Javadoc)
	 * 
	 * @see min3d.core.RendererActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate( final Bundle savedInstanceState) {
		AppSetup.init( this);
		super.onCreate( savedInstanceState);

		analytics.startNewSession( "UA-XXXXXXXX-X", this);
		
		analytics.trackPageView( "/CSActivity/logo");

		TouchLogger.init();

		// Created only once per process, so its listener keeps the first activity.
		if( gestureDetector == null) {
			gestureDetector = new GestureDetector( this, gestureListener);
		}
	}

	/**
	 * Places the GL surface view into a relative root layout with the logo.
	 */
	@Override
	protected final void a() {
		// The GL view is set first, then moved into the root layout at index 0 so the inflated
		// logo is drawn above it.
		super.setContentView( b);

		rootLayout = new RelativeLayout( this);

		b.requestFocus();
		b.setFocusableInTouchMode( true);

		setContentView( rootLayout);
		
		getLayoutInflater().inflate( R.layout.logo, rootLayout);

		rootLayout.addView( b, 0, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		GameContext.gameState = 4;

		// let music volume keys control music, not ringtone
		setVolumeControlStream( AudioManager.STREAM_MUSIC);

		Feedback.init( this);

		// Initialize the text-to-speech engine
		tts = new TextToSpeech( this, this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see min3d.core.RendererActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// The clock starts again here, so time spent paused is not caught up with extra steps.
		lastFrameTime = System.currentTimeMillis();

		b.onResume();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see min3d.core.RendererActivity#onPause()
	 */
	@Override
	protected void onPause() {
		// Drops the static loader references and requests a collection; the paused flag makes the
		// next frame call resumeAll.
		super.onPause();
		b.onPause();

		// release memory
		GameScene.objectLoaders = null;
		GameScene.skinLoaders = null;
		
		Runtime.getRuntime().gc();

		paused = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see min3d.core.RendererActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Don't forget to shutdown tts!
	    if( tts != null) {
	        tts.shutdown();
	    }

	    analytics.stopSession();
	    // Ends the process, so static fields never carry over into a new activity.
	    System.exit( 0);
	}

	/**
	 * Implements TextToSpeech.OnInitListener.
	 */
	@Override
	public void onInit( int status) {
	    // status can be either TextToSpeech.SUCCESS or TextToSpeech.ERROR.
	    if( status == TextToSpeech.SUCCESS) {
	        // Note that a language may not be available, and the result will indicate this.
	        int result = tts.isLanguageAvailable( Locale.ENGLISH);
	        // Negative results mean the language is missing or not supported.
	        if( result >= 0) {
	        	tts.setLanguage( Locale.ENGLISH);
	        }
	    }
	}

	/**
	 * Replaces the current layout view with the given layout.
	 */
	public final void inflateLayout( final int layoutID) {
		try {
			rootLayout.removeView( findViewById( R.id.layout));
			getLayoutInflater().inflate( layoutID, rootLayout);
		} catch( OutOfMemoryError ome) {
			// On running out of memory the old layout view may already be removed, and the new one
			// is not added.
			MemoryState.lowMemory = 1;
			
			MemoryState.handleOutOfMemory();
		}
	}

	/**
	 * Returns the root layout.
	 */
	public final ViewGroup getRootLayout() {
		
		return rootLayout;
	}

	/**
	 * Returns the text-to-speech engine.
	 */
	public final TextToSpeech getTextToSpeech() {

		return tts;
	}

	/**
	 * Click handler of the play button.
	 * 
	 * @param view
	 */
	public void handleMainPlay( View view) {

		if( GameContext.current.getView() instanceof TitleScene) {
			((TitleScene) GameContext.current.getView()).screen = 3;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean dispatchTouchEvent( final MotionEvent event) {

		// Views still receive the event, GameLoop sees every touch, and false is returned whatever
		// the views did.
		super.dispatchTouchEvent( event);

		GameLoop.handleTouch( event);

		return false;
	}
	
	public void handleResultOK( View view) {
		
		if( GameContext.current instanceof MatchMode) {
			
			((MatchMode) GameContext.current).resetMatch();
		}
	}

	/**
	 * Sets up dialogs, the ad view, the light, the camera and model loading.
	 */
	@Override
	public final void b() {

		// The dialog is shown only when no "UUID" preference is stored; posted tasks run after
		// this method returns.
		if( PreferenceManager.getDefaultSharedPreferences( min3d.a_2.a()).getString( "UUID", null) == null) {
			handler.post( new ExitConfirmDialog( this));
		}

		handler.post( new AdSetupTask( this));

		j light = new j();
		light.c.j();

		light.e.a( 250, 250, 250);
		light.f.a( 255, 255, 255);
		light.g.a( 255, 255, 255);

		light.m.e();
		light.b();
		light.m.g();
		light.b();
		light.m.i();
		light.b();

		scene.d().a( light);

		scene.b().d.e();
		scene.b().d.i();
		scene.b().d.k();
		
		// Sets loadTask, which c() waits for before its first-frame setup.
		handler.post( new ResourceLoader( this));
	}

	/**
	 * Runs the game updates and the camera for each rendered frame.
	 */
	@Override
	public final void c() {
		// Until ResourceLoader has set loadTask, frames are skipped without updates.
		if( frameCounter == 0) {
			if( loadTask == null) {
				return;
			}
			
			GameLoop.tickCount = 0;
			
			// store screen size
			SceneManager.screenWidth = b.getWidth();
			SceneManager.screenHeight = b.getHeight();
			GameLoop.start();
			
			// The clock starts here, so time spent loading is not caught up with extra steps.
			lastFrameTime = System.currentTimeMillis();

			++frameCounter;
		}

		if( GameContext.current != null) {
			
			GameScene.loadPlayerObjects();
			
			// run fixed-length update steps until the clock is caught up
			long currentTime = System.currentTimeMillis();
			// Fixed steps until caught up: with 15 ms steps and 40 ms elapsed, three steps run and
			// the clock ends 5 ms ahead.
			while( currentTime > lastFrameTime) {

				GameLoop.step();
				lastFrameTime += (long) ( 0.01 * ( 1000 + frameDelay));
			}

			if( paused) {
				SceneManager.resumeAll();
				paused = false;
			}
			
			SceneManager.updateAll();
	
			SceneManager.updateCamera();
		}
	}
}
