/*
 * Full-screen block shown when an app, a web page, an outgoing call or an incognito browser is
 * blocked. onCreate reads the block kind from the launch extras, picks a password layout for
 * incognito or a message layout otherwise, and fills in the texts. For web blocks it also ends the
 * matching browser's processes and starts BlockedItemLoader with the URL. On the incognito path, a
 * password check runs through SetupManager, whose callbacks either re-enable input or unlock the
 * package and finish. Back always leads home instead of returning to the blocked content.
 */
package com.zenroza.qustodioapp;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zenroza.qustodioapp.managers.ActivityUnlocker;
import com.zenroza.qustodioapp.managers.BlockNavigator;
import com.zenroza.qustodioapp.managers.SetupManager;
import com.zenroza.qustodioapp.callbacks.PasswordCallback;
import com.zenroza.qustodioapp.utils.AppSettings;
import com.zenroza.qustodioapp.data.BrowserPackages;
import com.zenroza.qustodioapp.data.BrowserType;
import com.zenroza.qustodioapp.views.BlockingBarListener;
import com.zenroza.qustodioapp.views.BottomBar;

import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockingActivity extends BaseActivity implements
        LoaderManager.LoaderCallbacks<Void>, PasswordCallback {
	
    static final Logger log2 = LoggerFactory.getLogger(BlockingActivity.class);

    public static String EXTRA_BLOCKED_APP_PACKAGE = "com.zenroza.qustodioapp.BLOCKED_APP_PACKAGE";
    public static String EXTRA_BLOCKED_APP_NAME = "com.zenroza.qustodioapp.BLOCKED_APP_NAME";
    public static String EXTRA_BLOCKING_URL = "com.zenroza.qustodioapp.BLOCKING_URL";
    public static String EXTRA_BLOCKED_URL = "com.zenroza.qustodioapp.BLOCKED_URL";
    public static String EXTRA_ACTIVE_BROWSER = "com.zenroza.qustodioapp.ACTIVE_BROWSER";
    public static String EXTRA_TIME_BLOCK = "com.zenroza.qustodioapp.TIME_BLOCK";
    public static String EXTRA_TIME_BLOCK_REMAINING = "com.zenroza.qustodioapp.TIME_BLOCK_EXPIRING_REMAINING";
    private TextView titleLine2View;
    private TextView blockedItemView;
    private TextView messageView;
    private EditText passwordField;
    private BottomBar bottomBar;
    private TextView titleLine1View;
    private boolean webBlock = false;
    private String blockedAppName = null;
    String blockedPackageName = null;
    private String blockedUrl = null;
    private boolean timeBlock = false;
    /**
     * Seconds until a time block ends; onCreate adds this to the current time to show the end
     * time.
     */
    private int timeRemainingSeconds = 0;
    private boolean incognitoBlock = false;
    private BrowserType browserType = BrowserType.STOCK_BROWSER;
    private boolean inputDisabled;
    public static String KEY_BLOCKED_URL = "BLOCKED_URL";
    public static String KEY_BROWSER_ID = "BROWSER_ID";
    /**
     * The blocking listener is paired with blocking_layout and the unlock listener with the
     * password layout.
     */
    private BlockingBarListener blockingBarListener = new BlockingNavigationListener(this);
    private BlockingBarListener passwordBarListener = new UnlockBarListener(this);
    private BroadcastReceiver unlockReceiver = new UnlockBroadcastReceiver(this);

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        boolean blockOutgoingPhoneCall = false;
        
        Bundle bundleExtra = getIntent().getExtras();

        if (bundleExtra != null) {
            webBlock = bundleExtra.getBoolean(EXTRA_BLOCKING_URL, false);
            blockedAppName = bundleExtra.getString(EXTRA_BLOCKED_APP_NAME);
            blockedPackageName = bundleExtra.getString(EXTRA_BLOCKED_APP_PACKAGE);
            blockedUrl = bundleExtra.getString(EXTRA_BLOCKED_URL);
            timeBlock  =bundleExtra.getBoolean(EXTRA_TIME_BLOCK, false);
            
            blockOutgoingPhoneCall  = bundleExtra.getBoolean("com.zenroza.qustodioapp.EXTRA_BLOCK_OUTGOING_PHONE_CALL_REQUEST", false);
            timeRemainingSeconds = bundleExtra.getInt(EXTRA_TIME_BLOCK_REMAINING, 0);
            incognitoBlock = bundleExtra.getBoolean("com.zenroza.qustodioapp.INCOGNITO_BLOCK_REQUEST");
            
            // The browser arrives as an enum ordinal. An index outside values() throws, and the
            // exception is swallowed so browserType stays STOCK_BROWSER. A missing extra reads as
            // 0, which selects the first constant.
            try {
                int browser = bundleExtra.getInt(EXTRA_ACTIVE_BROWSER);
                browserType = BrowserType.values()[browser];
            } catch (Exception ex) {
            }
        }

        // Incognito blocks get the password screen. The title and message views are only looked up
        // in the else branch.
        if (incognitoBlock) {
            setContentView(R.layout.password_lock_layout);
            
            bottomBar = (BottomBar) findViewById(R.id.bottomBar);
            bottomBar.setListener(passwordBarListener);
            bottomBar.setupPasswordButtons();
            
            passwordField = (EditText) findViewById(R.id.etPassword);
            passwordField.setOnEditorActionListener(new PasswordEditorActionListener(this));
            
            ImageButton forgotPwButton = (ImageButton) findViewById(R.id.btnForgotPassword);
            forgotPwButton.setOnClickListener(new ForgotPasswordClickListener(this));
            
        } else {
            setContentView(R.layout.blocking_layout);
            
            bottomBar = (BottomBar) findViewById(R.id.bottomBar);
            bottomBar.setListener(blockingBarListener);
            bottomBar.setupBlockingButtons();
            bottomBar.setupButtons();
            
            titleLine1View = (TextView) findViewById(R.id.txtBlockTitle1);
            titleLine2View = (TextView) findViewById(R.id.txtBlockTitle2);
            blockedItemView = (TextView) findViewById(R.id.txtBlockedItemName);
            messageView = (TextView) findViewById(R.id.txtCenterScreenMessage);

            // Reset the fixed views to remove editor values
            titleLine1View.setText("");
            titleLine2View.setText("");
            blockedItemView.setText("");
            messageView.setText("");
        }

        // A time block takes precedence over a web block; for a web time block only the message
        // string changes.
        if (timeBlock) {
        	titleLine1View.setText(getString(R.string.blocking_title_time));
        	String blockMessage = getString(R.string.blocking_time);
        	if(webBlock)
        		blockMessage = getString(R.string.blocking_time_navigation);
        	// The end time is now plus the remaining seconds; for example, 14:10 plus 3000 s gives
        	// 15:00.
        	Calendar end = Calendar.getInstance();
        	end.add(Calendar.SECOND, timeRemainingSeconds);
        	String endString = ZenrozaApp.getInstance().formatTime(end);
            
        	// When the block ends exactly at 00:00 and the formatted text already contains the
        	// tomorrow string, only that word is shown instead of a time.
        	if((endString.contains(getString(R.string.tomorrow))) && (end.get(Calendar.HOUR_OF_DAY) == 0) && (end.get(Calendar.MINUTE) == 0))
        		endString = getString(R.string.tomorrow);
        	
        	// xx_time_xx is the placeholder in the string resource that receives the end time.
        	blockMessage = blockMessage.replace("xx_time_xx", endString);
            
            // Prefers the app's label and falls back to its package name.
            if (!TextUtils.isEmpty(blockedAppName)) {
                blockedItemView.setText(blockedAppName);
            } else if(!TextUtils.isEmpty(blockedPackageName)){
            	blockedItemView.setText(blockedPackageName);	
            }
            
            messageView.setText(blockMessage);
            
        } else if (webBlock) {        	
        	titleLine1View.setText(getString(R.string.blocking_title_web));
        	titleLine2View.setText(getString(R.string.blocking_url));
            blockedItemView.setText(blockedUrl);
            
            // Ends the processes of the browser the blocked page was opened in. The stock type
            // tries each package in BrowserPackages.STOCK_BROWSER_PACKAGES.
            if(browserType == BrowserType.STOCK_BROWSER) {
            	for (String packageName : BrowserPackages.STOCK_BROWSER_PACKAGES) {
            		killBrowserProcesses(packageName);
				}
            } else if (browserType == BrowserType.CHROME) {
            	killBrowserProcesses("com.android.chrome");
            } else if (browserType == BrowserType.SILK) {
            	killBrowserProcesses("com.amazon.cloud9");
            } else if (browserType == BrowserType.SAMSUNG) {
            	killBrowserProcesses("com.sec.android.app.sbrowser");
            }
            
            // The URL and browser travel in the loader arguments so onCreateLoader can rebuild
            // them; the browser is passed as its ordinal.
            Bundle loaderArgs = new Bundle();
            loaderArgs.putString(KEY_BLOCKED_URL, blockedUrl);
            loaderArgs.putInt(KEY_BROWSER_ID, browserType.ordinal());

            // Uses loader id 0. initLoader reuses an existing loader with that id instead of
            // starting a new one, for example after a configuration change.
            getSupportLoaderManager().initLoader(0, loaderArgs, this);

        } else if (incognitoBlock){
        	
        } else {
        	// An outgoing call shows fixed texts and clears the item name; any other block names
        	// the app.
        	if (blockOutgoingPhoneCall) {
        		titleLine1View.setText(getString(R.string.blocking_title_outgoing_phone_call));
        		titleLine2View.setText(getString(R.string.blocking_outgoing_phone_call));
        		blockedItemView.setText("");
        	} else {
        		titleLine1View.setText(getString(R.string.blocking_title_app));
            	titleLine2View.setText(getString(R.string.blocking_app));
                blockedItemView.setText(blockedAppName);
        	}
        }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Registered only while resumed and removed in onPause, so the in-process unlock broadcast
    	// is handled only while this screen is in the foreground.
    	LocalBroadcastManager.getInstance(this)
    		.registerReceiver(
    				unlockReceiver,
    				new IntentFilter("om.zenroza.qustodioapp.helper.ZenrozaDeviceStatusHelper.ACTION_INCOGNITO_BROWSERS_UNLOCKED")
    		);
    	ZenrozaApp.getInstance().getTracker().trackScreen(BlockingActivity.class.getSimpleName());
    }
    
    @Override
    public void onBackPressed() {
    	// super is not called, so back never just reveals the blocked content; it sends the user
    	// home instead.
    	BlockNavigator.getInstance(this).goHome();
    }
    
    protected void onPause() {
    	super.onPause();
    	LocalBroadcastManager.getInstance(this)
    		.unregisterReceiver(unlockReceiver);
    }

    /**
     * Scans running processes for names that contain the package, so a package's sub-processes
     * also match. It acts on the first match and returns, leaving any later matches untouched. A
     * null process list does nothing.
     */
    private void killBrowserProcesses(String browserPackage) {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        
        if (procList != null) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : procList) {
                if (runningAppProcessInfo.processName.contains(browserPackage)) {
                	if(DebugFlags.isEnabled(false))
                		log2.error(runningAppProcessInfo.processName + " : " + runningAppProcessInfo.pid);
                    // Three steps target the same process: kill by pid, send signal 9 (SIGKILL),
                    // then ask the system to kill background processes with that name.
                    android.os.Process.killProcess(runningAppProcessInfo.pid);
                    android.os.Process.sendSignal(runningAppProcessInfo.pid, 9);
                    am.killBackgroundProcesses(runningAppProcessInfo.processName);
                    return;
                }
            }
        }
    }
    
	@Override
	public Loader<Void> onCreateLoader(int id, Bundle args) {
        String blockedUrl = args.getString(KEY_BLOCKED_URL);
        // Rebuilds the type from the ordinal stored in onCreate. The loader returns no data, which
        // is why the finish and reset callbacks are empty.
        BrowserType bt = BrowserType.values()[args.getInt(KEY_BROWSER_ID)];
        return new BlockedItemLoader(this, blockedUrl, bt);
	}
    

	@Override
	public void onLoadFinished(Loader<Void> loader, Void data) {}

	@Override
	public void onLoaderReset(Loader<Void> loader) {}

	
    /**
     * Entry point for a password submission. inputDisabled blocks a second submission while a
     * check is pending. Input stays disabled until onWrongPassword or onPasswordRejected
     * re-enables it, or until onPasswordAccepted finishes the screen.
     */
    final void attemptUnlock() {
        if (inputDisabled) return;
        if (validatePasswordField()) {
            String password = passwordField.getText().toString();
            disableInput();
            SetupManager.getInstance(this).checkPassword(password, this);
        }
    }

    private void disableInput() {
        inputDisabled = true;
        passwordField.setEnabled(false);
        bottomBar.disableButtons();
    }

    private boolean validatePasswordField() {
        boolean valid = true;
        View focusView = null;

        passwordField.setError(null);

        // An empty field gets the required-field error, and focus moves to it so the error is
        // shown. focusView starts null and is only set here.
        if (TextUtils.isEmpty(passwordField.getText().toString())) {
            passwordField.setError(getString(R.string.error_field_required));
            valid = false;
            if (focusView == null) focusView = passwordField;
        } 

        if (!valid) {
            focusView.clearFocus();
            focusView.requestFocus();
        }

        return valid;
    }

	@Override
	public void onWrongPassword() {
        Toast.makeText(getApplicationContext(), getString(R.string.error_password), Toast.LENGTH_SHORT).show();
        enableInput();
	}

	@Override
	public void onPasswordRejected() {
		Toast.makeText(getApplicationContext(), getString(R.string.error_password), Toast.LENGTH_SHORT).show();
        AppSettings userSettings = ZenrozaApp.getInstance().getUserSettings();
        // If the typed text equals the stored password, the stored one is cleared, so a password
        // the check rejected is not kept locally.
        if (passwordField.getText().toString().equals(userSettings.getPassword())) userSettings.setPassword(null);
        enableInput();
	}

	@Override
	public void onPasswordAccepted() {
		// Unlocks the package taken from the launch extras, then closes the block screen.
		ActivityUnlocker.unlock(blockedPackageName);
		finish();
	}

    private void enableInput() {
        passwordField.setEnabled(true);
        bottomBar.enableButtons();
        inputDisabled = false;
    }

}
