/*
 * Shows the terms of use and the privacy policy, each read from a raw HTML resource, as two titled
 * items in a vertical list. A bottom bar's right button accepts and moves to the next wizard
 * screen, and its left button leaves the wizard. onCreate sets the layout, then sets up the bottom
 * bar, loads the text and builds the list, in that order, because the adapter is built from the
 * arrays that loading fills. Once the adapter is attached, a delayed task scrolls the list to its
 * first item.
 */
package com.zenroza.qustodioapp.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.adapters.PolicyAdapter;
import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.wizard.screens.ScreenName;
import com.zenroza.qustodioapp.views.BottomBar;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class PrivacyPolicyActivity extends BaseWizardActivity {

    /**
     * Read each time a scroll is scheduled, so changing it affects only later schedules.
     */
    public static int scrollDelayMs = 300;

    /**
     * Shared by all instances and rewritten by each loadPolicyText call; index 0 is the terms of
     * use and index 1 the privacy policy, matching contents.
     */
    private static String[] titles;
    private static Spanned[] contents;

    private PolicyAdapter adapter;

    /**
     * Routes taps by view id; any other id is ignored.
     */
    private BottomBar.OnButtonClickListener bottomBarListener = new BottomBar.OnButtonClickListener() {
        @Override
        public void onButtonClicked(View view) {
            if (view.getId() == R.id.btnCustomRight) {
                trackButtonClick("button-accept");
                // The next screen is chosen by settingsHelper from this screen's name rather than
                // named here.
                Intent intent = settingsHelper.getNextIntent(
                        PrivacyPolicyActivity.this, ScreenName.PrivacyPolicyActivity, null);
                startActivity(intent);
            } else if (view.getId() == R.id.btnCustomLeft) {
                trackButtonClick("button-cancel");
                settingsHelper.exitWizard(PrivacyPolicyActivity.this);
            }
        }
    };

    // Scrolls the list back to the first item after a short delay.
    private void scheduleScrollToTop() {
        // The no-argument Handler posts to the calling thread's looper, here the main thread from
        // onCreate, so the scroll runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // adapter is already set because this is scheduled at the end of
                // setupRecyclerView.
                adapter.scrollToItem(0);
            }
        }, scrollDelayMs);
    }

    /**
     * Decodes the whole stream as UTF-8, copying up to 4096 chars per read until read returns -1;
     * an empty stream gives an empty string. The stream is left open for the caller to close.
     */
    public static String readStream(InputStream is) throws IOException {
        char[] buf = new char[4096];
        Reader reader = new InputStreamReader(is, "UTF8");
        Writer writer = new StringWriter();
        int n;
        while ((n = reader.read(buf)) != -1)
        {
            writer.write(buf, 0, n);
        }
        return writer.toString();
    }

    /**
     * setupRecyclerView hands titles and contents to the adapter, so loadPolicyText must run
     * before it.
     */
    private void initViews() {
        setupBottomBar();
        loadPolicyText();
        setupRecyclerView();
    }

    private void loadPolicyText() {
        titles = new String[2];
        titles[0] = getResources().getString(R.string.terms_of_use);
        titles[1] = getResources().getString(R.string.privacy_policy);
        contents = new Spanned[2];

        InputStream privacyInputStream = getResources().openRawResource(R.raw.privacy);
        InputStream termInputStream = getResources().openRawResource(R.raw.term);

        try {
            // If either read throws, both contents fall back to empty text.
            String termAsString = readStream(termInputStream);
            String privacyAsString = readStream(privacyInputStream);
            // The two-argument fromHtml exists only from API 24; older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                contents[0] = Html.fromHtml(termAsString, Html.FROM_HTML_MODE_LEGACY);
                contents[1] = Html.fromHtml(privacyAsString, Html.FROM_HTML_MODE_LEGACY);
            } else {
                contents[0] = Html.fromHtml(termAsString);
                contents[1] = Html.fromHtml(privacyAsString);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Keeps both slots non-null so the adapter still gets two items, with empty bodies.
            SpannableString emptySpannable = new SpannableString("");
            contents[0] = emptySpannable;
            contents[1] = emptySpannable;
        }

        // Each stream is closed whether reading succeeded or not; a failing close is only printed.
        if (termInputStream != null) {
            try {
                termInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (privacyInputStream != null) {
            try {
                privacyInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private void trackButtonClick(String buttonName) {
        ZenrozaApp.getInstance().getAnalytics().trackButtonClick("privacy-policy-screen",
                buttonName, "click");
    }


    /**
     * Two half-width buttons, accept on the right and cancel on the left, matching the ids checked
     * in bottomBarListener.
     */
    private void setupBottomBar() {
        BottomBar bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        bottomBar.setOnListener(bottomBarListener);
        bottomBar.showButtonWithLayoutAndText(BottomBar.ButtonId.CUSTOM_RIGHT,
                BottomBar.LayoutMode.RIGHT_50, R.string.accept_all);
        bottomBar.showButtonWithLayoutAndText(BottomBar.ButtonId.CUSTOM_LEFT,
                BottomBar.LayoutMode.LEFT_50, R.string.device_admin_enforcer_dialog_btn_cancel);
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.privacy_policy_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL));
        adapter = new PolicyAdapter(recyclerView, titles, contents);
        recyclerView.setAdapter(adapter);
        scheduleScrollToTop();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews because every setup step looks views up by id.
        setContentView(R.layout.privacy_policy_layout);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZenrozaApp.getInstance().getAnalytics().trackScreenView("PrivacyPolicyActivity");
    }

}
