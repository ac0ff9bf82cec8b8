/*
 * Full-screen quit prompt: Yes calls MKSystem.shutDown, while No and the back key simply finish
 * the activity. Before any text is set, onCreate applies the language code stored by the static
 * setAppSelectedLanguage to the application resources, and then reads the button, title and info
 * strings. The language must therefore be stored before the activity is created, and it stays in
 * the static field for every later instance.
 */
package com.mk.common;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalvilor.survivor.io.R;
import com.og.common.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class KeyBackActivity extends Activity {


    private Button m_btnYes = null;
    private Button m_btnNo = null;
    private TextView m_txtTitle = null;
    private TextView m_txtInfo = null;

    /**
     * Static so a value set from anywhere in the process is seen by the next instance's onCreate.
     */
    private static String m_languageType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.addActivity(this);
        // Window features must be requested before setContentView, otherwise Android throws when
        // content has already been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setContentView(R.layout.activity_key_back);

        View colorLayout = findViewById(R.id.layerColor);
        // Dims the backing layer to 70% opacity so the screen behind shows through.
        colorLayout.setAlpha(0.7f);

        m_btnYes = (Button) findViewById(R.id.btn_yes);
        m_btnNo = (Button) findViewById(R.id.btn_no);
        m_txtInfo = (TextView) findViewById(R.id.text_info);
        m_txtTitle = (TextView) findViewById(R.id.text_title);


        m_btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button leaves the app; every other path just closes the prompt.
                MKSystem.shutDown();
            }
        });
        m_btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button keyBack_close = (Button) findViewById(R.id.keyback_close);
        keyBack_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The close button is wired to finish but hidden, so it does nothing unless something
        // makes it visible.
        keyBack_close.setVisibility(View.INVISIBLE);

        // The locale is applied first so the getString calls below resolve in the selected
        // language.
        setLanguageLocal(m_languageType);
        m_btnYes.setText(getString(R.string.keyBack_yes));
        m_btnNo.setText(getString(R.string.keyBack_no));
        m_txtInfo.setText(getString(R.string.keyBack_info));
        m_txtTitle.setText(getString(R.string.keyBack_title));

    }

    public static void setAppSelectedLanguage(String language) {
        m_languageType = language;
    }

    private void readStringFromFile() {
        try {
            InputStream in = getAssets().open("Text-es-android.json");
            InputStreamReader isr = new InputStreamReader(in, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line = "";

            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            isr.close();
            br.close();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the application-level Resources configuration in place rather than a copy local to
     * this activity.
     */
    private void setLanguageLocal(String language) {
        Locale locale = new Locale(language);
        Resources r = getApplicationContext().getResources();
        if (r == null)
            return;
        DisplayMetrics dm = r.getDisplayMetrics();
        Configuration conf = r.getConfiguration();
        if (conf == null)
            return;
        // Configuration.setLocale exists only from API 17, so older versions assign the public
        // locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(locale);
        } else {
            conf.locale = locale;
        }
        // Pushes the changed configuration back into the Resources together with the current
        // display metrics.
        r.updateConfiguration(conf, dm);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the back key is handled on key-up; other keys return false so default handling
        // continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return consumeBackKey();
        } else
            return false;
    }

    /**
     * 捕获返回键
     */
    private boolean consumeBackKey() {
        // Back dismisses the prompt like No and never shuts the app down.
        this.finish();
        return true;
    }
}
