/*
 * Android activity that hosts the game on the libGDX Android backend. onCreate builds an analytics
 * tracker, private file storage and a GL20 launch config, creates a GameHelper that starts at
 * MainMenu, passes it to initialize and attaches a touch listener to the surface view. The Back
 * key is offered to the game first. Activity start and stop are reported to analytics.
 */
package com.braririx.yabsthegame;

import android.os.Bundle;
import android.text.InputFilter;

import com.braririx.yabs.AnalyticsManager;
import com.braririx.yabs.PrivateFileStorage;
import com.braririx.yabs.GameHelper;
import com.braririx.yabs.LaunchConfig;
import com.braririx.yabs.NameInputFilter;
import com.braririx.yabs.RenderLoopApp;
import com.braririx.yabs.SurfaceTouchListener;
import com.braririx.yabs.Tracker;
import com.braririx.yabs.MainMenu;
import com.badlogic.gdx.backends.android.AndroidApplication;

public class BallsMain extends AndroidApplication {
	public RenderLoopApp game;
	private Tracker tracker;
	/**
	 * Filters run in array order, so text is cut to 20 characters before NameInputFilter, which
	 * gets this activity, sees it.
	 */
	private final InputFilter [] nameFilters = new InputFilter[] {new InputFilter.LengthFilter(20), new NameInputFilter(this)};

	// Names may contain Latin or Cyrillic letters, digits, '_', '-' and spaces.
	public boolean isValidNameChar(char c) {
		// The Cyrillic ranges 'а'..'я' and 'А'..'Я' leave out ё and Ё, so those are checked on
		// their own.
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || 
				(c >= 'а' && c <= 'я') || (c >= 'А' && c <= 'Я') || (c == 'ё') || (c == 'Ё') || 
				c == '_' || c == '-' || c == ' ') {
			return true;
		}
		return false;
	}
	
	@Override
	public void onBackPressed() {
		// The default Back action runs only when there is no game yet or requestExit returns
		// false.
		if(game == null || !game.requestExit()) {
			super.onBackPressed();
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        tracker = AnalyticsManager.getInstance(this).newTracker(R.xml.yabs_tracker);

        PrivateFileStorage storage = new PrivateFileStorage(this);
        LaunchConfig config = new LaunchConfig();
        config.useGL20 = true;

        game = new GameHelper(this, MainMenu.class, storage);
        
        
        initialize(game,  config);
        // The touch listener goes on surface after initialize has set up the game.
        setLogLevel(2);
        surface.getView().setOnTouchListener(new SurfaceTouchListener(this));
        
    }

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsManager.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsManager.getInstance(this).reportActivityStop(this);
	}


}
