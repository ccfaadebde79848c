/*
 * A call-blocking settings screen that stores its choices in the "myPrefs" preferences and opens
 * the number-block and block-list screens through AdManager interstitials. Picking the blockAll
 * radio button writes "mode" as "all". The sound checkbox writes "sound on off key" and also sets
 * "mode", to "all" when checked and "cancel" when unchecked, so whichever control changed last
 * decides the stored mode.
 */
package com.gallanix.tracking.callerid.mobile.tracker.callermapp.callblockerlog.blockcall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;

import com.gallanix.tracking.callerid.mobile.tracker.callermapp.R;
import com.gallanix.tracking.callerid.mobile.tracker.callermapp.callblockerlog.BlockActivity;
import com.gallanix.tracking.callerid.mobile.tracker.callermapp.callblockerlog.numblock.NumBlockActivity;

public class BlockCallActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener{
    /**
     * Holds the stored sound flag; it is false until onCreate reads it from preferences.
     */
    public boolean soundOn;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public CheckBox soundCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_blocker);
        AdManager.loadNativeAd(this);
        prefs=getSharedPreferences("myPrefs", MODE_PRIVATE);
        editor=prefs.edit();


        RadioGroup radioGroup = findViewById(R.id.radGroup1);
        radioGroup.setOnCheckedChangeListener(this);

        RadioButton blockAllButton = findViewById(R.id.blockAll);

        Button btnNum = findViewById(R.id.btn_num);
        Button btnBlock = findViewById(R.id.btn_block);

        soundCheckBox = findViewById(R.id.checkBox);
        // soundOn is still false here, so the box is first cleared; its stored state is set just
        // below.
        soundCheckBox.setChecked(soundOn);

        // The saved state is applied before the listener is attached below, so restoring the box
        // doesn't write prefs back.
        soundOn=prefs.getBoolean("sound on off key",false);
        soundCheckBox.setChecked(soundOn);


        btnNum.setOnClickListener(v-> AdManager.loadInterstitialAndOpen(this, new Intent(BlockCallActivity.this,
                NumBlockActivity.class), false));

        btnBlock.setOnClickListener(v->  AdManager.loadInterstitialAndOpen(this, new Intent(BlockCallActivity.this,
                BlockActivity.class), false));

        soundCheckBox.setOnCheckedChangeListener ((compoundButton, checked) -> setSoundMode(compoundButton, checked));
    }

    @Override
    public void onCheckedChanged(RadioGroup rGroup, int checkedId) {

        // Only blockAll writes anything; choosing another button in the group leaves "mode"
        // unchanged.
        if (checkedId == R.id.blockAll) {
            editor.putString("mode","all");
            editor.commit();

        }

    }

    public void setSoundMode(CompoundButton cButton, boolean checked) {
        // The id check keeps any other compound button from changing the sound settings.
        if(cButton.getId()==R.id.checkBox){
            // Gets prefs and editor again, replacing the ones created in onCreate.
            prefs=getSharedPreferences("myPrefs", MODE_PRIVATE);
            editor=prefs.edit();
            // Checking the box turns sound on and forces "mode" to "all", even if the radio group
            // chose otherwise; unchecking sets "cancel". The first branch saves with apply
            // (asynchronous), the second with commit (synchronous).
            if(checked){
                editor.putBoolean("sound on off key",true);
            editor.putString("mode","all");
            editor.apply();
                Log.d("setting", "onCheckedChanged:1 "+true );
            }
            else{
                editor.putBoolean("sound on off key",false);
                editor.putString("mode","cancel");
                editor.commit();
            }

        }

    }


    @Override
    public void onBackPressed() {

        // Only loads an interstitial; the default back handling is not called here, so the screen
        // closes only if AdManager does it.
        AdManager.loadInterstitialAd(this);

    }
}
