/*
 * Shows the privacy layout with an up button on the action bar. The up button and the back key
 * both lead to DrawerActivity: up opens it and finishes this screen, and back opens it and then
 * runs the default back handling.
 */
package com.prilavio.callrecord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.prilavio.callrecord.R;
import com.prilavio.callrecord.support.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        getSupportActionBar().enableHomeAsUp();
        getSupportActionBar().enableHomeButton();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Returning true marks the up click as handled, so the superclass is not asked; other
            // items fall through to it.
            case android.R.id.home:
                startActivity(new Intent(getApplicationContext()
                        , DrawerActivity.class));
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(getApplicationContext()
                , DrawerActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }
}
